/*
 * Tests the static SDK jobs that Lua calls on SDKKoudai (login, pay and exit) and the SDK
 * listeners for account switches and expired sessions. Before each test the stub is set to
 * succeed, the game screen is set up so that it registers its listeners and statics, and the log
 * is cleared, so a test sees only its own calls. The Lua side shows up as Cocos2dxLuaJavaBridge
 * log lines, and toasts are read through ShadowToast. The stub answers at once, except for the
 * real-name query posted to the UI thread, so login() also idles the main looper.
 */
package com.nortator.game;

import static com.nortator.game.AppTest.logs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Jobs 3 to 7: the Baidu SDK jobs as Lua calls them, and the SDK's own callbacks. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
	/**
	 * Worked values for pay: money 6 becomes 600 cents, orderID o42 becomes the order serial,
	 * user_id u7 becomes cpUid, and serverId 3 with productId 101 gives the ext string 3*101.
	 */
	private static final String PAY_JSON = "{\"serverId\":\"3\",\"user_id\":\"u7\",\"roleName\":\"hero\","
			+ "\"roleLv\":12,\"productId\":101,\"productName\":\"gems\",\"productDesc\":\"60 gems\","
			+ "\"money\":6,\"orderID\":\"o42\"}";
	/**
	 * An account switch or expired session always closes the float view, then calls Lua's relogin
	 * with an empty string.
	 */
	private static final List<String> RELOGIN =
			Arrays.asList("BDGameSDK: closeFloatView", "Cocos2dxLuaJavaBridge: relogin ");

	@Before
	public void openGame() {
		// The stub keeps its answers in statics, so each test starts again from a successful login
		// and real-name state 1.
		BDGameSDK.setLoginResult(0, "u7", "t9");
		BDGameSDK.setAuthenticateResult(0, 1);
		Robolectric.buildActivity(SDKKoudai.class).setup();
		ShadowLog.clear();
	}

	private static List<String> lua() {
		return logs("Cocos2dxLuaJavaBridge");
	}

	/** Logs in, then lets the UI thread run what was posted: the real-name query's answer. */
	private static void login() {
		SDKKoudai.onSDKLogin();
		// Without this idle, the posted real-name answer never runs and Lua is never told of the
		// login.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loginHandsThePlayerToLuaOnlyOnSuccess() {
		login();
		assertEquals(Arrays.asList("BDGameSDK: login", "BDGameSDK: showFloatView"), logs("BDGameSDK"));
		// The uid fills both NikeName and RoleID, and realName is the real-name query's state as
		// text.
		assertEquals(Arrays.asList("Cocos2dxLuaJavaBridge: onSDKLoginSuccess local cl = {NikeName = \"u7\","
				+ "RoleID = \"u7\",accessToken = \"t9\",realName = \"1\"} return cl"), lua());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

		// A second account gets its own real-name state, not the first one's.
		ShadowLog.clear();
		BDGameSDK.setLoginResult(0, "u8", "t8");
		BDGameSDK.setAuthenticateResult(0, 2);
		login();
		assertEquals(Arrays.asList("Cocos2dxLuaJavaBridge: onSDKLoginSuccess local cl = {NikeName = \"u8\","
				+ "RoleID = \"u8\",accessToken = \"t8\",realName = \"2\"} return cl"), lua());

		// -20 (cancel) and -1 (failure) each give their own toast, and Lua is never called.
		int[] codes = {-20, -1};
		String[] toasts = {"取消登录", "登录失败"};
		for (int i = 0; i < codes.length; i++) {
			ShadowLog.clear();
			BDGameSDK.setLoginResult(codes[i], "u8", "t8");
			login();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			assertEquals(Collections.emptyList(), lua());
		}
	}

	@Test
	public void payPlacesTheOrderAndTellsLuaOnlyWhenPaid() {
		login();
		ShadowLog.clear();
		BDGameSDK.setPayResult(0, "paid");
		SDKKoudai.onSDKPay(PAY_JSON);
		// ratio=10 is not in the JSON, so the game sets it itself.
		assertEquals(Arrays.asList("BDGameSDK: pay order=o42 product=gems cents=600 ratio=10 cpUid=u7 ext=3*101"),
				logs("BDGameSDK"));
		// The success toast appends the SDK's description after the colon.
		assertEquals("支付成功:paid", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Cocos2dxLuaJavaBridge: onSDKPayResult {\"payResult\":0}"), lua());

		// -31 (failure, toast with the description), -30 (cancel) and -32 (submitted, result
		// unknown) all leave Lua uncalled.
		int[] codes = {-31, -30, -32};
		String[] toasts = {"支付失败：declined", "取消支付", "订单已经提交，支付结果未知"};
		for (int i = 0; i < codes.length; i++) {
			ShadowLog.clear();
			BDGameSDK.setPayResult(codes[i], "declined");
			SDKKoudai.onSDKPay(PAY_JSON);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			assertEquals(Collections.emptyList(), lua());
		}

		ShadowLog.clear();
		// Without a productDesc field, the pay job stops before calling the SDK.
		SDKKoudai.onSDKPay(PAY_JSON.replace("\"productDesc\"", "\"desc\""));
		assertEquals(Collections.emptyList(), logs("BDGameSDK"));
	}

	@Test
	public void exitTearsDownThenTellsLua() {
		SDKKoudai.onCloseGame();
		// The stub confirms the exit at once, and the game tears the SDK down before telling Lua.
		assertEquals(Arrays.asList("BDGameSDK: gameExit", "BDGameSDK: closeFloatView", "BDGameSDK: destroy",
				"BDGameSDK: ad page onDestroy", "Cocos2dxLuaJavaBridge: onGameExit "),
				logs("BDGameSDK", "Cocos2dxLuaJavaBridge"));
	}

	@Test
	public void everyAccountSwitchEndsInRelogin() {
		// Success (0), failure (-21) and cancel (-20) differ only in their toast.
		int[] codes = {0, -21, -20};
		String[] toasts = {"切换账号登录成功", "切换账号登录失败", "取消切换账号"};
		for (int i = 0; i < codes.length; i++) {
			ShadowLog.clear();
			BDGameSDK.changeAccount(codes[i]);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			assertEquals(RELOGIN, logs("BDGameSDK", "Cocos2dxLuaJavaBridge"));
		}
	}

	@Test
	public void onlyAnExpiredSessionAsksForRelogin() {
		// Code 0 asks for relogin, while another code such as 1 does nothing.
		BDGameSDK.invalidateSession(0);
		assertEquals(RELOGIN, logs("BDGameSDK", "Cocos2dxLuaJavaBridge"));
		ShadowLog.clear();
		BDGameSDK.invalidateSession(1);
		assertEquals(Collections.emptyList(), logs("BDGameSDK", "Cocos2dxLuaJavaBridge"));
	}
}
