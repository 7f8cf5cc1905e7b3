// Stand-in for the Baidu game SDK's analytics (a service that can't be had here): it logs each call.
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

public class ActivityAnalytics {
	public ActivityAnalytics(Activity activity) {
		Log.i(BDGameSDK.TAG, "analytics start");
	}

	public void onResume() {
		Log.i(BDGameSDK.TAG, "analytics onResume");
	}

	public void onPause() {
		Log.i(BDGameSDK.TAG, "analytics onPause");
	}
}
