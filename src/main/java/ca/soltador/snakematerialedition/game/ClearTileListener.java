/*
 * Frees the grid cell of each visited segment; onPhaseFour uses it while clearing a dead snake's
 * waypoints.
 */
package ca.soltador.snakematerialedition.game;

final class ClearTileListener implements CellVisitor
{
	final Snake snake;
	
	ClearTileListener(Snake snake)
	{
		this.snake = snake;
	}

	@Override
	public final void visit(SnakeSegment cell)
	{
		Grid.remove(cell.cell, snake);
	}
}
