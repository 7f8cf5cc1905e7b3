// Stand-in for the Baidu game SDK's splash ad page (an ad service that can't be had here). There is
// no ad to show, so where the page would show (onResume) it closes at once through its listener.
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

public class ActivityAdPage {
	public interface Listener {
		void onClose();
	}

	private final Listener listener;

	public ActivityAdPage(Activity activity, Listener listener) {
		this.listener = listener;
	}

	public void onResume() {
		Log.i(BDGameSDK.TAG, "ad page onResume");
		listener.onClose();
	}

	public void onPause() {
		Log.i(BDGameSDK.TAG, "ad page onPause");
	}

	public void onStop() {
		Log.i(BDGameSDK.TAG, "ad page onStop");
	}

	public void onDestroy() {
		Log.i(BDGameSDK.TAG, "ad page onDestroy");
	}
}
