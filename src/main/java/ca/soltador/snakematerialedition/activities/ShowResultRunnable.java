/*
 * Shows the end-of-game panel filled from a score tally, then submits the session through the
 * activity.
 */
package ca.soltador.snakematerialedition.activities;

import android.opengl.GLSurfaceView;
import android.view.View;

import ca.soltador.snakematerialedition.game.ScoreTally;

final class ShowResultRunnable implements Runnable {
	final GameActivity activity;
	final ScoreTally result;

	ShowResultRunnable(final GameActivity activity, final ScoreTally result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public final void run() {
		// On-demand rendering stops continuous frames while the panel is up; ReplayClickListener
		// switches it back.
		activity.gameView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		activity.postGameInfo.setVisibility(View.VISIBLE);
		activity.postSessionScoreText.setText(Integer.toString(result.points));
		activity.normalFoodText.setText(Integer.toString(result.otherCount));
		activity.specialFoodText.setText(Integer.toString(result.bonusCount));
		// A multiplier of 3 shows as x3.
		activity.multiplierText.setText("x" + Integer.toString(result.multiplier));

		activity.submitSession(result);
	}
}
