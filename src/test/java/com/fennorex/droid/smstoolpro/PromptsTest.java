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

@RunWith(RobolectricTestRunner.class)
public class PromptsTest {

    private static final String RATE_TITLE = "Rate SMS Tool";
    private SMSToolActivity activity;

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS);
    }

    /** Starts the app and returns the title of the dialog it shows, or null. */
    private String launch() {
        ShadowAlertDialog.reset();
        activity = StartScreen.launch();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getTitle().toString();
    }

    private void firstLaunchAt(long millis) {
        RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit()
                .putLong("date_firstlaunch", millis).commit();
    }

    private void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rateDialogComesAfterThreeLaunchesAndThreeDays() {
        assertNull(launch());
        firstLaunchAt(1);
        assertNull(launch());                 // three days passed, but only two launches
        firstLaunchAt(System.currentTimeMillis() - 60000);
        assertNull(launch());                 // three launches, but not three days
        firstLaunchAt(System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000 - 60000);
        assertEquals(RATE_TITLE, launch());
        press(AlertDialog.BUTTON_NEUTRAL);    // later
        assertEquals(RATE_TITLE, launch());
        press(AlertDialog.BUTTON_POSITIVE);   // rate
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.fennorex.droid.smstoolpro", store.getDataString());
        assertEquals(RATE_TITLE, launch());
        press(AlertDialog.BUTTON_NEGATIVE);   // no thanks
        assertNull(launch());
        assertNull(launch());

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
