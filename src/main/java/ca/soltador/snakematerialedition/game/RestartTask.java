/*
 * Runnable wrapper that calls GameEngine.restart, ending the round when run.
 */
package ca.soltador.snakematerialedition.game;

final class RestartTask implements Runnable {
	
	final GameEngine game;
	
	RestartTask(GameEngine game) {
		this.game = game;
	}
	
	@Override
	public final void run() {
		game.restart();
	}
}
