// Stand-in for the real Google Play services ads library (not available here): a banner size
// token that AdView accepts and ignores.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
