package com.baidu.mobads;

/**
 * Stand-in for Baidu's interstitial callbacks, with the calls the launcher implements.
 */
public interface InterstitialAdListener {
	void onAdClick(InterstitialAd ad);
	void onAdDismissed();
	void onAdFailed(String reason);
	void onAdPresent();
	void onAdReady();
}
