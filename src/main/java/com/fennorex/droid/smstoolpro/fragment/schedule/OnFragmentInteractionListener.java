package com.fennorex.droid.smstoolpro.fragment.schedule;

/**
 * Must be implemented by activities that contain
 * {@link ScheduleViewPagerFragment}.
 */
public interface OnFragmentInteractionListener {
}
