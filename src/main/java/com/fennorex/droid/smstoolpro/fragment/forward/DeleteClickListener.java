/*
 * Handles the detail screen's delete button. An existing filter is passed to the store's
 * modifyFilter, and in every case the screen then closes through a back press.
 */
package com.fennorex.droid.smstoolpro.fragment.forward;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    private final ForwardItemDetailFragment fragment;

    DeleteClickListener(ForwardItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.filter != null) {
            fragment.getFilterStore().modifyFilter(fragment.filter);
        }
        fragment.getActivity().onBackPressed();

    }
}
