/*
 * Runnable given to the reveal animation. When run, it sets the state to PLAYING with a callback
 * that rebuilds the round using the saved frame delta.
 */
package ca.soltador.snakematerialedition.game;

final class ResetTransition implements Runnable {
	
	final GameEngine game;
	final float delta;
	
	ResetTransition(GameEngine game, float delta) {
		this.game = game;
		this.delta = delta;
	}
	
	@Override
	public final void run() {
		game.stateMachine.setState(GameState.PLAYING, new ResetAndUpdateCallback(this));
	}
}
