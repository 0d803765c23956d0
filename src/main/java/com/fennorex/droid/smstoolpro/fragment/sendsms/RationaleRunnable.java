package com.fennorex.droid.smstoolpro.fragment.sendsms;

import android.app.AlertDialog;
import android.os.Looper;

import com.fennorex.droid.smstoolpro.R;

/**
 * Shows the permission rationale dialog on the thread that runs it.
 */
class RationaleRunnable implements Runnable {
    final SendClickListener owner;

    RationaleRunnable(SendClickListener sendClickListener) {
        owner = sendClickListener;
    }

    @Override
    public void run() {
        // A thread needs a Looper before it can build and show a dialog. loop() then blocks and
        // keeps this thread alive for the dialog's events until the dialog is dismissed.
        Looper.prepare();
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.fragment.context);
        builder.setCancelable(true);
        builder.setMessage(owner.fragment.context.getString(R.string.why_add_permission));
        builder.setPositiveButton(owner.fragment.context.getString(R.string.yes), new SettingsClickListener(this));
        builder.setNegativeButton(owner.fragment.context.getString(R.string.no), new DismissClickListener(this));
        // However the dialog closes, its dismissal quits this thread's loop, so the thread ends.
        builder.setOnDismissListener(dialog -> Looper.myLooper().quit());
        builder.create().show();
        Looper.loop();
    }
}
