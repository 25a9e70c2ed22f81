/*
 * Callback for a claimed purchase result; the purchase is null unless verified.
 */
package acp.billing;

public interface OnPurchaseFinishedListener
{
	void onPurchaseFinished(BillingResult result, PurchaseInfo info);
}
