/*
 * Uniform setup for the glow pass. All four color channels are set to alphaFactor (0 to 0.25 from
 * SpinAnimationListener) over the plain white texture, so the glow fades in evenly.
 */
package ca.soltador.snakematerialedition.game;

import android.opengl.GLES20;

import acp.render.UniformCallback;
import acp.texture.RenderUtil;

final class DrawFoodGlowAction implements UniformCallback
{
	final AnimatedFood food;

	DrawFoodGlowAction(AnimatedFood food)
	{
		this.food = food;
	}

	@Override
	public final void apply()
	{
		GLES20.glUniform4f(food.colorUniform, food.alphaFactor, food.alphaFactor, food.alphaFactor, food.alphaFactor);
		RenderUtil.bindTextureToUniform(food.textureUniform, food.whiteTexture);
	}
}
