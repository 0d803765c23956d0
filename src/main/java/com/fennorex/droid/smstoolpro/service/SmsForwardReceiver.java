package com.fennorex.droid.smstoolpro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.fennorex.droid.smstoolpro.R;
import com.fennorex.droid.smstoolpro.c.BoolFlag;
import com.fennorex.droid.smstoolpro.c.ForwardFilter;
import com.fennorex.droid.smstoolpro.c.PatternType;
import com.fennorex.droid.smstoolpro.c.SmsAction;
import com.fennorex.droid.smstoolpro.database.FilterStore;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Receives incoming SMS and forwards each one through SMSManagerService once for every active
 * filter it matches.
 */
public class SmsForwardReceiver extends BroadcastReceiver {

    /**
     * A phone filter matches when the sender's digits end with the digits of one of its
     * comma-separated numbers; a word filter when the body contains its word, ignoring case.
     */
    private static boolean matches(ForwardFilter filter, String sender, String body) {
        // Inactive filters never match, whatever their type.
        if (filter.getActive() != BoolFlag.TRUE.getValue()) {
            return false;
        }
        if (filter.getPatternType() == PatternType.PHONE.getValue()) {
            // Only digits are compared, so "+1 (234) 567" becomes "1234567" and ends with the
            // digits of "234 567".
            String senderDigits = sender.replaceAll("\\D", "");
            for (String phone : filter.getPhonesFrom().split(",")) {
                String digits = phone.replaceAll("\\D", "");
                // An entry with no digits is skipped. endsWith with an empty string is always
                // true, so it would match every sender.
                if (!digits.isEmpty() && senderDigits.endsWith(digits)) {
                    return true;
                }
            }
            return false;
        }
        // Any pattern type other than PHONE is treated as a word filter.
        return body.toLowerCase().contains(filter.getWordFromPattern().toLowerCase());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A long SMS arrives in parts: join the bodies per sender.
        Map<String, String> bodies = new LinkedHashMap<>();
        for (SmsMessage part : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            String sender = part.getOriginatingAddress();
            String body = bodies.containsKey(sender) ? bodies.get(sender) : "";
            bodies.put(sender, body + part.getMessageBody());
        }

        // Filters are read once per broadcast. An SMS that matches two filters is forwarded twice,
        // once for each filter's phonesTo.
        for (ForwardFilter filter : new FilterStore(context).getAllFilters()) {
            for (Map.Entry<String, String> sms : bodies.entrySet()) {
                if (matches(filter, sms.getKey(), sms.getValue())) {
                    Intent forward = new Intent(context, SMSManagerService.class);
                    forward.putExtra("phoneNumber", filter.getPhonesTo());
                    forward.putExtra("textMessage", sms.getValue());
                    forward.putExtra("addNotification", filter.getNotification() == BoolFlag.TRUE.getValue());
                    forward.putExtra("subjectNotification", context.getString(R.string.forward_notification));
                    forward.putExtra("functionType", SmsAction.FORWARD_SMS.getValue());
                    context.startService(forward);
                }
            }
        }
    }
}
