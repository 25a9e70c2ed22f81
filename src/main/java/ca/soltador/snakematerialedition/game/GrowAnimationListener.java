/*
 * Drives the spawn animation. It turns eased progress into a segment thickness of 0.75 times that
 * value and applies it to the cached segments. When done, it sets the snake ACTIVE and takes the
 * snake's first step.
 */
package ca.soltador.snakematerialedition.game;

import acp.math.Easing;

final class GrowAnimationListener implements ProgressListener
{
	final Snake snake;
	
	GrowAnimationListener(Snake snake)
	{
		this.snake = snake;
	}
	
	@Override
	public final void onProgress(float progress, boolean done)
	{
		float scale = progress;
		
		scale = Easing.smooth(scale);
		scale *= 0.75f;		
		snake.segmentScale = scale;
		snake.forEachSegmentTransform(new ApplyGrowTransform(this));
		
		if (done)
		{
			snake.state = Phase.ACTIVE;
			
			snake.advance();
		}
	}
}
