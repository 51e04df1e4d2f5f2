/*
 * Runs the looper for one ThreadManager. The manager's handler stays null until run sets it, and
 * until then posts fall back to plain threads.
 */
package com.reyun.game.sdk;

import android.os.Handler;
import android.os.Looper;

class LooperThread extends Thread {
	final ThreadManager manager;

	LooperThread(ThreadManager threadManager) {
		this.manager = threadManager;
	}

	public void run() {
		Looper.prepare();
		this.manager.handler = new Handler(Looper.myLooper());
		Looper.loop();
	}
}
