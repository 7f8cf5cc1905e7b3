// Stand-in for Crasheye's crash reporting (an outside service that can't be had here): it logs each call.
package com.xsj.crasheye;

import android.content.Context;
import android.util.Log;

public class Crasheye {
	private static final String TAG = "Crasheye";

	public static void setChannelID(String channelId) {
		Log.i(TAG, "channel " + channelId);
	}

	public static void initWithNativeHandle(Context context, String appKey) {
		Log.i(TAG, "init " + appKey);
	}
}
