package com.dranodex.clsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Receives the game activity's lifecycle calls that CLSingleSdk passes on to every adapter added
 * through addActivityAdapter. Every method does nothing here, so a subclass overrides only the
 * calls it needs.
 */
public abstract class CLActivityAdapter {

    /**
     * requestCode and resultCode are the ones the activity received, so an adapter should act only
     * on requests it started itself.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed(Activity activity) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    /**
     * savedInstanceState is null on a fresh start, as in Activity.onCreate.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onPause(Activity activity) {
    }

    /**
     * Every permission result of the activity arrives here, so check requestCode against your own
     * requests.
     */
    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }
}
