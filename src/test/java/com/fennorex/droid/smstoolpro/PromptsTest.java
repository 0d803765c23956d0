/*
 * Checks the dialogs the app raises by itself. These are the permission prompts shown from worker
 * threads when SMS permissions are denied, the rate prompt driven by a launch count and a
 * first-launch time, and the prompt shown when the free app is installed. launch() starts the app
 * fresh and reports the title of any showing dialog, or null.
 */
package com.fennorex.droid.smstoolpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.fennorex.droid.smstoolpro.activity.SMSToolActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PromptsTest {

    private static final String RATE_TITLE = "Rate SMS Tool";
    /**
     * Set by each launch() and used by the drawer taps and checks that follow it.
     */
    private SMSToolActivity activity;

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS);
    }

    /** Starts the app and returns the title of the dialog it shows, or null. */
    private String launch() {
        // Clears dialogs from earlier launches, so a dialog from a previous run is never reported
        // as this one's.
        ShadowAlertDialog.reset();
        activity = StartScreen.launch();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getTitle().toString();
    }

    private void firstLaunchAt(long millis) {
        // Mode 0 is a private file; commit() writes at once, so the next launch() reads the new
        // first-launch time.
        RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit()
                .putLong("date_firstlaunch", millis).commit();
    }

    private void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the permission prompt that a worker thread shows, closes it with the button (0
     * cancels it, as Back does), then returns how many threads still run the task.
     */
    private static int threadsLeftAfterClosing(String task, int button) throws InterruptedException {
        AlertDialog prompt = null;
        // Polls every 10 ms for up to 200 tries, about two seconds, because the prompt comes from
        // another thread and may not be showing yet.
        for (int wait = 0; wait < 200 && (prompt == null || !prompt.isShowing()); wait++) {
            Thread.sleep(10);
            prompt = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.why_add_permission),
                shadowOf(prompt).getMessage().toString());
        if (button == 0) {
            prompt.cancel();
        } else {
            prompt.getButton(button).performClick();
        }
        int left = 0;
        // Counts live threads with any stack frame whose class name ends with task. The wait == 0
        // term forces at least one count, and polling stops once the count reaches zero.
        for (int wait = 0; wait < 200 && (wait == 0 || left > 0); wait++) {
            Thread.sleep(10);
            left = 0;
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                left += Arrays.stream(stack).anyMatch(frame -> frame.getClassName().endsWith(task)) ? 1 : 0;
            }
        }
        // Drops the closed prompt, so the next call waits for a new one instead of finding this
        // one.
        ShadowAlertDialog.reset();
        return left;
    }

    @Test
    public void permissionPromptsEndTheirThreadWhenClosed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS);
        assertNull(launch());
        StartScreen.tapDrawer(activity, "Forward SMS");
        // Each screen's prompt is closed a different way, Negative, Positive or a cancel, and each
        // must end its thread.
        assertEquals(0, threadsLeftAfterClosing("forward.PermissionDialogRunnable", AlertDialog.BUTTON_NEGATIVE));

        StartScreen.tapDrawer(activity, "Schedule SMS");
        activity.findViewById(R.id.addSchedule).performClick();
        assertEquals(0, threadsLeftAfterClosing("schedule.PermissionRequestTask", AlertDialog.BUTTON_POSITIVE));

        StartScreen.tapDrawer(activity, "Send SMS");
        // With the rationale flag set, the thread this check waits on is
        // sendsms.RationaleRunnable.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS, true);
        activity.findViewById(R.id.sendSMS).performClick();
        assertEquals(0, threadsLeftAfterClosing("sendsms.RationaleRunnable", 0));
    }

    @Test
    public void rateDialogComesAfterThreeLaunchesAndThreeDays() {
        assertNull(launch());
        // Timestamp 1 puts the first launch far in the past, so only the launch count holds the
        // prompt back.
        firstLaunchAt(1);
        assertNull(launch());                 // three days passed, but only two launches
        firstLaunchAt(System.currentTimeMillis() - 60000);
        assertNull(launch());                 // three launches, but not three days
        // Three days is 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms; the extra minute puts the fourth
        // launch clearly past it.
        firstLaunchAt(System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000 - 60000);
        assertEquals(RATE_TITLE, launch());
        press(AlertDialog.BUTTON_NEUTRAL);    // later
        assertEquals(RATE_TITLE, launch());
        // Rating opens the store page but, as the next launch shows, does not stop the prompt;
        // only No thanks does.
        press(AlertDialog.BUTTON_POSITIVE);   // rate
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.fennorex.droid.smstoolpro", store.getDataString());
        assertEquals(RATE_TITLE, launch());
        press(AlertDialog.BUTTON_NEGATIVE);   // no thanks
        assertNull(launch());
        assertNull(launch());

        // The drawer's Rate row shows the prompt even after No thanks.
        StartScreen.tapDrawer(activity, "Rate");
        assertEquals(RATE_TITLE, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void freeVersionDialogShowsOnlyWhenTheFreeAppIsInstalled() {
        assertNull(launch());
        PackageInfo free = new PackageInfo();
        free.packageName = RuntimeEnvironment.getApplication().getString(R.string.free_package);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(free);
        assertEquals("SMS Tool", launch());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pro_switch_dialog_text),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
