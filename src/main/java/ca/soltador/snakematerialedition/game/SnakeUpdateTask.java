/*
 * Per-step action run by moveTimer: autopilot snakes choose a direction first, then the snake
 * advances one cell.
 */
package ca.soltador.snakematerialedition.game;

final class SnakeUpdateTask implements Runnable
{
	final Snake snake;
	
	SnakeUpdateTask(Snake snake)
	{
		this.snake = snake;
	}

	@Override
	public final void run()
	{
		if (snake.autoPilot)
			snake.chooseDirection();

		snake.advance();
	}
}
