/*
 * Refreshes the schedule preview on each key event in the occurrence-count field.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.view.KeyEvent;
import android.view.View;

class PreviewKeyListener implements View.OnKeyListener {
    final ScheduleDetailFragment owner;

    PreviewKeyListener(ScheduleDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        this.owner.updatePreview();
        // False lets the field still handle the key.
        return false;
    }
}
