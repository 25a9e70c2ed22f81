package acp.billing;

/**
 * The outcome of a billing step: a response code (0 is success) and a message for the user.
 */
public final class BillingResult
{
	private final int response;
	public final String message;

	public BillingResult(int response, String message)
	{
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess()
	{
		// Any nonzero code is a failure, including all of the helper's negative ones.
		return response == 0;
	}
}
