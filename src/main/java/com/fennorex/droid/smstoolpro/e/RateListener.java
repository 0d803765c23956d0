package com.fennorex.droid.smstoolpro.e;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Rate button of the rate dialog: opens this app's page in the store.
 */
final class RateListener implements
		android.content.DialogInterface.OnClickListener {
	final Context context;

	RateListener(final Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The store page is chosen from this app's own package name.
		context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + context.getPackageName())));
		// The dialog closes only after the store activity has been started.
		dialog.dismiss();
	}
}
