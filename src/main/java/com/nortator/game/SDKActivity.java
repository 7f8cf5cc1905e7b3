/*
 * Launch activity that initialises BDGameSDK with the values from Constant in landscape mode and
 * then hands off to the game activity. The init result decides the path: code 0 starts SDKKoudai
 * and finishes this activity, while any other code shows a failure toast and finishes it, ending
 * the launch.
 */
package com.nortator.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;

public class SDKActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBDGameSDK();
	}

	private void initBDGameSDK() {
		BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
		mBDGameSDKSetting.setAppID(Constant.appId);
		mBDGameSDKSetting.setAppKey(Constant.appKey);
		mBDGameSDKSetting.setDomain(Constant.DebugMode);
		mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);// 设置横屏
		// SDKKoudai is started inside the callback, so the game opens only after init has returned
		// 0.
		BDGameSDK.init(SDKActivity.this, mBDGameSDKSetting,
				new IResponse<Void>() {
					@Override
					public void onResponse(int resultCode, String resultDesc,
							Void extraData) {
						switch (resultCode) {
						case 0: // 初始化成功
							Intent intent = new Intent(SDKActivity.this,
									SDKKoudai.class);
							SDKActivity.this.startActivity(intent);
							SDKActivity.this.finish();
							break;
						default:
							Toast.makeText(SDKActivity.this.getApplicationContext(), "启动失败", Toast.LENGTH_LONG).show();
							SDKActivity.this.finish();
						}
					}
				});
	}
}
