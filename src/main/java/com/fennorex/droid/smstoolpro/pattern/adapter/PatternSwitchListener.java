/*
 * Saves a row's switch toggle by storing the checked state on the captured ForwardFilter as the
 * TRUE or FALSE flag value, then writing that filter through the adapter's shared FilterStore.
 */
package com.fennorex.droid.smstoolpro.pattern.adapter;

import android.widget.CompoundButton;

import com.fennorex.droid.smstoolpro.c.BoolFlag;
import com.fennorex.droid.smstoolpro.c.ForwardFilter;

class PatternSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final FilterListAdapter adapter;
    final ForwardFilter pattern;

    PatternSwitchListener(FilterListAdapter adapter, ForwardFilter pattern) {
        this.adapter = adapter;
        this.pattern = pattern;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean value) {
        pattern.setActive( (value) ? BoolFlag.TRUE.getValue() : BoolFlag.FALSE.getValue() );
        adapter.getDatabase().update(pattern);
    }
}
