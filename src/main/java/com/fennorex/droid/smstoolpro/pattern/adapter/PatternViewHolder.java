package com.fennorex.droid.smstoolpro.pattern.adapter;

import android.widget.Switch;
import android.widget.TextView;

/**
 * holder for main layout elements
 */
class PatternViewHolder {
    /**
     * Row views cached in the row's tag by FilterListAdapter.
     */
    TextView nameView;
    TextView typeView;
    Switch activeSwitch;
}
