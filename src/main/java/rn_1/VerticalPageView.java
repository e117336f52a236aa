package rn_1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 垂直方向的翻页控件，扩展自 {@link PageView}
 */
public class VerticalPageView extends PageView {

    public VerticalPageView(Context context) {
        super(context);
        init();
    }

    public VerticalPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(true, new VerticalPageTransformer());
        // disable overscrolling altogether
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Swaps the x and y coordinates of the event, scaled to the view's size.
     *
     * @param ev 触摸点坐标
     * @return swapped MotionEvent
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Scales each axis into the other's range, so the horizontal pager treats vertical motion
        // as horizontal. E.g. on 1080x1920, (100, 1600) becomes (900, about 177.8); a second swap
        // restores (100, 1600).
        float newX = ev.getY() / height * width;
        float newY = ev.getX() / width * height;
        // Mutates ev in place and returns the same object.
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(swapXY(ev));
        // swap back so the event keeps its original coordinates
        swapXY(ev);
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    private class VerticalPageTransformer implements PageView.PageTransformer {

        @Override
        public void transformPage(View view, float position) {

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                view.setAlpha(1);

                // Counteract the default slide transition
                view.setTranslationX(view.getWidth() * -position);
                //set Y position to swipe in from top
                float yPosition = position * view.getHeight();
                // E.g. position 0.5 on a 1000 px page moves it down 500 px; -1 moves it one full
                // height up.
                view.setTranslationY(yPosition);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }
}
