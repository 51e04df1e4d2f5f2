package com.reyun.tracking.monitor;

import com.reyun.tracking.sdk.Tracking;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends MotionSensor's counts as one event. The counts are taken when the task is made, because
 * the sensor resets its recorder right after posting the task.
 */
final class MotionReportTask implements Runnable {
    private final JSONArray counts;

    MotionReportTask(MotionSensor sensor) {
        this.counts = sensor.recorder.getCounts();
    }

    @Override
    public void run() {
        // The event is dropped when Tracking has no context at the time the task runs.
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("motion", counts);
        Tracking.setEvent("motion", values);
    }
}
