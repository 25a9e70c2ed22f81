/*
 * Robolectric checks of app start-up. The splash screen, given a second of main-looper time,
 * starts MainMenuActivity, and that menu shows its four buttons. Each public field of DrawableIds
 * must equal the R.mipmap field of the same name.
 */
package ca.soltador.snakematerialedition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ca.soltador.snakematerialedition.activities.MainMenuActivity;
import ca.soltador.snakematerialedition.activities.SplashScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void splashLeadsToMainMenuWithItsFourButtons() {
		Devices.registerBilling();
		final Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// Runs main-looper work due within one second, so the splash's delayed start of the next
		// activity is recorded.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		final Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
		// Builds the menu from the very intent the splash started, so anything the splash put in
		// it reaches the menu.
		final Activity menu = Robolectric.buildActivity(MainMenuActivity.class, next).setup().get();
		for (int id : new int[] {R.id.btn_play, R.id.btn_google_play, R.id.btn_acp_apps, R.id.btn_settings}) {
			assertTrue(menu.findViewById(id) instanceof Button);
			assertTrue(menu.findViewById(id).isShown());
		}
	}

	@Test
	public void drawableIdsPinTheGeneratedMipmapIds() throws Exception {
		for (java.lang.reflect.Field pinned : DrawableIds.class.getFields()) {
			assertEquals(pinned.getName(), R.mipmap.class.getField(pinned.getName()).getInt(null), pinned.getInt(null));
		}
		// Thirty fields on both sides, with every pinned name found in R.mipmap, means the match
		// is one to one and no mipmap lacks a pin.
		assertEquals(30, DrawableIds.class.getFields().length);
		assertEquals(30, R.mipmap.class.getFields().length);
	}
}
