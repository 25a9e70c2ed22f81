// Stand-in for the real Play Games sign-in helper library (not available here): failure dialogs
// and the start of a sign-in screen for a failed connection.
package com.google.a.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class b {
	/**
	 * A simple dialog with the message.
	 */
	public static Dialog a(Activity activity, String message) {
		return new AlertDialog.Builder(activity).setMessage(message)
				.setNeutralButton(android.R.string.ok, null).create();
	}

	/**
	 * Opens the result's resolution with requestCode and says true; without one it shows a dialog
	 * with message and says false.
	 */
	public static boolean a(Activity activity, GoogleApiClient client, ConnectionResult result,
			int requestCode, String message) {
		if (result.hasResolution()) {
			result.startResolutionForResult(activity, requestCode);
			return true;
		}
		a(activity, message).show();
		return false;
	}
}
