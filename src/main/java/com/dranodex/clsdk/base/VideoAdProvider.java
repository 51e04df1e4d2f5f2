package com.dranodex.clsdk.base;

import android.app.Activity;

import com.dranodex.clsdk.bean.Advertise;
import com.dranodex.clsdk.listener.CLAppDialogClickListener;

/**
 * 游玩方视频广告需要实现的接口
 */
public interface VideoAdProvider extends MethodSupportChecker {
    /**
     * 加载视频广告
     */
    void loadVideoAd(Activity activity, Advertise advertise);

    /**
     * 播放视频广告
     */
    void showVideoAd(Activity activity, Advertise advertise);

    /**
     * 显示打开或安装应用的对话框
     */
    int showOpenOrInstallAppDialog(Activity activity, CLAppDialogClickListener listener);
}
