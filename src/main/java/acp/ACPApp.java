/*
 * Records launch statistics in the default shared preferences each time the process starts.
 * onCreate reads the stored count and dates, exposes the first-ever and previous launch times
 * through static getters, then writes back the incremented count and the current time. Both
 * getters return null until onCreate has run.
 */
package acp;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;

public class ACPApp extends Application
{
	private static int launchCount = 0;
	private static Date initialLaunchDate, lastLaunchDate;

	public static Date getInitialLaunchDate()
	{
		return initialLaunchDate;
	}

	public static Date getLastLaunchDate()
	{
		return lastLaunchDate;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		Log.d("ACPApp", "onCreate");

		long now = Calendar.getInstance().getTimeInMillis();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();

		//increment launch count
		launchCount = prefs.getInt("LAUNCH_COUNT", 0);
		// launchCount holds the count from before this launch, so the first launch reads 0, and
		// the third reads 2 and stores 3.
		editor.putInt("LAUNCH_COUNT", launchCount + 1);

		//update initial launch date if necessary
		initialLaunchDate = new Date(prefs.getLong("INITIAL_LAUNCH_DATE", now));
		if(launchCount == 0) editor.putLong("INITIAL_LAUNCH_DATE", now);

		//remember the previous launch date and store the current one
		lastLaunchDate = new Date(prefs.getLong("LAST_LAUNCH_DATE", now));
		editor.putLong("LAST_LAUNCH_DATE", now);

		editor.apply();
	}
}
