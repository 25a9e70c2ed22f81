// Stand-in for the real Play Games sign-in helper library (not available here): an Activity that
// owns a GoogleApiClient, connects it while started, calls c() when signed out and d() when
// signed in; g() starts a sign-in the player asked for, through the sign-in screen.
package com.google.a.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public abstract class a extends Activity
		implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	private static final int RC_SIGN_IN = 9001;

	private GoogleApiClient client;
	private boolean signInAsked = false;

	public abstract void c();

	public abstract void d();

	public final GoogleApiClient e() {
		return client;
	}

	public final boolean f() {
		return client.isConnected();
	}

	public final void g() {
		signInAsked = true;
		client.connect();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		client = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(Games.API).addScope(Games.SCOPE_GAMES)
				.build();
	}

	@Override
	protected void onStart() {
		super.onStart();
		client.connect();
	}

	@Override
	protected void onStop() {
		super.onStop();
		client.disconnect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		d();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		client.connect();
	}

	/**
	 * Signed out; only a sign-in the player asked for opens the sign-in screen.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		if (signInAsked) {
			signInAsked = false;
			b.a(this, client, result, RC_SIGN_IN, getString(i.sign_in_failed));
		}
		c();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RC_SIGN_IN && resultCode == RESULT_OK)
			client.connect();
	}
}
