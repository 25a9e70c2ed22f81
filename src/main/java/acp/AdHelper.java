/*
 * Each enum constant pairs an ad unit id with a banner size. createBannerView builds an AdView
 * from one constant, attaches a listener that puts it into the container once an ad loads, and
 * starts the request.
 */
package acp;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public enum AdHelper
{
	HOME_BANNER("ca-app-pub-0000000000000000/0000000000", AdSize.SMART_BANNER);

	private final AdSize adSize;
	private final String adUnitId;

	AdHelper(String adUnitId, AdSize adSize)
	{
		this.adUnitId = adUnitId;
		this.adSize = adSize;
	}

	public static AdView createBannerView(Context context, ViewGroup container, AdHelper adHelper)
	{
		AdView adView = new AdView(context);
		adView.setAdSize(adHelper.adSize);
		adView.setAdUnitId(adHelper.adUnitId);
		adView.setAdListener(new BannerAdListener(container, adView, context));

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		return adView;
	}
}
