package ca.soltador.snakematerialedition.game;

import android.opengl.GLES20;

import ca.soltador.snakematerialedition.ThemeColors;

import acp.render.UniformBinder;
import acp.texture.Textures;

/**
 * Binds white and the food texture for the normal shader pass.
 */
final class DrawFoodAction implements UniformBinder
{
	final AnimatedFood food;

	DrawFoodAction(AnimatedFood food)
	{
		this.food = food;
	}

	@Override
	public final void bind()
	{
		GLES20.glUniform4fv(food.colorUniform, 1, ThemeColors.WHITE, 0);
		Textures.bind(food.textureUniform, food.textureId2);
	}
}
