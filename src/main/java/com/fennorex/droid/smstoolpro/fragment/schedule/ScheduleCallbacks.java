/*
 * Hook the host activity implements to receive the schedule id of a tapped pending message.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

public interface ScheduleCallbacks {

    void onMessageSelected(String id);
}
