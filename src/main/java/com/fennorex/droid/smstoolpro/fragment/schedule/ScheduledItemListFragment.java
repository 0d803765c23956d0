/*
 * Lists the messages still waiting to be sent (status TO_SEND), reloading them on create and on
 * each resume. It keeps the empty-state views and the add button in step with the list. A tap
 * reports the row's schedule id to the host activity, which must implement ScheduleCallbacks. A
 * long press opens an option dialog whose listeners call back into loadItems, updateEmptyView and
 * cancelAlarm here. AlarmManager cancels any alarm whose PendingIntent matches by action, target
 * component and request code; extras play no part in that match.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.ListFragment;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennorex.droid.smstoolpro.R;
import com.fennorex.droid.smstoolpro.schedule.adapter.ScheduleListAdapter;
import com.fennorex.droid.smstoolpro.database.MessageRepository;
import com.fennorex.droid.smstoolpro.c.ScheduleItem;
import com.fennorex.droid.smstoolpro.c.SendStatus;
import com.fennorex.droid.smstoolpro.c.SmsAction;
import com.fennorex.droid.smstoolpro.service.SMSManagerService;

import java.util.List;

public class ScheduledItemListFragment extends ListFragment {

    /**
     * Shared no-op used whenever no activity is attached.
     */
    private static ScheduleCallbacks defaultCallbacks = new NoOpScheduleCallbacks();
    private MessageRepository repository;
    Context context;
    /**
     * Current TO_SEND items; the adapter is built from this list, so a row position is also an
     * index into it.
     */
    List items;
    /**
     * Set to the activity on attach and back to the no-op on detach, so taps after detach are
     * ignored.
     */
    private ScheduleCallbacks callbacks = defaultCallbacks;

    /**
     * Checked row, or INVALID_POSITION when none; only a valid value is saved.
     */
    private int activatedPosition = ListView.INVALID_POSITION;

    /**
     * Replaces items with a fresh query and a new adapter; positions captured earlier may refer to
     * other rows afterwards.
     */
    final void loadItems() {
        items = getRepository().findByStatus(SendStatus.TO_SEND);
        ScheduleListAdapter adapter = new ScheduleListAdapter(getActivity(), R.layout.schedule_list_row, items);
        setListAdapter(adapter);
    }

    /**
     * INVALID_POSITION unchecks the row that was checked before; any other value checks that row
     * and becomes the stored position.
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
     * Builds a service intent shaped like the one in ScheduledOptionListener.startScheduledSend
     * and cancels the matching alarm. The action taken from getIdentifierToCancelSchedule is the
     * part of the match that tells one item's alarm from another's.
     */
    void cancelAlarm(ScheduleItem scheduleItem) {
        Intent intent = new Intent(scheduleItem.getIdentifierToCancelSchedule(), null, context, SMSManagerService.class);
        intent.putExtra("phoneNumber", scheduleItem.getMessage());
        intent.putExtra("textMessage", scheduleItem.getPhonesTo());
        intent.putExtra("addNotification", Boolean.TRUE);
        intent.putExtra("subjectNotification", getString(R.string.schedule_notification));
        intent.putExtra("idSchedule", scheduleItem.getScheduleId());
        intent.putExtra("functionType", SmsAction.SCHEDULE_SMS.getValue());
        // Request code 0 also takes part in the match, so it has to equal the code the alarm was
        // registered with.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Runs on every resume: it shows the add button and installs a new scroll listener whose last
     * position starts at 0. A missing button is passed as null, which the scroll listener checks
     * for.
     */
    private void updateFloatingButton() {
        FloatingActionButton fab = (FloatingActionButton) getActivity().findViewById(R.id.addSchedule);
        if(fab != null) {
            fab.setVisibility(View.VISIBLE);
        }
        getListView().setOnScrollListener(new ScheduledScrollListener(this, fab));
    }

    /**
     * Shows the empty-state views only when items is non-null and empty; a null list takes the
     * else branch and hides them. Nothing changes when the image or text view is absent.
     */
    final void updateEmptyView() {
        ScrollView scrollView = (ScrollView) getActivity().findViewById(R.id.scheduledScrollView);
        ImageView imageView = (ImageView) getActivity().findViewById(R.id.imageScheduleEmptyList);
        TextView title = (TextView) getActivity().findViewById(R.id.titleScheduleEmptyList);
        TextView textView = (TextView) getActivity().findViewById(R.id.textScheduleEmptyList);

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
        if (this.repository == null) {
            this.repository = new MessageRepository(context);
        }
        return this.repository;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Checking here guarantees that the cast below succeeds.
        if (!(activity instanceof ScheduleCallbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        callbacks = (ScheduleCallbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            context = getActivity();
        }
        // The adapter can be set before the view exists; ListFragment attaches it once the view is
        // created.
        loadItems();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        callbacks = defaultCallbacks;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);

        // The position indexes items directly, which matches the adapter built from that same
        // list.
        callbacks.onMessageSelected(((ScheduleItem) items.get(position)).getScheduleId().toString());
    }

    @Override
    public void onResume() {
        // Reloads and refreshes the views before calling super, so changes made while paused
        // appear on return.
        loadItems();
        updateEmptyView();
        updateFloatingButton();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when no row is checked.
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
        getListView().setOnItemLongClickListener(new ScheduledLongClickListener(this));
    }

}
