/*
 * Shows the messages whose status is SENT, reloading them from the repository on create and again
 * on every resume. The host activity must implement HistoryCallbacks: attaching to any other
 * activity throws, and after detach a no-op implementation takes its place so later calls do
 * nothing. A long press on a row opens an option dialog through HistoryLongClickListener, which
 * works on this fragment's package-visible items list and repository. After each reload the
 * empty-state views are shown or hidden, and the checked row survives recreation through the
 * saved-instance bundle.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorex.droid.smstoolpro.R;
import com.fennorex.droid.smstoolpro.schedule.adapter.ScheduleListAdapter;
import com.fennorex.droid.smstoolpro.database.MessageRepository;
import com.fennorex.droid.smstoolpro.c.SendStatus;

import java.util.List;

public class HistoryItemListFragment extends ListFragment {

    /**
     * Shared no-op used whenever no activity is attached.
     */
    private static HistoryCallbacks defaultCallbacks = new NoOpHistoryCallbacks();
    private MessageRepository repository;
    /**
     * Current SENT items; the adapter is built from this list, so a row position is also an index
     * into it.
     */
    List items;
    Context context;

    HistoryCallbacks callbacks = defaultCallbacks;

    /**
     * Checked row, or INVALID_POSITION when none; only a valid value is written to the saved
     * state.
     */
    private int activatedPosition = ListView.INVALID_POSITION;

    /**
     * Replaces items with a fresh query and installs a new adapter, so a position captured before
     * the call may point at a different row after it.
     */
    final void loadHistory() {
        items = getRepository().findByStatus(SendStatus.SENT);
        ScheduleListAdapter adapter = new ScheduleListAdapter(getActivity(), R.layout.schedule_list_row, items);
        setListAdapter(adapter);
    }

    /**
     * INVALID_POSITION unchecks the row that was checked before; any other value checks that row.
     * Example: restoring 2 checks row 2 and stores 2.
     */
    private void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            getListView().setItemChecked(activatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }
        activatedPosition = position;
    }

    /**
     * Shows the empty-state views only when items is non-null and empty; a null list takes the
     * else branch and hides them. Nothing changes when the image or text view is absent from the
     * activity's layout.
     */
    final void updateEmptyView() {
        ScrollView scrollView = (ScrollView) getActivity().findViewById(R.id.historyScrollView);
        ImageView imageView = (ImageView) getActivity().findViewById(R.id.imageHistoryEmptyList);
        TextView title = (TextView) getActivity().findViewById(R.id.titleHistoryEmptyList);
        TextView textView = (TextView) getActivity().findViewById(R.id.textHistoryEmptyList);

        if (items != null && items.isEmpty()) {
            if (imageView != null && textView != null) {
                imageView.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
            }
        } else {
            if (imageView != null && textView != null) {
                imageView.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lazily created from the stored context, so it needs onCreate to have run first.
     */
    final MessageRepository getRepository() {
        if (repository == null) {
            repository = new MessageRepository(context);
        }
        return repository;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Checking here guarantees that the cast below succeeds.
        if (!(activity instanceof HistoryCallbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        callbacks = (HistoryCallbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            context = getActivity();
        }
        // The adapter can be set before the view exists; ListFragment attaches it to the list once
        // the view is created.
        loadHistory();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Back to the no-op, so a long-press copy after detach does nothing.
        callbacks = defaultCallbacks;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // A plain tap only shows a notice; the actions are reached through a long press.
        Toast.makeText(context, R.string.nothing_history_click, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        // Reloads before calling super so rows sent or deleted while paused are shown, then
        // matches the empty-state views to the new list.
        loadHistory();
        updateEmptyView();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when no row is checked, so a restore only happens for a real position.
        if (activatedPosition != ListView.INVALID_POSITION) {
            outState.putInt("activated_position", activatedPosition);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.containsKey("activated_position")) {
            // Restores the checked row once the list view exists.
            setActivatedPosition(savedInstanceState.getInt("activated_position"));
        }
        // First empty-state check, based on the items loaded in onCreate.
        updateEmptyView();
        getListView().setOnItemLongClickListener(new HistoryLongClickListener(this));
    }

}
