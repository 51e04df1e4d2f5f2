package com.reyun.game.utils;

import java.util.ArrayList;

/**
 * Holds one event record together with its items and their events as JSON array text.
 */
public class DataPacket {
	final EventRecord eventRecord;
	public ArrayList items;
	public String events;

	public DataPacket(EventRecord record, ArrayList items, String events) {
		this.eventRecord = record;
		this.items = items;
		this.events = events;
	}
}
