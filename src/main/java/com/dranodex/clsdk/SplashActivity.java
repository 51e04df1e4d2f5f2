/*
 * Launch screen: fades in a splash image, then checks privacy consent. Without stored consent it
 * shows the privacy guide dialog with agree, user-agreement and policy callbacks; otherwise it
 * asks PrivacyManager to check and request permissions. startGame opens the game activity by class
 * name and finishes the splash. Permission results are passed on to PrivacyManager.
 */
package com.dranodex.clsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.dranodex.clsdk.dialog.PrivacyDialog;
import com.dranodex.clsdk.permission.PrivacyManager;
import com.dranodex.clsdk.utils.LogUtil;
import com.dranodex.clsdk.utils.PreferencesUtil;

public class SplashActivity extends Activity {

    Activity activity;
    PrivacyManager privacyManager;
    private String showSplash;

    final void checkPrivacy() {
        // The stored flag defaults to false, so the guide dialog appears on a first launch.
        if (!PreferencesUtil.getBoolean(activity, "P_F_PRI", "khsp", false)) {
            PrivacyDialog.showGuide(activity, new PrivacyAgreeCallback(this), new SplashUserAgreementCallback(this), new SplashPrivacyPolicyCallback(this));
        } else {
            privacyManager.checkAndRequestPermissions();
        }
    }

    // 启动游戏主界面并关闭闪屏
    static void startGame(SplashActivity activity) {
        try {
            // Loaded by name; if the class is missing, the exception is printed and the splash
            // stays open.
            Class<?> gameActivityClass = Class.forName("org.cocos2dx.javascript.AppActivity");
            activity.startActivity(new Intent(activity, gameActivityClass));
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        showSplash = "YES";
        // Created before any branch so checkPrivacy and onRequestPermissionsResult always have it.
        privacyManager = PrivacyManager.create(SplashActivity.this, new SplashStartCallback(this));
        if ("YES".equals(showSplash)) {
            LogUtil.i("need splash");
            // Layout and view ids are resolved by name at runtime, so the resources must exist in
            // the host app's package under these names.
            setContentView(activity.getResources().getIdentifier("cl_single_splash", "layout", activity.getPackageName()));
            AlphaAnimation aa = new AlphaAnimation(0.0F, 1.0F);
            // REVERSE has no effect with a repeat count of 0. The fade from 0 to 1 runs once over
            // 2 s.
            aa.setRepeatMode(Animation.REVERSE);
            aa.setRepeatCount(0);
            aa.setDuration(2000L);
            ImageView splashImg = findViewById(activity.getResources().getIdentifier("cl_single_splash_img", "id", activity.getPackageName()));
            splashImg.setAnimation(aa);
            // The listener receives this activity and is set after the animation is attached to
            // the image.
            aa.setAnimationListener(new SplashAnimationListener(this));
        } else {
            LogUtil.i("don't need splash");
            checkPrivacy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to PrivacyManager after the framework's own handling.
        privacyManager.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
