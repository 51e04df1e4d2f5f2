package com.reyun.game.sdk;

import android.os.Message;
import android.util.Log;

import com.reyun.game.device.DeviceUtils;

/**
 * Polls every half second and, once the app leaves the foreground, posts one message to
 * Tracking.myhandler, then waits until notified.
 */
class ForegroundWatchThread extends Thread {

	private volatile boolean running = true;

	public void stopWatching() {
		this.running = false;
	}

	@Override
	public void run() {
		// wait() needs this monitor, so the whole loop runs holding it; a notifier must
		// synchronize on this thread object.
		synchronized (this) {
			String permission="android.permission.GET_TASKS";  
	    	// Without GET_TASKS the loop never starts and the thread ends at once.
	    	boolean isAllow=DeviceUtils.hasPermission(Tracking.m_context, permission);  
	    	if (isAllow) {
	    		while (this.running) {
	    			try {
	    				// Checking once every 1/2 second
	    				this.sleep(500);

	    				// Keep polling while the app is in the foreground or the SDK has exited
	    				if (Tracking.isAppOnForeground() || Tracking.isSdkExit) {
	    					continue;
	    				}
	    				Message msg = Tracking.myhandler.obtainMessage();
	    				Tracking.myhandler.sendMessage(msg);
	    			} catch (InterruptedException e) {
	    				// An interrupt during sleep ends the thread for good; stopWatching alone
	    				// only takes effect after the next wake-up.
	    				this.running = false;
	    				return;
	    			}

	    			// Sleep until notified after the app went to the background
	    			try {
	    				this.wait();
	    			} catch (InterruptedException e) {
	    				return;
	    			}
	    		}
	    	} else {
	    		if (SdkInfo.isDebug) {
		    		Log.w("GameSDK", "======== lost permission android.permission.GET_TASKS =========");
	    		}
	    	}
		}
	}
}
