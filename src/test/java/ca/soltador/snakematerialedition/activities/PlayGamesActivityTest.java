/*
 * Drives PlayGamesActivity under Robolectric through sign-in, the games widget, sign-out and
 * failed sign-in. The static fields GoogleApiClient.signedIn and
 * GooglePlayServicesUtil.availability decide how a connection attempt turns out. Each test starts
 * from the signed-out, set-up activity that the @Before method leaves. Sign-in results come back
 * through receiveResult on the opened intent or through onActivityResult with request code 9001.
 */
package ca.soltador.snakematerialedition.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ca.soltador.snakematerialedition.R;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesActivityTest {

	private final ActivityController<PlayGamesActivity> controller = Robolectric.buildActivity(PlayGamesActivity.class);
	/**
	 * Taken from the controller before setup, so this is the same instance that setup later
	 * creates and starts.
	 */
	private final PlayGamesActivity activity = controller.get();

	@Before
	public void signedOut() {
		// The flag is static and keeps its value from test to test, so it is reset before setup
		// lets the activity start against it.
		GoogleApiClient.signedIn = false;
		controller.setup();
	}

	/** The screen started last since the previous call, or null. */
	private Intent opened() {
		// getNextStartedActivity takes the intent off the queue, so a second call returns null
		// unless another screen has been opened since.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void signsInThroughTheScreenShowsTheGamesWidgetAndSignsOut() {
		assertTrue(activity.findViewById(R.id.btn_google_play_signin).isShown());
		GoogleApiClient.signedIn = true;
		// Answers the sign-in screen opened at start with RESULT_OK while signedIn is true, which
		// the activity takes as a finished sign-in.
		shadowOf(activity).receiveResult(opened(), Activity.RESULT_OK, null);

		// The sign-in button is gone from the layout entirely, not merely hidden.
		assertNull(activity.findViewById(R.id.btn_google_play_signin));
		activity.findViewById(R.id.btn_google_play_leaderboards).performClick();
		assertEquals(Games.ACTION_LEADERBOARDS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		activity.findViewById(R.id.btn_google_play_achievements).performClick();
		assertEquals(Games.ACTION_ACHIEVEMENTS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

		activity.findViewById(R.id.btn_google_play_signout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the dialog's button posts, so the finishing state and the sign-out can be
		// checked afterwards.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
		assertFalse(GoogleApiClient.signedIn);
	}

	@Test
	public void resolvesAutomaticallyOnceThenOnlyOnTheButton() {
		// On its first start the activity opens the sign-in screen without a click.
		assertEquals(GoogleApiClient.ACTION_SIGN_IN, opened().getAction());
		// A restart while that screen is pending opens nothing new.
		controller.stop().start();
		assertNull("the open screen is not opened again", opened());
		// A cancelled result, followed by another restart, still opens nothing: the automatic
		// attempt happens only once.
		activity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
		controller.stop().start();
		assertNull(opened());
		assertFalse(GoogleApiClient.signedIn);

		// After that, only the sign-in button opens the screen again.
		activity.findViewById(R.id.btn_google_play_signin).performClick();
		assertEquals(GoogleApiClient.ACTION_SIGN_IN, opened().getAction());
	}

	/**
	 * Reports a sign-in failure with the given result code under request code 9001 and returns the
	 * message text of the dialog shown last.
	 */
	private String dialogFor(int resultCode) {
		activity.onActivityResult(9001, resultCode, null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void failedSignInShowsTheDialogOfItsCode() {
		// Each of the codes 10002, 10003 and 10004 has its own message, and a plain cancel has
		// another.
		assertEquals(activity.getString(R.string.sign_in_failed), dialogFor(10002));
		assertEquals(activity.getString(R.string.license_failed), dialogFor(10003));
		assertEquals(activity.getString(R.string.app_misconfigured), dialogFor(10004));
		assertEquals(activity.getString(R.string.signin_failure), dialogFor(Activity.RESULT_CANCELED));
		GooglePlayServicesUtil.availability = ConnectionResult.SERVICE_DISABLED;
		final String services = dialogFor(Activity.RESULT_CANCELED);
		// The static availability is reset before the assertion, so a failing check cannot leave
		// it set for later tests.
		GooglePlayServicesUtil.availability = ConnectionResult.SUCCESS;
		assertNotEquals(activity.getString(R.string.signin_failure), services);
	}
}
