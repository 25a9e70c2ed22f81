/*
 * Grows a food's glow during the bounce timer. The scale is 3 times the eased progress and the
 * alpha is 0.25 times the raw progress, centred on the food at depth -0.5.
 */
package ca.soltador.snakematerialedition.game;

import acp.math.Easing;

final class SpinAnimationListener implements ProgressListener
{
	final AnimatedFood food;

	SpinAnimationListener(AnimatedFood food)
	{
		this.food = food;
	}

	@Override
	public final void onProgress(float progress, boolean done)
	{
		food.scaleFactor = Easing.smooth(progress) * 3.0f;
		food.alphaFactor = 0.25f * progress;

		food.glowTransform.setScale(food.scaleFactor, food.scaleFactor, 1.0f);
		food.glowTransform.setTranslation(food.getPosition().row, food.getPosition().column, -0.5f);
	}
}
