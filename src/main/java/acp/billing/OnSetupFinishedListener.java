/*
 * Hears the setup outcome, from startSetup when binding fails, else onServiceConnected.
 */
package acp.billing;

public interface OnSetupFinishedListener
{
	void onSetupFinished(BillingResult result);
}
