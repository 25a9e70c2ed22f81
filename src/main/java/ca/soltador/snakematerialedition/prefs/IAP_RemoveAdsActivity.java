package ca.soltador.snakematerialedition.prefs;

import acp.AppUtil;
import acp.billing.BillingHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import ca.soltador.snakematerialedition.R;

/**
 * This Activity exists as a way to transfer the user to the "PlayStore" Activity
 * so that the user can experience the PlayStore app's UI when purchasing.
 */
public final class IAP_RemoveAdsActivity extends Activity
{
	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final String sku = getString(R.string.sku_no_ads);

		// Start billing
		disposeBilling();
		billingHelper = new BillingHelper(this, AppUtil.getPublicKey(this));
		// The purchase flow starts from SetupFinishedListener once setup completes, not here.
		billingHelper.startSetup(new SetupFinishedListener(this, sku));
	}///////////////////////////////////////////////////////////////////////

	@Override
	protected final void onDestroy()
	{
		disposeBilling();
		super.onDestroy();
	}///////////////////////////////////////////////////////////////////////

	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.d("IAP_RemoveAdsActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// Only results the billing helper claims are consumed; anything else goes to the default
		// handling.
		if (billingHelper != null && billingHelper.handleActivityResult(requestCode, resultCode, data))
		{
			// We handled the activity result.
			Log.d("IAP_RemoveAdsActivity", "onActivityResult handled by IABUtil.");

		}
		else
		{
			// Not a billing result, pass it on.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}///////////////////////////////////////////////////////////////////////

	private void disposeBilling()
	{
		if (billingHelper != null)
		{
			billingHelper.dispose();
			billingHelper = null;
		}
	}///////////////////////////////////////////////////////////////////////

	// Member variables.
	BillingHelper billingHelper;
}
