/*
 * Stands in for a platform SDK by answering each call at once, on the calling thread, through
 * CLSingleSdk's init listener. login reports success with a fixed user id, pay reports success for
 * the given order, and exit reports a game exit. logout, onPrePay and submitExtraData only log,
 * and isSupportMethod accepts every method name.
 */
package com.dranodex.clsdk.def_impl;

import android.app.Activity;

import com.dranodex.clsdk.CLSingleSdk;
import com.dranodex.clsdk.base.SdkPlatform;
import com.dranodex.clsdk.bean.LoginResult;
import com.dranodex.clsdk.bean.Order;
import com.dranodex.clsdk.bean.UserExtraData;
import com.dranodex.clsdk.utils.LogUtil;

public class DefaultJoint implements SdkPlatform {

    @Override
    public void exit(Activity activity) {
        LogUtil.i("exit");
        CLSingleSdk.getInstance().getInitListener().onGameExit();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void login(Activity activity) {
        LogUtil.i("login");
        LoginResult result = new LoginResult();
        result.setUserId("test12345");
        CLSingleSdk.getInstance().getInitListener().onLoginSuccess(result);
    }

    public void logout(Activity activity) {
        LogUtil.i("logout");
    }

    @Override
    public void onPrePay(Activity activity) {
        LogUtil.i("onPrePay");
    }

    @Override
    public void pay(Activity activity, Order order) {
        LogUtil.i("pay");
        // The same Order object passed in is handed back as paid, with no other processing.
        CLSingleSdk.getInstance().getInitListener().onPaySuccess(order);
    }

    @Override
    public void submitExtraData(Activity activity, UserExtraData extraData) {
        LogUtil.i("submitExtraData:" + extraData);
    }

}
