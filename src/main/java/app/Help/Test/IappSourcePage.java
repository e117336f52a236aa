/*
 * Full-screen page with a title bar, a tab strip and a pager, where each tab shows its own
 * SourceListPage. onInit builds the layout tree and passes the page itself as each widget's
 * context. setupTabs then styles the system bars, installs the factories that draw the tab
 * captions and the indicator, links tabBar to itemList, and adds one page per entry of tagNames.
 * The caption list and the type-name list are paired by index.
 */
package app.Help.Test;

import android.view.Gravity;
import java.util.ArrayList;

import uiextras.controls.widgets.TabBar;
import uiextras.controls.widgets.TabView;
import uiextras.controls.widgets.TabTextView;
import uiextras.controls.widgets.TabIndicator;
import uiextras.controls.widgets.TabIndicatorView;

import uikit.core.widget.ContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.BasePageViewWrapper;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import uikit.core.widget.TextLabel;

import apputil.common.helper.SplitUtil;

public class IappSourcePage extends BasePage {

    public ContainerView rootLayout;
    public ContainerView titleLayout;
    public TextLabel titleText;
    public ContainerView bodyLayout;
    public ContainerView tabRow;
    public TabBar tabBar;
    public BubbleFrame tabDivider;
    public ContainerView contentArea;
    public BasePageViewWrapper itemList;

    // Tab captions and the matching type names sent to each list page
    public ArrayList<String> tagNames = SplitUtil.toList(new String[]{"推荐", "V3", "V5", "V6", "创意", "UI", "对接", "游戏", "转载", "其他"});
    /**
     * Must keep the same length and order as tagNames: the loop in setupTabs runs over tagNames'
     * size and reads this list at the same index, so entry i becomes the typeName of the page
     * under caption i. Both hold 10 entries, and some captions differ from their type names, as at
     * index 4.
     */
    public ArrayList<String> tagTitles = SplitUtil.toList(new String[]{"", "白嫖", "V5", "V6", "原创", "UI", "对接", "游戏", "转载", "其他"});


    @Override
    public void onInit() {
        setLayout(rootLayout = new ContainerView(this));
        titleLayout = new ContainerView(this);
        titleText = new TextLabel(this);
        bodyLayout = new ContainerView(this);
        tabRow = new ContainerView(this);
        tabBar = new TabBar(this);
        tabDivider = new BubbleFrame(this);
        contentArea = new ContainerView(this);
        itemList = new BasePageViewWrapper(this);

        rootLayout.setWidth(-1);
        rootLayout.setHeight(-1);
        rootLayout.setVertical(true);
        // The same value goes to the status and navigation bar colors in setupTabs, so the bars
        // match the page background.
        rootLayout.setBackgroundColor(-1576716);
        rootLayout.addComponent(titleLayout);
        titleLayout.setWidth(-1);
        titleLayout.setMinHeight(45);
        titleLayout.setGravity(Gravity.CENTER);
        titleLayout.setPaddingLeft(15);
        titleLayout.setPaddingRight(15);
        titleLayout.addComponent(titleText);
        titleText.setText("IAPP 源码");
        titleText.setBold(true);
        titleText.setTextSize(16);
        titleText.setTextColor(-16777216);
        titleText.setSingleLine(true);
        rootLayout.addComponent(bodyLayout);
        bodyLayout.setWidth(-1);
        bodyLayout.setHeight(-1);
        bodyLayout.setVertical(true);
        bodyLayout.addComponent(tabRow);
        tabRow.setWidth(-1);
        tabRow.setMinHeight(35);
        tabRow.setPaddingLeft(15);
        tabRow.setPaddingRight(15);
        tabRow.setVertical(true);
        bodyLayout.setMarginBottom(tabRow, 5);
        tabRow.addComponent(tabBar);
        tabBar.setWidth(-1);
        tabBar.setMinHeight(32);
        tabRow.addComponent(tabDivider);
        tabDivider.setWidth(-1);
        tabDivider.setMinHeight(2);
        tabDivider.setMaxWidth(-1);
        tabDivider.setBackgroundColor(-3223858);
        tabDivider.setRadius(24);
        tabDivider.setStrokeWidth(0);
        tabRow.setMarginLeft(tabDivider, 10);
        tabRow.setMarginRight(tabDivider, 10);
        bodyLayout.addComponent(contentArea);
        contentArea.setWidth(-1);
        contentArea.setHeight(-1);
        contentArea.addComponent(itemList);
        itemList.setWidth(-1);
        itemList.setHeight(-1);
    }

    @Override
    public void setupTabs() {
        UiHelper.setStatusBarStyle(this, 1);
        UiHelper.setTitleVisible(this, false);
        UiHelper.setImmersive(this, true);
        UiHelper.setStatusBarColor(this, -1576716);
        UiHelper.setNavigationBarColor(this, -1576716);

        this.tabBar.setTabViewFactory(new TabBar.TabViewFactory() {
            @Override
            public TabView dispatch(int index, String title) {
                // The index and title arguments are not used, so every tab view gets identical
                // styling; the selected and unselected colors mark the current tab.
                TabTextView view = new TabTextView(IappSourcePage.this);
                view.setTextSize(17);
                view.setBold(true);
                view.setTextScale(0.9D);
                view.setSelectedColor(-12687655);
                view.setUnselectedColor(-12303292);
                return view;
            }
        });

        this.tabBar.setIndicatorFactory(new TabBar.IndicatorFactory() {
            @Override
            public TabIndicator dispatch() {
                TabIndicatorView view = new TabIndicatorView(IappSourcePage.this);
                view.setIndicatorColor(-1490400);
                return view;
            }
        });
        // The pager is linked before any page exists; the loop below adds the pages in the same
        // order as the titles.
        this.tabBar.setPager(this.itemList);
        this.tabBar.setTitles(this.tagNames);

        // One list page per tab, filtered by its type name
        for (int i = 0; i < SplitUtil.size(this.tagNames); i = i + 1) {
            SourceListPage page = new SourceListPage(this);
            page.typeName = SplitUtil.get(this.tagTitles, i);
            this.itemList.addPage(page);
        }
    }

}
