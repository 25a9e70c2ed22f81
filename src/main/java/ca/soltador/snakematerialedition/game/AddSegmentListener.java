/*
 * When the tail drops a waypoint, this frees the old tail's grid cell and queues both tail ends
 * for drawing interpolation.
 */
package ca.soltador.snakematerialedition.game;

final class AddSegmentListener implements CellPairVisitor
{
	final Snake snake;
	
	AddSegmentListener(Snake snake)
	{
		this.snake = snake;
	}

	@Override
	public final void visitPair(SnakeSegment first, SnakeSegment second)
	{
		Grid.remove(first.cell, snake);
		snake.tailSegments.add(first);
		
		snake.tailSegments.add(second);
	}
}
