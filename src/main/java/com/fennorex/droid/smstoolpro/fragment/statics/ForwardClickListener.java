/*
 * Opens the forward section through StaticsFragment.openSection when the forward statistics card
 * is tapped.
 */
package com.fennorex.droid.smstoolpro.fragment.statics;

import android.view.View;

import com.fennorex.droid.smstoolpro.c.StatisticType;

class ForwardClickListener implements View.OnClickListener {
    final StaticsFragment fragment;

    ForwardClickListener(StaticsFragment staticsFragment) {
        fragment = staticsFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openSection(StatisticType.FORWARD);
    }
}
