// Stand-in for the real Google Play services ads library (not available here): a plain View that
// shows no ad, a banner's height (50dp) tall; loadAd reports "loaded" to its listener at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Always 50dp; real smart banners vary with screen height.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (50 * getResources().getDisplayMetrics().density));
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		if (adListener != null)
			adListener.onAdLoaded();
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
