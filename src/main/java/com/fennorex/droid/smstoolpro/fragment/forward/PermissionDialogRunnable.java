package com.fennorex.droid.smstoolpro.fragment.forward;

import android.app.AlertDialog;
import android.os.Looper;

import com.fennorex.droid.smstoolpro.R;

/**
 * Runs on a worker thread, which needs its own looper before a dialog can be shown from it.
 */
class PermissionDialogRunnable implements Runnable {
    final ForwardListFragment fragment;

    PermissionDialogRunnable(ForwardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Looper.prepare();
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
        builder.setCancelable(true);
        builder.setMessage(fragment.context.getString(R.string.why_add_permission));
        builder.setPositiveButton(fragment.context.getString(R.string.yes),
                new OpenSettingsListener(this));
        builder.setNegativeButton(fragment.context.getString(R.string.no),
                new DismissDialogListener(this));
        // However the dialog closes, its dismissal quits this thread's loop, so the thread ends.
        builder.setOnDismissListener(dialog -> Looper.myLooper().quit());

        AlertDialog alert = builder.create();
        alert.show();
        // Blocks this thread in its message loop until the dialog is dismissed, so the dialog can
        // receive events.
        Looper.loop();
    }
}
