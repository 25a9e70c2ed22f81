/*
 * Counts launches for each concrete activity class in the default shared preferences, keyed by the
 * subclass's simple name, before any subclass code runs.
 */
package ca.soltador.snakematerialedition.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

public abstract class BaseActivity extends Activity {
	SharedPreferences prefs;
	LaunchCounter launchCounter;
	final String activityName;

	public BaseActivity() {
		activityName = this.getClass().getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The stored value has the form count,limit. With nothing stored, "0,15" gives a count of
		// 0 and "1,15" is written back, so the limit is rewritten as 15 each time.
		launchCounter = new LaunchCounter(this, prefs.getString(activityName, "0,15"));
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString(activityName, (launchCounter.count+1) + ",15").apply();
	}


}
