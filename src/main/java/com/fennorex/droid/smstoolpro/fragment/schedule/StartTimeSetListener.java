/*
 * Last step of start picking: it sets hour and minute on the start calendar, shows the result in
 * the date field in the shared medium-date, short-time format, and refreshes the preview.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final ScheduleDetailFragment owner;

    StartTimeSetListener(ScheduleDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minutes) {
        this.owner.startCalendar.set(Calendar.HOUR_OF_DAY, hour);
        this.owner.startCalendar.set(Calendar.MINUTE, minutes);

        String dateTimeStr = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.SHORT).format(this.owner.startCalendar.getTime());
        // Validation and the preview check this field's text for a start time, so it must be set
        // before updatePreview.
        this.owner.dateEdit.setText(dateTimeStr);

        this.owner.updatePreview();
    }
}
