/*
 * Wraps a library HorizontalProgressView so pages can create it through BaseViewWrapper and then
 * set its progress, track and gradient colors through plain setters. onCreateView supplies the
 * view, getView casts the stored view back to that type, and each setter forwards one value to it.
 */
package app.Help.Test;

import android.content.Context;
import android.graphics.Color;

import com.moos.library.HorizontalProgressView;

import uikit.core.widget.BaseViewWrapper;

public class HorizontalProgressPanel extends BaseViewWrapper
{
    public HorizontalProgressPanel(Context context)
    {
        super(context);
    }

    @Override
    public HorizontalProgressView onCreateView(Context context)
    {
        return new HorizontalProgressView(context);
    }

    @Override
    public HorizontalProgressView getView()
    {
        return (HorizontalProgressView) view;
    }

    public final void setProgress2(float progress)
    {
        this.getView().setProgress(progress);
    }

    public final void setTrackWidth2(int width)
    {
        this.getView().setTrackWidth(width);
    }

    public final void setProgressCornerRadius2(int radius)
    {
        this.getView().setProgressCornerRadius(radius);
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". It throws
     * IllegalArgumentException on text it cannot parse, so a bad string fails here rather than
     * inside the view.
     */
    public final void setStartColor2(String color)
    {
        this.getView().setStartColor(Color.parseColor(color));
    }

    public final void setEndColor2(String color)
    {
        this.getView().setEndColor(Color.parseColor(color));
    }

    public final void setTrackEnabled2(boolean enabled)
    {
        this.getView().setTrackEnabled(enabled);
    }

    public final void setTrackColor2(String color)
    {
        this.getView().setTrackColor(Color.parseColor(color));
    }

    public final void setProgressTextVisible(boolean visible)
    {
        this.getView().setProgressTextVisibility(visible);
    }
}
