// Stand-in for UMeng's game analytics agent (com.umeng.analytics.game.UMGameAgent), which the
// served UMeng common artifact does not hold. Each call builds its event, logs it under the tag
// "UMGameAgent" and hands it on to the real MobclickAgent of that artifact.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UMGameAgent {

    private static final String TAG = "UMGameAgent";
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        Log.i(TAG, "init: game scenario");
        MobclickAgent.setScenarioType(sContext, MobclickAgent.EScenarioType.E_UM_GAME);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getName());
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getName());
        MobclickAgent.onPause(context);
    }

    public static void onProfileSignIn(String userId) {
        Log.i(TAG, "onProfileSignIn " + userId);
        MobclickAgent.onProfileSignIn(userId);
    }

    public static void buy(String item, int number, double price) {
        Map<String, Object> event = new HashMap<>();
        event.put("item", item);
        event.put("number", number);
        event.put("price", price);
        Log.i(TAG, "buy " + event);
        // Sent as a custom "buy" event, not the real agent's in-game purchase record.
        MobclickAgent.onEventObject(sContext, "buy", event);
    }
}
