/*
 * Runnable given to the cover animation. When run, it sets the state to RESULT with a callback
 * that shows the score and carries this frame's delta.
 */
package ca.soltador.snakematerialedition.game;

final class ShowResultTransition implements Runnable {
	
	final GameEngine game;
	final float delta;
	
	ShowResultTransition(GameEngine game, float delta) {
		this.game = game;
		this.delta = delta;
	}
	
	@Override
	public final void run() {
		game.stateMachine.setState(GameState.RESULT, new ShowResultCallback(this));
	}
}
