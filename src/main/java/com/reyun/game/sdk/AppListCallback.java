/*
 * Logs the outcome of the app-list upload: a fixed success line, or the failure with the error
 * message appended.
 */
package com.reyun.game.sdk;

import com.reyun.game.device.DeviceUtils;
import com.reyun.game.utils.ResultCallback;

final class AppListCallback implements ResultCallback {
	public void onSuccess(int statusCode, Object response) {
		DeviceUtils.logInfo("GameSDK", "==============SEND SUCCESS ========== setAppList");
	}

	public void onError(Throwable throwable, String errmsg) {
		DeviceUtils.logError("GameSDK", "==============SEND pkgInfo FAILED ========== ," + errmsg);
	}
}
