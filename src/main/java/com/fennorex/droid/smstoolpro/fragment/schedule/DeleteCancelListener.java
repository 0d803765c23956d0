/*
 * Closes the delete confirmation dialog when its "no" button is pressed, leaving the scheduled
 * item and its alarm as they were.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

    final ScheduledOptionListener owner;

    DeleteCancelListener(ScheduledOptionListener o) {
        owner = o;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
