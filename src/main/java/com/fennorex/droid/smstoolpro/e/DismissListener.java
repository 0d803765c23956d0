package com.fennorex.droid.smstoolpro.e;

import android.content.DialogInterface;

/**
 * Listener class, used to dismiss dialogs.
 */
final class DismissListener implements
		android.content.DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only closes the dialog; nothing is recorded.
		dialog.dismiss();
	}
}
