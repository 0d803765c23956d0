/*
 * Responds to a long press on a pending-message row by showing a cancelable dialog with the
 * scheduled options and a cancel button. The row position goes to ScheduledOptionListener, which
 * acts on the chosen entry. Returning true marks the long press as handled, so onListItemClick
 * does not also fire and report the row.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.fennorex.droid.smstoolpro.R;

class ScheduledLongClickListener implements AdapterView.OnItemLongClickListener {

    final ScheduledItemListFragment fragment;

    ScheduledLongClickListener(ScheduledItemListFragment f) {
        fragment = f;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setCancelable(true);
        builder.setTitle(fragment.context.getString(R.string.choose_option_schedule_diolog));
        builder.setNegativeButton(fragment.context.getString(R.string.cancel),
                new CancelDialogListener(this));
        builder.setItems(R.array.scheduled_options_dialog,
                new ScheduledOptionListener(this, position));
        AlertDialog alert = builder.create();
        alert.show();
        return true;
    }
}
