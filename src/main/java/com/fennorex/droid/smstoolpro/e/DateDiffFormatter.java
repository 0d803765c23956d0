package com.fennorex.droid.smstoolpro.e;

import a.a.a.b_2;
import a.a.a.e.ah;
import a.a.a.u;

import android.content.Context;

import com.fennorex.droid.smstoolpro.R;

import java.util.Calendar;

public class DateDiffFormatter {
	
	private Context context;
	
	public DateDiffFormatter(Context context) {
		this.context = context;
	}
	
	/**
	 * Text for the span between c1 and c2, listing years, months, weeks, days and then a
	 * colon-separated part, with singular and plural labels from resources.
	 */
	public String formatDifference(Calendar c1, Calendar c2) {
		b_2 dt1 = new b_2(c1.getTime());
		b_2 dt2 = new b_2(c2.getTime());
		u normal = new u(dt1, dt2);
		// Parts are joined by ", " except before days, which uses the localized "and".
		ah formatter = new ah()
		        .c().a(2).d().a(" " + context.getString(R.string.datetime_year_sing), " " + context.getString(R.string.datetime_year_plur)).c(", ")
		        .e().a(" " + context.getString(R.string.datetime_month_sing), " " + context.getString(R.string.datetime_month_plur)).c(", ")
		        .f().a(" " + context.getString(R.string.datetime_week_sing), " " + context.getString(R.string.datetime_week_plur)).c(", ")
		        .g().a(" " + context.getString(R.string.datetime_day_sing), " " + context.getString(R.string.datetime_day_plur)).c(" " + context.getString(R.string.and) + " ")
		        .h().a(":")
		        .i().a();
		return (normal.a(formatter));
	}

}
