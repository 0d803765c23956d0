/*
 * Opens the start-date dialog, seeded from the fragment's start calendar, and creates that
 * calendar at the current time on first use. The chosen date goes to StartDateSetListener.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class StartDatePickerClickListener implements View.OnClickListener {
    final ScheduleDetailFragment owner;

    StartDatePickerClickListener(ScheduleDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        // Reusing an existing calendar reopens the dialog on the date chosen before.
        if(this.owner.startCalendar==null) {
            this.owner.startCalendar = Calendar.getInstance();
        }
        // Month is zero-based in both Calendar and DatePickerDialog.
        new DatePickerDialog(this.owner.context,
                this.owner.startDateSetListener,
                this.owner.startCalendar.get(Calendar.YEAR),
                this.owner.startCalendar.get(Calendar.MONTH),
                this.owner.startCalendar.get(Calendar.DAY_OF_MONTH)).show();

    }
}
