/*
 * Closes the sent-message option dialog when its cancel button is pressed, whatever button index
 * is passed in.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.content.DialogInterface;

class HistoryCancelListener implements DialogInterface.OnClickListener {

    final HistoryLongClickListener owner;

    HistoryCancelListener(HistoryLongClickListener o) {
        owner = o;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
