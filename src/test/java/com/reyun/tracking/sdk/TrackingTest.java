/*
 * Runs the Tracking SDK under Robolectric against a local EventReceiver and checks the JSON bodies
 * that reach the event path. setUp writes the receiver's URL into SdkInfo.receiverUrl before any
 * init. Each test then calls Tracking methods and reads the events in arrival order through
 * event(n), which idles the main looper so posted main-thread work can run while it waits.
 * tearDown exits the SDK, shuts the Tracking thread pool and stops the receiver, in that order.
 * The OAID tests change the device manufacturer and register a content provider or a bound
 * service, then check which oaid appears in event contexts and in the "oaid" preferences file.
 */
package com.reyun.tracking.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.reyun.game.sdk.ModuleType;
import com.reyun.game.sdk.SdkInfo;
import com.reyun.game.sdk.ThreadManager;
import com.reyun.receiver.EventReceiver;
import com.reyun.tracking.oaid.OaidFetcherTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    /**
     * Receiver path that event(n) waits on and counts events under.
     */
    private static final String PATH = "receive/tkio/event";
    private final EventReceiver receiver = new EventReceiver();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // start() returns the receiver's base URL; it must be set before init so the SDK posts
        // here.
        SdkInfo.receiverUrl = receiver.start();
        // The default manufacturer, which the tests that need a vendor OAID lookup override.
        ShadowBuild.setManufacturer("Acme");
    }

    @After
    public void tearDown() {
        // Exiting first stops the SDK before its thread pool and the receiver go away; each test
        // starts from a fresh init.
        Tracking.exitSdk();
        ThreadManager.getInstance(ModuleType.Tracking).shutdown();
        receiver.stop();
    }

    /** Waits for the n-th event (1-based), running the main looper meanwhile, and returns it. */
    private JSONObject event(int n) throws Exception {
        // A ten-second deadline for the whole wait, checked between short await calls.
        long end = System.currentTimeMillis() + 10000;
        // await is true once at least n events have arrived on PATH; until then each round fails
        // the test if the deadline has passed.
        while (!receiver.await(PATH, n, 10)) {
            assertTrue("event " + n + " not received", System.currentTimeMillis() < end);
            // Runs queued main-looper tasks, such as a posted onServiceConnected, so events that
            // depend on them can be sent.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // n is 1-based and the list is 0-based, so event 1 is index 0.
        return receiver.received().get(n - 1).body;
    }

    @Test
    public void eachCallSendsOneEventWithItsValues() throws Exception {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // With an accelerometer present, init registers one sensor listener and exitSdk removes
        // it.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Tracking.setDebugMode(true);
        Tracking.initWithKeyAndChannelId(app, "key-1", "channel-1");
        assertEquals("startup", event(1).getString("what"));
        assertEquals(1, sensors.getListeners().size());

        Tracking.setAppDuration(1500L);
        Tracking.setAdClick("topon", "ad-1");
        Tracking.setAdShow("topon", "ad-2", "1");
        Tracking.setOrder("order-1", "CNY", 12.34f);
        Tracking.setEvent("event_3");
        Tracking.setRegisterWithAccountID("acc-1");
        Tracking.setLoginSuccessBusiness("acc-2");
        Tracking.setPayment("order-1", "alipay", "CNY", 6.5f);
        // Waiting for event 9 (startup plus the eight calls) ensures the list below is complete
        // before it is read.
        event(9);

        List<EventReceiver.Received> got = receiver.received();
        // Expected "what" per index in call order; index i holds event i+1, so index 4 is "order".
        String[] whats = {"startup", "duration", "adclick", "adshow", "order", "event_3", "register", "loggedin", "payment"};
        for (int i = 0; i < whats.length; i++) {
            JSONObject e = got.get(i).body;
            assertEquals(whats[i], e.getString("what"));
            assertEquals("key-1", e.getString("appid"));
            assertEquals("channel-1", e.getJSONObject("context").getString("channelid"));
        }
        // Index 1 is the duration event from setAppDuration(1500L).
        assertEquals(1500L, ctx(got, 1).getLong("duration"));
        assertEquals("topon|ad-1", ctx(got, 2).getString("adplatform") + "|" + ctx(got, 2).getString("adid"));
        assertEquals("topon|ad-2|1", ctx(got, 3).getString("adplatform") + "|" + ctx(got, 3).getString("adid")
                + "|" + ctx(got, 3).getString("issuccess"));
        // The float 12.34f must come out as the text "12.34".
        assertEquals("order-1|CNY|12.34", ctx(got, 4).getString("transactionid") + "|"
                + ctx(got, 4).getString("currencytype") + "|" + ctx(got, 4).getString("currencyamount"));
        // Register and login carry the account in the top-level "who" field, not in the context.
        assertEquals("acc-1", got.get(6).body.getString("who"));
        assertEquals("acc-2", got.get(7).body.getString("who"));
        assertEquals("order-1|alipay|CNY|6.5", ctx(got, 8).getString("transactionid") + "|"
                + ctx(got, 8).getString("paymenttype") + "|" + ctx(got, 8).getString("currencytype")
                + "|" + ctx(got, 8).getString("currencyamount"));

        // After exit events are dropped; the next one received is the startup of a new init.
        Tracking.exitSdk();
        assertEquals(0, sensors.getListeners().size());
        // Sent after exit; because event 10 is the new startup, this event never reached the
        // receiver.
        Tracking.setEvent("event_4");
        Tracking.initWithKeyAndChannelId(app, "key-1", "channel-1");
        assertEquals("startup", event(10).getString("what"));
    }

    private static JSONObject ctx(List<EventReceiver.Received> got, int i) throws Exception {
        return got.get(i).body.getJSONObject("context");
    }

    @Test
    public void initTakesTheMeizuProviderOaidIntoLaterEvents() throws Exception {
        // The manufacturer plus an installed provider package and a registered content provider
        // make init ask that provider.
        ShadowBuild.setManufacturer("Meizu");
        registerMeizuProvider("meizu-oaid-1");

        Tracking.initWithKeyAndChannelId(app, "key-1", "channel-1");
        assertEquals("meizu-oaid-1", event(1).getJSONObject("context").getString("oaid"));
        Tracking.setEvent("event_1");
        // The id from init is reused for later events without being asked for again.
        assertEquals("meizu-oaid-1", event(2).getJSONObject("context").getString("oaid"));
    }

    @Test
    public void withoutProviderUnknownIsStoredAndNotLookedUpAgain() throws Exception {
        Tracking.initWithKeyAndChannelId(app, "key-1", "channel-1");
        assertEquals("unknown", event(1).getJSONObject("context").getString("oaid"));
        // The id is stored in the preferences file named package name + "oaid" under the key
        // "devid".
        assertEquals("unknown", app.getSharedPreferences(app.getPackageName() + "oaid", Context.MODE_PRIVATE)
                .getString("devid", null));

        // A provider appearing later is not asked: the stored value is used.
        Tracking.exitSdk();
        ShadowBuild.setManufacturer("Meizu");
        registerMeizuProvider("meizu-oaid-2");
        Tracking.initWithKeyAndChannelId(app, "key-1", "channel-1");
        // The provider now answers "meizu-oaid-2", but the stored "unknown" is sent instead.
        assertEquals("unknown", event(2).getJSONObject("context").getString("oaid"));
    }

    @Test
    public void initTakesTheSamsungServiceOaidOnceAndThenTheCachedOne() throws Exception {
        ShadowBuild.setManufacturer("samsung");
        PackageInfo info = new PackageInfo();
        info.packageName = "com.samsung.android.deviceidservice";
        // Installing the service's package lets the SDK find it before binding.
        shadowOf(app.getPackageManager()).installPackage(info);
        // Robolectric delivers onServiceConnected later on the main looper, as Android does.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(info.packageName, info.packageName + ".DeviceIdService"), new Binder() {
                    @Override
                    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                        // Answers only transaction code 1, with a no-exception header and then the
                        // id string, as an AIDL reply; other codes return false.
                        if (code != 1) return false;
                        reply.writeNoException();
                        reply.writeString("samsung-oaid-1");
                        return true;
                    }
                });

        Tracking.initWithKeyAndChannelId(app, "key-1", "channel-1");
        // The first event already carries the id read through the binder, because event(1) idles
        // the looper until the connection is delivered.
        assertEquals("samsung-oaid-1", event(1).getJSONObject("context").getString("oaid"));
        Tracking.setEvent("event_1");
        assertEquals("samsung-oaid-1", event(2).getJSONObject("context").getString("oaid"));
        assertEquals("samsung-oaid-1", app.getSharedPreferences(app.getPackageName() + "oaid",
                Context.MODE_PRIVATE).getString("devid", null));

        Tracking.exitSdk();
        // After exit and a new init, the id comes from preferences and the service is not bound
        // again.
        Tracking.initWithKeyAndChannelId(app, "key-1", "channel-1");
        assertEquals("samsung-oaid-1", event(3).getJSONObject("context").getString("oaid"));
        // Bound once, for the first init, and released once the id was read.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    private void registerMeizuProvider(String oaid) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.meizu.flyme.openidsdk";
        shadowOf(app.getPackageManager()).installPackage(info);
        // The provider serves this static value, so it is set before the provider is created.
        OaidFetcherTest.Provider.value = oaid;
        Robolectric.setupContentProvider(OaidFetcherTest.Provider.class, "com.meizu.flyme.openidsdk");
    }
}
