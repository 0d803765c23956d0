package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.app.AlertDialog;
import android.os.Looper;

import com.fennorex.droid.smstoolpro.R;

/**
 * Runs on its own thread and shows a dialog asking the user to grant the SMS permission in system
 * settings.
 */
class PermissionRequestTask implements Runnable {

    final ScheduleFragment fragment;

    PermissionRequestTask(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        // A non-UI thread has no Looper. The dialog and its button callbacks need one to be
        // created and to receive events.
        Looper.prepare();

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
        builder.setCancelable(true);
        builder.setMessage(fragment.context.getString(R.string.why_add_permission));
        builder.setPositiveButton(fragment.context.getString(R.string.yes), new OpenSettingsListener(this));
        builder.setNegativeButton(fragment.context.getString(R.string.no), new DismissDialogListener(this));
        // However the dialog closes, its dismissal quits this thread's loop, so the thread ends.
        builder.setOnDismissListener(dialog -> Looper.myLooper().quit());

        AlertDialog permissionDialog = builder.create();
        permissionDialog.show();

        // Blocks this thread and dispatches the dialog's events until the dialog is dismissed.
        Looper.loop();
    }
}
