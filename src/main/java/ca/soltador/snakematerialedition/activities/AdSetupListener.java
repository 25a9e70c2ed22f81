package ca.soltador.snakematerialedition.activities;

final class AdSetupListener implements acp.billing.SetupListener {
	final BaseAdActivity activity;

	AdSetupListener(final BaseAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onHelperReady(final acp.billing.IabResult inventory) {
		// The setup result is stored before the query, because queryInventory reads it.
		activity.inventory = inventory;
		activity.queryInventory();
	}
}
