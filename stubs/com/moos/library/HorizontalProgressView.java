package com.moos.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

/**
 * Stand-in for the outside progress view library (com.moos.library, not on the class path): a horizontal bar
 * filled from the left by the progress (0 to 100) with a start-to-end colour gradient, drawn over an optional
 * track, with rounded corners and an optional percent text. Sizes are in dp.
 */
public class HorizontalProgressView extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private int trackWidth = 6;
    private int cornerRadius = 5;
    private int startColor = 0xFF2196F3;
    private int endColor = 0xFF2196F3;
    private boolean trackEnabled;
    private boolean textVisible = true;

    /**
     * This stub has only a Context constructor, so it cannot be inflated from layout XML, unlike
     * the library's view, which also takes an AttributeSet.
     */
    public HorizontalProgressView(Context context) {
        super(context);
        trackPaint.setColor(0xFFF3F3F3);
        textPaint.setColor(0xFF666666);
        textPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public void setTrackWidth(int width) {
        trackWidth = Math.max(0, width);
        invalidate();
    }

    public void setProgressCornerRadius(int radius) {
        cornerRadius = Math.max(0, radius);
        invalidate();
    }

    public void setStartColor(int color) {
        startColor = color;
        invalidate();
    }

    public void setEndColor(int color) {
        endColor = color;
        invalidate();
    }

    public void setTrackEnabled(boolean enabled) {
        trackEnabled = enabled;
        invalidate();
    }

    public void setTrackColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    public void setProgressTextVisibility(boolean visible) {
        textVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float h = trackWidth * density;
        float radius = cornerRadius * density;
        float textWidth = 0;
        String text = Math.round(progress) + "%";
        if (textVisible) {
            textPaint.setTextSize(12 * density);
            textWidth = textPaint.measureText("100%") + 4 * density;
        }
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight() - textWidth;
        float top = (getHeight() - h) / 2f;
        if (right <= left) return;
        if (trackEnabled) {
            rect.set(left, top, right, top + h);
            canvas.drawRoundRect(rect, radius, radius, trackPaint);
        }
        float filled = left + (right - left) * progress / 100f;
        if (filled > left) {
            barPaint.setShader(new LinearGradient(left, 0, right, 0, startColor, endColor, Shader.TileMode.CLAMP));
            rect.set(left, top, filled, top + h);
            canvas.drawRoundRect(rect, radius, radius, barPaint);
        }
        if (textVisible) {
            canvas.drawText(text, getWidth() - getPaddingRight(), getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
