/*
 * Starts the activity of the given class from the given activity, without extras.
 */
package acp;

import android.app.Activity;
import android.content.Intent;

public final class Navigator
{
	public static void startActivity(Activity activity, Class clazz)
	{
		Intent intent = new Intent(activity, clazz);
		activity.startActivity(intent);
	}
}
