/*
 * Closes the permission dialog on its negative button; dismissing it also fires the dismiss
 * listener that quits the dialog thread's looper.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final PermissionRequestTask permissionTask;

    DismissDialogListener(PermissionRequestTask permissionTask) {
        this.permissionTask = permissionTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
