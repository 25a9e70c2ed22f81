package acp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ca.soltador.snakematerialedition.R;

/**
 * Static helpers only; nothing here keeps state between calls.
 */
public final class AppUtil
{
	/**
	 * The billing public key (base64 X.509) from resources. It ships empty, and an empty key
	 * verifies no purchase.
	 */
	public static String getPublicKey(Context context)
	{
		return context.getString(R.string.billing_public_key);
	}

	/**
	 * Opens the app's page in the store.
	 */
	public static void viewAppPage(Activity activity)
	{
		// The store page is chosen by this app's own package name.
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
	}
}
