/*
 * Hides the add button when the list has moved down and shows it again when it has moved up,
 * judged only when the scroll state changes. No action is taken on each scroll frame.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

class ScheduledScrollListener implements AbsListView.OnScrollListener {

    /**
     * First visible position seen at the previous state change; starts at 0 for each new listener.
     */
    private int lastFirstVisible;

    final ScheduledItemListFragment fragment;
    final FloatingActionButton fab;

    ScheduledScrollListener(ScheduledItemListFragment f, FloatingActionButton b) {
        fragment = f;
        fab = b;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        ListView lv = fragment.getListView();
        // Acts only when the event comes from the fragment's own list.
        if (view.getId() == lv.getId()) {
            int currentFirstVisible = lv.getFirstVisiblePosition();

            // Example: moving from position 0 to 3 hides the button, and moving back to 1 shows
            // it; an unchanged position leaves it as it is.
            if (currentFirstVisible > lastFirstVisible) {
                if (fab != null) {
                    fab.setVisibility(View.GONE);
                }
            } else if (currentFirstVisible < lastFirstVisible) {
                if (fab != null) {
                    fab.setVisibility(View.VISIBLE);
                }
            }
            // Stored on every change so the next comparison uses the latest position.
            lastFirstVisible = currentFirstVisible;
        }
    }
}
