/*
 * Base class for spinning food pickups. Each one draws a food quad, a shadow and a glow disc,
 * driven by one ticker per phase. Every instance adds itself to allInstances when constructed;
 * drawAll draws the glow of each registered food, and ShrinkFoodListener unregisters a food once
 * it has fully shrunk. Phase one runs the bounce ticker, which grows the glow through
 * SpinAnimationListener. Phase two pulses through ExpandAnimationListener, and phase four shrinks
 * through ShrinkFoodListener. Each of these phase updates also advances the spin around the
 * forward axis.
 */
package ca.soltador.snakematerialedition.game;

import ca.soltador.snakematerialedition.R;

import acp.math.Camera;
import acp.math.Transform;
import acp.math.Vec3;
import acp.render.Renderer;
import acp.texture.Mesh;
import acp.texture.ShaderProgram;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class AnimatedFood extends Pickup
{
	/**
	 * Registry read by drawAll. The constructor adds entries, and ShrinkFoodListener or clearAll
	 * removes them, so a food's glow keeps being drawn until one of those runs.
	 */
	static final ArrayList allInstances = new ArrayList();
	private static final Vec3 originVector = Vec3.forward();

	private final Mesh glowMesh;
	protected final ShaderProgram shadowProgram;
	protected final int shadowColorUniform;
	protected final int shadowTextureUniform;

	protected final int whiteTexture;
	protected final int foodTextureId;

	private final Ticker bounceTimer;
	private final Ticker pulseTimer;
	private final Ticker shrinkTimer;
	
	private final int spinDirection;
	private final float spinSpeed;

	private float spinAngle;
	
	protected final Transform glowTransform;

	float scaleFactor = 0.0f;
	float alphaFactor = 0.0f;
	boolean hasShadow;
	
	public AnimatedFood(int textureId)
	{
		glowMesh = ResourceManager.getGlowMesh();
		shadowProgram = ShaderProgram.getProgram(R.raw.basic_3d_vs, R.raw.food_shadow_fs);

		shadowColorUniform = shadowProgram.getUniformLocation("u_Color");
		shadowTextureUniform = shadowProgram.getUniformLocation("u_Texture0");

		whiteTexture = ResourceManager.getTexture(R.drawable.tex_pixel_white).ids[0];

		bounceTimer = new Ticker(2.5f);
		// The period is the inverse of getSpeedScale, so the default of 5.0 gives a 1 / 5 = 0.2
		// second pulse.
		pulseTimer = new Ticker(1.0f / getSpeedScale());
		shrinkTimer = new Ticker(5.0f);

		// Random spin: the sign is +1 or -1, the speed lies in [25, 100) degrees per second, and
		// the starting angle lies in [0, 360).
		spinDirection = random.nextBoolean() ? 1 : -1;
		spinSpeed = random.nextFloat() * 75.0f + 25.0f;

		spinAngle = random.nextFloat() * 360.0f;
		
		glowTransform = new Transform();

		foodTextureId = textureId;

		hasShadow = true;
		
		allInstances.add(this);
	}

	public static void drawAll(Camera view)
	{
		Iterator i = allInstances.iterator();

		while (i.hasNext())
		{
			AnimatedFood food = (AnimatedFood) i.next();

			// The glow uses food.program with the glow mesh placed by glowTransform;
			// DrawFoodGlowAction supplies the alpha-scaled color and the white texture.
			Renderer.draw(food.program, food.glowMesh, view, food.glowTransform, new DrawFoodGlowAction(food));
		}
	}

	public static void clearAll()
	{
		allInstances.clear();
	}

	public static void spawnRandom()
	{
		// Picks one of the five food kinds uniformly. The base constructor registers each new
		// object in allInstances, so the result does not need to be stored here.
		switch (random.nextInt(5))
		{
			case 0:
				new JellyBeanFood();
				break;
			case 1:
				new IceCreamSandwichFood();
				break;
			case 2:
				new KitKatFood();
				break;
			case 3:
				new LollipopFood();
				break;
			case 4:
				new MarshmallowFood();
		}
	}
	
	@Override
	protected final void onDraw(Camera camera, boolean shadowPass)
	{		
		// The shadow pass uses the separate shadow program with the food texture. The normal pass
		// uses the base program with a white tint.
		if (shadowPass)
			Renderer.draw(shadowProgram, quadMesh, camera, transform, new DrawFoodShadowAction(this));
		else
			Renderer.draw(program, quadMesh, camera, transform, new DrawFoodAction(this));
	}
	
	@Override
	protected final float getScale()
	{
		return 0.75f;
	}
	
	@Override
	protected final void onPhaseOne(float dt)
	{
		advanceSpin(dt);
		
		// The bounce ticker lasts 2.5 seconds and grows the glow. The superclass's phase-one
		// handling runs after it.
		bounceTimer.advance(dt, new SpinAnimationListener(this));

		super.onPhaseOne(dt);
	}

	@Override
	public int getPoints()
	{
		return 250;
	}

	@Override
	protected void onPhaseTwo(float dt)
	{
		advanceSpin(dt);
		// Pulse animation repeating on the 1 / getSpeedScale period.
		pulseTimer.advance(dt, new ExpandAnimationListener(this));
	}

	@Override
	public int getGrowthPerEat()
	{
		return 0;
	}

	@Override
	public int getMultiplier()
	{
		return 2;
	}

	@Override
	protected void onPhaseFour(float dt)
	{
		advanceSpin(dt);
		
		// Five-second shrink. When it completes, ShrinkFoodListener unregisters the food and flags
		// it removed.
		shrinkTimer.advance(dt, new ShrinkFoodListener(this));
	}

	protected void advanceSpin(float dt)
	{
		// The modulo keeps the angle in [0, 360). For example, speed 50, dt 0.1 and angle 355 give
		// 360 % 360 = 0. The direction sign is applied only when the rotation is set.
		spinAngle = (spinSpeed * dt + spinAngle) % 360.0f;
		transform.setRotation(originVector, spinAngle * spinDirection);
	}

	public abstract int getFoodType();
	
	/**
	 * Higher values give a shorter pulse period.
	 */
	protected float getSpeedScale()
	{
		return 5.0f;
	}
}
