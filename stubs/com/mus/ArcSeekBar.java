/*
 * The track and the button are 8 dp wide, and the label size is read as dp. A touch sets the
 * progress from its angle about the centre, and a touch in the open gap at the bottom leaves the
 * progress as it was.
 */
package com.mus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the outside arc seek bar library (com.mus, not on the class path): a 270-degree arc, open at
 * the bottom, filled clockwise from its start by the progress (0 to 100), with a round button at the end of the
 * filled part, optional tick marks and an optional centre label (the progress in percent; text size 0 = none).
 * When dragging is enabled a touch moves the progress.
 */
public class ArcSeekBar extends View {
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    private static final int MAX = 100;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int normalColor = 0xFFE0E0E0;
    private int progressColor = 0xFF2196F3;
    private int progress;
    private int labelTextSize;
    private boolean enabledDrag = true;
    private boolean showTick = true;

    public ArcSeekBar(Context context) {
        super(context);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        buttonPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF333333);
    }

    public void setNormalColor(String color) {
        normalColor = Color.parseColor(color);
        invalidate();
    }

    public void setProgressColor(String color) {
        progressColor = Color.parseColor(color);
        invalidate();
    }

    public void setButtonColor(String color) {
        buttonPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setLabelTextSize(int size) {
        labelTextSize = Math.max(0, size);
        invalidate();
    }

    public void setEnabledDrag(boolean enabled) {
        enabledDrag = enabled;
    }

    public void setShowTick(boolean show) {
        showTick = show;
        invalidate();
    }

    public void setProgress(int value) {
        progress = Math.max(0, Math.min(MAX, value));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float stroke = 8 * density;
        float buttonRadius = stroke;
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size / 2f - buttonRadius - 1;
        if (r <= 0) return;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(normalColor);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        float sweep = SWEEP_ANGLE * progress / MAX;
        arcPaint.setColor(progressColor);
        if (sweep > 0) canvas.drawArc(oval, START_ANGLE, sweep, false, arcPaint);
        if (showTick) {
            arcPaint.setStrokeWidth(density);
            arcPaint.setColor(normalColor);
            for (int i = 0; i <= 10; i++) {
                double a = Math.toRadians(START_ANGLE + SWEEP_ANGLE * i / 10f);
                float inner = r - stroke * 1.5f;
                float outer = r - stroke;
                canvas.drawLine(cx + (float) Math.cos(a) * inner, cy + (float) Math.sin(a) * inner,
                        cx + (float) Math.cos(a) * outer, cy + (float) Math.sin(a) * outer, arcPaint);
            }
        }
        double end = Math.toRadians(START_ANGLE + sweep);
        canvas.drawCircle(cx + (float) Math.cos(end) * r, cy + (float) Math.sin(end) * r, buttonRadius, buttonPaint);
        if (labelTextSize > 0) {
            textPaint.setTextSize(labelTextSize * density);
            canvas.drawText(progress + "%", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabledDrag || !isEnabled()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
            double fromStart = (angle - START_ANGLE + 720) % 360;
            if (fromStart <= SWEEP_ANGLE) setProgress((int) Math.round(fromStart / SWEEP_ANGLE * MAX));
            return true;
        }
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
    }
}
