/*
 * Sends one form-encoded POST through HttpURLConnection and reads the whole reply as a UTF-8
 * string; post is the only entry point and keeps no state between calls. Any failure, from
 * encoding through a non-200 code to an I/O error, ends as a logged null, so callers check for
 * null instead of catching.
 */
package com.dranodex.clsdk.request;

import com.dranodex.clsdk.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP client; call it off the main thread (the SDK calls it from an AsyncTask).
 */
public final class HttpClient {
    /**
     * Used for both connect and read, so each phase can block the caller for up to 10 seconds.
     */
    private static final int TIMEOUT_MS = 10000;

    private HttpClient() {
    }

    /**
     * POSTs the params form-encoded (UTF-8) and returns the reply body, or null when the request
     * fails or the reply code is not 200. The tag only marks the log lines.
     */
    public static String post(String tag, String url, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The & goes only between pairs: one entry gives a=1, two give a=1&b=2. A null key
                // or value makes URLEncoder throw, which the catch turns into null.
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            LogUtil.i(tag + " post " + url);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Must be set before getOutputStream, which otherwise refuses to give a request body
            // stream.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Waits for the status line; any other code, even another 2xx such as 201, counts as
            // failure.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                LogUtil.e(tag + " reply code " + code);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Reads in 4 KB chunks until -1 marks the end; the whole body is kept in memory.
            while ((read = in.read(buffer)) != -1) {
                reply.write(buffer, 0, read);
            }
            in.close();
            String result = reply.toString("UTF-8");
            LogUtil.i(tag + " reply " + result);
            return result;
        } catch (Exception e) {
            LogUtil.e(tag + " post failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
