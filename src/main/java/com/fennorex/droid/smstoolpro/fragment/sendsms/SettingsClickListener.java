/*
 * Handles the positive button of the permission rationale dialog. It closes the dialog and opens
 * the system details page for this app, where the SMS permission can be granted by hand.
 */
package com.fennorex.droid.smstoolpro.fragment.sendsms;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class SettingsClickListener implements DialogInterface.OnClickListener {
    final RationaleRunnable owner;

    SettingsClickListener(RationaleRunnable rationaleRunnable) {
        owner = rationaleRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + owner.owner.fragment.context.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The fragment's onActivityResult only acts on code 1, so coming back from settings
        // schedules nothing. The user has to tap send again.
        owner.owner.fragment.startActivityForResult(intent, 778);
    }
}
