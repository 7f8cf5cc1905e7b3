/*
 * Application subclass that initializes BDGameSDK with itself after the base onCreate setup runs.
 */
package com.nortator.game.application;

import android.app.Application;

import com.baidu.gamesdk.BDGameSDK;

public class BDApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		//init BDGameSDK
		BDGameSDK.initApplication(this);
	}
}
