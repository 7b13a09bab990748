package com.briladex.self.plugin;

import android.app.Activity;

/**
 * Stand-in for the publisher's plug-in: it keeps the activity it is given and, asked to exit,
 * finishes it.
 */
public class AppActivity {
	private static Activity activity;

	public static void init(Activity activity) {
		AppActivity.activity = activity;
	}

	public static void existByThread() {
		activity.finish();
	}
}
