/*
 * Decides when to show a prompt asking the user to rate the app, using the private "apprater"
 * preferences. rateIfDue counts launches and records the first launch time. It shows the dialog
 * once at least three launches have been counted and three days have passed since the first one.
 * The dialog's no-thanks button sets dontshowagain, which ends all later counting, and the
 * remind-later button only dismisses. showRateDialogNow shows the same dialog and skips the
 * checks.
 */
package com.fennorex.droid.smstoolpro.e;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.fennorex.droid.smstoolpro.R;

public class AppRater {

	/**
	 * <p>
	 * The purpose of this class is to display a RateIt Dialog
	 * </p>
	 * 
	 */

	public static void rateIfDue(Context context) {

		final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);

		// Check if we need to show the dialog
		boolean dialogDontShowAgain = prefs.getBoolean("dontshowagain", false);
		// Once the user declines, the method returns before touching the counter.
		if (dialogDontShowAgain)
			return;

		final SharedPreferences.Editor editor = prefs.edit();

		// Check the launch counter
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		// Only staged in the editor; nothing is stored until apply at the end.
		editor.putLong("launch_count", launchCount);

		// Get the install date
		Long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0);
		// 0 is the default for a missing key, meaning no first launch has been recorded yet.
		if (dateFirstLaunch == 0) {
			dateFirstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", dateFirstLaunch);
		}

		// Wait at least 3 days before opening

		if (launchCount >= 3) {
			// 3*24*60*60*1000 is 259,200,000 ms, which fits in an int. Example: a third launch two
			// days after the first shows nothing, and any launch after the three-day mark shows
			// the dialog.
			if (System.currentTimeMillis() >= dateFirstLaunch + (3 * 24 * 60 * 60 * 1000)) {
				// The same editor is passed on, so the no-thanks listener can write dontshowagain
				// into these preferences.
				showRateDialog(context, editor);
			}
		}

		// Runs whether or not the dialog appeared, so the count and first-launch date are always
		// saved. apply writes in the background.
		editor.apply();
	}


	public static void showRateDialog(Context context, final SharedPreferences.Editor editor) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setCancelable(true);
		// Substitutes the app name for the $appName placeholder in the title string.
		builder.setTitle(context.getString(R.string.rate_title).replace("$appName", context.getString(R.string.app_name)));
		builder.setMessage(context.getString(R.string.rate_text).replace("$appName", context.getString(R.string.app_name)));
		builder.setPositiveButton(context.getString(R.string.rate_rate), new RateListener(context));
		builder.setNegativeButton(context.getString(R.string.rate_nothanks), new DontShowAgainListener(editor));
		builder.setNeutralButton(context.getString(R.string.rate_remindlater), new LaterListener());

		builder.create().show();


	}

	public static void showRateDialogNow(Context context) {

		// A fresh editor is created only so the no-thanks button can still record dontshowagain;
		// the launch count and date are not read.
		showRateDialog(context, context.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit());

	}

}
