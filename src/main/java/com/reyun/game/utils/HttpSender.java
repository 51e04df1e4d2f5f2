/*
 * Posts event JSON to the receiver. send and sendBatch first stamp each event with a send
 * timestamp and MAC through DeviceInfo on the caller's thread, then post queues the HTTP request
 * on the module's ThreadManager worker. The callback runs on that worker thread, and readAll is
 * shared with UrlTask.
 */
package com.reyun.game.utils;

import android.content.Context;

import com.reyun.game.device.DeviceInfo;
import com.reyun.game.sdk.ModuleType;
import com.reyun.game.sdk.SdkInfo;
import com.reyun.game.sdk.ThreadManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts JSON to SdkInfo.receiverUrl + path on the module's worker thread; a 2xx JSON reply goes to
 * onSuccess, anything else to onError.
 */
public class HttpSender {

	/**
	 * Sends one event; its send timestamp and MAC are added to the "context" object first.
	 */
	public static void send(Context context, String path, JSONObject data,
			ResultCallback callback, ModuleType module) {
		DeviceInfo.addTimestamp(data, context);
		DeviceInfo.addMac(data, context);
		post(path, data, callback, module);
	}

	/**
	 * Sends stored events in one request; each entry of the "data" array gets its send timestamp
	 * and MAC.
	 */
	public static void sendBatch(Context context, String path, JSONObject batch,
			ResultCallback callback, ModuleType module) {
		JSONArray data = batch.optJSONArray("data");
		// The null test in the loop condition lets a batch without a "data" array go out
		// unchanged, and entries that are not objects are skipped by the null test below.
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject event = data.optJSONObject(i);
			if (event != null) {
				DeviceInfo.addTimestamp(event, context);
				DeviceInfo.addMac(event, context);
			}
		}
		post(path, batch, callback, module);
	}

	private static void post(final String path, final JSONObject body,
			final ResultCallback callback, ModuleType module) {
		ThreadManager.getInstance(module).post(new Runnable() {
			public void run() {
				// Checked when the queued request runs, not when it is queued, so turning upload
				// off also fails requests already waiting on the worker.
				if (!SdkInfo.isUploadEnabled) {
					callback.onError(null, "upload disabled");
					return;
				}
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(SdkInfo.receiverUrl + path).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					// The body is encoded as UTF-8 to match the charset declared in Content-Type.
					out.write(body.toString().getBytes("UTF-8"));
					out.close();
					int code = conn.getResponseCode();
					// Any non-2xx code goes to onError without reading the body; a 204, for
					// example, counts as success, and its empty reply becomes an empty JSONObject
					// below.
					if (code < 200 || code >= 300) {
						callback.onError(null, "HTTP " + code);
						return;
					}
					String reply = readAll(conn.getInputStream());
					callback.onSuccess(code, reply.length() == 0 ? new JSONObject() : new JSONObject(reply));
				} catch (Exception e) {
					// A reply that is not JSON also lands here; String.valueOf turns a null
					// message into the text "null".
					callback.onError(e, String.valueOf(e.getMessage()));
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	/**
	 * Reads until read returns 0 or -1, closes the stream and trims the UTF-8 text, so a
	 * whitespace-only reply comes back empty, which both callers turn into an empty JSONObject.
	 */
	static String readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toString("UTF-8").trim();
	}
}
