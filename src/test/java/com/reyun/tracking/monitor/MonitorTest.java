/*
 * Tests the two device samplers of the tracking monitor. Each collects samples into shared state
 * and posts a "battery" or "motion" event to receive/tkio/event once its 30-minute window has
 * passed. Setup sets Tracking's m_context and m_appid by reflection, so events can be sent without
 * the rest of init. Teardown exits Tracking, shuts down the ThreadManager for ModuleType.Tracking
 * and stops the receiver.
 */
package com.reyun.tracking.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.BatteryManager;

import com.reyun.game.sdk.ModuleType;
import com.reyun.game.sdk.SdkInfo;
import com.reyun.game.sdk.ThreadManager;
import com.reyun.receiver.EventReceiver;
import com.reyun.tracking.sdk.Tracking;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MonitorTest {
    private final EventReceiver receiver = new EventReceiver();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        SdkInfo.receiverUrl = receiver.start();
        // Only the sending side of Tracking is needed; init would also start a DeviceMonitor.
        setField(Tracking.class, null, "m_context", app);
        setField(Tracking.class, null, "m_appid", "key-1");
    }

    @After
    public void tearDown() {
        Tracking.exitSdk();
        ThreadManager.getInstance(ModuleType.Tracking).shutdown();
        receiver.stop();
    }

    /**
     * A reflection setter that works on private fields; pass a null target for statics.
     */
    private static void setField(Class<?> c, Object target, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /**
     * This waits up to ten seconds for n posts on the path, then reads the nth entry of the whole
     * log, so it counts on nothing else being posted first.
     */
    private JSONObject event(int n, String what) throws Exception {
        assertTrue(receiver.await("receive/tkio/event", n, 10000));
        JSONObject e = receiver.received().get(n - 1).body;
        assertEquals(what, e.getString("what"));
        return e.getJSONObject("context");
    }

    /**
     * The level is sent with a scale of 100, so 40 is read as 0.40.
     */
    private void battery(int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    @Test
    public void batterySamplesAreSentOnceTheBatchIs30MinutesOld() throws Exception {
        // The sampler gets its own scheduler, which is shut down once the sending run is done.
        ThreadManager scheduler = new ThreadManager();
        BatterySampler sampler = new BatterySampler(app, scheduler);
        DeviceMonitor.batteryLevel = 0f;
        DeviceMonitor.batteryRecords = new JSONArray();
        // A batch started 29 minutes ago is still open, so the two runs just store samples and
        // send nothing.
        DeviceMonitor.batchStartTime = System.currentTimeMillis() - 29 * 60 * 1000L;
        battery(40);
        sampler.run();
        sampler.run();
        assertEquals(2, DeviceMonitor.batteryRecords.length());

        // At exactly 30 minutes the next run adds its sample and sends the batch: 0.40, 0.40,
        // 0.55.
        DeviceMonitor.batchStartTime = System.currentTimeMillis() - 30 * 60 * 1000L;
        battery(55);
        sampler.run();
        scheduler.shutdown();
        JSONArray sent = event(1, "battery").getJSONArray("battery");
        assertEquals(3, sent.length());
        assertEquals(0.40, sent.getDouble(0), 1e-6);
        assertEquals(0.55, sent.getDouble(2), 1e-6);
        // After the send, the records are emptied and batchStartTime moves to now, which starts
        // the next batch.
        assertEquals(0, DeviceMonitor.batteryRecords.length());
        assertTrue(System.currentTimeMillis() - DeviceMonitor.batchStartTime < 60000L);
    }

    @Test
    public void motionSamplesCountMovingAndAreReportedEvery30Minutes() throws Exception {
        MotionSensor sensor = new MotionSensor();
        // One event is reused, and each sample is copied into its three values.
        SensorEvent e = SensorEventBuilder.newBuilder().setValues(new float[3])
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).build();
        float[][] samples = {
                {1f, 2f, 3f},          // changed: moving
                {1f, 2f, 3f},          // same as before: still
                {0.001f, 0f, 0.002f},  // below 0.004 in sum: still
                {0.001f, 0f, 0.0025f}, // changed, but below 0.004 in sum: still
                {1f, 2f, 3.5f}};       // changed: moving
        for (float[] v : samples) {
            System.arraycopy(v, 0, e.values, 0, 3);
            // Setting lastSampleTime to 1 before each call makes every call count as a sample,
            // whatever time has passed between calls.
            setField(MotionSensor.class, sensor, "lastSampleTime", 1L);
            sensor.onSensorChanged(e);
        }
        // The samples counted as moving are the first and the last, so the count in the first slot
        // is 2.
        assertEquals(2, sensor.recorder.getCounts().getInt(0));

        // A session older than 30 minutes posts the report and starts a new count.
        sensor.lastSessionTime = 1L;
        // The event still holds the last sample's values; the old lastSessionTime is what makes
        // this call send the report.
        sensor.onSensorChanged(e);
        assertEquals(0, sensor.recorder.getCounts().length());
        // The posted report has the count kept before the reset.
        assertEquals(2, event(1, "motion").getJSONArray("motion").getInt(0));
    }
}
