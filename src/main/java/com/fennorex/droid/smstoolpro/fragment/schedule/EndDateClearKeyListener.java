/*
 * Bound to the end-count field, this listener empties the end date and drops the end calendar on
 * any key event there, then refreshes the preview.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.view.KeyEvent;
import android.view.View;

class EndDateClearKeyListener implements View.OnKeyListener {
    final ScheduleDetailFragment owner;

    EndDateClearKeyListener(ScheduleDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        this.owner.endDateEdit.setText("");
        this.owner.endCalendar = null;
        this.owner.updatePreview();
        // Returning false leaves the event unconsumed, so the typed character still reaches the
        // field.
        return false;
    }
}
