/*
 * Reads device and app facts from Android services and starts two device monitors. initDeviceInfo
 * is synchronized; it posts a BatteryMonitor whenever the Tracking ThreadManager is a different
 * instance than last time, and registers an accelerometer SensorListener only once per process.
 * The package-level battery fields are shared with BatteryMonitor, and flush sends the gathered
 * levels through Tracking.setEvent. Many getters catch their own exceptions, so a refused
 * permission or missing service gives a fallback string. The log methods print only while
 * SdkInfo.isLogEnabled is set.
 */
package com.reyun.game.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.reyun.game.sdk.ModuleType;
import com.reyun.game.sdk.SdkInfo;
import com.reyun.game.sdk.ThreadManager;
import com.reyun.game.sdk.Tracking;

import org.json.JSONArray;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Device values read from the platform ("unknown" where the device has none), the battery readings
 * BatteryMonitor collects, and the SDK's log switches.
 */
public class DeviceUtils {
	static float batteryLevel = 0.0F;
	/**
	 * Levels gathered for the next "battery" event; flush puts this same array, not a copy, into
	 * the event map.
	 */
	static JSONArray batteryLevels = new JSONArray();
	/**
	 * Set when the class is first initialized, so the first interval counts from the first use of
	 * DeviceUtils.
	 */
	static long lastFlushTime = System.currentTimeMillis();
	/**
	 * Set before the sensor lookup, so later calls never register a second listener, even when the
	 * first found no accelerometer.
	 */
	private static boolean monitorsStarted = false;
	/**
	 * The manager the running BatteryMonitor was posted to; compared by identity, so a second call
	 * on the same manager posts no second monitor.
	 */
	private static ThreadManager batteryScheduler;

	/**
	 * Starts the battery sampling on the current Tracking thread (exitSdk ends the one before), and
	 * the motion listener once per process.
	 */
	public static synchronized void initDeviceInfo(Context context) {
		// Prefers the application context, so the long-lived monitor and listener keep no
		// reference to a passed Activity; getApplicationContext can return null early in an app's
		// startup, and then the given context is used.
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		ThreadManager scheduler = ThreadManager.getInstance(ModuleType.Tracking);
		if (scheduler != batteryScheduler) {
			batteryScheduler = scheduler;
			scheduler.post(new BatteryMonitor(app, scheduler));
		}
		if (monitorsStarted) {
			return;
		}
		monitorsStarted = true;
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sm.registerListener(new SensorListener(), sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	/**
	 * Sends the battery levels collected since the last flush as a "battery" event.
	 */
	static void flush() {
		Map data = new HashMap();
		data.put("battery", batteryLevels);
		Tracking.setEvent("battery", data);
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean hasPermission(Context context, String permission) {
		// A null context counts as not granted; the check also passes when an IPC caller holds the
		// permission.
		return context != null
				&& context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static String formatTime(long millis) {
		// A new formatter per call, in the default zone and locale, since SimpleDateFormat is not
		// thread-safe; e.g. 0 in a UTC+8 zone gives 1970-01-01 08:00:00.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	public static String getTimeZone() {
		return TimeZone.getDefault().getID();
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getAppVersion(Context context) {
		try {
			String v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return isEmpty(v) ? "unknown" : v;
		} catch (Exception e) {
			return "unknown";
		}
	}

	public static String getAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return isEmpty(id) ? "unknown" : id;
	}

	/**
	 * Baidu click id given to the app in its manifest meta-data "bd_vid".
	 */
	public static String getBdVid(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares none; toString also covers values the
			// system parsed as numbers.
			Object v = info.metaData == null ? null : info.metaData.get("bd_vid");
			return v == null ? "unknown" : v.toString();
		} catch (Exception e) {
			return "unknown";
		}
	}

	public static String getCarrier(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String name = tm == null ? null : tm.getNetworkOperatorName();
		return isEmpty(name) ? "unknown" : name;
	}

	/**
	 * Needs READ_PHONE_STATE; newer systems refuse it to ordinary apps, giving "unknown".
	 */
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm.getDeviceId();
			return isEmpty(id) ? "unknown" : id;
		} catch (Exception e) {
			return "unknown";
		}
	}

	public static String getImei2(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Index 1 is the second SIM slot; Android 8 and later use getImei(1), earlier levels
			// getDeviceId(1).
			String id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei(1) : tm.getDeviceId(1);
			return isEmpty(id) ? "unknown" : id;
		} catch (Exception e) {
			return "unknown";
		}
	}

	public static String getMeid(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getMeid exists only from Android 8, so older systems get "unknown" without a call.
			String id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getMeid() : null;
			return isEmpty(id) ? "unknown" : id;
		} catch (Exception e) {
			return "unknown";
		}
	}

	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static String getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/**
	 * "WIFI", the mobile subtype (e.g. "LTE"), another type's name, or "NONE" when offline.
	 */
	public static String getNetworkType(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// No active network, or one not yet connected, counts as offline; Tracking.sendOrSave
			// compares against this "NONE".
			if (info == null || !info.isConnected()) {
				return "NONE";
			}
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return "WIFI";
			}
			// A mobile network reports its radio technology; with an empty subtype it falls back
			// to the type name.
			if (info.getType() == ConnectivityManager.TYPE_MOBILE && !isEmpty(info.getSubtypeName())) {
				return info.getSubtypeName();
			}
			return info.getTypeName();
		} catch (Exception e) {
			return "unknown";
		}
	}

	public static String getIpv6() {
		try {
			// Returns the first IPv6 address, in interface order, that is neither loopback (::1)
			// nor link-local (fe80::/10). With no interfaces getNetworkInterfaces returns null,
			// and Collections.list then throws into the catch.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
					if (addr instanceof Inet6Address && !addr.isLoopbackAddress()
							&& !addr.isLinkLocalAddress()) {
						String s = addr.getHostAddress();
						// Cuts a scope suffix, e.g. 2001:db8::1%wlan0 becomes 2001:db8::1.
						int zone = s.indexOf('%');
						return zone < 0 ? s : s.substring(0, zone);
					}
				}
			}
		} catch (Exception e) {
		}
		return "unknown";
	}

	/**
	 * The MAC the Wi-Fi service reports; since Android 6 that is the placeholder 02:00:00:00:00:00.
	 */
	static String getMacFromSystem(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wm.getConnectionInfo().getMacAddress();
			return isEmpty(mac) ? "unknown" : mac;
		} catch (Exception e) {
			return "unknown";
		}
	}

	static String getMacFromNetworkInterfaces() {
		try {
			NetworkInterface ni = NetworkInterface.getByName("wlan0");
			// When no interface is named wlan0, or it reports no address, the result is "unknown".
			byte[] hw = ni == null ? null : ni.getHardwareAddress();
			if (hw == null || hw.length == 0) {
				return "unknown";
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : hw) {
				// b & 0xff lifts the signed byte to 0-255, e.g. -86 becomes 170 and prints aa; the
				// colon is added before every byte but the first.
				sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "unknown";
		}
	}

	public static String getScreenBrightness(Context context) {
		try {
			// The raw setting, usually 0-255; a missing setting throws SettingNotFoundException
			// and gives "unknown".
			return String.valueOf(Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS));
		} catch (Exception e) {
			return "unknown";
		}
	}

	public static String getAudioVolume(Context context) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return am == null ? "unknown" : String.valueOf(am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	public static void log(String tag, String msg) {
		if (SdkInfo.isLogEnabled) {
			Log.d(tag, msg);
		}
	}

	public static void logInfo(String tag, String msg) {
		if (SdkInfo.isLogEnabled) {
			Log.i(tag, msg);
		}
	}

	public static void logError(String tag, String msg) {
		if (SdkInfo.isLogEnabled) {
			Log.e(tag, msg);
		}
	}
}
