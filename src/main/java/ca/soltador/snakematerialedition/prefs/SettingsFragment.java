package ca.soltador.snakematerialedition.prefs;

import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.soltador.snakematerialedition.R;
import ca.soltador.snakematerialedition.Theme;

/**
 * App Settings Fragment
 */
public final class SettingsFragment extends PreferenceFragment
{
	/**
	 * settings come from the arguments, which must be set before the fragment is added; the
	 * system keeps them when it makes the fragment anew.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		settings = getArguments();
		addPreferencesFromResource(R.xml.preferences_graphics);
		addPreferencesFromResource(R.xml.preferences_game_settings);
		addPreferencesFromResource(R.xml.preferences_app_settings);

		// Check if purchase category should be visible and display it.
		if (!settings.getBoolean("KEY_APP_UPGRADE_CATA", false))
		{
			addPreferencesFromResource(R.xml.preferences_app_upgrades_category);
		}
		if (!settings.getBoolean("KEY_REMOVE_ADS_PURCHASE", false))
		{
			addPreferencesFromResource(R.xml.preferences_ads_remover);
		}

		// Finally add support last
		addPreferencesFromResource(R.xml.preferences_support);
	}///////////////////////////////////////////////////////////////////////

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// Below Lollipop the fragment view gets the darker primary colour as background, since the
		// theme does not supply it there.
		if (Build.VERSION.SDK_INT < 21)
		{
			if (v != null)
			{
				v.setBackgroundColor(getResources().getColor(Theme.getPrimaryDarkRes()));
			}
		}
		return v;
	}///////////////////////////////////////////////////////////////////////

	Bundle settings;
}
