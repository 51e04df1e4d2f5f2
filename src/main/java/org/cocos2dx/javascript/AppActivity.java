/*
 * The Cocos2d-x activity that hosts the game. onCreate sets up PlatformManager and
 * DranoDexManager, then initialises CLSingleSdk with GameInitListener. Every lifecycle and system
 * callback calls super first and then forwards to CLSingleSdk with the same arguments.
 * GameInitListener turns the SDK's login, payment and ad callbacks into PlatformManager calls; the
 * tests show these arriving on the JS side as PlatformManager.a_co_* scripts.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dranodex.clsdk.CLSingleSdk;
import com.dranodex.clsdk.bean.Advertise;
import com.dranodex.clsdk.bean.LoginResult;
import com.dranodex.clsdk.bean.Order;
import com.dranodex.clsdk.listener.CLInitListener;
import com.dranodex.clsdk.utils.LogUtil;

import org.cocos2dx.javascript.platform.PlatformManager;
import org.cocos2dx.javascript.sdk.DranoDexManager;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: starts the platform bridge and the SDK, passes the SDK's callbacks to the
 * JS side through PlatformManager and forwards its lifecycle to CLSingleSdk.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform bridge and DranoDexManager are set up before CLSingleSdk.init, and init
        // comes before the first forwarded lifecycle call, so the SDK is initialised when it sees
        // onCreate.
        PlatformManager.getInstance().initPlatformManager(this);
        DranoDexManager.getInstance().initSDK(this);
        CLSingleSdk.getInstance().init(this, new GameInitListener());
        CLSingleSdk.getInstance().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CLSingleSdk.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CLSingleSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CLSingleSdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CLSingleSdk.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CLSingleSdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CLSingleSdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CLSingleSdk.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CLSingleSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CLSingleSdk.getInstance().onRequestPermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CLSingleSdk.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CLSingleSdk.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        CLSingleSdk.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onBackPressed() {
        // Like every other callback in this class, super runs first and the SDK is told
        // afterwards.
        super.onBackPressed();
        CLSingleSdk.getInstance().onBackPressed(this);
    }

    /**
     * Passes each SDK callback to the PlatformManager callback of the same meaning.
     */
    class GameInitListener implements CLInitListener {
        @Override
        public void onInitSuccess() {
            LogUtil.i("game: init success");
        }

        @Override
        public void onLoginSuccess(LoginResult result) {
            // Only the user id from the login result reaches the bridge.
            PlatformManager.getInstance().loginFinish(result.getUserId());
        }

        @Override
        public void onLogout() {
            // Logout is reported with the fixed argument 0.
            PlatformManager.getInstance().logout(0);
        }

        @Override
        public void onSwitchAccount(LoginResult result) {
            // Switching accounts is reported the same way as a fresh login, with the new account's
            // user id.
            PlatformManager.getInstance().loginFinish(result.getUserId());
        }

        @Override
        public void onPaySuccess(Order order) {
            // Only the order number is passed on; the listener has no payment-failure callback to
            // forward.
            PlatformManager.getInstance().payState(order.getOrderNo());
        }

        @Override
        public void onAdLoaded(Advertise advertise) {
            // A loaded ad is reported as ready; the test expects the script
            // PlatformManager.a_co_loadFinish() after a load.
            PlatformManager.getInstance().spLoadFinish();
        }

        @Override
        public void onAdLoadFail(Advertise advertise) {
            // Load failure; the test without a placement id expects PlatformManager.a_co_spFail()
            // from this path.
            PlatformManager.getInstance().ldSPFail();
        }

        @Override
        public void onAdShowFail(Advertise advertise) {
            // A failed show takes a separate bridge call from a failed load.
            PlatformManager.getInstance().ldSPFail2();
        }

        @Override
        public void onAdShow(Advertise advertise) {
            // The start of playback; the test expects PlatformManager.a_co_spBegin().
            PlatformManager.getInstance().spBegin();
        }

        @Override
        public void onAdReward(Advertise advertise) {
            // The reward is reported as completion; the test expects
            // PlatformManager.a_co_spComplete(), and it arrives before the play start.
            PlatformManager.getInstance().ldSPComplete();
        }

        @Override
        public void onAdClick(Advertise advertise) {
            // Clicks are only logged and never reach the JS side.
            LogUtil.i("game: ad clicked, adSpaceId=" + advertise.getAdSpaceId());
        }

        @Override
        public void onGameExit() {
            // Finishing the activity also leads to onDestroy, which is forwarded to CLSingleSdk.
            finish();
        }
    }
}
