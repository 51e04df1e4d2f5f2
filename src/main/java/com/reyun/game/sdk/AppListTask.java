/*
 * Calls Tracking.setApplist when run; StartupHandler posts it after startup.
 */
package com.reyun.game.sdk;

class AppListTask implements Runnable {
	final StartupHandler handler;

	AppListTask(StartupHandler startupHandler) {
		handler = startupHandler;
	}

	public void run() {
		Tracking.setApplist();
	}
}
