/*
 * Shows the schedule screen and wires its add button to AddClickListener. The context field is
 * filled from the host activity in onCreate and read by the listener and by the permission dialog
 * task, so both need onCreate to have run first. requestSmsPermission is the gate the listener
 * checks before opening the detail screen.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennorex.droid.smstoolpro.R;

public class ScheduleFragment extends Fragment {

    Context context;

    private FloatingActionButton addButton;

    private View.OnClickListener clickListener = new AddClickListener(this);

    private void bindViews(View view) {
        addButton = (FloatingActionButton) view.findViewById(R.id.addSchedule);
    }

    /**
     * Returns true when SEND_SMS is not granted, after starting a background thread that shows the
     * explanation dialog; returns false, with no dialog, when it is granted.
     */
    final boolean requestSmsPermission() {
        boolean notGranted = android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED;
        if (notGranted) {
            Runnable permissionTask = createPermissionTask();
            new Thread(permissionTask).start();
        }
        return notGranted;
    }

    private Runnable createPermissionTask() {
        return new PermissionRequestTask(this);
    }

    private void setListeners() {
        addButton.setOnClickListener(clickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            this.context = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.scheduled_fragment, container, false);
        bindViews(rootView);
        // The button must be bound before listeners are set, or addButton is still null.
        setListeners();
        return rootView;
    }

}
