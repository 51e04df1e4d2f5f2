/*
 * Adapts a reward-video ad SDK to the CLAdAdapter interface. The constructor reads the app id,
 * key, debug flag and placement id from PluginHandler's params, initialises ATSDK and builds one
 * ATRewardVideoAd whose listener forwards load, show, click and reward events to CLSingleSdk's
 * init listener. loadVideoAd and showVideoAd record which Advertise the next callbacks belong to
 * in mLoadAdvertise or mShowAdvertise, and showVideoAd also stores the scenario used for show and
 * click statistics. The listener reads those fields when it fires, so each request must set them
 * before calling into the SDK. The open-or-install dialog is a separate pass-through to GDTAdSdk
 * that does not touch the reward-video object.
 */
package com.dranodex.clad.topon;

import android.app.Activity;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.dranodex.clsdk.CLSingleSdk;
import com.dranodex.clsdk.PluginHandler;
import com.dranodex.clsdk.adapter.CLAdAdapter;
import com.dranodex.clsdk.bean.Advertise;
import com.dranodex.clsdk.bean.Statistics;
import com.dranodex.clsdk.listener.CLAppDialogClickListener;
import com.dranodex.clsdk.plugin.CLSingleData;
import com.dranodex.clsdk.utils.LogUtil;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.managers.GDTAdSdk;

public class TopOnAd extends CLAdAdapter {

    /**
     * Single reward-video instance for the placement named by TopOn_PlacementId, created once in
     * the constructor and reused for every load and show.
     */
    private ATRewardVideoAd mRewardVideoAd;

    /**
     * Advertise of the most recent load request (from loadVideoAd or the not-ready branch of
     * showVideoAd), reported back through onAdLoaded and onAdLoadFail; overlapping loads all
     * report the latest one.
     */
    private Advertise mLoadAdvertise;
    /**
     * Advertise of the most recent show that found an ad ready, reported with show, show-fail,
     * click and reward events.
     */
    private Advertise mShowAdvertise;
    /**
     * Looked up in the params map under the Advertise's ad-space id, passed to show() and written
     * as the ad-space id of show and click statistics; null when the params have no such key.
     */
    private String mScenario;//场景id

    /**
     * 该渠道支持的方法
     */
    private String[] supportMethodArr = {
            "load_video_ad",
            "show_video_ad",
            "show_open_or_install_app_dialog"
    };

    /**
     * Every lookup here reads PluginHandler's params, so PluginHandler.initConfig must already
     * have run or all values are null. A non-empty cl_ad_debug wins over is_debug, and
     * Boolean.parseBoolean makes "TRUE" true but any other text, such as "yes", false.
     */
    public TopOnAd(final Activity activity) {
        String appId = PluginHandler.getInstance().getParams().get("TopOn_AppId");
        String appKey = PluginHandler.getInstance().getParams().get("TopOn_AppKey");
        String debug = PluginHandler.getInstance().getParams().get("cl_ad_debug");
        boolean isDebug;
        if (!TextUtils.isEmpty(debug)) {
            isDebug = Boolean.parseBoolean(debug);
            LogUtil.i("debug=cl_ad_debug=" + isDebug);
        } else {
            isDebug = PluginHandler.sIsDebug;
            LogUtil.i("debug=is_debug=" + isDebug);
        }
        // 日志开关
        ATSDK.setNetworkLogDebug(isDebug);
        // 检查广告接入情况
        ATSDK.integrationChecking(activity);
        // 初始化SDK
        ATSDK.init(activity, appId, appKey);
        // 初始化激励视频广告位广告
        String placementId = PluginHandler.getInstance().getParams().get("TopOn_PlacementId");
        mRewardVideoAd = new ATRewardVideoAd(activity, placementId);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
                // Reports success for mLoadAdvertise, which holds whatever the last load request
                // stored.
                LogUtil.i("topon ad " + "视频广告加载完成");
                // 视频广告加载成功
                CLSingleSdk.getInstance().getInitListener().onAdLoaded(mLoadAdvertise);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                // 视频广告加载失败
                LogUtil.e("topon ad " + "视频广告加载失败, errorCode=" + errorCode.printStackTrace());
                CLSingleSdk.getInstance().getInitListener().onAdLoadFail(mLoadAdvertise);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                // 视频广告开始播放
                LogUtil.i("topon ad " + "视频广告开始播放，entity=" + entity.toString());

                // The statistics carry only the scenario id, which showVideoAd set just before
                // calling show().
                Statistics statistics = new Statistics();
                statistics.setAdSpaceId(mScenario);
                CLSingleData.getInstance().onAdShow(activity, statistics);

                CLSingleSdk.getInstance().getInitListener().onAdShow(mShowAdvertise);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                // 视频广告播放完毕
                LogUtil.i("topon ad " + "视频广告播放完毕，entity=" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                // 视频广告播放失败
                LogUtil.e("topon ad " + "视频广告播放失败，errorCode=" + errorCode.printStackTrace());
                CLSingleSdk.getInstance().getInitListener().onAdShowFail(mShowAdvertise);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                // 视频广告被关闭
                LogUtil.i("topon ad " + "视频广告被关闭，entity=" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                // 视频广告被点击
                LogUtil.i("topon ad " + "视频广告被点击，entity=" + entity.toString());

                // Click statistics use the same scenario id as the show event of the current ad.
                Statistics statistics = new Statistics();
                statistics.setAdSpaceId(mScenario);
                CLSingleData.getInstance().onAdClick(activity, statistics);

                CLSingleSdk.getInstance().getInitListener().onAdClick(mShowAdvertise);
            }

            @Override
            public void onReward(ATAdInfo entity) {
                // 给用户发放奖励
                LogUtil.e("topon ad " + "给用户发放奖励，entity=" + entity.toString());
                // Reward is reported against mShowAdvertise, the Advertise of the show that
                // started this playback.
                CLSingleSdk.getInstance().getInitListener().onAdReward(mShowAdvertise);
            }
        });
    }

    /**
     * Exact, case-sensitive linear search over supportMethodArr; a null or unknown name returns
     * false.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        boolean isSupport = false;
        for (String method : supportMethodArr) {
            if (method.equals(methodName)) {
                isSupport = true;
                break;
            }
        }
        return isSupport;
    }

    @Override
    public void loadVideoAd(Activity activity, Advertise advertise) {
        // Kept before load() because the load callbacks read mLoadAdvertise.
        mLoadAdvertise = advertise;
        mRewardVideoAd.load();
    }

    @Override
    public void showVideoAd(Activity activity, Advertise advertise) {
        // When no ad is ready nothing is shown: a load starts instead, and the caller hears back
        // through onAdLoaded or onAdLoadFail with this Advertise rather than through a show event.
        if (mRewardVideoAd.isAdReady()) {
            mShowAdvertise = advertise;
            String adSpaceId = advertise.getAdSpaceId();
            // The Advertise's ad-space id is used as a params key, e.g. ad-space id "s1" with the
            // entry s1=abc gives mScenario "abc".
            mScenario = PluginHandler.getInstance().getParams().get(adSpaceId);
            LogUtil.i("topon show video, adSpaceId=" + adSpaceId + ", mScenario=" + mScenario);
            mRewardVideoAd.show(activity, mScenario);
        } else {
            mLoadAdvertise = advertise;
            mRewardVideoAd.load();
        }
    }

    @Override
    public int showOpenOrInstallAppDialog(Activity activity, final CLAppDialogClickListener listener) {
        // The GDT result code is returned unchanged; button clicks are dropped when no listener is
        // given.
        int result = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {
            @Override
            public void onButtonClick(int which) {
                if (listener != null) {
                    listener.onButtonClick(which);
                }
            }
        });
        LogUtil.i("showOpenOrInstallAppDialog result:" + result);
        // A zero result is only logged; it is still returned to the caller.
        if (result == 0) {
            LogUtil.e("没有可以安装或激活的应用");
        }
        return result;
    }
}
