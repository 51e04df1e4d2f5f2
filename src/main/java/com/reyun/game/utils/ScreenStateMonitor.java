/*
 * Keeps one screen-state monitor per ModuleType in a static map. register saves the listener and,
 * if no receiver exists yet, registers a ScreenReceiver for screen-on, screen-off and user-present
 * broadcasts; unregister detaches it and removes the monitor from the map, so the next getInstance
 * builds a new one.
 */
package com.reyun.game.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.reyun.game.sdk.ModuleType;

import java.util.concurrent.ConcurrentHashMap;

public class ScreenStateMonitor {
    private IntentFilter filter;
    private ScreenReceiver receiver;
    ScreenListener listener;
    private ModuleType module;

    private static ConcurrentHashMap instances = new ConcurrentHashMap();

    private ScreenStateMonitor(ModuleType module) {
        filter = new IntentFilter();
        this.module = module;
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
    }

    public static ScreenStateMonitor getInstance(ModuleType module) {
        // The lock makes check-and-create atomic, so concurrent callers for one module share a
        // single monitor.
        synchronized (instances) {
            if (!instances.containsKey(module)) {
                instances.put(module, new ScreenStateMonitor(module));
            }
        }
        return (ScreenStateMonitor) instances.get(module);
    }

    public void unregister(Context context) {
        try {
            if (context != null && receiver != null) {
                context.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when unregistering throws, for example because the receiver was registered
        // on a different Context.
        receiver = null;
        instances.remove(this.module);
    }

    public void register(Context context, ScreenListener listener) {
        this.listener = listener;
        try {
            // A repeated register only replaces the listener; the existing receiver stays
            // registered.
            if (context != null && receiver == null) {
                receiver = new ScreenReceiver(this);
                context.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
