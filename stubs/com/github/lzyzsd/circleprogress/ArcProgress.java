/*
 * Stand-in for com.github.lzyzsd.circleprogress.ArcProgress (an arc progress view library): a
 * View drawing a 270-degree track arc, the part for setProgress(int) percent over it, and the
 * number with "%" in the middle. Usable from layout XML.
 */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgress extends View {

    private static final int MAX = 100;
    private static final float START_ANGLE = 135f, SWEEP = 270f;

    private int progress;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ArcProgress(Context context) { this(context, null); }

    public ArcProgress(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    /**
     * The attributes go only to View, so layout XML cannot change colours or stroke width here,
     * unlike the library, which reads its arc attributes.
     */
    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(6 * dp);
        trackPaint.setColor(Color.LTGRAY);
        arcPaint.set(trackPaint);
        arcPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Percentage 0..100 (clamped). */
    public void setProgress(int progress) {
        // Values above 100 stop at 100 here, while the library wraps them by the remainder of its
        // max.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() { return progress; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int def = (int) (100 * getResources().getDisplayMetrics().density);
        int w = resolveSize(def, widthMeasureSpec), h = resolveSize(def, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) return;
        float half = trackPaint.getStrokeWidth() / 2f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        oval.set(cx - size / 2f + half, cy - size / 2f + half, cx + size / 2f - half, cy + size / 2f - half);
        canvas.drawArc(oval, START_ANGLE, SWEEP, false, trackPaint);
        if (progress > 0) canvas.drawArc(oval, START_ANGLE, SWEEP * progress / MAX, false, arcPaint);
        textPaint.setTextSize(size / 4f);
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(progress + "%", cx, baseline, textPaint);
    }
}
