/*
 * Uniform setup for the normal food pass: a white tint, plus the food's own texture bound to the
 * base program's texture uniform. AnimatedFood.onDraw passes it to Renderer.draw.
 */
package ca.soltador.snakematerialedition.game;

import android.opengl.GLES20;

import ca.soltador.snakematerialedition.ThemeColors;

import acp.render.UniformCallback;
import acp.texture.RenderUtil;

final class DrawFoodAction implements UniformCallback
{
	final AnimatedFood food;

	DrawFoodAction(AnimatedFood food)
	{
		this.food = food;
	}

	@Override
	public final void apply()
	{
		GLES20.glUniform4fv(food.colorUniform, 1, ThemeColors.WHITE, 0);
		RenderUtil.bindTextureToUniform(food.textureUniform, food.foodTextureId);
	}
}
