/*
 * A visitor that does nothing. respawn calls it on the start segment without touching the grid.
 */
package ca.soltador.snakematerialedition.game;

final class EmptyTileListener implements CellVisitor
{
	final Snake snake;
	
	EmptyTileListener(Snake snake)
	{
		this.snake = snake;
	}

	@Override
	public final void visit(SnakeSegment cell)
	{
	}
}
