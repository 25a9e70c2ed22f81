/*
 * Ties billing setup and the banner ad to the activity lifecycle. Resuming runs setupBilling,
 * which creates the helper once and runs setup until a setup result is stored; after that it only
 * queries purchases. The query lets AdRemovalCheckListener add or remove the banner through the
 * subclass's createAdView and removeAdView. Destroying the activity disposes of the helper and the
 * banner.
 */
package ca.soltador.snakematerialedition.activities;

import android.content.res.Configuration;
import android.util.Log;

import com.google.android.gms.ads.AdView;

public abstract class BaseAdActivity
		extends BaseActivity {

	AdView adView;
	private acp.billing.BillingHelper billingHelper;
	/**
	 * Holds the setup result set by AdSetupListener, not a purchase list; it stays null until
	 * setup reports.
	 */
	acp.billing.BillingResult inventory;


	private void setupBilling() {

		if(null == billingHelper){
			billingHelper = new acp.billing.BillingHelper(getApplicationContext(), acp.AppUtil.getPublicKey(this));
		}

		if(null == inventory){
			billingHelper.startSetup(new AdSetupListener(this));
		}else{
			queryInventory();
		}
	}

	/**
	 * Must only run once inventory is non-null; after a failed setup result no query is made.
	 */
	final void queryInventory(){
		if(inventory.isSuccess())
			billingHelper.queryInventory(new AdRemovalCheckListener(this));
	}

	protected abstract AdView createAdView();

	protected abstract void removeAdView(AdView ad);
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setupBilling();
	}

	@Override
	protected void onDestroy() {
		if (billingHelper != null) {
			Log.d(BaseAdActivity.class.getSimpleName(), "Disposing of IabHelper.");
			billingHelper.dispose();
			billingHelper = null;
		}

		if(null != adView){
			Log.d(BaseAdActivity.class.getSimpleName(), "Destroying of AdView.");
			adView.destroy();
			adView = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		setupBilling();
		if (adView != null)
			adView.resume();
	}
}
