/*
 * Turns the time between two Calendars into a readable string, using Joda-Time periods and unit
 * words taken from string resources.
 */
package com.fennorex.droid.smstoolpro.e;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

import android.content.Context;

import com.fennorex.droid.smstoolpro.R;

import java.util.Calendar;

public class DateDiffFormatter {
	
	private Context context;
	
	public DateDiffFormatter(Context context) {
		this.context = context;
	}
	
	public String formatDifference(Calendar c1, Calendar c2) {
		DateTime dt1 = new DateTime(c1.getTime());
		DateTime dt2 = new DateTime(c2.getTime());
		// Splits the span from c1 to c2 into years, months, weeks, days, hours and minutes.
		// Seconds are dropped because the formatter does not print them, and the fields come out
		// negative if c2 is before c1.
		Period normal = new Period(dt1, dt2);
		// printZeroAlways prints every unit even when it is 0, and minimumPrintedDigits(2) pads
		// each number. The first suffix is used for a value of 1 and the second for any other
		// value. Example: 1 day, 3 hours and 5 minutes prints as "00 years, 00 months, 00 weeks,
		// 01 day and 03:05", with the unit words coming from the resources.
		PeriodFormatter formatter = new PeriodFormatterBuilder()
		        .printZeroAlways().minimumPrintedDigits(2).appendYears().appendSuffix(" " + context.getString(R.string.datetime_year_sing), " " + context.getString(R.string.datetime_year_plur)).appendSeparator(", ")
		        .appendMonths().appendSuffix(" " + context.getString(R.string.datetime_month_sing), " " + context.getString(R.string.datetime_month_plur)).appendSeparator(", ")
		        .appendWeeks().appendSuffix(" " + context.getString(R.string.datetime_week_sing), " " + context.getString(R.string.datetime_week_plur)).appendSeparator(", ")
		        .appendDays().appendSuffix(" " + context.getString(R.string.datetime_day_sing), " " + context.getString(R.string.datetime_day_plur)).appendSeparator(" " + context.getString(R.string.and) + " ")
		        .appendHours().appendLiteral(":")
		        .appendMinutes().toFormatter();
		return (normal.toString(formatter));
	}

}
