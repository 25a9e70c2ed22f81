// Stand-in for the real Google Play services (not available here): the answer to a request.
package com.google.android.gms.common.api;

/**
 * No getStatus() here; the real Result declares one.
 */
public interface Result {
}
