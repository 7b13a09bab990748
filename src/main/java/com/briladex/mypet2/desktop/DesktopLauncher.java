package com.briladex.mypet2.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.briladex.mypet2.Communicator;
import com.briladex.mypet2.ConfirmInterface;
import com.briladex.mypet2.Game;

import java.util.Locale;

/**
 * The desktop start: a 480x800 window running the game. It stands in for the phone: ads are never
 * ready, reminders, shares and links are printed, and a question is printed and answered no.
 */
public class DesktopLauncher implements Communicator {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("MyPet2");
		config.setWindowedMode(480, 800);
		config.setResizable(false);
		// The pet and the wheel move by a fixed step a frame, as on a 60 fps phone.
		config.setForegroundFPS(60);
		new Lwjgl3Application(new Game(new DesktopLauncher()), config);
	}

	@Override
	public boolean completedAdView() {
		return false;
	}

	@Override
	public void compress() {
		System.out.println("photo saved: " + Gdx.files.external("moy2_pet/moy2_hd.png").file());
	}

	@Override
	public void confirm(ConfirmInterface confirmInterface, String question) {
		System.out.println("confirm: " + question + " -> no");
		confirmInterface.no();
	}

	@Override
	public String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	@Override
	public String getPackage() {
		return "com.briladex.mypet2";
	}

	@Override
	public boolean isVideoAdReady() {
		return false;
	}

	@Override
	public void openURL(String url) {
		System.out.println("open URL: " + url);
	}

	@Override
	public void setNotification(String title, String text, int minutes, int type) {
		System.out.println("reminder in " + minutes + " min, type " + type + ": " + title + " - " + text);
	}

	@Override
	public void share() {
		System.out.println("share");
	}

	@Override
	public void showInterstitial() {
		System.out.println("interstitial: no ad ready");
	}

	@Override
	public void showVideoAd() {
	}

	@Override
	public void wasRewardedForAdView() {
	}

	@Override
	public void exitapp() {
		Gdx.app.exit();
	}

	@Override
	public void showBanner() {
	}
}
