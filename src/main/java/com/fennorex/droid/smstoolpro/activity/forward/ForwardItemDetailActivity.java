/*
 * Shows the editor for one forward filter by copying the "item_id" extra of its starting intent
 * into the fragment's arguments under the same key.
 */
package com.fennorex.droid.smstoolpro.activity.forward;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fennorex.droid.smstoolpro.R;
import com.fennorex.droid.smstoolpro.fragment.forward.ForwardItemDetailFragment;

/**
 * Hosts ForwardItemDetailFragment; a null item_id opens a new filter.
 */
public class ForwardItemDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_item_detail);
        // Only on first creation; after a restore the fragment manager brings the existing
        // fragment back, and adding again would stack a second editor.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            // getStringExtra returns null when the extra is absent, and that null is passed on
            // unchanged.
            arguments.putString("item_id", getIntent().getStringExtra("item_id"));
            ForwardItemDetailFragment fragment = new ForwardItemDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.forward_item_detail_container, fragment).commit();
        }
    }
}
