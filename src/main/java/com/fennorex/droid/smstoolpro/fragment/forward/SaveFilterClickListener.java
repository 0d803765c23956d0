package com.fennorex.droid.smstoolpro.fragment.forward;

import android.view.View;

/**
 * Checks the form, saves the filter and leaves the screen, in that order.
 */
class SaveFilterClickListener implements View.OnClickListener {
    private final ForwardItemDetailFragment fragment;

    SaveFilterClickListener(ForwardItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden first, even when validation fails.
        fragment.hideKeyboard();

        // On invalid input nothing is saved and the screen stays open.
        if (fragment.validateInputs()) {
            fragment.fillFilterFromForm();
            fragment.saveFilter();
            fragment.getActivity().onBackPressed();
        }
    }
}
