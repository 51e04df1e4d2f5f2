/*
 * Result callback for one DataPacket that BatchSendHandler sends; either outcome acts on that
 * packet's items through the EventRecord store of Tracking's context.
 */
package com.reyun.game.sdk;

import android.content.Context;

import com.reyun.game.device.DeviceUtils;
import com.reyun.game.utils.DataPacket;
import com.reyun.game.utils.EventRecord;
import com.reyun.game.utils.ResultCallback;

/**
 * Deletes a sent packet's records; on failure sets them back to waiting for the next batch.
 */
final class BatchSendCallback implements ResultCallback {
	final BatchSendHandler handler;
	final DataPacket packet;

	BatchSendCallback(BatchSendHandler handler, DataPacket packet) {
		this.handler = handler;
		this.packet = packet;
	}

	public void onSuccess(int statusCode, Object response) {
		Context context = Tracking.m_context;
		// With no context, before init or after exit, the items are neither deleted nor released
		// and stay as take left them.
		if (context != null) {
			EventRecord.getInstance(context).delete(packet.items);
		}
	}

	public void onError(Throwable throwable, String errmsg) {
		DeviceUtils.logError("GameSDK", "==============SEND batch FAILED ========== ," + errmsg);
		Context context = Tracking.m_context;
		if (context != null) {
			EventRecord.getInstance(context).release(packet.items);
		}
	}
}
