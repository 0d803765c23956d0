/*
 * Maps ForwardFilter objects to and from rows of the forwardFilter table. readFilter and toValues
 * are the two column mappings, query runs any selection, and the public methods build on them.
 * Each public method opens the database, does its work and closes it before returning. Lists come
 * back in ascending _id order.
 */
package com.fennorex.droid.smstoolpro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.fennorex.droid.smstoolpro.c.ForwardFilter;
import com.fennorex.droid.smstoolpro.d.BaseDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the forward filters of the forwardFilter table.
 */
public class FilterStore extends BaseDao {

	public FilterStore(Context context) {
		super(context);
	}

	/**
	 * Columns are looked up by name with getColumnIndexOrThrow, so a missing column throws
	 * IllegalArgumentException instead of reading the wrong field.
	 */
	private ForwardFilter readFilter(Cursor cursor) {
		ForwardFilter filter = new ForwardFilter();
		filter.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
		filter.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
		filter.setPhonesFrom(cursor.getString(cursor.getColumnIndexOrThrow("phonesFrom")));
		filter.setPhonesTo(cursor.getString(cursor.getColumnIndexOrThrow("phonesTo")));
		filter.setWordFromPattern(cursor.getString(cursor.getColumnIndexOrThrow("wordFromPattern")));
		filter.setPatternType(cursor.getInt(cursor.getColumnIndexOrThrow("patternType")));
		filter.setActive(cursor.getInt(cursor.getColumnIndexOrThrow("active")));
		filter.setNotification(cursor.getInt(cursor.getColumnIndexOrThrow("notification")));
		return filter;
	}

	/**
	 * _id is not put, so insert lets the database assign it and update never changes it; null
	 * fields are written as SQL NULL.
	 */
	private ContentValues toValues(ForwardFilter filter) {
		ContentValues values = new ContentValues();
		values.put("name", filter.getName());
		values.put("phonesFrom", filter.getPhonesFrom());
		values.put("phonesTo", filter.getPhonesTo());
		values.put("wordFromPattern", filter.getWordFromPattern());
		values.put("patternType", filter.getPatternType());
		values.put("active", filter.getActive());
		values.put("notification", filter.getNotification());
		return values;
	}

	/**
	 * A null selection returns every row; the cursor is closed before the database.
	 */
	private List<ForwardFilter> query(String selection, String[] args) {
		openDatabase();
		// Ordered by _id, so getAllFilters returns filters by ascending id.
		Cursor cursor = database.query("forwardFilter", null, selection, args, null, null, "_id");
		List<ForwardFilter> filters = new ArrayList<>();
		while (cursor.moveToNext()) {
			filters.add(readFilter(cursor));
		}
		cursor.close();
		closeDatabase();
		return filters;
	}

	public List<ForwardFilter> getAllFilters() {
		return query(null, null);
	}

	/**
	 * Null when no filter has that id.
	 */
	public ForwardFilter getFilter(Integer id) {
		// String.valueOf(null) gives "null", which matches no _id, so a null id also ends in the
		// null result.
		List<ForwardFilter> filters = query("_id = ?", new String[]{String.valueOf(id)});
		return filters.isEmpty() ? null : filters.get(0);
	}

	/**
	 * Returns the new row id, or -1 when the row was refused.
	 */
	public long insert(ForwardFilter filter) {
		openDatabase();
		long id = database.insert("forwardFilter", null, toValues(filter));
		closeDatabase();
		return id;
	}

	public int update(ForwardFilter filter) {
		openDatabase();
		// Matched by id; returns the number of rows changed, 0 when the id isn't stored.
		int rows = database.update("forwardFilter", toValues(filter), "_id = ?", new String[]{String.valueOf(filter.getId())});
		closeDatabase();
		return rows;
	}

	public long count() {
		openDatabase();
		// queryNumEntries counts every row, active or not.
		long count = DatabaseUtils.queryNumEntries(database, "forwardFilter");
		closeDatabase();
		return count;
	}

	/**
	 * Deletes the filter; the list's delete confirmation and the detail screen's delete button
	 * call it.
	 */
	public void modifyFilter(ForwardFilter filter) {
		openDatabase();
		// Removes the row whose _id equals the filter's id; nothing is returned, so an absent id
		// deletes nothing without error.
		database.delete("forwardFilter", "_id = ?", new String[]{String.valueOf(filter.getId())});
		closeDatabase();
	}
}
