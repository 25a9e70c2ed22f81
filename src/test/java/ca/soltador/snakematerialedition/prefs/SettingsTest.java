package ca.soltador.snakematerialedition.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import acp.billing.BillingHelper;
import acp.billing.BillingResult;
import acp.billing.TestKey;
import ca.soltador.snakematerialedition.Devices;
import ca.soltador.snakematerialedition.R;
import ca.soltador.snakematerialedition.Theme;

import store.billing.StandInBillingService;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * The six top-level sections expected while nothing is owned; once both purchases are
	 * reported, "Upgrades" and "Remove ads" drop out and four remain.
	 */
	private static final List<String> ALL = Arrays.asList("Graphics", "Game", "App", "Upgrades", "Remove ads", "Support");
	private StandInBillingService billing;

	/**
	 * Zeroing Theme's private static themeId by reflection stands for a new process start; running
	 * it both before and after each test keeps one test's theme from reaching another.
	 */
	@Before
	@After
	public void newProcess() throws Exception {
		final Field themeId = Theme.class.getDeclaredField("themeId");
		themeId.setAccessible(true);
		themeId.setInt(null, 0);
	}

	@Before
	public void registerBilling() {
		// Kept so a test can add purchases before the screen first asks for them.
		billing = Devices.registerBilling();
	}

	private static AppPrefsActivity open() {
		final AppPrefsActivity activity = Robolectric.buildActivity(AppPrefsActivity.class).setup().get();
		// Runs posted work, such as fragment setup and billing answers, before any assertion reads
		// the screen.
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private static SettingsFragment settings(Activity activity) {
		return (SettingsFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
	}

	private static List<String> titles(Activity activity) {
		final PreferenceGroup screen = settings(activity).getPreferenceScreen();
		final List<String> titles = new ArrayList<String>();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			titles.add(String.valueOf(screen.getPreference(i).getTitle()));
		}
		return titles;
	}

	/** Taps the settings row with this title. */
	private static void tap(Activity activity, String title) {
		// The list's rows include entries nested under the sections, so a row such as "Rate this
		// app" that is not a top-level title can still be tapped; a title with no row clicks
		// nothing.
		final ListView list = settings(activity).getView().findViewById(android.R.id.list);
		for (int row = 0; row < list.getAdapter().getCount(); row++) {
			if (title.equals(String.valueOf(((Preference) list.getAdapter().getItem(row)).getTitle()))) {
				list.performItemClick(null, row, row);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void settingsShowEverySectionWhileNothingIsOwnedAndOpenTheAppPage() {
		final AppPrefsActivity activity = open();
		assertEquals(ALL, titles(activity));
		tap(activity, "Rate this app");
		final Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://play.google.com/store/apps/details?id=ca.soltador.snakematerialedition", page.getDataString());

		// Turned, the screen is made anew with the settings the system kept.
		final ActivityController<AppPrefsActivity> turned = Robolectric.buildActivity(AppPrefsActivity.class).setup();
		ShadowLooper.idleMainLooper();
		// Recreation must rebuild the same six sections from the state the system saved.
		turned.recreate();
		assertEquals(ALL, titles(turned.get()));
	}

	@Test
	public void removeAdsMeetsTheUnpaidStoreAndSettingsCheckAgain() {
		final AppPrefsActivity activity = open();
		final SettingsFragment before = settings(activity);
		tap(activity, "Remove ads");
		final Intent buy = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(IAP_RemoveAdsActivity.class.getName(), buy.getComponent().getClassName());
		final Activity purchase = Robolectric.buildActivity(IAP_RemoveAdsActivity.class, buy).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("Error Purchasing: Unable to buy item", ShadowToast.getTextOfLatestToast());
		assertTrue(purchase.isFinishing());
		// Answering the buy screen, even with RESULT_CANCELED, makes the activity put in a new
		// fragment, which repeats the ownership check.
		shadowOf(activity).receiveResult(buy, Activity.RESULT_CANCELED, null);
		ShadowLooper.idleMainLooper();
		assertNotSame(before, settings(activity));
		assertEquals(ALL, titles(activity));
	}

	@Test
	public void aPurchaseCountsOnlyUnderTheKeyItsSignatureVerifiesWith() throws Exception {
		// The purchase is signed with TestKey, so only a check that uses TestKey's public key can
		// verify it.
		billing.addPurchase(TestKey.NO_ADS, TestKey.sign(TestKey.NO_ADS));
		final AppPrefsActivity activity = open();
		assertEquals(ALL, titles(activity));
		// The screen's own check does not count this purchase, so the settings Bundle still marks
		// nothing as owned.
		final Bundle unpaid = settings(activity).settings;
		assertFalse(unpaid.getBoolean("KEY_APP_UPGRADE_CATA", true));
		assertFalse(unpaid.containsKey("KEY_REMOVE_ADS_PURCHASE"));

		// This helper verifies with TestKey's public key, and its inventory answer, passed to
		// PurchaseQueryListener, marks both items owned.
		final BillingHelper helper = new BillingHelper(activity, TestKey.publicKey());
		helper.startSetup(result -> helper.queryInventory(new PurchaseQueryListener(activity)));
		ShadowLooper.idleMainLooper();
		final Bundle paid = settings(activity).settings;
		assertTrue(paid.getBoolean("KEY_APP_UPGRADE_CATA"));
		assertTrue(paid.getBoolean("KEY_REMOVE_ADS_PURCHASE"));
		assertEquals(Arrays.asList("Graphics", "Game", "App", "Support"), titles(activity));

		// A failed query (code -1000) with no purchases leaves the settings Bundle empty.
		new PurchaseQueryListener(activity).onPurchasesQueried(new BillingResult(-1000, "Billing unavailable."), null);
		ShadowLooper.idleMainLooper();
		assertTrue(settings(activity).settings.isEmpty());
	}

	@Test
	public void theDarkThemeChosenComesWithTheNextProcessStart() throws Exception {
		final AppPrefsActivity activity = open();
		tap(activity, "Colour theme");
		// The second choice in the theme dialog stores the value "1".
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		ShadowLooper.idleMainLooper();
		assertEquals("1", PreferenceManager.getDefaultSharedPreferences(activity).getString("app_color_theme", null));
		// The theme id is still cached in the static field, so the stored choice does not apply
		// yet.
		open();
		assertEquals(R.color.primary, Theme.getPrimaryRes());
		// Once the cached id is cleared, the next open reads the stored value and uses the dark
		// colours.
		newProcess();
		open();
		assertEquals(R.color.dark_primary, Theme.getPrimaryRes());
	}
}
