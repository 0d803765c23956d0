/*
 * Supplies two pager pages. Position 0 is a new ScheduleFragment titled with the scheduled tab
 * string, and position 1 is a new HistoryFragment titled with the history tab string.
 * FragmentPagerAdapter calls getItem only when the FragmentManager does not already hold that
 * page's fragment.
 */
package com.fennorex.droid.smstoolpro.schedule.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;

import com.fennorex.droid.smstoolpro.R;
import com.fennorex.droid.smstoolpro.fragment.schedule.HistoryFragment;
import com.fennorex.droid.smstoolpro.fragment.schedule.ScheduleFragment;

/**
 * tabs fragments
 */
public class ScheduleTabsAdapter extends FragmentPagerAdapter {

    private Context context;

    public ScheduleTabsAdapter(FragmentManager fm, Context ctx) {
        super(fm);
        context = ctx;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 return null, and getCount keeps the pager from asking for
        // them.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new ScheduleFragment();
                break;
            case 1:
                fragment = new HistoryFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count must match the cases handled in getItem(int) and getPageTitle(int).
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null for any position other than 0 and 1, matching getItem.
        String pageTitle = null;
        switch (position) {
            case 0:
                pageTitle = context.getString(R.string.tab_scheduled);
                break;
            case 1:
                pageTitle = context.getString(R.string.tab_history);
                break;
        }
        return pageTitle;
    }

}
