package com.renberia.notestodolist.AdapterUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renberia.notestodolist.ActivityUtil.ReminderDetailActivity;
import com.renberia.notestodolist.ArrayUtil.ToDoList;
import com.renberia.notestodolist.R;

import java.util.ArrayList;
import java.util.List;

public class ToDoListAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, so edits made in rows
     * change the caller's items in place.
     */
    ArrayList<ToDoList> toDoListArray = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
    private SpeechRecognizer mSpeechRecognizer;
    private Intent mSpeechRecognizerIntent;
    /**
     * Set to the row whose mic was tapped last. onResults writes its text and tint through them.
     */
    public static EditText mEdittext;
    public static ImageView mImageView;
    /**
     * True from onReadyForSpeech until onEndOfSpeech or onError; being static, it is shared by
     * every adapter instance.
     */
    public static boolean IsSttActive;

    public ToDoListAdapter(Context context, ArrayList<ToDoList> toDoListArray) {
        this.toDoListArray = toDoListArray;
        this.context = context;
    }

    @Override
    public int getCount() {
        return toDoListArray.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemId(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ToDoViewHolder toDoViewHolder;

        // A null view means there is no row to recycle, so one is inflated and its holder is kept
        // in the tag, letting later calls skip the findViewById lookups.
        if (view == null) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.to_do_list_item_layout, null);
            toDoViewHolder = new ToDoViewHolder(view);
            view.setTag(toDoViewHolder);
        } else {
            toDoViewHolder = (ToDoViewHolder) view.getTag();

        }


        // The tag is rewritten on every bind so the text watcher reads the position the row shows
        // now, not the one it was first created for.
        toDoViewHolder.edit_list.setTag(position);
        toDoViewHolder.edit_list.setFocusable(true);
        // Enabled state, text and the gap are set only when hosted by ReminderDetailActivity; in
        // any other host the row keeps whatever it already shows.
        if (context instanceof ReminderDetailActivity) {

            if (toDoListArray.get(position).isEditable()) {
                toDoViewHolder.edit_list.setEnabled(true);
            } else {
                toDoViewHolder.edit_list.setEnabled(false);
            }
            toDoViewHolder.edit_list.setText(toDoListArray.get(position).getDescription());
            if (getCount() > 1) {
                toDoViewHolder.layout_gap.setVisibility(View.VISIBLE);
            }
        }

        // An icon value of 0 shows the bullet; any other value hides it with GONE, so it takes no
        // space in the row.
        if (toDoListArray.get(position).getIcon() == 0) {
            toDoViewHolder.img_bullet.setVisibility(View.VISIBLE);
        } else {
            toDoViewHolder.img_bullet.setVisibility(View.GONE);
        }

        toDoViewHolder.edit_list.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The position is read from the tag when the text changes, so a recycled row
                // writes into the item it currently shows.
                int positon = (Integer) toDoViewHolder.edit_list.getTag();
                toDoListArray.get(positon).setDescription(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        toDoViewHolder.iv_voice_todolist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onResults runs later and has no reference to a row, so the tapped row's views
                // are saved here for it to write into.
                mEdittext = toDoViewHolder.edit_list;
                mImageView = toDoViewHolder.iv_voice_todolist;

                // A new recognizer is created on each tap, after the one of the earlier tap is
                // destroyed, and its callbacks go to SpeechRecognitionListener.
                if (mSpeechRecognizer != null) {
                    mSpeechRecognizer.destroy();
                }
                mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
                mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // Asks the recognizer for English.
                mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en");
                // Silence and minimum input lengths in milliseconds
                mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 3000);
                mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 3000);
                mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 3000);
                mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName());

                mSpeechRecognizer.setRecognitionListener(new SpeechRecognitionListener());
                mSpeechRecognizer.startListening(mSpeechRecognizerIntent);


            }
        });

        return view;
    }


    protected class SpeechRecognitionListener implements RecognitionListener {

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onReadyForSpeech(Bundle bundle) {
            try {
                IsSttActive = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onRmsChanged(float rmsdB) {

        }

        @Override
        public void onBufferReceived(byte[] buffer) {

        }

        @Override
        public void onEndOfSpeech() {
            try {

                IsSttActive = false;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        public void onError(int error) {

            try {
                IsSttActive = false;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.O)
        public void onResults(Bundle bundle) {
            try {
                List<String> results = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                // Only the first candidate is used; if the bundle has no result list or the list
                // is empty, the exception is caught and the row is left unchanged.
                String resultStt = results.get(0);

                mEdittext.setText(resultStt);

                mEdittext.requestFocus();
                // Tints the mic icon with colorPrimary once a result has been written.
                mImageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        @Override
        public void onPartialResults(Bundle bundle) {

        }

        @Override
        public void onEvent(int i, Bundle bundle) {

        }


    }

    private class ToDoViewHolder {
        EditText edit_list;
        ImageView img_bullet;
        LinearLayout layout_gap;
        ImageView iv_voice_todolist;

        /**
         * Looks up the four child views once per inflated row, so rebinding a recycled row needs
         * no further lookups.
         */
        public ToDoViewHolder(View view) {
            edit_list = (EditText) view.findViewById(R.id.edit_to_do);
            img_bullet = (ImageView) view.findViewById(R.id.img_bullet);
            layout_gap = (LinearLayout) view.findViewById(R.id.layout_gap);
            iv_voice_todolist = (ImageView) view.findViewById(R.id.iv_voice_todolist);
        }
    }
}
