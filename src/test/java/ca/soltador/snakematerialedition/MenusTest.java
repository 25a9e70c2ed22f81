/*
 * Robolectric tests that drive the menu screens, from the splash through the main menu, mode
 * picker and map picker, and check which intents and dialogs each step produces. They also cover
 * how launches are counted and dated, when the Play Games prompt and the rate dialog appear, and
 * when the ad banner goes away after a purchase. Shared preferences carry launch dates and dialog
 * state between the steps of a test. The billing service is registered before each activity is
 * built, because the activities bind to it during setup.
 */
package ca.soltador.snakematerialedition;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import acp.ACPApp;
import acp.billing.BillingHelper;
import acp.billing.TestKey;
import ca.soltador.snakematerialedition.activities.BaseAdActivity;
import ca.soltador.snakematerialedition.activities.GameActivity;
import ca.soltador.snakematerialedition.activities.GameModePickerActivity;
import ca.soltador.snakematerialedition.activities.MainMenuActivity;
import ca.soltador.snakematerialedition.activities.MapPickerActivity;
import ca.soltador.snakematerialedition.activities.PlayGamesActivity;
import ca.soltador.snakematerialedition.activities.SplashScreenActivity;
import ca.soltador.snakematerialedition.prefs.AppPrefsActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import store.billing.StandInBillingService;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

	/**
	 * One day in milliseconds, 86,400,000, used to place launch and popup dates a whole number of
	 * days before now.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;
	/**
	 * Purchases added to this service are the ones the activities' billing helpers find when they
	 * bind.
	 */
	private StandInBillingService billing;
	private SharedPreferences prefs;
	/**
	 * Set by rateDialog so a test can read which intents that menu started after a dialog button
	 * is tapped.
	 */
	private Activity rateMenu;

	/**
	 * The availability field is static, so it is reset both before and after each test; otherwise
	 * a test that sets SERVICE_DISABLED would carry that into the next test.
	 */
	@Before
	@After
	public void servicesAvailable() {
		GooglePlayServicesUtil.availability = ConnectionResult.SUCCESS;
	}

	@Before
	public void setUp() {
		billing = Devices.registerBilling();
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * setup runs create, start and resume, and idling the main looper then runs posted work, such
	 * as dialogs the menu shows after it resumes.
	 */
	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		final T activity = Robolectric.buildActivity(cls, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/**
	 * Takes the next started intent and checks its target class; if nothing was started, next is
	 * null and the call throws.
	 */
	private static Intent opened(Activity activity, Class<?> cls) {
		final Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * Idles after the click so the button's handler, and any dialog or activity it posts, has run
	 * before the test asserts.
	 */
	private static void tap(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void launchesAreCountedAndTheSplashOpensTheMenuOnATap() {
		final long now = System.currentTimeMillis();
		// The application was already created once for this test, so the count starts at 1.
		assertEquals(1, prefs.getInt("LAUNCH_COUNT", 0));
		prefs.edit().putLong("INITIAL_LAUNCH_DATE", now - 5 * DAY).putLong("LAST_LAUNCH_DATE", now - DAY).commit();
		RuntimeEnvironment.getApplication().onCreate(); // the next process start
		assertEquals(2, prefs.getInt("LAUNCH_COUNT", 0));
		// After the restart, the app reports the dates that were stored before it: the initial
		// date is kept and the last launch is the previous one. Only the stored last date moves
		// forward to the current time.
		assertEquals(now - 5 * DAY, ACPApp.getInitialLaunchDate().getTime());
		assertEquals(now - DAY, ACPApp.getLastLaunchDate().getTime());
		assertEquals(now - 5 * DAY, prefs.getLong("INITIAL_LAUNCH_DATE", 0));
		assertTrue(prefs.getLong("LAST_LAUNCH_DATE", 0) >= now);

		final Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		assertEquals("version: 1.5.2.015", ((TextView) splash.findViewById(R.id.build_version)).getText().toString());
		splash.findViewById(R.id.splash_screen_layout).performClick();
		opened(splash, MainMenuActivity.class);
	}

	@Test
	public void mainMenuButtonsOpenTheirScreens() {
		final Activity menu = open(MainMenuActivity.class, null);
		menu.findViewById(R.id.btn_play).performClick();
		opened(menu, GameModePickerActivity.class);
		menu.findViewById(R.id.btn_google_play).performClick();
		opened(menu, PlayGamesActivity.class);
		menu.findViewById(R.id.btn_settings).performClick();
		opened(menu, AppPrefsActivity.class);
		menu.findViewById(R.id.btn_acp_apps).performClick();
		// The apps button fires a VIEW intent with no component, so opened, which checks the
		// component's class, can't be used here.
		final Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("http://play.google.com/store/search?q=pub:Sample Games Studio", store.getDataString());

		// ConnectionResult.SERVICE_DISABLED is 3, so the menu shows an error dialog with that code
		// instead of starting Play Games.
		GooglePlayServicesUtil.availability = ConnectionResult.SERVICE_DISABLED;
		menu.findViewById(R.id.btn_google_play).performClick();
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Google Play services error 3", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void onlyTheFirstVisitPromptsForPlayGames() {
		// The first visit shows the Play Games prompt, and declining it leads to a follow-up
		// dialog rather than a new activity.
		Activity menu = open(MainMenuActivity.class, null);
		tap(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_NEGATIVE);
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertEquals(menu.getString(R.string.dialog_playgames_no_msg),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Clears the recorded dialogs so the null check below sees only what the second menu
		// shows.
		ShadowDialog.reset();
		open(MainMenuActivity.class, null);
		assertNull(ShadowDialog.getLatestDialog());

		// Removing the menu's preference key makes the next open count as a first visit again.
		prefs.edit().remove("MainMenuActivity").commit();
		menu = open(MainMenuActivity.class, null);
		tap(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_POSITIVE);
		opened(menu, PlayGamesActivity.class);
	}

	/** The rate dialog the menu shows in a new process with these launches (days ago), or null. */
	private AlertDialog rateDialog(double firstLaunch, double lastLaunch) {
		final long now = System.currentTimeMillis();
		// Dates are fractional days before now. For example, firstLaunch 2.9 stores now minus
		// 250,560,000 ms.
		prefs.edit().putLong("INITIAL_LAUNCH_DATE", now - (long) (firstLaunch * DAY))
				.putLong("LAST_LAUNCH_DATE", now - (long) (lastLaunch * DAY)).putString("MainMenuActivity", "1,15").commit();
		// Rerunning onCreate acts as a new process, so the app reads these dates as the previous
		// launches.
		RuntimeEnvironment.getApplication().onCreate();
		ShadowDialog.reset();
		rateMenu = open(MainMenuActivity.class, null);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void rateDialogAfterThreeDaysForARecentPlayerAtMostEveryThreeWeeks() {
		// The first check fails because the first launch was under three days ago. The second
		// fails because the last launch, 2.5 days ago, is too long ago, even though the first
		// launch was 9 days ago.
		assertNull(rateDialog(2.9, 0));
		assertNull(rateDialog(9, 2.5));
		// With a first launch 3 days ago and a last launch 1.5 days ago, the dialog shows, titled
		// with one of the dialog_rate_titles strings.
		final AlertDialog rate = rateDialog(3, 1.5);
		assertTrue(Arrays.asList(RuntimeEnvironment.getApplication().getResources()
				.getStringArray(R.array.dialog_rate_titles)).contains(shadowOf(rate).getTitle().toString()));
		tap(rate, BUTTON_POSITIVE);
		final Intent page = shadowOf(rateMenu).getNextStartedActivity();
		assertEquals("http://play.google.com/store/apps/details?id=ca.soltador.snakematerialedition", page.getDataString());

		// The dialog that was just shown blocks another one even though the launch dates qualify.
		assertNull(rateDialog(9, 0));
		final long now = System.currentTimeMillis();
		// A popup 20 days ago still blocks the dialog; at 21 days it shows again, which marks the
		// three-week spacing.
		prefs.edit().putLong("LAST_REVIEW_POPUP_DATE", now - 20 * DAY).commit();
		assertNull(rateDialog(30, 0));
		prefs.edit().putLong("LAST_REVIEW_POPUP_DATE", now - 21 * DAY).commit();
		tap(rateDialog(30, 0), BUTTON_NEGATIVE);
		// Declining the dialog shows exactly one toast.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void modePickerOpensTheMapPickerWithEachModeAndARowOpensTheGame() {
		final Activity modes = open(GameModePickerActivity.class, null);
		Intent picked = null;
		for (String mode : new String[] {"CLASSIC", "ARCADE", "VS_BOT"}) {
			// Maps each mode name to its button, so each iteration clicks a different button.
			modes.findViewById(mode.equals("CLASSIC") ? R.id.btn_game_mode_classic : mode.equals("ARCADE")
					? R.id.btn_game_mode_arcade : R.id.btn_game_mode_player_vs_ai).performClick();
			picked = opened(modes, MapPickerActivity.class);
			assertEquals(mode, picked.getStringExtra("GAME_MODE"));
		}
		// After the loop, picked holds the VS_BOT intent, so the map picker opens in that mode.
		final Activity maps = open(MapPickerActivity.class, picked);
		final ListView list = maps.findViewById(R.id.view_map_list);
		assertEquals(3, list.getAdapter().getCount());
		// Row 1 is built straight from the adapter, so its title, image and button can be checked
		// without laying out the list.
		final View row = list.getAdapter().getView(1, null, list);
		assertEquals("EYE OF THE STORM", ((TextView) row.findViewById(R.id.list_title)).getText().toString());
		assertEquals(R.drawable.map_eye_of_the_storm,
				shadowOf(((ImageView) row.findViewById(R.id.list_image)).getDrawable()).getCreatedFromResId());
		row.findViewById(R.id.buttonLayout).performClick();
		final Intent game = opened(maps, GameActivity.class);
		assertEquals("VS_BOT", game.getStringExtra("GAME_MODE"));
		// The game receives the map as its drawable resource id.
		assertEquals(R.drawable.map_eye_of_the_storm, game.getIntExtra("GAME_MAP", 0));
	}

	@Test
	public void menusShowABannerUntilTheNoAdsPurchaseCountsThenKeepTheRest() throws Exception {
		// The purchase is signed with the test key, so only a helper built with TestKey's public
		// key verifies it.
		billing.addPurchase(TestKey.NO_ADS, TestKey.sign(TestKey.NO_ADS));
		// setAccessible lets the test replace the activity's helper whatever the field's access.
		final Field helper = BaseAdActivity.class.getDeclaredField("billingHelper");
		helper.setAccessible(true);
		for (Class<? extends Activity> cls : Arrays.asList(MainMenuActivity.class, GameModePickerActivity.class,
				MapPickerActivity.class)) {
			final ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls).setup();
			ShadowLooper.idleMainLooper();
			final ViewGroup menu = controller.get().findViewById(R.id.main_menu_primary_layout_id);
			// the shipped key verifies no purchase
			assertEquals(3, menu.getChildCount());
			assertTrue(menu.getChildAt(2) instanceof AdView);
			// A positive height shows the widget container was actually laid out next to the
			// banner.
			assertTrue(menu.findViewById(R.id.widget_container).getHeight() > 0);

			final BillingHelper testKeyHelper = new BillingHelper(controller.get(), TestKey.publicKey());
			testKeyHelper.startSetup(result -> { });
			ShadowLooper.idleMainLooper();
			helper.set(controller.get(), testKeyHelper);
			// The assertion after pause and resume shows the banner is removed once the activity
			// resumes with the test-key helper in place.
			controller.pause().resume();
			ShadowLooper.idleMainLooper();
			// The activity's name is the failure message, so a failure shows which screen kept its
			// banner.
			assertEquals(cls.getSimpleName(), 2, menu.getChildCount());
			assertNotNull(menu.findViewById(R.id.widget_container));
		}
	}
}
