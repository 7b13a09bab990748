package com.briladex.mypet2;

/**
 * What the game asks of the platform it runs on: ads, reminders, dialogs, sharing and links.
 * AndroidLauncher serves it on the phone, DesktopLauncher on the desktop.
 */
public interface Communicator {
	public boolean completedAdView();
	public void compress();
	public void confirm(ConfirmInterface confirmInterface, String question);
	public String getLanguage();
	public String getPackage();
	public boolean isVideoAdReady();
	public void openURL(String url);
	public void setNotification(String title, String text, int minutes, int type);
	public void share();
	public void showInterstitial();
	public void showVideoAd();
	public void wasRewardedForAdView();
	public void exitapp();
	public void showBanner();
}
