/*
 * Maps ScheduleItem objects to and from rows of the schedule table, with readItem and toValues as
 * the column mappings and query running any selection. Results come back sorted by nextSchedule.
 * Each public method opens the database, runs one statement and closes it again. findByStatus and
 * deleteAll select rows by the status column using SendStatus values.
 */
package com.fennorex.droid.smstoolpro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.fennorex.droid.smstoolpro.c.ScheduleItem;
import com.fennorex.droid.smstoolpro.c.SendStatus;
import com.fennorex.droid.smstoolpro.d.BaseDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the rows of the schedule table: pending schedules (TO_SEND) and their history (SENT).
 */
public class MessageRepository extends BaseDao {

	public MessageRepository(Context context) {
		super(context);
	}

	/**
	 * Null when the column is null, for the optional Integer fields.
	 */
	private static Integer getInteger(Cursor cursor, String column) {
		int index = cursor.getColumnIndexOrThrow(column);
		// getInt on a NULL column returns 0, so isNull is checked first to keep "not set" apart
		// from a stored 0.
		return cursor.isNull(index) ? null : cursor.getInt(index);
	}

	private ScheduleItem readItem(Cursor cursor) {
		ScheduleItem item = new ScheduleItem();
		// The id is read as an Integer; update and delete later match rows by it.
		item.setScheduleId(getInteger(cursor, "_id"));
		item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
		// Long columns are read with getLong, so a NULL here becomes 0 rather than null.
		item.setDateScheduled(cursor.getLong(cursor.getColumnIndexOrThrow("dateScheduled")));
		item.setPhonesTo(cursor.getString(cursor.getColumnIndexOrThrow("phonesTo")));
		item.setMessage(cursor.getString(cursor.getColumnIndexOrThrow("message")));
		item.setOccurrence(getInteger(cursor, "occurrence"));
		item.setOccurrenceNumber(getInteger(cursor, "occurrenceNumber"));
		item.setDateEndSchedule(cursor.getLong(cursor.getColumnIndexOrThrow("dateEndSchedule")));
		item.setOccurrenceEndSchedule(getInteger(cursor, "occurrenceEndSchedule"));
		item.setStatus(getInteger(cursor, "status"));
		item.setPreview(cursor.getString(cursor.getColumnIndexOrThrow("preview")));
		item.setNextSchedule(cursor.getLong(cursor.getColumnIndexOrThrow("nextSchedule")));
		item.setIdentifierToCancelSchedule(cursor.getString(cursor.getColumnIndexOrThrow("identifierToCancelSchedule")));
		item.setNotification(getInteger(cursor, "notification"));
		return item;
	}

	/**
	 * _id is left out, so insert gets a fresh id and update keeps the existing one; null fields
	 * are written as SQL NULL.
	 */
	private ContentValues toValues(ScheduleItem item) {
		ContentValues values = new ContentValues();
		values.put("name", item.getName());
		values.put("dateScheduled", item.getDateScheduled());
		values.put("phonesTo", item.getPhonesTo());
		values.put("message", item.getMessage());
		values.put("occurrence", item.getOccurrence());
		values.put("occurrenceNumber", item.getOccurrenceNumber());
		values.put("dateEndSchedule", item.getDateEndSchedule());
		values.put("occurrenceEndSchedule", item.getOccurrenceEndSchedule());
		values.put("status", item.getStatus());
		values.put("preview", item.getPreview());
		values.put("nextSchedule", item.getNextSchedule());
		values.put("identifierToCancelSchedule", item.getIdentifierToCancelSchedule());
		values.put("notification", item.getNotification());
		return values;
	}

	private List<ScheduleItem> query(String selection, String[] args) {
		openDatabase();
		// Sorted by nextSchedule ascending; SQLite places NULLs first in ascending order, so rows
		// without a next time lead the list.
		Cursor cursor = database.query("schedule", null, selection, args, null, null, "nextSchedule");
		List<ScheduleItem> items = new ArrayList<>();
		while (cursor.moveToNext()) {
			items.add(readItem(cursor));
		}
		cursor.close();
		closeDatabase();
		return items;
	}

	/**
	 * Null when no row has that id.
	 */
	public ScheduleItem findById(Integer id) {
		// A null id turns into the string "null", which matches no row, so the result is null.
		List<ScheduleItem> items = query("_id = ?", new String[]{String.valueOf(id)});
		return items.isEmpty() ? null : items.get(0);
	}

	public List<ScheduleItem> findByStatus(SendStatus status) {
		// The enum's int value is passed as a string argument for the status column.
		return query("status = ?", new String[]{String.valueOf(status.getValue())});
	}

	/**
	 * Returns the new row id, or -1 when the row was refused.
	 */
	public long insert(ScheduleItem item) {
		openDatabase();
		// toValues carries no _id, so the database assigns the new one.
		long id = database.insert("schedule", null, toValues(item));
		closeDatabase();
		return id;
	}

	public int update(ScheduleItem item) {
		openDatabase();
		// Matched by getScheduleId; an item never inserted has a null id, which becomes "null", so
		// no row changes and 0 is returned.
		int rows = database.update("schedule", toValues(item), "_id = ?", new String[]{String.valueOf(item.getScheduleId())});
		closeDatabase();
		return rows;
	}

	public void delete(ScheduleItem item) {
		openDatabase();
		// Same id matching as update; an unknown or null id deletes nothing.
		database.delete("schedule", "_id = ?", new String[]{String.valueOf(item.getScheduleId())});
		closeDatabase();
	}

	public long count() {
		openDatabase();
		// Counts every row, pending and sent alike.
		long count = DatabaseUtils.queryNumEntries(database, "schedule");
		closeDatabase();
		return count;
	}

	/**
	 * Clears the history: removes the SENT rows, while pending schedules and their alarms stay.
	 */
	public void deleteAll() {
		openDatabase();
		database.delete("schedule", "status = ?", new String[]{String.valueOf(SendStatus.SENT.getValue())});
		closeDatabase();
	}
}
