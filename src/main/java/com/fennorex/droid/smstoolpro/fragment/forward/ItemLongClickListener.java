/*
 * Opens a delete confirmation dialog on a long press of a filter row. The yes button gets a
 * DeleteConfirmListener bound to the pressed position, and the no button gets a
 * CancelDialogListener. Because the dialog is cancelable, back also closes it without deleting.
 */
package com.fennorex.droid.smstoolpro.fragment.forward;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.fennorex.droid.smstoolpro.R;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ForwardItemListFragment fragment;

    ItemLongClickListener(ForwardItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapter, View view, int position, long itemId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
        builder.setCancelable(true);
        builder.setMessage(fragment.context.getString(R.string.confirm_delete_filter_diolog));
        builder.setTitle(R.string.delete);
        builder.setPositiveButton(fragment.context.getString(R.string.yes),
                new DeleteConfirmListener(this, position));
        builder.setNegativeButton(fragment.context.getString(R.string.no),
                new CancelDialogListener(this));
        AlertDialog alert = builder.create();
        alert.show();
        // Returning true consumes the long press, so no regular item click follows it.
        return true;
    }
}
