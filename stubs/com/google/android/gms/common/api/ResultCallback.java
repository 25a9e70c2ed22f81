// Stand-in for the real Google Play services (not available here): receives a PendingResult's
// answer.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
	void onResult(R result);
}
