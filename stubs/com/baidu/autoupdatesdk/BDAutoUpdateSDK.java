package com.baidu.autoupdatesdk;

import android.content.Context;

/**
 * Stand-in for Baidu's auto-update SDK. There is no update server here, so a silent check finds
 * no update and shows nothing.
 */
public class BDAutoUpdateSDK {
	public static void silenceUpdateAction(Context context) {
	}
}
