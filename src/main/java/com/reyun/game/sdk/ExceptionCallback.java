/*
 * Forwards each reported exception map to Tracking as an "exception" event.
 */
package com.reyun.game.sdk;

import com.reyun.game.utils.ReportCallback;

import java.util.Map;

final class ExceptionCallback implements ReportCallback {
	public void report(Map data) {
		Tracking.setEvent("exception", data);
	}
}
