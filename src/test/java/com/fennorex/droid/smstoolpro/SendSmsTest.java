/*
 * Drives the Send SMS screen. Send arms an alarm five seconds ahead, cancel removes it only inside
 * that window, and clear empties the fields. The sent and delivery reports turn into notifications
 * and toasts. Each test opens the screen in @Before with permissions granted; the alarm is fired
 * by running SMSManagerService with the intent it holds, and sends are read from SentSms.sent.
 */
package com.fennorex.droid.smstoolpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.fennorex.droid.smstoolpro.activity.SMSToolActivity;
import com.fennorex.droid.smstoolpro.service.SMSManagerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SendSmsTest {

    private SMSToolActivity activity;
    /**
     * The activity's AlarmManager, whose shadow lists the alarms the screen arms.
     */
    private AlarmManager alarms;

    /** Starts the app and taps the drawer's Send SMS row. */
    @Before
    public void openSendSms() {
        // SentSms.sent is static and outlives a test, so it is emptied first.
        SentSms.sent.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS);
        activity = StartScreen.launch();
        StartScreen.tapDrawer(activity, "Send SMS");
        alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EditText field(int id) {
        return (EditText) activity.findViewById(id);
    }

    private void type(String phones, String message) {
        // R.id.text holds the comma-separated numbers and R.id.textTouch holds the message.
        field(R.id.text).setText(phones);
        field(R.id.textTouch).setText(message);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // The idle lets the click's posted work, such as showing status text, finish before the
        // test checks the screen.
        idle();
    }

    private List<String> texts() {
        return StartScreen.shownTexts(activity.getWindow().getDecorView(), new ArrayList<String>());
    }

    /** Fires the armed alarm: starts SMSManagerService with the intent the alarm holds. */
    private static void fire(ScheduledAlarm alarm) {
        // Reading the saved intent leaves the ScheduledAlarm object in hand, so the report test
        // fires the same alarm twice.
        StartScreen.runService(shadowOf(alarm.operation).getSavedIntent());
    }

    @Test
    public void sendArmsAnAlarmThatSendsToEachNumber() {
        // The numbers are split at commas, with spaces removed and empty entries skipped: "+44
        // 111, ,222" sends to +44111 and 222, keeping the plus.
        type("+44 111, ,222", "See you at 8");
        long before = System.currentTimeMillis();
        click(R.id.sendSMS);
        long after = System.currentTimeMillis();

        assertTrue(texts().contains("The SMS will be sent in 5 seconds. Tap cancel to stop it."));
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The trigger must be 5,000 ms after the click, bounded by clock reads taken just before
        // and after it.
        assertTrue(alarm.getTriggerAtMs() >= before + 5000 && alarm.getTriggerAtMs() <= after + 5000);
        // Nothing is sent until the alarm fires.
        assertTrue(SentSms.sent.isEmpty());

        fire(alarm);
        assertEquals(Arrays.asList("+44111: See you at 8", "222: See you at 8"), SentSms.sent);
    }

    @Test
    public void anEmptyFieldIsRequiredAndNothingIsArmed() {
        type("111,222", "");
        click(R.id.sendSMS);

        // Only the empty message field is flagged; the filled numbers field has no error.
        assertEquals("Required", String.valueOf(field(R.id.textTouch).getError()));
        assertNull(field(R.id.text).getError());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void cancelWorksOnlyInsideTheWindowAndClearEmptiesTheFields() throws Exception {
        type("111,222", "See you at 8");
        click(R.id.sendSMS);
        click(R.id.cancelSMS);
        // A cancel inside the window removes the armed alarm.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertTrue(texts().contains("Sending cancelled"));

        // With nothing armed, a second cancel only shows a toast.
        click(R.id.cancelSMS);
        assertEquals("There is nothing to cancel", ShadowToast.getTextOfLatestToast());

        click(R.id.sendSMS);
        // Calendar reads the JVM's clock, which Robolectric does not move: move the window instead.
        Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.content_frame);
        Field scheduledTime = fragment.getClass().getDeclaredField("scheduledTime");
        scheduledTime.setAccessible(true);
        ((Calendar) scheduledTime.get(fragment)).add(Calendar.SECOND, -6);
        click(R.id.cancelSMS);
        assertTrue(texts().contains("Too late to cancel: the SMS was already sent"));
        // Too late to cancel, so the alarm stays armed.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        click(R.id.clearSMS);
        assertEquals("", field(R.id.text).getText().toString());
        assertEquals("", field(R.id.textTouch).getText().toString());
    }

    @Test
    public void sentAndDeliveredReportsReachTheUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        type("111,222", "See you at 8");
        click(R.id.sendSMS);
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();

        fire(alarm);
        SentSms sms = Shadow.extract(SmsManager.getDefault());
        sms.getLastSentMultipartTextMessageParams().getSentIntents().get(0)
                .send(context, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
        sms.getLastSentMultipartTextMessageParams().getDeliveryIntents().get(0).send(context, Activity.RESULT_OK, null);
        idle();
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("SMS Tool", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("SMS sent", ShadowToast.getTextOfLatestToast());

        fire(alarm);
        PendingIntent sent = sms.getLastSentMultipartTextMessageParams().getSentIntents().get(0);
        // Second report pair: sent OK, delivery cancelled. The notification count stays at one and
        // the latest toast becomes "SMS not sent".
        sent.send(context, Activity.RESULT_OK, null);
        sms.getLastSentMultipartTextMessageParams().getDeliveryIntents().get(0).send(context, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("SMS not sent", ShadowToast.getTextOfLatestToast());
    }
}
