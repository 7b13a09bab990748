package com.umeng.analytics.game;

import android.content.Context;

/**
 * Stand-in for Umeng's game analytics: nothing is recorded or sent.
 */
public class UMGameAgent {
	public static void init(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
