/*
 * Negative-button handler of the permission explanation dialog. It only dismisses the dialog, and
 * that dismissal ends the dialog's looper thread.
 */
package com.fennorex.droid.smstoolpro.fragment.forward;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    private final PermissionDialogRunnable parent;

    DismissDialogListener(PermissionDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
