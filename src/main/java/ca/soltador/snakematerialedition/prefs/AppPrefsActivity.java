package ca.soltador.snakematerialedition.prefs;

import acp.AppUtil;
import acp.billing.BillingHelper;
import acp.billing.BillingResult;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;

import ca.soltador.snakematerialedition.Theme;

/**
 * Preferences Activity
 */
public final class AppPrefsActivity extends PreferenceActivity
{
	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		// The theme must be set before super.onCreate, or the activity's window is created with
		// the default theme.
		Theme.initTheme(this);
		Theme.applyTheme(this);
		super.onCreate(savedInstanceState);

		// Set up billing (or reuse the billing helper) and check whether
		// the user has made a purchase.
		setUpBilling();
	}///////////////////////////////////////////////////////////////////////

	/**
	 * After returning from another activity, such as the purchase screen, purchases are checked
	 * again so the settings reflect a new purchase.
	 */
	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		setUpBilling();
	}///////////////////////////////////////////////////////////////////////

	@Override
	protected final void onDestroy()
	{
		if (billingHelper != null)
		{
			Log.d("AppPrefsActivity", "Disposing of IabHelper.");
			billingHelper.dispose();
			billingHelper = null;
		}
		super.onDestroy();
	}///////////////////////////////////////////////////////////////////////

	/**
	 * The helper is created once and reused; setup runs only until a setup result has been stored
	 * in inventory, after which only the purchase query repeats.
	 */
	private void setUpBilling()
	{
		if (billingHelper == null)
		{
			// The application context is used so the helper does not hold this activity.
			billingHelper = new BillingHelper(getApplicationContext(), AppUtil.getPublicKey(this));
		}
		
		if (inventory == null)
		{
			billingHelper.startSetup(new InventoryListener(this));
		}
		else
		{
			// Query if any IAP purchases were made.
			queryPurchases();
		}
	}///////////////////////////////////////////////////////////////////////

	/**
	 * This should ONLY be called if the inventory was previously obtained.
	 */
	final void queryPurchases()
	{
		// A failed setup result is kept, so later calls make no query and the settings fragment is
		// never shown for this activity.
		if (inventory.isSuccess())
		{
			billingHelper.queryInventory(new PurchaseQueryListener(this));
		}
	}///////////////////////////////////////////////////////////////////////

	// Member variables.
	private BillingHelper billingHelper;
	/**
	 * Holds the setup result, written by InventoryListener; non-null means setup has already
	 * finished.
	 */
	BillingResult inventory;
}
