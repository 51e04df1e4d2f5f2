package com.reyun.game.utils;

/**
 * Tries its URLs in turn until one gives a JSON reply; HTTPS chains are checked by CertTrustManager.
 * The callback gets the first reply, or the last failure.
 */
class MultiUrlTask implements Runnable {
	final String[] urls;
	final ResultCallback callback;

	MultiUrlTask(String c_url, String e_url, ResultCallback callback) {
		this.urls = new String[] {c_url, e_url};
		this.callback = callback;
	}

	MultiUrlTask(String c_url, String e_url, String p_url, ResultCallback callback) {
		this.urls = new String[] {c_url, e_url, p_url};
		this.callback = callback;
	}

	public void run() {
		Exception last = null;
		// Only a thrown exception moves on to the next URL; the first 2xx JSON reply ends the
		// loop.
		for (String url : urls) {
			try {
				UrlTask.get(url, new CertTrustManager(this), callback);
				return;
			} catch (Exception e) {
				last = e;
			}
		}
		// Reached only after every URL threw, so last is set.
		callback.onError(last, String.valueOf(last.getMessage()));
	}
}
