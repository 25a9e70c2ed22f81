package ca.soltador.snakematerialedition.game;

import android.opengl.GLES20;

import acp.render.UniformBinder;
import acp.texture.Textures;

/**
 * Sets all four colour channels to alphaFactor, so the white glow fades in as it brightens.
 */
final class DrawFoodGlowAction implements UniformBinder
{
	final AnimatedFood food;

	DrawFoodGlowAction(AnimatedFood food)
	{
		this.food = food;
	}

	@Override
	public final void bind()
	{
		GLES20.glUniform4f(food.colorUniform, food.alphaFactor, food.alphaFactor, food.alphaFactor, food.alphaFactor);
		Textures.bind(food.textureUniform, food.whiteTexture);
	}
}
