/*
 * Opens smstool.db through SQLiteOpenHelper at schema version 1. On first creation it builds the
 * forwardFilter, schedule and statistic tables and seeds one statistic row per StatisticType. An
 * upgrade drops all three tables and reruns onCreate, so stored filters, schedules and counts are
 * lost.
 */
package com.fennorex.droid.smstoolpro.d;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fennorex.droid.smstoolpro.c.StatisticType;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * Uses the enum code both as _id and as type, with qtd 0. FORWARD gives the row (1, 1, 0) and
	 * SCHEDULE gives (2, 2, 0). The string is built once, when the class loads.
	 */
	private static final String forwardStatisticSql = "insert into statistic( _id, type, qtd ) VALUES ( " + StatisticType.FORWARD.getValue() + ", " + StatisticType.FORWARD.getValue() + ", 0 );";
	private static final String scheduleStatisticSql = "insert into statistic( _id, type, qtd ) VALUES ( " + StatisticType.SCHEDULE.getValue() + ", " + StatisticType.SCHEDULE.getValue() + ", 0 );";
	
	public DatabaseHelper(Context context) {
		// Raising the version number passed here makes the helper call onUpgrade on existing
		// databases.
		super(context, "smstool.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// The not null columns, including patternType, active and notification, reject inserts
		// that leave those values null.
		database.execSQL("create table forwardFilter( _id integer primary key autoincrement, name text not null, phonesFrom text null, phonesTo text not null, wordFromPattern text null, patternType integer not null, active integer not null, notification integer not null );");
		database.execSQL("create table schedule( _id integer primary key autoincrement, name text not null, dateScheduled integer not null, phonesTo text not null, message text not null, occurrence integer null, occurrenceNumber integer null, dateEndSchedule integer null, occurrenceEndSchedule integer null, status integer not null, preview text not null, nextSchedule integer null, identifierToCancelSchedule text null, notification integer not null );");
		// _id is a plain primary key without autoincrement, so rows get their ids from the seeding
		// inserts.
		database.execSQL("create table statistic( _id integer not null primary key, type integer not null, qtd integer not null );");
		
		//Insert at db creation
		database.execSQL(forwardStatisticSql);
		// Seeding inside onCreate means both counter rows exist before any reader runs, and
		// onUpgrade recreates them at 0.
		database.execSQL(scheduleStatisticSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(DatabaseHelper.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
		// Tables are dropped before onCreate because its create statements would fail on tables
		// that still exist.
		db.execSQL("DROP TABLE IF EXISTS forwardFilter");
	    db.execSQL("DROP TABLE IF EXISTS schedule");
	    db.execSQL("DROP TABLE IF EXISTS statistic");
	    onCreate(db);

	}

}
