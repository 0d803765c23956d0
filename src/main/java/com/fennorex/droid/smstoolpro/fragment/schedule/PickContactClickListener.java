package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Picks a contact's phone number for the phone list; the fragment's onActivityResult reads
 * it under request code 4.
 */
class PickContactClickListener implements View.OnClickListener {
    private final ScheduleDetailFragment fragment;

    PickContactClickListener(ScheduleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        // Started from the fragment so the result comes back to its onActivityResult under code 4,
        // which must match the case there.
        fragment.startActivityForResult(pickIntent, 4);
    }
}
