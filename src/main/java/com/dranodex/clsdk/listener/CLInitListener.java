/*
 * Defines the single callback interface for SDK events: initialization, login, logout, account
 * switching, payment, exit, and each stage of a video ad. Ad callbacks receive the Advertise
 * involved, login and switch receive a LoginResult, and payment receives the Order.
 */
package com.dranodex.clsdk.listener;

import com.dranodex.clsdk.bean.Advertise;
import com.dranodex.clsdk.bean.LoginResult;
import com.dranodex.clsdk.bean.Order;

/**
 * An implementation must define all twelve methods, including the ad methods even when it plays no
 * ads.
 */
public interface CLInitListener {
    /**
     * 初始化成功
     */
    void onInitSuccess();
    /**
     * 登录成功
     * @param result 登录结果
     */
    void onLoginSuccess(LoginResult result);
    /**
     * 注销的回调
     */
    void onLogout();
    /**
     * 切换账号回调
     */
    void onSwitchAccount(LoginResult result);
    /**
     * 支付成功的回调
     */
    void onPaySuccess(Order order);
    /**
     * 广告视频加载成功的回调
     */
    void onAdLoaded(Advertise advertise);
    /**
     * 广告视频加载失败的回调
     */
    void onAdLoadFail(Advertise advertise);
    /**
     * 广告视频播放失败的回调
     */
    void onAdShowFail(Advertise advertise);
    /**
     * 广告视频播放的回调
     * @param advertise 广告视频结果
     */
    void onAdShow(Advertise advertise);
    /**
     * 广告视频发放奖励的回调
     */
    void onAdReward(Advertise advertise) ;
    /**
     * 广告视频点击的回调
     */
    void onAdClick(Advertise advertise);
    /**
     * 游戏退出的回调
     */
    void onGameExit();
}
