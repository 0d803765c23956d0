/*
 * Closes the schedule editor by passing the click to the host activity's back navigation, without
 * validating or saving the form.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ScheduleDetailFragment owner;

    CancelClickListener(ScheduleDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.getActivity().onBackPressed();
    }
}
