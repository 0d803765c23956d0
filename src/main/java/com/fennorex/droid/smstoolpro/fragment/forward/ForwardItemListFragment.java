package com.fennorex.droid.smstoolpro.fragment.forward;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennorex.droid.smstoolpro.R;
import com.fennorex.droid.smstoolpro.pattern.adapter.FilterListAdapter;
import com.fennorex.droid.smstoolpro.database.FilterStore;
import com.fennorex.droid.smstoolpro.c.ForwardFilter;

import java.util.List;

/**
 * A list fragment representing a list of forward filters.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnNumberSelectedListener}
 * interface.
 */
public class ForwardItemListFragment extends ListFragment {

    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";

    /**
     * The fragment's current callback object, which is notified of list item
     * clicks.
     */
    private OnNumberSelectedListener callbacks = noOpCallbacks;

    /**
     * The current activated item position.
     */
    private int activatedPosition = ListView.INVALID_POSITION;


    /**
     * Raw list of filters from the store, replaced on every reload; click and delete handlers
     * index into it by list position.
     */
    List filters;

    /**
     * Set to the host activity in onCreate; the store and the dialogs are built from it, so it
     * must be set before loadFilters runs.
     */
    Context context;

    private FilterStore filterStore;


    /**
     * Creates the store lazily, so it needs context to be set before the first call.
     */
    final FilterStore getFilterStore() {
        if (filterStore == null)
            filterStore = new FilterStore(this.context);
        return filterStore;
    }


    /**
     * Reloads from the store and swaps in a new adapter, so list positions always match the
     * current contents of filters.
     */
    final void loadFilters() {
        filters = getFilterStore().getAllFilters();
        setListAdapter(new FilterListAdapter(getActivity(), R.layout.forward_list_row, filters));
    }

    /**
     * An implementation of the {@link OnNumberSelectedListener} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static OnNumberSelectedListener noOpCallbacks = new NoOpCallbacks();

    /**
     * Clearing uses the previous activatedPosition, because INVALID_POSITION itself cannot be
     * unchecked.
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
     * Shows the add button again on each resume and gives the list a fresh scroll listener, since
     * the last one may have hidden the button.
     */
    private void setupScrollListener() {
        final FloatingActionButton fab = (FloatingActionButton) getActivity().findViewById(R.id.addForwardFilter);
        if (fab != null)
            fab.setVisibility(View.VISIBLE);
        getListView().setOnScrollListener(new FabScrollListener(this, fab));
    }

    /**
     * The empty-state views belong to the activity layout, not this fragment, so they are looked
     * up through getActivity() each time.
     */
    final void updateEmptyView() {
        ScrollView scrollView = (ScrollView) getActivity().findViewById(R.id.forwardScrollView);
        final ImageView emptyImageView = (ImageView) getActivity().findViewById(R.id.imageEmptyList);
        final TextView emptyTitleView = (TextView) getActivity().findViewById(R.id.titleEmptyList);
        final TextView emptyTextView = (TextView) getActivity().findViewById(R.id.textEmptyList);

        // A null list counts as not empty here, so the empty views are hidden until filters have
        // been loaded.
        if (filters != null && filters.isEmpty()) {

            // Only the image and text views are null-checked; the title and scroll views are
            // assumed to exist whenever those two do.
            if (emptyImageView != null && emptyTextView != null) {
                emptyImageView.setVisibility(View.VISIBLE);
                emptyTitleView.setVisibility(View.VISIBLE);
                emptyTextView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyImageView != null && emptyTextView != null) {
                emptyImageView.setVisibility(View.GONE);
                emptyTitleView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ForwardItemListFragment() {
    }

    /**
     * Fails fast when the host activity does not implement the callback, instead of failing later
     * on the first click.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof OnNumberSelectedListener)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        callbacks = (OnNumberSelectedListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() != null)
            this.context = getActivity();
        // Filters are loaded here so the adapter is set before the view is created, and they are
        // loaded again in onResume.
        loadFilters();
    }


    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the no-op implementation.
        callbacks = noOpCallbacks;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);

        // Hands the filter id to the host as a string; position must be a valid index into
        // filters, which matches the adapter because both come from loadFilters.
        callbacks.onNumberSelected(((ForwardFilter) filters.get(position)).getId().toString());
    }

    @Override
    public void onResume() {
        // Reloads on every resume so that edits made on the detail screen show up when the user
        // returns.
        loadFilters();
        updateEmptyView();
        setupScrollListener();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (activatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(STATE_ACTIVATED_POSITION, activatedPosition);
        }
    }

    /**
     * The saved position is restored here because getListView() only exists once the view is
     * created.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restore the previously serialized activated item position.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
        }
        updateEmptyView();
        getListView().setOnItemLongClickListener(new ItemLongClickListener(this));
    }
}
