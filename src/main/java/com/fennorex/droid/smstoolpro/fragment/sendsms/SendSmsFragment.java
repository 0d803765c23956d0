/*
 * Screen for sending an SMS after a short delay. The send, clear, cancel and pick-contact buttons
 * each get a small listener holding this fragment, and those listeners read and write its
 * package-private fields directly. scheduleSms validates the two text fields and sets an
 * AlarmManager alarm that starts SMSManagerService five seconds later. CancelClickListener can
 * undo that alarm by rebuilding the same PendingIntent. A picked contact's number is stripped to
 * digits and appended, comma-separated, to the phone field.
 */
package com.fennorex.droid.smstoolpro.fragment.sendsms;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v13.app.FragmentCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.fennorex.droid.smstoolpro.R;
import com.fennorex.droid.smstoolpro.c.SmsAction;
import com.fennorex.droid.smstoolpro.c.SmsInfo;
import com.fennorex.droid.smstoolpro.service.SMSManagerService;

import java.util.Calendar;

/**
 * A fragment has buttons to send the message
 */
public class SendSmsFragment extends Fragment implements FragmentCompat.OnRequestPermissionsResultCallback {
    View rootView;
    Context context;
    EditText phoneField;
    EditText textField;
    /**
     * Stays null until the first successful scheduleSms, and afterwards holds the time of the last
     * scheduled send.
     */
    Calendar scheduledTime = null;
    /**
     * Static, so it is shared by every instance of this fragment. It is set true once an alarm is
     * set, and cleared by a cancel tap or by failed validation.
     */
    static boolean scheduled = false;
    private SendSmsListener listener;
    private Button pickContactButton;
    private SmsInfo contacts;
    private FloatingActionButton sendButton, clearButton, cancelButton;
    /**
     * Each listener is created once per fragment instance with this fragment as its target.
     * bindListeners reattaches the same objects whenever a new view is created.
     */
    private View.OnClickListener pickContactListener = new PickContactClickListener(this);
    private View.OnClickListener clearListener = new ClearClickListener(this);
    private View.OnClickListener cancelListener = new CancelClickListener(this);

    private View.OnClickListener sendListener = new SendClickListener(this);

    /**
     * Walks every row of the returned cursor into a fresh SmsInfo, so when there are several rows
     * the last one wins. The phone number column goes into setText, which onActivityResult reads
     * back through getText.
     */
    private void loadContacts(Intent data) {
        contacts = new SmsInfo();
        Uri contactData = data.getData();
        Cursor c = context.getContentResolver().query(contactData, null, null, null, null);
        while (c.moveToNext()) {
            String contactId = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
            // Integer.valueOf throws NumberFormatException if the _ID column is not a plain
            // integer.
            contacts.setNumber(Integer.valueOf(contactId));
            String name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
            String number = c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
            contacts.setPrefix(name);
            contacts.setText(number);
        }
        c.close();

    }

    /**
     * Called by SendClickListener when the permission is already held, and by
     * onRequestPermissionsResult after it is granted.
     */
    final void scheduleSms() {

        String phone = phoneField.getText().toString();
        String text = textField.getText().toString();

        // Both fields must be non-empty. Otherwise no alarm is set, and each empty field gets its
        // own error mark.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(text)) {
            Snackbar
                    .make(rootView, R.string.cancel_time, Snackbar.LENGTH_LONG)
                    .setAction(R.string.app_name, null).show();

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Intent intent = new Intent("START_SENDING_TOOL", null, context, SMSManagerService.class);
            intent.putExtra("phoneNumber", phone);
            intent.putExtra("textMessage", text);
            intent.putExtra("addNotification", Boolean.FALSE);
            intent.putExtra("functionType", SmsAction.SEND_SMS.getValue());

            // Setting an alarm for a PendingIntent that matches an existing one replaces that
            // alarm. A second send before the first fires therefore keeps one alarm, with the
            // newer texts written in by FLAG_UPDATE_CURRENT.
            PendingIntent pendingIntent = PendingIntent.getService(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // the message goes out five seconds from now, leaving time to cancel it
            scheduledTime = Calendar.getInstance();
            Calendar cal = Calendar.getInstance();
            // Calendar is lenient by default, so seconds past 59 roll over. For example, 12:00:58
            // plus 5 gives second 63, which becomes 12:01:03.
            cal.set(Calendar.SECOND, cal.get(Calendar.SECOND) + 5);
            // Copying the same instant into scheduledTime lets CancelClickListener compare the
            // current time against the real send time.
            scheduledTime.setTime(cal.getTime());
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 0L, pendingIntent);
            scheduled = true;
        } else {
            if (TextUtils.isEmpty(phone)) {
                phoneField.setError(getString(R.string.required));
            }

            if (TextUtils.isEmpty(text)) {
                textField.setError(getString(R.string.required));
            }
            scheduled = false;
        }
    }

    private void bindViews() {
        pickContactButton = (Button) rootView.findViewById(R.id.pickContact);
        sendButton = (FloatingActionButton) rootView.findViewById(R.id.sendSMS);
        clearButton = (FloatingActionButton) rootView.findViewById(R.id.clearSMS);
        cancelButton = (FloatingActionButton) rootView.findViewById(R.id.cancelSMS);
        phoneField = (EditText) rootView.findViewById(R.id.text);
        textField = (EditText) rootView.findViewById(R.id.textTouch);
    }

    private void bindListeners() {
        pickContactButton.setOnClickListener(pickContactListener);
        sendButton.setOnClickListener(sendListener);
        clearButton.setOnClickListener(clearListener);
        cancelButton.setOnClickListener(cancelListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK is handled; every other result, including a return
        // from settings with code 778, is ignored.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                loadContacts(data);
                String text = phoneField.getText().toString();
                // A comma is added only between entries. "123" becomes "123," while "" and "123,"
                // stay as they are. A picked number "(55) 1234-5678" then turns the field into
                // "123,5512345678,".
                if(!text.endsWith(",") && text.length() != 0){
                    text += ",";
                }
                phoneField.setText(text + contacts.getText().replaceAll("\\D","")+",");
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement SendSmsListener, or attaching fails with a
            // ClassCastException.
            listener = (SendSmsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // context stays null if there is no activity yet, and every listener and scheduleSms
            // rely on it.
            context = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_send_sms, container, false);
        bindViews();
        bindListeners();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 666:
                // An empty result array, as on an interrupted request, is treated as not granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scheduleSms();
                }
                break;
            default:
                break;
        }
    }

}
