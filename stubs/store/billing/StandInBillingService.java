// Stand-in for the store's billing service: it answers for a player who has paid nothing. Billing
// is supported, no purchase is owned and a buy request does not go through (a response code that
// is not OK and no PendingIntent). Only a test's own call to addPurchase makes it report a purchase.
package store.billing;

import android.os.Bundle;

import java.util.ArrayList;

public final class StandInBillingService extends IBillingService.Stub
{
	private final ArrayList<String> purchaseData = new ArrayList<String>();
	private final ArrayList<String> signatures = new ArrayList<String>();

	/** For tests only: getPurchases reports this purchase (JSON) with its base64 signature from now on. */
	public void addPurchase(String data, String signature)
	{
		purchaseData.add(data);
		signatures.add(signature);
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type)
	{
		return RESPONSE_OK;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type)
	{
		Bundle owned = new Bundle();
		owned.putInt(RESPONSE_CODE, RESPONSE_OK);
		owned.putStringArrayList(PURCHASE_DATA_LIST, new ArrayList<String>(purchaseData));
		owned.putStringArrayList(SIGNATURE_LIST, new ArrayList<String>(signatures));
		return owned;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
	{
		Bundle refused = new Bundle();
		refused.putInt(RESPONSE_CODE, RESPONSE_ITEM_UNAVAILABLE);
		return refused;
	}
}
