/*
 * Hears queryInventory's result; the inventory is empty, not null, on failure.
 */
package acp.billing;

public interface OnPurchasesQueriedListener
{
	void onPurchasesQueried(BillingResult result, PurchaseInventory purchases);
}
