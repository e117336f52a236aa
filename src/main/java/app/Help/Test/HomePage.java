/*
 * Builds a home screen of cards laid out in rows, and turns taps on seven of those cards into
 * launches of other screens. onInit first creates every widget held in the public fields. It then
 * nests and sizes them from rootLayout down: a 45dp header label, then switchBar and checkOption,
 * which hold cardPanel and its four rows. Each row's two children are 160dp and 165dp wide, so
 * cards line up from row to row. bindListeners gives each of the seven cards a callback that calls
 * a private method, which hands host and a target class to UiHelper.newActivity.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uiextras.controls.widgets.ToggleSwitch;

import uikit.core.widget.ContainerView;
import uikit.core.widget.OptionToggle;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import ui.framework.widget.PageView;

public class HomePage extends PageView {



    /**
     * Every widget field below is null until onInit assigns it, and bindListeners dereferences
     * seven of them, so those must already exist when it runs.
     */
    public ContainerView rootLayout;
    public ContainerView headerRow;
    public TextLabel exploreLabel;
    public ToggleSwitch switchBar;
    public OptionToggle checkOption;
    public ContainerView cardPanel;
    public ContainerView cardSpacer;
    public ContainerView cardRow;
    public ContainerView cardLeft;
    public BubbleFrame cardLeftImage;
    public ContainerView cardLeftBox;
    public ImageView cardLeftPicture;
    public ImageView cardLeftIcon;
    public ContainerView cardRowTwo;
    public ContainerView cardRowTwoInner;
    public BubbleFrame chartButton;
    public ContainerView chartBox;
    public ContainerView chartSpacer;
    public TextLabel chartLabel;
    public ImageView chartPicture;
    public ContainerView tarotBox;
    public BubbleFrame tarotButton;
    public ContainerView tarotRow;
    public ContainerView tarotSpacer;
    public ImageView tarotPicture;
    public TextLabel tarotLabel;
    public ContainerView fateBox;
    public ContainerView fateInner;
    public BubbleFrame fateButton;
    public ContainerView fateRow;
    public ContainerView fateSpacer;
    public ImageView fatePicture;
    public TextLabel fateLabel;
    public ContainerView diceBox;
    public ContainerView diceInner;
    public BubbleFrame diceButton;
    public ContainerView diceRow;
    public ContainerView diceSpacer;
    public ImageView dicePicture;
    public TextLabel diceLabel;
    public ContainerView zodiacBox;
    public ContainerView zodiacInner;
    public BubbleFrame hexagramButton;
    public ContainerView hexagramRow;
    public ImageView hexagramPicture;
    public ContainerView hexagramSpacer;
    public TextLabel hexagramLabel;
    public ContainerView horoscopeBox;
    public ContainerView horoscopeSpacer;
    public BubbleFrame horoscopeButton;
    public ContainerView horoscopeRow;
    public TextLabel horoscopeLabel;
    public ContainerView horoscopeInner;
    public BubbleFrame bookButton;
    public ContainerView bookRow;
    public TextLabel bookLabel;
    public ContainerView bottomBox;
    public ContainerView bottomInner;
    public BubbleFrame bottomButton;
    public ContainerView bottomRow;
    public ContainerView bottomSpacer;
    public ImageView bottomPicture;
    public TextLabel bottomLabel;
    public ContainerView lastBox;
    public BubbleFrame lastButton;
    public ContainerView lastRow;
    public ContainerView lastSpacer;
    public ImageView lastPicture;
    public TextLabel lastLabel;
    /**
     * Evaluated once per object as a field initializer, right after the PageView constructor
     * returns and before onInit. The cast throws ClassCastException if getHostPage() returns
     * something other than a BasePage, while a null passes the cast. Every open method passes this
     * stored value, and this class never reassigns it.
     */
    public BasePage host = (BasePage) getHostPage();

    public HomePage(Context context) {
        super(context);
    }

    /**
     * Construction happens in two passes. First every widget is created, so no field is null when
     * any wiring line refers to it. Then each one is attached with addComponent and configured,
     * parent before child. The tree is fixed: rootLayout holds headerRow and switchBar, switchBar
     * holds checkOption, and checkOption holds cardPanel, whose children are the spacer and the
     * four card rows in the order they are added.
     */
    @Override
    public void onInit() {
        // 初始化所有控件
        setLayout(rootLayout = new ContainerView(context));
        headerRow = new ContainerView(context);
        exploreLabel = new TextLabel(context);
        switchBar = new ToggleSwitch(context);
        checkOption = new OptionToggle(context);
        cardPanel = new ContainerView(context);
        cardSpacer = new ContainerView(context);
        cardRow = new ContainerView(context);
        cardLeft = new ContainerView(context);
        cardLeftImage = new BubbleFrame(context);
        cardLeftBox = new ContainerView(context);
        cardLeftPicture = new ImageView(context);
        cardLeftIcon = new ImageView(context);
        cardRowTwo = new ContainerView(context);
        cardRowTwoInner = new ContainerView(context);
        chartButton = new BubbleFrame(context);
        chartBox = new ContainerView(context);
        chartSpacer = new ContainerView(context);
        chartLabel = new TextLabel(context);
        chartPicture = new ImageView(context);
        tarotBox = new ContainerView(context);
        tarotButton = new BubbleFrame(context);
        tarotRow = new ContainerView(context);
        tarotSpacer = new ContainerView(context);
        tarotPicture = new ImageView(context);
        tarotLabel = new TextLabel(context);
        fateBox = new ContainerView(context);
        fateInner = new ContainerView(context);
        fateButton = new BubbleFrame(context);
        fateRow = new ContainerView(context);
        fateSpacer = new ContainerView(context);
        fatePicture = new ImageView(context);
        fateLabel = new TextLabel(context);
        diceBox = new ContainerView(context);
        diceInner = new ContainerView(context);
        diceButton = new BubbleFrame(context);
        diceRow = new ContainerView(context);
        diceSpacer = new ContainerView(context);
        dicePicture = new ImageView(context);
        diceLabel = new TextLabel(context);
        zodiacBox = new ContainerView(context);
        zodiacInner = new ContainerView(context);
        hexagramButton = new BubbleFrame(context);
        hexagramRow = new ContainerView(context);
        hexagramPicture = new ImageView(context);
        hexagramSpacer = new ContainerView(context);
        hexagramLabel = new TextLabel(context);
        horoscopeBox = new ContainerView(context);
        horoscopeSpacer = new ContainerView(context);
        horoscopeButton = new BubbleFrame(context);
        horoscopeRow = new ContainerView(context);
        horoscopeLabel = new TextLabel(context);
        horoscopeInner = new ContainerView(context);
        bookButton = new BubbleFrame(context);
        bookRow = new ContainerView(context);
        bookLabel = new TextLabel(context);
        bottomBox = new ContainerView(context);
        bottomInner = new ContainerView(context);
        bottomButton = new BubbleFrame(context);
        bottomRow = new ContainerView(context);
        bottomSpacer = new ContainerView(context);
        bottomPicture = new ImageView(context);
        bottomLabel = new TextLabel(context);
        lastBox = new ContainerView(context);
        lastButton = new BubbleFrame(context);
        lastRow = new ContainerView(context);
        lastSpacer = new ContainerView(context);
        lastPicture = new ImageView(context);
        lastLabel = new TextLabel(context);

        // 主布局：根视图
        rootLayout.setWidth(-1); // MATCH_PARENT
        rootLayout.setHeight(-1); // MATCH_PARENT
        rootLayout.setVertical(true); // 垂直布局
        rootLayout.setBackgroundColor(-1576716); // 背景颜色

        // 顶部探索文本块
        rootLayout.addComponent(headerRow);
        // A fixed 45dp keeps the header the same size whatever the card content does; exploreLabel
        // fills this strip and CENTER gravity puts its single bold line in the middle.
        headerRow.setWidth(-1); // MATCH_PARENT
        headerRow.setHeightDp(45);
        headerRow.addComponent(exploreLabel);
        exploreLabel.setWidth(-1); // MATCH_PARENT
        exploreLabel.setHeight(-1); // MATCH_PARENT
        exploreLabel.setGravity(Gravity.CENTER); // center
        exploreLabel.setSingleLine(true);
        exploreLabel.setText("探索更多");
        exploreLabel.setTextSize(18);
        exploreLabel.setBold(true);
        exploreLabel.setTextColor(-16777216);

        // 内容容器
        rootLayout.addComponent(switchBar);
        switchBar.setWidth(-1); // MATCH_PARENT
        switchBar.setHeight(-1); // MATCH_PARENT
        switchBar.setHorizontalScrollBarEnabled(false);
        switchBar.setVerticalScrollBarEnabled(false);
        switchBar.setOverScrollEnabled(false);
        switchBar.setEdgeEffectEnabled(false);
        switchBar.setFillViewport(true);
        // checkOption sits inside switchBar and is the one that holds cardPanel, so both wrappers
        // must stay in place for any card row to appear.
        switchBar.addComponent(checkOption);
        checkOption.setWidth(-1); // MATCH_PARENT
        checkOption.setHeight(-1); // MATCH_PARENT
        checkOption.setScrollBarShown(false);
        checkOption.setSmoothScrolling(true);

        // 最上层卡片容器
        checkOption.addComponent(cardPanel);
        // cardPanel is the single vertical column, and its children stack in the order they are
        // added below. They are the 30dp cardSpacer, cardRow at 260dp, fateBox at 85dp, zodiacBox
        // at 160dp and the hidden bottomBox at 85dp. The four shown heights add to 30 + 260 + 85 +
        // 160 = 535dp.
        cardPanel.setWidth(-1); // MATCH_PARENT
        cardPanel.setHeight(-1); // MATCH_PARENT
        cardPanel.setVertical(true);
        // This centres children horizontally, but every row here is full width, so the
        // visible centring comes from each row's own centre gravity.
        cardPanel.setGravity(Gravity.CENTER_HORIZONTAL);

        //顶部间隔
        cardPanel.addComponent(cardSpacer);
        cardSpacer.setWidth(-1); // MATCH_PARENT
        cardSpacer.setHeightDp(30);

        // 上层卡片水平卡片容器
        cardPanel.addComponent(cardRow);
        // The two children added next are cardLeft at 160dp and cardRowTwo at 165dp, 325dp
        // together. The same pair of widths recurs in fateBox, zodiacBox and bottomBox, which
        // keeps the columns of cards aligned down the page.
        cardRow.setWidth(-1); // MATCH_PARENT
        cardRow.setHeightDp(260);
        cardRow.setGravity(Gravity.CENTER); // center

        cardRow.addComponent(cardLeft);
        // The 150 x 240dp card inside this 160dp-wide, full-height column is centred, leaving 5dp
        // on each side and, within the 260dp row, 10dp above and below.
        cardLeft.setWidthDp(160);
        cardLeft.setHeight(-1);
        cardLeft.setGravity(Gravity.CENTER);

        cardLeft.addComponent(cardLeftImage);
        cardLeftImage.setWidthDp(150);
        cardLeftImage.setHeightDp(240);
        // Every BubbleFrame on this page uses the same corner radius of 45 and elevation of 5, so
        // changing the card look means changing each of the ten cards.
        cardLeftImage.setCornerRadius(45);
        cardLeftImage.setCardElevation(5);

        cardLeftImage.addComponent(cardLeftBox);
        cardLeftBox.setWidth(-1); // MATCH_PARENT
        cardLeftBox.setHeight(-1); // MATCH_PARENT
        cardLeftBox.setVertical(true);
        cardLeftBox.setGravity(Gravity.CENTER);

        // cardLeftPicture has the same 130 x 100dp size as chartPicture and hexagramPicture, but
        // it is made invisible and never given an image. cardLeftIcon, which fills the box with
        // the card background drawable and stays visible, is what this card displays.
        cardLeftBox.addComponent(cardLeftPicture);
        cardLeftPicture.setHeightDp(100);
        cardLeftPicture.setWidthDp(130);
        cardLeftPicture.setVisible(false);

        cardLeftBox.addComponent(cardLeftIcon);
        cardLeftIcon.setWidth(-1); // MATCH_PARENT
        cardLeftIcon.setHeight(-1); // MATCH_PARENT
        cardLeftIcon.setScaleType(6);
        cardLeftIcon.setImageResource(R.drawable.home_card_background);
        cardLeftIcon.setPadding(0);
        cardLeftIcon.setVisible(true);

        //右侧二层
        cardRow.addComponent(cardRowTwo);
        // cardRowTwo stacks cardRowTwoInner (165dp) over tarotBox (80dp), and its 245dp height is
        // exactly their sum, so a change to either child's height should be matched here.
        cardRowTwo.setWidthDp(165);
        cardRowTwo.setGravity(Gravity.CENTER_HORIZONTAL);
        cardRowTwo.setVertical(true);
        cardRowTwo.setHeightDp(245);

        cardRowTwo.addComponent(cardRowTwoInner);
        // The 160dp-square chartButton is centred in this 165 x 165dp box, leaving 2.5dp on each
        // side.
        cardRowTwoInner.setWidthDp(165);
        cardRowTwoInner.setHeightDp(165);
        cardRowTwoInner.setGravity(Gravity.CENTER);
        //星盘占卜
        cardRowTwoInner.addComponent(chartButton);
        chartButton.setWidthDp(160);
        chartButton.setHeightDp(160);
        chartButton.setCornerRadius(45);
        chartButton.setCardElevation(5);

        chartButton.addComponent(chartBox);
        chartBox.setWidth(-1); // MATCH_PARENT
        chartBox.setHeight(-1); // MATCH_PARENT
        chartBox.setVertical(true);
        chartBox.setGravity(Gravity.CENTER_HORIZONTAL);

        // The 50dp label box sits above the 100dp picture, using 150dp of the 160dp card. chartBox's
        // gravity centres horizontally only, so the 10dp left over falls at the bottom.
        chartBox.addComponent(chartSpacer);
        chartSpacer.setWidthDp(140);
        chartSpacer.setHeightDp(50);

        chartSpacer.addComponent(chartLabel);
        chartLabel.setWidth(-1); // MATCH_PARENT
        chartLabel.setHeight(-1); // MATCH_PARENT
        // This centres vertically only, so the text starts at the left edge
        // of the 140dp box, which has 10dp on each side inside the 160dp card.
        chartLabel.setGravity(Gravity.CENTER_VERTICAL);
        chartLabel.setText("星盘占卜");
        chartLabel.setSingleLine(true);
        chartLabel.setTextSize(20);
        chartLabel.setTextColor(-6513508);

        // chartPicture is added second to the vertical chartBox, so it sits below chartSpacer. At
        // 130dp wide it is centred by chartBox's horizontal gravity, with 15dp on either side
        // inside the 160dp card.
        chartBox.addComponent(chartPicture);
        chartPicture.setImageResource(R.drawable.chart_image);
        chartPicture.setHeightDp(100);
        chartPicture.setWidthDp(130);

        //塔罗牌
        cardRowTwo.addComponent(tarotBox);
        // tarotBox fills out the 245dp column. Its 160 x 70dp tarotButton is centred in the 165 x
        // 80dp box, with 5dp above and below and 2.5dp on either side.
        tarotBox.setWidthDp(165);
        tarotBox.setHeightDp(80);
        tarotBox.setGravity(Gravity.CENTER);

        tarotBox.addComponent(tarotButton);
        tarotButton.setWidthDp(160);
        tarotButton.setHeightDp(70);
        tarotButton.setCornerRadius(45);
        tarotButton.setCardElevation(5);

        tarotButton.addComponent(tarotRow);
        tarotRow.setWidth(-1); // MATCH_PARENT
        tarotRow.setHeight(-1); // MATCH_PARENT

        // tarotSpacer reserves a 60dp slot for the 45dp icon, centred with 7.5dp on each side;
        // tarotLabel is added after it and centres its text vertically only, like chartLabel.
        tarotRow.addComponent(tarotSpacer);
        tarotSpacer.setHeight(-1); // MATCH_PARENT
        tarotSpacer.setWidthDp(60);
        tarotSpacer.setGravity(Gravity.CENTER);

        tarotSpacer.addComponent(tarotPicture);
        tarotPicture.setWidthDp(45);
        tarotPicture.setHeightDp(45);
        tarotPicture.setImageResource(R.drawable.tarot_icon);

        tarotRow.addComponent(tarotLabel);
        tarotLabel.setWidth(-1); // MATCH_PARENT
        tarotLabel.setHeight(-1); // MATCH_PARENT
        tarotLabel.setGravity(Gravity.CENTER_VERTICAL);
        tarotLabel.setText("塔罗牌");
        tarotLabel.setSingleLine(true);
        tarotLabel.setTextSize(20);
        tarotLabel.setTextColor(-6513508);

        //命理查询
        cardPanel.addComponent(fateBox);
        // fateBox is the second row, full width and 85dp tall. Its two children, fateInner and
        // diceBox, are each 80dp tall, and CENTER gravity splits the 5dp left over above and
        // below.
        fateBox.setWidth(-1); // MATCH_PARENT
        fateBox.setHeightDp(85);
        fateBox.setGravity(Gravity.CENTER);

        fateBox.addComponent(fateInner);
        fateInner.setWidthDp(160);
        fateInner.setGravity(Gravity.CENTER);
        fateInner.setHeightDp(80);

        fateInner.addComponent(fateButton);
        // fateButton is 150 x 70dp inside the 160 x 80dp fateInner, so it keeps 5dp on every side
        // and is 10dp narrower than diceButton in the other column.
        fateButton.setWidthDp(150);
        fateButton.setHeightDp(70);
        fateButton.setCornerRadius(45);
        fateButton.setCardElevation(5);

        fateButton.addComponent(fateRow);
        fateRow.setWidth(-1); // MATCH_PARENT
        fateRow.setHeight(-1); // MATCH_PARENT

        // The fate card uses a 55dp slot and a 40dp icon, against 60dp and 45dp for tarot and
        // dice; the icon is centred with 7.5dp on each side.
        fateRow.addComponent(fateSpacer);
        fateSpacer.setHeight(-1); // MATCH_PARENT
        fateSpacer.setWidthDp(55);
        fateSpacer.setGravity(Gravity.CENTER);

        fateSpacer.addComponent(fatePicture);
        fatePicture.setWidthDp(40);
        fatePicture.setHeightDp(40);
        fatePicture.setImageResource(R.drawable.fate_icon);

        fateRow.addComponent(fateLabel);
        fateLabel.setWidth(-1); // MATCH_PARENT
        fateLabel.setHeight(-1); // MATCH_PARENT
        fateLabel.setGravity(Gravity.CENTER_VERTICAL);
        fateLabel.setText("命理查询");
        fateLabel.setSingleLine(true);
        fateLabel.setTextSize(20);
        fateLabel.setTextColor(-6513508);

        //占星骰子
        fateBox.addComponent(diceBox);
        // diceBox and diceInner are both 165 x 80dp, so diceInner fills it. The 160 x 70dp
        // diceButton inside ends up with 2.5dp on each side and 5dp above and below.
        diceBox.setWidthDp(165);
        diceBox.setGravity(Gravity.CENTER_HORIZONTAL);
        diceBox.setVertical(true);
        diceBox.setHeightDp(80);

        diceBox.addComponent(diceInner);
        diceInner.setWidthDp(165);
        diceInner.setHeightDp(80);
        diceInner.setGravity(Gravity.CENTER);

        diceInner.addComponent(diceButton);
        diceButton.setWidthDp(160);
        diceButton.setHeightDp(70);
        diceButton.setCornerRadius(45);
        diceButton.setCardElevation(5);

        diceButton.addComponent(diceRow);
        diceRow.setWidth(-1); // MATCH_PARENT
        diceRow.setHeight(-1); // MATCH_PARENT

        diceRow.addComponent(diceSpacer);
        diceSpacer.setHeight(-1); // MATCH_PARENT
        diceSpacer.setWidthDp(60);
        diceSpacer.setGravity(Gravity.CENTER);

        diceSpacer.addComponent(dicePicture);
        dicePicture.setWidthDp(45);
        dicePicture.setHeightDp(45);
        dicePicture.setImageResource(R.drawable.dice_icon);

        diceRow.addComponent(diceLabel);
        diceLabel.setWidth(-1); // MATCH_PARENT
        diceLabel.setHeight(-1); // MATCH_PARENT
        diceLabel.setGravity(Gravity.CENTER_VERTICAL);
        diceLabel.setText("占星骰子");
        diceLabel.setSingleLine(true);
        diceLabel.setTextSize(20);
        diceLabel.setTextColor(-6513508);

        //第三层
        cardPanel.addComponent(zodiacBox);
        // zodiacBox is the third row, 160dp tall, and every 150dp-tall card inside it is centred
        // with 5dp above and below.
        zodiacBox.setWidth(-1); // MATCH_PARENT
        zodiacBox.setHeightDp(160);
        zodiacBox.setGravity(Gravity.CENTER);

        zodiacBox.addComponent(zodiacInner);
        zodiacInner.setWidthDp(160);
        zodiacInner.setHeight(-1); // MATCH_PARENT
        zodiacInner.setGravity(Gravity.CENTER);

        //六十四卦
        zodiacInner.addComponent(hexagramButton);
        // hexagramButton is 150dp square inside the 160dp-wide zodiacInner, which fills the row's
        // height, so it is centred with 5dp all round.
        hexagramButton.setWidthDp(150);
        hexagramButton.setHeightDp(150);
        hexagramButton.setCornerRadius(45);
        hexagramButton.setCardElevation(5);

        hexagramButton.addComponent(hexagramRow);
        hexagramRow.setWidth(-1); // MATCH_PARENT
        hexagramRow.setHeight(-1); // MATCH_PARENT
        hexagramRow.setGravity(Gravity.CENTER);
        // hexagramRow stacks the 100dp picture over the 50dp label box, 150dp in total, exactly
        // the card's height. This reverses chartBox, where the label comes first. The 140dp label
        // box is centred with 5dp on each side of the 150dp card.
        hexagramRow.setVertical(true);

        hexagramRow.addComponent(hexagramPicture);
        hexagramPicture.setImageResource(R.drawable.hexagram_image);
        hexagramPicture.setHeightDp(100);
        hexagramPicture.setWidthDp(130);
        hexagramPicture.setVisible(true);

        hexagramRow.addComponent(hexagramSpacer);
        hexagramSpacer.setWidthDp(140);
        hexagramSpacer.setHeightDp(50);
        hexagramSpacer.setVisible(true);

        hexagramSpacer.addComponent(hexagramLabel);
        hexagramLabel.setWidth(-1); // MATCH_PARENT
        hexagramLabel.setHeight(-1); // MATCH_PARENT
        // Unlike chartLabel's vertical-only gravity, CENTER here centres the text both ways within
        // the 140 x 50dp box.
        hexagramLabel.setGravity(Gravity.CENTER);
        hexagramLabel.setText("六十四卦");
        hexagramLabel.setSingleLine(true);
        hexagramLabel.setTextSize(20);
        hexagramLabel.setTextColor(-6513508);

        //星座运势与答案之书
        zodiacBox.addComponent(horoscopeBox);
        // horoscopeBox holds two 82dp columns, using 164dp of its 165dp width. Each column centres
        // a 75 x 150dp card, leaving 3.5dp on each side and, within the 160dp row, 5dp above and
        // below.
        horoscopeBox.setWidthDp(165);
        horoscopeBox.setGravity(Gravity.CENTER_HORIZONTAL);
        horoscopeBox.setVertical(false);
        horoscopeBox.setHeight(-1); // MATCH_PARENT

        horoscopeBox.addComponent(horoscopeSpacer);
        horoscopeSpacer.setHeight(-1); // MATCH_PARENT
        horoscopeSpacer.setWidthDp(82);
        horoscopeSpacer.setGravity(Gravity.CENTER);

        horoscopeSpacer.addComponent(horoscopeButton);
        horoscopeButton.setWidthDp(75);
        horoscopeButton.setHeightDp(150);
        horoscopeButton.setCornerRadius(45);
        horoscopeButton.setCardElevation(5);

        horoscopeButton.addComponent(horoscopeRow);
        horoscopeRow.setWidth(-1); // MATCH_PARENT
        horoscopeRow.setHeight(-1); // MATCH_PARENT
        horoscopeRow.setGravity(Gravity.CENTER_HORIZONTAL);

        // horoscopeLabel gets a 20dp width with setSingleLine(false), so its text can break over
        // several lines inside a column much narrower than the 75dp card. horoscopeRow's
        // horizontal-centre gravity places that column in the middle of the card.
        horoscopeRow.addComponent(horoscopeLabel);
        horoscopeLabel.setHeight(-1); // MATCH_PARENT
        horoscopeLabel.setGravity(Gravity.CENTER_VERTICAL);
        horoscopeLabel.setText("星座运势");
        horoscopeLabel.setSingleLine(false);
        horoscopeLabel.setTextSize(20);
        horoscopeLabel.setTextColor(-6513508);
        horoscopeLabel.setWidthDp(20);

        //答案之书
        horoscopeBox.addComponent(horoscopeInner);
        horoscopeInner.setHeight(-1); // MATCH_PARENT
        horoscopeInner.setWidthDp(82);
        horoscopeInner.setGravity(Gravity.CENTER);

        horoscopeInner.addComponent(bookButton);
        bookButton.setWidthDp(75);
        bookButton.setHeightDp(150);
        bookButton.setCornerRadius(45);
        bookButton.setCardElevation(5);

        bookButton.addComponent(bookRow);
        bookRow.setWidth(-1); // MATCH_PARENT
        bookRow.setHeight(-1); // MATCH_PARENT
        bookRow.setGravity(Gravity.CENTER_HORIZONTAL);

        // bookLabel is set up like horoscopeLabel: 20dp wide, allowed to wrap, and centred across
        // the 75dp card by bookRow's gravity.
        bookRow.addComponent(bookLabel);
        bookLabel.setHeight(-1); // MATCH_PARENT
        bookLabel.setGravity(Gravity.CENTER_VERTICAL);
        bookLabel.setText("答案之书");
        bookLabel.setSingleLine(false);
        bookLabel.setTextSize(20);
        bookLabel.setTextColor(-6513508);
        bookLabel.setWidthDp(20);

        //四层
        cardPanel.addComponent(bottomBox);
        // bottomBox is the fourth row and is built like fateBox, 85dp tall with 160dp and 165dp
        // columns. It is hidden here and nothing in this class shows it again, and bindListeners
        // gives neither of its cards a click callback.
        bottomBox.setWidth(-1); // MATCH_PARENT
        bottomBox.setHeightDp(85);
        bottomBox.setGravity(Gravity.CENTER);
        bottomBox.setVisible(false);

        bottomBox.addComponent(bottomInner);
        bottomInner.setWidthDp(160);
        bottomInner.setGravity(Gravity.CENTER);
        bottomInner.setHeightDp(80);

        bottomInner.addComponent(bottomButton);
        bottomButton.setWidthDp(150);
        bottomButton.setHeightDp(70);
        bottomButton.setCornerRadius(45);
        bottomButton.setCardElevation(5);

        bottomButton.addComponent(bottomRow);
        bottomRow.setWidth(-1); // MATCH_PARENT
        bottomRow.setHeight(-1); // MATCH_PARENT

        bottomRow.addComponent(bottomSpacer);
        bottomSpacer.setHeight(-1); // MATCH_PARENT
        bottomSpacer.setWidthDp(55);
        bottomSpacer.setGravity(Gravity.CENTER);

        bottomSpacer.addComponent(bottomPicture);
        bottomPicture.setWidthDp(40);
        bottomPicture.setHeightDp(40);
        bottomPicture.setImageResource(R.drawable.bottom_left_icon);

        bottomRow.addComponent(bottomLabel);
        bottomLabel.setWidth(-1); // MATCH_PARENT
        bottomLabel.setHeight(-1); // MATCH_PARENT
        // bottomLabel uses full CENTER gravity, whereas fateLabel in the matching column of the
        // second row centres only vertically.
        bottomLabel.setGravity(Gravity.CENTER);
        bottomLabel.setText("六十四卦");
        bottomLabel.setSingleLine(true);
        bottomLabel.setTextSize(20);
        bottomLabel.setTextColor(-6513508);

        //四层右侧
        bottomBox.addComponent(lastBox);
        // lastBox is a vertical 165 x 80dp column that centres its 160 x 70dp lastButton directly,
        // without the extra inner container the dice column uses; that still leaves 2.5dp on each
        // side and 5dp above and below.
        lastBox.setWidthDp(165);
        lastBox.setGravity(Gravity.CENTER);
        lastBox.setVertical(true);
        lastBox.setHeightDp(80);

        lastBox.addComponent(lastButton);
        lastButton.setWidthDp(160);
        lastButton.setHeightDp(70);
        lastButton.setCornerRadius(45);
        lastButton.setCardElevation(5);

        lastButton.addComponent(lastRow);
        lastRow.setWidth(-1); // MATCH_PARENT
        lastRow.setHeight(-1); // MATCH_PARENT

        lastRow.addComponent(lastSpacer);
        lastSpacer.setHeight(-1); // MATCH_PARENT
        lastSpacer.setWidthDp(55);
        lastSpacer.setGravity(Gravity.CENTER);

        lastSpacer.addComponent(lastPicture);
        lastPicture.setWidthDp(40);
        lastPicture.setHeightDp(40);
        lastPicture.setImageResource(R.drawable.bottom_right_icon);

        lastRow.addComponent(lastLabel);
        lastLabel.setWidth(-1); // MATCH_PARENT
        lastLabel.setHeight(-1); // MATCH_PARENT
        lastLabel.setGravity(Gravity.CENTER);
        lastLabel.setText("六十四卦");
        lastLabel.setSingleLine(true);
        lastLabel.setTextSize(20);
        lastLabel.setTextColor(-6513508);
    }

    /**
     * Wires seven cards: bookButton, horoscopeButton, diceButton, hexagramButton, tarotButton,
     * chartButton and fateButton. It dereferences those fields, so it must run after onInit or it
     * fails with a NullPointerException. cardLeftImage, bottomButton and lastButton are left
     * without callbacks.
     */
    @Override
    public void bindListeners() {
        // Each card is made clickable before its callback is attached. Each dispatch() does
        // nothing but call one private open method, so the choice of screen lives in those methods
        // and not here.
        bookButton.setClickable(true);
        bookButton.setOnClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() {
                openBookOfAnswers();
            }
        });

        horoscopeButton.setClickable(true);
        horoscopeButton.setOnClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() {
                openHoroscope();
            }
        });

        diceButton.setClickable(true);
        diceButton.setOnClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() {
                openDice();
            }
        });

        hexagramButton.setClickable(true);
        hexagramButton.setOnClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() {
                openHexagram();
            }
        });

        tarotButton.setClickable(true);
        tarotButton.setOnClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() {
                openTarot();
            }
        });

        chartButton.setClickable(true);
        chartButton.setOnClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() {
                openChart();
            }
        });

        fateButton.setClickable(true);
        fateButton.setOnClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() {
                openFateQuery();
            }
        });
    }

    // ---------- 私有逻辑方法 ----------

    private void openBookOfAnswers() {
        // Each open method passes the stored host and one class to UiHelper.newActivity. The pairs
        // are: book to AnswerBookActivity, horoscope to HoroscopeActivity, dice to
        // StarDiceActivity, hexagram to DivinationActivity, tarot to TarotDrawPage, chart to
        // ChartActivity, and fate to FortunePage.
        UiHelper.newActivity(host, AnswerBookActivity.class);
    }

    private void openHoroscope() {
        UiHelper.newActivity(host, HoroscopeActivity.class);
    }

    private void openDice() {
        UiHelper.newActivity(host, StarDiceActivity.class);
    }

    private void openHexagram() {
        UiHelper.newActivity(host, DivinationActivity.class);
    }

    private void openTarot() {
        UiHelper.newActivity(host, TarotDrawPage.class);
    }

    private void openChart() {
        UiHelper.newActivity(host, ChartActivity.class);
    }

    private void openFateQuery() {
        UiHelper.newActivity(host, FortunePage.class);
    }
}
