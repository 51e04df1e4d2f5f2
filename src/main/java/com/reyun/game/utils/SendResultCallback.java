package com.reyun.game.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Result of sending one event: the stored record (id above 0) is deleted on success and set back to
 * waiting on failure, for the next batch. The install reply goes on to DeepLinkCallback.
 */
public class SendResultCallback implements ResultCallback {
	final String event;
	final Context context;
	final long recordId;

	public SendResultCallback(String event, Context context, long recordId) {
		this.event = event;
		this.context = context;
		this.recordId = recordId;
	}

	@Override
	public void onSuccess(int statusCode, Object object) {
		// An id of 0 or below has no stored row; AUTOINCREMENT ids start at 1.
		if (recordId > 0) {
			EventRecord.getInstance(context).delete(new ArrayList(Collections.singletonList(recordId)));
		}
		// Only the install event goes on to DeepLinkCallback, after the stored record is handled.
		if ("install".equals(event)) {
			new DeepLinkCallback(this).onSuccess(statusCode, object);
		}
	}

	@Override
	public void onError(Throwable throwable, String result) {
		if (recordId > 0) {
			EventRecord.getInstance(context).release(new ArrayList(Collections.singletonList(recordId)));
		}
		if ("install".equals(event)) {
			new DeepLinkCallback(this).onError(throwable, result);
		}
	}
}
