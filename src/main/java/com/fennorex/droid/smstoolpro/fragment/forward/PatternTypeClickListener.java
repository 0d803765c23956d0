/*
 * Turns a click on either pattern radio into an explicit check of the same id in the group; clicks
 * on any other id are ignored. Checking the group fires its change listener when the selection
 * actually changes.
 */
package com.fennorex.droid.smstoolpro.fragment.forward;

import android.view.View;
import android.widget.RadioButton;

import com.fennorex.droid.smstoolpro.R;

class PatternTypeClickListener implements View.OnClickListener {
    private final ForwardItemDetailFragment fragment;

    PatternTypeClickListener(ForwardItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RadioButton radio = (RadioButton) view;
        if (radio.getId() == R.id.radioPhone) {
            fragment.patternTypeGroup.check(R.id.radioPhone);
        } else if (radio.getId() == R.id.radioWord) {
            fragment.patternTypeGroup.check(R.id.radioWord);
        }

    }
}
