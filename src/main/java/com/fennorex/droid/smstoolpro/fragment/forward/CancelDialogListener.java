/*
 * Negative-button handler of the delete confirmation dialog; it only dismisses the dialog and
 * leaves the filter list untouched.
 */
package com.fennorex.droid.smstoolpro.fragment.forward;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    private final ItemLongClickListener parent;

    CancelDialogListener(ItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
    }
}
