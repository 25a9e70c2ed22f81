/*
 * Checks that the app_color_theme preference value "0" selects the light colours, card background
 * and style, and "1" selects the dark ones. Theme's static themeId is reset before each read so
 * each read starts as it would in a new process.
 */
package ca.soltador.snakematerialedition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

	@After
	public void newProcess() throws Exception {
		// Zeroing the static themeId clears the cached theme so it does not leak into later tests;
		// themed also calls this first.
		final Field themeId = Theme.class.getDeclaredField("themeId");
		themeId.setAccessible(true);
		themeId.setInt(null, 0);
	}

	/** Theme as a new process reads it with this app_color_theme value. */
	private Activity themed(String value) throws Exception {
		newProcess();
		// The activity is built but not set up, so applyTheme sets its theme directly.
		final Activity activity = Robolectric.buildActivity(Activity.class).get();
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("app_color_theme", value).commit();
		Theme.initTheme(activity);
		Theme.applyTheme(activity);
		return activity;
	}

	@Test
	public void preferenceValueSelectsTheLightOrDarkResources() throws Exception {
		int[] light = {R.color.primary_light, R.color.primary, R.color.primary_dark, R.color.primary_very_dark,
				R.color.accent, R.drawable.background_primary_card, R.style.AppTheme};
		int[] dark = {R.color.dark_primary_light, R.color.dark_primary, R.color.dark_primary_dark,
				R.color.dark_primary_very_dark, R.color.dark_accent, R.drawable.background_primary_card_dark,
				R.style.AppTheme_Dark};
		for (int[] expected : new int[][] {light, dark}) {
			// This compares array references to tell which expected set is being checked.
			final Activity activity = themed(expected == light ? "0" : "1");
			assertEquals(expected[0], Theme.getPrimaryLightRes());
			assertEquals(expected[1], Theme.getPrimaryRes());
			assertEquals(expected[2], Theme.getPrimaryDarkRes());
			assertEquals(expected[3], Theme.getPrimaryVeryDarkRes());
			assertEquals(expected[4], Theme.getAccentRes());
			assertEquals(expected[5], Theme.getCardBackgroundRes());
			// callGetThemeResId gives the style id that applyTheme passed to the activity.
			assertEquals(expected[6], (int) shadowOf(activity).callGetThemeResId());
		}
	}
}
