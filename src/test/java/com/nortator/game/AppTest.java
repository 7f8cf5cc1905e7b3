/*
 * Robolectric tests for app start-up, the game activity and the static helpers that Lua calls.
 * Every assertion reads the stubs' log lines through logs(), so the order of lines in ShadowLog
 * stands for the order of SDK, analytics and Lua calls. The launch test drives SDKActivity twice,
 * once per init answer set on the BDGameSDK stub. The lifecycle test walks SDKKoudai from setup()
 * to destroy, checking what starts and what stops. The Lua test needs an SDKKoudai set up first,
 * because the helpers are reached through its statics.
 */
package com.nortator.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.WindowManager;

import com.baidu.gamesdk.BDGameSDK;
import com.nortator.game.application.BDApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 1, 2, 8 and 9: launch, the game screen, and the statics Lua reads. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Robolectric builds the manifest's Application before each test, so this is the instance
	 * checked to be a BDApplication in the first test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** The log lines, in order, of the given tags, each as "tag: message". */
	static List<String> logs(String... tags) {
		// Kept in ShadowLog order so that a test can assert call order across stubs; lines of tags
		// not listed are dropped, e.g. logs("BDGameSDK") leaves out TalkingDataGA lines.
		// SdkJobsTest imports this too.
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (Arrays.asList(tags).contains(item.tag)) {
				lines.add(item.tag + ": " + item.msg);
			}
		}
		return lines;
	}

	@Test
	public void launcherOpensTheGameOnlyWhenTheSdkStarts() {
		assertTrue(app instanceof BDApplication);
		// Before any activity exists, the application's start-up has made exactly one SDK call.
		assertEquals(Arrays.asList("BDGameSDK: initApplication"), logs("BDGameSDK"));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SDKActivity.class.getName(), launch.getComponent().getClassName());

		// The stub holds its answer in a static, so the answer is set before each build that
		// should see it.
		BDGameSDK.setInitResult(0);
		SDKActivity activity = Robolectric.buildActivity(SDKActivity.class, launch).create().get();
		// SDKActivity's onCreate passes these settings to init, as printed by the stub's log line.
		assertTrue(logs("BDGameSDK").contains(
				"BDGameSDK: init appId=3319603 appKey=YOUR_BAIDU_APP_KEY domain=RELEASE orientation=LANDSCAPE"));
		// With init answering 0, the launcher starts the game screen and closes itself.
		assertEquals(SDKKoudai.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		BDGameSDK.setInitResult(-1);
		activity = Robolectric.buildActivity(SDKActivity.class, launch).create().get();
		// Reset at once, so that a later build in the same class loader does not see a failing
		// init.
		BDGameSDK.setInitResult(0);
		// On a failed init, no screen is started, a toast is shown and the launcher still
		// finishes.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("启动失败", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void gameScreenStartsItsPartsAndForwardsItsLifecycle() {
		// setup() runs create, start, post-create and resume, so the onResume calls are already
		// logged.
		ActivityController<SDKKoudai> controller =
				Robolectric.buildActivity(SDKKoudai.class, new Intent(app, SDKKoudai.class)).setup();
		SDKKoudai game = controller.get();
		// The activity stores itself in both statics that the Lua-facing static methods go
		// through.
		assertSame(game, Koudai.staticKoudai);
		assertSame(game, SDKKoudai.staticSDKKoudai);
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// The crash channel is set before crash init, and analytics init comes before its
		// onResume.
		assertEquals(Arrays.asList("Crasheye: channel Baidu", "Crasheye: init YOUR_CRASHEYE_APP_KEY",
				"TalkingDataGA: init YOUR_TALKINGDATA_APP_ID Baidu", "TalkingDataGA: onResume"),
				logs("Crasheye", "TalkingDataGA"));
		// The intent the game used to start its push service; resolving it through the manifest
		// shows it reaches push_service.
		Intent push = shadowOf(app).getNextStartedService();
		assertEquals(push_service.class.getName(),
				app.getPackageManager().resolveService(push, 0).serviceInfo.name);
		assertEquals("继续游戏", ShadowToast.getTextOfLatestToast());

		// Cleared so that only teardown lines are compared below.
		ShadowLog.clear();
		controller.pause().stop().destroy();
		// Expected order: analytics pause first, then the SDK's pause and stop calls, then on
		// destroy the float view closes before the SDK and ad page are destroyed.
		assertEquals(Arrays.asList("TalkingDataGA: onPause", "BDGameSDK: ad page onPause",
				"BDGameSDK: analytics onPause", "BDGameSDK: ad page onStop", "BDGameSDK: closeFloatView",
				"BDGameSDK: destroy", "BDGameSDK: ad page onDestroy"), logs("BDGameSDK", "TalkingDataGA"));
	}

	@Test
	public void luaReadsTheDeviceIdAndLogoutStateAndSetsUserInfo() {
		// The helpers below go through the activity's statics, so one must be set up first.
		Robolectric.buildActivity(SDKKoudai.class).setup();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		assertEquals("a1b2c3d4", Koudai.getAndroidId());
		// 0 for a freshly started game that has had no SDK events.
		assertEquals(0, Koudai.checkSDKLoginOut());
		Koudai.setUserInfo("{\"name\":\"hero\",\"lv\":3}");
		// No assertion: the test only requires that neither valid nor malformed JSON throws.
		Koudai.setUserInfo("not json");
	}
}
