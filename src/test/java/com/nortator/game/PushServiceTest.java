/*
 * Tests push_service, which is reached only through the intent that SDKKoudai starts. One test
 * calls the private GetPushTime reflectively over a table that maps hour and minute to a reminder
 * number. The other runs the service in real time and shifts the default time zone so that the
 * next whole minute reads 12:00 locally, then waits for the noon notification. pollingThreads()
 * finds the service's worker threads by their stack frames: it checks that there is one thread
 * after two start commands and none after destroy. The finally block puts the zone back and
 * interrupts any leftover thread.
 */
package com.nortator.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.nortator.koudai.BD.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** Job 10: push_service posts the daily reminders from its own polling thread. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
	/**
	 * A thread counts if any frame of its current stack belongs to push_service or to a nested
	 * class, since startsWith also matches names such as push_service$1.
	 */
	private static List<Thread> pollingThreads() {
		List<Thread> threads = new ArrayList<>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement frame : thread.getStackTrace()) {
				if (frame.getClassName().startsWith(push_service.class.getName())) {
					threads.add(thread);
					break;
				}
			}
		}
		return threads;
	}

	@Test
	public void timeRuleGivesEachReminderMinuteItsText() throws Exception {
		Method rule = push_service.class.getDeclaredMethod("GetPushTime", int.class, int.class);
		rule.setAccessible(true);
		// Each row is hour, minute and expected result: 9:00 and 21:00 give 1, 19:55 gives 2,
		// 12:00 gives 3 and 18:00 gives 4, while one minute off (9:01, 19:54) or midnight gives 0.
		int[][] cases = {{9, 0, 1}, {21, 0, 1}, {19, 55, 2}, {12, 0, 3}, {18, 0, 4}, {9, 1, 0}, {19, 54, 0}, {0, 0, 0}};
		for (int[] c : cases) {
			// c[2] is boxed to Integer to match invoke's boxed result; the message names the
			// failing hour:minute.
			assertEquals(c[0] + ":" + c[1], c[2], rule.invoke(new push_service(), c[0], c[1]));
		}
	}

	@Test
	public void startedServicePostsTheNoonReminderFromOneThreadUntilDestroyed() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(SDKKoudai.class).setup();
		// The intent the game itself used to start the push service.
		Intent pushIntent = shadowOf(app).getNextStartedService();
		TimeZone zone = TimeZone.getDefault();
		try {
			// Pick a zone in which the next whole minute, when the service wakes, is 12:00.
			long now = System.currentTimeMillis();
			// With under 10 s left in this minute, the test waits for the next minute, so the
			// target minute cannot pass while the service starts.
			if (now % 60000 > 50000) {
				Thread.sleep(60000 - now % 60000);
				now = System.currentTimeMillis();
			}
			// The offset in minutes that makes the next UTC minute read 12:00 locally. Example: if
			// the next minute is 03:30 UTC (210), 720 - 210 = 510 gives GMT+08:30; if it is 20:00
			// UTC (1200), floorMod(-480, 1440) = 960.
			int offset = (int) Math.floorMod(12 * 60 - (now + 60000) / 60000, 24 * 60);
			// Keeps the offset in [-720, 720), so 960 becomes -480, which is GMT-08:00.
			if (offset >= 12 * 60) {
				offset -= 24 * 60;
			}
			// TimeZone parses custom IDs of the form GMT+hh:mm.
			TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%c%02d:%02d",
					offset < 0 ? '-' : '+', Math.abs(offset) / 60, Math.abs(offset) % 60)));
			ServiceController<push_service> service =
					Robolectric.buildService(push_service.class, pushIntent).create().startCommand(0, 1).startCommand(0, 2);
			assertEquals(1, pollingThreads().size());

			NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = null;
			// Polls for up to 150 × 500 ms = 75 s for the notification with id 1000.
			for (int i = 0; i < 150 && notification == null; i++) {
				Thread.sleep(500);
				notification = shadowOf(manager).getNotification(1000);
			}
			assertNotNull(notification);
			assertEquals(app.getString(R.string.app_name),
					notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			// push_des3 is the noon text, matching rule result 3 for 12:00.
			assertEquals(app.getString(R.string.push_des3),
					notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
			// Tapping the reminder opens the game screen.
			assertEquals(SDKKoudai.class.getName(),
					shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
			// Only one notification is posted, so the reminder is not repeated within the minute.
			assertEquals(1, shadowOf(manager).size());

			// Taken before destroy, because once the threads end their stacks no longer show
			// push_service frames.
			List<Thread> threads = pollingThreads();
			service.destroy();
			for (Thread thread : threads) {
				thread.join(5000);
			}
			assertEquals(0, pollingThreads().size());
		} finally {
			// Puts the zone back and stops stray threads even when an assertion failed, so later
			// tests are not affected.
			TimeZone.setDefault(zone);
			for (Thread thread : pollingThreads()) {
				thread.interrupt();
			}
		}
	}
}
