/*
 * Copies a tally's points and multiplier into the in-game HUD score and boost texts, with x before
 * the multiplier, so 2 shows as x2.
 */
package ca.soltador.snakematerialedition.activities;

import ca.soltador.snakematerialedition.game.ScoreTally;

public final class UpdateHudRunnable implements Runnable {
	final GameActivity activity;
	final ScoreTally result;

	public UpdateHudRunnable(final GameActivity activity, final ScoreTally result) {
		this.activity = activity;
		this.result = result;
	}


	@Override
	public final void run() {
		activity.scoreText.setText(Integer.toString(result.points));
		activity.boostText.setText("x" + Integer.toString(result.multiplier));
	}

}
