package acp.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import store.billing.IBillingService;

/**
 * The app's client of the store's billing service: it binds to the service, asks whether billing
 * is supported, queries the owned purchases and reads back the result of a purchase flow. A
 * purchase counts only when its signature verifies against the public key given here; an empty
 * key verifies none.
 */
public final class BillingHelper implements ServiceConnection
{
	private static final String TAG = "BillingHelper";
	/**
	 * describeResponse prints this as 0 and BillingResult.isSuccess tests for 0, so the two must
	 * agree.
	 */
	private static final int OK = IBillingService.RESPONSE_OK;
	// The helper's own codes; the purchase flow's callers use -1001, -1004 and -1009 too.
	private static final int BILLING_UNAVAILABLE = -1000;
	private static final int REMOTE_EXCEPTION = -1001;
	private static final int BAD_RESPONSE = -1002;
	private static final int CANCELED = -1003;
	private static final int SEND_INTENT_FAILED = -1004;
	private static final int VERIFICATION_FAILED = -1005;
	private static final int SUBSCRIPTIONS_UNAVAILABLE = -1009;

	public final Context context;
	/**
	 * Null until the service connects and again after dispose. Any call through it can throw
	 * RemoteException.
	 */
	public IBillingService billingService;
	/**
	 * Meaningful only after setup succeeded. It stays false when the subs check fails.
	 */
	public boolean subscriptionsSupported;
	// The running purchase flow, set by its caller so handleActivityResult can claim the result.
	public int requestCode;
	public OnPurchaseFinishedListener purchaseListener;
	public String purchaseItemType;

	private final String publicKey;
	private OnSetupFinishedListener setupListener;
	/**
	 * bound records that unbindService is owed. disposed is never cleared, so a disposed helper
	 * cannot be reused.
	 */
	private boolean bound, setupDone, disposed;
	/**
	 * Name of the running asynchronous operation, or null when none runs; only one may run at a
	 * time.
	 */
	private String asyncOperation;

	/**
	 * publicKey is the base64 X.509 RSA key that purchase signatures are checked with.
	 */
	public BillingHelper(Context context, String publicKey)
	{
		this.context = context;
		this.publicKey = publicKey;
	}

	/**
	 * Labels a response code as "code:name" for logs and messages. Codes without a case fall to
	 * "code:Unknown" rather than failing.
	 */
	public static String describeResponse(int response)
	{
		switch (response)
		{
			case OK: return "0:OK";
			case IBillingService.RESPONSE_ITEM_UNAVAILABLE: return response + ":Item Unavailable";
			case BILLING_UNAVAILABLE: return response + ":Billing Unavailable";
			case REMOTE_EXCEPTION: return response + ":Remote Exception";
			case BAD_RESPONSE: return response + ":Bad Response";
			case CANCELED: return response + ":Canceled";
			case SEND_INTENT_FAILED: return response + ":Send Intent Failed";
			case VERIFICATION_FAILED: return response + ":Verification Failed";
			case SUBSCRIPTIONS_UNAVAILABLE: return response + ":Subscriptions Unavailable";
			default: return response + ":Unknown";
		}
	}

	/**
	 * Binds to the billing service; the listener hears the result once the service answers, or at
	 * once when there is no service to bind to.
	 */
	public void startSetup(OnSetupFinishedListener listener)
	{
		checkNotDisposed();
		setupListener = listener;
		Intent intent = new Intent(IBillingService.BIND_ACTION).setPackage(IBillingService.SERVICE_PACKAGE);
		// When this returns false, onServiceConnected never runs, so the listener must be told
		// here instead.
		bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
		if (!bound)
		{
			listener.onSetupFinished(new BillingResult(BILLING_UNAVAILABLE, "Billing unavailable."));
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder)
	{
		// A connection that arrives after dispose is ignored, so no listener hears from a disposed
		// helper.
		if (disposed) return;
		billingService = IBillingService.Stub.asInterface(binder);
		if (billingService == null)
		{
			setupListener.onSetupFinished(new BillingResult(BILLING_UNAVAILABLE, "Billing unavailable."));
			return;
		}
		BillingResult result;
		try
		{
			// The same first argument 3 goes to every service call here; keep them in step. In-app
			// support is required; subscription support is only recorded.
			int response = billingService.isBillingSupported(3, context.getPackageName(), "inapp");
			if (response == OK)
			{
				subscriptionsSupported = billingService.isBillingSupported(3, context.getPackageName(), "subs") == OK;
				// Setup counts as done only here, and queryInventory refuses to run before it.
				setupDone = true;
				result = new BillingResult(OK, "Setup successful.");
			}
			else
			{
				result = new BillingResult(response, "Billing not supported: " + describeResponse(response));
			}
		}
		catch (RemoteException e)
		{
			// setupDone stays false, so a later query throws instead of calling a failed service.
			result = new BillingResult(REMOTE_EXCEPTION, "Remote exception while setting up billing.");
		}
		setupListener.onSetupFinished(result);
	}

	/**
	 * Nothing to do: calls on a service that went away throw RemoteException and are reported so.
	 */
	@Override
	public void onServiceDisconnected(ComponentName name)
	{
	}

	/**
	 * Asks the service for the owned in-app items and hands on those whose signature verifies.
	 */
	public void queryInventory(OnPurchasesQueriedListener listener)
	{
		checkNotDisposed();
		checkSetupDone("queryInventory");
		PurchaseInventory inventory = new PurchaseInventory();
		BillingResult result;
		try
		{
			Bundle owned = billingService.getPurchases(3, context.getPackageName(), "inapp");
			ArrayList<String> data = owned.getStringArrayList(IBillingService.PURCHASE_DATA_LIST);
			ArrayList<String> signatures = owned.getStringArrayList(IBillingService.SIGNATURE_LIST);
			int response = getResponseCode(owned);
			// Data and signatures are paired by index, so unequal lengths reject the whole answer.
			// A missing list under an OK code is reported as BAD_RESPONSE, not as success.
			if (response != OK || data == null || signatures == null || data.size() != signatures.size())
			{
				result = new BillingResult(response == OK ? BAD_RESPONSE : response, "Error querying owned items.");
			}
			else
			{
				// A purchase that fails verification is only logged and left out; the query still
				// reports success.
				for (int i = 0; i < data.size(); i++)
				{
					PurchaseInfo purchase = verifiedPurchase(data.get(i), signatures.get(i));
					if (purchase != null) inventory.add(purchase);
				}
				result = new BillingResult(OK, "Inventory query successful.");
			}
		}
		catch (RemoteException e)
		{
			result = new BillingResult(REMOTE_EXCEPTION, "Remote exception while querying owned items.");
		}
		// The listener always gets an inventory, which is empty on any error.
		listener.onPurchasesQueried(result, inventory);
	}

	/**
	 * Claims the result of the running purchase flow (its request code) and reports the purchase,
	 * which counts only when its signature verifies. Other results are not claimed.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only the current flow's request code with a listener still waiting is claimed. The
		// listener is cleared first, so a repeated result is not reported twice.
		if (requestCode != this.requestCode || purchaseListener == null) return false;
		OnPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		// Every claimed result ends the async flag, even a failed one, so another operation may
		// start.
		flagEndAsync();
		BillingResult result;
		PurchaseInfo purchase = null;
		// Any result code other than RESULT_OK, including an error, is reported as a cancel.
		if (resultCode != Activity.RESULT_OK || data == null)
		{
			result = new BillingResult(CANCELED, "Purchase canceled.");
		}
		else
		{
			purchase = verifiedPurchase(data.getStringExtra(IBillingService.PURCHASE_DATA),
					data.getStringExtra(IBillingService.PURCHASE_SIGNATURE));
			result = (purchase == null) ? new BillingResult(VERIFICATION_FAILED, "Purchase signature verification failed.")
					: new BillingResult(OK, "Purchase successful.");
		}
		listener.onPurchaseFinished(result, purchase);
		return true;
	}

	public void dispose()
	{
		// Unbinds only when binding succeeded. Calling dispose twice is harmless because bound is
		// cleared.
		if (bound)
		{
			context.unbindService(this);
			bound = false;
		}
		disposed = true;
		setupDone = false;
		billingService = null;
		setupListener = null;
		purchaseListener = null;
	}

	/**
	 * The response code of a service answer; an answer without one is a bad response.
	 */
	public int getResponseCode(Bundle answer)
	{
		// A missing code defaults to BAD_RESPONSE, so an empty Bundle never reads as success.
		return (answer == null) ? BAD_RESPONSE : answer.getInt(IBillingService.RESPONSE_CODE, BAD_RESPONSE);
	}

	public void checkNotDisposed()
	{
		if (disposed) throw new IllegalStateException("BillingHelper was disposed of.");
	}

	public void checkSetupDone(String operation)
	{
		if (!setupDone) throw new IllegalStateException("BillingHelper is not set up; cannot " + operation);
	}

	/**
	 * Throws instead of queueing, because a second operation while one runs is a caller error.
	 */
	public void flagStartAsync(String operation)
	{
		if (asyncOperation != null)
		{
			throw new IllegalStateException("Cannot start " + operation + " while " + asyncOperation + " runs.");
		}
		asyncOperation = operation;
	}

	public void flagEndAsync()
	{
		asyncOperation = null;
	}

	public void logDebug(String message)
	{
		Log.d(TAG, message);
	}

	public void logError(String message)
	{
		Log.e(TAG, message);
	}

	/**
	 * The purchase in the JSON data when the signature is a SHA1withRSA signature of it under the
	 * public key; otherwise null.
	 */
	private PurchaseInfo verifiedPurchase(String data, String signature)
	{
		// A missing data or signature string counts as unverified and yields null, not an
		// exception.
		if (TextUtils.isEmpty(publicKey) || data == null || signature == null)
		{
			logError("Purchase not verified: no public key or no signed data.");
			return null;
		}
		try
		{
			// The key is decoded and parsed again on every call. Bad base64 raises
			// IllegalArgumentException and a bad key raises GeneralSecurityException; both end in
			// null.
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
			// The signature covers the exact UTF-8 bytes of the JSON string, so the string must
			// reach here unaltered.
			verifier.update(data.getBytes(StandardCharsets.UTF_8));
			if (verifier.verify(Base64.decode(signature, Base64.DEFAULT)))
			{
				// A verified purchase whose JSON has no "sku" still fails here through
				// JSONException.
				return new PurchaseInfo(data);
			}
			logError("Purchase signature verification failed.");
		}
		catch (GeneralSecurityException | IllegalArgumentException | JSONException e)
		{
			logError("Purchase not verified: " + e);
		}
		return null;
	}
}
