/*
 * Receives the billing setup result for AppPrefsActivity, stores it in the activity's inventory
 * field, and then asks the activity to query purchases.
 */
package ca.soltador.snakematerialedition.prefs;

import acp.billing.BillingResult;
import acp.billing.OnSetupFinishedListener;

final class InventoryListener implements OnSetupFinishedListener
{
	InventoryListener(AppPrefsActivity activity)
	{
		this.activity = activity;
	}///////////////////////////////////////////////////////////////////////

	@Override
	public final void onSetupFinished(BillingResult inventory)
	{
		// Must be set first, because queryPurchases reads it.
		activity.inventory = inventory;
		activity.queryPurchases();
	}///////////////////////////////////////////////////////////////////////

	final AppPrefsActivity activity;
}
