/*
 * Chooses a light or dark palette from the default shared preferences and records the matching
 * color, drawable and style resource IDs in static fields. initTheme must run first; applyTheme
 * and the getters only read what it stored. Until it runs, the color fields hold 0xFFFF00FF,
 * cardBackgroundRes holds 0 and themeId holds 0. ThemeColors.load reads these getters to build the
 * float colors used in rendering.
 */
package ca.soltador.snakematerialedition;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class Theme {
	
	/**
	 * Each of these holds 0xFFFF00FF until initTheme overwrites it with a resource ID.
	 */
	private static int primaryLightRes     = 0xFFFF00FF;
	private static int primaryRes          = 0xFFFF00FF;
	private static int primaryDarkRes      = 0xFFFF00FF;
	private static int primaryVeryDarkRes  = 0xFFFF00FF;
	private static int accentRes           = 0xFFFF00FF;
	private static int cardBackgroundRes;
	
	/**
	 * A value of 0 means initTheme has not yet picked a theme.
	 */
	private static int themeId;
	
	public static void initTheme(Context context) {
		
		// Only the first call reads preferences, so later calls keep the first choice even if the
		// "app_color_theme" setting has since changed.
		if ( themeId == 0 ) {
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			
			String prefValue = prefs.getString("app_color_theme", "0");
			
			// The stored string is used as an index into ThemeIds.values(). The default "0" picks
			// the first entry. A non-numeric string throws NumberFormatException, and an index
			// past the end throws ArrayIndexOutOfBoundsException.
			themeId = ThemeIds.values()[ Integer.parseInt(prefValue) ];
			
			// Any theme other than DARK gets the light palette.
			if ( themeId == ThemeIds.DARK ) { // Dark
				primaryLightRes     = R.color.dark_primary_light;
				primaryRes          = R.color.dark_primary;
				primaryDarkRes      = R.color.dark_primary_dark;
				primaryVeryDarkRes  = R.color.dark_primary_very_dark;
				accentRes           = R.color.dark_accent;
				cardBackgroundRes   = R.drawable.background_primary_card_dark;
			}
			else { // Light
				primaryLightRes     = R.color.primary_light;
				primaryRes          = R.color.primary;
				primaryDarkRes      = R.color.primary_dark;
				primaryVeryDarkRes  = R.color.primary_very_dark;
				accentRes           = R.color.accent;
				cardBackgroundRes   = R.drawable.background_primary_card;
			}
		}
	}
	
	/**
	 * Reads themeId, so it should follow initTheme. Android applies setTheme only to views
	 * inflated after the call, so it belongs before the activity sets its content view.
	 */
	public static void applyTheme(Activity activity) {
		if ( themeId == ThemeIds.DARK ) {
			activity.setTheme(R.style.AppTheme_Dark);
		}
		else {
			activity.setTheme(R.style.AppTheme);
		}
	}
	
	public static int getPrimaryLightRes() {
		return primaryLightRes;
	}
	
	public static int getPrimaryRes() {
		return primaryRes;
	}
	
	public static int getPrimaryDarkRes() {
		return primaryDarkRes;
	}
	
	public static int getPrimaryVeryDarkRes() {
		return primaryVeryDarkRes;
	}
	
	public static int getAccentRes() {
		return accentRes;
	}
	
	public static int getCardBackgroundRes() {
		return cardBackgroundRes;
	}
	
}
