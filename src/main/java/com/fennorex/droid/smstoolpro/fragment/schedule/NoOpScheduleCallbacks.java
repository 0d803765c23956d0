/*
 * Empty ScheduleCallbacks used while detached, so row taps are dropped.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

final class NoOpScheduleCallbacks implements ScheduleCallbacks {
    @Override
    public void onMessageSelected(String id) {
    }
}
