/*
 * Second step of end picking: it writes the chosen day into the fragment's end calendar, then
 * opens a time dialog whose result goes to EndTimeSetListener.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ScheduleDetailFragment owner;

    EndDateSetListener(ScheduleDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // endCalendar is non-null here because EndDatePickerClickListener creates it before
        // showing this dialog.
        this.owner.endCalendar.set(Calendar.YEAR, year);
        this.owner.endCalendar.set(Calendar.MONTH, month);
        this.owner.endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The final false requests a 12-hour clock; the dialog starts at the calendar's current
        // hour and minute.
        new TimePickerDialog(this.owner.context,
                this.owner.endTimeSetListener,
                this.owner.endCalendar.get(Calendar.HOUR_OF_DAY),
                this.owner.endCalendar.get(Calendar.MINUTE),
                false).show();
    }
}
