/*
 * Seeds two filters, three schedules and two counters before launch, then checks that the
 * Statistics cards show those counts and that tapping each card opens its section, with the action
 * bar title changed and its drawer item checked.
 */
package com.fennorex.droid.smstoolpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;

import com.fennorex.droid.smstoolpro.activity.SMSToolActivity;
import com.fennorex.droid.smstoolpro.c.BoolFlag;
import com.fennorex.droid.smstoolpro.c.PatternType;
import com.fennorex.droid.smstoolpro.c.ScheduleItem;
import com.fennorex.droid.smstoolpro.c.Statistic;
import com.fennorex.droid.smstoolpro.c.StatisticType;
import com.fennorex.droid.smstoolpro.database.CounterDatabase;
import com.fennorex.droid.smstoolpro.database.MessageRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * Set by the test once the activity launches and read by tapCard, so tapCard only works after
     * launch.
     */
    private SMSToolActivity activity;

    /**
     * Each call inserts a new row, so statuses 1, 1 and 2 still give "3 schedules".
     */
    private void schedule(int status) {
        ScheduleItem item = new ScheduleItem();
        item.setName("Reminder");
        item.setPhonesTo("Pay the rent");
        item.setMessage("5550001");
        item.setStatus(status);
        item.setPreview("Pay the rent");
        item.setNotification(1);
        new MessageRepository(RuntimeEnvironment.getApplication()).insert(item);
    }

    private void counter(StatisticType type, int qtd) {
        CounterDatabase counters = new CounterDatabase(RuntimeEnvironment.getApplication());
        // Assumes a row for the type already exists; its count is overwritten, not added to, so
        // counter(FORWARD, 5) reads "5 SMS forwarded".
        Statistic statistic = counters.findByType(type);
        statistic.setQtd(qtd);
        counters.update(statistic);
    }

    private void tapCard(int cardId, int itemId, String title) {
        // The idle lets the section switch that the click posted finish before the title and
        // drawer are checked.
        activity.findViewById(cardId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(title, activity.getSupportActionBar().getTitle().toString());
        assertTrue(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(itemId).isChecked());
    }

    @Test
    public void cardsShowTheCountsAndOpenTheirSections() {
        // Granted before launch, so the activity starts with both permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS);
        StartScreen.storeFilter("Boss", PatternType.PHONE, "5551234", "5550001", BoolFlag.TRUE);
        // The inactive filter still counts, so the card reads "2 filters".
        StartScreen.storeFilter("News", PatternType.WORD, "urgent", "5550001", BoolFlag.FALSE);
        schedule(1);
        schedule(1);
        schedule(2);
        counter(StatisticType.FORWARD, 5);
        counter(StatisticType.SCHEDULE, 7);

        activity = StartScreen.launch();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = StartScreen.shownTexts(activity.getWindow().getDecorView(), new ArrayList<String>());
        // The list as message prints every collected text if this fails.
        assertTrue(texts.toString(), texts.contains("Forwarding"));
        assertTrue(texts.contains("2 filters, 5 SMS forwarded"));
        assertTrue(texts.contains("Scheduling"));
        assertTrue(texts.contains("3 schedules, 7 SMS sent"));

        tapCard(R.id.cvForward, R.id.nav_forwardsms, "Forward SMS");
        assertTrue(activity.findViewById(R.id.addForwardFilter).isShown());

        // Going back through the drawer brings the Statistics cards back, so the schedule card can
        // be tapped.
        StartScreen.tapDrawer(activity, "Statistics");
        tapCard(R.id.cvSchedule, R.id.nav_schedulesms, "Schedule SMS");
        assertTrue(activity.findViewById(R.id.addSchedule).isShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabs).getVisibility());
    }
}
