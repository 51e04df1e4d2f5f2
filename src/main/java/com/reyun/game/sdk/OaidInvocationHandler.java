/*
 * Proxy handler for the OAID result. It reads getOAID by reflection from the second argument,
 * stores it with limited set to false, then calls Tracking.afterInit. On any failure it stores
 * "unknown" and still continues initialisation; it returns null for every call.
 */
package com.reyun.game.sdk;

import com.reyun.game.device.DeviceInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class OaidInvocationHandler implements InvocationHandler {
	public Object invoke(Object proxy, Method method,
			Object[] args) {
		try {
			String oaid = (String) args[1].getClass().getMethod(
					"getOAID").invoke(args[1]);
			DeviceInfo.setOaid(oaid, false);
			Tracking.afterInit();
		} catch (Exception e) {
			DeviceInfo.setOaid("unknown", false);
			Tracking.afterInit();
		}
		return null;
	}
}
