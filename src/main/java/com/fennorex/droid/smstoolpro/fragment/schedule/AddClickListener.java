/*
 * Opens the schedule item detail screen when the add button is tapped, but only once SEND_SMS is
 * granted; otherwise the fragment's permission check has already started its explanation dialog.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.content.Intent;
import android.view.View;

import com.fennorex.droid.smstoolpro.activity.schedule.ScheduleItemDetailActivity;

class AddClickListener implements View.OnClickListener {

    final ScheduleFragment fragment;

    AddClickListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //If permission is denied, message about why the application needs this feature
        if (!fragment.requestSmsPermission()) {
            Intent sendMessage = new Intent(fragment.context, ScheduleItemDetailActivity.class);
            fragment.startActivity(sendMessage);
        }

    }
}
