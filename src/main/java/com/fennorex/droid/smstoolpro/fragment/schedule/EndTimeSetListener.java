/*
 * Final step of end picking: it sets hour and minute on the end calendar, shows the result in the
 * end-date field, and clears the end count. As a result, a picked end date and a typed end count
 * replace each other.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final ScheduleDetailFragment owner;

    EndTimeSetListener(ScheduleDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minutes) {
        this.owner.endCalendar.set(Calendar.HOUR_OF_DAY, hour);
        this.owner.endCalendar.set(Calendar.MINUTE, minutes);

        // Uses the same medium-date, short-time format as the start field and updatePreview, so
        // all shown times match.
        String dateTimeStr = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.SHORT).format(this.owner.endCalendar.getTime());
        this.owner.endDateEdit.setText(dateTimeStr);

        //Cleaning numeric option
        this.owner.endNumberEdit.setText("");

        // Runs after both fields change, so the preview shows the end date and no count.
        this.owner.updatePreview();
    }
}
