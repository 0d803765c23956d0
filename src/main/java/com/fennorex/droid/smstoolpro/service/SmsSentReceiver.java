package com.fennorex.droid.smstoolpro.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the sent report broadcast registered in createSentIntent; a failure, or a send that asked
 * for one, is reported as a notification.
 */
class SmsSentReceiver extends BroadcastReceiver {

    final SMSManagerService service;

    SmsSentReceiver(SMSManagerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A result code other than RESULT_OK means the send failed. SENT_URI is switched to the
        // failed box before showFailureNotification runs, so that call sees the new value.
        if (getResultCode() != Activity.RESULT_OK) {
            service.SENT_URI = "content://sms/failed";
        }
        service.showFailureNotification();
    }
}
