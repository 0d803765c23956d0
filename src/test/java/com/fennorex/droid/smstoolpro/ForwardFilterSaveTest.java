/*
 * Drives the forward-filter screens under Robolectric and checks the stored rows through
 * FilterStore. Before each test the main activity is launched and Forward SMS opened. An editor is
 * reached by clicking add or a list row and fetching the ForwardItemDetailActivity that was
 * started. One test saves a phone filter and a word filter, checks their fields and list texts,
 * then renames the first; the other shows that an empty name blocks saving.
 */
package com.fennorex.droid.smstoolpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fennorex.droid.smstoolpro.activity.SMSToolActivity;
import com.fennorex.droid.smstoolpro.activity.forward.ForwardItemDetailActivity;
import com.fennorex.droid.smstoolpro.c.BoolFlag;
import com.fennorex.droid.smstoolpro.c.ForwardFilter;
import com.fennorex.droid.smstoolpro.c.PatternType;
import com.fennorex.droid.smstoolpro.database.FilterStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForwardFilterSaveTest {

    private SMSToolActivity activity;
    /**
     * Uses the application context, so it reads the same database the screens write to.
     */
    private final FilterStore store = new FilterStore(RuntimeEnvironment.getApplication());

    @Before
    public void openForwardSection() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS);
        activity = StartScreen.launch();
        StartScreen.tapDrawer(activity, "Forward SMS");
    }

    /**
     * StartScreen.startedBy fetches the ForwardItemDetailActivity for the intent the add button
     * just started.
     */
    private ForwardItemDetailActivity addFilter() {
        activity.findViewById(R.id.addForwardFilter).performClick();
        return StartScreen.startedBy(activity, ForwardItemDetailActivity.class);
    }

    private static void fill(ForwardItemDetailActivity detail, int id, String text) {
        ((EditText) detail.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click lets the save and the onBackPressed it triggers finish before
     * anything is asserted.
     */
    private static void save(ForwardItemDetailActivity detail) {
        detail.findViewById(R.id.saveForward).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savesListsAndEditsFilters() {
        ForwardItemDetailActivity detail = addFilter();
        fill(detail, R.id.name, "Boss");
        // The phone radio decides which pattern field is kept: this row ends with phonesFrom set
        // and a null word.
        detail.findViewById(R.id.radioPhone).performClick();
        fill(detail, R.id.phonePattern, "5550101,5550102");
        fill(detail, R.id.phoneTo, "111,222");
        save(detail);
        // A successful save calls onBackPressed, which finishes the detail screen.
        assertTrue(detail.isFinishing());

        detail = addFilter();
        fill(detail, R.id.name, "Alarms");
        detail.findViewById(R.id.radioWord).performClick();
        fill(detail, R.id.wordPattern, "alarm");
        fill(detail, R.id.phoneTo, "333");
        save(detail);

        // Rows come back by ascending _id, so index 0 is the first saved filter, "Boss".
        List<ForwardFilter> filters = store.getAllFilters();
        assertEquals(2, filters.size());
        ForwardFilter phone = filters.get(0);
        assertEquals("5550101,5550102", phone.getPhonesFrom());
        // Only the chosen pattern's field holds a value; the other is stored as NULL, as the word
        // filter's phonesFrom check below also shows.
        assertEquals(null, phone.getWordFromPattern());
        assertEquals("111,222", phone.getPhonesTo());
        assertEquals(PatternType.PHONE.getValue(), (int) phone.getPatternType());
        // The filter comes out active although the test never set an active flag.
        assertEquals(BoolFlag.TRUE.getValue(), (int) phone.getActive());
        assertEquals("alarm", filters.get(1).getWordFromPattern());
        assertEquals(null, filters.get(1).getPhonesFrom());

        // Tapping the drawer item again replaces the list fragment, so the list is rebuilt from
        // the database and shows both filters with their pattern labels.
        StartScreen.tapDrawer(activity, "Forward SMS");
        List<String> texts = StartScreen.shownTexts(activity.findViewById(R.id.content_frame), new ArrayList<String>());
        assertTrue(texts.containsAll(Arrays.asList("Boss", "Phone number", "Alarms", "Word")));

        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Clicking row 0 opens the editor for the first filter, with fields and the phone radio
        // loaded from its stored row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        detail = StartScreen.startedBy(activity, ForwardItemDetailActivity.class);
        assertEquals("Boss", ((EditText) detail.findViewById(R.id.name)).getText().toString());
        assertEquals("5550101,5550102", ((EditText) detail.findViewById(R.id.phonePattern)).getText().toString());
        assertEquals("111,222", ((EditText) detail.findViewById(R.id.phoneTo)).getText().toString());
        assertTrue(((RadioButton) detail.findViewById(R.id.radioPhone)).isChecked());

        fill(detail, R.id.name, "Big boss");
        save(detail);
        // The edit updates in place: the count stays at 2 and the same id now carries the new
        // name.
        assertEquals(2, store.count());
        assertEquals("Big boss", store.getFilter(phone.getId()).getName());
    }

    @Test
    public void emptyNameIsRequiredAndNothingIsStored() {
        ForwardItemDetailActivity detail = addFilter();
        detail.findViewById(R.id.radioPhone).performClick();
        fill(detail, R.id.phonePattern, "5550101");
        fill(detail, R.id.phoneTo, "111");
        save(detail);

        // An empty name shows the "Required" error, the editor stays open, and no row is stored.
        assertEquals("Required", ((EditText) detail.findViewById(R.id.name)).getError().toString());
        assertFalse(detail.isFinishing());
        assertEquals(0, store.count());
    }
}
