// Stand-in: the store's billing service interface (an AIDL-style binder interface), written for this
// project from what acp.billing.BillingHelper calls; it is not the store's own code.
package store.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBillingService extends IInterface
{
	/** The service is reached with new Intent(BIND_ACTION).setPackage(SERVICE_PACKAGE). */
	String BIND_ACTION = "store.billing.BIND";
	String SERVICE_PACKAGE = "store.billing";

	/** Keys of the answers' Bundles and of a finished purchase's Intent extras. */
	String RESPONSE_CODE = "RESPONSE_CODE";
	String PURCHASE_DATA_LIST = "PURCHASE_DATA_LIST";
	String SIGNATURE_LIST = "SIGNATURE_LIST";
	String PURCHASE_DATA = "PURCHASE_DATA";
	String PURCHASE_SIGNATURE = "PURCHASE_SIGNATURE";

	int RESPONSE_OK = 0;
	int RESPONSE_ITEM_UNAVAILABLE = 1;

	/** RESPONSE_OK when the given item type ("inapp", "subs") can be bought. */
	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	/** RESPONSE_CODE, and PURCHASE_DATA_LIST (JSON) with SIGNATURE_LIST (base64) of owned items. */
	Bundle getPurchases(int apiVersion, String packageName, String type) throws RemoteException;

	/** RESPONSE_CODE, and on RESPONSE_OK a BUY_INTENT PendingIntent for the store's buy screen. */
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
			throws RemoteException;

	abstract class Stub extends Binder implements IBillingService
	{
		private static final String DESCRIPTOR = "store.billing.IBillingService";

		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}

		/** The service behind a binder; null for no binder or one this stand-in does not serve. */
		public static IBillingService asInterface(IBinder binder)
		{
			IInterface local = (binder == null) ? null : binder.queryLocalInterface(DESCRIPTOR);
			return (local instanceof IBillingService) ? (IBillingService) local : null;
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}
	}
}
