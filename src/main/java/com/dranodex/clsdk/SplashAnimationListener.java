/*
 * Animation listener tied to one SplashActivity: only the end of the animation does anything,
 * calling checkPrivacy on that activity, while start and repeat are ignored.
 */
package com.dranodex.clsdk;

import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener {
    final SplashActivity activity;

    SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    // 闪屏淡入结束后检查隐私协议
    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.checkPrivacy();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
