package widgetkit.view.extension;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import rn_1.PageView;
import uiextras.controls.widgets.TabIndicator;
import uiextras.controls.widgets.TabView;
import uikit.core.widget.BasePageViewWrapper;
import uikit.core.widget.BaseViewWrapper;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a tab strip bound to a page pager. It
 * scrolls sideways (a HorizontalScrollView) and holds one tab per title, made by the tab view
 * factory, as wide as its title and sharing the spare width while they fit, with the indicator
 * from the indicator factory under the selected one. A tap on a tab selects that page of the
 * pager, and the strip follows every page the pager selects.
 */
public class TabStrip extends BaseViewWrapper {
    private HorizontalScrollView scroller;
    private FrameLayout strip;
    private LinearLayout tabRow;
    private TabViewFactory tabViewFactory;
    private IndicatorFactory indicatorFactory;
    private TabIndicator indicator;
    private BasePageViewWrapper pager;
    private int selected;

    public TabStrip(Context context) { super(context); }

    @Override
    public View onCreateView(Context context) {
        scroller = new HorizontalScrollView(context);
        scroller.setHorizontalScrollBarEnabled(false);
        scroller.setFillViewport(true);
        strip = new FrameLayout(context) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                placeIndicator(false);
            }
        };
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        strip.addView(tabRow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scroller.addView(strip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return scroller;
    }

    @Override
    public HorizontalScrollView getView() {
        return scroller;
    }

    /** Components added to the strip go in its row. */
    @Override
    public ViewGroup getContainer() {
        return tabRow;
    }

    public void setTabViewFactory(TabViewFactory factory) {
        tabViewFactory = factory;
    }

    public void setIndicatorFactory(IndicatorFactory factory) {
        indicatorFactory = factory;
    }

    /** Binds the strip to a pager: tabs select its pages and follow its selection. */
    public void setPager(BasePageViewWrapper pager) {
        this.pager = pager;
        pager.getView().addOnPageSelectedListener(new PageView.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                if (TabStrip.this.pager == pager) selectTab(position, true);
            }
        });
        selectTab(pager.getCurrentPage(), false);
    }

    /** Makes one tab per title (and the indicator), replacing the tabs there were. */
    public void setTitles(ArrayList<String> titles) {
        tabRow.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TabView tab = tabViewFactory == null ? null : tabViewFactory.dispatch(i, titles.get(i));
            if (tab == null) tab = new TabView(getContext());
            tab.setTitle(titles.get(i));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(index);
                }
            });
            if (tab.getParent() instanceof ViewGroup) ((ViewGroup) tab.getParent()).removeView(tab);
            tabRow.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (indicator != null) strip.removeView(indicator);
        indicator = indicatorFactory == null ? null : indicatorFactory.dispatch();
        if (indicator == null) indicator = new TabIndicator(getContext());
        if (indicator.getParent() instanceof ViewGroup) ((ViewGroup) indicator.getParent()).removeView(indicator);
        strip.addView(indicator, new FrameLayout.LayoutParams(0, indicator.getLineHeight(), Gravity.BOTTOM | Gravity.START));
        selectTab(pager != null ? pager.getCurrentPage() : selected, false);
    }

    private void onTabClicked(int index) {
        if (pager != null) pager.setCurrentPage(index, true);
        else selectTab(index, true);
    }

    private void selectTab(int index, boolean animate) {
        selected = index;
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            tabRow.getChildAt(i).setSelected(i == index);
        }
        placeIndicator(animate);
        View tab = tabRow.getChildAt(index);
        if (tab != null && tab.getWidth() > 0) {
            scroller.smoothScrollTo(Math.max(0, tab.getLeft() - (scroller.getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    /** Puts the indicator under the selected tab (the whole tab, or its title in mode 1). */
    private void placeIndicator(boolean animate) {
        if (indicator == null) return;
        View tab = tabRow.getChildAt(selected);
        if (tab == null || tab.getWidth() == 0) {
            indicator.setVisibility(View.INVISIBLE);
            return;
        }
        int width = tab.getWidth();
        if (indicator.getMode() == TabIndicator.MODE_WRAP_TITLE && tab instanceof TabView) {
            width = Math.min(width, ((TabView) tab).getTitleWidth());
        }
        int x = tab.getLeft() + (tab.getWidth() - width) / 2;
        ViewGroup.LayoutParams lp = indicator.getLayoutParams();
        if (lp.width != width || lp.height != indicator.getLineHeight()) {
            lp.width = width;
            lp.height = indicator.getLineHeight();
            indicator.setLayoutParams(lp);
        }
        indicator.setVisibility(View.VISIBLE);
        if (animate) indicator.animate().translationX(x).setDuration(200).start();
        else indicator.setTranslationX(x);
    }

    /** Makes the tab view for a position and title. */
    public interface TabViewFactory {
        TabView dispatch(int position, String title);
    }
    /** Makes the indicator drawn under the selected tab. */
    public interface IndicatorFactory {
        TabIndicator dispatch();
    }
}
