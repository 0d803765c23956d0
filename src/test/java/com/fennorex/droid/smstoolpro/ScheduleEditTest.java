/*
 * Holds the helpers shared by the schedule tests, plus a test that creates, saves, reopens and
 * edits a daily schedule. openSchedules() builds the activity with permissions granted and opens
 * the Schedule SMS screen. addForm() opens the detail screen and fills the FORM fields, pick()
 * sets a date and time through two picker dialogs, and save() taps save. Alarms are read from
 * Robolectric's AlarmManager shadow.
 */
package com.fennorex.droid.smstoolpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.fennorex.droid.smstoolpro.activity.SMSToolActivity;
import com.fennorex.droid.smstoolpro.activity.schedule.ScheduleItemDetailActivity;
import com.fennorex.droid.smstoolpro.c.Occurrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScheduleEditTest {
    // The detail screen's name, phones, message, "every" and "end after" fields.
    static final int[] FORM = {R.id.scheduleName, R.id.schedulePhoneTo, R.id.textScheduleMessage,
            R.id.occurrenceNumber, R.id.occurrenceEndNumber};

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<ScheduledAlarm> alarms() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    static List<String> texts(View view) {
        return StartScreen.shownTexts(view, new ArrayList<String>());
    }

    /**
     * getChildAt counts from the first visible row, so position matches the adapter only while the
     * list is not scrolled. The texts come in on-screen order, with the name at index 0.
     */
    static List<String> row(ListView list, int position) {
        return texts(list.getChildAt(position));
    }

    // Starts the app with SMS permissions and taps the drawer's Schedule SMS row.
    static ActivityController<SMSToolActivity> openSchedules() {
        // Permissions are granted before the activity is built, so the schedule flow starts with
        // SEND_SMS and RECEIVE_SMS already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS);
        ActivityController<SMSToolActivity> app = Robolectric.buildActivity(SMSToolActivity.class).setup();
        StartScreen.tapDrawer(app.get(), "Schedule SMS");
        return app;
    }

    // The list of a tab's list fragment (R.id.scheduled_item_list or R.id.history_item_list).
    static ListView list(Activity activity, int fragmentId) {
        // Both tabs' fragments hold a list with the same android.R.id.list id, so the fragment is
        // found first and the list is searched inside it.
        return (ListView) activity.findViewById(fragmentId).findViewById(android.R.id.list);
    }

    static ShadowAlertDialog longPress(ListView list, int position) {
        // The listener is called directly, with the position also used as the row id. The loop is
        // then idled so the context dialog exists before it is read.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        idle();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    // Coming back to the app from another screen pauses and resumes it.
    static void back(ActivityController<SMSToolActivity> app) {
        // The tests pause and resume the activity to make its lists reload after a detail screen
        // or an alarm has changed the data.
        app.pause().resume();
        idle();
    }

    // Taps the picker button, then sets the date and the time in the dialogs it opens.
    static void pick(Activity detail, int button, Calendar when) {
        detail.findViewById(button).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects, so it is passed unchanged.
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The time dialog only appears after the date dialog's OK, so it is fetched after that
        // click and idle.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // Taps the Scheduled tab's add button and fills the FORM fields of the new schedule.
    static ScheduleItemDetailActivity addForm(SMSToolActivity app, Occurrence occurrence, String... values) {
        app.findViewById(R.id.addSchedule).performClick();
        ScheduleItemDetailActivity detail = StartScreen.startedBy(app, ScheduleItemDetailActivity.class);
        ((Spinner) detail.findViewById(R.id.occurrenceType)).setSelection(occurrence.getValue());
        idle();
        // values needs at least FORM.length entries, one per field in FORM order.
        for (int i = 0; i < FORM.length; i++) {
            ((EditText) detail.findViewById(FORM[i])).setText(values[i]);
        }
        return detail;
    }

    static void save(Activity detail) {
        detail.findViewById(R.id.saveSchedule).performClick();
        idle();
    }

    /**
     * Only the day, hour and minute are set; seconds and milliseconds stay those of now, which is
     * why times are compared with minutes().
     */
    static Calendar daysOn(int days, int hour, int minute) {
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, days);
        when.set(Calendar.HOUR_OF_DAY, hour);
        when.set(Calendar.MINUTE, minute);
        return when;
    }

    static String shown(Calendar when) {
        return SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.SHORT).format(when.getTime());
    }

    /**
     * Integer division drops the rest: 125,000 ms gives 2, so two times in the same minute compare
     * equal.
     */
    static long minutes(long millis) {
        return millis / 60000;
    }

    @Test
    public void createAndEditSchedule() {
        ActivityController<SMSToolActivity> app = openSchedules();
        String[] form = {"Rent", "555-0101, 555-0102", "Pay the rent", "1", "3"};
        ScheduleItemDetailActivity detail = addForm(app.get(), Occurrence.DAILY, form);

        // A start in the past is refused: the screen stays, with the error, and nothing is armed.
        pick(detail, R.id.pickDateSchedule, daysOn(-1, 9, 0));
        save(detail);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("The start date must be in the future"));
        assertFalse(detail.isFinishing());
        assertTrue(alarms().isEmpty());

        Calendar start = daysOn(1, 10, 30);
        pick(detail, R.id.pickDateSchedule, start);
        save(detail);
        assertTrue(detail.isFinishing());
        assertEquals(1, alarms().size());
        // The alarm is set for the chosen start, checked to the minute.
        assertEquals(minutes(start.getTimeInMillis()), minutes(alarms().get(0).triggerAtTime));

        back(app);
        ListView scheduled = list(app.get(), R.id.scheduled_item_list);
        assertEquals(1, scheduled.getAdapter().getCount());
        assertEquals("Rent", row(scheduled, 0).get(0));
        // Row text 2 is built from the start, the interval and the end count in the form: every 1
        // day, until 3 sends.
        assertEquals("Sends on " + shown(start) + " every 1 day(s) until 3 sends", row(scheduled, 0).get(2));

        // Opened again, it shows what was saved; saved again, its alarm is replaced.
        scheduled.performItemClick(scheduled.getChildAt(0), 0, 0);
        detail = StartScreen.startedBy(app.get(), ScheduleItemDetailActivity.class);
        for (int i = 0; i < FORM.length; i++) {
            assertEquals(form[i], ((EditText) detail.findViewById(FORM[i])).getText().toString());
        }
        // The date field uses the same medium-date, short-time format that shown() builds.
        assertEquals(shown(start), ((EditText) detail.findViewById(R.id.dateScheduled)).getText().toString());
        ((EditText) detail.findViewById(R.id.textScheduleMessage)).setText("Pay the rent today");
        save(detail);
        assertEquals(1, alarms().size());
        // The edited message reaches the alarm's intent as its textMessage extra, and the trigger
        // time is kept.
        assertEquals("Pay the rent today", shadowOf(alarms().get(0).operation).getSavedIntent().getStringExtra("textMessage"));
        assertEquals(minutes(start.getTimeInMillis()), minutes(alarms().get(0).triggerAtTime));
    }
}
