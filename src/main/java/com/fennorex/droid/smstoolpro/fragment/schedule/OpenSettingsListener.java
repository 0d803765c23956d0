/*
 * Handles the permission dialog's positive button by closing the dialog and opening the system
 * settings page for this app, where the user can grant the SMS permission.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenSettingsListener implements DialogInterface.OnClickListener {

    final PermissionRequestTask permissionTask;

    OpenSettingsListener(PermissionRequestTask permissionTask) {
        this.permissionTask = permissionTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The package URI selects this app's own details page.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + permissionTask.fragment.context.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        permissionTask.fragment.startActivityForResult(intent, 778);
    }
}
