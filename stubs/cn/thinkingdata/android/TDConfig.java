// Stand-in for the ThinkingData analytics SDK's config, which no public registry serves: the app id,
// the mode an SDK instance is built from (the receiver URL is taken but unused: nothing is sent).
package cn.thinkingdata.android;

import android.content.Context;

public class TDConfig {

    public enum ModeEnum {
        NORMAL, DEBUG
    }

    final Context mContext;
    final String mAppId;
    ModeEnum mMode = ModeEnum.NORMAL;

    private TDConfig(Context context, String appId, String serverUrl) {
        mContext = context.getApplicationContext();
        mAppId = appId;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(context, appId, serverUrl);
    }

    public void setMode(ModeEnum mode) {
        mMode = mode;
    }
}
