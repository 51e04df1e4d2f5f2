/*
 * Robolectric tests of the TopOn video-ad path, run through the real AppActivity. Each test builds
 * the activity and then clears the log. It drives ads through DranoDexManager, PlatformManager,
 * CLSingleAd or TopOnAd directly, then checks two things: the JS scripts logged under the
 * "Cocos2dxJSBridge" tag and the CLSingleSdk log lines. scripts() first advances the main looper
 * by one second, so delayed posts have run before the scripts are read.
 */
package com.dranodex.clad.topon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranodex.clsdk.PluginHandler;
import com.dranodex.clsdk.bean.Advertise;
import com.dranodex.clsdk.plugin.CLSingleAd;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.platform.PlatformManager;
import org.cocos2dx.javascript.sdk.DranoDexManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TopOnAdTest {

    private AppActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Cleared after setup, so log lines from activity startup do not count in any assertion.
        ShadowLog.clear();
    }

    static List<String> logs(String tag) {
        List<String> result = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            result.add(item.msg);
        }
        return result;
    }

    private static List<String> scripts() {
        // Running the main-looper tasks due within one second covers the delayed reward (200 ms)
        // and play start (500 ms). The log is read without being cleared, so tests clear it
        // themselves between phases.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return logs("Cocos2dxJSBridge");
    }

    private static boolean logged(String tag, String part) {
        for (String msg : logs(tag)) {
            if (msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void videoAdLoadsShowsAndRewardsThroughThePlugin() {
        DranoDexManager.getInstance().loadCacheSP("1");
        assertEquals(Arrays.asList("PlatformManager.a_co_loadFinish()"), scripts());

        // Without this clear, the load script from the previous step would also appear in the next
        // list.
        ShadowLog.clear();
        PlatformManager.playldMobSP("1");
        // reward is passed on after 200 ms, play start after 500 ms
        assertEquals(Arrays.asList("PlatformManager.a_co_spComplete()", "PlatformManager.a_co_spBegin()"), scripts());
        // play start counted under the scenario the ad space id maps to
        assertTrue(logged("CLSingleSdk", "mScenario=scenario_placeholder_1"));
        assertTrue(logged("CLSingleSdk", "onAdShow statistics:Statistics{"));
        assertTrue(logged("CLSingleSdk", "mAdSpaceId='scenario_placeholder_1'"));
        assertTrue(logged("CLSingleSdk", "Tracking onAdShow"));

        // the ad was used up: the next show loads a new one instead of playing
        ShadowLog.clear();
        PlatformManager.playldMobSP("1");
        // A second play on the same id gives only a new load script, with no reward or start.
        assertEquals(Arrays.asList("PlatformManager.a_co_loadFinish()"), scripts());
    }

    @Test
    public void badAdvertiseOnlyShowsTheToast() {
        Advertise bad = new Advertise();
        // An empty space id and no reward count. The expected toast holds both validation messages
        // in one text, and no script reaches JS.
        bad.setAdSpaceId("");
        bad.setRewardName("gold");
        CLSingleAd.getInstance().showVideoAd(activity, bad);
        assertEquals("adSpaceId不能为空--rewardCount值不合法--", ShadowToast.getTextOfLatestToast());
        assertEquals(0, scripts().size());
    }

    @Test
    public void loadWithoutPlacementIdReportsFailure() {
        Map<String, String> params = PluginHandler.getInstance().getParams();
        // The params map is shared, so the placement id is put back in finally even if loading
        // throws; otherwise later tests would run without it.
        String placementId = params.remove("TopOn_PlacementId");
        try {
            new TopOnAd(activity).loadVideoAd(activity, new Advertise());
        } finally {
            params.put("TopOn_PlacementId", placementId);
        }
        assertEquals(Arrays.asList("PlatformManager.a_co_spFail()"), scripts());
    }

    @Test
    public void supportListAndScenarioLookup() {
        TopOnAd ad = new TopOnAd(activity);
        assertTrue(ad.isSupportMethod("load_video_ad"));
        assertTrue(ad.isSupportMethod("show_video_ad"));
        assertTrue(ad.isSupportMethod("show_open_or_install_app_dialog"));
        assertFalse(ad.isSupportMethod("exit"));
        // A null method name returns false instead of throwing.
        assertFalse(ad.isSupportMethod(null));

        // an ad space id without a scenario key plays with no scenario
        ad.loadVideoAd(activity, new Advertise());
        // Flushes the load script, so the check below looks at the show's scripts.
        scripts();
        Advertise other = new Advertise();
        other.setAdSpaceId("7");
        ad.showVideoAd(activity, other);
        // Space id 7 has no scenario key, so playback is logged with mScenario=null and still
        // starts.
        assertTrue(logged("CLSingleSdk", "adSpaceId=7, mScenario=null"));
        assertTrue(scripts().contains("PlatformManager.a_co_spBegin()"));
    }
}
