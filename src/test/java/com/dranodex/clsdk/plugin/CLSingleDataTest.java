/*
 * Checks, under Robolectric, how statistics fan out. Each call on the data singleton, or on the
 * game-side managers that feed it, goes to every enabled analytics SDK. Each SDK's activity shows
 * up in ShadowLog under its own tag. Each SDK name is also logged under CLSingleSdk, so the tests
 * read both the dispatch and the payloads. Validation failures show as toasts naming the method.
 */
package com.dranodex.clsdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dranodex.clsdk.bean.Statistics;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.platform.PlatformManager;
import org.cocos2dx.javascript.sdk.DranoDexManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CLSingleDataTest {

    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void setUp() {
        // Setup runs the game activity through create, start and resume, which already logs.
        // Clearing the log afterwards leaves only what each test triggers.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        ShadowLog.clear();
    }

    private static String log(String tag) {
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            msgs.add(item.msg);
        }
        // Joining with newlines lets contains checks match any single message and lets order be
        // compared by index.
        return String.join("\n", msgs);
    }

    /**
     * Only the payment type varies; null leaves it unset for the validation cases.
     */
    private static Statistics order(String paymentType) {
        Statistics s = new Statistics();
        s.setOrderNo("o1");
        s.setPaymentType(paymentType);
        s.setProductId("p1");
        s.setProductName("gems");
        s.setVirCurrency("gem");
        s.setVirAmount(60);
        s.setAmount(648);
        s.setRoleLevel(3);
        return s;
    }

    @Test
    public void statisticsReachEveryEnabledSdk() {
        // The level 5 and user id u1 passed here reappear in the ThinkingAnalytics payload checked
        // below.
        DranoDexManager.getInstance().setLoginUserData("hero", 5, "s1", "u1");
        String sdk = log("CLSingleSdk");
        for (String name : new String[]{"Tracking", "ReYunGame", "TouTiao", "ThinkingData", "UMeng"}) {
            // The SDK name is the assertion message, so a failure tells which SDK missed onLogin.
            assertTrue(name, sdk.contains(name + " onLogin"));
        }
        String td = log("ThinkingAnalytics");
        assertTrue(td.contains("\"#event_name\":\"login\""));
        assertTrue(td.contains("\"#account_id\":\"u1\""));
        assertTrue(td.contains("\"Channel\":\"placeholder_channel\""));
        assertTrue(td.contains("\"role_level\":5"));
        assertTrue(log("AppLog").contains("\"event\":\"log_in\""));
        assertTrue(log("UMGameAgent").contains("onProfileSignIn u1"));

        ShadowLog.clear();
        PlatformManager.setRegisterUserData("hero", "u2", "s9");
        assertTrue(log("ThinkingAnalytics").contains("\"server_id\":\"s9\""));
        assertTrue(log("ThinkingAnalytics").contains("\"#account_id\":\"u2\""));

        ShadowLog.clear();
        // The price 6.48 reaches ThinkingAnalytics as amount 648, next to vir_amount 60.
        PlatformManager.setEconomy("gem", 60, 6.48f);
        assertTrue(log("CLSingleSdk").contains("ReYunGame onEconomy"));
        assertTrue(log("ThinkingAnalytics").contains("\"vir_amount\":60,\"amount\":648"));
        assertTrue(log("UMGameAgent").contains("buy {"));
        assertTrue(log("UMGameAgent").contains("price=60.0"));

        ShadowLog.clear();
        // An order with no payment type is still reported, as the create_order event below shows.
        CLSingleData.getInstance().onCreateOrder(activity, order(null));
        CLSingleData.getInstance().onPaySuccess(activity, order("wechat"));
        assertTrue(log("CLSingleSdk").contains("Tracking onPaySuccess"));
        assertTrue(log("ThinkingAnalytics").contains("\"#event_name\":\"create_order\""));
        assertTrue(log("ThinkingAnalytics").contains("\"#event_name\":\"pay_success\""));
        assertTrue(log("AppLog").contains("\"event\":\"check_out\""));
        assertTrue(log("AppLog").contains("\"payment_channel\":\"wechat\""));
        // The amount 648 from order() reaches AppLog as currency_amount 6.
        assertTrue(log("AppLog").contains("\"currency_amount\":6"));
    }

    @Test
    public void trackingOnlyTakesEventOneToTwelve() {
        for (String event : new String[]{"event_1", "event_12", "event_0", "event_13", "level_up"}) {
            PlatformManager.setTrackEvent(event);
        }
        String sdk = log("CLSingleSdk");
        // Splitting with limit -1 keeps trailing empty parts, so the piece count minus one counts
        // occurrences. Only event_1 and event_12 reach Tracking, while ThinkingData takes all
        // five.
        assertEquals(2, sdk.split("Tracking onCustomEvent", -1).length - 1);
        assertEquals(5, sdk.split("ThinkingData onCustomEvent", -1).length - 1);
        assertTrue(log("AppLog").contains("\"event\":\"level_up\""));
    }

    @Test
    public void eachMethodChecksItsOwnFields() {
        CLSingleData data = CLSingleData.getInstance();
        Statistics s = new Statistics();
        s.setUserID("u1");
        s.setRoleName("hero");
        s.setServerId("s1");
        data.onLogin(activity, s);
        // With no role level set, this Statistics fails onLogin but passes onRegister below.
        assertEquals("CLSingleData.onLogin()\nStatistics参数不合法", ShadowToast.getTextOfLatestToast());
        // Resetting the toast shadow makes the count below start from zero.
        ShadowToast.reset();
        data.onRegister(activity, s);  // role level not needed here
        assertEquals(0, ShadowToast.shownToastCount());

        data.onPaySuccess(activity, order(null));
        // order(null) has no payment type, and onPaySuccess rejects it.
        assertEquals("CLSingleData.onPaySuccess()\nStatistics参数不合法", ShadowToast.getTextOfLatestToast());
        data.onCustomEvent(activity, new Statistics());
        assertEquals("CLSingleData.onCustomEvent()\nStatistics参数不合法", ShadowToast.getTextOfLatestToast());
        String sdk = log("CLSingleSdk");
        // A failed check stops dispatch, so neither method logs its statistics line.
        assertFalse(sdk.contains("onLogin statistics"));
        assertFalse(sdk.contains("onPaySuccess statistics"));

        // UMeng alone needs the product for economy: the others still report
        ShadowLog.clear();
        data.onEconomy(activity, order("x"));
        // Only the UMeng check fails here, and the toast names it.
        assertEquals("CLSingleData.onEconomy()\nUMeng Statistics参数不合法", ShadowToast.getTextOfLatestToast());
        // ThinkingAnalytics still reports economy despite the UMeng failure.
        assertTrue(log("ThinkingAnalytics").contains("economy"));
    }

    @Test
    public void pauseAndResumeReachAppLogAndUMeng() {
        controller.pause().resume();
        String appLog = log("AppLog");
        int terminate = appLog.indexOf("\"event\":\"terminate\"");
        // Pause sends terminate and resume sends launch, in that order.
        assertTrue(terminate >= 0 && terminate < appLog.indexOf("\"event\":\"launch\""));
        // The exact match works only because setUp cleared the log after the activity's first
        // resume.
        assertEquals("onPause " + AppActivity.class.getName() + "\nonResume " + AppActivity.class.getName(),
                log("UMGameAgent"));
    }
}
