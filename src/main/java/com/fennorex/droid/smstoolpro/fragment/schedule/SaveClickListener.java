/*
 * Save handler: it hides the keyboard and validates the form. On success it copies the form into
 * the schedule, persists it, registers its alarm and leaves the screen.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final ScheduleDetailFragment owner;

    SaveClickListener(ScheduleDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.hideKeyboard();

        // On a failed check the errors stay visible and nothing is written.
        if(this.owner.validateInputs()){
            //We fill the properties
            this.owner.fillScheduleFromForm();

            //Save to DB
            boolean isEdit = this.owner.schedule.getScheduleId() != null;

            // isEdit must be read before this call, because saveSchedule assigns an id to a new
            // schedule, which would then look like an edit.
            long saveResult = this.owner.saveSchedule();
            if(saveResult!=-1){
                // The alarm is set only after a successful save, since it needs the stored id. The
                // screen closes afterwards.
                this.owner.finishSave(isEdit);
                this.owner.getActivity().onBackPressed();
            }
        }
    }
}
