/*
 * Drives the Forward SMS screen against filters written straight to the store. Three filters are
 * stored, the app is launched and the drawer row tapped, then the list rows, the active switches
 * and long-press deletion are checked. A store opened before launch reads back what the screen
 * writes, so each UI action is confirmed in the database. The empty-list views are checked once
 * the last row is gone.
 */
package com.fennorex.droid.smstoolpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.fennorex.droid.smstoolpro.activity.SMSToolActivity;
import com.fennorex.droid.smstoolpro.c.BoolFlag;
import com.fennorex.droid.smstoolpro.c.PatternType;
import com.fennorex.droid.smstoolpro.database.FilterStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ForwardListTest {

    /**
     * Joins a row's name, pattern-type label and switch state with " / ", so a whole row is
     * checked in one assertion, e.g. "News / Word / false"; i counts visible children, not adapter
     * positions.
     */
    private static String row(ListView list, int i) {
        View row = list.getChildAt(i);
        return ((TextView) row.findViewById(R.id.name)).getText() + " / "
                + ((TextView) row.findViewById(R.id.patternType)).getText() + " / "
                + ((Switch) row.findViewById(R.id.switchActive)).isChecked();
    }

    private static void longPressAndAnswer(ListView list, int i, int button) {
        list.getChildAt(i).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this forward filter?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Runs the main-thread work the button posted, so the list already shows the answer's
        // result when the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsTogglesAndDeletesStoredFilters() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS);
        FilterStore store = new FilterStore(RuntimeEnvironment.getApplication());
        // The returned ids are used below to read each filter back from the store.
        int boss = StartScreen.storeFilter("Boss", PatternType.PHONE, "5551234", "5550001,5550002", BoolFlag.TRUE);
        int bank = StartScreen.storeFilter("Bank codes", PatternType.WORD, "urgent", "5550001,5550002", BoolFlag.TRUE);
        int news = StartScreen.storeFilter("News", PatternType.WORD, "urgent", "5550001,5550002", BoolFlag.FALSE);
        SMSToolActivity activity = StartScreen.launch();
        shadowOf(Looper.getMainLooper()).idle();
        StartScreen.tapDrawer(activity, "Forward SMS");
        assertTrue(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_forwardsms).isChecked());

        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Rows come out in the order the filters were stored, and the empty-list title stays
        // hidden while any row exists.
        assertEquals(3, list.getChildCount());
        assertEquals("Boss / Phone number / true", row(list, 0));
        assertEquals("Bank codes / Word / true", row(list, 1));
        assertEquals("News / Word / false", row(list, 2));
        assertFalse(activity.findViewById(R.id.titleEmptyList).isShown());

        // Each tap flips only its own filter: Boss goes from 1 to 0, News from 0 to 1, and Bank
        // codes, untouched, stays 1.
        list.getChildAt(0).findViewById(R.id.switchActive).performClick();
        list.getChildAt(2).findViewById(R.id.switchActive).performClick();
        assertEquals(0, store.getFilter(boss).getActive().intValue());
        assertEquals(1, store.getFilter(news).getActive().intValue());
        assertEquals(1, store.getFilter(bank).getActive().intValue());

        // "No" keeps the filter; "Yes" deletes the one pressed
        longPressAndAnswer(list, 1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, store.count());
        longPressAndAnswer(list, 1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(null, store.getFilter(bank));
        // After the Yes the list is rebuilt without Bank codes and the rows keep their toggled
        // states, so the old row 2 is now row 1.
        assertEquals(2, list.getChildCount());
        assertEquals("Boss / Phone number / false", row(list, 0));
        assertEquals("News / Word / true", row(list, 1));

        // Deleting row 0 twice clears the list: the first Yes removes Boss, which moves News up to
        // row 0 for the second.
        longPressAndAnswer(list, 0, DialogInterface.BUTTON_POSITIVE);
        longPressAndAnswer(list, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, store.count());
        assertEquals(0, list.getChildCount());
        assertTrue(activity.findViewById(R.id.titleEmptyList).isShown());
        assertTrue(activity.findViewById(R.id.textEmptyList).isShown());
        assertTrue(activity.findViewById(R.id.imageEmptyList).isShown());
    }
}
