/*
 * Permission callback tied to one SplashActivity; when the permission flow reports it is done, the
 * activity is handed to SplashActivity.startGame.
 */
package com.dranodex.clsdk;

import com.dranodex.clsdk.permission.PermissionCallback;

final class SplashStartCallback implements PermissionCallback {
    final SplashActivity activity;

    SplashStartCallback(SplashActivity activity) {
        this.activity = activity;
    }

    // 权限流程结束后进入游戏
    @Override
    public final void onPermissionsReady() {
        SplashActivity.startGame(activity);
    }
}
