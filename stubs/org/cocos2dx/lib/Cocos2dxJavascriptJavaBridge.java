// Stand-in for the Cocos2d-x engine's Java-to-JavaScript bridge, which no public registry serves.
// There is no script engine here: evalString logs each script it is handed, so a run shows every
// Java-to-JS call the game would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    private static final String TAG = "Cocos2dxJSBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
