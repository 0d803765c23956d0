/*
 * Hosts the schedule pages in a ViewPager backed by ScheduleTabsAdapter and shows the activity's
 * TabLayout while attached. onAttach checks that the host activity implements
 * OnFragmentInteractionListener. The context captured in onCreate goes to the adapter in
 * onCreateView, and onDetach hides the tabs again.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennorex.droid.smstoolpro.R;
import com.fennorex.droid.smstoolpro.schedule.adapter.ScheduleTabsAdapter;

/**
 * Shows the schedule pages in a ViewPager with tabs.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface.
 */
public class ScheduleViewPagerFragment extends Fragment {
    /**
     * Held between onAttach and onDetach; the interface declares no methods, so nothing is called
     * on it.
     */
    private OnFragmentInteractionListener listener;
    private Context context;
    private ScheduleTabsAdapter pagerAdapter;
    private ViewPager viewPager;
    private View rootView;

    public ScheduleViewPagerFragment() {
    }

    /**
     * The TabLayout belongs to the activity. It is linked to this pager on every call before its
     * visibility changes, so viewPager should already exist.
     */
    private void setTabsVisibility(int visibility){
        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(visibility);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails at once, with a message naming
            // the activity.
            listener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getActivity()!=null){
            context = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.schedule_viewpager, container, false);

        // Create the adapter that returns a fragment for each section.
        pagerAdapter = new ScheduleTabsAdapter(getChildFragmentManager(), context);

        // Set up the ViewPager with the sections adapter.
        viewPager = (ViewPager) rootView.findViewById(R.id.container);
        // The adapter uses the child fragment manager, so page fragments belong to this fragment,
        // not the activity.
        viewPager.setAdapter(pagerAdapter);

        setTabsVisibility(View.VISIBLE);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Hides the shared tabs when this fragment leaves the activity, and drops the listener
        // reference.
        setTabsVisibility(View.GONE);
        listener = null;
    }
}
