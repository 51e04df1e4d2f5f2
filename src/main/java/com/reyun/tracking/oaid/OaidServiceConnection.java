package com.reyun.tracking.oaid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Keeps the binder of the last connected OAID service. Android connects later, on the main thread,
 * so getBinder (called on the Tracking thread) waits a few seconds for it.
 */
class OaidServiceConnection implements ServiceConnection {

	private static final long WAIT_MILLIS = 5000L;

	private IBinder binder;

	/** The binder, or null when no service connects within WAIT_MILLIS. */
	synchronized IBinder getBinder() {
		// Waits against a fixed deadline, so a wake-up that finds no binder does not start the
		// 5000 ms again.
		long end = System.currentTimeMillis() + WAIT_MILLIS;
		long left = WAIT_MILLIS;
		try {
			while (this.binder == null && left > 0) {
				wait(left);
				left = end - System.currentTimeMillis();
			}
		} catch (InterruptedException e) {
			// Keeps the interrupt flag set and returns whatever binder is there, possibly null.
			Thread.currentThread().interrupt();
		}
		return this.binder;
	}

	@Override
	public synchronized void onServiceConnected(ComponentName name, IBinder service) {
		this.binder = service;
		// Wakes every thread waiting in getBinder.
		notifyAll();
	}

	@Override
	public synchronized void onServiceDisconnected(ComponentName name) {
		// Nobody is notified; a later getBinder waits again for a new connection.
		this.binder = null;
	}
}
