/*
 * A Preference that, when tapped, starts IAP_RemoveAdsActivity for a result from the Activity that
 * hosts it; that activity runs the purchase flow. The host must be an Activity, because onClick
 * casts the preference's context to one.
 */
package ca.soltador.snakematerialedition.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;
import android.widget.Toast;

/**
 * This Preference exists as a way to transfer the user to the "PlayStore" Activity
 * so that the user can experience the PlayStore app's UI when purchasing.
 */
public final class Pref_IAP_RemoveAds extends Preference
{
	public Pref_IAP_RemoveAds(Context context)
	{
		super(context);
	}///////////////////////////////////////////////////////////////////////

	public Pref_IAP_RemoveAds(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}///////////////////////////////////////////////////////////////////////

	public Pref_IAP_RemoveAds(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}///////////////////////////////////////////////////////////////////////

	public Pref_IAP_RemoveAds(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected final void onClick()
	{
		// Throws ClassCastException if the preference was inflated with a Context that is not an
		// Activity.
		Activity activity = (Activity) getContext();
		// Both sides are fixed literals that differ, so equals returns false and the else branch
		// runs; the Toast is shown only if the first literal is changed to equal the second.
		if ("1.5.2".equals("ALPHA"))
		{
			Toast.makeText(activity, "This action is not supported in an ALPHA build.", Toast.LENGTH_LONG).show();
		}
		else
		{
			// The result comes back to the host's onActivityResult; in AppPrefsActivity that calls
			// setUpBilling again, so a completed purchase can hide the purchase entries.
			activity.startActivityForResult(new Intent(activity, IAP_RemoveAdsActivity.class), 0);
		}
		super.onClick();
	}///////////////////////////////////////////////////////////////////////

}
