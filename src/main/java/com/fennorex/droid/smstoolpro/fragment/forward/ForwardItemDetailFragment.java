/*
 * Edit screen for a single forward filter, used both to create a new filter and to change an
 * existing one. onCreate loads the filter named by the item_id argument, and onCreateView finds
 * the views, binds listeners and fills the form from that filter. Helper listener classes read and
 * drive the package-private view fields to switch between the phone and word pattern inputs.
 * Saving goes through validateInputs, fillFilterFromForm and saveFilter. Contact picks come back
 * through onActivityResult, which appends their digits to a comma-separated number list.
 */
package com.fennorex.droid.smstoolpro.fragment.forward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fennorex.droid.smstoolpro.R;
import com.fennorex.droid.smstoolpro.c.BoolFlag;
import com.fennorex.droid.smstoolpro.c.ForwardFilter;
import com.fennorex.droid.smstoolpro.c.PatternType;
import com.fennorex.droid.smstoolpro.c.SmsInfo;
import com.fennorex.droid.smstoolpro.database.FilterStore;

/**
 * A fragment representing a single forward filter detail screen.
 */
public class ForwardItemDetailFragment extends Fragment {

    /**
     * Filter being edited; it is null while a new filter is being created, until
     * fillFilterFromForm builds it.
     */
    ForwardFilter filter;
    private EditText nameInput;
    RadioGroup patternTypeGroup;
    private RadioButton wordRadio;
    private RadioButton phoneRadio;
    TextView hintText;
    EditText wordPatternInput;
    EditText phonePatternInput;
    EditText phoneToInput;
    Button pickContactButton;
    Button pickContactToButton;
    private Button deleteButton;
    private FloatingActionButton saveButton;

    /**
     * Holds the result of the last readPickedContact call; its text carries the picked phone
     * number.
     */
    private SmsInfo pickedContact;
    private FilterStore filterStore;
    /**
     * Set from the hosting activity in onCreate; getFilterStore and readPickedContact depend on
     * it.
     */
    private Context context;

    private RadioGroup.OnCheckedChangeListener patternTypeListener =
            new PatternTypeChangeListener(this);
    private View.OnClickListener pickContactListener = new PickContactClickListener(this);
    private View.OnClickListener pickContactToListener = new PickContactToClickListener(this);

    /**
     * Only an existing filter changes the form; for a new one the layout's defaults stay. The
     * phone or word branch shows the matching pattern input and contact picker, mirroring what
     * PatternTypeChangeListener does on a radio change.
     */
    private void populateViews() {
        if (filter != null) {
            hintText.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            phoneToInput.setVisibility(View.VISIBLE);
            pickContactToButton.setVisibility(View.VISIBLE);
            nameInput.setText(filter.getName());
            if (filter.getPatternType().intValue() == PatternType.PHONE.getValue()) {
                try {
                    phoneRadio.setChecked(true);
                    wordRadio.setChecked(false);
                } catch (Exception e) {
                    //ignore
                }
                phonePatternInput.setVisibility(View.VISIBLE);
                pickContactButton.setVisibility(View.VISIBLE);
                wordPatternInput.setVisibility(View.GONE);
                hintText.setText(getString(R.string.phone_pattern_filter));
                phonePatternInput.setText(filter.getPhonesFrom());
            } else if (filter.getPatternType().intValue() == PatternType.WORD.getValue()) {

                try {
                    wordRadio.setChecked(true);
                    phoneRadio.setChecked(false);
                } catch (Exception e) {
                    //ignore
                }
                wordPatternInput.setVisibility(View.VISIBLE);
                pickContactButton.setVisibility(View.GONE);
                phonePatternInput.setVisibility(View.GONE);
                hintText.setText(getString(R.string.word_pattern_filter));
                wordPatternInput.setText(filter.getWordFromPattern());
            }
            // The destination numbers are filled in for both pattern types.
            phoneToInput.setText(filter.getPhonesTo());
        }
    }

    /**
     * Checks every rule instead of returning at the first failure, so each empty field gets its
     * error at once. It returns true only when no rule failed.
     */
    final boolean validateInputs() {
        boolean result = true;
        if (TextUtils.isEmpty(nameInput.getText())) {
            nameInput.setError(getString(R.string.required));
            result = false;
        }

        int patternType = patternTypeGroup.getCheckedRadioButtonId();
        if (patternType == R.id.radioPhone && TextUtils.isEmpty(phonePatternInput.getText())) {
            phonePatternInput.setError(getString(R.string.required));
            result = false;
        } else if (patternType == R.id.radioWord && TextUtils.isEmpty(wordPatternInput.getText())) {
            wordPatternInput.setError(getString(R.string.required));
            result = false;
        } else if (patternType == View.NO_ID) {
            wordRadio.setError(getString(R.string.required));
            result = false;
        }

        if (TextUtils.isEmpty(phoneToInput.getText())) {
            phoneToInput.setError(getString(R.string.required));
            result = false;
        }
        return result;
    }

    /**
     * Copies the form into filter, creating it on first save; a new filter is active and notifies.
     * Only the pattern of the chosen type is kept.
     */
    final void fillFilterFromForm() {
        if (filter == null) {
            filter = new ForwardFilter();
            filter.setActive(BoolFlag.TRUE.getValue());
            filter.setNotification(BoolFlag.TRUE.getValue());
        }
        // With no radio checked, isPhone is false and the filter is saved as a word pattern.
        boolean isPhone = patternTypeGroup.getCheckedRadioButtonId() == R.id.radioPhone;
        filter.setName(nameInput.getText().toString());
        filter.setPatternType(isPhone ? PatternType.PHONE.getValue() : PatternType.WORD.getValue());
        filter.setPhonesFrom(isPhone ? phonePatternInput.getText().toString() : null);
        filter.setWordFromPattern(isPhone ? null : wordPatternInput.getText().toString());
        filter.setPhonesTo(phoneToInput.getText().toString());
    }

    /**
     * Updates the filter being edited, or inserts a new one.
     */
    final void saveFilter() {
        // Requires filter to be non-null, for example after fillFilterFromForm has run. A filter
        // without an id has not been stored yet and is inserted.
        if (filter.getId() != null) {
            getFilterStore().update(filter);
        } else {
            getFilterStore().insert(filter);
        }
    }

    /**
     * Created lazily with the context taken in onCreate, so the store must not be requested before
     * onCreate has run.
     */
    final FilterStore getFilterStore() {
        if (filterStore == null)
            filterStore = new FilterStore(this.context);
        return filterStore;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ForwardItemDetailFragment() {
    }

    /**
     * Needs an attached activity and a created view, because it uses the view's window token.
     */
    final void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * Must run after findViews, since every listener is attached to a view found there.
     */
    private void bindListeners() {

        patternTypeGroup.setOnCheckedChangeListener(patternTypeListener);
        pickContactButton.setOnClickListener(pickContactListener);
        pickContactToButton.setOnClickListener(pickContactToListener);
        // Radio clicks also check the group explicitly through PatternTypeClickListener; the
        // group's change listener fires when the selection actually changes.
        phoneRadio.setOnClickListener(radioClickListener);
        wordRadio.setOnClickListener(radioClickListener);
        deleteButton.setOnClickListener(deleteListener);
        saveButton.setOnClickListener(saveListener);
    }

    private View.OnClickListener deleteListener = new DeleteClickListener(this);

    private View.OnClickListener saveListener = new SaveFilterClickListener(this);

    private View.OnClickListener radioClickListener = new PatternTypeClickListener(this);

    /**
     * Queries the returned contact URI and copies the contact id, display name and phone number
     * into a new SmsInfo. When the cursor has several rows, the last row wins. The id is parsed
     * with Integer.valueOf, and getColumnIndexOrThrow throws if a column is missing from the
     * result.
     */
    private void readPickedContact(Intent data) {
        pickedContact = new SmsInfo();
        Uri uri = data.getData();
        Cursor cursorID = context.getContentResolver().query(uri,
                null, null, null, null);

        while (cursorID.moveToNext()) {
            String contactID = cursorID.getString(cursorID.getColumnIndex(ContactsContract.Contacts._ID));
            pickedContact.setNumber(Integer.valueOf(contactID));
            String name = cursorID.getString(cursorID.getColumnIndexOrThrow(
                    ContactsContract.Contacts.DISPLAY_NAME));
            String phoneNumber = cursorID.getString(cursorID.getColumnIndexOrThrow(
                    ContactsContract.CommonDataKinds.Phone.NUMBER));
            pickedContact.setPrefix(name);
            pickedContact.setText(phoneNumber);
        }
        cursorID.close();
    }

    /**
     * All form views come from the inflated root view, because the fragment's own view is not yet
     * set during onCreateView.
     */
    private void findViews(View rootView) {
        nameInput = (EditText) rootView.findViewById(R.id.name);
        patternTypeGroup = (RadioGroup) rootView.findViewById(R.id.radioPatternType);
        phoneRadio = (RadioButton) rootView.findViewById(R.id.radioPhone);
        wordRadio = (RadioButton) rootView.findViewById(R.id.radioWord);
        hintText = (TextView) rootView.findViewById(R.id.hintHowTo);
        phonePatternInput = (EditText) rootView.findViewById(R.id.phonePattern);
        phoneToInput = (EditText) rootView.findViewById(R.id.phoneTo);
        wordPatternInput = (EditText) rootView.findViewById(R.id.wordPattern);
        pickContactButton = (Button) rootView.findViewById(R.id.pickContact);
        pickContactToButton = (Button) rootView.findViewById(R.id.pickContactTo);
        deleteButton = (Button) rootView.findViewById(R.id.deleteButton);
        // The save button lives in the hosting activity's layout, so it is looked up there rather
        // than in rootView.
        saveButton = (FloatingActionButton) getActivity().findViewById(R.id.saveForward);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Order matters: views are found before listeners are bound and before populateViews
        // writes into them.
        View rootView = inflater.inflate(R.layout.forward_fragment_item_detail, container, false);

        findViews(rootView);
        bindListeners();
        populateViews();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 appends the picked number to the source pattern, 3 to the destination list.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                readPickedContact(data);
                String origin = phonePatternInput.getText().toString();
                // A separator comma is added only when the text is non-empty and does not already
                // end with one. For example, the text 123 and a picked number +44 20 7946 give
                // 123,44207946, because non-digits are stripped from the picked number.
                if (!origin.endsWith(",") && origin.length() != 0) {
                    origin += ",";
                }
                origin += pickedContact.getText().replaceAll("\\D", "") + ",";
                phonePatternInput.setText(origin);
            }
        } else if (requestCode == 3) {

            if (resultCode == Activity.RESULT_OK) {
                readPickedContact(data);
                // Applies the same appending to the destination list.
                String origin = phoneToInput.getText().toString();
                if (!origin.endsWith(",") && origin.length() != 0) {
                    origin += ",";
                }
                origin += pickedContact.getText().replaceAll("\\D", "") + ",";
                phoneToInput.setText(origin);
            }

        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is kept for the store and contact lookups made later from listeners.
        if (getActivity() != null)
            context = getActivity();
        // Requires an arguments bundle. Without the item_id key, neither the filter nor the
        // toolbar title is set.
        if (getArguments().containsKey("item_id")) {
            String item_id = getArguments().getString("item_id");
            // The id arrives as a string and is parsed with Integer.valueOf, so a non-numeric
            // value throws.
            if (item_id != null)
                filter = getFilterStore().getFilter(Integer.valueOf(item_id));

            CollapsingToolbarLayout appBarLayout = (CollapsingToolbarLayout) getActivity().findViewById(R.id.toolbar_layout);
            if (appBarLayout != null) {
                // Shows the stored filter's name, or a new-definition title when no filter was
                // found.
                appBarLayout.setTitle((filter != null) ? filter.getName() : context.getString(R.string.new_forward_definition));
            }
        }
    }
}
