package com.reyun.tracking.monitor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.reyun.game.sdk.ThreadManager;
import com.reyun.tracking.sdk.Tracking;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the battery sampling and the motion sensor, and holds the battery batch they fill.
 */
public class DeviceMonitor {

    /** Last battery reading as a fraction; 0 until the first sample. */
    static float batteryLevel = 0.0f;
    /** Readings of the current batch. */
    static JSONArray batteryRecords = new JSONArray();
    /** Start of the current batch. */
    static long batchStartTime;

    private static boolean started;
    private static ThreadManager batteryScheduler;
    private static MotionSensor motionSensor;
    private static SensorManager sensorManager;

    /**
     * Starts sampling the battery and listens to the accelerometer, once until stop().
     */
    public static synchronized void start(Context context) {
        // A second start while running does nothing, even with another context.
        if (started) {
            return;
        }
        started = true;
        // Set once per start; the batch keeps this time until the sampler changes it.
        batchStartTime = System.currentTimeMillis();
        // The sampler reposts itself on its own queue, which stop() ends.
        batteryScheduler = new ThreadManager();
        batteryScheduler.post(new BatterySampler(context, batteryScheduler));

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // With no sensor service or no accelerometer, only the battery is sampled.
        Sensor accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            motionSensor = new MotionSensor();
            sensorManager.registerListener(motionSensor, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Ends the battery sampling and stops listening to the sensor.
     */
    public static synchronized void stop() {
        // Before any start, or on a second call, the fields are already null and only the flag is
        // cleared.
        if (batteryScheduler != null) {
            batteryScheduler.shutdown();
        }
        batteryScheduler = null;
        if (sensorManager != null && motionSensor != null) {
            sensorManager.unregisterListener(motionSensor);
        }
        motionSensor = null;
        sensorManager = null;
        // Cleared last, so a later start makes a new queue and a new batch time. batteryLevel and
        // batteryRecords keep their values across stop and start.
        started = false;
    }

    /**
     * Sends the readings of the current batch as one event.
     */
    static void flushBatteryRecords() {
        // Sent even when the batch is empty; Tracking drops it when it has no context.
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("battery", batteryRecords);
        Tracking.setEvent("battery", values);
    }
}
