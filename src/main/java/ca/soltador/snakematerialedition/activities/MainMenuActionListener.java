/*
 * Dialog click handler that runs the main menu's Play services check, whichever button was
 * pressed.
 */
package ca.soltador.snakematerialedition.activities;

import android.content.DialogInterface;

final class MainMenuActionListener implements DialogInterface.OnClickListener {
	final MainMenuActivity activity;

	MainMenuActionListener(final MainMenuActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.checkPlayServices();
	}
}
