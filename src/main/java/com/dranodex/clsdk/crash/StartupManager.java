package com.dranodex.clsdk.crash;

import android.content.Context;
import android.text.TextUtils;

import com.dranodex.clsdk.PluginHandler;
import com.dranodex.clsdk.utils.LogUtil;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Sets up crash reporting when the application starts, so crashes and the exceptions the game
 * posts (CrashReport.postCatchedException) are reported. The app id is Bugly_AppId in
 * cl_single_params_config.properties, already parsed in onAppAttachBaseContext; without it crash
 * reporting stays off, like the analytics SDKs without their app ids.
 */
public final class StartupManager {
    private static final StartupManager INSTANCE = new StartupManager();

    private StartupManager() {
    }

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // A missing id and an empty id both leave crash reporting off.
        String appId = PluginHandler.getInstance().getParams().get("Bugly_AppId");
        if (TextUtils.isEmpty(appId)) {
            LogUtil.w("Bugly_AppId is empty, crash report is off");
            return;
        }
        // Debug mode follows PluginHandler.sIsDebug, so that flag must already be set when init
        // runs.
        CrashReport.initCrashReport(context, appId, PluginHandler.sIsDebug);
        LogUtil.i("crash report init, AppId=" + appId);
    }
}
