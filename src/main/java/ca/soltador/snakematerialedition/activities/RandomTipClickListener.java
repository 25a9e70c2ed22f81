/*
 * Dialog click handler that toasts a random entry of MainMenuActivity.quotes and then dismisses
 * the dialog.
 */
package ca.soltador.snakematerialedition.activities;

import android.content.DialogInterface;
import android.widget.Toast;

final class RandomTipClickListener implements DialogInterface.OnClickListener {
	final MainMenuActivity activity;

	RandomTipClickListener(final MainMenuActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// nextInt(length) picks an index from 0 to length-1; an empty quotes array makes nextInt
		// throw IllegalArgumentException.
		Toast.makeText(activity, MainMenuActivity.quotes[MainMenuActivity.random.nextInt(MainMenuActivity.quotes.length)], Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}
}
