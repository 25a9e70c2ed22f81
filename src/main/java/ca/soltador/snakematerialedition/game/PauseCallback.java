/*
 * When the state becomes STARTING, posts a HideResultRunnable to the activity's UI thread to
 * dismiss the result screen. All other states are ignored.
 */
package ca.soltador.snakematerialedition.game;

import ca.soltador.snakematerialedition.activities.HideResultRunnable;

final class PauseCallback implements StateListener {
	
	final GameEngine game;
	
	PauseCallback(GameEngine game) {
		this.game = game;
	}
	
	@Override
	public final void onStateChanged(int state) {
		
		if ( state == GameState.STARTING ) {
			
			if ( game.activity != null ) {
				game.activity.runOnUiThread(new HideResultRunnable(game.activity));
			}
		}
	}
}
