/*
 * Applies an inventory query to the ad banner. A successful query that owns the no-ads SKU
 * removes, destroys and forgets the activity's ad view; otherwise a banner is created if none
 * exists. A failed query leaves the ad state untouched.
 */
package ca.soltador.snakematerialedition.activities;

import ca.soltador.snakematerialedition.R;

final class AdRemovalCheckListener implements acp.billing.OnPurchasesQueriedListener {
	final BaseAdActivity activity;

	AdRemovalCheckListener(final BaseAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPurchasesQueried(final acp.billing.BillingResult result, final acp.billing.PurchaseInventory inventory) {
		if (result.isSuccess()) {
			if (inventory.hasPurchase(activity.getString(R.string.sku_no_ads))) {
				if (activity.adView != null) {
					activity.removeAdView(activity.adView);
					activity.adView.destroy();
					activity.adView = null;
				}
			} else {

				if (activity.adView == null) {
					// createAdView can return null, in which case the next successful query tries
					// again.
					activity.adView = activity.createAdView();
				}
			}
		}
	}

	
}
