/*
 * Menu activity that keeps a Games API client connected between onStart and onStop. As connection
 * callbacks arrive, it swaps the widget container between a sign-in widget and a signed-in menu
 * widget. A connection failure may start one resolution flow, either automatically the first time
 * or after the sign-in button is pressed. Its result comes back through onActivityResult, which
 * reconnects on success or shows an error dialog. It also places BaseAdActivity's banner in the
 * main menu's primary layout.
 */
package ca.soltador.snakematerialedition.activities;

import acp.AdHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import ca.soltador.snakematerialedition.R;
import ca.soltador.snakematerialedition.Theme;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class PlayGamesActivity extends BaseAdActivity
		implements View.OnClickListener,
		           GoogleApiClient.ConnectionCallbacks,
		           GoogleApiClient.OnConnectionFailedListener {
	
	/**
	 * Buttons that may appear in either widget; after each inflate, those present get this
	 * activity as their click listener.
	 */
	private static final int[] signInButtonIds = {
			R.id.btn_google_play_signin,
			R.id.btn_google_play_signout,
			R.id.btn_google_play_leaderboards,
			R.id.btn_google_play_achievements,};
	
	// Request codes for the UIs that we show with startActivityForResult:
	private static int RC_SIGN_IN = 9001;
	/**
	 * The leaderboard and achievement codes are not matched in onActivityResult, so those screens'
	 * results are ignored.
	 */
	private static int RC_LEADERBOARDS = 9002;
	private static int RC_ACHIEVEMENTS = 9003;

	GoogleApiClient client;
	/**
	 * Set while a resolution flow is pending, so another failure during it does not start a second
	 * one.
	 */
	private boolean resolvingConnectionFailure = false;

	/**
	 * Allows one automatic resolution per activity instance; the first attempt sets it to false.
	 */
	private boolean shouldResolve = true;
	/**
	 * Set by the sign-in button, so a failure after an explicit request is still resolved once the
	 * automatic resolution is spent.
	 */
	boolean signInRequested = false;

	private void inflateSignInWidget(boolean showSignIn){
		FrameLayout parent = (FrameLayout) findViewById(R.id.widget_container);
		if(parent != null) {
			View v;
			if(showSignIn) {
				v = getLayoutInflater().inflate(R.layout.layout_googleplay_signin_widget, null);
			}else{
				v = getLayoutInflater().inflate(R.layout.layout_googleplay_menu_widget, null);
			}
			parent.removeAllViews();
			parent.addView(v);
		}
		
		// Runs even when the container is missing, wiring any of the buttons already in the
		// layout.
		for (int id : signInButtonIds) {
			View b = findViewById(id);
			if (b != null)
				b.setOnClickListener(this);
		}
	}

	@Override
	protected final AdView createAdView(){
		ViewGroup layout = (ViewGroup) findViewById(R.id.main_menu_primary_layout_id);
		// A missing layout yields null, which leaves adView null so the next purchase query tries
		// again.
		return (null == layout)? null : AdHelper.createBannerView(getApplicationContext(), layout, AdHelper.HOME_BANNER);
	}

	@Override
	protected final void removeAdView(AdView ad){
		ViewGroup layout = (ViewGroup) findViewById(R.id.main_menu_primary_layout_id);
		if(null != layout) layout.removeView(ad);
	}
	
	@Override
	protected final void onActivityResult(final int requestCode, int resultCode, Intent intent) {
		if (requestCode == RC_SIGN_IN) {
			// Both flags are cleared whatever the outcome, so a later failure can start a new
			// resolution.
			signInRequested = false;
			resolvingConnectionFailure = false;
			if (resultCode == RESULT_OK) {
				// Reconnecting ends in onConnected or onConnectionFailed, and either one refreshes
				// the widget.
				client.connect();
			} else {
				// Bring up an error dialog to alert the user that sign-in failed.
				if (this == null) {
					Log.e("BaseGameUtils",
							  "*** No Activity. Can't show failure dialog!");
					return;
				}
				Dialog errorDialog;
				switch (resultCode) {
					case 10002:
						errorDialog = com.google.a.a.a.b.a(this, getString(com.google.a.a.a.i.sign_in_failed));
						break;
					case 10003:
						errorDialog = com.google.a.a.a.b.a(this, getString(com.google.a.a.a.i.license_failed));
						break;
					case 10004:
						errorDialog = com.google.a.a.a.b.a(this, getString(com.google.a.a.a.i.app_misconfigured));
						break;
					default:
						// No meaningful Activity response code, so generate default Google
						// Play services dialog
						final int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
						errorDialog = GooglePlayServicesUtil.getErrorDialog(errorCode, this, requestCode,
										null /* no custom callback */);
						if (errorDialog == null) {
							// get fallback dialog
							Log.e("BaseGamesUtils",
											  "No standard error dialog available. Making fallback dialog.");
							errorDialog = com.google.a.a.a.b.a(this, getString(R.string.signin_failure));
						}
				}
				errorDialog.show();
			}
		}
	}
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_google_play_signin:
				// start the asynchronous sign in flow
				signInRequested = true;
				client.connect();
				break;

			case R.id.btn_google_play_signout:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.dialog_playgames_sign_out_title);
				builder.setMessage(R.string.dialog_playgames_sign_out_msg);
				builder.setPositiveButton(R.string.generic_yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						signInRequested = false;

						// sign out.
						Games.signOut(client);

						// After signing out, the activity closes instead of swapping back to the
						// sign-in widget.
						finish();
					}
				});
				builder.setNegativeButton(R.string.generic_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setCancelable(true);
				builder.create();
				builder.show();
				break;

			case R.id.btn_google_play_leaderboards:
				// These two buttons sit in the menu widget, which is inflated only from
				// onConnected.
				startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(client), RC_LEADERBOARDS);
				break;

			case R.id.btn_google_play_achievements:
				startActivityForResult(Games.Achievements.getAchievementsIntent(client), RC_ACHIEVEMENTS);
				break;

			default:
				// Unknown ids show their resource entry name as a toast.
				Toast.makeText(this, getResources().getResourceEntryName(v.getId()), Toast.LENGTH_LONG).show();
				break;
		}
	}
	
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		// Still reaches BaseAdActivity, which reruns setupBilling.
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public final void onConnected(Bundle bundle) {
		inflateSignInWidget(false);
	}
	
	@Override
	public final void onConnectionFailed(ConnectionResult result) {
	
			// On the first failure shouldResolve is true, so both request flags drop,
			// resolvingConnectionFailure becomes true and resolution is tried with RC_SIGN_IN. A
			// later failure without a button press skips resolution and only shows the sign-in
			// widget.
			if (resolvingConnectionFailure) {
				// already resolving
				return;
			}

			// if the sign-in button was clicked or if auto sign-in is enabled,
			// launch the sign-in flow
			if (signInRequested || shouldResolve) {
				shouldResolve = false;
				signInRequested = false;
				resolvingConnectionFailure = true;

			// Attempt to resolve the connection failure.
			if (!com.google.a.a.a.b.a(this, client, result, RC_SIGN_IN, getResources().getString(R.string.signin_other_error))) {
				// Cleared on a false return, because otherwise only onActivityResult would clear
				// it.
				resolvingConnectionFailure = false;
			}
		}

		// Sign-in failed, so show sign-in button on main menu
		inflateSignInWidget(true);

	}
	
	@Override
	public final void onConnectionSuspended(int i) {
		// Attempt to reconnect
		client.connect();
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		// The theme calls come before super.onCreate and setContentView, so they run before any
		// view is built; super.onCreate also records the launch count.
		Theme.initTheme(this);
		Theme.applyTheme(this);
		super.onCreate(savedInstanceState);

		if(null == client){
			client = new GoogleApiClient.Builder(this)
						 .addConnectionCallbacks(this)
						 .addOnConnectionFailedListener(this)
						 .addApi(Games.API).addScope(Games.SCOPE_GAMES)
						 .build();
		}

		// The widget container is filled by the first connection callback.
		setContentView(R.layout.layout_default_menu);

	}
	
	@Override
	protected final void onStart() {
		super.onStart();
		// Paired with disconnect in onStop, so the client is connected only while the activity is
		// started.
		client.connect();
	}
	
	@Override
	protected final void onStop() {
		super.onStop();
		client.disconnect();
	}
}
