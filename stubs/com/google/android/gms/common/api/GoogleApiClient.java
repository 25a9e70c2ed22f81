// Stand-in for the real Google Play services (not available here). connect() fails with
// SIGN_IN_REQUIRED (resolution: a plain sign-in Intent) until the player is signed in, then
// succeeds until Games.signOut. The sign-in state is the device's, kept in a static field.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public final class GoogleApiClient {
	public static final String ACTION_SIGN_IN = "com.google.android.gms.common.api.SIGN_IN";

	/**
	 * The player is signed in. The sign-in screen is the device's part: whoever plays the player
	 * there (the start, a test) sets this before answering the screen OK.
	 */
	public static boolean signedIn = false;

	private ConnectionCallbacks connectionCallbacks;
	private OnConnectionFailedListener connectionFailedListener;
	private boolean connected = false;

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		private final GoogleApiClient client;

		public Builder(Context context) {
			client = new GoogleApiClient();
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			client.connectionCallbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			client.connectionFailedListener = listener;
			return this;
		}

		/**
		 * Ignored here.
		 */
		public Builder addApi(String api) {
			return this;
		}

		public Builder addScope(String scope) {
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}

	/**
	 * Reports the outcome at once.
	 */
	public void connect() {
		// The real connect() returns first and calls back later, on the main thread.
		connected = signedIn;
		if (connected) {
			if (connectionCallbacks != null)
				connectionCallbacks.onConnected(null);
		} else if (connectionFailedListener != null) {
			connectionFailedListener.onConnectionFailed(new ConnectionResult(
					ConnectionResult.SIGN_IN_REQUIRED, new Intent(ACTION_SIGN_IN)));
		}
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
