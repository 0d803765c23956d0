/*
 * Launches the main activity under Robolectric and walks the drawer through all four sections.
 * After each tap it checks the toolbar title, the checked drawer item and views only that section
 * shows. Statistics, with an empty database, must show zero counts, and Schedule opened a second
 * time must show its pages again. StartScreen supplies the launch, the tap by title and the
 * collection of shown texts.
 */
package com.fennorex.droid.smstoolpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.fennorex.droid.smstoolpro.activity.SMSToolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerSectionsTest {

    private SMSToolActivity activity;

    /**
     * Checks both the title and the checked state, so a title shown for one item while another is
     * marked fails here.
     */
    private void open(int itemId, String title) {
        StartScreen.tapDrawer(activity, title);
        NavigationView navigationView = (NavigationView) activity.findViewById(R.id.nav_view);
        assertEquals(title, activity.getSupportActionBar().getTitle().toString());
        assertTrue(navigationView.getMenu().findItem(itemId).isChecked());
    }

    /**
     * Gathers shown texts from the whole window's view tree into a fresh list.
     */
    private List<String> texts() {
        return StartScreen.shownTexts(activity.getWindow().getDecorView(), new ArrayList<String>());
    }

    @Test
    public void eachDrawerItemOpensItsSection() {
        // Granted before launch, so the activity starts with both SMS permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS);
        activity = StartScreen.launch();
        // Running the queued main-looper work lets the first Statistics transaction commit before
        // any view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up once: the same TabLayout is expected visible in Schedule and gone in
        // Statistics.
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);

        open(R.id.nav_sendsms, "Send SMS");
        assertNotNull(activity.findViewById(R.id.sendSMS));
        assertNotNull(activity.findViewById(R.id.textTouch));

        open(R.id.nav_forwardsms, "Forward SMS");
        assertNotNull(activity.findViewById(R.id.addForwardFilter));
        assertTrue(activity.findViewById(R.id.titleEmptyList).isShown());

        open(R.id.nav_schedulesms, "Schedule SMS");
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("Scheduled", tabs.getTabAt(0).getText().toString());
        assertEquals("History", tabs.getTabAt(1).getText().toString());
        assertTrue(activity.findViewById(R.id.addSchedule).isShown());
        // Selecting the History tab and idling lets the pager show that page before its empty
        // title is checked.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.titleHistoryEmptyList).isShown());

        open(R.id.nav_statistics, "Statistics");
        assertEquals(View.GONE, tabs.getVisibility());
        // With no rows stored, both summary lines read zero, e.g. "0 filters, 0 SMS forwarded".
        assertTrue(texts().contains("0 filters, 0 SMS forwarded"));
        assertTrue(texts().contains("0 schedules, 0 SMS sent"));

        // Opened again, the section shows its pages anew.
        open(R.id.nav_schedulesms, "Schedule SMS");
        // Statistics replaced the schedule section, so reopening builds it anew and its first page
        // shows its empty-list title again.
        assertTrue(activity.findViewById(R.id.addSchedule).isShown());
        assertTrue(activity.findViewById(R.id.titleScheduleEmptyList).isShown());
    }
}
