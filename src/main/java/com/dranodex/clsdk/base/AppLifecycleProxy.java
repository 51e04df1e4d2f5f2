/*
 * Declares four application lifecycle hooks (attach base context, create, terminate, configuration
 * change) that an implementer receives as forwarded calls.
 */
package com.dranodex.clsdk.base;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 生命周期中需要被SDK渠道中一些代码执行到的代理方法
 */
public interface AppLifecycleProxy {


    void onProxyAttachBaseContext(Context base);

    void onProxyCreate();

    void onProxyTerminate();

    void onProxyConfigurationChanged(Configuration newConfig);
}
