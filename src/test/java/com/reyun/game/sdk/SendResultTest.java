/*
 * Drives SendResultCallback directly, with no network, by calling onSuccess and onError the way a
 * finished send would. For an install, the reply decides what Tracking.deepLinkListener hears. For
 * any event, the result decides whether the stored EventRecord row is deleted or left to be sent
 * again.
 */
package com.reyun.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.reyun.game.utils.DataPacket;
import com.reyun.game.utils.SendResultCallback;
import com.reyun.game.utils.EventRecord;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What one send's result does: the stored record and, for install, the deep link reply.
 */
@RunWith(RobolectricTestRunner.class)
public class SendResultTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void clearListener() {
		// The listener is a static on Tracking, so it is cleared to keep it from reaching later
		// tests.
		Tracking.deepLinkListener = null;
	}

	@Test
	public void installReplyGivesTheDeepLinkOrAFailure() throws Exception {
		// Each listener call is kept as its argument list, so the order and the values can be
		// checked together.
		final List<List<Object>> calls = new ArrayList<List<Object>>();
		Tracking.deepLinkListener = new Tracking.DeepLinkListener() {
			public void onComplete(boolean success, String dpUrl, String dpPath) {
				calls.add(Arrays.<Object>asList(success, dpUrl, dpPath));
			}
		};
		// The deep link fields sit under "info"; a reply without "info" counts as no link.
		JSONObject withLink = new JSONObject(
				"{\"info\":{\"dp_url\":\"game://open\",\"dp_path\":\"shop/7\"}}");
		new SendResultCallback("install", app, 0L).onSuccess(200, withLink);
		new SendResultCallback("install", app, 0L).onSuccess(200, new JSONObject("{\"status\":0}"));
		new SendResultCallback("install", app, 0L).onError(null, "HTTP 500");
		// A startup reply with the same link adds no call: only the three install results show up
		// in the expected list.
		new SendResultCallback("startup", app, 0L).onSuccess(200, withLink);

		// Three calls are expected: success with both values, then a failure for the reply without
		// "info", then a failure for the HTTP error.
		assertEquals(Arrays.asList(Arrays.<Object>asList(true, "game://open", "shop/7"),
				Arrays.<Object>asList(false, null, null), Arrays.<Object>asList(false, null, null)), calls);
	}

	@Test
	public void sentRecordIsDeletedAndFailedOneWaitsForTheNextBatch() throws Exception {
		// The store is a per-application instance, so rows added here are the ones the callbacks
		// act on.
		EventRecord store = EventRecord.getInstance(app);
		long sent = store.add("startup", new JSONObject().put("what", "startup"), 1);
		long failed = store.add("economy", new JSONObject().put("what", "economy"), 1);
		// The id returned by add ties each callback to its row; success removes that row.
		new SendResultCallback("startup", app, sent).onSuccess(200, new JSONObject());
		new SendResultCallback("economy", app, failed).onError(null, "HTTP 500");

		// take(10) hands out up to ten waiting rows as one packet: items holds their ids and
		// events their JSON bodies as an array string.
		DataPacket packet = store.take(10);
		assertEquals(Arrays.asList(failed), packet.items);
		JSONArray events = new JSONArray(packet.events);
		assertEquals(1, events.length());
		assertEquals("economy", events.getJSONObject(0).getString("what"));
		// Taken records are in flight until their batch's result.
		assertNull(store.take(10));
	}
}
