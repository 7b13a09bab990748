package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Baidu's interstitial ad. There is no ad network here: a load is only counted, no
 * ad ever becomes ready, and the listener is never called back (its onAdFailed would load again).
 */
public class InterstitialAd {
	public final String adPlaceId;
	public int loadRequests;
	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String adPlaceId) {
		this.adPlaceId = adPlaceId;
	}

	public void setListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		loadRequests++;
	}

	public boolean isAdReady() {
		return false;
	}

	public void showAd(Activity activity) {
		listener.onAdPresent();
	}
}
