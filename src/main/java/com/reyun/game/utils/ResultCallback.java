/*
 * Outcome callback: a status code and result object, or a throwable and result string.
 */
package com.reyun.game.utils;

public interface ResultCallback {
	void onSuccess(int statusCode, Object object);
	void onError(Throwable throwable, String result);
}
