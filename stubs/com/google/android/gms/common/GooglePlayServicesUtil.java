// Stand-in for the real Google Play services (not available here): the services are always
// available, so there is never an error dialog to give.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class GooglePlayServicesUtil {
	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return getErrorDialog(errorCode, activity, requestCode, null);
	}

	/**
	 * Null for SUCCESS (nothing to fix), else a plain dialog naming the error code.
	 */
	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode,
			DialogInterface.OnCancelListener cancelListener) {
		if (errorCode == ConnectionResult.SUCCESS)
			return null;
		return new AlertDialog.Builder(activity).setMessage("Google Play services error " + errorCode)
				.setOnCancelListener(cancelListener).create();
	}
}
