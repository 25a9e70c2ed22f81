/*
 * Marks the old head cell as holding the snake on the grid. It sets headPos to the new head and
 * tailPos to the old head for draw interpolation.
 */
package ca.soltador.snakematerialedition.game;

final class MoveTileListener implements CellPairVisitor
{
	final Snake snake;
	
	MoveTileListener(Snake snake)
	{
		this.snake = snake;
	}

	@Override
	public final void visitPair(SnakeSegment first, SnakeSegment second)
	{
		Grid.place(first.cell, snake);

		snake.headPos.set(second.position);
		snake.tailPos.set(first.position);
	}
}
