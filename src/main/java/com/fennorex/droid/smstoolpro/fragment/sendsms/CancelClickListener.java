/*
 * Cancels the SMS that SendSmsFragment.scheduleSms queued with AlarmManager, provided the tap
 * comes before the planned send time. It reads the fragment's scheduledTime and the static
 * scheduled flag, rebuilds the matching service intent, and cancels the alarm for it. The outcome
 * is shown by snackbar or toast, and the flag is cleared in every branch.
 */
package com.fennorex.droid.smstoolpro.fragment.sendsms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import com.fennorex.droid.smstoolpro.R;
import com.fennorex.droid.smstoolpro.c.SmsAction;
import com.fennorex.droid.smstoolpro.service.SMSManagerService;

import java.util.Calendar;

class CancelClickListener implements View.OnClickListener {
    final SendSmsFragment fragment;

    CancelClickListener(SendSmsFragment sendSmsFragment) {
        fragment = sendSmsFragment;
    }

    @Override
    public void onClick(View v) {
        // Both checks are needed because scheduledTime is never reset after a cancel, so only the
        // flag tells whether an alarm is still pending.
        if (fragment.scheduledTime != null && SendSmsFragment.scheduled) {
            Calendar now = Calendar.getInstance();
            // After the planned time the alarm has already fired. For example, a tap six seconds
            // after send lands in the else branch.
            if (now.before(fragment.scheduledTime)) {
                String phone = fragment.phoneField.getText().toString();
                String text = fragment.textField.getText().toString();

                // The action, component and request code 0 are the same as in scheduleSms, so
                // getService returns a PendingIntent that matches the scheduled one. Extras play
                // no part in that match.
                Intent intent = new Intent("START_SENDING_TOOL", null, fragment.context, SMSManagerService.class);
                intent.putExtra("phoneNumber", phone);
                intent.putExtra("textMessage", text);
                intent.putExtra("addNotification", Boolean.FALSE);
                intent.putExtra("functionType", SmsAction.SEND_SMS.getValue());

                PendingIntent pendingIntent = PendingIntent.getService(
                        fragment.context,
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                AlarmManager alarmManager = (AlarmManager) fragment.context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                Snackbar.make(fragment.rootView, R.string.canceled_in_time, Snackbar.LENGTH_SHORT)
                        .setAction(R.string.app_name, null)
                        .show();
            } else {
                Snackbar.make(fragment.rootView, R.string.canceled_not_in_time, Snackbar.LENGTH_SHORT)
                        .setAction(R.string.app_name, null)
                        .show();
            }
        } else {
            Toast.makeText(fragment.context, R.string.nothing_to_cancel, Toast.LENGTH_SHORT).show();
        }
        SendSmsFragment.scheduled = false;
    }
}
