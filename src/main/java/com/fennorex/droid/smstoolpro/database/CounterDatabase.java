/*
 * Reads and writes rows of the statistic table, each holding a type and a count in qtd. Both
 * methods open the database, run one statement and close it again, so no connection is held
 * between calls.
 */
package com.fennorex.droid.smstoolpro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.fennorex.droid.smstoolpro.c.Statistic;
import com.fennorex.droid.smstoolpro.c.StatisticType;
import com.fennorex.droid.smstoolpro.d.BaseDao;

/**
 * Reads and writes the counters of the statistic table, one seeded row per StatisticType.
 */
public class CounterDatabase extends BaseDao {

	public CounterDatabase(Context context) {
		super(context);
	}

	/**
	 * Matches the type column against the enum's int value; only the first matching row is read,
	 * and null comes back when none matches.
	 */
	public Statistic findByType(StatisticType type) {
		openDatabase();
		Cursor cursor = database.query("statistic", null, "type = ?", new String[]{String.valueOf(type.getValue())}, null, null, null);
		Statistic statistic = null;
		if (cursor.moveToFirst()) {
			statistic = new Statistic();
			statistic.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
			statistic.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
			// qtd is the stored count that update writes back.
			statistic.setQtd(cursor.getInt(cursor.getColumnIndexOrThrow("qtd")));
		}
		cursor.close();
		closeDatabase();
		return statistic;
	}

	/**
	 * Rows are matched by _id, not by type; the result is the number of rows changed, 0 when no
	 * row has that id.
	 */
	public int update(Statistic statistic) {
		ContentValues values = new ContentValues();
		values.put("type", statistic.getType());
		values.put("qtd", statistic.getQtd());
		openDatabase();
		int rows = database.update("statistic", values, "_id = ?", new String[]{String.valueOf(statistic.getId())});
		closeDatabase();
		return rows;
	}
}
