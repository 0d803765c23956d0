/*
 * Handles the send button. If SEND_SMS is already granted it calls scheduleSms directly; otherwise
 * it shows a rationale dialog or asks for the permission. The dialog is built on a new thread
 * running RationaleRunnable. The plain request uses code 666, which
 * SendSmsFragment.onRequestPermissionsResult matches so it can schedule the message once the
 * permission is granted.
 */
package com.fennorex.droid.smstoolpro.fragment.sendsms;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v13.app.FragmentCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

class SendClickListener implements View.OnClickListener {

    final SendSmsFragment fragment;

    SendClickListener(SendSmsFragment sendSmsFragment) {
        fragment = sendSmsFragment;
    }

    private Runnable createRationale() {
        return new RationaleRunnable(this);
    }

    @Override
    public void onClick(View v) {
        int permissionCheck = ContextCompat.checkSelfPermission(fragment.context,
                Manifest.permission.SEND_SMS);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // This is true when the user has denied the permission before without blocking further
            // prompts.
            if (FragmentCompat.shouldShowRequestPermissionRationale(fragment, Manifest.permission.SEND_SMS)) {

                Runnable runnable = createRationale();
                new Thread(runnable).start();

            } else {
                FragmentCompat.requestPermissions(fragment,
                        new String[]{Manifest.permission.SEND_SMS},
                        666);
            }
        } else {
            fragment.scheduleSms();
        }
    }
}
