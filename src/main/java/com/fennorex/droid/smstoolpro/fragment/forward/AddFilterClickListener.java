/*
 * Opens the forward filter detail screen for a new filter when the add button is tapped, but only
 * if both SMS permissions are granted; otherwise the permission explanation dialog is shown
 * instead.
 */
package com.fennorex.droid.smstoolpro.fragment.forward;

import android.content.Intent;
import android.view.View;

import com.fennorex.droid.smstoolpro.activity.forward.ForwardItemDetailActivity;

class AddFilterClickListener implements View.OnClickListener {
    private final ForwardListFragment fragment;

    AddFilterClickListener(ForwardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.checkPermissions()) {
            Intent itemIntent = new Intent(fragment.context, ForwardItemDetailActivity.class);
            fragment.startActivity(itemIntent);
        }
    }
}
