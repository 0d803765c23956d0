/*
 * Empty HistoryCallbacks used while no activity is attached, so copy requests are dropped.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

final class NoOpHistoryCallbacks implements HistoryCallbacks {

    @Override
    public void copyText(String id) {
    }
}
