/*
 * Base for data access classes. Each instance owns its own DatabaseHelper. Subclasses call
 * openDatabase before touching database and closeDatabase when done.
 */
package com.fennorex.droid.smstoolpro.d;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDao {
	private DatabaseHelper dbHelper;
	/**
	 * Null until openDatabase runs.
	 */
	protected SQLiteDatabase database;

	protected BaseDao (Context context) {
		this.dbHelper = new DatabaseHelper(context);
	}
	
	protected void openDatabase () {
		database = dbHelper.getWritableDatabase();
	}
	
	/**
	 * Closes through the helper, which closes the database it opened.
	 */
	protected void closeDatabase() {
		dbHelper.close();
	}
}
