/*
 * Wraps a pluggable video ad provider in a lazily created singleton. init looks up the ad plugin
 * through PluginHandler and falls back to DefaultAd when none is returned. Each call first asks
 * the provider whether it supports the named method, and load and show also validate the
 * Advertise. Until init runs, isSupport returns false and every call does nothing.
 */
package com.dranodex.clsdk.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.dranodex.clsdk.PluginHandler;
import com.dranodex.clsdk.base.VideoAdProvider;
import com.dranodex.clsdk.bean.Advertise;
import com.dranodex.clsdk.def_impl.DefaultAd;
import com.dranodex.clsdk.listener.CLAppDialogClickListener;
import com.dranodex.clsdk.utils.LogUtil;
import com.dranodex.clsdk.utils.ToastUtil;

public class CLSingleAd {

    /**
     * Set only by init; while it is null, each public method is a no-op.
     */
    private VideoAdProvider mAdPlugin;

    /**
     * Runs all three checks instead of stopping at the first, so one toast lists every failing
     * field.
     */
    private boolean checkAdvertise(final Activity activity, final Advertise advertise) {
        boolean result = true;
        String errMsg = "";
        if (TextUtils.isEmpty(advertise.getAdSpaceId())) {
            errMsg += "adSpaceId不能为空--";
            result = false;
        }

        if (TextUtils.isEmpty(advertise.getRewardName())) {
            errMsg += "rewardName不能为空--";
            result = false;
        }

        // Zero and negative counts are both rejected.
        if (advertise.getRewardCount() <= 0) {
            errMsg += "rewardCount值不合法--";
            result = false;
        }

        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.defL(errMsg, activity);
        }

        return result;
    }

    /**
     * The holder class is initialized on the first call, and the JVM creates the instance once
     * then.
     */
    public static CLSingleAd getInstance() {
        return SingletonClassInstance.sInstance;
    }

    CLSingleAd() {}

    public void init(final Activity activity) {
        // plugin type 2 is the ad plugin
        mAdPlugin = (VideoAdProvider) PluginHandler.getInstance().getPlugin(2, activity);
        // The fallback keeps the provider non-null after init, so later calls depend only on what
        // it reports as supported.
        if (mAdPlugin == null) {
            mAdPlugin = new DefaultAd();
        }
    }

    public boolean isSupport(final String methodName) {
        boolean result = false;
        if (mAdPlugin != null) {
            if (!mAdPlugin.isSupportMethod(methodName)) {
                LogUtil.i(mAdPlugin.toString() + "don't support : " + methodName);
            } else {
                result = true;
            }
        }

        return result;
    }

    public void loadVideoAd(final Activity activity, final Advertise advertise) {
        // isSupport is checked first, so validation and its toast happen only when the provider
        // supports the method.
        if (isSupport("load_video_ad") && checkAdvertise(activity, advertise)) {
            mAdPlugin.loadVideoAd(activity, advertise);
        }
    }

    public void showVideoAd(final Activity activity, final Advertise advertise) {
        if (isSupport("show_video_ad") && checkAdvertise(activity, advertise)) {
            mAdPlugin.showVideoAd(activity, advertise);
        }
    }

    public int showOpenOrInstallAppDialog(final Activity activity, final CLAppDialogClickListener listener) {
        // Stays NO_DLG when the method is unsupported or init has not run.
        int result = CLAppDialogClickListener.NO_DLG;
        if (isSupport("show_open_or_install_app_dialog")) {
            result = mAdPlugin.showOpenOrInstallAppDialog(activity, listener);
        }

        return result;
    }

    static class SingletonClassInstance {
        static final CLSingleAd sInstance = new CLSingleAd();

        private SingletonClassInstance() {}
    }
}
