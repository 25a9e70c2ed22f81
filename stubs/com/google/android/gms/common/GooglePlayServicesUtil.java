// Stand-in for the real Google Play services (not available here): the services are reported
// available unless a test sets another code in availability.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class GooglePlayServicesUtil {
	/** For tests only: the code isGooglePlayServicesAvailable reports. */
	public static int availability = ConnectionResult.SUCCESS;

	public static int isGooglePlayServicesAvailable(Context context) {
		return availability;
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
		// requestCode is unused; the real dialog starts its fix with it.
		return new AlertDialog.Builder(activity).setMessage("Google Play services error " + errorCode)
				.setOnCancelListener(cancelListener).create();
	}
}
