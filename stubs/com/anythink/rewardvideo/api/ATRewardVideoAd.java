// Stand-in for the TopOn (AnyThink) rewarded-video ad, which no public registry serves. Plain
// stand-in: load() reports loaded, or failed when there is no placement id; isAdReady() follows the
// last load; show() plays the ready ad once (start, reward, end, close). Callbacks arrive on the
// main thread, posted as the real SDK's do.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {

    private final String mPlacementId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ATRewardVideoListener mListener;
    private boolean mReady;

    public ATRewardVideoAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        mListener = listener;
    }

    public void load() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mPlacementId)) {
                    mReady = false;
                    mListener.onRewardedVideoAdFailed(new AdError("3001", "placement id is empty"));
                } else {
                    mReady = true;
                    mListener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public boolean isAdReady() {
        return mReady;
    }

    public void show(Activity activity, String scenario) {
        if (!mReady) {
            return;
        }
        mReady = false;
        final ATAdInfo info = new ATAdInfo(mPlacementId, scenario);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onRewardedVideoAdPlayStart(info);
                mListener.onReward(info);
                mListener.onRewardedVideoAdPlayEnd(info);
                mListener.onRewardedVideoAdClosed(info);
            }
        });
    }
}
