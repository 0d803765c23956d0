package com.fennorex.droid.smstoolpro;

import static com.fennorex.droid.smstoolpro.ScheduleEditTest.addForm;
import static com.fennorex.droid.smstoolpro.ScheduleEditTest.alarms;
import static com.fennorex.droid.smstoolpro.ScheduleEditTest.back;
import static com.fennorex.droid.smstoolpro.ScheduleEditTest.daysOn;
import static com.fennorex.droid.smstoolpro.ScheduleEditTest.idle;
import static com.fennorex.droid.smstoolpro.ScheduleEditTest.list;
import static com.fennorex.droid.smstoolpro.ScheduleEditTest.minutes;
import static com.fennorex.droid.smstoolpro.ScheduleEditTest.openSchedules;
import static com.fennorex.droid.smstoolpro.ScheduleEditTest.pick;
import static com.fennorex.droid.smstoolpro.ScheduleEditTest.save;
import static com.fennorex.droid.smstoolpro.ScheduleEditTest.shown;
import static com.fennorex.droid.smstoolpro.ScheduleEditTest.tapDrawer;
import static com.fennorex.droid.smstoolpro.ScheduleEditTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.fennorex.droid.smstoolpro.activity.SMSToolActivity;
import com.fennorex.droid.smstoolpro.activity.schedule.ScheduleItemDetailActivity;
import com.fennorex.droid.smstoolpro.c.Occurrence;
import com.fennorex.droid.smstoolpro.service.SMSManagerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SentSms.class)
public class ScheduleSendTest {

    @Before
    public void clearSent() {
        SentSms.sent.clear();
    }

    /**
     * Fires the earliest alarm the app armed: it leaves the alarm manager, and its intent starts
     * the service.
     */
    static void fire() {
        ScheduledAlarm alarm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        Robolectric.buildService(SMSManagerService.class, shadowOf(alarm.operation).getSavedIntent()).create().startCommand(0, 1);
        idle();
    }

    static void add(SMSToolActivity app, String name, Occurrence occurrence, String endCount, Calendar start, Calendar end) {
        ScheduleItemDetailActivity detail = addForm(app, name, "555-0101, 555-0102", "Hi " + name, occurrence,
                occurrence == Occurrence.ONCE ? "" : "1", endCount);
        if (end != null) {
            pick(detail, R.id.pickDateEndSchedule, end);
        }
        pick(detail, R.id.pickDateSchedule, start);
        save(detail);
    }

    static List<String> row(ListView list, int position) {
        return texts(list.getChildAt(position));
    }

    @Test
    public void scheduledSendFires() {
        ActivityController<SMSToolActivity> app = openSchedules();
        Calendar start = daysOn(1, 8, 15);
        add(app.get(), "Rent", Occurrence.DAILY, "3", start, null);

        fire();
        assertEquals(Arrays.asList("5550101: Hi Rent", "5550102: Hi Rent"), SentSms.sent);
        back(app);
        ListView scheduled = list(app.get(), R.id.scheduled_item_list);
        assertEquals(1, scheduled.getAdapter().getCount());
        assertEquals("Sends on " + shown(start) + " every 1 day(s) until 2 sends", row(scheduled, 0).get(2));
        assertEquals(1, alarms().size());
        start.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(minutes(start.getTimeInMillis()), minutes(alarms().get(0).triggerAtTime));

        ((TabLayout) app.get().findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        ListView history = list(app.get(), R.id.history_item_list);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("Rent", row(history, 0).get(0));
        assertTrue(row(history, 0).get(1).startsWith("Sent on "));

        tapDrawer(app.get(), "Statistics");
        assertTrue(texts(app.get().getWindow().getDecorView()).toString().contains(" schedules, 1 SMS sent"));
    }

    @Test
    public void onceEndCountAndEndDateEndTheSchedule() {
        ActivityController<SMSToolActivity> app = openSchedules();
        add(app.get(), "Once", Occurrence.ONCE, "", daysOn(1, 8, 0), null);
        add(app.get(), "Twice", Occurrence.DAILY, "2", daysOn(1, 9, 0), null);
        add(app.get(), "Until tonight", Occurrence.DAILY, "", daysOn(1, 10, 0), daysOn(1, 20, 0));
        assertEquals(3, alarms().size());

        fire();
        fire();
        fire();
        back(app);
        ListView scheduled = list(app.get(), R.id.scheduled_item_list);
        assertEquals(1, scheduled.getAdapter().getCount());
        assertEquals("Twice", row(scheduled, 0).get(0));
        assertEquals(1, alarms().size());

        fire();
        back(app);
        assertEquals(0, scheduled.getAdapter().getCount());
        assertTrue(alarms().isEmpty());
        assertEquals(8, SentSms.sent.size());
        assertEquals(4, list(app.get(), R.id.history_item_list).getAdapter().getCount());
    }
}
