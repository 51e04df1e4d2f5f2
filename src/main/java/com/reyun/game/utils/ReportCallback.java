/*
 * Receives the map of crash details built by the crash handler.
 */
package com.reyun.game.utils;

import java.util.Map;

public interface ReportCallback {
	void report(Map resp);
}
