package com.fennorex.droid.smstoolpro.fragment.forward;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Picks a contact's phone number for the numbers to forward to; the fragment's onActivityResult reads
 * it under request code 3.
 */
class PickContactToClickListener implements View.OnClickListener {
    private final ForwardItemDetailFragment fragment;

    PickContactToClickListener(ForwardItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        // Started from the fragment so the result comes back to its onActivityResult. Codes 2 and
        // 3 both return there, and only the code tells which field gets the number.
        fragment.startActivityForResult(pickIntent, 3);
    }
}
