/*
 * Stand-in for com.xw.repo.BubbleSeekBar (a seek bar library with a value bubble): a plain
 * android.widget.SeekBar over the whole hours 0..24 that reports its value through
 * OnProgressChangedListener. Usable from layout XML through the (Context, AttributeSet) constructor.
 */
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {

    public static final int MAX_HOURS = 24;

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        /** Called when the user lifts the finger. */
        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        /** Called once the value has settled after a touch. */
        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }

    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) { this(context, null); }

    public BubbleSeekBar(Context context, AttributeSet attrs) { this(context, attrs, android.R.attr.seekBarStyle); }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMax(MAX_HOURS);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) listener.onProgressChanged(BubbleSeekBar.this, progress, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener == null) return;
                int p = getProgress();
                listener.getProgressOnActionUp(BubbleSeekBar.this, p, p);
                listener.getProgressOnFinally(BubbleSeekBar.this, p, p);
            }
        });
    }

    /** Rounds to the nearest whole hour and clamps to 0..24. */
    public void setProgress(float progress) {
        setProgress(Math.max(0, Math.min(MAX_HOURS, Math.round(progress))));
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }
}
