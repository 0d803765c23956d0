/*
 * Runs the main screen: a toolbar with a drawer icon, a navigation drawer, and a content frame
 * whose fragment is swapped on each drawer choice. The activity implements its section fragments'
 * callback interfaces, so list clicks reach it. It turns them into detail activities started with
 * an "item_id" extra, and a copy request puts a stored row's value on the clipboard. On a fresh
 * start it selects Statistics itself; after a restore it leaves the restored content alone.
 */
package com.fennorex.droid.smstoolpro.activity;

import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.d.a.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.fennorex.droid.smstoolpro.R;
import com.fennorex.droid.smstoolpro.activity.forward.ForwardItemDetailActivity;
import com.fennorex.droid.smstoolpro.activity.schedule.ScheduleItemDetailActivity;
import com.fennorex.droid.smstoolpro.database.MessageRepository;
import com.fennorex.droid.smstoolpro.e.AppRater;
import com.fennorex.droid.smstoolpro.e.ProDialog;
import com.fennorex.droid.smstoolpro.fragment.forward.ForwardListCallbacks;
import com.fennorex.droid.smstoolpro.fragment.forward.ForwardListFragment;
import com.fennorex.droid.smstoolpro.fragment.forward.OnNumberSelectedListener;
import com.fennorex.droid.smstoolpro.fragment.schedule.HistoryCallbacks;
import com.fennorex.droid.smstoolpro.fragment.schedule.OnFragmentInteractionListener;
import com.fennorex.droid.smstoolpro.fragment.schedule.ScheduleCallbacks;
import com.fennorex.droid.smstoolpro.fragment.schedule.ScheduleViewPagerFragment;
import com.fennorex.droid.smstoolpro.fragment.sendsms.SendSmsFragment;
import com.fennorex.droid.smstoolpro.fragment.sendsms.SendSmsListener;
import com.fennorex.droid.smstoolpro.fragment.statics.StaticsFragment;
import com.fennorex.droid.smstoolpro.fragment.statics.StaticsListener;

/**
 * The launcher: a drawer whose items open each section into content_frame, Statistics first.
 */
public class SMSToolActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        StaticsListener, SendSmsListener, ForwardListCallbacks, OnNumberSelectedListener,
        OnFragmentInteractionListener, ScheduleCallbacks, HistoryCallbacks {

    /**
     * Set in onCreate and used by the home button and by every drawer selection, so it must be
     * assigned before onNavigationItemSelected first runs.
     */
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // getSupportActionBar below reads the action bar set here, so this call has to come first.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // The toolbar's icon is the drawer arrow, drawn in the toolbar's own colours and turning
        // into an arrow as the drawer slides open.
        ActionBar actionBar = getSupportActionBar();
        DrawerArrowDrawable drawerIcon = new DrawerArrowDrawable(actionBar.getThemedContext());
        actionBar.setHomeAsUpIndicator(drawerIcon);
        // Shows the home slot, so taps on the icon reach onOptionsItemSelected as
        // android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The listener passes slideOffset from 0 to 1 straight into the icon's progress, e.g. a
        // drawer half open draws the icon halfway from bars to arrow.
        drawerLayout.addDrawerListener(new DrawerIconListener(drawerIcon));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Only on a fresh launch; on a restore the saved fragment state already fills
        // content_frame, and selecting here would replace it with Statistics.
        if (savedInstanceState == null) {
            navigationView.setCheckedItem(R.id.nav_statistics);
            // Called directly because setCheckedItem only marks the item and does not fire the
            // listener; drawerLayout is already set, which the handler needs to close the drawers.
            onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_statistics));
        }

        // Both run on every creation of the activity, restored or not; whether a dialog shows is
        // decided inside these helpers.
        AppRater.rateIfDue(this);
        ProDialog.promptIfFreeInstalled(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home icon opens the drawer instead of navigating up; any other item goes to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rate shows the rate dialog and stays unchecked; every other item opens its section.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Closed first so the drawer shuts for every choice, including Rate, which returns before
        // the fragment code.
        drawerLayout.closeDrawers();
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.nav_sendsms:
                fragment = new SendSmsFragment();
                break;
            case R.id.nav_forwardsms:
                fragment = new ForwardListFragment();
                break;
            case R.id.nav_schedulesms:
                fragment = new ScheduleViewPagerFragment();
                break;
            // Returning false keeps the previously checked item marked, and the title and content
            // stay as they were.
            case R.id.nav_rate:
                AppRater.showRateDialogNow(this);
                return false;
            // Statistics and any id without its own case land here, so an unknown item shows
            // Statistics.
            default:
                fragment = new StaticsFragment();
                break;
        }
        // replace drops the fragment in content_frame, so each selection builds a new fragment and
        // a section opened again starts fresh; with no back stack entry, Back leaves the activity
        // rather than returning to the previous section.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        // The toolbar title is the drawer item's own title, e.g. "Forward SMS".
        getSupportActionBar().setTitle(item.getTitle());
        return true;
    }

    @Override
    public void onNumberSelected(String id) {
        // The id goes as a string under "item_id", which ForwardItemDetailActivity copies into its
        // fragment's arguments.
        startActivity(new Intent(this, ForwardItemDetailActivity.class).putExtra("item_id", id));
    }

    @Override
    public void onMessageSelected(String id) {
        // Same "item_id" handoff as onNumberSelected, here to ScheduleItemDetailActivity.
        startActivity(new Intent(this, ScheduleItemDetailActivity.class).putExtra("item_id", id));
    }

    /**
     * The schedule screens keep the text of the SMS in the phonesTo column.
     */
    @Override
    public void copyText(String id) {
        // Integer.valueOf throws NumberFormatException for a non-numeric id, and a missing row
        // makes findById return null, so getPhonesTo then throws NullPointerException.
        String text = new MessageRepository(this).findById(Integer.valueOf(id)).getPhonesTo();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled with the app name and replaces the clipboard's current primary
        // clip.
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), text));
    }
}
