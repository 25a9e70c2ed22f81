/*
 * Starts a replay. Rendering returns to continuous mode, undoing the on-demand mode set when
 * results show, and the game view restarts with a REPLAY flag set to true.
 */
package ca.soltador.snakematerialedition.activities;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;

final class ReplayClickListener implements View.OnClickListener {
	final GameActivity activity;

	ReplayClickListener(final GameActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.gameView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		final Bundle b = new Bundle();
		b.putBoolean("REPLAY", true);
		activity.gameView.restart(b);
	}
}
