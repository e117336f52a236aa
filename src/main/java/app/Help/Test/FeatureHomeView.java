/*
 * Builds the "all features" page: a title bar, then a card area, a section label, a tab strip and
 * a pager that holds three feature-tab pages. onInit creates and lays out every view, and onShow
 * adds the pages, styles the strip, links it to the pager and sets the titles. The three static
 * height fields are shared state: each tab page's onShow writes its own grid height (rows × 80,
 * two items per row), and applyTabHeight reads them whenever a tab is selected. A tab's height is
 * 0 until that tab page's onShow has run.
 */
package app.Help.Test;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import java.util.ArrayList;

import tabstrip.view.indicator.GradientIndicator;
import tabstrip.view.indicator.Indicator;
import tabstrip.view.indicator.SlidingTabBar;
import uiextras.controls.widgets.TabView;
import widgetkit.view.extension.TextTabView;

import uikit.core.widget.BasePage2;
import uikit.core.widget.BasePageViewWrapper;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.ContainerView;
import uikit.core.widget.ImageView;
import uikit.core.widget.OptionToggle;
import uikit.core.widget.RelativeContainerView;
import appframe.ui.widget.StatusBarUtil;
import uikit.core.widget.TextLabel;

import apputil.common.helper.SplitUtil;

// 全部功能-功能主页
public class FeatureHomeView extends BasePage2 {

    // Tab切换
    public static int hotTabHeight = 0;
    /**
     * These heights are static, so every FeatureHomeView instance shares them. FeatureTabTwo and
     * FeatureTabThree write them directly from their own onShow.
     */
    public static int interfaceTabHeight = 0;
    public static int entertainmentTabHeight = 0;
    /**
     * Title order must match the order in which pages are added in onShow and the cases in
     * applyTabHeight: index 0 is hot, 1 is interface and 2 is entertainment.
     */
    public ArrayList<String> tabTitles = SplitUtil.toList(new String[]{"热门功能", "接口功能", "娱乐功能"});
    /**
     * Each tab page loads its list from ApiConfig.userInfo and sets its matching static height
     * field.
     */
    public FeatureTabOne hotTab;
    public FeatureTabTwo interfaceTab;
    public FeatureTabThree entertainmentTab;

    public ContainerView rootLayout;
    public RelativeContainerView headerBar;
    public TextLabel headerTitle;
    // 滚动区域...
    public OptionToggle scrollArea;
    public ContainerView tabContainer;
    public ContainerView tabBar;
    public BubbleFrame tabIndicator;

    public RelativeContainerView tabSelectedBg;
    public ImageView tabIconLeft;
    public ImageView tabIconRight;
    public ContainerView tabLabelRow;
    public TextLabel tabLabelText;
    public ContainerView searchRow;
    public SlidingTabBar tabStrip;
    public BubbleFrame searchIcon;

    public ContainerView bottomRow;
    // 加载列表...
    public BasePageViewWrapper tabPager;

    /**
     * Only passes the context on. Every view field stays null until onInit runs.
     */
    public FeatureHomeView(Context activity) {
        super(activity);
    }
	// 当页面初始化时...
	@Override
	public void onInit() {
        // The three tab pages are built here but are only added to tabPager in onShow.
        hotTab = new FeatureTabOne(context);
        interfaceTab = new FeatureTabTwo(context);
        entertainmentTab = new FeatureTabThree(context);
        // rootLayout is assigned inside the setLayout call. All later components hang under it in
        // a vertical stack: headerBar first, then scrollArea.
        this.setLayout(rootLayout = new ContainerView(context));

        headerBar = new RelativeContainerView(context);
        headerTitle = new TextLabel(context);

        //滚动区域...
        scrollArea = new OptionToggle(context);
        tabContainer = new ContainerView(context);
        tabBar = new ContainerView(context);
        tabIndicator = new BubbleFrame(context);
        tabSelectedBg = new RelativeContainerView(context);
        tabIconLeft = new ImageView(context);
        tabIconRight = new ImageView(context);
        tabLabelRow = new ContainerView(context);
        tabLabelText = new TextLabel(context);
        searchRow = new ContainerView(context);
        tabStrip = new SlidingTabBar(context);
        searchIcon = new BubbleFrame(context);

        bottomRow = new ContainerView(context);
        // 加载分列表...
        tabPager = new BasePageViewWrapper(context);

        rootLayout.setWidth(-1);
        rootLayout.setHeight(-1);
        rootLayout.setVertical(true);

        rootLayout.addComponent(headerBar);
        headerBar.setWidth(-1);
        // The header has a fixed height of 45, and its title is centred vertically within it.
        headerBar.setFixedHeight(45);

        headerBar.addComponent(headerTitle);
        headerTitle.setBold(true);
        headerTitle.setTextSize(18);
        headerTitle.setText("全部功能");
        headerTitle.setTextColor(Color.parseColor("#000000"));
        headerBar.setAlignCenterVertical(headerTitle, true);

        rootLayout.addComponent(scrollArea);
        scrollArea.setWidth(-1);
        scrollArea.setHeight(-1);
        scrollArea.setHorizontalScrollEnabled(false);
        scrollArea.setVerticalScrollEnabled(false);

        scrollArea.addComponent(tabContainer);
        tabContainer.setWidth(-1);
        tabContainer.setHeight(-1);
        tabContainer.setVertical(true);

        tabContainer.addComponent(tabBar);
        tabBar.setWidth(-1);
        // The card area has a fixed height of 170. Its padding (2 top, 15 on the other sides)
        // insets the rounded tabIndicator frame.
        tabBar.setFixedHeight(170);
        tabBar.setGravity(Gravity.CENTER);
        tabBar.setPaddingTop(2);
        tabBar.setPaddingRight(15);
        tabBar.setPaddingBottom(15);
        tabBar.setPaddingLeft(15);

        tabBar.addComponent(tabIndicator);
        tabIndicator.setWidth(-1);
        tabIndicator.setHeight(-1);
        // A radius of 45 rounds the card's corners. tabSelectedBg fills it and carries the
        // background image and the button image.
        tabIndicator.setRadius(45);
        tabIndicator.setElevation(0);

        tabIndicator.addComponent(tabSelectedBg);
        tabSelectedBg.setWidth(-1);
        tabSelectedBg.setHeight(-1);
        tabSelectedBg.setBackgroundColor(0xff19c2bd);

        tabSelectedBg.addComponent(tabIconLeft);

        // The left image fills the whole card and sits under tabIconRight, which is added after
        // it.
        tabIconLeft.setImageResource(R.drawable.card_background);
        tabIconLeft.setImageCornerRadius(6);
        tabIconLeft.setWidth(-1);
        tabIconLeft.setHeight(-1);
        tabIconLeft.setAlpha(1.0);

        tabSelectedBg.addComponent(tabIconRight);
        tabIconRight.setImageResource(R.drawable.card_button);

        // Left alignment is turned on and right alignment off, so the 150 × 90 button sits at the
        // card's left edge, centred vertically.
        tabSelectedBg.setAlignParentLeft(tabIconRight, true);
        tabSelectedBg.setAlignParentRight(tabIconRight, false);
        tabSelectedBg.setAlignCenterVertical(tabIconRight, true);
        tabIconRight.setClickable(true);
        tabIconRight.setFixedWidth(150);
        tabIconRight.setFixedHeight(90);
        tabIconRight.setCornerRadius(5);

        tabContainer.addComponent(tabLabelRow);
        tabLabelRow.setWidth(-1);
        tabLabelRow.setPaddingLeft(15);
        tabLabelRow.setPaddingRight(15);
        tabContainer.setBottomOf(tabLabelRow, 10);

        tabLabelRow.addComponent(tabLabelText);
        tabLabelText.setText("全部功能");
        tabLabelText.setBold(true);
        tabLabelText.setTextSize(17);
        tabLabelText.setTextColor(0xff000000);

        tabContainer.addComponent(searchRow);
        searchRow.setWidth(-1);
        searchRow.setPaddingLeft(15);
        searchRow.setPaddingRight(15);
        // searchRow wraps its content height and stacks the 34-high tab strip above a 2-high
        // divider.
        searchRow.setHeight(-2);
        searchRow.setVertical(true);

        searchRow.addComponent(tabStrip);
        tabStrip.setWidth(-1);
        tabStrip.setFixedHeight(34);

        searchRow.addComponent(searchIcon);
        searchIcon.setWidth(-1);
        searchIcon.setFixedHeight(2);
        searchIcon.setCornerRadius(-1);
        searchIcon.setBackgroundColor(-3223858);
        searchIcon.setRadius(24);
        searchIcon.setElevation(0);
        searchRow.setLeftOf(searchIcon, 10);
        searchRow.setRightOf(searchIcon, 10);

        tabContainer.addComponent(bottomRow);
        bottomRow.setWidth(-1);
        bottomRow.setHeight(-1);
        tabContainer.setTopOf(bottomRow, 10);
        tabContainer.setBottomOf(bottomRow, 20);

        bottomRow.addComponent(tabPager);
        tabPager.setWidth(-1);
        // The height starts as -1 here. applyTabHeight replaces it with a fixed grid height each
        // time a tab is selected.
        tabPager.setHeight(-1);
        // Swiping is off on tabPager. Its height is set per tab by applyTabHeight, called from the
        // tab select listener set in onShow.
        tabPager.setSwipeEnabled(false);
	}
	// 当页面显示时...
	@Override
	public void onShow() {
        // 分列表选项卡事件...
        tabPager.setTabSelectListener(new BasePageViewWrapper.TabSelectListener() {
            // position is the index of the selected page, in the order the pages were added below.
            @Override
            public void dispatch(int position) {
                // Resizes tabPager to the grid height of the selected tab, so a tab with fewer
                // rows does not keep the height of a taller one.
                applyTabHeight(position);
            }
        });

        // The status bar colour is set again on every call to onShow, not once in onInit.
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#E7F0F4"));
        // The add order fixes page positions 0, 1 and 2. Reordering these calls without also
        // reordering tabTitles and the cases in applyTabHeight would put a tab under the wrong
        // title and give it the wrong height.
        tabPager.addPage(hotTab);
        tabPager.addPage(interfaceTab);
        tabPager.addPage(entertainmentTab);
        // The factory builds a new TextTabView for each title. Every tab gets the same size and
        // weight, with one colour for the normal state and another for the selected state.
        tabStrip.setTabViewFactory(new SlidingTabBar.TabViewFactory() {
                @Override
                public TabView dispatch(int position, String title) {
                    // 选项卡...
                    TextTabView tab = new TextTabView(context);
                    tab.setTextSize(17);
                    tab.setBold(true);
                    tab.setNormalAlpha(0.9);
                    tab.setNormalColor(0xff3e66d9);
                    tab.setSelectedColor(0xff444444);
                    return tab;
                }
            });
        // Each call returns a new GradientIndicator. With only one colour in its array, the
        // gradient is a single solid colour.
        tabStrip.setIndicatorFactory(new SlidingTabBar.IndicatorFactory() {
                @Override
                public Indicator dispatch() {
                    GradientIndicator indicator = new GradientIndicator(context);
                    indicator.setMode(1);
                    indicator.setRadius(6.0);
                    indicator.setStrokeWidth(2.0);
                    indicator.setColors(new int[]{0xff3e66d9});
                    return indicator;
                }
            });
        // Links the tab bar to tabPager. The titles are applied only after this link is made.
        tabStrip.setViewPager(tabPager);
        // 选项卡...
        tabStrip.setTitles(tabTitles);
	}

    /**
     * Sets tabPager to the stored height of the tab at position. A position other than 0, 1 or 2
     * leaves the height unchanged. A tab whose onShow has not run yet gives a height of 0.
     */
    private void applyTabHeight(int position) {
        // Each case copies the static height that the matching tab page wrote. For example, a hot
        // list of 5 items stored 240, so selecting position 0 fixes tabPager at 240.
        switch (position) {
            case 0:
            tabPager.setFixedHeight(hotTabHeight);
            break;
            case 1:
            tabPager.setFixedHeight(interfaceTabHeight);
            break;
            case 2:
            tabPager.setFixedHeight(entertainmentTabHeight);
            break;
        }
    }
}
