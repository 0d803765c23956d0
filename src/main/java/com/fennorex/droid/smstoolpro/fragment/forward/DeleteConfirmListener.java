/*
 * Positive-button handler of the delete confirmation dialog. It passes the long-pressed filter to
 * the store, then reloads the list and refreshes the empty-state views.
 */
package com.fennorex.droid.smstoolpro.fragment.forward;

import android.content.DialogInterface;

import com.fennorex.droid.smstoolpro.c.ForwardFilter;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final ItemLongClickListener parent;
    private final int position;

    DeleteConfirmListener(ItemLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        parent.fragment.getFilterStore().modifyFilter((ForwardFilter) parent.fragment.filters.get(position));
        // The list is reloaded before updateEmptyView runs, because updateEmptyView reads the
        // refreshed filters to decide whether the list is empty.
        parent.fragment.loadFilters();
        parent.fragment.updateEmptyView();
    }
}
