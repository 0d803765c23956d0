/*
 * Closes the scheduled-item option dialog when its cancel button is pressed, whatever button index
 * is passed in.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final ScheduledLongClickListener owner;

    CancelDialogListener(ScheduledLongClickListener o) {
        owner = o;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
