/*
 * Builds the spread-picker screen: a header with an icon and a title, then a tab strip (cardPager)
 * above a page container (spreadPager) that holds seven spread pages. onInit creates those pages
 * and the whole view tree. onLoad styles the system bars, gives each page a back-reference to this
 * screen, and links the tabs to the pages. The static deckName is shared with the spread pages,
 * which concatenate it into asset paths and copy it into DivinationActivity2.
 */
package app.Help.Test;

import android.view.Gravity;
import java.util.ArrayList;

import framework.ui.widget.CardPager;
import uiextras.controls.widgets.TabIndicator;
import uiextras.controls.widgets.TabIndicatorView;
import ui.tab.layout.TabTitle;
import ui.tab.layout.TabTitleView;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.OptionToggle;
import uikit.core.widget.BasePageViewWrapper;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;

import apputil.common.helper.SplitUtil;

public class TarotPage2 extends BasePage {
    /**
     * This field is static, so every spread page and every click handler reads the same deck
     * folder name. It goes directly into asset paths under Divination/塔罗牌, so it must name a
     * folder there.
     */
    public static String deckName = "";
    public ContainerView rootLayout;
    public RelativeContainerView contentLayout;
    public RelativeContainerView cardRow;
    public ImageView cardIcon;
    public TextLabel spreadLabel;
    public ContainerView bodyLayout;
    public OptionToggle cardSelector;
    public RelativeContainerView footerLayout;
    public ContainerView optionOne;
    public ContainerView optionTwo;
    public ContainerView bottomLayout;
    public ContainerView buttonRow;
    public CardPager cardPager;
    public BasePageViewWrapper spreadPager;
    public OneCardPage oneCardPage;
    public TwoCardPage twoCardPage;
    public ThreeCardPage threeCardPage;
    public FourCardSpreadPage fourCardPage;
    public FiveCardSpreadPage fiveCardPage;
    public SixCardSpreadPage sixCardPage;
    public SevenCardSpreadPage sevenCardPage;
    /**
     * These are seven tab labels in page order. The first three are also the JSON array keys that
     * OneCardPage, TwoCardPage and ThreeCardPage read from the spread file.
     */
    public ArrayList<String> tabTitles = SplitUtil.asList(new String[]{"一张牌", "二张牌", "三张牌", "四张牌", "五张牌", "六张牌", "七张牌"});

    @Override
    public void onInit() {
        // The spread pages are created first so onLoad can wire them into spreadPager.
        oneCardPage = new OneCardPage(this);
        twoCardPage = new TwoCardPage(this);
        threeCardPage = new ThreeCardPage(this);
        fourCardPage = new FourCardSpreadPage(this);
        fiveCardPage = new FiveCardSpreadPage(this);
        sixCardPage = new SixCardSpreadPage(this);
        sevenCardPage = new SevenCardSpreadPage(this);
        // The pages are given this screen as their Context. rootLayout becomes the screen's
        // layout, and every view built below is nested inside it.
        setLayout(rootLayout = new ContainerView(this));
        contentLayout = new RelativeContainerView(this);
        cardRow = new RelativeContainerView(this);
        cardIcon = new ImageView(this);
        spreadLabel = new TextLabel(this);
        bodyLayout = new ContainerView(this);
        cardSelector = new OptionToggle(this);
        footerLayout = new RelativeContainerView(this);
        optionOne = new ContainerView(this);
        optionTwo = new ContainerView(this);
        bottomLayout = new ContainerView(this);
        buttonRow = new ContainerView(this);
        cardPager = new CardPager(this);
        spreadPager = new BasePageViewWrapper(this);
        rootLayout.setWidth(-1);
        rootLayout.setHeight(-1);
        rootLayout.setVertical(true);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // onLoad applies the same colour to the status and navigation bars, so the bars match this
        // background.
        rootLayout.setBackgroundColor(0xFFE5ECF2);
        rootLayout.addComponent(contentLayout);
        contentLayout.setWidth(-1);
        // This is a fixed-height header. cardRow, holding cardIcon, is pinned to the top-start
        // corner, and spreadLabel fills the header with centred bold text.
        contentLayout.setHeightDp(60);
        contentLayout.addComponent(cardRow);
        cardRow.setHeight(-1);
        contentLayout.alignParentStart(cardRow, true);
        contentLayout.alignParentTop(cardRow, true);
        cardRow.setWeight(50);
        cardRow.addComponent(cardIcon);
        cardRow.alignParentStart(cardIcon, true);
        cardIcon.setWeight(25);
        cardIcon.setHeightDp(25);
        contentLayout.addComponent(spreadLabel);
        spreadLabel.setWidth(-1);
        spreadLabel.setHeight(-1);
        spreadLabel.setGravity(Gravity.CENTER);
        spreadLabel.setText("牌阵");
        spreadLabel.setBold(true);
        spreadLabel.setTextSize(18);
        spreadLabel.setTextColor(0xFF000000);
        rootLayout.addComponent(bodyLayout);
        bodyLayout.setWidth(-1);
        bodyLayout.setHeight(-1);
        // cardSelector starts unchecked and visible. It wraps footerLayout, which holds the tab
        // strip and the spread pages.
        bodyLayout.addComponent(cardSelector);
        cardSelector.setWidth(-1);
        cardSelector.setHeight(-1);
        cardSelector.setChecked(false);
        cardSelector.setVisible(true);
        cardSelector.addComponent(footerLayout);
        footerLayout.setWidth(-1);
        footerLayout.setHeight(-1);
        footerLayout.addComponent(optionOne);
        optionOne.setHeight(-1);
        optionOne.setWeight(20);
        // The indexes 1 and 2 given to optionOne and optionTwo are the values that addBelow and
        // addAbove refer to further down.
        optionOne.setIndex(1);
        footerLayout.alignParentTop(optionOne, true);
        footerLayout.addComponent(optionTwo);
        optionTwo.setHeight(-1);
        optionTwo.setWeight(20);
        optionTwo.setIndex(2);
        footerLayout.alignParentEnd(optionTwo, true);
        footerLayout.addComponent(bottomLayout);
        // Placed between the two views indexed 1 and 2
        footerLayout.addBelow(bottomLayout, 1);
        footerLayout.addAbove(bottomLayout, 2);
        bottomLayout.setVertical(true);
        bottomLayout.setWidth(-1);
        bottomLayout.setHeight(-1);
        // buttonRow is a 60dp strip that centres the 40dp cardPager. spreadPager is added after
        // buttonRow, so the pages sit under the tabs.
        bottomLayout.addComponent(buttonRow);
        buttonRow.setWidth(-1);
        buttonRow.setHeightDp(60);
        buttonRow.setGravity(Gravity.CENTER);
        buttonRow.addComponent(cardPager);
        cardPager.setWidth(-1);
        cardPager.setHeightDp(40);
        bottomLayout.addComponent(spreadPager);
        spreadPager.setWidth(-1);
        spreadPager.setHeight(-1);
    }

    @Override
    public void onLoad() {
        // The status bar is set to light mode so its icons stay visible on the pale colour shared
        // with rootLayout.
        UiHelper.setTitleBarVisible(this, false);
        UiHelper.setLightStatusBar(this, true);
        UiHelper.setStatusBarColor(this, 0xFFE5ECF2);
        UiHelper.setNavigationBarColor(this, 0xFFE5ECF2);
        // The first three pages use tarotPage as the context for asset reads and for launching
        // DivinationActivity2. The last four pages get the same reference through a field named
        // hostForm.
        oneCardPage.tarotPage = this;
        twoCardPage.tarotPage = this;
        threeCardPage.tarotPage = this;
        fourCardPage.hostForm = this;
        fiveCardPage.hostForm = this;
        sixCardPage.hostForm = this;
        sevenCardPage.hostForm = this;
        // Every tab gets an identically styled, bold title view, with one colour when normal and
        // another when selected. The index and title arguments do not change the styling.
        this.cardPager.setTitleFactory(new CardPager.TitleFactory() {
            @Override
            public TabTitle dispatch(int index, String title) {
                TabTitleView tabTitle = new TabTitleView(TarotPage2.this);
                tabTitle.setNormalTextColor(0xFFE94220);
                tabTitle.setSelectedTextColor(0xFF333333);
                tabTitle.setBold(true);
                return tabTitle;
            }
        });
        // Each call creates a new indicator view in one fixed colour.
        this.cardPager.setIndicatorFactory(new CardPager.IndicatorFactory() {
            @Override
            public TabIndicator dispatch() {
                TabIndicatorView tabIndicator = new TabIndicatorView(TarotPage2.this);
                tabIndicator.setColor(0xFFEBE4E3);
                return tabIndicator;
            }
        });
        // spreadPager is linked to the pager before the names and pages are supplied.
        this.cardPager.setTabs(this.spreadPager);
        this.cardPager.setPageNames(this.tabTitles);
        // The add order must follow tabTitles so each tab title labels the matching page: seven
        // names for seven pages.
        this.spreadPager.addPage(this.oneCardPage);
        this.spreadPager.addPage(this.twoCardPage);
        this.spreadPager.addPage(this.threeCardPage);
        this.spreadPager.addPage(this.fourCardPage);
        this.spreadPager.addPage(this.fiveCardPage);
        this.spreadPager.addPage(this.sixCardPage);
        this.spreadPager.addPage(this.sevenCardPage);
    }
}
