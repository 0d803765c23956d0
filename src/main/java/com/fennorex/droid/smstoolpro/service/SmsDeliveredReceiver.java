/*
 * Shows a short toast for each delivery report broadcast it receives, using the service's context:
 * the sent text for RESULT_OK, the not sent text for RESULT_CANCELED, and nothing for any other
 * result code.
 */
package com.fennorex.droid.smstoolpro.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fennorex.droid.smstoolpro.R;

class SmsDeliveredReceiver extends BroadcastReceiver {

    final SMSManagerService service;


    SmsDeliveredReceiver(SMSManagerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                Toast.makeText(service.getBaseContext(), R.string.sms_sent, Toast.LENGTH_SHORT).show();
                break;
            case Activity.RESULT_CANCELED:
                Toast.makeText(service.getBaseContext(), R.string.sms_not_sent, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
