/*
 * Singleton hub between the host app and the SDK modules. Application callbacks load config,
 * instantiate the AppLifecycleProxy classes named in the manifest and forward lifecycle events to
 * them; activity callbacks fan out to registered CLActivityAdapters, and CLSingleData is told
 * about pause, resume, stop and exit. init(activity, listener) stores the current activity and the
 * listener that ad adapters report to, then starts the joint, data and ad modules, so it must run
 * before any ad request. A Timer loop posts a message every 5 s to SdkTimeHandler, which may show
 * an exit dialog over mCurrActivity.
 */
package com.dranodex.clsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.dranodex.clsdk.adapter.CLActivityAdapter;
import com.dranodex.clsdk.base.AppLifecycleProxy;
import com.dranodex.clsdk.listener.CLInitListener;
import com.dranodex.clsdk.plugin.CLSingleAd;
import com.dranodex.clsdk.plugin.CLSingleData;
import com.dranodex.clsdk.plugin.CLSingleJoint;
import com.dranodex.clsdk.utils.LogUtil;
import com.dranodex.clsdk.utils.ManifestUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CLSingleSdk {

    /**
     * Message code posted by TimeLoopTask and matched in SdkTimeHandler.
     */
    static final int WHAT_GET_TIME = 1;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * first calls getInstance, and timer messages are handled there.
     */
    final Handler mHandler = new SdkTimeHandler(this);

    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Guards against scheduling the same TimerTask twice, which Timer rejects with
     * IllegalStateException.
     */
    private boolean isRunning;

    /**
     * Package-private so SdkTimeHandler and ExitOnConfirm can reach it; set only by
     * checkActivityAndListener.
     */
    Activity mCurrActivity;

    private CLInitListener mInitListener;
    private Application mApplication;

    private List<AppLifecycleProxy> mAppListenerList = new ArrayList<>();
    private List<CLActivityAdapter> mActivityAdapterList = new ArrayList<>();

    /**
     * Wall-clock time of init; onDestroy reports now minus this as the app duration.
     */
    private long mEnterStamp;

    /**
     * Package-private; SdkHolder creates the only instance.
     */
    CLSingleSdk() {
    }

    /**
     * Throws on a null activity, a finishing activity or a null listener; the fields are assigned
     * only after all three checks pass, so a failed call keeps the previous values.
     */
    private void checkActivityAndListener(Activity activity, CLInitListener listener) {
        if (activity == null) {
            LogUtil.e("activity is null");
            throw new RuntimeException("activity is null");
        }
        if (activity.isFinishing()) {
            LogUtil.e("activity is finishing");
            throw new RuntimeException("activity is finishing");
        }
        if (listener == null) {
            LogUtil.e("CLInitListener is null");
            throw new RuntimeException("CLInitListener is null");
        }
        mCurrActivity = activity;
        mInitListener = listener;
    }

    public static CLSingleSdk getInstance() {
        // SdkHolder's static field is created when that class is first initialised, so the
        // instance is built lazily on the first call, under the JVM's class-init locking.
        return SdkHolder.INSTANCE;
    }

    /**
     * A name that starts with "." is taken relative to com.dranodex.clsdk, so ".Foo" loads
     * com.dranodex.clsdk.Foo. Returns null when the class cannot be loaded or cast, and a no-arg
     * constructor is needed.
     */
    private AppLifecycleProxy newAppListener(String clazz) {
        AppLifecycleProxy applicationProxy = null;
        if (clazz.startsWith(".")) {
            clazz = "com.dranodex.clsdk" + clazz;
        }
        try {
            applicationProxy = (AppLifecycleProxy) Class.forName(clazz).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applicationProxy;
    }

    /**
     * 添加CLActivityAdapter监听
     *
     * @param adapter 监听
     */
    public void addActivityAdapter(CLActivityAdapter adapter) {
        // contains uses equals, so adding the same adapter again is ignored; adapters are called
        // in insertion order.
        if (!mActivityAdapterList.contains(adapter)) {
            mActivityAdapterList.add(adapter);
        }
    }

    /**
     * 获取全局Application
     */
    public Application getApplication() {
        return mApplication;
    }

    /**
     * 获取初始化监听器
     */
    public CLInitListener getInitListener() {
        // Null until init succeeds; ad adapters call methods on it from their callbacks, so init
        // must come first.
        return mInitListener;
    }

    /**
     * 子包id
     */
    public String getSubPackageId() {
        // Returns an empty string, never null, when cl_sub_pkg_id is absent or empty.
        String clSubPkgId = PluginHandler.getInstance().getParams().get("cl_sub_pkg_id");
        if (TextUtils.isEmpty(clSubPkgId)) {
            LogUtil.e("does't found cl_sub_pkg_id in cl_single_params_config.properties");
            return "";
        }
        LogUtil.i("the cl_sub_pkg_id is : " + clSubPkgId);
        return clSubPkgId;
    }

    /**
     * Validation runs before anything else, so a bad argument throws before the timestamp or any
     * module is touched.
     */
    public void init(Activity activity, CLInitListener listener) {
        checkActivityAndListener(activity, listener);
        mEnterStamp = System.currentTimeMillis();
        CLSingleJoint.getInstance().init(activity);
        CLSingleData.getInstance().initOnActivity(activity);
        CLSingleAd.getInstance().init(activity);
    }

    /**
     * 若游戏Activity不是继承统一Activity类或者未按照指定方法去具体某个Activity生命周期回调中调用，
     * 则需要接入者在游戏Activity中该方法下调用CLSingleSdk相关方法
     *
     * @param activity    activity
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        // MultiDex is installed first so the proxy classes loaded by name below can come from
        // secondary dex files.
        MultiDex.install(application);
        // Clearing first means a repeated call replaces the proxy list instead of appending to it.
        mAppListenerList.clear();
        String clSingleGameProxyName = ManifestUtil.getString(base, "cl_single_game_proxy_name", null);
        LogUtil.i("the game app proxy is : " + clSingleGameProxyName);
        String clSinglePluginProxyName = ManifestUtil.getString(base, "cl_single_plugin_proxy_name", null);
        LogUtil.i("the plugin app proxy is : " + clSinglePluginProxyName);
        // newAppListener is called twice, so a proxy that loads is built twice and only the second
        // instance is kept.
        if (!TextUtils.isEmpty(clSingleGameProxyName) && newAppListener(clSingleGameProxyName) != null) {
            mAppListenerList.add(newAppListener(clSingleGameProxyName));
        }
        if (!TextUtils.isEmpty(clSinglePluginProxyName)) {
            // Names are split on commas without trimming, so "a, b" yields " b", which fails to
            // load and is skipped.
            String[] pluginArr = clSinglePluginProxyName.split(",");
            for (String s : pluginArr) {
                if (newAppListener(s) != null) {
                    mAppListenerList.add(newAppListener(s));
                }
            }
        }
        // Config is loaded after the proxies are built but before their onProxyAttachBaseContext,
        // so proxies can read params there but not in their constructors.
        PluginHandler.getInstance().initConfig(base);
        for (AppLifecycleProxy applicationListener : mAppListenerList) {
            applicationListener.onProxyAttachBaseContext(base);
        }
    }

    /**
     * 若游戏Application不是继承统一Application类，则需要接入者在游戏Appclation中该方法下调用CLSingleSdk相关方法
     *
     * @param application application
     * @param newConfig   configChange
     */
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        for (AppLifecycleProxy applicationListener : mAppListenerList) {
            applicationListener.onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * 若游戏Application不是继承统一Application类，则需要接入者在游戏Appclation中该方法下调用CLSingleSdk相关方法
     */
    public void onAppCreate(Application application) {
        // getApplication returns null until this runs.
        mApplication = application;
        CLSingleData.getInstance().initOnApp(mApplication);
        for (AppLifecycleProxy applicationListener : mAppListenerList) {
            applicationListener.onProxyCreate();
        }
    }

    /**
     * 若游戏Application不是继承统一Application类，则需要接入者在游戏Appclation中该方法下调用CLSingleSdk相关方法
     */
    public void onAppTerminate() {
        for (AppLifecycleProxy applicationListener : mAppListenerList) {
            applicationListener.onProxyTerminate();
        }
    }

    /**
     * 若游戏Activity不是继承统一Activity类，则需要接入者在游戏Activity中该方法下调用CLSingleSdk相关方法
     *
     * @param activity activity
     */
    public void onBackPressed(Activity activity) {
        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onBackPressed(activity);
        }
    }

    /**
     * 若游戏Activity不是继承统一Activity类，则需要接入者在游戏Activity中该方法下调用CLSingleSdk相关方法
     *
     * @param activity  activity
     * @param newConfig configChange
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * 若游戏Activity不是继承统一Activity类，则需要接入者在游戏Activity中该方法下调用CLSingleSdk相关方法
     *
     * @param activity           activity
     * @param savedInstanceState The Activity's previously frozen state, if there was one.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onCreate(activity, savedInstanceState);
        }
    }

    /**
     * 若游戏Activity不是继承统一Activity类，则需要接入者在游戏Activity中该方法下调用CLSingleSdk相关方法
     *
     * @param activity activity
     */
    public void onDestroy(Activity activity) {
        // The timer is stopped first so no exit dialog can fire while the activity is being torn
        // down.
        stopLoopToGetTime();
        // E.g. init at 1,000 ms and destroy at 61,000 ms gives 60,000 ms; if init never ran,
        // mEnterStamp is 0 and delta is the whole current epoch time.
        long delta = System.currentTimeMillis() - mEnterStamp;

        CLSingleData.getInstance().appDuration(activity, delta);
        CLSingleData.getInstance().onExit(activity);

        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onDestroy(activity);
        }
    }

    /**
     * 若游戏Activity不是继承统一Activity类，则需要接入者在游戏Activity中该方法下调用CLSingleSdk相关方法
     *
     * @param activity activity
     * @param intent   The new intent that was started for the activity.
     */
    public void onNewIntent(Activity activity, Intent intent) {
        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onNewIntent(activity, intent);
        }
    }

    /**
     * 若游戏Activity不是继承统一Activity类，则需要接入者在游戏Activity中该方法下调用CLSingleSdk相关方法
     *
     * @param activity activity
     */
    public void onPause(Activity activity) {
        // CLSingleData is notified before the adapters, as in onResume and onStop.
        CLSingleData.getInstance().onPause(activity);

        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onPause(activity);
        }
    }

    /**
     * 若游戏Activity不是继承统一Activity类，则需要接入者在游戏Activity中该方法下调用CLSingleSdk相关方法
     *
     * @param requestCode  The request code passed in
     *                     requestPermissions(android.app.Activity, String[], int)
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either PERMISSION_GRANTED or PERMISSION_DENIED. Never null.
     */
    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onRequestPermissionResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * 若游戏Activity不是继承统一Activity类，则需要接入者在游戏Activity中该方法下调用CLSingleSdk相关方法
     *
     * @param activity activity
     */
    public void onRestart(Activity activity) {
        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onRestart(activity);
        }
    }

    /**
     * 若游戏Activity不是继承统一Activity类，则需要接入者在游戏Activity中该方法下调用CLSingleSdk相关方法
     *
     * @param activity activity
     */
    public void onResume(Activity activity) {
        CLSingleData.getInstance().onResume(activity);

        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onResume(activity);
        }
    }

    /**
     * 若游戏Activity不是继承统一Activity类，则需要接入者在游戏Activity中该方法下调用CLSingleSdk相关方法
     *
     * @param activity activity
     */
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onSaveInstanceState(activity, outState);
        }
    }

    /**
     * 若游戏Activity不是继承统一Activity类，则需要接入者在游戏Activity中该方法下调用CLSingleSdk相关方法
     *
     * @param activity activity
     */
    public void onStart(Activity activity) {
        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onStart(activity);
        }
    }

    /**
     * 若游戏Activity不是继承统一Activity类，则需要接入者在游戏Activity中该方法下调用CLSingleSdk相关方法
     *
     * @param activity activity
     */
    public void onStop(Activity activity) {
        CLSingleData.getInstance().onStop(activity);

        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onStop(activity);
        }
    }

    /**
     * 若游戏Activity不是继承统一Activity类，则需要接入者在游戏Activity中该方法下调用CLSingleSdk相关方法
     *
     * @param activity    activity
     * @param hasFocus    hasFocus
     */
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onWindowFocusChanged(activity, hasFocus);
        }
    }

    /**
     * The first tick comes 5 s after scheduling, then one every 5 s; calling again while running
     * does nothing.
     */
    public void startLoopToGetTime() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimeLoopTask(this);
        }
        if (!isRunning) {
            isRunning = true;
            mTimer.schedule(mTimerTask, 5000, 5000);
            LogUtil.i("start loop to get time");
        }
    }

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both are nulled and rebuilt on
     * the next start.
     */
    public void stopLoopToGetTime() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        isRunning = false;
        LogUtil.i("stop loop to get time");
    }
}
