/*
 * Switches the detail form between phone and word patterns whenever the radio selection changes.
 * The hint, the destination field and its picker are always shown. The phone id shows the phone
 * pattern and its contact picker; any other id shows the word pattern without a picker.
 */
package com.fennorex.droid.smstoolpro.fragment.forward;

import android.view.View;
import android.widget.RadioGroup;

import com.fennorex.droid.smstoolpro.R;

class PatternTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final ForwardItemDetailFragment fragment;

    PatternTypeChangeListener(ForwardItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        fragment.hintText.setVisibility(View.VISIBLE);
        // The keyboard is hidden on every switch, so the fragment's view must exist when this
        // listener fires.
        fragment.hideKeyboard();
        fragment.phoneToInput.setVisibility(View.VISIBLE);
        fragment.pickContactToButton.setVisibility(View.VISIBLE);
        if (checkedId == R.id.radioPhone) {
            fragment.phonePatternInput.setVisibility(View.VISIBLE);
            fragment.pickContactButton.setVisibility(View.VISIBLE);
            fragment.wordPatternInput.setVisibility(View.GONE);
            fragment.hintText.setText(fragment.getString(R.string.phone_pattern_filter));
        } else {
            fragment.wordPatternInput.setVisibility(View.VISIBLE);
            fragment.pickContactButton.setVisibility(View.GONE);
            fragment.phonePatternInput.setVisibility(View.GONE);
            fragment.hintText.setText(fragment.getString(R.string.word_pattern_filter));

        }
    }
}
