package ca.soltador.snakematerialedition.prefs;

import acp.billing.BillingResult;
import acp.billing.OnPurchasesQueriedListener;
import acp.billing.PurchaseInventory;

import android.os.Bundle;

import ca.soltador.snakematerialedition.R;

final class PurchaseQueryListener implements OnPurchasesQueriedListener
{
	PurchaseQueryListener(AppPrefsActivity activity)
	{
		this.activity = activity;
	}///////////////////////////////////////////////////////////////////////

	@Override
	public final void onPurchasesQueried(BillingResult result, PurchaseInventory purchases)
	{
		// Create a Bundle with the needed extras for the SettingsFragment.
		final SettingsFragment fragment = new SettingsFragment();
		final Bundle bundle = new Bundle();

		// Only fill in the extras if the query succeeded.
		if (result.isSuccess())
		{
			boolean iap_result = true;

			// Check for the removal of ads purchase.
			if (purchases.hasPurchase(activity.getString(R.string.sku_no_ads)))
			{
				bundle.putBoolean("KEY_REMOVE_ADS_PURCHASE", true);
			}
			else
			{
				iap_result = false;
			}

			// Only true when every checked purchase is owned; with only the no-ads SKU it mirrors
			// that purchase.
			bundle.putBoolean("KEY_APP_UPGRADE_CATA", iap_result);
		}

		fragment.setArguments(bundle);
		// Replacing the whole content shows the settings only after the query finishes; each query
		// builds a fresh fragment.
		activity.getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}///////////////////////////////////////////////////////////////////////

	final AppPrefsActivity activity;
}
