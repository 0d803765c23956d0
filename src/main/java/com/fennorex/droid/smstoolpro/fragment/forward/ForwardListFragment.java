/*
 * Container screen for the forward filter list: it inflates the layout, wires the add button and
 * checks the SMS permissions. checkPermissions requires both SEND_SMS and RECEIVE_SMS. When either
 * is missing, it starts a separate thread running PermissionDialogRunnable and returns true. It is
 * called once from onCreate and again by AddFilterClickListener, which opens the detail screen
 * only on a false result. The hosting activity must implement ForwardListCallbacks, and the nested
 * list fragment is removed when this view is destroyed.
 */
package com.fennorex.droid.smstoolpro.fragment.forward;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennorex.droid.smstoolpro.R;

public class ForwardListFragment extends Fragment {


    private ForwardListCallbacks callbacks;
    private View rootView;
    private FloatingActionButton addButton;

    /**
     * Set to the hosting activity in onCreate; both the permission checks and the permission
     * dialog use it.
     */
    Context context;


    private View.OnClickListener addClickListener = new AddFilterClickListener(this);

    // Shows the permission explanation dialog on a looper thread when an SMS permission is missing.
    final boolean checkPermissions() {
        boolean needPermission = false;
        if (!((ContextCompat.checkSelfPermission(context, android.Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED))) {
            needPermission = true;
        }
        if (needPermission) {
            // The dialog is shown from a new thread, which prepares its own looper in
            // PermissionDialogRunnable.
            Runnable runnable = createPermissionRunnable();
            Thread thread = new Thread(runnable);
            thread.start();
        }
        return needPermission;
    }

    private Runnable createPermissionRunnable() {
        return new PermissionDialogRunnable(this);
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ForwardListFragment() {
    }


    private void findViews() {
        addButton = (FloatingActionButton) rootView.findViewById(R.id.addForwardFilter);
    }

    private void setListeners() {
        addButton.setOnClickListener(addClickListener);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A hosting activity that does not implement ForwardListCallbacks fails here, at
            // attach time.
            callbacks = (ForwardListCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null)
            this.context = getActivity();
        // Runs at creation so the permission dialog can appear as soon as the screen opens.
        checkPermissions();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is assigned before findViews and setListeners run, because both need it.
        rootView = inflater.inflate(R.layout.forward_list, container, false);
        findViews();
        setListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // remove the nested list fragment together with this view
        ForwardItemListFragment inner = (ForwardItemListFragment) getFragmentManager().findFragmentById(
                R.id.forward_item_list);
        // The null check covers a view destroyed while no nested list fragment is present.
        if (inner != null) {
            getFragmentManager().beginTransaction().remove(inner).commit();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

}
