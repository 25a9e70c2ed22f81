// Stand-in for the real Google Play services (not available here): the stand-in answers every
// request at once, so the callback gets the result as soon as it is set.
package com.google.android.gms.common.api;

public final class PendingResult<R extends Result> {
	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public void setResultCallback(ResultCallback<? super R> callback) {
		// Calls back before returning; the real one may call back later.
		callback.onResult(result);
	}
}
