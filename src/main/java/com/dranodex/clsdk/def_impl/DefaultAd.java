/*
 * Simulates a video ad provider with no real ad network behind it. loadVideoAd and showVideoAd
 * each store the advertise in mCurrAdvertise and start a thread that sleeps three seconds. The
 * thread then posts a message to mHandler, which calls the init listener's onAdLoaded or
 * onAdReward with whatever mCurrAdvertise holds at that moment. isSupportMethod accepts every
 * name, and showOpenOrInstallAppDialog returns 0 without showing anything.
 */
package com.dranodex.clsdk.def_impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.dranodex.clsdk.CLSingleSdk;
import com.dranodex.clsdk.base.VideoAdProvider;
import com.dranodex.clsdk.bean.Advertise;
import com.dranodex.clsdk.listener.CLAppDialogClickListener;
import com.dranodex.clsdk.utils.LogUtil;

public class DefaultAd implements VideoAdProvider {

    private static final int CODE_LOAD_SUCCESS = 100; // 视频加载成功
    private static final int CODE_SHOW_SUCCESS = 200; // 视频播放完成
    Advertise mCurrAdvertise;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so the
     * listener callbacks run there and not on the sleeping worker threads.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (CODE_LOAD_SUCCESS == msg.what) { // 视频加载完成回调
                CLSingleSdk.getInstance().getInitListener().onAdLoaded(mCurrAdvertise);
            } else if (CODE_SHOW_SUCCESS == msg.what) { // 视频播放完成回调
                CLSingleSdk.getInstance().getInitListener().onAdReward(mCurrAdvertise);
            }
        }
    };

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void loadVideoAd(Activity activity, Advertise advertise) {
        LogUtil.i("loadVideoAd，advertise:" + advertise);
        // Set before the thread starts, and shared with showVideoAd. A later load or show inside
        // the 3000 ms wait replaces it, so the pending callback reports the newer advertise.
        mCurrAdvertise = advertise;
        // 模拟广告加载成功回调
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(3000); //模拟广告加载时间
                    mHandler.sendEmptyMessage(CODE_LOAD_SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public int showOpenOrInstallAppDialog(Activity activity, CLAppDialogClickListener listener) {

        return 0;
    }


    @Override
    public void showVideoAd(Activity activity, Advertise advertise) {
        LogUtil.i("showVideoAd，advertise:" + advertise);
        mCurrAdvertise = advertise;
        // 模拟广告播放完成并回调奖励
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(3000); //模拟广告播放时间
                    mHandler.sendEmptyMessage(CODE_SHOW_SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

}
