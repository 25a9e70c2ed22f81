/*
 * Dialog click handler that opens the app's page through AppUtil.viewAppPage, whichever button was
 * pressed.
 */
package ca.soltador.snakematerialedition.activities;

import android.content.DialogInterface;

final class MainMenuNoopListener implements DialogInterface.OnClickListener {
	final MainMenuActivity activity;

	MainMenuNoopListener(final MainMenuActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		acp.AppUtil.viewAppPage(activity);
	}
}
