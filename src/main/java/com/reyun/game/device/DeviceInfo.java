/*
 * Builds the JSON payloads for tracking events. buildEventInfo wraps who, what and a formatted
 * time around a "context" object from buildDeviceInfo, which holds app, OS, network and device
 * identifier fields. addTimestamp and addMac later add fields to that same context object. Times
 * are shifted by a clock offset kept in preferences, and the oaid fields are static, staying
 * "unknown" and false until setOaid is called.
 */
package com.reyun.game.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.reyun.game.sdk.SdkInfo;
import com.reyun.game.utils.PrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
	
	/**
	 * Cached across calls; it is looked up again only while empty or "unknown".
	 */
	private static String mac ;
	static String oaid = "unknown";
	static boolean oaidLimited;

	/**
	 * Offset in milliseconds added to the device clock; with 5000 stored, every timestamp built
	 * here runs 5 s ahead. Returns 0 for a null context or when nothing is stored.
	 */
	private static long getGameInterval(Context context) {
		if (context != null) {
			return PrefsUtils.getLong(context, "game_interval", "interval", 0L);
		}
		return 0L;
	}
	
	private static String getMacAddress(Context context) {
		if (DeviceUtils.isEmpty(mac) || mac.equals("unknown")) {
			mac = DeviceUtils.getMacFromSystem(context);
		}
		// Falls back to the network interfaces when the system value starts with 02:00:00 or is
		// "unknown"; an empty first result skips this fallback and is returned as is.
		if ((!DeviceUtils.isEmpty(mac)) && ((mac.startsWith("02:00:00") || (mac.equals("unknown"))))) {
			mac =  DeviceUtils.getMacFromNetworkInterfaces();
		}
		return mac;
	}
	public static String getUcid(Context context) {
		// Reads a string from system settings under a fixed key; "unknown" when the key is absent.
		String ucid = Settings.System.getString(context.getContentResolver(), "mqBRboGZkQPcAkyk");
		return ucid == null ? "unknown" : ucid;
	}

	public static JSONObject buildDeviceInfo(Context context, String event,String channelId, String who) throws JSONException {
		JSONObject deviceInfo = new JSONObject();

		deviceInfo.put("app_version", DeviceUtils.getAppVersion(context));
		deviceInfo.put("channelid", channelId);
		deviceInfo.put("ryosversion", Build.VERSION.RELEASE);
		deviceInfo.put("rydevicetype", Build.MODEL);
		deviceInfo.put("ryandroid8version", Build.VERSION.SDK_INT);
		deviceInfo.put("carrier", DeviceUtils.getCarrier(context));
		deviceInfo.put("pkgname", DeviceUtils.getPackageName(context));
		deviceInfo.put("lib_version", SdkInfo.sdkVersion);
		deviceInfo.put("model", Build.MODEL);
		deviceInfo.put("istablet", DeviceUtils.isTablet(context) ? "table" : "phone");
		deviceInfo.put("ryos", SdkInfo.platform);
		deviceInfo.put("imei", DeviceUtils.getImei(context));
		deviceInfo.put("lib", SdkInfo.platform);
		deviceInfo.put("tz", DeviceUtils.getTimeZone());
		deviceInfo.put("manufacturer", Build.MANUFACTURER);
		// Creation time is the device clock plus the stored offset, the same shift used for "when"
		// and "timestamp".
		deviceInfo.put("create_timestamp", System.currentTimeMillis() + getGameInterval(context));
		deviceInfo.put("resolution", DeviceUtils.getResolution(context));

		deviceInfo.put("androidid", DeviceUtils.getAndroidId(context));
		deviceInfo.put("network_type", DeviceUtils.getNetworkType(context));
		// Carries the same value as "imei", from the same getImei call.
		deviceInfo.put("deviceid", DeviceUtils.getImei(context));
		deviceInfo.put("bd_vid", DeviceUtils.getBdVid(context));

		deviceInfo.put("ipv6", DeviceUtils.getIpv6());

		deviceInfo.put("oaid", oaid);
		deviceInfo.put("oaid_limited", oaidLimited);

		deviceInfo.put("imei2", DeviceUtils.getImei2(context));
		deviceInfo.put("meid", DeviceUtils.getMeid(context));

		deviceInfo.put("screen_brightness", DeviceUtils.getScreenBrightness(context));
		deviceInfo.put("audio_volume", DeviceUtils.getAudioVolume(context));
		deviceInfo.put("ucid", getUcid(context));
		deviceInfo.put("ukid", getUkid(context));

		return deviceInfo;
	}

	public static JSONObject buildEventInfo(Context context, String appId, String event, String who, String channelId) throws JSONException {
		JSONObject eventJson = new JSONObject();

		eventJson.put("appid", appId);
		eventJson.put("who", who);
		eventJson.put("what", event);
		// The event time uses the shifted clock, so it matches create_timestamp in the nested
		// context.
		eventJson.put("when", DeviceUtils.formatTime(System.currentTimeMillis() + getGameInterval(context)));
		eventJson.put("context", buildDeviceInfo(context, event, channelId, who));

		return eventJson;
	}

	public static void setOaid(String oaid, boolean oaidLimited) {
		DeviceInfo.oaid = oaid;
		DeviceInfo.oaidLimited = oaidLimited;
	}

	/**
	 * Does nothing when the payload has no "context" object; a JSON error is printed, not thrown.
	 */
	public static void addTimestamp(JSONObject jsonObject, Context context) {
		JSONObject info = jsonObject.optJSONObject("context");
		if (info != null) {
			try {
				info.put("timestamp", System.currentTimeMillis() + getGameInterval(context));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same pattern as getUcid with another fixed settings key; "unknown" when absent.
	 */
	public static String getUkid(Context context) {
		String ukid = Settings.System.getString(context.getContentResolver(), "1tddpn2gj8wdu");
		return ukid == null ? "unknown" : ukid;
	}

	/**
	 * Like addTimestamp, a no-op without a "context" object; the MAC comes from the cached lookup.
	 */
	public static void addMac(JSONObject jsonObject, Context context) {
		JSONObject info = jsonObject.optJSONObject("context");
		if (info != null) {
			try {
				info.put("mac", getMacAddress(context));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
