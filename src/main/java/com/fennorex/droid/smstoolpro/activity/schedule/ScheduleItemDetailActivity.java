/*
 * Shows the editor for one schedule by copying the "item_id" extra of its starting intent into the
 * fragment's arguments under the same key.
 */
package com.fennorex.droid.smstoolpro.activity.schedule;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fennorex.droid.smstoolpro.R;
import com.fennorex.droid.smstoolpro.fragment.schedule.ScheduleDetailFragment;

/**
 * Hosts ScheduleDetailFragment; a null item_id opens a new schedule.
 */
public class ScheduleItemDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_item_detail);
        // Only on first creation, so a restored fragment is not joined by a second copy in the
        // container.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            // An absent extra comes back as null from getStringExtra and is stored as is.
            arguments.putString("item_id", getIntent().getStringExtra("item_id"));
            ScheduleDetailFragment fragment = new ScheduleDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.schedule_item_detail_container, fragment).commit();
        }
    }
}
