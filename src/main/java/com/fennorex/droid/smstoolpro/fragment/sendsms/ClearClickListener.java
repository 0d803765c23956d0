/*
 * Empties the phone and message fields and confirms with a short snackbar. It leaves any pending
 * alarm and the shared scheduled flag untouched.
 */
package com.fennorex.droid.smstoolpro.fragment.sendsms;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.fennorex.droid.smstoolpro.R;

class ClearClickListener implements View.OnClickListener {
    final SendSmsFragment fragment;

    ClearClickListener(SendSmsFragment sendSmsFragment) {
        fragment = sendSmsFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.phoneField.setText("");
        fragment.textField.setText("");
        Snackbar
                .make(fragment.rootView, R.string.cleared, Snackbar.LENGTH_SHORT)
                .setAction(R.string.app_name, null).show();
    }
}
