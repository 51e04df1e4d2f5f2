package com.reyun.receiver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the tracking SDKs' event receiver server, which can't be had: an HTTP server on
 * loopback (free port) that answers the time query ("receive/gettime" gives {"ts": now}) and
 * accepts every other POST as an event (single or batch), printing it and keeping it for
 * received(). setFailing(true) makes it answer 500 to every request without keeping anything.
 */
public class EventReceiver {

	/** One accepted request: the path below the base URL and its JSON body. */
	public static final class Received {
		public final String path;
		public final JSONObject body;

		Received(String path, JSONObject body) {
			this.path = path;
			this.body = body;
		}
	}

	private final List<Received> received = new ArrayList<Received>();
	private volatile boolean failing;
	private HttpServer server;

	/** Starts on 127.0.0.1 and a free port; returns the base URL, ending in "/". */
	public synchronized String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public void setFailing(boolean failing) {
		this.failing = failing;
	}

	public List<Received> received() {
		synchronized (received) {
			return new ArrayList<Received>(received);
		}
	}

	/** Waits up to timeoutMillis until at least count requests to path were kept. */
	public boolean await(String path, int count, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		synchronized (received) {
			while (count(path) < count) {
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					return false;
				}
				received.wait(left);
			}
			return true;
		}
	}

	private int count(String path) {
		int n = 0;
		for (Received r : received) {
			if (r.path.equals(path)) {
				n++;
			}
		}
		return n;
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		String body = read(exchange.getRequestBody());
		String reply;
		int code = 200;
		if (failing) {
			code = 500;
			reply = "{\"status\":-1}";
			System.out.println("[receiver] refused " + path);
		} else if (path.equals("receive/gettime")) {
			reply = "{\"ts\":" + System.currentTimeMillis() + "}";
		} else {
			try {
				JSONObject json = new JSONObject(body);
				System.out.println("[receiver] " + path + " " + json);
				synchronized (received) {
					received.add(new Received(path, json));
					received.notifyAll();
				}
				reply = "{\"status\":0}";
			} catch (Exception e) {
				code = 400;
				reply = "{\"status\":-1}";
			}
		}
		byte[] out = reply.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(code, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		return buf.toString("UTF-8");
	}
}
