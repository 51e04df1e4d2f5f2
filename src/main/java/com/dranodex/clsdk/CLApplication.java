/*
 * Application subclass that forwards attachBaseContext, configuration changes, onCreate and
 * onTerminate to the CLSingleSdk singleton, each after the matching super call. attachBaseContext
 * must come first because that is where the SDK loads its config and builds its lifecycle proxies;
 * onCreate starts StartupManager before CLSingleSdk.onAppCreate.
 */
package com.dranodex.clsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.dranodex.clsdk.crash.StartupManager;

public class CLApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //context初始化
        CLSingleSdk.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CLSingleSdk.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // StartupManager gets the application context before the SDK and its proxies see onCreate.
        StartupManager.getInstance().init(getApplicationContext());

        CLSingleSdk.getInstance().onAppCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        CLSingleSdk.getInstance().onAppTerminate();
    }
}
