/*
 * Hook the host activity implements to receive a sent item's identifier for copying.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

public interface HistoryCallbacks {

    void copyText(String id);
}
