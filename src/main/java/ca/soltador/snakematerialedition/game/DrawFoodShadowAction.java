package ca.soltador.snakematerialedition.game;

import android.opengl.GLES20;

import ca.soltador.snakematerialedition.ThemeColors;

import acp.render.UniformBinder;
import acp.texture.Textures;

/**
 * Binds white and the food texture on the food's own shadow shader.
 */
final class DrawFoodShadowAction implements UniformBinder
{
	final AnimatedFood food;

	DrawFoodShadowAction(AnimatedFood food)
	{
		this.food = food;
	}

	@Override
	public final void bind()
	{
		GLES20.glUniform4fv(food.colorUniform2, 1, ThemeColors.WHITE, 0);
		Textures.bind(food.textureUniform2, food.textureId2);
	}
}
