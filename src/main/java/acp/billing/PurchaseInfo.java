package acp.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One verified purchase, read from the JSON purchase data whose "sku" names the item bought.
 */
public final class PurchaseInfo
{
	public final String sku;

	/**
	 * Throws JSONException when the data is not JSON or has no "sku" value.
	 */
	PurchaseInfo(String json) throws JSONException
	{
		sku = new JSONObject(json).getString("sku");
	}
}
