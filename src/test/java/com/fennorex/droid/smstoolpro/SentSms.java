package com.fennorex.droid.smstoolpro;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records every multipart SMS the app sends, as "number: text", where Robolectric's own shadow
 * keeps only the last. robolectric.properties sets it for every test: SmsManager.getDefault() is one
 * object made once per sandbox, and it keeps the shadow of the test that made it. Without a radio,
 * the platform's divideMessage refuses to work, so short texts stay one part here.
 */
@Implements(SmsManager.class)
public class SentSms extends ShadowSmsManager {
    static final List<String> sent = new ArrayList<>();

    @Implementation
    protected ArrayList<String> divideMessage(String text) {
        return new ArrayList<>(Collections.singletonList(text));
    }

    @Implementation
    @Override
    protected void sendMultipartTextMessage(String destinationAddress, String scAddress, ArrayList<String> parts,
                                            ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
        super.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntents, deliveryIntents);
        sent.add(destinationAddress + ": " + String.join("", parts));
    }
}
