package acp.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The verified purchases the player owns, by sku.
 */
public final class PurchaseInventory
{
	private final Map<String, PurchaseInfo> purchases = new HashMap<String, PurchaseInfo>();

	void add(PurchaseInfo purchase)
	{
		// A second purchase with the same sku replaces the first. Ownership is tracked per sku and
		// not counted.
		purchases.put(purchase.sku, purchase);
	}

	public boolean hasPurchase(String sku)
	{
		return purchases.containsKey(sku);
	}
}
