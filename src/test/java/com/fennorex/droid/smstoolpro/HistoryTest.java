/*
 * Checks the History tab's copy, delete and delete-all actions on entries made by firing real
 * schedule alarms, using the helpers of ScheduleEditTest and ScheduleSendTest. Two of three
 * one-off schedules are fired. The app is then paused and resumed to refresh its lists, and the
 * History tab is selected.
 */
package com.fennorex.droid.smstoolpro;

import static com.fennorex.droid.smstoolpro.ScheduleEditTest.*;
import static com.fennorex.droid.smstoolpro.ScheduleSendTest.add;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ListView;

import com.fennorex.droid.smstoolpro.activity.SMSToolActivity;
import com.fennorex.droid.smstoolpro.c.Occurrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void historyCopyDeleteAndDeleteAll() {
        ActivityController<SMSToolActivity> app = openSchedules();
        add(app.get(), "Gym", Occurrence.ONCE, "", daysOn(1, 7, 0), null);
        add(app.get(), "Rent", Occurrence.ONCE, "", daysOn(1, 8, 0), null);
        add(app.get(), "Later", Occurrence.ONCE, "", daysOn(2, 8, 0), null);
        // The two fires are expected to send Gym and Rent, the earlier starts, leaving only Later
        // pending, as the last assertions confirm.
        StartScreen.fireNextAlarm();
        StartScreen.fireNextAlarm();
        back(app);
        ((TabLayout) app.get().findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        ListView history = list(app.get(), R.id.history_item_list);
        assertEquals(2, history.getAdapter().getCount());

        String first = row(history, 0).get(0);
        String second = row(history, 1).get(0);
        // Context item 0 copies the entry's message; add() writes "Hi " plus the schedule name, so
        // the clipboard holds "Hi " + second.
        longPress(history, 1).clickOnItem(0);
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals("Hi " + second, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Context item 1 deletes the pressed entry with no confirmation step, leaving only the
        // first.
        longPress(history, 1).clickOnItem(1);
        idle();
        assertEquals(1, history.getAdapter().getCount());
        assertEquals(first, row(history, 0).get(0));

        // The History tab's Delete empties the history; the pending schedule and its alarm stay.
        Menu menu = ((Toolbar) app.get().findViewById(R.id.toolbar)).getMenu();
        // While the History tab is shown, the toolbar item with id 1 is expected to be titled
        // Delete.
        assertEquals("Delete", menu.findItem(1).getTitle().toString());
        menu.performIdentifierAction(1, 0);
        idle();
        assertEquals(0, history.getAdapter().getCount());
        ListView scheduled = list(app.get(), R.id.scheduled_item_list);
        assertEquals(1, scheduled.getAdapter().getCount());
        assertEquals("Later", row(scheduled, 0).get(0));
        assertEquals(1, alarms().size());
    }
}
