/*
 * A Robolectric test whose static helpers other tests in this package also use to drive the app
 * from outside, as the system and a user would. They resolve intents, build activities and
 * services through Robolectric, and read the view tree. Helpers that set work going idle the main
 * looper afterwards, so posted UI work finishes before the caller asserts. The one test runs under
 * native graphics, so the window really renders, and it fails unless the first screen is titled
 * Statistics and shows empty counts.
 */
package com.fennorex.droid.smstoolpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorex.droid.smstoolpro.activity.SMSToolActivity;
import com.fennorex.droid.smstoolpro.c.BoolFlag;
import com.fennorex.droid.smstoolpro.c.ForwardFilter;
import com.fennorex.droid.smstoolpro.c.PatternType;
import com.fennorex.droid.smstoolpro.database.FilterStore;
import com.fennorex.droid.smstoolpro.service.SMSManagerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: starts the app as the launcher does, draws its first screen to
 * target/start-screen.png and prints the title and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    /**
     * Resolves the manifest's launcher activity and starts it, as a home screen would.
     */
    static SMSToolActivity launch() {
        // setPackage limits resolution to this app's manifest, so launcher activities of other
        // installed packages can't match.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.fennorex.droid.smstoolpro");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Exactly one launcher entry must resolve; none or several fail here rather than one being
        // picked.
        assertEquals(1, found.size());
        // The intent carries the resolved component, so the activity receives an explicit intent,
        // as from a home screen start.
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // on screen and laid out.
        return Robolectric.buildActivity(SMSToolActivity.class, launcher).setup().get();
    }

    /**
     * Taps the drawer row that shows the title, as a user does.
     */
    static void tapDrawer(SMSToolActivity activity, String title) {
        ArrayList<View> rows = new ArrayList<>();
        // TextView matches a case-insensitive substring of its text, so "Stat" would also find
        // "Statistics"; the first match is taken, and no match throws IndexOutOfBoundsException.
        activity.findViewById(R.id.nav_view).findViewsWithText(rows, title, View.FIND_VIEWS_WITH_TEXT);
        View row = rows.get(0);
        // The label itself usually has no listener; climbing parents reaches the row that has one,
        // which must exist within the tree.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Runs the work the click posted to the main looper before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the activity that the given one asked for, as the system would.
     */
    static <T extends Activity> T startedBy(Activity from, Class<T> type) {
        // Removes the oldest recorded start from the shadow's queue, so two calls see two
        // successive starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The recorded intent is passed through, so any extras the sender set reach the new
        // activity.
        T started = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /**
     * Starts SMSManagerService with the intent, as the system does for a service start.
     */
    static void runService(Intent intent) {
        // onCreate runs first, then onStartCommand with flags 0 and start id 1, as for a first
        // start.
        Robolectric.buildService(SMSManagerService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fires the earliest alarm the app armed: it leaves the alarm manager and its intent starts
     * the service.
     */
    static void fireNextAlarm() {
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        // operation is the PendingIntent the app armed; its saved intent is run at once instead of
        // waiting for the clock.
        runService(shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent());
    }

    /**
     * Stores a forward filter as the detail screen saves one; returns its id.
     */
    static int storeFilter(String name, PatternType type, String pattern, String phonesTo, BoolFlag active) {
        ForwardFilter filter = new ForwardFilter(name, phonesTo);
        filter.setPatternType(type.getValue());
        // Only the field matching the type gets the pattern and the other is null: PHONE with
        // "5551234" sets phonesFrom to "5551234" and wordFromPattern to null.
        filter.setPhonesFrom(type == PatternType.PHONE ? pattern : null);
        filter.setWordFromPattern(type == PatternType.WORD ? pattern : null);
        filter.setActive(active.getValue());
        // Every filter stored here has notification on, whatever the caller passes.
        filter.setNotification(BoolFlag.TRUE.getValue());
        // The row id from insert is cast to int for the caller.
        return (int) new FilterStore(RuntimeEnvironment.getApplication()).insert(filter);
    }

    /**
     * Walks the tree depth first, parent before children, adding the non-empty text of each shown
     * TextView (button labels included); isShown checks every ancestor, so texts in hidden groups
     * are visited but skipped.
     */
    static List<String> shownTexts(View view, List<String> texts) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    @Test
    public void startsOnStatistics() throws Exception {
        SMSToolActivity activity = launch();
        // Lets work posted during setup finish before the window is drawn and read.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        List<String> texts = shownTexts(screen, new ArrayList<String>());
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
        assertEquals("Statistics", activity.getSupportActionBar().getTitle().toString());
        // contains needs the whole text of one view to match, here both counts being zero on an
        // empty database.
        assertTrue(texts.contains("0 filters, 0 SMS forwarded"));
    }
}
