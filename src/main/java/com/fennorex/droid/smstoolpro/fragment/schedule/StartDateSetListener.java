/*
 * First half of start picking: it writes the chosen day into the start calendar and opens a time
 * dialog whose result goes to StartTimeSetListener.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ScheduleDetailFragment owner;

    StartDateSetListener(ScheduleDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // startCalendar is non-null since StartDatePickerClickListener creates it before this
        // dialog. If the time dialog is then dismissed, the calendar keeps the new day while the
        // date field keeps its old text.
        this.owner.startCalendar.set(Calendar.YEAR, year);
        this.owner.startCalendar.set(Calendar.MONTH, month);
        this.owner.startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // A 12-hour dialog starting at the calendar's hour and minute.
        new TimePickerDialog(owner.context,
                this.owner.startTimeSetListener,
                owner.startCalendar.get(Calendar.HOUR_OF_DAY),
                owner.startCalendar.get(Calendar.MINUTE),
                false).show();
    }
}
