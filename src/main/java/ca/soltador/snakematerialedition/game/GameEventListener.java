package ca.soltador.snakematerialedition.game;

import ca.soltador.snakematerialedition.activities.UpdateHudRunnable;

//Score event listener reaction
final class GameEventListener implements TallyListener {
	
	final GameEngine game;
	
	GameEventListener(GameEngine game) {
		this.game = game;
	}
	
	@Override
	public final void onTally(ScoreTally aTally) {
		
		// Update the HUD every time the player scores
		if ( game.activity != null && game.activity.scoreText != null )
			game.activity.runOnUiThread(new UpdateHudRunnable(game.activity, aTally));
		
		// Anything gained adds more time to play in the VS_BOT mode
		if ( game.vsBotActive && aTally.eventCount > 0 )
			game.botCountdown += 10f;
	}
}
