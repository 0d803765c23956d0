package com.fennorex.droid.smstoolpro.fragment.forward;

/**
 * A callback interface that all activities containing this fragment must
 * implement. This mechanism allows activities to be notified of item
 * selections.
 */
public interface OnNumberSelectedListener {
    /**
     * Callback for when an item has been selected.
     */
    public void onNumberSelected(String id);
}
