/*
 * Holds one running count per time slot in a JSON array. addCount adds to the slot at the current
 * index, where a missing slot reads as 0; advance moves to the next slot and reset clears
 * everything. For example, addCount(1) twice, advance, addCount(0) gives [2,0].
 */
package com.reyun.game.device;

import org.json.JSONArray;
import org.json.JSONException;

public class SensorCounter {
	private JSONArray counts = new JSONArray();
	private int index = 0;

	public void advance() {
		this.index += 1;
	}

	public void addCount(int count) throws JSONException {
		int currentCount = this.counts.optInt(this.index);

		this.counts.put(this.index, currentCount + count);
	}

	public void reset() {
		this.counts = new JSONArray();
		this.index = 0;
	}

	public JSONArray getCounts() {
		return this.counts;
	}
}
