/*
 * On ADDED, builds a transform for the piece from the new corner to the next-older corner (index
 * 1) and appends it. On REMOVED, drops the first cached transform. Corners are prepended and
 * transforms appended, so index 0 always holds the piece next to the oldest corner, which is the
 * corner being removed.
 */
package ca.soltador.snakematerialedition.game;

import acp.math.Transform;

/**
 * Keeps the cached corner-to-corner pieces in step with trail.corners.
 */
final class SegmentEventListener implements PositionCallback
{
	final Snake snake;
	
	SegmentEventListener(Snake snake)
	{
		this.snake = snake;
	}

	@Override
	public final void onPosition(Point2 position, int eventType)
	{
		switch (eventType)
		{
			case TurnType.ADDED:
				
				// With a single corner there is no corner-to-corner piece. onDraw draws the
				// head-to-corner and corner-to-tail bars directly.
				if (snake.trail.corners.size() > 1)
				{
					Point2 next = ((Point2) snake.trail.corners.get(1));
					
					Transform t = new Transform();
					
					Snake.applySegmentTransform(t, position.row, position.column, next.row, next.column, snake.segmentScale);
					
					snake.segmentTransforms.add(t);
				}
				
				break;
				
			case TurnType.REMOVED:
				
				if (snake.segmentTransforms.size() > 0)
					snake.segmentTransforms.remove(0);
				
				break;
		}
	}
}
