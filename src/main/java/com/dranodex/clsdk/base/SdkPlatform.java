package com.dranodex.clsdk.base;

import android.app.Activity;

import com.dranodex.clsdk.bean.Order;
import com.dranodex.clsdk.bean.UserExtraData;

/**
 * SDK方需要实现的接口
 */
public interface SdkPlatform extends MethodSupportChecker {
    /**
     * 支付前调用
     */
    void onPrePay(Activity context);
    /**
     * 开始登陆
     */
    void login(Activity context);

    /**
     * 提交用户信息
     */
    void submitExtraData(Activity activity, UserExtraData data);
    /**
     * 开始支付
     */
    void pay(Activity context, Order order);

    /**
     * 退出
     *
     * @param context 上下文
     */
    void exit(Activity context);


}
