/*
 * A screen for writing a reminder: a title, a tagline, an objective, a list type, and either
 * free-text notes or a to-do list, with an optional date and time and an optional start and
 * destination place. Spinner picks go through onItemSelected into onSelectionOfItem, which stores
 * the chosen types and switches between the notes field and the list view. Text can be dictated
 * through one SpeechRecognizer, whose results Constant.VOICE_BUTTON_POSITION routes to a field, or
 * scanned in from ScanNumActivity. Notes dictation is kept going by a runnable that reposts
 * itself. A save starts from the submit button or from the dialog shown after text-to-speech reads
 * the fields aloud; either way checksOnInputData runs first and getReminderData is then inserted
 * through Management.
 */
package com.renberia.notestodolist.ActivityUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.renberia.notestodolist.AdapterUtil.SpinnerObjectiveItemLayoutAdapter;
import com.renberia.notestodolist.AdapterUtil.ToDoListAdapter;
import com.renberia.notestodolist.ArrayUtil.ObjectiveItem;
import com.renberia.notestodolist.ArrayUtil.ToDoList;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.EditTextUtil.UbuntuMediumEditText;
import com.renberia.notestodolist.EditTextUtil.UbuntuRegularEditText;
import com.renberia.notestodolist.InterfaceUtil.DateAndTime;
import com.renberia.notestodolist.InterfaceUtil.DistanceAndDuration;
import com.renberia.notestodolist.ManagementUtil.Management;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.TextviewUtil.UbuntuRegularTextview;
import com.renberia.notestodolist.UtilityUtil.Utility;
import com.renberia.notestodolist.ads.AdIntegration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

/**
 * The activity is its own click, spinner and checkbox listener, so each handler compares the
 * source view or adapter with the stored fields to decide what to do. The DistanceAndDuration and
 * DateAndTime callbacks hand back the route estimate and the picked date and time through
 * onSuccess, onGetDate and onGetTime.
 */
public class AddRemindersActivity extends AdIntegration implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, DistanceAndDuration, DateAndTime {
    private ImageView img_add, img_back, iv_voice_notes, iv_voice_title,iv_reminder_scanner, iv_voice_tagline;
    private Spinner spinnerReminderType, spinnerListType, spinnerObjective;
    private ArrayList<ToDoList> toDoListArray = new ArrayList<>();
    private ListView todoListview;
    /**
     * Shared between the recognition listener and the restart runnables. It is true from
     * onReadyForSpeech until end of speech or an error, and a runnable restarts listening only
     * while it is false.
     */
    boolean IsSttActive;
    private UbuntuRegularEditText txtTagline;
    private UbuntuMediumEditText txtTitle;
    private EditText txt_description;
    private ToDoListAdapter toDoListAdapter;
    private ArrayList<ObjectiveItem> objectiveItem = new ArrayList<>();
    private ArrayList<ObjectiveItem> reminderItem = new ArrayList<>();
    private ArrayList<ObjectiveItem> todoItem = new ArrayList<>();
    private SpinnerObjectiveItemLayoutAdapter reminderAdapter, listAdapter, objectiveAdapter;
    /**
     * Both stay null until the user picks a real entry in their spinner. checksOnInputData rejects
     * the save while either is empty.
     */
    private String listType = null, objectiveType = null;
    /**
     * Starts as REMINDER, so until another type is chosen checksOnInputData requires a date and
     * time.
     */
    protected String reminderType = Constant.REMINDER_TYPE.REMINDER;
    private LinearLayout layoutDateTime, layoutLocation;
    private UbuntuRegularTextview txtSelectDate, txtSelectTime, txtCurrentLocation, txtDestinationLocation, txtMiles, txtDuration;
    private AppCompatCheckBox checkboxLocation;
    private Management management;
    /**
     * Static, so its value outlives one screen; onDestroy clears it so the next screen starts with
     * notes dictation off. onResults checks it before appending notes text.
     */
    public static boolean isNotesVoiceEnable;
    private SpeechRecognizer mSpeechRecognizer;
    private Intent mSpeechRecognizerIntent;
    private Place place;
    /**
     * Both stay null until the matching place picker result arrives. The distance request is sent
     * only once both are set.
     */
    private LatLng sourceLocation = null, destinationLocation = null;
    private String placeName;
    TextToSpeech mTextToSpeech;
    /**
     * Holds the last text handed to text-to-speech; each confirmation method overwrites it before
     * speaking.
     */
    public static String outputTodoListString;
    String mostRecentUtteranceID;
    LinearLayout layout_banner;

    /**
     * Static flag set when the scanner is opened from this screen, alongside clearing
     * AddNotesActivity.isNotes.
     */
    public static boolean isReminder = false;

    private Button btn_submit, btn_listen, btn_skip;
    private double latitude, longitude;
    /**
     * Created while the activity is built on the main thread, so its runnables run there too and
     * may touch views and the recognizer.
     */
    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_reminders);
        layout_banner = findViewById(R.id.layout_banner);
        // Hands the banner container to the ad base class before the rest of the views are wired.
        super.showAdd(this,layout_banner);
        initUI();
    }


    private void initUI() {
        // The shared Management instance is used both to insert the reminder and to look up
        // reminders for LoadMore.
        management = Utility.getManagement();
        img_add = findViewById(R.id.img_add);
        img_back = findViewById(R.id.img_back);
        txt_description = findViewById(R.id.txt_description);
        iv_voice_notes = findViewById(R.id.iv_voice_notes);
        iv_reminder_scanner = findViewById(R.id.iv_reminder_scanner);
        iv_voice_title = findViewById(R.id.iv_voice_title);
        iv_voice_tagline = findViewById(R.id.iv_voice_tagline);

        iv_voice_notes.setOnClickListener(this);
        iv_voice_title.setOnClickListener(this);
        iv_voice_tagline.setOnClickListener(this);
        todoListview = findViewById(R.id.listview_to_do);
        toDoListAdapter = new ToDoListAdapter(AddRemindersActivity.this, toDoListArray);
        todoListview.setAdapter(toDoListAdapter);
        // The list sits inside a scrolling parent. While a finger is down the parent is told not
        // to take the gesture, so the list scrolls by itself; lifting the finger gives scrolling
        // back to the parent.
        todoListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Handle ListView touch events.
                v.onTouchEvent(event);
                // Returning true marks every event as consumed here, after the list has already
                // handled it itself.
                return true;
            }
        });
        txtTitle = findViewById(R.id.txt_title);
        txtTagline = findViewById(R.id.txt_tagline);
        // A prompt entry goes first, so index 0 of the objective spinner never becomes an
        // objective.
        objectiveItem.add(new ObjectiveItem("Select Objective", R.drawable.target_icon));
        objectiveItem.addAll(Utility.occasionArraylist());
        spinnerObjective = findViewById(R.id.spinner_objective);
        objectiveAdapter = new SpinnerObjectiveItemLayoutAdapter(AddRemindersActivity.this, objectiveItem);
        spinnerObjective.setAdapter(objectiveAdapter);

        // This spinner holds only one entry at index 0, which onItemSelected skips, so
        // reminderType keeps its initial value unless it is set elsewhere.
        reminderItem.add(new ObjectiveItem(Constant.REMINDER_TYPE.REMINDER, R.drawable.reminder_icon));
        spinnerReminderType = findViewById(R.id.spinner_reminder_type);
        reminderAdapter = new SpinnerObjectiveItemLayoutAdapter(AddRemindersActivity.this, reminderItem);
        spinnerReminderType.setAdapter(reminderAdapter);

        // Index 0 is the prompt, 1 is SIMPLE_NOTES and 2 is TO_DO_LIST; the scanner handler relies
        // on index 1 being simple notes.
        todoItem.add(new ObjectiveItem(Constant.LIST_TYPE.SELECT_LIST, R.drawable.list_type_icon));
        todoItem.add(new ObjectiveItem(Constant.LIST_TYPE.SIMPLE_NOTES, R.drawable.simple_note_icon));
        todoItem.add(new ObjectiveItem(Constant.LIST_TYPE.TO_DO_LIST, R.drawable.to_do_list_icon));
        spinnerListType = findViewById(R.id.spinner_note_type);
        listAdapter = new SpinnerObjectiveItemLayoutAdapter(AddRemindersActivity.this, todoItem);
        spinnerListType.setAdapter(listAdapter);

        layoutDateTime = findViewById(R.id.layout_date_time);
        layoutLocation = findViewById(R.id.layout_location);
        txtSelectDate = findViewById(R.id.txt_select_date);
        txtSelectTime = findViewById(R.id.txt_select_time);
        checkboxLocation = findViewById(R.id.checkbox_location);
        txtCurrentLocation = findViewById(R.id.txt_current_location);
        txtDestinationLocation = findViewById(R.id.txt_destination_location);
        txtMiles = findViewById(R.id.txt_miles);
        txtDuration = findViewById(R.id.txt_duration);
        btn_submit = findViewById(R.id.btn_submit);
        btn_listen = findViewById(R.id.btn_listen);
        btn_skip = findViewById(R.id.btn_skip);

        btn_listen.setOnClickListener(this);
        btn_skip.setOnClickListener(this);

        // All three spinners share onItemSelected, which tells them apart by comparing the adapter
        // view.
        spinnerListType.setOnItemSelectedListener(this);
        spinnerObjective.setOnItemSelectedListener(this);
        spinnerReminderType.setOnItemSelectedListener(this);
        img_add.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        checkboxLocation.setOnCheckedChangeListener(this);
        txtCurrentLocation.setOnClickListener(this);
        txtDestinationLocation.setOnClickListener(this);
        txtSelectDate.setOnClickListener(this);
        txtSelectTime.setOnClickListener(this);
        img_back.setOnClickListener(this);
        iv_reminder_scanner.setOnClickListener(this);
    }

    /**
     * Only configures a fresh recognizer and its intent; startListening must follow. The silence
     * and minimum-length extras each ask the recognizer for 3000 ms. The recognizer of an earlier
     * tap is destroyed first.
     */
    private void callSpeechRecognizer() {
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.destroy();
        }
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(getApplicationContext());
        mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en");
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 3000);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 3000);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 3000);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getApplicationContext().getPackageName());
        // The listener sets IsSttActive for the restart loop and routes each result by
        // Constant.VOICE_BUTTON_POSITION.
        mSpeechRecognizer.setRecognitionListener(new SpeechRecognitionListener());
    }

    /**
     * Only readiness, end of speech, errors and final results are handled; the other callbacks are
     * left empty.
     */
    protected class SpeechRecognitionListener implements RecognitionListener {

        @Override
        public void onBeginningOfSpeech() {

        }

        @Override
        public void onBufferReceived(byte[] buffer) {

        }

        @Override
        public void onEndOfSpeech() {
            try {
                // Clearing the flag lets the next run of notesRunnable start a new listening
                // session about a second later.
                IsSttActive=false;
            }catch (Exception e){
                e.printStackTrace();
            }


        }

        @Override
        public void onError(int error) {
            try {
                // An error also ends the session. Clearing the flag means notes dictation retries
                // on the next tick instead of stopping.
                IsSttActive=false;
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onEvent(int eventType, Bundle params) {

        }

        @SuppressLint("WrongConstant")
        @Override
        public void onReadyForSpeech(Bundle params) {
            try {
                // Set once the recognizer is listening, so the one-second loop does not call
                // startListening over a running session.
                IsSttActive = true;
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onResults(Bundle results) {
        try {
            // Only the first entry of the recognition list is used. If the list is missing or
            // empty, the exception is caught below and nothing is written.
            String text = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).get(0);
            // The position is a static set by the mic handlers in onClick: 1 is the title, 2 the
            // tagline and 3 the notes.
            switch (Constant.VOICE_BUTTON_POSITION) {
                case 1:
                    txtTitle.setText(text);
                    txtTitle.setSelection(text.length());
                    txtTitle.requestFocus();

                    // Title and tagline dictation is single-shot, so after the result every mic
                    // icon goes back to the primary color to show that nothing is listening.
                    iv_voice_tagline.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                    iv_voice_title.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                    iv_voice_notes.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                    break;
                case 2:
                    txtTagline.setText(text);
                    txtTagline.requestFocus();
                    txtTagline.setSelection(text.length());
                    iv_voice_tagline.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                    iv_voice_title.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                    iv_voice_notes.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                    break;
                case 3:
                    // If notes dictation was turned off while a session was still running, its
                    // late result is dropped here.
                    if (isNotesVoiceEnable) {
                        // Notes accumulate: each result is appended after a space to the existing
                        // description, kept as plain text so typed line breaks and symbols stay;
                        // the ends are trimmed, so a first result has no leading space.
                        text = (txt_description.getText().toString() + " " + results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).get(0)).trim();
                        txt_description.setText(text);
                        txt_description.setSelection(text.length());
                        // Listening restarts at once after each notes result. The runnable only
                        // covers sessions that end without a result.
                        mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
                        txt_description.requestFocus();
                        iv_voice_tagline.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                        iv_voice_title.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }
        @Override
        public void onRmsChanged(float rmsdB) {
        }
    }
    /**
     * Notes dictation ends with the screen: its loop stops, the next screen starts with the notes
     * mic off, and the recognizer and speech engine are released.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(notesRunnable);
        isNotesVoiceEnable = false;
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.destroy();
        }
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The base call finishes the screen, and any speech still playing is then stopped.
        super.onBackPressed();
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
        }
    }

    @Override
    public void onClick(View v) {

        // Listen reads the fields aloud and then asks whether to save. Notes need title,
        // description and tagline; lists need title, tagline and a filled first item. With no
        // list type chosen it only warns when the objective is empty.
        if (v == btn_listen) {
            if (listType == Constant.LIST_TYPE.SIMPLE_NOTES) {
                if (txtTitle.getText().length() > 0 && txt_description.getText().length() > 0 && txtTagline.getText().length() > 0) {
                    listvoiceConfirmation();
                } else {
                    Toast.makeText(this, "You cannot have empty fields", Toast.LENGTH_SHORT).show();
                }
            } else if (listType == Constant.LIST_TYPE.TO_DO_LIST) {
                // The first row stands for the whole list, so a list whose first row is filled
                // passes even if later rows are blank.
                if (txtTitle.getText().length() > 0 && txtTagline.getText().length() > 0 && toDoListArray.get(0).getDescription().length() > 0) {
                    listvoiceConfirmation();
                } else {
                    Toast.makeText(this, "You cannot have empty fields", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (Utility.isEmptyString(objectiveType)) {
                    Utility.Toaster(getApplicationContext(), Constant.TOAST_MESSAGES.EMPTY_OBJECTIVE,  Toast.LENGTH_SHORT);
                }
            }

        }
        if (v == btn_skip) {
            if (mTextToSpeech != null) {
                mTextToSpeech.stop();
            }

        }
        if (v == iv_reminder_scanner)
        {   isReminder =true;
            AddNotesActivity.isNotes=false;
            // Picking index 1 (SIMPLE_NOTES) lets onItemSelected set listType and show the
            // description field that the scan result is appended to.
            spinnerListType.setSelection(1);
            onSelectionOfItem(Constant.REMINDER_TYPE.REMINDER, Constant.LIST_TYPE.SIMPLE_NOTES, objectiveType, false, false, true);
            // The result comes back through onActivityResult under SCANNER_REMINDER_REQUEST.
            startActivityForResult(new Intent(this,ScanNumActivity.class),Constant.REQUEST_CODES.SCANNER_REMINDER_REQUEST);
        }
        if (v == iv_voice_title) {

            // The recognizer is rebuilt on each tap and started right away; the result is routed
            // to the title because of position 1.
            Constant.VOICE_BUTTON_POSITION = 1;
            callSpeechRecognizer();
            mSpeechRecognizer.startListening(mSpeechRecognizerIntent);

            // The active mic is tinted with the enabled color and the other two are reset, so only
            // one field ever looks like it is listening.
            iv_voice_title.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.txt_voice_enable), PorterDuff.Mode.SRC_IN);
            iv_voice_tagline.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            iv_voice_notes.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        }
        if (v == iv_voice_tagline) {

            // Same flow as the title mic, but position 2 sends the result to the tagline.
            Constant.VOICE_BUTTON_POSITION = 2;
            callSpeechRecognizer();
            mSpeechRecognizer.startListening(mSpeechRecognizerIntent);

            iv_voice_tagline.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.txt_voice_enable), PorterDuff.Mode.SRC_IN);
            iv_voice_title.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            iv_voice_notes.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        }
        if (v == iv_voice_notes) {

            // The notes mic is a toggle: the first tap starts continuous dictation and the second
            // stops it.
            if (isNotesVoiceEnable != true) {
                Constant.VOICE_BUTTON_POSITION = 3;
                callSpeechRecognizer();
                // Listening is not started here; the runnable's first run calls startListening
                // because IsSttActive is false until the recognizer is ready.
                handler.post(notesRunnable);
                iv_voice_notes.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.txt_voice_enable), PorterDuff.Mode.SRC_IN);
                iv_voice_title.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                iv_voice_tagline.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                isNotesVoiceEnable = true;
            } else {
                // Removing the runnable stops future restarts. A session already running can still
                // deliver one result, which onResults drops because the flag is cleared next.
                handler.removeCallbacks(notesRunnable);
                isNotesVoiceEnable = false;
                iv_voice_notes.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            }
        }
        if (v == img_back) {
            finish();
        } else if (v == img_add) {
            // Appends an empty row for the user to fill in the list view.
            toDoListArray.add(new ToDoList());
            toDoListAdapter.notifyDataSetChanged();
        } else if (v == btn_submit) {
            // Speech is stopped first so a read-back in progress does not lead to the save dialog
            // after the screen has already saved.
            if (mTextToSpeech != null) {
                mTextToSpeech.stop();
            }
            // checksOnInputData returns true when something is missing; it has already toasted the
            // reason, so the empty branch just does nothing.
            if (checksOnInputData()) {

            } else {
                // Notes dictation must stop before the insert so the loop does not keep restarting
                // the recognizer on a finishing screen.
                handler.removeCallbacks(notesRunnable);
                // The screen reports RESULT_OK and closes only when the first element returned by
                // the insert is non-null; otherwise it stays open.
                if ((management.getDataFromDatabase(Constant.DATA_OPERATION.INSERT, getReminderData(), null, Constant.WORK_TYPE.DATA_ENTRY).get(0)) != null) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        } else if (v == txtCurrentLocation) {
            Toast.makeText(this, "current location", Toast.LENGTH_SHORT).show();
            // The flag picks the request code, so the result fills the start field.
            openPlacePicker(true);
        } else if (v == txtDestinationLocation) {
            openPlacePicker(false);
        } else if (v == txtSelectDate) {
            // The picked date arrives later through onGetDate, which writes it into txtSelectDate.
            Utility.showDatePicker(this, this, getSupportFragmentManager());
        } else if (v == txtSelectTime) {
            // The picked time arrives through onGetTime, which writes it into txtSelectTime.
            Utility.showTimePiker(this, getFragmentManager());
        }
    }

    /**
     * The speech engine is used only inside onInit, since it cannot speak before that. With no
     * engines installed only a toast is shown, and a failed init shows nothing. The engine of an
     * earlier press is shut down first.
     */
    private void listvoiceConfirmation() {
        // Releases the engine of an earlier Listen press before a new one is made, so two engines
        // never read at once.
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
        }

        if (listType == Constant.LIST_TYPE.SIMPLE_NOTES) {
            if (txtTitle.getText().length() > 0 && txt_description.getText().length() > 0 && txtTagline.getText().length() > 0) {
                // Engine setup runs asynchronously, and onInit uses mTextToSpeech, which the
                // assignment has set by the time the callback arrives.
                mTextToSpeech = new TextToSpeech(AddRemindersActivity.this, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        // The engine count is checked before the status; with no engines installed
                        // the status is never looked at.
                        if (mTextToSpeech.getEngines().size() == 0) {
                            Toast.makeText(AddRemindersActivity.this, "No Engines Installed", Toast.LENGTH_LONG).show();
                        } else {
                            if (status == TextToSpeech.SUCCESS) {
                                confirmationNoteDialog(txtTitle.getText().toString(), txtTagline.getText().toString(), txt_description.getText().toString());
                            }
                        }

                    }
                });
            }
        } else if (listType == Constant.LIST_TYPE.TO_DO_LIST) {
            // The size check comes first so that get(0) is only reached on a non-empty list.
            if (toDoListArray.size() > 0 && toDoListArray.get(0).getDescription().length() > 0 && txtTitle.getText().length() > 0 && txtTagline.getText().length() > 0) {
                mTextToSpeech = new TextToSpeech(AddRemindersActivity.this, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (mTextToSpeech.getEngines().size() == 0) {
                            Toast.makeText(AddRemindersActivity.this, "No Engines Installed", Toast.LENGTH_LONG).show();
                        } else {
                            if (status == TextToSpeech.SUCCESS) {
                                confirmationTodoListDialog(txtTitle.getText().toString(), txtTagline.getText().toString(), toDoListArray);
                            }

                        }

                    }
                });
            }
        }
    }

    /**
     * Keeps notes dictation running. Every 1000 ms it restarts the recognizer when IsSttActive is
     * false, which the listener sets after end of speech or an error. It reposts itself every
     * time, so it runs until removeCallbacks is called: when the notes mic is toggled off, when a
     * save goes ahead, or when the screen is destroyed.
     */
    private Runnable notesRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!IsSttActive){
                    try {
                        mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            }catch (Exception e){
                e.printStackTrace();
            }
            handler.postDelayed(notesRunnable, 1000);
        }
    };
    /**
     * Same restart loop as notesRunnable, but it reposts itself, so only removeCallbacks with this
     * runnable stops it.
     */
    private Runnable todolistRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!IsSttActive){
                    try {
                        mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            }catch (Exception e){
                e.printStackTrace();
            }
            handler.postDelayed(todolistRunnable, 1000);
        }
    };
    /**
     * Same self-reposting restart loop, keyed to its own runnable for removeCallbacks.
     */
    private Runnable titleRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!IsSttActive){
                    try {
                        mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            }catch (Exception e){
                e.printStackTrace();
            }
            handler.postDelayed(titleRunnable, 1000);
        }
    };
    /**
     * Same self-reposting restart loop, keyed to its own runnable for removeCallbacks.
     */
    private Runnable taglineRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!IsSttActive){
                    try {
                        mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            }catch (Exception e){
                e.printStackTrace();
            }
            handler.postDelayed(taglineRunnable, 1000);
        }
    };
    private void confirmationTodoListDialog(String title, String tagline, ArrayList<ToDoList> todoListArr) {
        // The spoken text starts with the title and tagline; the list items follow.
        outputTodoListString = "The title is" + title + " Tagline is " + tagline + "Description is ";
        // Starts with room for 1000 characters and grows if the items need more.
        StringBuilder stringBuilder = new StringBuilder(1000);
        stringBuilder.append(outputTodoListString);
        // Every item is followed by " and ", so three items are read as "a and b and c and ".
        for (int tempCount = 0; tempCount < todoListArr.size(); tempCount++) {
            stringBuilder.append(todoListArr.get(tempCount).getDescription() + " and ");
        }
        outputTodoListString = stringBuilder.toString();
        // Must be set before speak so that the end of this utterance opens the save dialog.
        mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                // onStart also arrives on a text-to-speech worker thread, so the toast is shown on
                // the UI thread.
                AddRemindersActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(AddRemindersActivity.this, "onstart", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onDone(String utteranceId) {
                // onDone arrives on a text-to-speech worker thread, so the dialog is built on the
                // UI thread.
                AddRemindersActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        new AlertDialog.Builder(AddRemindersActivity.this)
                                .setTitle("Save Reminder")
                                .setMessage("Do you really want to save it?")
                                .setIcon(R.mipmap.ic_launcher)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The fields are checked again when Yes is pressed, since
                                        // the user may have edited them while the text was read
                                        // aloud.
                                        if (checksOnInputData()) {

                                        } else {
                                            handler.removeCallbacks(notesRunnable);
                                            // Same save path as the submit button: stop notes
                                            // dictation, insert, and close only when the first
                                            // returned element is non-null.
                                            if ((management.getDataFromDatabase(Constant.DATA_OPERATION.INSERT, getReminderData(), null, Constant.WORK_TYPE.DATA_ENTRY).get(0)) != null) {
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        }
                                    }
                                })
                                .setNegativeButton(android.R.string.no, null).show();
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {

            }


        });

        // A remainder of a signed int, so the id ranges from -9999998 to 9999998. Any value works,
        // since it only has to be present for the progress listener to be called.
        mostRecentUtteranceID = (new Random().nextInt() % 9999999) + "";
        HashMap<String, String> map = new HashMap<>();

        // The text is spoken in the device's default locale, not the English used for recognition.
        mTextToSpeech.setLanguage(Locale.getDefault());
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, mostRecentUtteranceID);
        // QUEUE_ADD plays this after anything already queued on this engine instead of cutting it
        // off.
        mTextToSpeech.speak(outputTodoListString, TextToSpeech.QUEUE_ADD, map);
    }

    private void confirmationNoteDialog(String title, String tagline, String description) {
        // A note reads its description as one piece, where the list version reads each row in
        // turn.
        outputTodoListString = "The title is" + title + " Tagline is " + tagline + "Description is " + description;
        mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // As in the list version, the dialog must be built on the UI thread because onDone
                // runs on a worker thread.
                AddRemindersActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        new AlertDialog.Builder(AddRemindersActivity.this)
                                .setTitle("Save Reminder")
                                .setMessage("Do you really want to save it?")
                                .setIcon(R.mipmap.ic_launcher)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The same recheck and insert as the list dialog's Yes
                                        // button.
                                        if (checksOnInputData()) {

                                        } else {
                                            handler.removeCallbacks(notesRunnable);
                                            if ((management.getDataFromDatabase(Constant.DATA_OPERATION.INSERT, getReminderData(), null, Constant.WORK_TYPE.DATA_ENTRY).get(0)) != null) {
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        }
                                    }
                                })
                                .setNegativeButton(android.R.string.no, null).show();
                    }
                });
            }

            @Override
            public void onError(String s) {

            }
        });


        // Same utterance id scheme as the list version; the listener needs an id to report
        // progress.
        mostRecentUtteranceID = (new Random().nextInt() % 9999999) + "";
        HashMap<String, String> map = new HashMap<>();

        mTextToSpeech.setLanguage(Locale.getDefault());
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, mostRecentUtteranceID);
        mTextToSpeech.speak(outputTodoListString, TextToSpeech.QUEUE_ADD, map);
    }


    private boolean checksOnInputData() {
        // Every missing type gets its own toast before the method returns; three empty spinners
        // give three toasts.
        if (Utility.isEmptyString(listType) || Utility.isEmptyString(reminderType) || Utility.isEmptyString(objectiveType)) {
            if (Utility.isEmptyString(listType)) {
                Utility.Toaster(getApplicationContext(), Constant.TOAST_MESSAGES.EMPTY_LIST_TYPE,  Toast.LENGTH_SHORT);
            }
            if (Utility.isEmptyString(reminderType)) {
                Utility.Toaster(getApplicationContext(), Constant.TOAST_MESSAGES.EMPTY_REMINDER_TYPE,  Toast.LENGTH_SHORT);

            }
            if (Utility.isEmptyString(objectiveType)) {
                Utility.Toaster(getApplicationContext(), Constant.TOAST_MESSAGES.EMPTY_OBJECTIVE,  Toast.LENGTH_SHORT);
            }
            return true;
        } else {
            // Title and tagline are checked only after all three types are set, so their toasts
            // never show together with the type toasts.
            if (Utility.isEmptyString(txtTitle.getText().toString()) || Utility.isEmptyString(txtTagline.getText().toString())) {
                if (Utility.isEmptyString(txtTitle.getText().toString())) {
                    Utility.Toaster(getApplicationContext(), Constant.TOAST_MESSAGES.EMPTY_TITLE,  Toast.LENGTH_SHORT);
                }

                if (Utility.isEmptyString(txtTagline.getText().toString())) {
                    Utility.Toaster(getApplicationContext(), Constant.TOAST_MESSAGES.EMPTY_TAGLINE,  Toast.LENGTH_SHORT);
                }

                return true;
            } else {
                // The body check depends on the list type: a note needs a description, and a list
                // needs at least one row whose first description is filled.
                if (listType.equals(Constant.LIST_TYPE.SIMPLE_NOTES)) {
                    if (Utility.isEmptyString(txt_description.getText().toString())) {
                        if (Utility.isEmptyString(txt_description.getText().toString())) {
                            Utility.Toaster(getApplicationContext(), Constant.TOAST_MESSAGES.EMPTY_DESCRIPTION,  Toast.LENGTH_SHORT);
                        }
                        return true;
                    }
                } else if (listType.equals(Constant.LIST_TYPE.TO_DO_LIST)) {
                    if (toDoListArray.size() <= 0) {
                        Utility.Toaster(getApplicationContext(), Constant.TOAST_MESSAGES.EMPTY_LIST,  Toast.LENGTH_SHORT);
                        return true;
                    } else if (toDoListArray.size() > 0 && Utility.isEmptyString(toDoListArray.get(0).getDescription())) {
                        Utility.Toaster(getApplicationContext(), Constant.TOAST_MESSAGES.EMPTY_LIST_DESCRIPTION,  Toast.LENGTH_SHORT);
                        return true;
                    }
                }
            }
        }
        // A missing date or time blocks only the REMINDER type. For a STICKY_NOTE the check falls
        // through, and getReminderData fills in the current date and time.
        if (Utility.isEmptyString(txtSelectDate.getText().toString()) || Utility.isEmptyString(txtSelectTime.getText().toString())) {
            if (reminderType.equals(Constant.REMINDER_TYPE.REMINDER)) {
                if (Utility.isEmptyString(txtSelectDate.getText().toString())) {
                    Utility.Toaster(getApplicationContext(), Constant.TOAST_MESSAGES.EMPTY_DATE,  Toast.LENGTH_SHORT);
                }
                if (Utility.isEmptyString(txtSelectTime.getText().toString())) {
                    Utility.Toaster(getApplicationContext(), Constant.TOAST_MESSAGES.EMPTY_TIME,  Toast.LENGTH_SHORT);
                }
                return true;
            }

        }

        // Location fields are required only while the checkbox is ticked. The miles and duration
        // texts are filled by onSuccess, so both places must be picked and the distance lookup
        // must have answered.
        if (checkboxLocation.isChecked()) {
            if (Utility.isEmptyString(txtCurrentLocation.getText().toString()) || Utility.isEmptyString(txtDestinationLocation.getText().toString()) || Utility.isEmptyString(txtMiles.getText().toString()) || Utility.isEmptyString(txtDuration.getText().toString())) {
                if (Utility.isEmptyString(txtCurrentLocation.getText().toString())) {
                    Utility.Toaster(getApplicationContext(), Constant.TOAST_MESSAGES.EMPTY_CURRENT_LOCATION,  Toast.LENGTH_SHORT);
                }
                if (Utility.isEmptyString(txtDestinationLocation.getText().toString())) {
                    Utility.Toaster(getApplicationContext(), Constant.TOAST_MESSAGES.EMPTY_DESTINATION_LOCATION,  Toast.LENGTH_SHORT);
                }
                if (Utility.isEmptyString(txtMiles.getText().toString())) {
                    Utility.Toaster(getApplicationContext(), Constant.TOAST_MESSAGES.EMPTY_MILES,  Toast.LENGTH_SHORT);
                }
                if (Utility.isEmptyString(txtDuration.getText().toString())) {
                    Utility.Toaster(getApplicationContext(), Constant.TOAST_MESSAGES.EMPTY_DURATION,  Toast.LENGTH_SHORT);
                }

                return true;
            }
        }
        // A simple note is stored as a single-item list
        if (listType.equals(Constant.LIST_TYPE.SIMPLE_NOTES)) {
            toDoListArray.clear();
            toDoListArray.add(new ToDoList(txt_description.getText().toString()));
        }

        return false;
    }

    public ReminderData getReminderData() {
        Gson gson = new Gson();
        String reminderDate, reminderTime, reminderDestinatio, reminderMiles, reminderDuration;
        // For example, with the location box never ticked, destination, miles and duration are
        // stored as their NOT_AVAILABLE constants.
        reminderDestinatio = Utility.isEmptyString(txtDestinationLocation.getText().toString()) ? Constant.REMINDER_DATA.LOCATION_NOT_AVAILABLE : txtDestinationLocation.getText().toString();
        reminderMiles = Utility.isEmptyString(txtMiles.getText().toString()) ? Constant.REMINDER_DATA.MILES_NOT_AVAILABLE : txtMiles.getText().toString();
        reminderDuration = Utility.isEmptyString(txtDuration.getText().toString()) ? Constant.REMINDER_DATA.DURATION_NOT_AVAILABLE : txtDuration.getText().toString();
        // The current date and time are used only when the fields are empty, which
        // checksOnInputData allows only for non-REMINDER types.
        reminderDate = Utility.isEmptyString(txtSelectDate.getText().toString()) ? Utility.currentDate(true) : txtSelectDate.getText().toString();
        reminderTime = Utility.isEmptyString(txtSelectTime.getText().toString()) ? Utility.currentTime() : txtSelectTime.getText().toString();
        return new ReminderData("0", txtTitle.getText().toString(), txtTagline.getText().toString(), gson.toJson(toDoListArray), Constant.REMINDER_DATA.INCOMPLETE_STATUS, reminderType, reminderTime, objectiveType, reminderDate, listType, reminderDestinatio, reminderMiles, reminderDuration, Constant.REMINDER_DATA.NOT_FAVOURITE);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is the prompt entry in every spinner, so choosing it leaves the stored value
        // unchanged instead of clearing it.
        if (i == 0)
            return;

        if (adapterView == spinnerReminderType) {
            // Each branch stores the picked title and then calls onSelectionOfItem with only its
            // own flag set, so only that section of the form reacts.
            reminderType = reminderItem.get(i).getTitle();
            onSelectionOfItem(reminderType, listType, objectiveType, true, false, false);
        }
        if (adapterView == spinnerListType) {
            listType = todoItem.get(i).getTitle();
            onSelectionOfItem(reminderType, listType, objectiveType, false, true, false);
        }
        if (adapterView == spinnerObjective) {
            objectiveType = objectiveItem.get(i).getTitle();
            onSelectionOfItem(reminderType, listType, objectiveType, false, false, true);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void ondateSet(int year, int month, int dayOfMonth) {

    }

    @Override
    public void onSetTime(int hourOfDay, int minute) {

    }

    /**
     * Switches parts of the form for whichever selection just changed, chosen by the three flags.
     * A reminder type changes the date and time row, and a list type swaps between the notes field
     * and the list view.
     */
    public void onSelectionOfItem(String reminderType, String listType, String objectiveType, boolean isReminderTypeSelected, boolean isListTypeSelected, boolean isobjectiveTypeSelected) {
        if (!Utility.isEmptyString(reminderType) && isReminderTypeSelected) {
            if (reminderType.equals(Constant.REMINDER_TYPE.REMINDER)) {
                layoutDateTime.setVisibility(View.VISIBLE);
                // Picking REMINDER both shows the date and time row and opens
                // LoadMore, the list of reminders, on top of this screen.
                Intent intent =  new Intent(AddRemindersActivity.this,LoadMore.class);
                // The extra holds whatever the FIND_SPECIFIC_REMINDER query returns for the
                // REMINDER type.
                intent.putExtra(Constant.INTENT_KEYS.LOAD_MORE_DATA, management.getDataFromDatabase(Constant.DATA_OPERATION.FIND_SPECIFIC_REMINDER, Utility.getSpecificReminder(Constant.REMINDER_TYPE.REMINDER), null, Constant.WORK_TYPE.DATA_ENTRY));
                startActivity(intent);
            } else if (reminderType.equals(Constant.REMINDER_TYPE.STICKY_NOTE)) {
                // A sticky note hides the date and time row, and checksOnInputData does not
                // require those fields for it.
                layoutDateTime.setVisibility(View.GONE);
            }
        }
        if (!Utility.isEmptyString(listType) && isListTypeSelected) {
            if (listType.equals(Constant.LIST_TYPE.SIMPLE_NOTES)) {
                // Simple notes hide the list and its add button and show the description field and
                // its notes mic.
                img_add.setVisibility(View.GONE);
                todoListview.setVisibility(View.GONE);
                txt_description.setVisibility(View.VISIBLE);
                iv_voice_notes.setVisibility(View.VISIBLE);
            } else if (listType.equals(Constant.LIST_TYPE.TO_DO_LIST)) {
                img_add.setVisibility(View.VISIBLE);
                todoListview.setVisibility(View.VISIBLE);
                txt_description.setVisibility(View.GONE);
                iv_voice_notes.setVisibility(View.GONE);
                // A blank row is added each time TO_DO_LIST is chosen. Switching to notes and back
                // to the list leaves two blank rows, and only the first is validated.
                toDoListArray.add(new ToDoList());
                toDoListAdapter.notifyDataSetChanged();
            }
        }
        if (!Utility.isEmptyString(objectiveType)) {

        }

    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean ischeked) {
        // Only shows or hides the location section; checksOnInputData reads isChecked on its own
        // to decide whether location fields are required.
        if (compoundButton == checkboxLocation) {
            if (ischeked) {
                layoutLocation.setVisibility(View.VISIBLE);
            } else {
                layoutLocation.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the place picker. If Play services are missing or need repair, the exception is only
     * printed and no picker appears.
     */
    private void openPlacePicker(boolean isCurrent) {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        // The two request codes tell onActivityResult whether to fill the start field or the
        // destination field.
        int requestCode = isCurrent ? Constant.REQUEST_CODES.PLACE_PICKER_REQUEST_CURRENT : Constant.REQUEST_CODES.PLACE_PICKER_REQUEST_DESTINATION;
        try {
            Utility.Logger("Place Picker", String.valueOf(requestCode));
            startActivityForResult(builder.build(this), requestCode);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled or not OK are ignored, so the fields keep their earlier
        // values.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constant.REQUEST_CODES.SCANNER_REMINDER_REQUEST:
                    // This request comes from the scanner. The scanned text is appended after a space
                    // to whatever the description already holds.
                    String scanndata = data.getStringExtra(Constant.SCANNDATA_REMINDER);
                    // Unlike dictated notes this text is not trimmed, so a scan into an empty
                    // description starts with a space.
                    txt_description.setText(txt_description.getText()+" "+scanndata);
                    txt_description.invalidate();
                    break;
                case Constant.REQUEST_CODES.PLACE_PICKER_REQUEST_CURRENT:
                    // Stores the picked point as the start and shows its city name. When the
                    // destination is already known it asks for the route, whose answer comes back
                    // through onSuccess.
                    place = PlacePicker.getPlace(this, data);
                    latitude = place.getLatLng().latitude;
                    longitude = place.getLatLng().longitude;
                    sourceLocation = new LatLng(latitude, longitude);
                    placeName = Utility.getCityNameByCoordinates(this, latitude, longitude, true);
                    txtCurrentLocation.setText(placeName);
                    // Picking the start first sends no request; the request goes out once the
                    // destination is also picked, and again on each later pick of either place.
                    if (sourceLocation != null && destinationLocation != null) {
                        Utility.getDistanceAndDuration(this, sourceLocation, destinationLocation);
                    }
                    Utility.Logger("Current", "Working 1");
                    break;
                case Constant.REQUEST_CODES.PLACE_PICKER_REQUEST_DESTINATION:
                    // Mirrors the start case for the destination, sharing the latitude, longitude,
                    // place and placeName fields, which always hold the last pick.
                    place = PlacePicker.getPlace(this, data);
                    latitude = place.getLatLng().latitude;
                    longitude = place.getLatLng().longitude;
                    destinationLocation = new LatLng(latitude, longitude);
                    placeName = Utility.getCityNameByCoordinates(this, latitude, longitude, true);
                    txtDestinationLocation.setText(placeName);
                    if (sourceLocation != null && destinationLocation != null) {
                        Utility.getDistanceAndDuration(this, sourceLocation, destinationLocation);
                    }
                    Utility.Logger("Destination", "Working 1");
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String distance, String duration) {
        // Suffixes are appended to the returned strings, so a distance of "5 km" is shown as "5 km
        // Away"; checksOnInputData then finds both fields filled.
        txtDuration.setText(duration + " Drive");
        txtMiles.setText(distance + " Away");
    }

    @Override
    public void onGetDate(String date) {
        // Fills the date field that checksOnInputData checks and getReminderData stores as is.
        txtSelectDate.setText(date);
    }

    @Override
    public void onGetTime(String time) {
        // Fills the time field; it is stored as shown and not parsed here.
        txtSelectTime.setText(time);
    }

}
