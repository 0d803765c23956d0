/*
 * Closes the permission rationale dialog when the negative button is tapped; nothing else happens.
 */
package com.fennorex.droid.smstoolpro.fragment.sendsms;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final RationaleRunnable owner;

    DismissClickListener(RationaleRunnable rationaleRunnable) {
        owner = rationaleRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
