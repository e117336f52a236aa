/*
 * Builds the app store home screen: a header with a logo and title, a tab strip above a thin gray
 * line, and a pager holding three list pages. onInit creates the child pages and the whole widget
 * tree. loadData then colors the system bars, puts the static headerTitle into the header,
 * installs the tab and indicator factories, links the strip to the pager and adds the pages in tab
 * order. The static typeName is read by the child list pages whenever they build a request.
 */
package app.Help.Test;

import java.util.ArrayList;

import widgetkit.view.extension.LineIndicator;
import uiextras.controls.widgets.TabIndicator;
import widgetkit.view.extension.TabStrip;
import uiextras.controls.widgets.TabView;
import widgetkit.view.extension.TextTabView;

import uikit.core.widget.BasePageViewWrapper;
import uikit.core.widget.BasePage;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.ContainerView;
import uikit.core.widget.ImageView;
import uikit.core.widget.TextLabel;
import uikit.core.widget.UiHelper;

import apputil.common.helper.SplitUtil;

import framework.ui.core.DrawableUtils;

public class AppStoreHomePage extends BasePage {
    //主容器布局
    public ContainerView mainLayout;
    //头部标题布局
    public ContainerView headerRow;
    public ImageView logoImage;
    public TextLabel recommendLabel;
    //内容布局
    public ContainerView contentRow;
    public ContainerView listColumn;
    //分类布局
    public TabStrip tabBar;
    //滑块布局
    public BubbleFrame tabIndicator;
    //页面脚布局
    public ContainerView footerRow;
    public BasePageViewWrapper pager;

    //页面管理
    public NewestPage newestPage;
    public MostDownloadedPage mostDownloadedPage;
    public AppListPage mostViewedPage;

    //控件数据
    public static String headerTitle = "";//标题
    /**
     * Static, so NewestPage and MostDownloadedPage read it directly as AppStoreHomePage.typeName
     * and URL-encode it into each list request; headerTitle, also static, replaces the header text
     * in loadData.
     */
    public static String typeName = "";//分类
    /**
     * Three tab titles that pair with the pages by position: the first title goes with the first
     * page added to pager in loadData, and so on.
     */
    public ArrayList<String> tabTitles = SplitUtil.toList(new String[]{"最新发布", "最多下载", "最多浏览"});

    @Override
    public void onInit() {
        // The child pages are created before any layout so they already exist when loadData adds
        // them to pager; each gets this page as its context.
        newestPage = new NewestPage(this);
        mostDownloadedPage = new MostDownloadedPage(this);
        mostViewedPage = new AppListPage(this);

        setLayout(mainLayout = new ContainerView(this));
        mainLayout.setWidth(-1);
        mainLayout.setHeight(-1);
        mainLayout.setWeighted(true);
        mainLayout.setBackgroundColor(0xffe7f0f4);
        // Header row: a 25 by 25 logo followed by a bold single-line label, whose text set here is
        // overwritten by headerTitle in loadData.
        headerRow = new ContainerView(this);
        logoImage = new ImageView(this);
        recommendLabel = new TextLabel(this);
        mainLayout.addComponent(headerRow);
        headerRow.setWidth(-1);
        headerRow.setMinHeight(45);
        headerRow.setSpacing(16);
        headerRow.setPadding(15);
        headerRow.addComponent(logoImage);
        logoImage.setFixedWidth(25);
        logoImage.setFixedHeight(25);
        logoImage.setImageResource(R.drawable.rn_15407);
        headerRow.setAlignment(logoImage, 2);
        headerRow.addComponent(recommendLabel);
        recommendLabel.setText("应用推荐");
        recommendLabel.setBold(true);
        recommendLabel.setTextSize(16);
        recommendLabel.setTextColor(0xff000000);
        recommendLabel.setSingleLine(true);
        contentRow = new ContainerView(this);
        mainLayout.addComponent(contentRow);
        contentRow.setWidth(-1);
        contentRow.setHeight(-1);
        contentRow.setWeighted(true);
        // listColumn is a fixed 35-high strip holding the tab bar and a 2-high gray rounded line
        // placed within it by the offset and alignment calls below.
        listColumn = new ContainerView(this);
        tabBar = new TabStrip(this);
        tabIndicator = new BubbleFrame(this);
        contentRow.addComponent(listColumn);
        listColumn.setWidth(-1);
        listColumn.setFixedHeight(35);
        listColumn.setPaddingLeft(15);
        listColumn.setPaddingRight(15);
        listColumn.setMargin(15);
        listColumn.setWeighted(true);
        listColumn.addComponent(tabBar);
        tabBar.setWidth(-1);
        listColumn.addComponent(tabIndicator);
        tabIndicator.setWidth(-1);
        tabIndicator.setFixedHeight(2);
        tabIndicator.setMaxHeight(-1);
        tabIndicator.setBackgroundColor(0xffcecece);
        tabIndicator.setRadius(24);
        tabIndicator.setElevation(0);
        listColumn.setOffset(tabIndicator, 10);
        listColumn.setAlignment(tabIndicator, 10);
        // footerRow fills the rest of contentRow and holds only the pager that shows the three
        // list pages.
        footerRow = new ContainerView(this);
        pager = new BasePageViewWrapper(this);
        contentRow.addComponent(footerRow);
        footerRow.setWidth(-1);
        footerRow.setHeight(-1);
        footerRow.addComponent(pager);
        pager.setWidth(-1);
        pager.setHeight(-1);
    }

    @Override
    public void loadData() {
        // Status and navigation bars are given 0xffe7f0f4, the same color as the mainLayout
        // background set in onInit, so the bars blend with the page.
        UiHelper.setStatusBarStyle(AppStoreHomePage.this, 1);
        UiHelper.setLightStatusBar(AppStoreHomePage.this, false);
        UiHelper.setStatusBarTransparent(AppStoreHomePage.this, true);
        UiHelper.setStatusBarColor(AppStoreHomePage.this, 0xffe7f0f4);
        UiHelper.setNavBarColor(AppStoreHomePage.this, 0xffe7f0f4);
        //图标染色
        DrawableUtils.tint(logoImage.getDrawable(),0xFF000000);
        //设置标题
        recommendLabel.setText(headerTitle);
        //标签页
        tabBar.setTabViewFactory(new TabStrip.TabViewFactory() {
            @Override
            public TabView dispatch(int i, String title) {
                // Every tab gets the same TextTabView style whatever its index or title; a
                // selected tab switches to blue and scale 0.9.
                TextTabView textTabView = new TextTabView(AppStoreHomePage.this);
                textTabView.setTextSize(17);
                textTabView.setBold(true);
                textTabView.setSelectedScale(0.9);
                textTabView.setSelectedColor(0xff3e66d9);
                textTabView.setNormalColor(0xff444444);
                return textTabView;
            }
        });
        tabBar.setIndicatorFactory(new TabStrip.IndicatorFactory() {
            @Override
            public TabIndicator dispatch() {
                // The indicator line uses the same blue as selected tab text, given as a one-entry
                // color array.
                LineIndicator lineIndicatorView = new LineIndicator(AppStoreHomePage.this);
                lineIndicatorView.setStyle(1);
                lineIndicatorView.setRadius(6.0);
                lineIndicatorView.setStrokeWidth(2.0);
                lineIndicatorView.setColors(new int[]{0xff3e66d9});
                return lineIndicatorView;
            }
        });
        // The strip is tied to the pager and given its titles, then the pages are added newest,
        // most downloaded, most viewed, matching tabTitles position by position.
        tabBar.setPager(pager);
        tabBar.setTitles(tabTitles);
        pager.addPage(newestPage);
        pager.addPage(mostDownloadedPage);
        pager.addPage(mostViewedPage);
    }
}
