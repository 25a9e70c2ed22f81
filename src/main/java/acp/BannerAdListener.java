/*
 * Adds the banner to its container the first time an ad loads and ignores load failures, so
 * nothing appears until a load succeeds.
 */
package acp;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

final class BannerAdListener extends AdListener
{
	final ViewGroup container;
	final AdView adView;
	final Context context;
	private boolean hasAdded = false;

BannerAdListener(ViewGroup container, AdView adView, Context context)
{
	this.container = container;
	this.adView = adView;
	this.context = context;
}

@Override
public final void onAdFailedToLoad(final int errorCode)
{
	//do nothing
}

@Override
public final void onAdLoaded()
{
	// The guard stops addView from running twice, which would throw because the view would already
	// have a parent.
	if(!hasAdded)
	{
		hasAdded = true;
		container.addView(adView);
	}
}
}
