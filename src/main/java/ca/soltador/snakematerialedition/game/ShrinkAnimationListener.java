package ca.soltador.snakematerialedition.game;

import acp.math.Easing;

/**
 * Death animation: width eases from 0.75 down to 0, after which the snake becomes inactive.
 */
final class ShrinkAnimationListener implements ProgressListener
{
	final Snake snake;
	
	ShrinkAnimationListener(Snake snake)
	{
		this.snake = snake;
	}
	
	@Override
	public final void onProgress(float progress, boolean done)
	{
		float scale = progress;
									
		scale = 1.0f - scale;
		scale = Easing.smooth(scale);
		scale *= 0.75f;
		snake.segmentScale = scale;
		
		snake.forEachSegmentTransform(new ApplyShrinkTransform(this));
		
		if (done)
			snake.state = Phase.INACTIVE;
	}
}
