/*
 * Handles the time-sync result on its looper. A what of 2 first stores the server clock offset,
 * and any other value keeps the earlier one. It then sends install once per app id, sends startup,
 * posts the app-list task and starts the heartbeat. Nothing runs while Tracking.m_context is null.
 */
package com.reyun.game.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.reyun.game.device.DeviceInfo;
import com.reyun.game.device.DeviceUtils;
import com.reyun.game.utils.PrefsUtils;

import org.json.JSONObject;

final class StartupHandler extends Handler {
	StartupHandler(Looper looper) {
		super(looper);
	}

	public void handleMessage(Message message) {
		if (Tracking.m_context != null) {
			// TimeSyncCallback sends 2 with a Long offset on success and 1 on error, so an error
			// leaves any stored offset in place.
			if (message.what == 2) {
				long timeInterval = ((Long) message.obj).longValue();
				// Stored before any event is built, so install and startup times already use the
				// new offset.
				PrefsUtils.putLong(Tracking.m_context, "game_interval",
						"interval", timeInterval);
			}
			// "_default_" means no install flag exists yet for this app id, so this is the first
			// start.
			if (PrefsUtils.getStringOrDefault(Tracking.m_context,
					"game_install", Tracking.m_appid, "_default_").equals(
					"_default_")) {
				DeviceUtils.initDeviceInfo(Tracking.m_context);
				// The flag is written before the install event is built, so a failed build or send
				// is not retried on a later start.
				PrefsUtils.putString(Tracking.m_context, "game_install",
						Tracking.m_appid, "intalled");
				DeviceUtils.logInfo("GameSDK",
						"============send install event=========");
				JSONObject install = null;
				try {
					install = DeviceInfo.buildEventInfo(Tracking.m_context,
							Tracking.m_appid, "install", "unknown",
							Tracking.m_channelid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A failed build skips only install; startup, app list and heartbeat still follow.
				if (install != null) {
					Tracking.sendOrSave("install", install,
							"receive/install");
				}
			}

			JSONObject startup = null;

			try {
				startup = DeviceInfo.buildEventInfo(Tracking.m_context,
						Tracking.m_appid, "startup", "unknown",
						Tracking.m_channelid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (startup != null) {
				Tracking.sendOrSave("startup", startup, "receive/startup");
			}

			ThreadManager.getInstance(ModuleType.Tracking).post(
					new AppListTask(this));

			Tracking.startHeartBeat(Tracking.m_context);
		}
	}
}
