/*
 * Statistics screen with one card for forwarding and one for scheduled messages. Each card shows a
 * count text built from a template and two counters. The counters come from lazily created stores
 * that are opened with the context captured in onCreate. Tapping a card goes through a small
 * listener to openSection. openSection swaps the matching fragment into the activity's content
 * frame, updates the action bar title and marks the drawer item. Counts are refreshed when the
 * view is created and again on every resume.
 */
package com.fennorex.droid.smstoolpro.fragment.statics;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorex.droid.smstoolpro.R;
import com.fennorex.droid.smstoolpro.database.CounterDatabase;
import com.fennorex.droid.smstoolpro.database.FilterStore;
import com.fennorex.droid.smstoolpro.database.MessageRepository;
import com.fennorex.droid.smstoolpro.c.StatisticType;
import com.fennorex.droid.smstoolpro.fragment.forward.ForwardListFragment;
import com.fennorex.droid.smstoolpro.fragment.schedule.ScheduleViewPagerFragment;

public class StaticsFragment extends Fragment {


    private View view;
    private Context context;
    private FilterStore forwardCounter;
    private MessageRepository scheduleCounter;
    private CounterDatabase detailsProvider;
    private StaticsListener listener;

    private TextView forwardTitle;
    private TextView forwardCount;
    private TextView scheduleTitle;
    private TextView scheduleCount;
    private CardView forwardCard;
    private CardView scheduleCard;
    /**
     * Both listeners are built with this fragment at field initialisation, before any view exists.
     * bindListeners attaches them to the cards.
     */
    private View.OnClickListener forwardClickListener = new ForwardClickListener(this);

    private View.OnClickListener scheduleClickListener = new ScheduleClickListener(this);

    /**
     * The null check skips the refresh until bindViews has run, since onResume may otherwise reach
     * here with no views bound.
     */
    private void refreshCounts() {
        if (forwardTitle != null) {
            forwardTitle.setText(getString(R.string.forward_title_statics));
            scheduleTitle.setText(getString(R.string.schedule_title_statics));
            String forward = getString(R.string.forward_statics);
            // Placeholders are replaced by plain text substitution. For example, a template "$d1 /
            // $d2" with count 3 and getQtd 7 becomes "3 / 7".
            forwardCount.setText(forward.replace("$d1", String.valueOf(forwardCounterProvider().count()))
                    .replace("$d2", detailsProviderGetter().findByType(StatisticType.FORWARD).getQtd().toString()));
            String schedule = getString(R.string.schedule_statics);
            scheduleCount.setText(schedule.replace("$d1", String.valueOf(scheduleCounterProvider().count()))
                    .replace("$d2", detailsProviderGetter().findByType(StatisticType.SCHEDULE).getQtd().toString()));
        }
    }

    /**
     * The host activity must be an AppCompatActivity because of the cast below. For a type other
     * than FORWARD or SCHEDULE, no fragment is created, the title falls back to the app name and
     * the content frame is left unchanged.
     */
    final void openSection(StatisticType statisticType) {

        NavigationView navigationView = (NavigationView) getActivity().findViewById(R.id.nav_view);
        Fragment fragment = null;
        String title = getString(R.string.app_name);
        switch (statisticType) {
            case FORWARD:
                fragment = new ForwardListFragment();
                title = getString(R.string.drawer_forwardsms);
                // The drawer is looked up in the activity, so a layout without nav_view simply
                // skips marking the item.
                if (navigationView != null)
                    navigationView.setCheckedItem(R.id.nav_forwardsms);
                break;

            case SCHEDULE:
                fragment = new ScheduleViewPagerFragment();
                title = getString(R.string.drawer_schedulesms);
                if (navigationView != null)
                    navigationView.setCheckedItem(R.id.nav_schedulesms);
                break;
        }

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes this fragment from content_frame. The transaction is not added to
            // the back stack.
            fragmentTransaction.replace(R.id.content_frame, fragment);
            fragmentTransaction.commit();
        }

    }

    private void bindViews() {
        forwardTitle = (TextView) view.findViewById(R.id.titleForward);
        forwardCount = (TextView) view.findViewById(R.id.qtdForward);
        scheduleTitle = (TextView) view.findViewById(R.id.titleSchedule);
        scheduleCount = (TextView) view.findViewById(R.id.qtdSchedule);
        forwardCard = (CardView) view.findViewById(R.id.cvForward);
        scheduleCard = (CardView) view.findViewById(R.id.cvSchedule);

    }

    private void bindListeners() {
        forwardCard.setOnClickListener(forwardClickListener);
        scheduleCard.setOnClickListener(scheduleClickListener);
    }

    /**
     * All three providers are created on first use with the context set in onCreate. refreshCounts
     * first runs from onCreateView, which comes after onCreate, so that context is already set by
     * then.
     */
    private FilterStore forwardCounterProvider() {
        if (forwardCounter == null) {
            forwardCounter = new FilterStore(context);
        }
        return forwardCounter;
    }

    private MessageRepository scheduleCounterProvider() {
        if (scheduleCounter == null) {
            scheduleCounter = new MessageRepository(context);
        }
        return scheduleCounter;
    }

    private CounterDatabase detailsProviderGetter() {
        if (detailsProvider == null) {
            detailsProvider = new CounterDatabase(context);
        }
        return detailsProvider;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (StaticsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            context = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_statics, container, false);
        bindViews();
        bindListeners();
        // The counts are filled here on first display, and onResume fills them again right after.
        refreshCounts();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        // Refreshing on resume updates the counts after returning from another screen, such as one
        // of the sections opened by openSection.
        refreshCounts();
        super.onResume();
    }
}
