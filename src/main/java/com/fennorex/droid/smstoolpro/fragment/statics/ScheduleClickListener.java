/*
 * Opens the schedule section through StaticsFragment.openSection when the schedule statistics card
 * is tapped.
 */
package com.fennorex.droid.smstoolpro.fragment.statics;

import android.view.View;

import com.fennorex.droid.smstoolpro.c.StatisticType;

class ScheduleClickListener implements View.OnClickListener {
    final StaticsFragment fragment;

    ScheduleClickListener(StaticsFragment staticsFragment) {
        fragment = staticsFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openSection(StatisticType.SCHEDULE);
    }
}
