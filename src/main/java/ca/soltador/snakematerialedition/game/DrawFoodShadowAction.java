/*
 * Uniform setup for the shadow pass. White and the food texture are written to the shadow
 * program's uniform locations, which AnimatedFood looks up separately from the base program's.
 */
package ca.soltador.snakematerialedition.game;

import android.opengl.GLES20;

import ca.soltador.snakematerialedition.ThemeColors;

import acp.render.UniformCallback;
import acp.texture.RenderUtil;

final class DrawFoodShadowAction implements UniformCallback
{
	final AnimatedFood food;

	DrawFoodShadowAction(AnimatedFood food)
	{
		this.food = food;
	}

	@Override
	public final void apply()
	{
		GLES20.glUniform4fv(food.shadowColorUniform, 1, ThemeColors.WHITE, 0);
		RenderUtil.bindTextureToUniform(food.shadowTextureUniform, food.foodTextureId);
	}
}
