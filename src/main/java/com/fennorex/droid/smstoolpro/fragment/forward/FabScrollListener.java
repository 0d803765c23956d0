/*
 * Hides the add button while the user scrolls down the filter list and shows it again when the
 * user scrolls back up. The check runs only when the scroll state changes, not on every scroll
 * frame. Each check compares the first visible row with the row saved at the previous change.
 */
package com.fennorex.droid.smstoolpro.fragment.forward;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

class FabScrollListener implements AbsListView.OnScrollListener {
    private final ForwardItemListFragment fragment;
    private final FloatingActionButton fab;
    private int lastFirstVisible;

    FabScrollListener(ForwardItemListFragment fragment, FloatingActionButton fab) {
        this.fragment = fragment;
        this.fab = fab;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        ListView listView = fragment.getListView();
        if (absListView.getId() == listView.getId()) {
            final int currentFirstVisible = listView.getFirstVisiblePosition();

            // For example, a saved 0 and a first visible row of 5 hide the button; moving back to
            // 2 shows it; an unchanged row leaves it as it is.
            if (currentFirstVisible > lastFirstVisible) {
                if (fab != null)
                    fab.setVisibility(View.GONE);
            } else if (currentFirstVisible < lastFirstVisible) {
                if (fab != null)
                    fab.setVisibility(View.VISIBLE);
            }
            lastFirstVisible = currentFirstVisible;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
