/*
 * Shows a deck's 78 tarot cards in five sections under a one-cell title grid: one grid for the
 * major arcana and one for each of the four suits. onInit only builds and styles the view tree.
 * onLoaded sets the system bar colours, gives each grid an item provider, fills cardNames with the
 * numbers 0 to 78, and then sets item counts and fixed heights. Each bind method reuses or creates
 * a TarotCardView and loads the card image from assets by deck name and global card number. On a
 * tap, it checks the owned-decks setting before handing deckName and the card number to
 * TarotCardPage through that class's static fields.
 */
package app.Help.Test;

import java.util.ArrayList;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import uiextras.controls.widgets.ProgressDialog;

import component.image.loader.ImageLoader;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.OptionToggle;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import uikit.core.widget.LoadingIndicator;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;
import framework.ui.core.DrawableUtils;

import listutil.core.collection.ListUtils;

import framework.util.text.HtmlUtil;
import framework.util.text.StringUtil;

/**
 * 塔罗牌牌组页面：按大阿尔卡娜、圣杯、权杖、宝剑、金币分区显示卡牌，
 * 拥有当前牌组时点击卡牌进入具体的牌。
 */


public class TarotPage extends BasePage {

    /**
     * Static and read by every bind method and click handler, so it has to be set before the grids
     * bind. It is both the asset folder name in each image path and the text searched for in the
     * owned-decks setting.
     */
    public static String deckName = "";

    public ContainerView rootLayout;
    public RelativeContainerView headerRow;
    public RelativeContainerView titleRow;
    public ImageView titleIcon;
    public TextLabel groupLabel;
    public ContainerView bodyContent;
    public OptionToggle deckSwitch;
    public RelativeContainerView tabBar;
    public ContainerView tabLeft;
    public ContainerView tabRight;
    public ContainerView cardList;
    public LoadingIndicator heroGrid;
    public TextLabel heroText;

    public ContainerView majorHeader;
    public TextLabel majorTitle;
    public LoadingIndicator majorGrid;
    public ContainerView cupsHeader;
    public TextLabel cupsTitle;
    public LoadingIndicator cupsGrid;
    public ContainerView wandsHeader;
    public TextLabel wandsTitle;
    public LoadingIndicator wandsGrid;
    public ContainerView swordsHeader;
    public TextLabel swordsTitle;
    public LoadingIndicator swordsGrid;
    public ContainerView coinsHeader;
    public TextLabel coinsTitle;
    public LoadingIndicator coinsGrid;
    public ContainerView bottomSpacer;


    /**
     * After onLoaded this holds the numbers 0 to 78. A bind method turns a grid position into a
     * global card number and reads that entry as the image file name. Entry 0 is never read,
     * because the smallest offset any bind method adds is 1.
     */
    public ArrayList<Object> cardNames = new ArrayList<Object>();

    @Override
    public void onInit() {
        setLayout(rootLayout = new ContainerView(this));
        headerRow = new RelativeContainerView(this);
        titleRow = new RelativeContainerView(this);
        titleIcon = new ImageView(this);
        groupLabel = new TextLabel(this);
        bodyContent = new ContainerView(this);
        deckSwitch = new OptionToggle(this);
        tabBar = new RelativeContainerView(this);
        tabLeft = new ContainerView(this);
        tabRight = new ContainerView(this);
        cardList = new ContainerView(this);
        heroGrid = new LoadingIndicator(this);
        heroText = new TextLabel(this);

        majorHeader = new ContainerView(this);
        majorTitle = new TextLabel(this);
        majorGrid = new LoadingIndicator(this);
        cupsHeader = new ContainerView(this);
        cupsTitle = new TextLabel(this);
        cupsGrid = new LoadingIndicator(this);
        wandsHeader = new ContainerView(this);
        wandsTitle = new TextLabel(this);
        wandsGrid = new LoadingIndicator(this);
        swordsHeader = new ContainerView(this);
        swordsTitle = new TextLabel(this);
        swordsGrid = new LoadingIndicator(this);
        coinsHeader = new ContainerView(this);
        coinsTitle = new TextLabel(this);
        coinsGrid = new LoadingIndicator(this);
        bottomSpacer = new ContainerView(this);

        rootLayout.setLayoutWidth(LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutHeight(LayoutParams.MATCH_PARENT);
        rootLayout.setVertical(true);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        rootLayout.setBackgroundColor(0xffe5ecf2);
        rootLayout.addComponent(headerRow);
        headerRow.setLayoutWidth(LayoutParams.MATCH_PARENT);
        headerRow.setFixedHeight(60);
        headerRow.addComponent(titleRow);
        titleRow.setLayoutHeight(LayoutParams.MATCH_PARENT);
        // titleRow is a 50-wide strip pinned to the left of the 60-high header, and it vertically
        // centres the 25 by 25 icon inside it.
        headerRow.setCenterVertical(titleRow, true);
        headerRow.setAlignParentLeft(titleRow, true);
        titleRow.setFixedWidth(50);
        titleRow.addComponent(titleIcon);
        titleRow.setCenterVertical(titleIcon, true);
        titleIcon.setFixedWidth(25);
        titleIcon.setFixedHeight(25);
        // groupLabel fills the whole header and centres its text, so the title stays centred
        // across the full width while titleRow sits over its left edge.
        headerRow.addComponent(groupLabel);
        groupLabel.setLayoutWidth(LayoutParams.MATCH_PARENT);
        groupLabel.setLayoutHeight(LayoutParams.MATCH_PARENT);
        groupLabel.setGravity(Gravity.CENTER);
        groupLabel.setText("牌组");
        groupLabel.setBold(true);
        groupLabel.setTextSize(18);
        groupLabel.setTextColor(0xff000000);
        rootLayout.addComponent(bodyContent);
        bodyContent.setLayoutWidth(LayoutParams.MATCH_PARENT);
        bodyContent.setLayoutHeight(LayoutParams.MATCH_PARENT);
        bodyContent.addComponent(deckSwitch);
        deckSwitch.setLayoutWidth(LayoutParams.MATCH_PARENT);
        deckSwitch.setLayoutHeight(LayoutParams.MATCH_PARENT);
        // Every grid below has scrolling turned off. Their fixed heights from onLoaded are what
        // give all rows their space inside this container.
        deckSwitch.setShowScrollBar(false);
        deckSwitch.setFillViewport(true);
        deckSwitch.addComponent(tabBar);
        tabBar.setLayoutWidth(LayoutParams.MATCH_PARENT);
        tabBar.setLayoutHeight(LayoutParams.MATCH_PARENT);
        tabBar.addComponent(tabLeft);
        tabLeft.setLayoutHeight(LayoutParams.MATCH_PARENT);
        tabLeft.setFixedWidth(20);
        // setRightOf and setLeftOf below refer to ids 1 and 2, which places cardList between the
        // two 20-wide side strips. Changing either id means changing those calls as well.
        tabLeft.setId(1);
        tabBar.setAlignParentLeft(tabLeft, true);
        tabBar.addComponent(tabRight);
        tabRight.setLayoutHeight(LayoutParams.MATCH_PARENT);
        tabRight.setFixedWidth(20);
        tabRight.setId(2);
        tabBar.setAlignParentRight(tabRight, true);
        tabBar.addComponent(cardList);
        tabBar.setRightOf(cardList, 1);
        tabBar.setLeftOf(cardList, 2);
        cardList.setGravity(Gravity.CENTER);
        cardList.setVertical(true);
        cardList.setLayoutWidth(LayoutParams.MATCH_PARENT);
        cardList.setLayoutHeight(LayoutParams.MATCH_PARENT);
        cardList.addComponent(heroGrid);
        heroGrid.setLayoutWidth(LayoutParams.MATCH_PARENT);
        heroGrid.setLayoutHeight(LayoutParams.WRAP_CONTENT);
        heroGrid.setVerticalScrollBarEnabled(false);
        heroGrid.setScrollEnabled(false);
        // One column and, from onLoaded, one item, so this grid only ever shows the single
        // TarotTitleView header.
        heroGrid.setColumns(1);
        cardList.addComponent(heroText);
        heroText.setLayoutWidth(LayoutParams.MATCH_PARENT);
        heroText.setLayoutHeight(LayoutParams.WRAP_CONTENT);
        heroText.setTextSize(16);
        heroText.setBold(true);
        heroText.setTextColor(0xff000000);

        // Each of the five sections repeats the same pattern: a 50-high header holding a 20-high
        // centred title, then a 3-column grid whose height is fixed later in onLoaded.
        cardList.addComponent(majorHeader);
        majorHeader.setLayoutWidth(LayoutParams.MATCH_PARENT);
        majorHeader.setFixedHeight(50);
        majorHeader.setGravity(Gravity.CENTER);
        majorHeader.addComponent(majorTitle);
        majorTitle.setLayoutWidth(LayoutParams.MATCH_PARENT);
        majorTitle.setFixedHeight(20);
        majorTitle.setGravity(Gravity.CENTER);
        majorTitle.setText("———— 大阿尔卡娜 ————");
        majorTitle.setBold(true);
        majorTitle.setTextSize(16);
        majorTitle.setTextColor(0xff000000);
        cardList.addComponent(majorGrid);
        majorGrid.setLayoutWidth(LayoutParams.MATCH_PARENT);
        majorGrid.setLayoutHeight(LayoutParams.WRAP_CONTENT);
        majorGrid.setVerticalScrollBarEnabled(false);
        majorGrid.setScrollEnabled(false);
        majorGrid.setColumns(3);
        cardList.addComponent(cupsHeader);
        cupsHeader.setLayoutWidth(LayoutParams.MATCH_PARENT);
        cupsHeader.setFixedHeight(50);
        cupsHeader.setGravity(Gravity.CENTER);
        cupsHeader.addComponent(cupsTitle);
        cupsTitle.setLayoutWidth(LayoutParams.MATCH_PARENT);
        cupsTitle.setFixedHeight(20);
        cupsTitle.setGravity(Gravity.CENTER);
        cupsTitle.setText("———— 圣杯 ————");
        cupsTitle.setBold(true);
        cupsTitle.setTextSize(16);
        cupsTitle.setTextColor(0xff000000);
        cardList.addComponent(cupsGrid);
        cupsGrid.setLayoutWidth(LayoutParams.MATCH_PARENT);
        cupsGrid.setLayoutHeight(LayoutParams.WRAP_CONTENT);
        cupsGrid.setVerticalScrollBarEnabled(false);
        cupsGrid.setScrollEnabled(false);
        cupsGrid.setColumns(3);
        cardList.addComponent(wandsHeader);
        wandsHeader.setLayoutWidth(LayoutParams.MATCH_PARENT);
        wandsHeader.setFixedHeight(50);
        wandsHeader.setGravity(Gravity.CENTER);
        wandsHeader.addComponent(wandsTitle);
        wandsTitle.setLayoutWidth(LayoutParams.MATCH_PARENT);
        wandsTitle.setFixedHeight(20);
        wandsTitle.setGravity(Gravity.CENTER);
        wandsTitle.setText("———— 权杖 ————");
        wandsTitle.setBold(true);
        wandsTitle.setTextSize(16);
        wandsTitle.setTextColor(0xff000000);
        cardList.addComponent(wandsGrid);
        wandsGrid.setLayoutWidth(LayoutParams.MATCH_PARENT);
        wandsGrid.setLayoutHeight(LayoutParams.WRAP_CONTENT);
        wandsGrid.setVerticalScrollBarEnabled(false);
        wandsGrid.setScrollEnabled(false);
        wandsGrid.setColumns(3);



        cardList.addComponent(swordsHeader);
        swordsHeader.setLayoutWidth(LayoutParams.MATCH_PARENT);
        swordsHeader.setFixedHeight(50);
        swordsHeader.setGravity(Gravity.CENTER);
        swordsHeader.addComponent(swordsTitle);
        swordsTitle.setLayoutWidth(LayoutParams.MATCH_PARENT);
        swordsTitle.setFixedHeight(20);
        swordsTitle.setGravity(Gravity.CENTER);
        swordsTitle.setText("———— 宝剑 ————");
        swordsTitle.setBold(true);
        swordsTitle.setTextSize(16);
        swordsTitle.setTextColor(0xff000000);
        cardList.addComponent(swordsGrid);
        swordsGrid.setLayoutWidth(LayoutParams.MATCH_PARENT);
        swordsGrid.setLayoutHeight(LayoutParams.WRAP_CONTENT);
        swordsGrid.setVerticalScrollBarEnabled(false);
        swordsGrid.setScrollEnabled(false);
        swordsGrid.setColumns(3);

        cardList.addComponent(coinsHeader);
        coinsHeader.setLayoutWidth(LayoutParams.MATCH_PARENT);
        coinsHeader.setFixedHeight(50);
        coinsHeader.setGravity(Gravity.CENTER);
        coinsHeader.addComponent(coinsTitle);
        coinsTitle.setLayoutWidth(LayoutParams.MATCH_PARENT);
        coinsTitle.setFixedHeight(20);
        coinsTitle.setGravity(Gravity.CENTER);
        coinsTitle.setText("———— 金币 ————");
        coinsTitle.setBold(true);
        coinsTitle.setTextSize(16);
        coinsTitle.setTextColor(0xff000000);
        cardList.addComponent(coinsGrid);
        coinsGrid.setLayoutWidth(LayoutParams.MATCH_PARENT);
        coinsGrid.setLayoutHeight(LayoutParams.WRAP_CONTENT);
        coinsGrid.setVerticalScrollBarEnabled(false);
        coinsGrid.setScrollEnabled(false);
        coinsGrid.setColumns(3);
        // Leaves 70 of empty space after the coins grid, at the end of the vertical list.
        cardList.addComponent(bottomSpacer);
        bottomSpacer.setLayoutWidth(LayoutParams.MATCH_PARENT);
        bottomSpacer.setFixedHeight(70);

    }

    @Override
    public void onLoaded() {

        // The status and navigation bars get the same colour as the root background, and
        // setLightStatusBar(true) asks for dark status-bar icons that stay readable on it.
        UiHelper.setFullScreen(this, false);
        UiHelper.setLightStatusBar(this, true);
        UiHelper.setStatusBarColor(this, 0xffe5ecf2);
        UiHelper.setNavigationBarColor(this, 0xffe5ecf2);
        
        //标题区域
        heroGrid.setItemProvider(new LoadingIndicator.ItemProvider() {
            // Each provider forwards the position, and the view the grid may pass back for reuse,
            // to the matching bind method. The offset that method adds decides which cards the
            // grid shows.
            @Override
            public BasePage2 dispatch(int position, BasePage2 view) {

                return bindTitleCell(position, view);
            }
        });
        //大阿尔卡娜区域
        majorGrid.setItemProvider(new LoadingIndicator.ItemProvider() {
            @Override
            public BasePage2 dispatch(int position, BasePage2 view) {

                return bindMajorCard(position, view);
            }
        });
        //圣杯
        cupsGrid.setItemProvider(new LoadingIndicator.ItemProvider() {
            @Override
            public BasePage2 dispatch(int position, BasePage2 view) {

                return bindCupCard(position, view);
            }
        });
        //权杖
        wandsGrid.setItemProvider(new LoadingIndicator.ItemProvider() {
            @Override
            public BasePage2 dispatch(int position, BasePage2 view) {

                return bindWandCard(position, view);
            }
        });
        //宝剑
        swordsGrid.setItemProvider(new LoadingIndicator.ItemProvider() {
            @Override
            public BasePage2 dispatch(int position, BasePage2 view) {

                return bindSwordCard(position, view);
            }
        });
        //金币
        coinsGrid.setItemProvider(new LoadingIndicator.ItemProvider() {
            @Override
            public BasePage2 dispatch(int position, BasePage2 view) {

                return bindCoinCard(position, view);
            }
        });
        //统一添加卡牌名
        for (int i = 0; i < 79; i++
        ) {
            // Filled in order before any item count is set, because every bind method reads this
            // list by index. Its 79 entries reach the highest index used, 65 + 13 = 78.
            ListUtils.add(cardNames, i);
        }
        //指定区域个数
        heroGrid.setItemCount(1);
        // The counts add up to 22 + 4 × 14 = 78 cards. Together with the offsets 1, 23, 37, 51 and
        // 65 in the bind methods, they cover card numbers 1 to 78 with no gap or overlap. A count
        // and its section's offset therefore have to change together.
        majorGrid.setItemCount(22);
        cupsGrid.setItemCount(14);
        wandsGrid.setItemCount(14);
        swordsGrid.setItemCount(14);
        coinsGrid.setItemCount(14);

        //根据数量，指定高度
        majorGrid.setFixedHeight(1440);
        // Each height is rows × 180, the TarotCardView cell height. The 22 major cards need 8 rows
        // of 3 (22 / 3 rounded up), and 8 × 180 = 1440. Each 14-card suit needs 5 rows, and 5 ×
        // 180 = 900. Because these grids do not scroll, a smaller value would hide part of the
        // last row.
        cupsGrid.setFixedHeight(900);
        wandsGrid.setFixedHeight(900);
        swordsGrid.setFixedHeight(900);
        coinsGrid.setFixedHeight(900);

        // heroText starts empty, and no other code in this class sets it.
        heroText.setText("");

    }

    //绑定具体的标题
    private BasePage2 bindTitleCell(int position, BasePage2 view){
        TarotTitleView cell = new TarotTitleView(this);
        // A new cell is built first and replaced by the grid's view whenever one is passed. The
        // icon is tinted black on every bind, so new and reused headers look the same. position is
        // not used, since this grid has a single item.
        if (view != null) {
            cell = (TarotTitleView) (TarotTitleView) view;
        }
        //对当前的图片配色
        DrawableUtils.tint(cell.titleIcon.getDrawable(), 0xff000000);
        return cell;
    }
    //绑定大阿尔卡娜具体的图片,location 0-21
    private BasePage2 bindMajorCard(int position, BasePage2 view) {
        // Major card numbers are position + 1, so positions 0 to 21 map to cards 1 to 22. Cell
        // reuse works as in bindTitleCell: the grid's view, when given, replaces the freshly built
        // one.
        TarotCardView cell = new TarotCardView(this);

        if (view != null) {
            cell = (TarotCardView) (TarotCardView) view;
        }
        // The path is the asset root, then Divination/塔罗牌/, then the deck folder, then 塔罗牌/, then
        // the text of the card-number entry as the file name. For position 0 the name comes from
        // entry 1.
        ImageLoader.load(cell.cardPicture, "file:///android_asset/" + "Divination/" + "塔罗牌/" + deckName +"/" + "塔罗牌/" + HtmlUtil.toText(
                ListUtils.get(cardNames, position+1)), null, null);
        //添加监听
        cell.cardButton.setClickable(true);
        // The listener is set on every bind, so it captures this call's position. A reused cell
        // therefore opens the card for its current position, not the one it was first built for.
        cell.cardButton.setClickListener(new BaseViewWrapper.ClickListener() {
            @Override
            public void dispatch() {
                //拥有指定塔罗牌才能进入下一步
                String theDecks = JsonUtils.getString(ApiConfig.settingsJson,"拥有塔罗牌");
                // Ownership is a substring search on the '拥有塔罗牌' setting. The check passes
                // whenever deckName appears anywhere in that string. The setting is read again on
                // each tap, not once when the cell is bound.
                if (StringUtil.indexOf(theDecks, deckName, 0) != -1){
                    //跳转到具体的牌中
                    TarotCardPage.deckName = deckName;
                    // Both statics are written before newActivity, so they hold this deck and card
                    // when TarotCardPage is started. The index is the same global number used for
                    // the image, here 1 to 22.
                    TarotCardPage.cardIndex = position+1;
                    UiHelper.newActivity(TarotPage.this, TarotCardPage.class);
                    UiHelper.playTransition(TarotPage.this, 3);
                } else {
                    // When the deck is not owned, only this message is shown and no page is
                    // opened.
                    ProgressDialog.show("您未拥有此牌");
                }

            }
        });
        return cell;
    }
    //绑定圣杯具体的图片,location 0-13
    private BasePage2 bindCupCard(int position, BasePage2 view) {
        // Cups use offset 23, so positions 0 to 13 become cards 23 to 36. Reuse, image path and
        // tap rule are the same as in bindMajorCard.
        TarotCardView cell = new TarotCardView(this);
        if (view != null) {
            cell = (TarotCardView) (TarotCardView) view;
        }

        ImageLoader.load( cell.cardPicture, "file:///android_asset/" + "Divination/" + "塔罗牌/" + deckName +"/" + "塔罗牌/" + HtmlUtil.toText(
                ListUtils.get(cardNames, position+23)), null, null);
        //添加监听
        cell.cardButton.setClickable(true);
        cell.cardButton.setClickListener(new BaseViewWrapper.ClickListener() {
            @Override
            public void dispatch() {
                //拥有指定塔罗牌才能进入下一步
                String theDecks = JsonUtils.getString(ApiConfig.settingsJson,"拥有塔罗牌");
                if (StringUtil.indexOf(theDecks, deckName, 0) != -1){
                    //跳转到具体的牌中
                    TarotCardPage.deckName = deckName;
                    // The same global number as the cups image, 23 to 36.
                    TarotCardPage.cardIndex = position+23;
                    UiHelper.newActivity(TarotPage.this, TarotCardPage.class);
                    UiHelper.playTransition(TarotPage.this, 3);
                } else {
                    ProgressDialog.show("您未拥有此牌");
                }

            }
        });
        return cell;
    }
    //绑定权杖具体的图片,location 0-13
    private BasePage2 bindWandCard(int position, BasePage2 view) {
        // Wands use offset 37, so positions 0 to 13 become cards 37 to 50. Unlike the major and
        // cups handlers, which pass 3, this one passes 2 to playTransition.
        TarotCardView cell = new TarotCardView(this);

        if (view != null) {
            cell = (TarotCardView) (TarotCardView) view;
        }
        ImageLoader.load(cell.cardPicture, "file:///android_asset/" + "Divination/" + "塔罗牌/" + deckName +"/" + "塔罗牌/" + HtmlUtil.toText(
                ListUtils.get(cardNames, position+37)), null, null);
        //添加监听
        cell.cardButton.setClickable(true);
        cell.cardButton.setClickListener(new BaseViewWrapper.ClickListener() {
            @Override
            public void dispatch() {
                //拥有指定塔罗牌才能进入下一步
                String theDecks = JsonUtils.getString(ApiConfig.settingsJson,"拥有塔罗牌");
                if (StringUtil.indexOf(theDecks, deckName, 0) != -1){
                    //跳转到具体的牌中
                    TarotCardPage.deckName = deckName;
                    // The same global number as the wands image, 37 to 50.
                    TarotCardPage.cardIndex = position+37;
                    UiHelper.newActivity(TarotPage.this, TarotCardPage.class);
                    UiHelper.playTransition(TarotPage.this, 2);
                } else {
                    ProgressDialog.show("您未拥有此牌");
                }

            }
        });
        return cell;
    }
    //绑定宝剑具体的图片,location 0-13
    private BasePage2 bindSwordCard(int position, BasePage2 view) {
        // Swords use offset 51, so positions 0 to 13 become cards 51 to 64. Loading and the
        // ownership check follow bindMajorCard, with transition 2 as in bindWandCard.
        TarotCardView cell = new TarotCardView(this);

        if (view != null) {
            cell = (TarotCardView) (TarotCardView) view;
        }
        ImageLoader.load(cell.cardPicture, "file:///android_asset/" + "Divination/" + "塔罗牌/" + deckName +"/" + "塔罗牌/" + HtmlUtil.toText(
                ListUtils.get(cardNames, position+51)), null, null);
        //添加监听
        cell.cardButton.setClickable(true);
        cell.cardButton.setClickListener(new BaseViewWrapper.ClickListener() {
            @Override
            public void dispatch() {
                //拥有指定塔罗牌才能进入下一步
                String theDecks = JsonUtils.getString(ApiConfig.settingsJson,"拥有塔罗牌");
                if (StringUtil.indexOf(theDecks, deckName, 0) != -1){
                    //跳转到具体的牌中
                    TarotCardPage.deckName = deckName;
                    // The same global number as the swords image, 51 to 64.
                    TarotCardPage.cardIndex = position+51;
                    UiHelper.newActivity(TarotPage.this, TarotCardPage.class);
                    UiHelper.playTransition(TarotPage.this, 2);
                } else {
                    ProgressDialog.show("您未拥有此牌");
                }

            }
        });
        return cell;
    }
    //绑定金币具体的图片,location 0-13
    private BasePage2 bindCoinCard(int position, BasePage2 view) {
        // Coins use offset 65, so positions 0 to 13 become cards 65 to 78. Card 78 is the last
        // entry of cardNames, which is why onLoaded adds 79 entries.
        TarotCardView cell = new TarotCardView(this);
        if (view != null) {
            cell = (TarotCardView) (TarotCardView) view;
        }
        ImageLoader.load(cell.cardPicture, "file:///android_asset/" + "Divination/" + "塔罗牌/" + deckName +"/" + "塔罗牌/" + HtmlUtil.toText(
                ListUtils.get(cardNames, position+65)), null, null);
        //添加监听
        cell.cardButton.setClickable(true);
        cell.cardButton.setClickListener(new BaseViewWrapper.ClickListener() {
            @Override
            public void dispatch() {
                //拥有指定塔罗牌才能进入下一步
                String theDecks = JsonUtils.getString(ApiConfig.settingsJson,"拥有塔罗牌");
                if (StringUtil.indexOf(theDecks, deckName, 0) != -1){
                    //跳转到具体的牌中
                    TarotCardPage.deckName = deckName;
                    // The same global number as the coins image, 65 to 78.
                    TarotCardPage.cardIndex = position+65;
                    UiHelper.newActivity(TarotPage.this, TarotCardPage.class);
                    UiHelper.playTransition(TarotPage.this, 2);
                } else {
                    ProgressDialog.show("您未拥有此牌");
                }

            }
        });
        return cell;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then transition 2 is played, the same value the
        // wands, swords and coins taps use when opening a card.
        super.onBackPressed();
        UiHelper.playTransition(this, 2);
    }
}
