/*
 * Carries out a confirmed delete of one pending scheduled message. It reaches the list fragment
 * through the option listener and its long-click owner, using the row position captured when the
 * item was long-pressed.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.content.DialogInterface;

import com.fennorex.droid.smstoolpro.c.ScheduleItem;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final ScheduledOptionListener owner;

    DeleteConfirmListener(ScheduledOptionListener o) {
        owner = o;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The alarm is cancelled before the row is deleted, and both calls read items before the
        // reload, so the position still points at the chosen row.
        owner.owner.fragment.cancelAlarm((ScheduleItem) owner.owner.fragment.items.get(owner.position));
        owner.owner.fragment.getRepository().delete((ScheduleItem) owner.owner.fragment.items.get(owner.position));
        // The reload replaces items, so the stored position must not be used to read an item after
        // this call.
        owner.owner.fragment.loadItems();
        owner.owner.fragment.updateEmptyView();
    }
}
