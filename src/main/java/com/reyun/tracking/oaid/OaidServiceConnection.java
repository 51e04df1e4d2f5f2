package com.reyun.tracking.oaid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Keeps the binder of the last connected OAID service; null until a service connects.
 */
class OaidServiceConnection implements ServiceConnection {

	private volatile IBinder binder;

	IBinder getBinder() {
		return this.binder;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		this.binder = service;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		this.binder = null;
	}
}
