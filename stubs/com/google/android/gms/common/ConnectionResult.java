// Stand-in for the real Google Play services (not available here): why a GoogleApiClient could
// not connect, with the screen (a plain Intent) that can resolve it, if any.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

public final class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SIGN_IN_REQUIRED = 1;
	public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
	public static final int SERVICE_DISABLED = 3;
	public static final int SERVICE_INVALID = 4;

	private final int errorCode;
	private final Intent resolution;

	public ConnectionResult(int errorCode, Intent resolution) {
		this.errorCode = errorCode;
		this.resolution = resolution;
	}

	public boolean hasResolution() {
		return resolution != null;
	}

	public void startResolutionForResult(Activity activity, int requestCode) {
		// Plain Intent here; real results send a PendingIntent.
		activity.startActivityForResult(resolution, requestCode);
	}
}
