/*
 * Acts on the entry picked in the sent-message option dialog, for the row captured at long-press
 * time.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.content.DialogInterface;

import com.fennorex.droid.smstoolpro.c.ScheduleItem;

class HistoryOptionListener implements DialogInterface.OnClickListener {

    final HistoryLongClickListener owner;
    final int position;

    HistoryOptionListener(HistoryLongClickListener o, int p) {
        owner = o;
        position = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 passes the item's schedule id as a string to the activity's copyText; index 1
        // deletes the item, reloads the list and refreshes the empty view. Any other index does
        // nothing.
        switch (which) {
            case 0:
                //copy text
                owner.fragment.callbacks.copyText(
                        ((ScheduleItem) owner.fragment.items.get(position)).getScheduleId().toString());
                break;
            case 1:
                owner.fragment.getRepository().delete(
                        (ScheduleItem) owner.fragment.items.get(position));
                // Reloading after the delete keeps the list and the stored items in step with the
                // repository.
                owner.fragment.loadHistory();
                owner.fragment.updateEmptyView();
                break;
        }
    }
}
