/*
 * Holds the fixed settings shared by SDK setup and payment: the app id and key, the SDK domain
 * (set to RELEASE), and the exchange ratio sent with each payment order.
 */
package com.nortator.game;

import com.baidu.gamesdk.BDGameSDKSetting;

public class Constant {
	//百度游戏SDK的appid,appKey,appSecret
	public static final int   appId     = 3319603;
	public static final String appKey    = "YOUR_BAIDU_APP_KEY";
	public static final String appSecret = "YOUR_BAIDU_APP_SECRET";
	//百度游戏sdk调试模式
	public static final BDGameSDKSetting.Domain DebugMode = BDGameSDKSetting.Domain.RELEASE;
	
	//游戏方服务器与百度服务器的兑换比例
	public static final int exchangeRate = 10;

}
