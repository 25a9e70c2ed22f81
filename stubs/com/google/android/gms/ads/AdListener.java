// Stand-in for the real Google Play services ads library (not available here): what an AdView
// tells about its ad; the defaults do nothing.
package com.google.android.gms.ads;

/**
 * The real class also has onAdOpened and onAdClosed.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
