/*
 * Checks what happens when schedule alarms fire: the messages sent, the sent-report notification,
 * the re-armed alarm and the lowered remaining count. It also checks that a schedule ends by its
 * once setting, end count or end date. add() builds each schedule through the detail screen with
 * the same two numbers and a message of "Hi " plus the name. StartScreen.fireNextAlarm() fires the
 * alarms one at a time.
 */
package com.fennorex.droid.smstoolpro;

import static com.fennorex.droid.smstoolpro.ScheduleEditTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.telephony.SmsManager;
import android.widget.ListView;

import com.fennorex.droid.smstoolpro.activity.SMSToolActivity;
import com.fennorex.droid.smstoolpro.activity.schedule.ScheduleItemDetailActivity;
import com.fennorex.droid.smstoolpro.c.Occurrence;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScheduleSendTest {

    @Before
    public void clearSent() {
        // SentSms.sent is static, so it is emptied before each test.
        SentSms.sent.clear();
    }

    static void add(SMSToolActivity app, String name, Occurrence occurrence, String endCount, Calendar start, Calendar end) {
        // A once schedule leaves "every" empty while other occurrences use 1; endCount may be
        // empty, as for Once and Until tonight.
        ScheduleItemDetailActivity detail = addForm(app, occurrence, name, "555-0101, 555-0102", "Hi " + name,
                occurrence == Occurrence.ONCE ? "" : "1", endCount);
        // When an end is given it is picked before the start; the start is always picked last.
        if (end != null) {
            pick(detail, R.id.pickDateEndSchedule, end);
        }
        pick(detail, R.id.pickDateSchedule, start);
        save(detail);
    }

    @Test
    public void scheduledSendFires() throws Exception {
        ActivityController<SMSToolActivity> app = openSchedules();
        Calendar start = daysOn(1, 8, 15);
        add(app.get(), "Rent", Occurrence.DAILY, "3", start, null);

        StartScreen.fireNextAlarm();
        // Each number is sent to with dashes and spaces gone, so "555-0101" becomes 5550101, one
        // send per number in listed order.
        assertEquals(Arrays.asList("5550101: Hi Rent", "5550102: Hi Rent"), SentSms.sent);
        // Its sent report, OK, posts the schedule's notification.
        Context context = RuntimeEnvironment.getApplication();
        SentSms sms = Shadow.extract(SmsManager.getDefault());
        // Only the first part's sent intent is fired, with RESULT_OK, and exactly one notification
        // follows.
        sms.getLastSentMultipartTextMessageParams().getSentIntents().get(0).send(context, Activity.RESULT_OK, null);
        idle();
        List<Notification> shown = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Scheduled SMS sent", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        back(app);
        ListView scheduled = list(app.get(), R.id.scheduled_item_list);
        assertEquals(1, scheduled.getAdapter().getCount());
        // The first send lowers the remaining count from 3 to 2, while the row still shows the
        // original start.
        assertEquals("Sends on " + shown(start) + " every 1 day(s) until 2 sends", row(scheduled, 0).get(2));
        assertEquals(1, alarms().size());
        // The single alarm is re-armed one day later, matching the interval of 1 day.
        start.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(minutes(start.getTimeInMillis()), minutes(alarms().get(0).triggerAtTime));

        ((TabLayout) app.get().findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        ListView history = list(app.get(), R.id.history_item_list);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("Rent", row(history, 0).get(0));
        assertTrue(row(history, 0).get(1).startsWith("Sent on "));

        StartScreen.tapDrawer(app.get(), "Statistics");
        // Statistics counts one SMS sent for one fire, although it went to two numbers.
        assertTrue(texts(app.get().getWindow().getDecorView()).toString().contains(" schedules, 1 SMS sent"));
    }

    @Test
    public void onceEndCountAndEndDateEndTheSchedule() {
        ActivityController<SMSToolActivity> app = openSchedules();
        add(app.get(), "Once", Occurrence.ONCE, "", daysOn(1, 8, 0), null);
        add(app.get(), "Twice", Occurrence.DAILY, "2", daysOn(1, 9, 0), null);
        add(app.get(), "Until tonight", Occurrence.DAILY, "", daysOn(1, 10, 0), daysOn(1, 20, 0));
        // Each schedule arms its own alarm, at 08:00, 09:00 and 10:00 tomorrow.
        assertEquals(3, alarms().size());

        // Three fires go in time order. Once sends and ends. Twice sends the first of its 2 and is
        // re-armed a day later. Until tonight sends at 10:00 and ends, since its next day falls
        // after its 20:00 end.
        StartScreen.fireNextAlarm();
        StartScreen.fireNextAlarm();
        StartScreen.fireNextAlarm();
        back(app);
        ListView scheduled = list(app.get(), R.id.scheduled_item_list);
        assertEquals(1, scheduled.getAdapter().getCount());
        assertEquals("Twice", row(scheduled, 0).get(0));
        assertEquals(1, alarms().size());

        // The fourth fire is Twice's second send, which ends it and leaves no alarm.
        StartScreen.fireNextAlarm();
        back(app);
        assertEquals(0, scheduled.getAdapter().getCount());
        assertTrue(alarms().isEmpty());
        // Four fires times two numbers make 8 sends, and each fire left one history entry, 4 in
        // all.
        assertEquals(8, SentSms.sent.size());
        assertEquals(4, list(app.get(), R.id.history_item_list).getAdapter().getCount());
    }

    @Test
    public void scheduledRowSendNowAndDelete() {
        ActivityController<SMSToolActivity> app = openSchedules();
        add(app.get(), "Once", Occurrence.ONCE, "", daysOn(1, 8, 0), null);
        add(app.get(), "Rent", Occurrence.DAILY, "3", daysOn(1, 9, 0), null);
        back(app);
        ListView scheduled = list(app.get(), R.id.scheduled_item_list);

        // Row 0 is Once, the earlier start. Context item 0 sends it now through a started service,
        // which is run by hand.
        longPress(scheduled, 0).clickOnItem(0);
        StartScreen.runService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(Arrays.asList("5550101: Hi Once", "5550102: Hi Once"), SentSms.sent);
        // Sending now removes Once and its alarm, leaving only Rent's row and alarm.
        assertEquals(1, alarms().size());
        back(app);
        assertEquals(1, scheduled.getAdapter().getCount());

        // Delete asks first: No keeps the row and its alarm, Yes removes both.
        longPress(scheduled, 0).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, scheduled.getAdapter().getCount());
        assertEquals(1, alarms().size());
        longPress(scheduled, 0).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, scheduled.getAdapter().getCount());
        assertTrue(alarms().isEmpty());
    }
}
