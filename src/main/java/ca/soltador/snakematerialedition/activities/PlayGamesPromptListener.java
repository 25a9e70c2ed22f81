/*
 * Dialog click handler that answers any button by opening a second dialog over dialogActivity,
 * with the Play Games icon and the no-message text.
 */
package ca.soltador.snakematerialedition.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import ca.soltador.snakematerialedition.R;

final class PlayGamesPromptListener implements DialogInterface.OnClickListener {
	final MainMenuActivity activity;
	final Activity dialogActivity;

	PlayGamesPromptListener(final MainMenuActivity activity, final Activity dialogActivity){
		this.activity = activity;
		this.dialogActivity = dialogActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// setCancelable(false) means the back key and outside taps do not close this dialog; only
		// the OK button, which just dismisses it, does.
		new AlertDialog.Builder(dialogActivity).setIcon(R.mipmap.ic_play_games_controller)
		.setTitle(R.string.dialog_playgames_title).setMessage(R.string.dialog_playgames_no_msg)
		.setPositiveButton(R.string.generic_ok, new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setCancelable(false).create().show();
	}
}
