/*
 * Feeds hand-built incoming SMS broadcasts to the app and checks which numbers get a forwarded
 * copy. Each test starts from three stored filters, one of them inactive. receive() broadcasts the
 * message and then runs every service start the receiver requested. The outgoing texts are read
 * back from SentSms.sent in the form "number: body".
 */
package com.fennorex.droid.smstoolpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;

import com.fennorex.droid.smstoolpro.c.BoolFlag;
import com.fennorex.droid.smstoolpro.c.PatternType;
import com.fennorex.droid.smstoolpro.service.SMSManagerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForwardReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void storeFilters() {
        // SentSms.sent is static and outlives a test, so it is emptied before the filters are
        // stored.
        SentSms.sent.clear();
        StartScreen.storeFilter("Boss", PatternType.PHONE, "555 0101,999", "111,222", BoolFlag.TRUE);
        StartScreen.storeFilter("Alarms", PatternType.WORD, "ALARM", "333", BoolFlag.TRUE);
        StartScreen.storeFilter("Old", PatternType.PHONE, "777", "444", BoolFlag.FALSE);
    }

    /**
     * A 3GPP SMS-DELIVER PDU with a UCS-2 body, as the radio hands it over.
     */
    private static byte[] pdu(String sender, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        out.write(4);
        // The digit count goes in as one byte, then the digits as swapped pairs padded with F:
        // "777" becomes "777F", written as 0x77, 0xF7, and "15550101" gives 0x51, 0x55, 0x10,
        // 0x10.
        out.write(sender.length());
        out.write(0x81);
        String digits = sender.length() % 2 == 0 ? sender : sender + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        out.write(0);
        out.write(8);
        out.writeBytes(new byte[]{0x62, 0x21, 0x21, 0, 0, 0, 0});
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // The length is written as one byte, so only its low 8 bits are kept; a body must stay at
        // 127 characters or fewer.
        out.write(text.length);
        out.writeBytes(text);
        return out.toByteArray();
    }

    /**
     * Broadcasts the SMS, then runs each service start that the receiver asked for.
     */
    private void receive(String sender, String body) {
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu(sender, body)}).putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        Intent forward;
        // Robolectric only records service starts, so each recorded intent is run here through a
        // fresh service until none is left, and the sends happen before receive() returns.
        while ((forward = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildService(SMSManagerService.class, forward).create().startCommand(0, 1);
        }
    }

    @Test
    public void smsFromListedNumberIsForwardedToEveryNumberAndCounted() {
        receive("15550101", "Call me");

        // The sender 15550101 is expected to match the pattern "555 0101", with one copy going to
        // each target in listed order.
        assertEquals(Arrays.asList("111: Call me", "222: Call me"), SentSms.sent);
        List<String> texts = StartScreen.shownTexts(StartScreen.launch().getWindow().getDecorView(), new ArrayList<String>());
        // The summary counts all three filters, the inactive one too, and one forwarded SMS
        // although it went to two numbers.
        assertTrue(texts.contains("3 filters, 1 SMS forwarded"));
    }

    @Test
    public void wordMatchesIgnoringCaseWhileOthersAndInactiveFiltersForwardNothing() {
        // "ALARM" matches "alarm" in the body. The two later messages match no active filter,
        // since 777 belongs only to the inactive Old filter.
        receive("4242", "Fire alarm at 5");
        assertEquals(Collections.singletonList("333: Fire alarm at 5"), SentSms.sent);

        SentSms.sent.clear();
        receive("4242", "Nothing to see");
        receive("777", "From an old filter");
        assertEquals(Collections.emptyList(), SentSms.sent);
    }
}
