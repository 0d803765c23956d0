/*
 * Edits one SMS schedule. The form is built from the layout and filled from a stored ScheduleItem
 * when one with an id was passed in. Small listener classes keep it in step by writing this
 * fragment's package-private fields (the two calendars, the date and end fields) and calling back
 * into updatePreview and updateFieldStates. Saving runs validateInputs, fillScheduleFromForm,
 * saveSchedule and finishSave in that order. finishSave cancels an edited schedule's earlier alarm
 * and registers an AlarmManager alarm that starts SMSManagerService at the start time. The
 * database is reached through a lazily created MessageRepository that needs the context captured
 * in onCreate.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorex.droid.smstoolpro.R;
import com.fennorex.droid.smstoolpro.database.MessageRepository;
import com.fennorex.droid.smstoolpro.c.BoolFlag;
import com.fennorex.droid.smstoolpro.c.Occurrence;
import com.fennorex.droid.smstoolpro.c.ScheduleItem;
import com.fennorex.droid.smstoolpro.c.SendStatus;
import com.fennorex.droid.smstoolpro.c.SmsAction;
import com.fennorex.droid.smstoolpro.c.SmsInfo;
import com.fennorex.droid.smstoolpro.service.SMSManagerService;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Shows and edits a single schedule definition.
 */
public class ScheduleDetailFragment extends android.support.v4.app.Fragment {
    /**
     * Null for a new definition until fillScheduleFromForm creates it. A non-null getScheduleId()
     * marks a stored row, which decides update versus insert and whether the old alarm is
     * cancelled.
     */
    ScheduleItem schedule;
    /**
     * Stays null until getScheduleDao first needs it; read it only through that method.
     */
    private MessageRepository scheduleDao;
    /**
     * Inflated in onCreateView and used as the anchor for the error snackbars.
     */
    private View rootView;

    private EditText nameEdit;
    private Button pickContactButton;
    private Button pickDateButton;
    private Button pickEndDateButton;
    /**
     * Package-private so the start time listener can write into it. Validation and the preview
     * test this field's text, not startCalendar, to decide whether a start exists.
     */
    EditText dateEdit;
    private EditText messageEdit;
    private EditText phoneEdit;
    private EditText occurrenceNumberEdit;
    /**
     * Empty text means no end date; EndDateClearKeyListener and updateFieldStates empty it while
     * setting endCalendar to null.
     */
    EditText endDateEdit;
    /**
     * Optional count after which the schedule ends; EndTimeSetListener empties it when an end date
     * is picked.
     */
    EditText endNumberEdit;
    private TextView previewText;
    private Spinner occurrenceTypeSpinner;
    /**
     * Filled by loadContact from the last row of the picked contact's query.
     */
    private SmsInfo selectedContact;
    /**
     * Null until the start button is first clicked or a stored schedule is loaded. The date
     * listener sets the day, the time listener sets hour and minute, and seconds are zeroed before
     * saving.
     */
    Calendar startCalendar;
    /**
     * Null means no end date, which is stored as 0 in the schedule.
     */
    Calendar endCalendar;
    /**
     * Found in the activity's layout, not in this fragment's view.
     */
    private FloatingActionButton saveButton;
    /**
     * The host activity, captured in onCreate, is used for dialogs, system services and the
     * repository.
     */
    Context context;

    /**
     * Each listener receives this fragment at construction and reads or writes its package-private
     * fields directly.
     */
    private View.OnClickListener pickContactListener = new PickContactClickListener(this);
    private View.OnClickListener saveListener = new SaveClickListener(this);
    private View.OnClickListener cancelListener = new CancelClickListener(this);
    private AdapterView.OnItemSelectedListener occurrenceSelectedListener = new OccurrenceSelectedListener(this);
    /**
     * Start and end each chain a date dialog into a time dialog: the click listener opens the date
     * picker, its listener opens the time picker, and the time listener fills the text field.
     */
    TimePickerDialog.OnTimeSetListener startTimeSetListener = new StartTimeSetListener(this);
    TimePickerDialog.OnTimeSetListener endTimeSetListener = new EndTimeSetListener(this);
    DatePickerDialog.OnDateSetListener startDateSetListener = new StartDateSetListener(this);
    DatePickerDialog.OnDateSetListener endDateSetListener = new EndDateSetListener(this);
    private View.OnClickListener startDatePickerListener = new StartDatePickerClickListener(this);
    private View.OnClickListener endDatePickerListener = new EndDatePickerClickListener(this);
    /**
     * A key in the end-count field clears the end date; a key in the occurrence-count field only
     * refreshes the preview.
     */
    private View.OnKeyListener endNumberKeyListener = new EndDateClearKeyListener(this);
    private View.OnKeyListener occurrenceKeyListener = new PreviewKeyListener(this);

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ScheduleDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context stays null if no activity is attached yet; the repository and the toolbar title
        // both depend on it.
        if (getActivity() != null){
            context = getActivity();
        }
        // Loaded here, before onCreateView, so populateViews can fill the form from it.
        loadScheduleArgs();
    }

    /**
     * Registers an RTC_WAKEUP alarm at getDateScheduled() that starts SMSManagerService with the
     * schedule's details. The Intent's action is the schedule's cancel identifier, so each
     * schedule gets its own PendingIntent even though every call uses request code 0.
     * FLAG_UPDATE_CURRENT refreshes the extras of an equal intent.
     */
    private void scheduleAlarm(){
        AlarmManager amr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent messageIntent = new Intent(schedule.getIdentifierToCancelSchedule(),
                null, context, SMSManagerService.class);
        // getMessage() holds the phone field's text and getPhonesTo() the message field's text
        // (see fillScheduleFromForm). So phoneNumber carries the numbers and textMessage the text.
        messageIntent.putExtra("phoneNumber", schedule.getMessage());
        messageIntent.putExtra("textMessage", schedule.getPhonesTo());
        messageIntent.putExtra("addNotification", Boolean.TRUE);
        messageIntent.putExtra("subjectNotification",
                getString(R.string.schedule_notification));
        // The id exists only after saveSchedule, so this method must run after a successful save.
        messageIntent.putExtra("idSchedule", schedule.getScheduleId());
        messageIntent.putExtra("functionType", SmsAction.SCHEDULE_SMS.getValue());

        PendingIntent pintent = PendingIntent.getService(context, 0, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        amr.setRepeating(AlarmManager.RTC_WAKEUP, schedule.getDateScheduled(), 0, pintent);
    }

    /**
     * Cancels the alarm registered under the current identifier, then gives the schedule a fresh
     * identifier and stores it, so the following scheduleAlarm registers under the new one. The
     * Intent is rebuilt as in scheduleAlarm because PendingIntent matching compares action, data
     * and component but not extras.
     */
    private void resetSchedule(){
        Intent messageIntent = new Intent(schedule.getIdentifierToCancelSchedule(),
                null, context, SMSManagerService.class);
        messageIntent.putExtra("phoneNumber", schedule.getMessage());
        messageIntent.putExtra("textMessage", schedule.getPhonesTo());
        messageIntent.putExtra("addNotification", Boolean.TRUE);
        messageIntent.putExtra("subjectNotification",
                getString(R.string.schedule_notification));
        messageIntent.putExtra("idSchedule", schedule.getScheduleId());
        messageIntent.putExtra("functionType", SmsAction.SCHEDULE_SMS.getValue());

        PendingIntent pintent = PendingIntent.getService(context,
                0,
                messageIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager amr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        amr.cancel(pintent);

        // This must follow the cancel, which needs the old identifier to find the alarm.
        String identifierToCancel = ScheduleItem.generateIdentifier();
        schedule.setIdentifierToCancelSchedule(identifierToCancel);

        // Persists the new identifier; the form values were already written by saveSchedule.
        getScheduleDao().update(schedule);
    }

    /**
     * Copies the form into schedule, creating it with a new cancel identifier when absent. It
     * expects validateInputs to have passed, since startCalendar is used without a null check.
     */
    final void fillScheduleFromForm(){
        // Seconds are zeroed so the alarm fires on the minute shown: a calendar created at
        // 09:14:37 and set to 10:30 becomes 10:30 with zero seconds.
        startCalendar.set(Calendar.SECOND, 0);
        if(endCalendar!=null) {
            endCalendar.set(Calendar.SECOND, 0);
        }

        if (schedule == null) {
            schedule = new ScheduleItem();
            String identifierToCancel = ScheduleItem.generateIdentifier();
            schedule.setIdentifierToCancelSchedule(identifierToCancel);
        }
        schedule.setNotification(BoolFlag.TRUE.getValue());
        schedule.setDateScheduled(startCalendar.getTimeInMillis());
        // The first send and the next send both start at the chosen start time.
        schedule.setNextSchedule(startCalendar.getTimeInMillis());
        schedule.setName(nameEdit.getText().toString());
        // Phone text goes to the message property and message text to phonesTo. populateViews and
        // scheduleAlarm read them back the same way.
        schedule.setMessage(phoneEdit.getText().toString());
        schedule.setPhonesTo(messageEdit.getText().toString());
        // The spinner position is stored as the occurrence value, so the spinner entries must stay
        // in the order of the Occurrence values.
        schedule.setOccurrence(occurrenceTypeSpinner.getSelectedItemPosition());
        if(!TextUtils.isEmpty(occurrenceNumberEdit.getText())) {
            // Integer.valueOf throws NumberFormatException for text that is not a whole number;
            // empty text stores null instead.
            schedule.setOccurrenceNumber(Integer.valueOf(occurrenceNumberEdit.getText().toString()));
        }else{
            schedule.setOccurrenceNumber(null);
        }
        // 0 stands for no end date, matching the check in populateViews.
        schedule.setDateEndSchedule(endCalendar != null ? endCalendar.getTimeInMillis() : 0);
        // Each call resets the status to TO_SEND, including an edit of an existing schedule.
        schedule.setStatus(SendStatus.TO_SEND.getValue());
        if(!TextUtils.isEmpty(endNumberEdit.getText())) {
            schedule.setOccurrenceEndSchedule(Integer.valueOf(endNumberEdit.getText().toString()));
        }else{
            schedule.setOccurrenceEndSchedule(null);
        }
        // The on-screen preview is stored too, and shown as-is when the schedule is reopened.
        schedule.setPreview(previewText.getText().toString());

    }

    /**
     * Updates an existing row or inserts a new one, taking the new row id as the schedule id, then
     * shows a toast or an error snackbar. On either path -1 is the failure value that
     * SaveClickListener checks before setting the alarm.
     */
    final long saveSchedule(){
        long idResult;
        if(schedule.getScheduleId()!=null){
            idResult = getScheduleDao().update(schedule);
        }else{
            idResult = getScheduleDao().insert(schedule);
            // The row id is narrowed to int to fit the schedule's id type.
            schedule.setScheduleId((int) idResult);
        }

        if(idResult!=-1){
            Toast.makeText(context, getString(R.string.saved), Toast.LENGTH_SHORT).show();
        }else{
            Snackbar.make(rootView, R.string.error, Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.app_name), null).show();
        }
        return idResult;
    }

    /**
     * Checks every rule without stopping at the first failure, so each empty required field shows
     * its own error in one pass. Returns true only when all rules pass.
     */
    final boolean validateInputs(){
        boolean result = true;
        if (TextUtils.isEmpty(nameEdit.getText())) {
            nameEdit.setError(getString(R.string.required));
            result = false;
        }

        if (TextUtils.isEmpty(dateEdit.getText())) {
            dateEdit.setError(getString(R.string.required));
            result = false;
        }else if(Calendar.getInstance().after(startCalendar)){
            Snackbar.make(rootView, R.string.datetime_schedule_after_now_error, Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.app_name), null).show();
            result = false;
        }

        // The repeat count is required only for repeating schedules.
        if (!isOnceOccurrence() && TextUtils.isEmpty(occurrenceNumberEdit.getText())) {
            occurrenceNumberEdit.setError(getString(R.string.required));
            result = false;
        }

        if (TextUtils.isEmpty(phoneEdit.getText())) {
            phoneEdit.setError(getString(R.string.required));
            result = false;
        }

        if (TextUtils.isEmpty(messageEdit.getText())) {
            messageEdit.setError(getString(R.string.required));
            result = false;
        }

        if(!TextUtils.isEmpty(dateEdit.getText()) && !TextUtils.isEmpty(endDateEdit.getText())) {
            // Text in the end field means the end pickers or populateViews set endCalendar. An end
            // before the start fails; an end equal to the start passes, since after is strict.
            if(startCalendar.after(endCalendar)){
                Snackbar.make(rootView, R.string.datetime_schedule_after_end_error, Snackbar.LENGTH_LONG)
                        .setAction(getString(R.string.app_name), null).show();
                result = false;
            }
        }
        return result;
    }

    /**
     * Rebuilds the readable summary from the field texts and calendars. It is called after each
     * time pick, occurrence change and key in the two count fields.
     */
    final void updatePreview(){
        //We update the preview
        StringBuilder previewBuilder = new StringBuilder(getString(R.string.text_schedule_preview_1));
        previewBuilder.append(" ");
        // An empty date field leaves the date out, since startCalendar may still be null.
        if(!TextUtils.isEmpty(dateEdit.getText())) {
            previewBuilder.append(SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.SHORT).format(startCalendar.getTime()));
            previewBuilder.append(" ");
        }
        // A one-time schedule gets only the once phrase, and the repeat parts are skipped.
        if(isOnceOccurrence()){
            previewBuilder.append(getString(R.string.text_schedule_preview_once));
        }else {
            // For example, count 2 with no end date and no end count gives preview_1, the start,
            // preview_2, "2", the selected type name, then preview_3 and the forever text.
            if (!TextUtils.isEmpty(occurrenceNumberEdit.getText())) {
                previewBuilder.append(getString(R.string.text_schedule_preview_2));
                previewBuilder.append(" ");
                previewBuilder.append(occurrenceNumberEdit.getText());
                previewBuilder.append(" ");
                // The names array is indexed by spinner position, so it needs at least as many
                // entries as the spinner's array.
                String[] occurrenciesNames = getResources().getStringArray(R.array.occurrencies_type_names);
                previewBuilder.append(occurrenciesNames[occurrenceTypeSpinner.getSelectedItemPosition()]);
                previewBuilder.append(" ");
            }

            // The end-date and end-count parts are independent; the listeners clear one field when
            // the other is set, so normally only one appears.
            if (!TextUtils.isEmpty(endDateEdit.getText())) {
                previewBuilder.append(getString(R.string.text_schedule_preview_3));
                previewBuilder.append(" ");
                previewBuilder.append(SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.SHORT).format(endCalendar.getTime()));
            }

            if (!TextUtils.isEmpty(endNumberEdit.getText())) {
                previewBuilder.append(getString(R.string.text_schedule_preview_3));
                previewBuilder.append(" ");
                previewBuilder.append(endNumberEdit.getText());
                previewBuilder.append(" ");
                previewBuilder.append(getString(R.string.text_schedule_preview_4));
            }

            // With neither end set, the schedule runs with no end.
            if (TextUtils.isEmpty(endDateEdit.getText()) && TextUtils.isEmpty(endNumberEdit.getText())) {
                previewBuilder.append(getString(R.string.text_schedule_preview_3));
                previewBuilder.append(" ");
                previewBuilder.append(getString(R.string.text_schedule_preview_forever));
            }
        }

        previewText.setText(previewBuilder.toString());
    }

    /**
     * Reads an optional item_id argument, parses it as an int and loads that schedule, then titles
     * the collapsing toolbar with its name or the new-definition string. Arguments must be set;
     * without the key, schedule stays null and the title is untouched.
     */
    private void loadScheduleArgs(){
        if (getArguments().containsKey("item_id")) {
            String itemId = getArguments().getString("item_id");
            if(itemId!=null) {
                schedule = getScheduleDao().findById(Integer.valueOf(itemId));
            }
            Activity activity = this.getActivity();
            // The toolbar is looked up in the host activity and may be absent, hence the null
            // check.
            CollapsingToolbarLayout appBarLayout = (CollapsingToolbarLayout) activity.findViewById(R.id.schedule_toolbar_layout);
            if (appBarLayout != null) {
                appBarLayout.setTitle(schedule != null? schedule.getName() : context.getString(R.string.new_schedule_definition));
            }
        }
    }

    /**
     * Sets the spinner adapter and, for a schedule that has an id, fills every field and both
     * calendars from it. In either case it ends by applying the one-time or repeating field
     * states.
     */
    private void populateViews(){
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.context,
                R.array.occurrencies_type, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        occurrenceTypeSpinner.setAdapter(adapter);

        // A schedule without an id counts as new and leaves the form empty.
        if (schedule != null && schedule.getScheduleId() != null) {
            startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(schedule.getDateScheduled());
            startCalendar.set(Calendar.SECOND, 0);
            dateEdit.setText(SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.SHORT).format(startCalendar.getTime()));
            // An end date of 0 means none, so endCalendar stays null.
            if(schedule.getDateEndSchedule()!=0) {
                endCalendar = Calendar.getInstance();
                endCalendar.setTimeInMillis(schedule.getDateEndSchedule());
                endCalendar.set(Calendar.SECOND, 0);
                endDateEdit.setText(SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.SHORT).format(endCalendar.getTime()));
            }

            nameEdit.setText(schedule.getName());
            phoneEdit.setText(schedule.getMessage());
            messageEdit.setText(schedule.getPhonesTo());
            occurrenceTypeSpinner.setSelection(schedule.getOccurrence());
            // Null and 0 counts both leave the field empty.
            if(schedule.getOccurrenceNumber()!=null && schedule.getOccurrenceNumber()!=0) {
                occurrenceNumberEdit.setText(String.valueOf(schedule.getOccurrenceNumber()));
            }
            if(schedule.getOccurrenceEndSchedule()!=null && schedule.getOccurrenceEndSchedule()!=0) {
                endNumberEdit.setText(String.valueOf(schedule.getOccurrenceEndSchedule()));
            }
            // The stored preview is shown instead of being rebuilt.
            previewText.setText(schedule.getPreview());
        }

        updateFieldStates();
    }

    /**
     * Enables the repeat-only fields (count, end date, end button, end count) for repeating
     * schedules and disables them for a one-time one. In the one-time case it also empties them
     * and drops endCalendar, so validation and saving see no end.
     */
    final void updateFieldStates(){
        boolean isOnce = isOnceOccurrence();
        occurrenceNumberEdit.setEnabled(!isOnce);
        endDateEdit.setEnabled(!isOnce);
        pickEndDateButton.setEnabled(!isOnce);
        pickEndDateButton.setClickable(!isOnce);
        // The button switches to the disabled calendar drawable to match its state.
        pickEndDateButton.setBackgroundResource(isOnce ? R.drawable.ic_calendar_disable : R.drawable.ic_calendar);
        endNumberEdit.setEnabled(!isOnce);

        if(isOnce){
            occurrenceNumberEdit.setText("");
            endDateEdit.setText("");
            endCalendar = null;
            endNumberEdit.setText("");
        }
    }

    /**
     * Returns false before findViews has found the spinner, so early calls treat the schedule as
     * repeating. Otherwise it compares the spinner position with Occurrence.ONCE's value.
     */
    private boolean isOnceOccurrence(){
        return occurrenceTypeSpinner!=null &&
                occurrenceTypeSpinner.getSelectedItemPosition() == Occurrence.ONCE.getValue();
    }

    /**
     * Hides the soft keyboard for this fragment's window; getView() and getActivity() must both be
     * non-null.
     */
    final void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(getView().getWindowToken(),
                0);
    }


    /**
     * Creates the repository on first use with context, so it must not run before onCreate has
     * captured it.
     */
    private MessageRepository getScheduleDao(){
        if(scheduleDao==null){
            scheduleDao = new MessageRepository(context);
        }
        return scheduleDao;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.schedule_fragment_item_detail, container, false);

        // findViews must come first because the other two steps use the view fields. Listeners are
        // bound before populateViews fills the form.
        findViews(rootView);
        bindListeners();
        populateViews();

        return rootView;
    }

    private void bindListeners(){
        occurrenceTypeSpinner.setOnItemSelectedListener(this.occurrenceSelectedListener);
        pickDateButton.setOnClickListener(this.startDatePickerListener);
        pickEndDateButton.setOnClickListener(this.endDatePickerListener);
        endNumberEdit.setOnKeyListener(this.endNumberKeyListener);
        occurrenceNumberEdit.setOnKeyListener(this.occurrenceKeyListener);
        pickContactButton.setOnClickListener(this.pickContactListener);
        saveButton.setOnClickListener(this.saveListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 with RESULT_OK is handled; any other result, such as a cancelled
        // pick, leaves the phone field unchanged.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            loadContact(data);
            String destinationPhone = phoneEdit.getText().toString();
            // A comma is inserted only when the field has text that does not already end with one.
            // Field "555" plus contact "(555) 123" gives "555,555123,"; an empty field gives
            // "555123,".
            String prefix = !destinationPhone.endsWith(",")  && destinationPhone.length() != 0 ? "," : "";
            destinationPhone += prefix + selectedContact.getText().replaceAll("\\D", "")+",";
            phoneEdit.setText(destinationPhone);
        }
    }

    /**
     * Queries the picked Uri and copies the id, display name and number into a fresh SmsInfo. With
     * several rows the last one wins.
     */
    private void loadContact(Intent data){
        selectedContact = new SmsInfo();
        Uri uri = data.getData();

        // get the contact from the Uri
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // The contact id is parsed to int and stored as the number; the name goes to setPrefix
            // and the phone to setText.
            selectedContact.setNumber(Integer.valueOf(id));
            String name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phone = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
            selectedContact.setPrefix(name);
            selectedContact.setText(phone);
        }
        // Closed after the loop, once every row has been read.
        cursor.close();
    }

    /**
     * Looks up each form view in the inflated root; only the save button comes from the activity.
     */
    private void findViews(View rootView){
        nameEdit = (EditText) rootView.findViewById(R.id.scheduleName);
        dateEdit = (EditText) rootView.findViewById(R.id.dateScheduled);
        pickDateButton = (Button) rootView.findViewById(R.id.pickDateSchedule);
        occurrenceTypeSpinner  = (Spinner) rootView.findViewById(R.id.occurrenceType);
        occurrenceNumberEdit = (EditText) rootView.findViewById(R.id.occurrenceNumber);
        endDateEdit = (EditText) rootView.findViewById(R.id.scheduleEndDate);
        pickEndDateButton = (Button) rootView.findViewById(R.id.pickDateEndSchedule);
        endNumberEdit = (EditText) rootView.findViewById(R.id.occurrenceEndNumber);
        previewText = (TextView) rootView.findViewById(R.id.schedulePreview);
        phoneEdit = (EditText) rootView.findViewById(R.id.schedulePhoneTo);
        pickContactButton = (Button) rootView.findViewById(R.id.schedulePickContactTo);
        messageEdit = (EditText) rootView.findViewById(R.id.textScheduleMessage);
        saveButton = (FloatingActionButton) getActivity().findViewById(R.id.saveSchedule);
    }

    /**
     * An edit first cancels the previous alarm and rotates the identifier; both paths then
     * register the alarm for the saved start.
     */
    void finishSave(Boolean isEdit){
        if(isEdit){
            resetSchedule();
        }
        scheduleAlarm();
    }
}
