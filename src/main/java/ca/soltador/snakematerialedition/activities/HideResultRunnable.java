/*
 * Hides the post-game panel; INVISIBLE keeps the panel's layout space, unlike GONE.
 */
package ca.soltador.snakematerialedition.activities;

import android.view.View;

public final class HideResultRunnable implements Runnable {
	final GameActivity activity;

	public HideResultRunnable(final GameActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		activity.postGameInfo.setVisibility(View.INVISIBLE);
	}


}
