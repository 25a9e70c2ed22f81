// Stand-in for the real Google Play services ads library (not available here): an ad request
// with nothing in it, made by its Builder.
package com.google.android.gms.ads;

public final class AdRequest {
	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
