package com.reyun.tracking.monitor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

import com.reyun.game.device.SensorCounter;
import com.reyun.game.sdk.ModuleType;
import com.reyun.game.sdk.ThreadManager;

import org.json.JSONException;

/**
 * Records at most one still (0) or moving (1) sample every 3 seconds. The recorder commits every 3
 * minutes, and the collected records are posted every 30 minutes.
 */
class MotionSensor implements SensorEventListener {

    /**
     * 传感器记录器
     */
    SensorCounter recorder;
    
    /**
     * x,y,z 轴 
     */
    private float lastX;
    private float lastY;
    private float lastZ;

    /**
     * 上一次整理运动记录的时间
     */
    private long lastUploadTime = 0;
    /**
     * 上一次采样的时间
     */
    private long lastSampleTime = 0;
    /**
     * 上一次提交运动记录的时间
     */
    long lastSessionTime = 0;

    /**
     * 提交运动记录处理任务
     */
    final void postToTracking() {
        // 交给调度器执行
        ThreadManager.getInstance(ModuleType.Tracking).post(new MotionReportTask(this));
    }

    /**
     * 重写父类方法,当传感器的精度发生变化的时候回调这个方法
     *
     * Called when the accuracy of a sensor has changed.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.e("Sensor", "onAccuracyChanged:" + accuracy);
    }

    /**
     * 当传感器的值发生变化的时候回调这个方法，重写方法
     *
     * Called when sensor values have changed.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

        // 初始化最后一次整理时间
        if (this.lastUploadTime == 0)
            this.lastUploadTime = System.currentTimeMillis();
        // 初始化最后一次提交时间
        if (this.lastSessionTime == 0)
            this.lastSessionTime = System.currentTimeMillis();

        // 初始化最后一次采样的时间
        if (this.lastSampleTime == 0)
            this.lastSampleTime = System.currentTimeMillis();

        // 初始化运动记录器
        if (this.recorder == null)
            this.recorder = new SensorCounter();

        // 每3秒记录一次
        // 记录此时x轴,y轴,z轴的值与之前的记录相比有无差别,将结果存入运动记录器
        if ((System.currentTimeMillis() - lastSampleTime >= 3000)) {
            // A summed absolute magnitude below 0.004 on all three axes always counts as still,
            // whatever the previous values were.
            if (Math.abs(event.values[0]) + Math.abs(event.values[1])
                    + Math.abs(event.values[2]) >= 0.004f) {
                // Exact float equality with the previous event counts as still. Any change at all,
                // however small, counts as moving.
                if (event.values[0] == this.lastX && event.values[1] == lastY
                        && event.values[2] == lastZ) {
                    try {
                        // 静置(手机静止不动)
                        this.recorder.addCount(0);
                    } catch (JSONException e) {

                    }

                } else {
                    try {
                        // 移动(手机活动)
                        this.recorder.addCount(1);
                    } catch (JSONException e) {
                    }

                }
            } else {
                try {
                    // 静置(手机静止不动)
                    this.recorder.addCount(0);
                } catch (JSONException e) {
                }

            }
            // 更新最后一次采样时间
            this.lastSampleTime = System.currentTimeMillis();
        }

        // 每3分钟整理一次运动记录
        if (System.currentTimeMillis() - this.lastUploadTime >= (1000 * 60 * 3)) {
            // Commit runs on its own 3 minute timer, which is independent of the 30 minute posting
            // below.
            this.recorder.advance();
            // 更新最后一次整理时间

            this.lastUploadTime = System.currentTimeMillis();
        }

        // 每30分钟提交一次运动记录

        if (System.currentTimeMillis() - this.lastSessionTime >= (1000 * 60 * 30)) {
            // The task is posted to the Tracking queue and runs later, while reset() runs right
            // away on this thread; the task takes the counts when it is made, before the reset.
            this.postToTracking();
            // 更新最后一次提交时间
            this.lastSessionTime = System.currentTimeMillis();
            recorder.reset();

        }

        // These are updated on every event, not only on sampled ones. The equality test therefore
        // compares against the event just before the sample, not the previous sample.
        this.lastX = event.values[0];
        this.lastY = event.values[1];
        this.lastZ = event.values[2];
    }
}
