/*
 * Responds to a long press on a sent-message row by showing a cancelable dialog with the history
 * options and a cancel button. The row position goes to HistoryOptionListener, which acts on the
 * chosen entry. Returning true marks the long press as handled, so no ordinary click follows it.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.fennorex.droid.smstoolpro.R;

class HistoryLongClickListener implements AdapterView.OnItemLongClickListener {

    final HistoryItemListFragment fragment;

    HistoryLongClickListener(HistoryItemListFragment f) {
        fragment = f;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setCancelable(true);
        builder.setTitle(fragment.context.getString(R.string.choose_option_schedule_diolog));
        builder.setNegativeButton(fragment.context.getString(R.string.cancel),
                new HistoryCancelListener(this));
        builder.setItems(R.array.history_options_dialog,
                new HistoryOptionListener(this, position));
        AlertDialog alert = builder.create();
        alert.show();
        return true;
    }
}
