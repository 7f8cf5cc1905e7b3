// Stand-in for the Baidu game SDK, a sign-in and billing service that can't be had here. It answers
// each call at once, as the service would for a player who signs in and confirms: init 0, login 0,
// exit confirmed, and pay unpaid (-31). The authentication state, a query to the server, answers
// later on the UI thread. Only a test's own call to the set methods changes an answer; the
// change-account and session listeners are kept so that a test can fire them as the float window
// and the server would. Each call is logged under the tag BDGameSDK.
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {
	public static final String TAG = "BDGameSDK";

	private static int initCode = 0;
	private static int loginCode = 0;
	private static String playerUid = "guest";
	private static String playerToken = UUID.randomUUID().toString();
	private static int authCode = 0;
	private static int authState = 1;
	private static int payCode = -31;
	private static String payDesc = "未支付";

	private static String loginUid;
	private static String loginToken;
	private static IResponse<Void> changeAccountListener;
	private static IResponse<Void> sessionInvalidListener;

	public static void initApplication(Application application) {
		Log.i(TAG, "initApplication");
	}

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
		Log.i(TAG, "init appId=" + setting.appId + " appKey=" + setting.appKey + " domain=" + setting.domain
				+ " orientation=" + setting.orientation);
		response.onResponse(initCode, initCode == 0 ? "init ok" : "init failed", null);
	}

	public static void getAnnouncementInfo(Activity activity) {
		Log.i(TAG, "getAnnouncementInfo");
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	public static void login(IResponse<Void> response) {
		Log.i(TAG, "login");
		if (loginCode == 0) {
			loginUid = playerUid;
			loginToken = playerToken;
		}
		response.onResponse(loginCode, loginCode == 0 ? "login ok" : "login failed", null);
	}

	public static String getLoginUid() {
		return loginUid;
	}

	public static String getLoginAccessToken() {
		return loginToken;
	}

	public static void queryLoginUserAuthenticateState(Activity activity, final IResponse<Integer> response) {
		final int code = authCode;
		final int state = authState;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				response.onResponse(code, code == 0 ? "query ok" : "query failed", state);
			}
		});
	}

	public static void pay(PayOrderInfo order, String serverUrl, IResponse<PayOrderInfo> response) {
		Log.i(TAG, "pay " + order);
		response.onResponse(payCode, payDesc, order);
	}

	public static void showFloatView(Activity activity) {
		Log.i(TAG, "showFloatView");
	}

	public static void closeFloatView(Activity activity) {
		Log.i(TAG, "closeFloatView");
	}

	public static void gameExit(Activity activity, OnGameExitListener listener) {
		Log.i(TAG, "gameExit");
		// Calls the listener at once, whereas the Baidu SDK first shows its exit dialog.
		listener.onGameExit();
	}

	public static void destroy() {
		Log.i(TAG, "destroy");
	}

	// For tests only: what the service answers next.

	public static void setInitResult(int code) {
		initCode = code;
	}

	public static void setLoginResult(int code, String uid, String token) {
		loginCode = code;
		playerUid = uid;
		playerToken = token;
	}

	public static void setAuthenticateResult(int code, int state) {
		authCode = code;
		authState = state;
	}

	public static void setPayResult(int code, String desc) {
		payCode = code;
		payDesc = desc;
	}

	/** Fires the change-account listener, as the float window does when the player switches. */
	public static void changeAccount(int code) {
		changeAccountListener.onResponse(code, "change account", null);
	}

	/** Fires the session listener, as the server does when the session expires. */
	public static void invalidateSession(int code) {
		sessionInvalidListener.onResponse(code, "session invalid", null);
	}
}
