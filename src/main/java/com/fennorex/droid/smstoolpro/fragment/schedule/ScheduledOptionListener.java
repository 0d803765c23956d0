/*
 * Handles the entry chosen in the pending-message option dialog, for the row captured at
 * long-press time. Index 0 sends at once: it cancels the item's alarm, starts SMSManagerService
 * directly with an intent built like cancelAlarm's, and then reloads the list. Index 1 opens a
 * yes/no confirmation whose yes button passes the work to DeleteConfirmListener, which performs
 * the delete.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.fennorex.droid.smstoolpro.R;
import com.fennorex.droid.smstoolpro.c.ScheduleItem;
import com.fennorex.droid.smstoolpro.c.SmsAction;
import com.fennorex.droid.smstoolpro.service.SMSManagerService;

class ScheduledOptionListener implements DialogInterface.OnClickListener {

    final ScheduledLongClickListener owner;
    final int position;

    ScheduledOptionListener(ScheduledLongClickListener o, int p) {
        owner = o;
        position = p;
    }

    /**
     * Both buttons get this listener as owner, so the confirm step can still reach the fragment
     * and the stored position.
     */
    private void showDeleteConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.fragment.context);
        builder.setCancelable(true);
        builder.setMessage(owner.fragment.context.getString(R.string.confirm_delete_scheduled_diolog));
        builder.setTitle(R.string.delete);
        builder.setPositiveButton(owner.fragment.context.getString(R.string.yes), new DeleteConfirmListener(this));
        builder.setNegativeButton(owner.fragment.context.getString(R.string.no), new DeleteCancelListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sets the same action and extras as cancelAlarm: the item's action string, a notification
     * flag and subject, the schedule id and the SCHEDULE_SMS function value.
     */
    private void startScheduledSend(ScheduleItem scheduleItem) {
        Intent intent = new Intent(scheduleItem.getIdentifierToCancelSchedule(), null, owner.fragment.context, SMSManagerService.class);
        intent.putExtra("phoneNumber", scheduleItem.getMessage());
        intent.putExtra("textMessage", scheduleItem.getPhonesTo());
        intent.putExtra("addNotification", Boolean.TRUE);
        intent.putExtra("subjectNotification", owner.fragment.getString(R.string.schedule_notification));
        intent.putExtra("idSchedule", scheduleItem.getScheduleId());
        intent.putExtra("functionType", SmsAction.SCHEDULE_SMS.getValue());
        owner.fragment.context.startService(intent);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // send now: drop the pending alarm and start the service right away
                ScheduleItem scheduleItem = (ScheduleItem) owner.fragment.items.get(position);
                // The item is read once and used for both calls, before the reload below replaces
                // items.
                owner.fragment.cancelAlarm(scheduleItem);
                startScheduledSend(scheduleItem);
                // Reloads straight away so the list and empty view show what the repository holds
                // now.
                owner.fragment.loadItems();
                owner.fragment.updateEmptyView();
                break;
            case 1:
                // Nothing is deleted here; the item is removed only if the user confirms.
                showDeleteConfirm();
                break;
        }
    }
}
