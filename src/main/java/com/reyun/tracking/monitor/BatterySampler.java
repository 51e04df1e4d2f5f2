/*
 * Samples the battery charge every three minutes and groups the readings into half-hour batches
 * held in DeviceMonitor's static fields. Each run registers a receiver for the sticky
 * ACTION_BATTERY_CHANGED broadcast only to read its current intent. It turns level/scale into a
 * fraction, appends that to DeviceMonitor.batteryRecords and unregisters again. Once 30 minutes
 * have passed since DeviceMonitor.batchStartTime it calls DeviceMonitor.flushBatteryRecords and
 * starts a new batch, then reposts itself on the scheduler.
 */
package com.reyun.tracking.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.reyun.game.sdk.ThreadManager;

import org.json.JSONArray;

final class BatterySampler implements Runnable {

    private BroadcastReceiver receiver;

    /**
     * Android系统上下文
     */
    final Context context;

    /**
     * 消息调度器
     */
    final ThreadManager scheduler;

    /**
     * 构造函数
     * @param context
     * @param scheduler
     */
    BatterySampler(Context context, ThreadManager scheduler) {
        this.context = context;
        this.scheduler = scheduler;
        // The receiver is built once and reused; every run registers it and unregisters it before
        // rescheduling.
        receiver = new BatteryReceiver(this);
    }

    /**
     * 电量记录任务
     */
    @Override
    public void run() {

        /* 注册接收电量变化的广播 */
        Intent batteryInfoIntent = null;
        try {
            // For a sticky broadcast, registerReceiver returns the latest battery intent at once,
            // so no callback is awaited; an exception leaves the intent null and the rest of the
            // run is skipped.
            batteryInfoIntent = this.context.registerReceiver(this.receiver,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        } catch (Exception ex) {
        }

        /* 记录电量 */
        if (batteryInfoIntent != null) {

            /* 当前电量 */
            int level = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            /* 最大电量 */
            int scale = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 1);
            /* 电量百分比 */
            float batteryPct = level * 1.0f / scale;

            /* 判断是否是第一次记录本批次电量 */
            if (DeviceMonitor.batteryLevel == 0.0f) {
                /* 第一次: 记录开始电量, 并保存到电量记录列表中 */
                DeviceMonitor.batteryLevel = batteryPct;
                try {
                    // For example, level 57 and scale 100 give 0.57. put widens the float to
                    // double, and a scale of 0 gives Infinity or NaN, which JSONArray rejects with
                    // an exception that is caught here.
                    DeviceMonitor.batteryRecords.put(DeviceMonitor.batteryLevel);
                } catch (Exception ex) {
                }

            } else {
                /* 非第一次: 更新电量记录并保存到电量列表, 满30分钟则处理本批次记录 */
                DeviceMonitor.batteryLevel = batteryPct;

                /* 将当前电量更新到电量记录列表中 */
                try {
                    DeviceMonitor.batteryRecords.put(DeviceMonitor.batteryLevel);
                } catch (Exception ex) {
                }

                /* 判断时间是否达到30分钟 */
                if (System.currentTimeMillis() - DeviceMonitor.batchStartTime >= (1000 * 60 * 30)) {
                    // The flush comes before the start time and array are reset, while the batch
                    // still holds this reading.
                    DeviceMonitor.flushBatteryRecords();

                    /* 重置本批次开始时间, 并重新创建电量记录列表 */
                    DeviceMonitor.batchStartTime = System.currentTimeMillis();
                    DeviceMonitor.batteryRecords = new JSONArray();
                }
            }

            /* 取消广播接收器 */
            this.context.unregisterReceiver(this.receiver);

            /* 3分钟后再次记录 */
            scheduler.postDelayed(this, (1000 * 60 * 3));
        }

    }
}
