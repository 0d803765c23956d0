/*
 * Handles the decline button of the rating dialog. It stores dontshowagain as true, so rateIfDue
 * returns early from then on, and then closes the dialog.
 */
package com.fennorex.droid.smstoolpro.e;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DontShowAgainListener implements
		android.content.DialogInterface.OnClickListener {
	final SharedPreferences.Editor editor;

	DontShowAgainListener(final SharedPreferences.Editor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A null editor skips the write, but the dialog is still dismissed.
		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
			editor.apply();
		}

		dialog.dismiss();
	}
}
