/*
 * Receives the outcome of the purchase flow that SetupFinishedListener started. It shows a Toast
 * that describes the outcome and then finishes IAP_RemoveAdsActivity, so control returns to the
 * activity that launched it.
 */
package ca.soltador.snakematerialedition.prefs;

import acp.billing.BillingResult;
import acp.billing.OnPurchaseFinishedListener;
import acp.billing.PurchaseInfo;

import android.widget.Toast;

final class PurchaseResultListener implements OnPurchaseFinishedListener
{
	PurchaseResultListener(SetupFinishedListener launcher)
	{
		this.launcher = launcher;
	}///////////////////////////////////////////////////////////////////////

	@Override
	public final void onPurchaseFinished(BillingResult result, PurchaseInfo info)
	{
		final String message;
		if (result.isSuccess())
		{
			// A successful purchase of any SKU other than the one requested is still reported, but
			// with a different message.
			if (info.sku.equals(launcher.sku))
			{
				message = "Purchase successful. Thank You!\nSKU: " + info.sku;
			}
			else
			{
				message = "UH-OH! Purchase successful however this SKU (" + info.sku +
						") was not expected here.";
			}
		}
		else
		{
			// The failure paths in SetupFinishedListener pass a null info, so this branch must
			// read only result.
			message = "Error Purchasing: " + result.message;
		}

		Toast.makeText(launcher.activity, message, Toast.LENGTH_LONG).show();
		launcher.activity.finish();
	}///////////////////////////////////////////////////////////////////////

	final SetupFinishedListener launcher;
}
