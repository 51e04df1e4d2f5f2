// Stand-in for the ByteDance AppLog (TouTiao data) init config, which no public registry serves:
// the app id, the channel and the options AppLog.init reads.
package com.bytedance.applog;

public class InitConfig {

    final String mAppId;
    final String mChannel;
    int mUriConfig;
    boolean mEnablePlay;
    boolean mAbEnable;
    boolean mAutoStart;

    public InitConfig(String appId, String channel) {
        mAppId = appId;
        mChannel = channel;
    }

    public void setUriConfig(int uriConfig) {
        mUriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        mEnablePlay = enablePlay;
    }

    public void setAbEnable(boolean abEnable) {
        mAbEnable = abEnable;
    }

    public void setAutoStart(boolean autoStart) {
        mAutoStart = autoStart;
    }

    @Override
    public String toString() {
        return "InitConfig{appId=" + mAppId + ", channel=" + mChannel + ", uriConfig=" + mUriConfig
                + ", enablePlay=" + mEnablePlay + ", abEnable=" + mAbEnable + ", autoStart=" + mAutoStart + "}";
    }
}
