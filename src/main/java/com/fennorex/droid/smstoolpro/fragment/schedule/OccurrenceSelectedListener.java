/*
 * Reacts to a new occurrence type by enabling or clearing the repeat-only fields, then rebuilding
 * the preview from the result.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.view.View;
import android.widget.AdapterView;

class OccurrenceSelectedListener implements AdapterView.OnItemSelectedListener {
    final ScheduleDetailFragment owner;

    OccurrenceSelectedListener(ScheduleDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        //Enable or disable other fields
        this.owner.updateFieldStates();
        // Field states go first: switching to one-time clears the repeat fields before the preview
        // reads them.
        this.owner.updatePreview();
    }

    /**
     * A cleared selection needs no update.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
