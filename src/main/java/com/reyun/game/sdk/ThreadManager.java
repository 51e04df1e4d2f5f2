/*
 * Keeps one manager per ModuleType, each owning a LooperThread. post and postDelayed go to that
 * thread's handler once it is set; before that they fall back to a new Thread or a DelayedTask.
 * shutdown drops queued work, removes the manager from the map so the next getInstance builds a
 * new one, and quits the looper.
 */
package com.reyun.game.sdk;

import android.os.Handler;

import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

public class ThreadManager {
	private static ConcurrentHashMap instances = new ConcurrentHashMap();
	Handler handler;
	/**
	 * Started in the constructor, and it sets handler only later, so posts made right after
	 * construction take the fallback path.
	 */
	private Thread thread = new LooperThread(this);

	public ThreadManager() {
		this.thread.start();
	}

	public static ThreadManager getInstance(ModuleType type) {
		synchronized (ThreadManager.class) {
			if (instances == null) {
				instances = new ConcurrentHashMap();
			}
			// Check-then-put under the lock, so one manager and one looper thread per module.
			if (!instances.containsKey(type)) {
				instances.put(type, new ThreadManager());
			}
		}

		return (ThreadManager) instances.get(type);
	}

	public void shutdown() {
		if (this.handler != null) {
			// Drops every pending callback and message before the looper is quit.
			this.handler.removeCallbacksAndMessages(null);
			try {
				if (instances != null) {
					Enumeration keys = instances.keys();
					while (keys.hasMoreElements()) {
						Object k = keys.nextElement();
						// Matched by identity, so only the key that maps to this manager is
						// removed.
						if (instances.get(k) == this) {
							instances.remove(k);
							break;
						}
					}
				}
				this.handler.getLooper().quit();
			} catch (Exception e) {
			}
		}
	}

	public void post(Runnable r) {
		if (this.handler == null)
			new Thread(r).start();
		else
			this.handler.post(r);
	}

	public void postDelayed(Runnable r, long delayMillis) {
		if (this.handler == null)
			new DelayedTask(this, delayMillis, r).start();
		else
			this.handler.postDelayed(r, delayMillis);
	}
}
