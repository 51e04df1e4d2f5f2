/*
 * Keeps all SDK state in static fields that initWithKeyAndChannelId fills; many other methods
 * quietly do nothing while m_context is null, so init must come first. Init installs the crash
 * handler, screen monitor and device monitors, starts home-key detection, then asks an OAID
 * provider found by reflection, whose callback, or its absence, leads to afterInit and the time
 * sync. Each public event method packs its arguments with values, and track runs buildEvent and
 * then sendOrSave, which queues a RecordTask on the Tracking ThreadManager. Heartbeats come from a
 * Timer every minute; stored records wait for sendFailureRecord batches.
 */
package com.reyun.game.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.os.Message;

import com.reyun.game.device.DeviceInfo;
import com.reyun.game.device.DeviceUtils;
import com.reyun.game.utils.CrashHandler;
import com.reyun.game.utils.DataPacket;
import com.reyun.game.utils.EventRecord;
import com.reyun.game.utils.HttpSender;
import com.reyun.game.utils.RunnableFactory;
import com.reyun.game.utils.ScreenStateMonitor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Entry point of the game tracking SDK: init, events, heartbeat and exit.
 */
public class Tracking {

	/** Gets the deep link the receiver returns for the install event. */
	public interface DeepLinkListener {
		void onComplete(boolean success, String dpUrl, String dpPath);
	}

	/**
	 * Heartbeat period in milliseconds: one beat a minute, the first at once since the timer
	 * starts with no delay.
	 */
	static final long HEARTBEAT_PERIOD = 60000L;

	/**
	 * Set only by init; buildEvent and the other null checks treat a null here as not initialized.
	 */
	static Context m_context;
	static Application mApplication;
	static String m_appid;
	static String m_channelid;
	static HomeButtonHandler myhandler;
	static StartupHandler myTimehandler;
	static volatile boolean isSdkExit = false;
	static HomeKeyReceiver my_homeBtnReceiver;
	static ForegroundWatchThread m_catchHomeBtnThread;
	static Timer m_heartBeatTimer;
	static DeepLinkListener deepLinkListener;
	// Account of the last login or register, sent as "who" of later events.
	private static String accountId = "unknown";

	public static void initWithKeyAndChannelId(Application application, String appKey, String channelId) {
		mApplication = application;
		m_context = application;
		m_appid = appKey;
		m_channelid = channelId;
		isSdkExit = false;
		// Both handlers use the main looper, so their messages run on the UI thread whatever
		// thread called init.
		myhandler = new HomeButtonHandler(Looper.getMainLooper());
		myTimehandler = new StartupHandler(Looper.getMainLooper());
		CrashHandler.install(new ExceptionCallback());
		ScreenStateMonitor.getInstance(ModuleType.Tracking).register(m_context, new ScreenCallback());
		DeviceUtils.initDeviceInfo(m_context);
		// Below Android 4.0 a home press is caught through the close-system-dialogs broadcast;
		// from 4.0 on a ForegroundWatchThread watches instead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			my_homeBtnReceiver = new HomeKeyReceiver();
			m_context.registerReceiver(my_homeBtnReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		} else {
			m_catchHomeBtnThread = new ForegroundWatchThread();
			m_catchHomeBtnThread.start();
		}
		try {
			// The OAID provider calls OaidInvocationHandler back, which goes on to afterInit.
			Class listener = Class.forName("com.bun.supplier.IIdentifierListener");
			// A dynamic proxy implements the provider's listener interface, so this class compiles
			// and runs without the OAID library present.
			Object proxy = Proxy.newProxyInstance(listener.getClassLoader(), new Class[] {listener},
					new OaidInvocationHandler());
			Class.forName("com.bun.miitmdid.core.MdidSdkHelper")
					.getMethod("InitSdk", Context.class, boolean.class, listener)
					.invoke(null, m_context, SdkInfo.isDebug, proxy);
		} catch (Throwable e) {
			DeviceUtils.log("GameSDK", "no OAID provider: " + e);
			// Any Throwable, such as a missing class or method, means no provider; afterInit runs
			// directly so startup goes on without waiting for a callback.
			afterInit();
		}
	}

	/**
	 * Syncs the time with the receiver; TimeSyncCallback then lets StartupHandler go on.
	 */
	static void afterInit() {
		ThreadManager.getInstance(ModuleType.Tracking).post(RunnableFactory.createTask(
				SdkInfo.receiverUrl + "receive/gettime", new TimeSyncCallback()));
	}

	public static void exitSdk() {
		ThreadManager.getInstance(ModuleType.Tracking).post(new StopTask());
	}

	public static DeepLinkListener getDeepLinkListener() {
		return deepLinkListener;
	}

	public static boolean isAppOnForeground() {
		Context context = m_context;
		if (context == null) {
			return false;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo p : processes) {
				// Only the process named after the package, normally the main one, is checked, and
				// only IMPORTANCE_FOREGROUND counts; a null process list also gives false.
				if (p.processName.equals(context.getPackageName())) {
					return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	public static synchronized void startHeartBeat(Context context) {
		if (m_context == null) {
			return;
		}
		// An existing timer is kept, so repeated calls never schedule a second heartbeat task.
		if (m_heartBeatTimer == null) {
			m_heartBeatTimer = new Timer();
			m_heartBeatTimer.schedule(new HeartbeatTimerTask(), 0L, HEARTBEAT_PERIOD);
		}
		// The watcher waits after seeing the app leave; back in front it watches again. It holds
		// its monitor while polling, so it is only notified while it waits.
		ForegroundWatchThread watcher = m_catchHomeBtnThread;
		if (watcher != null && watcher.getState() == Thread.State.WAITING) {
			synchronized (watcher) {
				watcher.notify();
			}
		}
	}

	public static synchronized void stopHeartBeat() {
		if (m_heartBeatTimer != null) {
			// A cancelled Timer cannot be scheduled again, so the field is nulled for the next
			// startHeartBeat to create a new one.
			m_heartBeatTimer.cancel();
			m_heartBeatTimer = null;
		}
	}

	static void sendHeartBeatData() {
		JSONObject heartbeat = buildEvent("heartbeat", null);
		if (heartbeat != null) {
			ThreadManager.getInstance(ModuleType.Tracking).post(new HeartbeatTask(heartbeat));
		}
	}

	/**
	 * Sends up to max stored records that wait for re-sending as one batch.
	 */
	static void sendFailureRecord(int max) {
		Context context = m_context;
		if (context == null) {
			return;
		}
		// null when no record waits; the taken records are later deleted or set back to waiting by
		// BatchSendCallback.
		DataPacket packet = EventRecord.getInstance(context).take(max);
		if (packet != null) {
			BatchSendHandler handler = new BatchSendHandler(Looper.getMainLooper());
			Message msg = handler.obtainMessage();
			msg.obj = packet;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Sends the package names of the installed apps that are not part of the system.
	 */
	static void setApplist() {
		Context context = m_context;
		JSONObject event = buildEvent("applist", null);
		if (event == null) {
			return;
		}
		JSONArray apps = new JSONArray();
		for (PackageInfo p : context.getPackageManager().getInstalledPackages(0)) {
			// Keeps packages without FLAG_SYSTEM and any without applicationInfo; updated system
			// apps still carry FLAG_SYSTEM and are left out.
			if (p.applicationInfo == null || (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				apps.put(p.packageName);
			}
		}
		try {
			// A JSONException here only drops the list; the event is still sent without it.
			event.getJSONObject("context").put("applist", apps);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sent at once through HttpSender, not stored through sendOrSave like the other events.
		HttpSender.send(context, "receive/applist", event, new AppListCallback(), ModuleType.Tracking);
	}

	static long addRecordToDbase(String name, JSONObject data, int flag) {
		return EventRecord.getInstance(m_context).add(name, data, flag);
	}

	/**
	 * Stores the event and sends it at once when a network is up; otherwise it waits for a batch.
	 */
	static void sendOrSave(String name, JSONObject data, String path) {
		// Online means getNetworkType found a connected network; this check runs on the caller's
		// thread before the task is queued.
		boolean online = !"NONE".equals(DeviceUtils.getNetworkType(m_context));
		ThreadManager.getInstance(ModuleType.Tracking).post(new RecordTask(name, data, online, path));
	}

	public static void setEvent(String eventName) {
		setEvent(eventName, null);
	}

	/**
	 * A named event; the map's values go into its "context" object.
	 */
	public static void setEvent(String eventName, Map data) {
		track(eventName, "receive/event", data);
	}

	public static void setEconomy(String itemName, long itemAmount, float itemTotalPrice, int level) {
		track("economy", "receive/economy", values("itemname", itemName, "itemamount", itemAmount,
				"itemtotalprice", itemTotalPrice, "level", level));
	}

	public static void setPayment(String transactionId, String paymentType, String currencyType,
			float currencyAmount, long virtualCoinAmount, String iapName, long iapAmount, int level) {
		track("payment", "receive/payment", values("transactionid", transactionId, "paymenttype",
				paymentType, "currencytype", currencyType, "currencyamount", currencyAmount,
				"virtualcoinamount", virtualCoinAmount, "iapname", iapName, "iapamount", iapAmount,
				"level", level));
	}

	public static void setNLoginWithAccountID(String account, int level, String gameServer,
			String roleName, String age, Gender gender) {
		// Set before the event is built, so this event and every later one carry the new account
		// as "who".
		accountId = account;
		track("loggedin", "receive/loggedin", values("level", level, "serverid", gameServer,
				"rolename", roleName, "age", age, "gender", gender));
	}

	public static void setNRegisterWithAccountID(String account, String age, Gender gender,
			String accountType, String gameServer, String roleName) {
		accountId = account;
		track("register", "receive/register", values("age", age, "gender", gender,
				"accounttype", accountType, "serverid", gameServer, "rolename", roleName));
	}

	private static Map values(Object... pairs) {
		Map map = new HashMap();
		// Reads arguments as key, value pairs, e.g. values("level", 3) gives {level=3}; each
		// caller here passes an even count, since an odd one would index past the end.
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	private static void track(String what, String path, Map data) {
		JSONObject event = buildEvent(what, data);
		// A null event, from no context or a JSON error, drops the call.
		if (event != null) {
			sendOrSave(what, event, path);
		}
	}

	/**
	 * The event from DeviceInfo with the map's entries added to its "context" (null values as
	 * "unknown"); null before init or after exit.
	 */
	private static JSONObject buildEvent(String what, Map data) {
		Context context = m_context;
		if (context == null) {
			return null;
		}
		try {
			// accountId is read here, so events built before the first login or register carry
			// "unknown".
			JSONObject event = DeviceInfo.buildEventInfo(context, m_appid, what, accountId, m_channelid);
			if (data != null) {
				JSONObject info = event.getJSONObject("context");
				for (Iterator it = data.entrySet().iterator(); it.hasNext();) {
					Map.Entry e = (Map.Entry) it.next();
					// JSONObject.put with a null value would remove the key, which is why the
					// placeholder is stored; keys go through String.valueOf, so any key type
					// works.
					info.put(String.valueOf(e.getKey()), e.getValue() == null ? "unknown" : e.getValue());
				}
			}
			return event;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
