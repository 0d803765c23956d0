/*
 * Positive-button handler of the permission explanation dialog. It closes the dialog and opens the
 * system settings details page for this app, where the SMS permissions can be granted.
 */
package com.fennorex.droid.smstoolpro.fragment.forward;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenSettingsListener implements DialogInterface.OnClickListener {
    private final PermissionDialogRunnable parent;

    OpenSettingsListener(PermissionDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            Intent permIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + parent.fragment.context.getPackageName()));
            permIntent.addCategory(Intent.CATEGORY_DEFAULT);
            permIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            parent.fragment.startActivityForResult(permIntent, 778);
    }
}
