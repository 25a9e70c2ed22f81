/*
 * Once billing setup finishes, stores the setup result on the activity so later setupBilling calls
 * skip setup, then starts the purchase query.
 */
package ca.soltador.snakematerialedition.activities;

final class AdSetupListener implements acp.billing.OnSetupFinishedListener {
	final BaseAdActivity activity;

	AdSetupListener(final BaseAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSetupFinished(final acp.billing.BillingResult inventory) {
		activity.inventory = inventory;
		activity.queryInventory();
	}
}
