/*
 * Checks PlatformManager's Java-to-JS callbacks and device queries by reading what they write to
 * the log. Before each test an AppActivity is built and ShadowLog is cleared. logs(tag) first
 * advances the main looper by one second so delayed posts run, then returns that tag's messages in
 * order: scripts appear under "Cocos2dxJSBridge", analytics events under "AppLog".
 */
package org.cocos2dx.javascript.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformManagerTest {

    private AppActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Clears log lines from activity setup so only the test's own calls are read.
        ShadowLog.clear();
    }

    private static List<String> logs(String tag) {
        // One second covers the callbacks posted with 200 and 500 ms delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> result = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            result.add(item.msg);
        }
        return result;
    }

    private static String lastAppLogEvent() {
        List<String> events = logs("AppLog");
        // The last entry is the event from the most recent call.
        return events.get(events.size() - 1);
    }

    @Test
    public void javaToJsCallbacksProduceTheirScripts() {
        PlatformManager pm = PlatformManager.getInstance();
        // The quote and backslash must be escaped inside the JS string literal: o'1 becomes 'o\'1'
        // and u\1 becomes 'u\\1'.
        pm.payState("o'1");
        pm.loginFinish("u\\1");
        pm.logout(0);
        pm.spLoadFinish();
        pm.spBegin();
        pm.spComplete();
        pm.ldSPComplete();
        pm.ldSPFail();
        pm.ldSPFail2();
        pm.csjSPComplete();
        pm.fangchengmi();
        // The same account value appears in the delayed a_co_loginSucceed(12345) script.
        assertEquals("12345", PlatformManager.getAccountInfo());
        // immediate ones first, then those delayed by 200 ms, then by 500 ms
        assertEquals(Arrays.asList(
                "PlatformManager.a_co_loginFinish('u\\\\1')",
                "PlatformManager.a_co_logout(0)",
                "PlatformManager.a_co_spComplete()",
                "PlatformManager.a_co_spFail(0)",
                "PlatformManager.a_co_csjSPComplete()",
                "PlatformManager.a_co_fangchengmi(0)",
                "PlatformManager.a_co_loginSucceed(12345)",
                "PlatformManager.a_co_payFinish('o\\'1')",
                "PlatformManager.a_co_loadFinish()",
                "PlatformManager.a_co_spComplete()",
                "PlatformManager.a_co_spBegin()",
                "PlatformManager.a_co_spFail()"), logs("Cocos2dxJSBridge"));
    }

    @Test
    public void tongjiOhayooSendsNameWithParsedPairs() {
        // initid, guideid and onlinetime are sent as numbers; name stays a string.
        PlatformManager.tongjiOhayoo("guide@initid:12|name:abc|guideid:3|onlinetime:40");
        String event = lastAppLogEvent();
        assertTrue(event, event.contains("\"event\":\"guide\",\"params\":{\"initid\":12,\"name\":\"abc\",\"guideid\":3,\"onlinetime\":40}"));

        // a pair without ":" or a bad number ends parsing; the pairs read so far are sent
        PlatformManager.tongjiOhayoo("step@a:1|broken|b:2");
        assertTrue(lastAppLogEvent().contains("\"event\":\"step\",\"params\":{\"a\":\"1\"}"));
        // "x" is not a number for initid, so parsing stops after a:1.
        PlatformManager.tongjiOhayoo("step@a:1|initid:x");
        assertTrue(lastAppLogEvent().contains("\"event\":\"step\",\"params\":{\"a\":\"1\"}"));
    }

    @Test
    public void deviceQueriesAnswerFromThisDevice() throws Exception {
        String did = PlatformManager.getDid();
        assertFalse(did.isEmpty());
        // A second call returns the same id.
        assertEquals(did, PlatformManager.getDid());

        String deviceId = PlatformManager.getDeviceID();
        // "35" plus 13 digits, then "#", then either 32 hex characters or nothing.
        assertTrue(deviceId, deviceId.matches("35\\d{13}#([0-9a-f]{32})?"));
        PlatformManager.putCrashUserData("boom");
        assertTrue(logs("putCrashUserData").contains("boom"));

        assertEquals(0, PlatformManager.getIsLiuHai());
        // Robolectric's default active network gives state 1.
        assertEquals(1, PlatformManager.getNetState());

        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4294967296L;
        shadowOf(am).setMemoryInfo(info);
        // 4294967296 bytes divided by 1024 gives 4194304, so getMemory reports total memory in KB.
        assertEquals(4194304L, PlatformManager.getMemory());

        PlatformManager.copyText("invite-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is set asynchronously; polls up to 100 times 20 ms, about two seconds.
        for (int i = 0; i < 100 && !clipboard.hasPrimaryClip(); i++) {
            Thread.sleep(20);
        }
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
