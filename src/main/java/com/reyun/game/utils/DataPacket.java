package com.reyun.game.utils;

import java.util.ArrayList;

/**
 * Holds one event record together with its items and a label.
 */
public class DataPacket {
	final EventRecord eventRecord;
	public ArrayList items;
	public String label;

	public DataPacket(EventRecord record, ArrayList items, String label) {
		this.eventRecord = record;
		this.items = items;
		this.label = label;
	}
}
