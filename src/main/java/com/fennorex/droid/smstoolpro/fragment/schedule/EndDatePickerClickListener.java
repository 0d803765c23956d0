/*
 * Opens the end-date dialog, seeded from the fragment's end calendar, and hands the chosen day to
 * EndDateSetListener.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class EndDatePickerClickListener implements View.OnClickListener {
    final ScheduleDetailFragment owner;

    EndDatePickerClickListener(ScheduleDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // A missing end calendar is created at the current time, so the dialog opens on today and
        // the date listener has an object to write into.
        if(this.owner.endCalendar == null){
            this.owner.endCalendar = Calendar.getInstance();
        }
        // DatePickerDialog takes a zero-based month, the same as Calendar.MONTH.
        new DatePickerDialog(this.owner.context, this.owner.endDateSetListener, this.owner.endCalendar
                .get(Calendar.YEAR), this.owner.endCalendar.get(Calendar.MONTH),
                this.owner.endCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
