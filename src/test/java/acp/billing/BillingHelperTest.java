/*
 * Tests BillingHelper without a store under Robolectric. Purchase-flow results are fed straight
 * into handleActivityResult, signed with TestKey's generated pair, and what the listener hears is
 * caught in the result and purchase fields. The other tests check the naming of response codes and
 * that setup fails with no billing service.
 */
package acp.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import store.billing.IBillingService;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {

	/**
	 * Last values the purchase listener heard; the loop clears result before each case so a stale
	 * message cannot pass.
	 */
	private BillingResult result;
	private PurchaseInfo purchase;

	/** What the purchase flow's listener hears for a result returned with this data and signature. */
	private boolean finish(String key, int resultCode, String data, String signature) {
		final BillingHelper helper = new BillingHelper(RuntimeEnvironment.getApplication(), key);
		helper.requestCode = 7;
		helper.purchaseListener = (r, p) -> { result = r; purchase = p; };
		final Intent intent = new Intent().putExtra(IBillingService.PURCHASE_DATA, data)
				.putExtra(IBillingService.PURCHASE_SIGNATURE, signature);
		// Request code 8 is not the running flow's 7, so it goes unclaimed and leaves the listener
		// in place for the real call that follows.
		assertFalse(helper.handleActivityResult(8, resultCode, intent));
		return helper.handleActivityResult(7, resultCode, intent);
	}

	@Test
	public void aPurchaseCountsOnlyWhenItsSignatureVerifiesAgainstTheKey() throws Exception {
		final String signature = TestKey.sign(TestKey.NO_ADS);
		assertTrue(finish(TestKey.publicKey(), Activity.RESULT_OK, TestKey.NO_ADS, signature));
		assertTrue(result.isSuccess());
		assertEquals("no_ads", purchase.sku);

		// Each bad case must end in the same verification failure: the empty key, data altered
		// after signing, a signature that cannot be decoded or verified, and a valid signature
		// over JSON that holds no purchase object.
		for (String[] bad : new String[][] {
				{"", TestKey.NO_ADS, signature},                        // the shipped, empty key
				{TestKey.publicKey(), "{\"sku\":\"other\"}", signature}, // data changed after signing
				{TestKey.publicKey(), TestKey.NO_ADS, "not base64!"},
				{TestKey.publicKey(), "[]", TestKey.sign("[]")}}) {     // signed, but no purchase in it
			result = null;
			finish(bad[0], Activity.RESULT_OK, bad[1], bad[2]);
			assertEquals("Purchase signature verification failed.", result.message);
			assertNull(purchase);
		}
		// A canceled result is reported as canceled even though the intent carries validly signed
		// data.
		finish(TestKey.publicKey(), Activity.RESULT_CANCELED, TestKey.NO_ADS, signature);
		assertEquals("Purchase canceled.", result.message);
	}

	@Test
	public void responseCodesAndTheirNames() {
		final BillingHelper helper = new BillingHelper(RuntimeEnvironment.getApplication(), "");
		assertEquals(-1002, helper.getResponseCode(null));
		assertEquals(-1002, helper.getResponseCode(new Bundle()));
		final Bundle answer = new Bundle();
		answer.putInt(IBillingService.RESPONSE_CODE, 1);
		assertEquals(1, helper.getResponseCode(answer));
		assertEquals("0:OK", BillingHelper.describeResponse(0));
		assertEquals("1:Item Unavailable", BillingHelper.describeResponse(1));
		assertEquals("-1005:Verification Failed", BillingHelper.describeResponse(-1005));
		assertEquals("42:Unknown", BillingHelper.describeResponse(42));
	}

	@Test
	public void setupWithoutABillingServiceFails() {
		// Whether Robolectric refuses the bind or connects with a null binder, the listener hears
		// Billing unavailable. Idling the main looper lets any posted connection callback run
		// before the asserts.
		new BillingHelper(RuntimeEnvironment.getApplication(), "").startSetup(r -> result = r);
		ShadowLooper.idleMainLooper();
		assertFalse(result.isSuccess());
		assertEquals("Billing unavailable.", result.message);
	}
}
