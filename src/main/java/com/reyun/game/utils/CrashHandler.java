/*
 * Registers itself as the process-wide uncaught-exception handler. It turns a crash's text and
 * stack frames into a map, passes that map to a report callback, then hands the crash to the
 * previously registered handler.
 */
package com.reyun.game.utils;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Map crashParams;
	private ReportCallback callback;

	private CrashHandler() {
		crashParams = new HashMap();
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public static void install(ReportCallback callback) {
		// Only the first install creates the handler and registers it; later calls just replace
		// the callback.
		if(null==instance){
			instance = new CrashHandler();
		}
		instance.callback = callback;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		crashParams.put("reason", ex.toString());
		
		StackTraceElement[] callstack = ex.getStackTrace();
		
		StringBuilder sbuilder = new StringBuilder();
		
		for (int i = 0; i < callstack.length; i++) {
			// Each frame is followed by a space, so the string ends with one.
			sbuilder.append(callstack[i].toString() + " ");
		}
		crashParams.put("callstack", sbuilder.toString());
		
		callback.report(crashParams);
		defaultHandler.uncaughtException(thread, ex);
	}

}
