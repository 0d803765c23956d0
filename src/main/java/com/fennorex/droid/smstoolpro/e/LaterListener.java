/*
 * Handles the remind-later button by closing the dialog without storing anything, so rateIfDue
 * keeps counting and may prompt again.
 */
package com.fennorex.droid.smstoolpro.e;

import android.content.DialogInterface;

final class LaterListener implements
		android.content.DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
