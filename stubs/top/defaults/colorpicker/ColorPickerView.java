package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.util.ArrayList;

/**
 * Stand-in for the outside colour picker library (top.defaults.colorpicker, not on the class path): a hue and
 * saturation wheel with optional brightness and alpha sliders below it. Every colour change is reported to the
 * subscribed observers (fromUser: it came from a touch).
 */
public class ColorPickerView extends LinearLayout {
    private final ArrayList<ColorObserver> observers = new ArrayList<ColorObserver>();
    private final float[] hsv = new float[] {0f, 0f, 1f};
    private int alpha = 255;
    private final Wheel wheel;
    private final SeekBar brightnessBar;
    private final SeekBar alphaBar;

    public ColorPickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        wheel = new Wheel(context);
        addView(wheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        brightnessBar = new SeekBar(context);
        brightnessBar.setMax(255);
        brightnessBar.setProgress(255);
        addView(brightnessBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        alphaBar = new SeekBar(context);
        alphaBar.setMax(255);
        alphaBar.setProgress(255);
        alphaBar.setVisibility(GONE);
        addView(alphaBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (!fromUser) return;
                hsv[2] = progress / 255f;
                wheel.invalidate();
                emit(true);
            }

            public void onStartTrackingTouch(SeekBar bar) {
            }

            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        alphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (!fromUser) return;
                alpha = progress;
                emit(true);
            }

            public void onStartTrackingTouch(SeekBar bar) {
            }

            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void subscribe(ColorObserver observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    /** Shows color (with its alpha) and reports it as not coming from the user. */
    public void setInitialColor(int color) {
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);
        brightnessBar.setProgress(Math.round(hsv[2] * 255));
        alphaBar.setProgress(alpha);
        wheel.invalidate();
        emit(false);
    }

    public void setEnabledBrightness(boolean enabled) {
        brightnessBar.setVisibility(enabled ? VISIBLE : GONE);
        if (!enabled && hsv[2] != 1f) {
            hsv[2] = 1f;
            brightnessBar.setProgress(255);
            wheel.invalidate();
            emit(false);
        }
    }

    public void setEnabledAlpha(boolean enabled) {
        alphaBar.setVisibility(enabled ? VISIBLE : GONE);
        if (!enabled && alpha != 255) {
            alpha = 255;
            alphaBar.setProgress(255);
            emit(false);
        }
    }

    private int currentColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    private void emit(boolean fromUser) {
        int color = currentColor();
        for (ColorObserver o : new ArrayList<ColorObserver>(observers)) o.onColor(color, fromUser, true);
    }

    /** The hue (angle) and saturation (distance from the centre) wheel. */
    private class Wheel extends View {
        private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Wheel(Context context) {
            super(context);
            markPaint.setStyle(Paint.Style.STROKE);
            markPaint.setColor(0xFFFFFFFF);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) w = Math.round(240 * getResources().getDisplayMetrics().density);
            int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? w : Math.min(w, MeasureSpec.getSize(heightMeasureSpec));
            setMeasuredDimension(w, h);
        }

        private float radius() {
            return Math.min(getWidth(), getHeight()) / 2f - 4 * getResources().getDisplayMetrics().density;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float r = radius();
            if (r <= 0) return;
            int[] hues = new int[13];
            for (int i = 0; i < hues.length; i++) hues[i] = Color.HSVToColor(new float[] {(i * 30) % 360, 1f, 1f});
            huePaint.setShader(new SweepGradient(cx, cy, hues, null));
            canvas.drawCircle(cx, cy, r, huePaint);
            whitePaint.setShader(new RadialGradient(cx, cy, r, 0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawCircle(cx, cy, r, whitePaint);
            dimPaint.setColor(Color.argb(Math.round((1f - hsv[2]) * 255), 0, 0, 0));
            canvas.drawCircle(cx, cy, r, dimPaint);
            double a = Math.toRadians(hsv[0]);
            float d = hsv[1] * r;
            markPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            canvas.drawCircle(cx + (float) Math.cos(a) * d, cy + (float) Math.sin(a) * d, 8 * getResources().getDisplayMetrics().density, markPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) return false;
            float r = radius();
            if (r <= 0) return false;
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
            hsv[0] = (hue + 360f) % 360f;
            hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / r);
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
            emit(true);
            return true;
        }
    }
}
