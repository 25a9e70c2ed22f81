/*
 * When the state becomes RESULT, shows the player snake's latest score on the activity. If there
 * is no player snake, it uses the first GameObject.firstLayer entry, treated as a Snake, and shows
 * nothing when that layer is empty. It then runs one engine update with the transition's delta.
 */
package ca.soltador.snakematerialedition.game;

final class ShowResultCallback implements StateListener {
	
	final ShowResultTransition transition;
	
	ShowResultCallback(ShowResultTransition transition) {
		this.transition = transition;
	}
	
	@Override
	public final void onStateChanged(int state) {
		
		if ( state == GameState.RESULT ) {
			
			if ( transition.game.activity != null ) {
				if ( transition.game.playerSnake != null ) {
					transition.game.activity.showResult(transition.game.playerSnake.scoreTracker.latest());
				}
				else {
					// Reached in modes with no player snake. It takes the first object in the
					// layer as the snake whose score is shown.
					if ( GameObject.firstLayer.size() > 0 ) {
						transition.game.activity.showResult(
								((Snake)GameObject.firstLayer.get(0)).scoreTracker.latest()
								);
					}
				}
			}
			
			// Runs even when no activity is set, so the frame still advances.
			transition.game.update(transition.delta);
		}
	}
}
