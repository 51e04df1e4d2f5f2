package com.reyun.game.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * SQLite store of events. Flag 1 marks a record being sent, 0 one waiting to be re-sent in a batch;
 * a record is deleted once the receiver took it.
 */
public class EventRecord extends SQLiteOpenHelper {
	/**
	 * One store per process, shared by every caller; all access goes through the synchronized
	 * methods below.
	 */
	private static EventRecord instance;
	private final Context appContext;

	private EventRecord(Context appContext) {
		// The getWritableDatabase call in this constructor runs onCreate on a new file, so the
		// table exists before the flag reset.
		super(appContext, "reyun_game_events.db", null, 1);
		this.appContext = appContext;
		// Nothing is in flight when the store opens, so sends cut off earlier are re-sent.
		getWritableDatabase().execSQL("UPDATE events SET flag = ?", new Object[] {0});
	}

	public static synchronized EventRecord getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// A call with a different application context replaces the instance, which opens the
		// database again and resets every flag to 0.
		if (instance == null || instance.appContext != app) {
			instance = new EventRecord(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, data TEXT, flag INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * data must not be null. Returns the new row id, or -1 when SQLite rejects the insert.
	 */
	public synchronized long add(String name, JSONObject data, int flag) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("data", data.toString());
		values.put("flag", flag);
		return getWritableDatabase().insert("events", null, values);
	}

	/**
	 * Ids with no matching row are passed over without error.
	 */
	public synchronized void delete(ArrayList ids) {
		for (Object id : ids) {
			getWritableDatabase().delete("events", "id = ?", new String[] {String.valueOf(id)});
		}
	}

	/**
	 * Sets the records back to waiting, for the next batch.
	 */
	public synchronized void release(ArrayList ids) {
		ContentValues values = new ContentValues();
		values.put("flag", 0);
		for (Object id : ids) {
			getWritableDatabase().update("events", values, "id = ?", new String[] {String.valueOf(id)});
		}
	}

	/**
	 * Takes up to max waiting records, oldest first, and marks them as being sent; null when none
	 * wait. The packet holds the record ids as items and their events as JSON array text.
	 */
	public synchronized DataPacket take(int max) {
		ArrayList ids = new ArrayList();
		JSONArray events = new JSONArray();
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT id, data FROM events WHERE flag = ? ORDER BY id LIMIT ?",
				new String[] {"0", String.valueOf(max)});
		try {
			while (c.moveToNext()) {
				// A row whose data is not JSON adds neither an event nor an id, so it keeps flag 0
				// and is read again by every later take.
				try {
					events.put(new JSONObject(c.getString(1)));
					ids.add(Long.valueOf(c.getLong(0)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} finally {
			c.close();
		}
		if (ids.isEmpty()) {
			return null;
		}
		// Only rows that went into the packet are marked. They stay out of later takes until
		// release, delete or a reopen of the store.
		ContentValues values = new ContentValues();
		values.put("flag", 1);
		for (Object id : ids) {
			getWritableDatabase().update("events", values, "id = ?", new String[] {String.valueOf(id)});
		}
		return new DataPacket(this, ids, events.toString());
	}
}
