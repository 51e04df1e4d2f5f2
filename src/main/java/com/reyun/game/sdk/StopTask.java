/*
 * Tears down the SDK. It shuts down the thread manager, unregisters the screen monitor, stops
 * home-button detection, cancels the heartbeat timer, and finally clears the context and
 * application references.
 */
package com.reyun.game.sdk;

import android.os.Build;

import com.reyun.game.utils.ScreenStateMonitor;

final class StopTask implements Runnable {
	public void run() {
		ThreadManager.getInstance(ModuleType.Tracking).shutdown();
		ScreenStateMonitor.getInstance(ModuleType.Tracking).unregister(
				Tracking.m_context);
		// Below API 14 a registered receiver is removed; otherwise, including old devices with no
		// receiver, the watcher thread is stopped and isSdkExit is set.
		if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				&& (Tracking.my_homeBtnReceiver != null)) {
			Tracking.m_context.unregisterReceiver(Tracking.my_homeBtnReceiver);
			Tracking.my_homeBtnReceiver = null;
		} else if (Tracking.m_catchHomeBtnThread != null) {
			Tracking.m_catchHomeBtnThread.interrupt();
			Tracking.m_catchHomeBtnThread.stopWatching();
			Tracking.isSdkExit = true;
			Tracking.m_catchHomeBtnThread = null;
		}
		if (Tracking.m_heartBeatTimer != null) {
			Tracking.m_heartBeatTimer.cancel();
			Tracking.m_heartBeatTimer = null;
		}
		Tracking.my_homeBtnReceiver = null;
		// Cleared last because the unregister calls above still use the context.
		Tracking.m_context = null;
		Tracking.mApplication = null;
	}
}
