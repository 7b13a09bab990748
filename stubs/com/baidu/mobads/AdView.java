package com.baidu.mobads;

import android.content.Context;

/**
 * Stand-in for Baidu's ad view: it only keeps the app id it is given. No ad network is reached.
 */
public class AdView {
	public static String appSid;

	public static void setAppSid(Context context, String appSid) {
		AdView.appSid = appSid;
	}
}
