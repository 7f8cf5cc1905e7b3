/*
 * Base Cocos2d-x activity that starts crash and analytics reporting, keeps the screen on, and
 * offers static entry points for Lua through the Java bridge. Every static method goes through
 * staticKoudai, which onCreate sets, so they work only after an instance has been created. The
 * callLua helpers hand their Lua call to the GL thread with runOnGLThread, and subclasses call
 * them from SDK callbacks.
 */
package com.nortator.game;

import android.os.Bundle;
import android.view.WindowManager;

import com.baidu.gamesdk.BDGameSDK;
import com.tendcloud.tenddata.TalkingDataGA;
import com.xsj.crasheye.Crasheye;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class Koudai extends Cocos2dxActivity {
	/**
	 * Set in onCreate to the most recently created instance; read by each static method here and
	 * by the subclass.
	 */
	public static Koudai staticKoudai = null;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String TalkingData_AppId = "YOUR_TALKINGDATA_APP_ID";
		String TalkingData_ChanelId = "Baidu";
		
		// Crash reporting is set up before super.onCreate, so it is already active while the
		// engine activity is being created.
		Crasheye.setChannelID(TalkingData_ChanelId);
        Crasheye.initWithNativeHandle(this, "YOUR_CRASHEYE_APP_KEY");
		super.onCreate(savedInstanceState);
		TalkingDataGA.init(this, TalkingData_AppId, TalkingData_ChanelId);
		// Assigned after super.onCreate; a static call that runs before this line finds
		// staticKoudai still null.
		staticKoudai = this;
		
		//禁止休眠
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// TalkingData session timing relies on each resume being paired with the pause below.
		TalkingDataGA.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		TalkingDataGA.onPause(this);
	}

	/*
	 * 调百度游戏sdk的登出回调
	 */
	protected int onSDKLoginOut() {
		return 0;
	}

	/**
	 * Expects a JSON object with a string "name" and an integer "lv"; a missing key or malformed
	 * text throws JSONException, which is printed and otherwise ignored.
	 */
	protected void onSetUserInfo(String buff) {
		try {
			JSONObject obj = new JSONObject(buff);
			String name = obj.getString("name");
			int lv = obj.getInt("lv");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 获取手机唯一ID
	 */
	public static String getAndroidId() {
		// Reads ANDROID_ID through the stored instance's content resolver, so it needs
		// staticKoudai to be set.
		return android.provider.Settings.Secure.getString(
				staticKoudai.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
	}

	public static int checkSDKLoginOut() {
		return staticKoudai.onSDKLoginOut();
	}

	public static void setUserInfo(String buff) {
		staticKoudai.onSetUserInfo(buff);
	}
	
    /*
     * 百度登陆接口回调
     */
	protected static void callLuaLoginCallback(String roleId,String nickName,String accessToken,String realName){
		//拼装lua命令 返回一个table结构
		final StringBuffer luaStr = new StringBuffer();
		// Builds a Lua chunk that returns a table; e.g. roleId "42" and nickName "a" give local cl
		// = {NikeName = "a",RoleID = "42",accessToken = ...,realName = ...} return cl, with each
		// value placed between double quotes as passed in.
		luaStr.append("local cl = {")
		.append("NikeName = ")
		.append("\""+nickName+"\""+",")
		.append("RoleID = ")
		.append("\""+roleId+"\""+",")
		.append("accessToken = ")
		.append("\""+accessToken+"\""+",")
		.append("realName = ")
		.append("\""+realName+"\"")
		.append("} return cl");
			
		// Lua runs on the GL thread, so the global onSDKLoginSuccess is called from there with the
		// chunk as its string argument.
		staticKoudai.runOnGLThread(new Runnable(){
			public void run() {
				//登陆成功
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKLoginSuccess", luaStr.toString());
			}
		});
	}
	
	/*
	 * 百度支付接口回调
	 * 
	 */
	protected static void callLuaPayResult(int ret){
		// The result is sent as {"payResult":ret}; the runnable captures obj, which stays
		// effectively final.
		JSONObject obj = new JSONObject();
		try {
			obj.put("payResult", ret);
			staticKoudai.runOnGLThread(new Runnable(){
				public void run() {
					//支付结果 JSON格式
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKPayResult", obj.toString());
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * 切换账号接口回调
	 */
	protected static void callLuaRelogin(){
		// The floating view is closed first, then the Lua global relogin is called with an empty
		// string.
		BDGameSDK.closeFloatView(staticKoudai);
		staticKoudai.runOnGLThread(new Runnable(){
			public void run() {
				//通知lua重新登录
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("relogin", "");
			}
		});
	}

}
