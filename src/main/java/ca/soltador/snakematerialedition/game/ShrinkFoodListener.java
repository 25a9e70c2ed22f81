package ca.soltador.snakematerialedition.game;

import acp.math.Easing;

/**
 * Shrinks the food from 0.75 to 0 and the glow to nothing over 5 s, then unregisters the food.
 */
final class ShrinkFoodListener implements ProgressListener
{
	final AnimatedFood food;

	ShrinkFoodListener(AnimatedFood food)
	{
		this.food = food;
	}

	@Override
	public final void onProgress(float progress, boolean done)
	{
		float f = Easing.smooth(progress);
		f = 1.0f - f;
		f *= 0.75f;

		if (food.scaleFactor > 0.0f)
		{
			float glowScale = (1.0f - progress) * food.scaleFactor;
			food.glowTransform.setScale(glowScale, glowScale, 1.0f);
		}

		food.transform.setScale(f, f, 1.0f);

		if (done)
		{
			food.alphaFactor = 0.0f;
			AnimatedFood.allInstances.remove(food);
			food.removed = true;
		}
	}
}
