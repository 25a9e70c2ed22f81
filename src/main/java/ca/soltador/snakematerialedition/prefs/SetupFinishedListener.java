/*
 * Runs when billing setup for IAP_RemoveAdsActivity finishes. On success it starts the purchase
 * itself, using the activity's BillingHelper: it asks the billing service for a buy intent for the
 * stored SKU and launches that intent for a result. On failure it shows a Toast and finishes the
 * activity. Each error during the launch is reported to a PurchaseResultListener with a null
 * PurchaseInfo, and that listener closes the activity.
 */
package ca.soltador.snakematerialedition.prefs;

import acp.billing.BillingHelper;
import acp.billing.BillingResult;
import acp.billing.OnPurchaseFinishedListener;
import acp.billing.OnSetupFinishedListener;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.Toast;

final class SetupFinishedListener implements OnSetupFinishedListener
{
	SetupFinishedListener(IAP_RemoveAdsActivity activity, String sku)
	{
		this.activity = activity;
		this.sku = sku;
	}///////////////////////////////////////////////////////////////////////

	@Override
	public final void onSetupFinished(BillingResult result)
	{
		if (result.isSuccess())
		{
			// Purchase the item.
			final BillingHelper helper = activity.billingHelper;
			final OnPurchaseFinishedListener listener = new PurchaseResultListener(this);
			final String payload = "";
			// These checks and the async flag come before the service request; each path below
			// that does not launch the intent calls flagEndAsync to pair with this flag.
			helper.checkNotDisposed();
			helper.checkSetupDone("launchPurchaseFlow");
			helper.flagStartAsync("launchPurchaseFlow");
			// Both sides are fixed literals that differ, so this is false and the subscription
			// check is never reached; the else branch always runs.
			if ("inapp".equals("subs") && !helper.subscriptionsSupported)
			{
				BillingResult subsResult = new BillingResult(-1009, "Subscriptions are not available.");
				helper.flagEndAsync();
				listener.onPurchaseFinished(subsResult, null);
			}
			else
			{
				try
				{
					helper.logDebug("Constructing buy intent for " + sku + ", item type: inapp");
					Bundle buyBundle = helper.billingService.getBuyIntent(3, helper.context.getPackageName(), sku,
							"inapp", payload);
					int response = helper.getResponseCode(buyBundle);
					// Any nonzero code is treated as failure and passed on unchanged as the code
					// of the BillingResult.
					if (response != 0)
					{
						helper.logError("Unable to buy item, Error response: " + BillingHelper.describeResponse(response));
						helper.flagEndAsync();
						listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item"), null);
					}
					else
					{
						PendingIntent pendingIntent = (PendingIntent) buyBundle.getParcelable("BUY_INTENT");
						helper.logDebug("Launching buy intent for " + sku + ". Request code: 100000");
						// The request code, listener and item type are stored on the helper before
						// launching; the result arrives in IAP_RemoveAdsActivity.onActivityResult,
						// which passes it to helper.handleActivityResult.
						helper.requestCode = 100000;
						helper.purchaseListener = listener;
						helper.purchaseItemType = "inapp";
						activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 100000, new Intent(),
								0, 0, 0);
					}
				}
				catch (IntentSender.SendIntentException ex)
				{
					helper.logError("SendIntentException while launching purchase flow for sku " + sku);
					ex.printStackTrace();
					helper.flagEndAsync();
					listener.onPurchaseFinished(new BillingResult(-1004, "Failed to send intent."), null);
				}
				catch (RemoteException ex)
				{
					helper.logError("RemoteException while launching purchase flow for sku " + sku);
					ex.printStackTrace();
					helper.flagEndAsync();
					listener.onPurchaseFinished(
							new BillingResult(-1001, "Remote exception while starting purchase flow"), null);
				}
			}
		}
		else
		{
			// Handle our inability to get billing setup and returning the
			// user to the Prefs screen.
			Toast.makeText(activity, ("Error Purchasing: " + result.message), Toast.LENGTH_LONG).show();
			// If setup fails, no purchase is attempted; finishing returns the user to the activity
			// that launched this one.
			activity.finish();
		}
	}///////////////////////////////////////////////////////////////////////

	/**
	 * The purchase listener reads this field to show its Toast and to finish the activity; it
	 * reads sku to compare against the SKU that was bought.
	 */
	final IAP_RemoveAdsActivity activity;
	final String sku;
}
