/*
 * Runs the Tracking SDK end to end against an in-process EventReceiver that logs each post's path
 * and JSON body. Setup points SdkInfo.receiverUrl at the receiver, marks this process as
 * foreground, initializes with one app key and waits for the startup post. Teardown exits and
 * stops the receiver. The SDK works on its own threads and posts to the main looper, so every
 * check polls through waitUntil, which keeps idling that looper. Tracking and DeviceUtils keep
 * static state across tests, which is why setup exits any earlier session and some tests reset
 * fields by reflection.
 */
package com.reyun.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.reyun.game.device.DeviceUtils;
import com.reyun.game.utils.EventRecord;
import com.reyun.receiver.EventReceiver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The game SDK against the receiver stand-in: each test starts from an init that reached startup.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
	/**
	 * Each test gets a new receiver whose log starts empty, so the counts below start from this
	 * test's init.
	 */
	private final EventReceiver receiver = new EventReceiver();
	private Application app;

	@Before
	public void init() throws Exception {
		// A non-null m_context means an init that was never exited; init is only called on a
		// stopped SDK.
		if (Tracking.m_context != null) {
			exit(); // left running by an earlier test class that started the game
		}
		SdkInfo.receiverUrl = receiver.start();
		app = RuntimeEnvironment.getApplication();
		// Setup marks the app as foreground before init; the heartbeat test later switches it to
		// cached so the SDK stops its timer.
		shadowOf(app).grantPermissions("android.permission.GET_TASKS");
		setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		Tracking.initWithKeyAndChannelId(app, "appkey1", "ch1");
		// Setup ends only once startup has arrived, so every test starts with exactly one startup
		// in the log.
		awaitPath("receive/startup", 1);
	}

	@After
	public void stopReceiver() throws Exception {
		// Exiting before the receiver stops lets the SDK end its work while the receiver can still
		// answer.
		exit();
		receiver.stop();
	}

	/**
	 * exitSdk's teardown can finish after it returns, so this waits until m_context is cleared.
	 */
	private static void exit() throws Exception {
		Tracking.exitSdk();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Tracking.m_context == null;
			}
		});
	}

	@Test
	public void initSendsInstallStartupAppListAndHeartbeatWithTheOaid() throws Exception {
		awaitPath("receive/heartbeat", 1);
		awaitPath("receive/applist", 1);
		JSONObject startup = last("receive/startup");
		assertEquals("startup", startup.getString("what"));
		assertEquals("appkey1", startup.getString("appid"));
		assertEquals("ch1", startup.getJSONObject("context").getString("channelid"));
		// The OAID is kept in the "oaid_provider" preferences under "oaid", and startup must carry
		// that same value in its context.
		String oaid = app.getSharedPreferences("oaid_provider", Context.MODE_PRIVATE).getString("oaid", null);
		assertNotNull(oaid);
		assertEquals(oaid, startup.getJSONObject("context").getString("oaid"));
		assertEquals(1, count("receive/install"));
		assertNotNull(Tracking.m_heartBeatTimer);
	}

	@Test
	public void installIsSentOncePerAppKey() throws Exception {
		// A second init with the same key gives a second startup but still one install: the key's
		// install is remembered across exit.
		exit();
		Tracking.initWithKeyAndChannelId(app, "appkey1", "ch1");
		awaitPath("receive/startup", 2);
		assertEquals(1, count("receive/install"));
	}

	@Test
	public void laterLaunchStartsTheBatteryAndMotionMonitors() throws Exception {
		exit();
		// A later launch in a new process: install was sent before, no monitor runs yet.
		deviceField("monitorsStarted").set(null, false);
		deviceField("batteryLevel").set(null, 0f);
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// An accelerometer must exist for the motion monitor to register a listener.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// A sticky broadcast with level 45 of scale 100 is what the sampler reads, so the recorded
		// level becomes 0.45.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));

		Tracking.initWithKeyAndChannelId(app, "appkey1", "ch1");
		awaitPath("receive/startup", 2);
		assertEquals(1, count("receive/install"));
		assertEquals(1, shadowOf(sensors).getListeners().size());
		awaitBatteryLevel(0.45f);

		// A later launch in the same process: exit ended the sampling, init starts it again.
		exit();
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 60).putExtra(BatteryManager.EXTRA_SCALE, 100));
		Tracking.initWithKeyAndChannelId(app, "appkey1", "ch1");
		awaitPath("receive/startup", 3);
		// Still one listener, not two, after exit and a new init: the listener from the first
		// session was taken off before the new one came.
		assertEquals(1, shadowOf(sensors).getListeners().size());
		awaitBatteryLevel(0.6f);
	}

	private static void awaitBatteryLevel(final float level) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return deviceField("batteryLevel").getFloat(null) == level;
			}
		});
	}

	/**
	 * The fields are private statics of DeviceUtils, so they are read and set by reflection with a
	 * null target.
	 */
	private static Field deviceField(String name) throws Exception {
		Field f = DeviceUtils.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	@Test
	public void timeOffsetFromTheReceiverIsStoredAndApplied() throws Exception {
		final long offset = 3600000L;
		// The receiver's time is sent as a string one hour ahead of the local clock, and the SDK
		// keeps the difference.
		new TimeSyncCallback().onSuccess(200,
				new JSONObject().put("ts", String.valueOf(System.currentTimeMillis() + offset)));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// A minute of slack allows for time passing before the difference is taken:
				// 3600000 must be stored as more than 3540000.
				return app.getSharedPreferences("game_interval", Context.MODE_PRIVATE)
						.getLong("interval", 0L) > offset - 60000L;
			}
		});
		Tracking.setEvent("level_up");
		awaitPath("receive/event", 1);
		// The event's create_timestamp must include the stored offset, so it is about an hour
		// ahead of the local clock.
		long stamp = last("receive/event").getJSONObject("context").getLong("create_timestamp");
		assertTrue(stamp > System.currentTimeMillis() + offset - 60000L);
	}

	@Test
	public void eventIsSentWithItsValuesAndRemovedFromTheStore() throws Exception {
		Map values = new HashMap();
		values.put("stage", "3");
		Tracking.setEvent("level_up", values);
		awaitPath("receive/event", 1);
		JSONObject event = last("receive/event");
		assertEquals("level_up", event.getString("what"));
		assertEquals("3", event.getJSONObject("context").getString("stage"));
		// An empty where clause counts every row, and the count is zero only once the event's send
		// has succeeded.
		assertStoredCount("", 0);
	}

	@Test
	public void failedSendIsKeptAndResentInOneBatch() throws Exception {
		// While the receiver fails, both sends fail, and their rows stay in the store.
		receiver.setFailing(true);
		Tracking.setPayment("order1", "wx", "CNY", 6f, 60L, "gems", 1L, 5);
		Tracking.setEconomy("gold", 100L, 1f, 5);
		assertStoredCount(" WHERE flag = 0", 2);
		receiver.setFailing(false);

		// Up to ten stored rows go out together in one post to receive/batch.
		Tracking.sendFailureRecord(10);
		awaitPath("receive/batch", 1);
		JSONObject batch = last("receive/batch");
		assertEquals("appkey1", batch.getString("appid"));
		assertEquals(2, batch.getJSONArray("data").length());
		// The payment was added first and comes first in the batch's data.
		assertEquals("payment", batch.getJSONArray("data").getJSONObject(0).getString("what"));
		// The payment reaches the receiver only inside the batch, never as a post of its own.
		assertEquals(0, count("receive/payment"));
		assertStoredCount("", 0);
	}

	@Test
	public void heartbeatStopsWhenTheAppLeavesAndRestartsOnReturn() throws Exception {
		awaitPath("receive/heartbeat", 1);
		// With the process now cached, the SDK stops the heartbeat on its own, which shows as a
		// null timer.
		setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Tracking.m_heartBeatTimer == null;
			}
		});
		setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		// startHeartBeat sets the timer before it returns, so the check right after it needs no
		// wait.
		Tracking.startHeartBeat(app);
		assertNotNull(Tracking.m_heartBeatTimer);
		awaitPath("receive/heartbeat", 2);
		Tracking.stopHeartBeat();
		assertNull(Tracking.m_heartBeatTimer);
	}

	@Test
	public void exitTearsEverythingDown() throws Exception {
		// The thread is saved first because exit clears the field that points to it.
		Thread watcher = Tracking.m_catchHomeBtnThread;
		assertTrue(receivers().contains("ScreenReceiver"));
		exit();
		assertTrue(Tracking.isSdkExit);
		assertNull(Tracking.m_heartBeatTimer);
		assertNull(Tracking.m_catchHomeBtnThread);
		watcher.join(2000);
		assertFalse(watcher.isAlive());
		assertFalse(receivers().contains("ScreenReceiver"));
		// Once isSdkExit is set, startHeartBeat leaves the timer null.
		Tracking.startHeartBeat(app);
		assertNull(Tracking.m_heartBeatTimer);
	}

	/**
	 * Gives the full class names of the registered receivers joined by spaces, so a contains check
	 * matches a simple name.
	 */
	private String receivers() {
		StringBuilder names = new StringBuilder();
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			names.append(w.getBroadcastReceiver().getClass().getName()).append(' ');
		}
		return names.toString();
	}

	/**
	 * Replaces the shadow ActivityManager's process list with only this app's process at the given
	 * importance.
	 */
	private void setImportance(int importance) {
		ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo();
		p.processName = app.getPackageName();
		p.importance = importance;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(p));
	}

	/**
	 * The where text is added to the query as is, so it must start with a space; polling covers
	 * rows added or deleted on SDK threads.
	 */
	private void assertStoredCount(final String where, final int expected) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				Cursor c = EventRecord.getInstance(app).getReadableDatabase()
						.rawQuery("SELECT COUNT(*) FROM events" + where, null);
				c.moveToFirst();
				int n = c.getInt(0);
				c.close();
				return n == expected;
			}
		});
	}

	/**
	 * The check is at least n, so extra posts that come later do not make the wait fail.
	 */
	private void awaitPath(final String path, final int n) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return count(path) >= n;
			}
		});
	}

	/** Runs the main looper until the condition holds, for at most 15 seconds. */
	private static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		// The condition is tested before any idling, so one that already holds returns at once;
		// the 10 ms sleep leaves the SDK's threads time to run.
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private int count(String path) {
		return paths(path).size();
	}

	/**
	 * This throws if nothing arrived on the path, so callers wait for at least one post first.
	 */
	private JSONObject last(String path) {
		List<JSONObject> bodies = paths(path);
		return bodies.get(bodies.size() - 1);
	}

	/**
	 * Bodies are kept in the receiver's arrival order, and only exact path matches count.
	 */
	private List<JSONObject> paths(String path) {
		List<JSONObject> bodies = new ArrayList<JSONObject>();
		for (EventReceiver.Received r : receiver.received()) {
			if (r.path.equals(path)) {
				bodies.add(r.body);
			}
		}
		return bodies;
	}
}
