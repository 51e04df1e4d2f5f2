/*
 * Fetches one URL with GET on whatever thread runs it. run checks HTTPS chains with
 * SystemCertTrustManager and reports failures itself, while MultiUrlTask calls the static get with
 * its own trust manager and relies on get throwing, so that it can move on to the next URL.
 */
package com.reyun.game.utils;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * GETs one URL and hands the JSON reply to the callback; HTTPS chains are checked by
 * SystemCertTrustManager.
 */
class UrlTask implements Runnable {
	final String location;
	final ResultCallback callback;

	UrlTask(String location, ResultCallback callback) {
		this.location = location;
		this.callback = callback;
	}

	public void run() {
		try {
			get(location, new SystemCertTrustManager(this), callback);
		} catch (Exception e) {
			callback.onError(e, String.valueOf(e.getMessage()));
		}
	}

	/**
	 * Calls onSuccess for a 2xx JSON reply, else throws.
	 */
	static void get(String location, X509TrustManager trustManager, ResultCallback callback)
			throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(location).openConnection();
		try {
			// The given trust manager is installed only for HTTPS; plain HTTP connections skip it.
			if (conn instanceof HttpsURLConnection) {
				SSLContext ssl = SSLContext.getInstance("TLS");
				ssl.init(null, new TrustManager[] {trustManager}, null);
				((HttpsURLConnection) conn).setSSLSocketFactory(ssl.getSocketFactory());
			}
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				// Throws rather than calling onError, so the caller decides: run reports the
				// failure, and MultiUrlTask tries its next URL.
				throw new IOException("HTTP " + code);
			}
			String reply = HttpSender.readAll(conn.getInputStream());
			// An empty or whitespace-only reply gives an empty object; text that is not JSON
			// throws.
			JSONObject json = reply.length() == 0 ? new JSONObject() : new JSONObject(reply);
			callback.onSuccess(code, json);
		} finally {
			conn.disconnect();
		}
	}
}
