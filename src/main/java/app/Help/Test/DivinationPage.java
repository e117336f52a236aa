/*
 * Builds and fills a scrollable-style detail page for one hexagram, chosen by the static
 * hexagramKey, plus a second panel that shows the hexagram's image on its own. onInit creates
 * every widget, nests them with addComponent and sets sizes and placeholder text. onLoad then
 * wires the two click handlers, loads the same asset image into both image views, and reads one
 * JSON asset whose entry for hexagramKey supplies the text of every value label. contentPanel and
 * resultPanel are siblings under rootPanel, and showResult, showContent and onBackPressed swap
 * which one is visible. onLoad depends on the fields that onInit assigns, so onInit must run
 * first.
 */
package app.Help.Test;

import android.view.Gravity;
import org.json.JSONObject;

import uikit.core.widget.BasePage;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.ContainerView;
import uikit.core.widget.ImageView;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.OptionToggle;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.TextLabel;
import uikit.core.widget.UiHelper;
import uikit.core.widget.AssetReader;

/**
 * Holds one public field per widget so that onInit can build the tree and onLoad and the
 * visibility helpers can reach the same instances later; the page keeps no other instance state.
 */
public class DivinationPage extends BasePage{
	
	/**
	 * Top-level vertical container that is passed to setLayout; the header, contentPanel and
	 * resultPanel hang from it in that order.
	 */
	public ContainerView rootPanel;
	/**
	 * Fixed 60 dp header strip whose only child, nameLabel, shows the hexagram name read from the
	 * 卦名 key in onLoad.
	 */
	public RelativeContainerView headerPanel;
	public TextLabel nameLabel;
	/**
	 * Wraps the detail view and is one half of the visibility swap; it starts visible, while
	 * resultPanel starts hidden.
	 */
	public ContainerView contentPanel;
	public OptionToggle toggleView;
	public RelativeContainerView tabPanel;
	public ContainerView leftTab;
	public ContainerView rightTab;
	public ContainerView detailPanel;
	public ContainerView symbolBox;
	/**
	 * Tappable frame around the small hexagram image; onLoad sets its click callback to
	 * showResult, which hides contentPanel and shows resultPanel.
	 */
	public BubbleFrame openPanelButton;
	public ContainerView symbolRow;
	public BubbleFrame symbolImageButton;
	/**
	 * Small image inside the detail view; onLoad gives it the same asset bitmap as resultImage.
	 */
	public ImageView hexagramImage;
	public ContainerView symbolGap;
	public TextLabel symbolLabel;
	/**
	 * Each topic from here on uses a Gap/Row/Title/Value quartet: the Gap is an empty spacer, the
	 * Row holds the Title and Value side by side, and the Value's text comes from the JSON key
	 * that matches the Title's text without its trailing colon.
	 */
	public ContainerView nameGap;
	public ContainerView nameRow;
	public TextLabel nameTitle;
	public TextLabel aliasValue;
	public ContainerView introGap;
	public ContainerView introRow;
	public TextLabel introTitle;
	/**
	 * Separate row for the intro text, because the intro heading sits in its own fixed-height
	 * introRow above it.
	 */
	public ContainerView introValueRow;
	public TextLabel introValue;
	public ContainerView meaningGap;
	public ContainerView meaningRow;
	/**
	 * Heading for the interpretation block; it keeps its static text because onLoad never reads a
	 * key for it.
	 */
	public TextLabel interpretTitle;
	public ContainerView meaningSubRow;
	public TextLabel meaningTitle;
	public TextLabel meaningValue;
	public ContainerView explainGap;
	public ContainerView explainRow;
	public TextLabel explainTitle;
	public TextLabel explainValue;
	public ContainerView turnGap;
	public ContainerView turnRow;
	public TextLabel turnTitle;
	public TextLabel turnValue;
	public ContainerView tradeGap;
	public ContainerView tradeRow;
	public TextLabel tradeTitle;
	public TextLabel tradeValue;
	public ContainerView waitGap;
	public ContainerView waitRow;
	public TextLabel waitTitle;
	public TextLabel waitValue;
	public ContainerView seekGap;
	public ContainerView seekRow;
	public TextLabel seekTitle;
	public TextLabel seekValue;
	public ContainerView lostGap;
	public ContainerView lostRow;
	public TextLabel lostTitle;
	public TextLabel lostValue;
	public ContainerView outingGap;
	public ContainerView outingRow;
	public TextLabel outingTitle;
	public TextLabel outingValue;
	public ContainerView examGap;
	public ContainerView examRow;
	public TextLabel examTitle;
	public TextLabel examValue;
	public ContainerView lawsuitGap;
	public ContainerView lawsuitRow;
	public TextLabel lawsuitTitle;
	public TextLabel lawsuitValue;
	public ContainerView requestGap;
	public ContainerView requestRow;
	public TextLabel requestTitle;
	public TextLabel requestValue;
	public ContainerView changeGap;
	public ContainerView changeRow;
	public TextLabel changeTitle;
	public TextLabel changeValue;
	public ContainerView businessOpenGap;
	public ContainerView businessOpenRow;
	public TextLabel businessOpenTitle;
	public TextLabel businessOpenValue;
	public ContainerView familyGap;
	public ContainerView familyRow;
	public TextLabel familyTitle;
	public TextLabel familyValue;
	public ContainerView illnessGap;
	public ContainerView illnessRow;
	public TextLabel illnessTitle;
	public TextLabel illnessValue;
	public ContainerView pregnancyGap;
	public ContainerView pregnancyRow;
	public TextLabel pregnancyTitle;
	public TextLabel pregnancyValue;
	public ContainerView childrenGap;
	public ContainerView childrenRow;
	public TextLabel childrenTitle;
	public TextLabel childrenValue;
	public ContainerView traitGap;
	public ContainerView traitRow;
	public TextLabel traitTitle;
	public TextLabel traitValue;
	public ContainerView fortuneGap;
	public ContainerView fortuneRow;
	public TextLabel fortuneTitle;
	public TextLabel fortuneValue;
	public ContainerView careerGap;
	public ContainerView careerRow;
	public TextLabel careerTitle;
	public TextLabel careerValue;
	public ContainerView businessGap;
	public ContainerView businessRow;
	public TextLabel businessTitle;
	public TextLabel businessValue;
	public ContainerView fameGap;
	public ContainerView fameRow;
	public TextLabel fameTitle;
	public TextLabel fameValue;
	public ContainerView loveGap;
	public ContainerView loveRow;
	public TextLabel loveTitle;
	public TextLabel loveValue;
	public ContainerView decisionGap;
	public ContainerView decisionRow;
	public TextLabel decisionTitle;
	public TextLabel decisionValue;
	public ContainerView bottomGap;
	/**
	 * Full-image panel; it starts hidden and only becomes visible through showResult, where it
	 * takes the place of contentPanel.
	 */
	public ContainerView resultPanel;
	/**
	 * Large frame that wraps the full image; clicking it calls showContent, so it acts as the way
	 * back from the image view.
	 */
	public BubbleFrame backButton;
	public ContainerView resultHeader;
	public BubbleFrame resultTextBox;
	/**
	 * Large image shown in resultPanel; onLoad loads it from the same asset path as hexagramImage.
	 */
	public ImageView resultImage;

	/**
	 * Selects both the image asset and the JSON entry that onLoad uses; it is static and is read
	 * only in onLoad, so whoever opens this page must assign it before the page loads.
	 */
	public static String hexagramKey = "";

    /**
     * Builds the whole widget tree in two passes: first every widget is constructed, then each one
     * is attached to its parent and configured. Because detailPanel is vertical, the order of its
     * addComponent calls is the top-to-bottom order of the rows, so a new topic must be added at
     * the right place in this sequence. Value labels get a placeholder text here that onLoad
     * replaces.
     */
    @Override
    public void onInit() {
        // setLayout is given rootPanel straight after it is created, before any children exist;
        // everything added later ends up under this root.
        rootPanel = new ContainerView(this);
        setLayout(rootPanel);

        // Constructing all widgets up front lets the configuration pass below refer to any parent
        // or child regardless of the order it is attached in.
        headerPanel = new RelativeContainerView(this);
        nameLabel = new TextLabel(this);

        contentPanel = new ContainerView(this);

        toggleView = new OptionToggle(this);
        tabPanel = new RelativeContainerView(this);
        leftTab = new ContainerView(this);
        rightTab = new ContainerView(this);

        detailPanel = new ContainerView(this);
        symbolBox = new ContainerView(this);
        openPanelButton = new BubbleFrame(this);
        symbolRow = new ContainerView(this);

        symbolImageButton = new BubbleFrame(this);
        hexagramImage = new ImageView(this);

        symbolGap = new ContainerView(this);
        symbolLabel = new TextLabel(this);

        nameGap = new ContainerView(this);
        nameRow = new ContainerView(this);
        nameTitle = new TextLabel(this);
        aliasValue = new TextLabel(this);

        introGap = new ContainerView(this);
        introRow = new ContainerView(this);
        introTitle = new TextLabel(this);
        introValueRow = new ContainerView(this);
        introValue = new TextLabel(this);

        meaningGap = new ContainerView(this);
        meaningRow = new ContainerView(this);
        interpretTitle = new TextLabel(this);
        meaningSubRow = new ContainerView(this);
        meaningTitle = new TextLabel(this);
        meaningValue = new TextLabel(this);

        explainGap = new ContainerView(this);
        explainRow = new ContainerView(this);
        explainTitle = new TextLabel(this);
        explainValue = new TextLabel(this);

        turnGap = new ContainerView(this);
        turnRow = new ContainerView(this);
        turnTitle = new TextLabel(this);
        turnValue = new TextLabel(this);

        tradeGap = new ContainerView(this);
        tradeRow = new ContainerView(this);
        tradeTitle = new TextLabel(this);
        tradeValue = new TextLabel(this);

        waitGap = new ContainerView(this);
        waitRow = new ContainerView(this);
        waitTitle = new TextLabel(this);
        waitValue = new TextLabel(this);

        seekGap = new ContainerView(this);
        seekRow = new ContainerView(this);
        seekTitle = new TextLabel(this);
        seekValue = new TextLabel(this);

        lostGap = new ContainerView(this);
        lostRow = new ContainerView(this);
        lostTitle = new TextLabel(this);
        lostValue = new TextLabel(this);

        outingGap = new ContainerView(this);
        outingRow = new ContainerView(this);
        outingTitle = new TextLabel(this);
        outingValue = new TextLabel(this);

        examGap = new ContainerView(this);
        examRow = new ContainerView(this);
        examTitle = new TextLabel(this);
        examValue = new TextLabel(this);

        lawsuitGap = new ContainerView(this);
        lawsuitRow = new ContainerView(this);
        lawsuitTitle = new TextLabel(this);
        lawsuitValue = new TextLabel(this);

        requestGap = new ContainerView(this);
        requestRow = new ContainerView(this);
        requestTitle = new TextLabel(this);
        requestValue = new TextLabel(this);

        changeGap = new ContainerView(this);
        changeRow = new ContainerView(this);
        changeTitle = new TextLabel(this);
        changeValue = new TextLabel(this);

        businessOpenGap = new ContainerView(this);
        businessOpenRow = new ContainerView(this);
        businessOpenTitle = new TextLabel(this);
        businessOpenValue = new TextLabel(this);

        familyGap = new ContainerView(this);
        familyRow = new ContainerView(this);
        familyTitle = new TextLabel(this);
        familyValue = new TextLabel(this);

        illnessGap = new ContainerView(this);
        illnessRow = new ContainerView(this);
        illnessTitle = new TextLabel(this);
        illnessValue = new TextLabel(this);

        pregnancyGap = new ContainerView(this);
        pregnancyRow = new ContainerView(this);
        pregnancyTitle = new TextLabel(this);
        pregnancyValue = new TextLabel(this);

        childrenGap = new ContainerView(this);
        childrenRow = new ContainerView(this);
        childrenTitle = new TextLabel(this);
        childrenValue = new TextLabel(this);

        traitGap = new ContainerView(this);
        traitRow = new ContainerView(this);
        traitTitle = new TextLabel(this);
        traitValue = new TextLabel(this);

        fortuneGap = new ContainerView(this);
        fortuneRow = new ContainerView(this);
        fortuneTitle = new TextLabel(this);
        fortuneValue = new TextLabel(this);

        careerGap = new ContainerView(this);
        careerRow = new ContainerView(this);
        careerTitle = new TextLabel(this);
        careerValue = new TextLabel(this);

        businessGap = new ContainerView(this);
        businessRow = new ContainerView(this);
        businessTitle = new TextLabel(this);
        businessValue = new TextLabel(this);

        fameGap = new ContainerView(this);
        fameRow = new ContainerView(this);
        fameTitle = new TextLabel(this);
        fameValue = new TextLabel(this);

        loveGap = new ContainerView(this);
        loveRow = new ContainerView(this);
        loveTitle = new TextLabel(this);
        loveValue = new TextLabel(this);

        decisionGap = new ContainerView(this);
        decisionRow = new ContainerView(this);
        decisionTitle = new TextLabel(this);
        decisionValue = new TextLabel(this);

        bottomGap = new ContainerView(this);

        resultPanel = new ContainerView(this);
        backButton = new BubbleFrame(this);
        resultHeader = new ContainerView(this);
        resultTextBox = new BubbleFrame(this);
        resultImage = new ImageView(this);

        // The same background color value is reused for the status bar, the navigation bar,
        // symbolRow and resultHeader, so changing the page color means changing it in all of those
        // places.
        rootPanel.setWidthMode(-1);
        rootPanel.setHeightMode(-1);
        rootPanel.setVertical(true);
        rootPanel.setGravity(Gravity.CENTER_HORIZONTAL);
        rootPanel.setBackgroundColor(0xFFE5ECF2);

        // The header is added first, so it stays above whichever of contentPanel or resultPanel is
        // visible; the swap never touches it.
        rootPanel.addComponent(headerPanel);

        headerPanel.setWidthMode(-1);
        headerPanel.setHeightDp(60);

        headerPanel.addComponent(nameLabel);

        nameLabel.setWidthMode(-1);
        nameLabel.setHeightMode(-1);
        nameLabel.setGravity(Gravity.CENTER);

        // Placeholder that onLoad overwrites with the entry's 卦名 value.
        nameLabel.setText("卦名");
        nameLabel.setBold(true);
        nameLabel.setTextSize(18);
        nameLabel.setTextColor(0xFF000000);

        // contentPanel is added before resultPanel; only one of the two is visible at a time, so
        // their order under rootPanel only matters if both were shown together.
        rootPanel.addComponent(contentPanel);

        contentPanel.setWidthMode(-1);
        contentPanel.setHeightMode(-1);

        // Explicitly visible at start, the opposite of resultPanel, which is hidden further down;
        // showResult and showContent rely on that initial pairing.
        contentPanel.setVisible(true);

        // toggleView wraps the whole detail area in a single child, tabPanel.
        contentPanel.addComponent(toggleView);

        toggleView.setWidthMode(-1);
        toggleView.setHeightMode(-1);
        toggleView.setSelectable(false);
        toggleView.setInteractive(true);

        toggleView.addComponent(tabPanel);

        tabPanel.setWidthMode(-1);
        tabPanel.setHeightMode(-1);

        // leftTab and rightTab each have a 20 dp width with weights 1 and 2, and are pinned to the
        // left and right edges of tabPanel by the align calls below.
        tabPanel.addComponent(leftTab);

        leftTab.setHeightMode(-1);
        leftTab.setWidthDp(20);
        leftTab.setWeight(1);

        tabPanel.alignLeft(leftTab, true);

        tabPanel.addComponent(rightTab);

        rightTab.setHeightMode(-1);
        rightTab.setWidthDp(20);
        rightTab.setWeight(2);

        tabPanel.alignRight(rightTab, true);

        // detailPanel is placed inside tabPanel using the integer arguments 1 and 2 on alignTop
        // and alignBottom, the same values used as the weights of leftTab and rightTab.
        tabPanel.addComponent(detailPanel);

        tabPanel.alignTop(detailPanel, 1);
        tabPanel.alignBottom(detailPanel, 2);

        // Vertical orientation makes each addComponent below stack one more row under the previous
        // one.
        detailPanel.setVertical(true);
        detailPanel.setWidthMode(-1);
        detailPanel.setHeightMode(-1);

        // At 220 dp with centered content, the 200 dp openPanelButton inside it leaves (220 − 200)
        // / 2 = 10 dp above and below.
        detailPanel.addComponent(symbolBox);

        symbolBox.setWidthMode(-1);
        symbolBox.setHeightDp(220);
        symbolBox.setGravity(Gravity.CENTER);

        symbolBox.setVisible(true);

        symbolBox.addComponent(openPanelButton);

        openPanelButton.setHeightDp(200);
        openPanelButton.setWidthDp(120);
        // openPanelButton's corner radius is 15, while the inner symbolImageButton uses 20.
        openPanelButton.setCornerRadius(15);

        openPanelButton.setBackgroundColor(0xFF02ECE2);

        openPanelButton.addComponent(symbolRow);

        symbolRow.setWidthMode(-1);
        symbolRow.setHeightMode(-1);

        symbolRow.setGravity(Gravity.CENTER);

        // symbolRow fills openPanelButton with the page color and centers the image frame, so the
        // colored frame shows only where the inner frame is smaller.
        symbolRow.setBackgroundColor(0xFFE5ECF2);
        symbolRow.setPadding(0);

        // At 110 × 190 dp, symbolImageButton is 10 dp narrower and 10 dp shorter than
        // openPanelButton's 120 × 200 dp.
        symbolRow.addComponent(symbolImageButton);

        symbolImageButton.setWidthDp(110);
        symbolImageButton.setHeightDp(190);

        // Zero padding, stroke and offset let hexagramImage take up the whole rounded frame.
        symbolImageButton.setPadding(0);
        symbolImageButton.setCornerRadius(20);
        symbolImageButton.setStrokeWidth(0);
        symbolImageButton.setOffset(0);

        // hexagramImage is empty until onLoad sets its bitmap from the asset named by hexagramKey.
        symbolImageButton.addComponent(hexagramImage);

        hexagramImage.setHeightMode(-1);
        hexagramImage.setWidthMode(-1);
        hexagramImage.setScaleType(0);
        hexagramImage.setOffset(0);

        // 30 dp strip under the image; its label is filled from the 卦象 key.
        detailPanel.addComponent(symbolGap);

        symbolGap.setWidthMode(-1);
        symbolGap.setHeightDp(30);
        symbolGap.setGravity(Gravity.CENTER);

        symbolGap.addComponent(symbolLabel);

        symbolLabel.setWidthMode(-1);
        symbolLabel.setHeightMode(-1);
        symbolLabel.setGravity(Gravity.CENTER);

        // Placeholder until onLoad sets the entry's 卦象 value.
        symbolLabel.setText("加载中");
        symbolLabel.setBold(true);
        symbolLabel.setTextSize(16);
        symbolLabel.setTextColor(0xFF000000);

        // 10 dp spacer; with the 220 dp symbolBox and the 30 dp symbolGap, nameRow therefore
        // starts 220 + 30 + 10 = 260 dp below the top of detailPanel.
        detailPanel.addComponent(nameGap);

        nameGap.setWidthMode(-1);
        nameGap.setHeightDp(10);

        nameGap.setVisible(true);

        // nameRow holds a label/value pair like the topic rows, but its label is hidden, so only
        // the alias value is shown.
        detailPanel.addComponent(nameRow);

        nameRow.setWidthMode(-1);
        nameRow.setHeightDp(30);

        nameRow.addComponent(nameTitle);

        nameTitle.setHeightMode(-1);
        nameTitle.setGravity(Gravity.CENTER_VERTICAL);

        nameTitle.setText("卦名：");
        nameTitle.setBold(true);
        nameTitle.setTextSize(16);
        nameTitle.setTextColor(0xFF000000);

        // Hidden, so aliasValue is the only visible content of nameRow; this label keeps its
        // static text and onLoad does not write to it.
        nameTitle.setVisible(false);

        // aliasValue is filled from the 别名 key and gets a width mode, which the other value labels
        // do not, so it spans the row and centers its text.
        nameRow.addComponent(aliasValue);

        aliasValue.setHeightMode(-1);
        aliasValue.setGravity(Gravity.CENTER);

        aliasValue.setText("加载中");
        aliasValue.setBold(true);
        aliasValue.setTextSize(16);
        aliasValue.setTextColor(0xFF7D7D7E);

        aliasValue.setWidthMode(-1);

        // 30 dp spacer between the alias line and the intro heading.
        detailPanel.addComponent(introGap);

        introGap.setWidthMode(-1);
        introGap.setHeightDp(30);

        introGap.setVisible(true);

        // Fixed 60 dp heading row; unlike the topic rows, its title spans the whole row and is
        // centered, and it is not overwritten in onLoad.
        detailPanel.addComponent(introRow);

        introRow.setWidthMode(-1);
        introRow.setHeightDp(60);

        introRow.setGravity(Gravity.CENTER);

        introRow.setVisible(true);

        introRow.addComponent(introTitle);

        introTitle.setWidthMode(-1);
        introTitle.setHeightMode(-1);
        introTitle.setGravity(Gravity.CENTER);

        // The same string is also the JSON key that onLoad reads for introValue, so renaming this
        // heading does not change which value is loaded.
        introTitle.setText("卦象介绍");
        introTitle.setBold(true);
        introTitle.setTextSize(16);
        introTitle.setTextColor(0xFF000000);

        // The intro text goes in its own row below the heading, rather than beside a title as in
        // the topic rows.
        detailPanel.addComponent(introValueRow);

        introValueRow.setWidthMode(-1);
        introValueRow.setHeightMode(-2);

        introValueRow.setGravity(Gravity.CENTER);

        introValueRow.addComponent(introValue);

        introValue.setHeightMode(-1);
        // Start/top gravity keeps the first line of a long value at the top-left of the label
        // instead of centering it vertically.
        introValue.setGravity(Gravity.START | Gravity.TOP);
        introValue.setText("加载中");
        introValue.setBold(true);
        introValue.setTextSize(16);
        introValue.setTextColor(0xFF7D7D7E);

        // 50 dp spacer, larger than the 30 dp used before the other blocks, which separates the
        // introduction from the interpretation section.
        detailPanel.addComponent(meaningGap);
        meaningGap.setWidthMode(-1);
        meaningGap.setHeightDp(50);
        meaningGap.setVisible(true);

        // Fixed-height heading for the interpretation section; like introRow, its text is static
        // and is never loaded from JSON.
        detailPanel.addComponent(meaningRow);
        meaningRow.setWidthMode(-1);
        meaningRow.setHeightDp(60);
        meaningRow.setGravity(Gravity.CENTER);
        meaningRow.setVisible(true);

        meaningRow.addComponent(interpretTitle);
        interpretTitle.setWidthMode(-1);
        interpretTitle.setHeightMode(-1);
        interpretTitle.setGravity(Gravity.CENTER);
        interpretTitle.setText("卦象解读");
        interpretTitle.setBold(true);
        interpretTitle.setTextSize(16);
        interpretTitle.setTextColor(0xFF000000);
        interpretTitle.setVisible(true);

        // First label/value row of the interpretation section; the value is filled from the 含义
        // key.
        detailPanel.addComponent(meaningSubRow);
        meaningSubRow.setWidthMode(-1);
        meaningSubRow.setHeightMode(-2);
        meaningSubRow.setVisible(true);

        // Each title ends with a full-width colon and otherwise equals the JSON key used for its
        // value, so a topic is renamed by changing both this text and the key in onLoad.
        meaningSubRow.addComponent(meaningTitle);
        meaningTitle.setHeightMode(-1);
        meaningTitle.setGravity(Gravity.START | Gravity.TOP);
        meaningTitle.setText("含义：");
        meaningTitle.setBold(true);
        meaningTitle.setTextSize(16);
        meaningTitle.setTextColor(0xFF000000);

        meaningSubRow.addComponent(meaningValue);
        meaningValue.setHeightMode(-1);
        meaningValue.setGravity(Gravity.START | Gravity.TOP);
        meaningValue.setTextColor(0xFF7D7D7E);
        meaningValue.setText("加载中");
        meaningValue.setBold(true);
        meaningValue.setTextSize(16);

        // Spacer and row for the 解释 value; the layout is the same as meaningSubRow.
        detailPanel.addComponent(explainGap);
        explainGap.setWidthMode(-1);
        explainGap.setHeightDp(30);
        explainGap.setVisible(true);

        detailPanel.addComponent(explainRow);
        explainRow.setWidthMode(-1);
        explainRow.setHeightMode(-2);
        explainRow.setVisible(true);

        explainRow.addComponent(explainTitle);
        explainTitle.setHeightMode(-1);
        explainTitle.setGravity(Gravity.START | Gravity.TOP);
        explainTitle.setText("解释：");
        explainTitle.setBold(true);
        explainTitle.setTextSize(16);
        explainTitle.setTextColor(0xFF000000);

        explainRow.addComponent(explainValue);
        explainValue.setHeightMode(-1);
        explainValue.setGravity(Gravity.START | Gravity.TOP);
        explainValue.setTextColor(0xFF7D7D7E);
        explainValue.setText("加载中");
        explainValue.setBold(true);
        explainValue.setTextSize(16);

        // From here the topic blocks all repeat the same pattern: a 30 dp spacer, then a row with
        // a black bold title and a grey bold value, both 16 sp with start/top gravity. onLoad
        // fills the 22 value labels from turnValue to decisionValue with one key each.
        detailPanel.addComponent(turnGap);
        turnGap.setWidthMode(-1);
        turnGap.setHeightDp(30);
        turnGap.setVisible(true);

        detailPanel.addComponent(turnRow);
        turnRow.setWidthMode(-1);
        turnRow.setHeightMode(-2);
        turnRow.setVisible(true);

        turnRow.addComponent(turnTitle);
        turnTitle.setHeightMode(-1);
        turnTitle.setGravity(Gravity.START | Gravity.TOP);
        turnTitle.setText("周转：");
        turnTitle.setBold(true);
        turnTitle.setTextSize(16);
        turnTitle.setTextColor(0xFF000000);

        turnRow.addComponent(turnValue);
        turnValue.setHeightMode(-1);
        turnValue.setGravity(Gravity.START | Gravity.TOP);
        turnValue.setText("加载中");
        turnValue.setBold(true);
        turnValue.setTextSize(16);
        turnValue.setTextColor(0xFF7D7D7E);

        // Topic block whose value comes from the 买卖 key.
        detailPanel.addComponent(tradeGap);
        tradeGap.setWidthMode(-1);
        tradeGap.setHeightDp(30);
        tradeGap.setVisible(true);

        detailPanel.addComponent(tradeRow);
        tradeRow.setWidthMode(-1);
        tradeRow.setHeightMode(-2);
        tradeRow.setVisible(true);

        tradeRow.addComponent(tradeTitle);
        tradeTitle.setHeightMode(-1);
        tradeTitle.setGravity(Gravity.START | Gravity.TOP);
        tradeTitle.setText("买卖：");
        tradeTitle.setBold(true);
        tradeTitle.setTextSize(16);
        tradeTitle.setTextColor(0xFF000000);

        tradeRow.addComponent(tradeValue);
        tradeValue.setHeightMode(-1);
        tradeValue.setGravity(Gravity.START | Gravity.TOP);
        tradeValue.setText("加载中");
        tradeValue.setBold(true);
        tradeValue.setTextSize(16);
        tradeValue.setTextColor(0xFF7D7D7E);

        // Topic block whose value comes from the 等人 key.
        detailPanel.addComponent(waitGap);
        waitGap.setWidthMode(-1);
        waitGap.setHeightDp(30);
        waitGap.setVisible(true);

        detailPanel.addComponent(waitRow);
        waitRow.setWidthMode(-1);
        waitRow.setHeightMode(-2);
        waitRow.setVisible(true);

        waitRow.addComponent(waitTitle);
        waitTitle.setHeightMode(-1);
        waitTitle.setGravity(Gravity.START | Gravity.TOP);
        waitTitle.setText("等人：");
        waitTitle.setBold(true);
        waitTitle.setTextSize(16);
        waitTitle.setTextColor(0xFF000000);

        waitRow.addComponent(waitValue);
        waitValue.setHeightMode(-1);
        waitValue.setGravity(Gravity.START | Gravity.TOP);
        waitValue.setText("加载中");
        waitValue.setBold(true);
        waitValue.setTextSize(16);
        waitValue.setTextColor(0xFF7D7D7E);

        // Topic block whose value comes from the 寻人 key.
        detailPanel.addComponent(seekGap);
        seekGap.setWidthMode(-1);
        seekGap.setHeightDp(30);
        seekGap.setVisible(true);

        detailPanel.addComponent(seekRow);
        seekRow.setWidthMode(-1);
        seekRow.setHeightMode(-2);
        seekRow.setVisible(true);

        seekRow.addComponent(seekTitle);
        seekTitle.setHeightMode(-1);
        seekTitle.setGravity(Gravity.START | Gravity.TOP);
        seekTitle.setText("寻人：");
        seekTitle.setBold(true);
        seekTitle.setTextSize(16);
        seekTitle.setTextColor(0xFF000000);

        seekRow.addComponent(seekValue);
        seekValue.setHeightMode(-1);
        seekValue.setGravity(Gravity.START | Gravity.TOP);
        seekValue.setText("加载中");
        seekValue.setBold(true);
        seekValue.setTextSize(16);
        seekValue.setTextColor(0xFF7D7D7E);

        // Topic block whose value comes from the 失物 key.
        detailPanel.addComponent(lostGap);
        lostGap.setWidthMode(-1);
        lostGap.setHeightDp(30);
        lostGap.setVisible(true);

        detailPanel.addComponent(lostRow);
        lostRow.setWidthMode(-1);
        lostRow.setHeightMode(-2);
        lostRow.setVisible(true);

        lostRow.addComponent(lostTitle);
        lostTitle.setHeightMode(-1);
        lostTitle.setGravity(Gravity.START | Gravity.TOP);
        lostTitle.setText("失物：");
        lostTitle.setBold(true);
        lostTitle.setTextSize(16);
        lostTitle.setTextColor(0xFF000000);

        lostRow.addComponent(lostValue);
        lostValue.setHeightMode(-1);
        lostValue.setGravity(Gravity.START | Gravity.TOP);
        lostValue.setText("加载中");
        lostValue.setBold(true);
        lostValue.setTextSize(16);
        lostValue.setTextColor(0xFF7D7D7E);

        // Topic block whose value comes from the 外出 key.
        detailPanel.addComponent(outingGap);
        outingGap.setWidthMode(-1);
        outingGap.setHeightDp(30);
        outingGap.setVisible(true);

        detailPanel.addComponent(outingRow);
        outingRow.setWidthMode(-1);
        outingRow.setHeightMode(-2);
        outingRow.setVisible(true);

        outingRow.addComponent(outingTitle);
        outingTitle.setHeightMode(-1);
        outingTitle.setGravity(Gravity.START | Gravity.TOP);
        outingTitle.setText("外出：");
        outingTitle.setBold(true);
        outingTitle.setTextSize(16);
        outingTitle.setTextColor(0xFF000000);

        outingRow.addComponent(outingValue);
        outingValue.setHeightMode(-1);
        outingValue.setGravity(Gravity.START | Gravity.TOP);
        outingValue.setText("加载中");
        outingValue.setBold(true);
        outingValue.setTextSize(16);
        outingValue.setTextColor(0xFF7D7D7E);

        // Topic block whose value comes from the 考试 key.
        detailPanel.addComponent(examGap);
        examGap.setWidthMode(-1);
        examGap.setHeightDp(30);
        examGap.setVisible(true);

        detailPanel.addComponent(examRow);
        examRow.setWidthMode(-1);
        examRow.setHeightMode(-2);
        examRow.setVisible(true);

        examRow.addComponent(examTitle);
        examTitle.setHeightMode(-1);
        examTitle.setGravity(Gravity.START | Gravity.TOP);
        examTitle.setText("考试：");
        examTitle.setBold(true);
        examTitle.setTextSize(16);
        examTitle.setTextColor(0xFF000000);

        examRow.addComponent(examValue);
        examValue.setHeightMode(-1);
        examValue.setGravity(Gravity.START | Gravity.TOP);
        examValue.setText("加载中");
        examValue.setBold(true);
        examValue.setTextSize(16);
        examValue.setTextColor(0xFF7D7D7E);

        // Topic block whose value comes from the 诉讼 key.
        detailPanel.addComponent(lawsuitGap);
        lawsuitGap.setWidthMode(-1);
        lawsuitGap.setHeightDp(30);
        lawsuitGap.setVisible(true);

        detailPanel.addComponent(lawsuitRow);
        lawsuitRow.setWidthMode(-1);
        lawsuitRow.setHeightMode(-2);
        lawsuitRow.setVisible(true);

        lawsuitRow.addComponent(lawsuitTitle);
        lawsuitTitle.setHeightMode(-1);
        lawsuitTitle.setGravity(Gravity.START | Gravity.TOP);
        lawsuitTitle.setText("诉讼：");
        lawsuitTitle.setBold(true);
        lawsuitTitle.setTextSize(16);
        lawsuitTitle.setTextColor(0xFF000000);

        lawsuitRow.addComponent(lawsuitValue);
        lawsuitValue.setHeightMode(-1);
        lawsuitValue.setGravity(Gravity.START | Gravity.TOP);
        lawsuitValue.setText("加载中");
        lawsuitValue.setBold(true);
        lawsuitValue.setTextSize(16);
        lawsuitValue.setTextColor(0xFF7D7D7E);

        // Topic block whose value comes from the 求事 key; its spacer is set visible, but the row
        // below it is not given an explicit visibility call.
        detailPanel.addComponent(requestGap);
        requestGap.setWidthMode(-1);
        requestGap.setHeightDp(30);
        requestGap.setVisible(true);

        detailPanel.addComponent(requestRow);
        requestRow.setWidthMode(-1);
        requestRow.setHeightMode(-2);

        requestRow.addComponent(requestTitle);
        requestTitle.setHeightMode(-1);
        requestTitle.setGravity(Gravity.START | Gravity.TOP);
        requestTitle.setText("求事：");
        requestTitle.setBold(true);
        requestTitle.setTextSize(16);
        requestTitle.setTextColor(0xFF000000);

        requestRow.addComponent(requestValue);
        requestValue.setHeightMode(-1);
        requestValue.setGravity(Gravity.START | Gravity.TOP);
        requestValue.setText("加载中");
        requestValue.setBold(true);
        requestValue.setTextSize(16);
        requestValue.setTextColor(0xFF7D7D7E);

        // Topic block whose value comes from the 改行 key.
        detailPanel.addComponent(changeGap);
        changeGap.setWidthMode(-1);
        changeGap.setHeightDp(30);
        changeGap.setVisible(true);

        detailPanel.addComponent(changeRow);
        changeRow.setWidthMode(-1);
        changeRow.setHeightMode(-2);

        changeRow.addComponent(changeTitle);
        changeTitle.setHeightMode(-1);
        changeTitle.setGravity(Gravity.START | Gravity.TOP);
        changeTitle.setText("改行：");
        changeTitle.setBold(true);
        changeTitle.setTextSize(16);
        changeTitle.setTextColor(0xFF000000);

        changeRow.addComponent(changeValue);
        changeValue.setHeightMode(-1);
        changeValue.setGravity(Gravity.START | Gravity.TOP);
        changeValue.setText("加载中");
        changeValue.setBold(true);
        changeValue.setTextSize(16);
        changeValue.setTextColor(0xFF7D7D7E);

        // Topic block whose value comes from the 开业 key; the field names differ from businessGap
        // and businessRow further down, which belong to the 经商 topic.
        detailPanel.addComponent(businessOpenGap);
        businessOpenGap.setWidthMode(-1);
        businessOpenGap.setHeightDp(30);

        detailPanel.addComponent(businessOpenRow);
        businessOpenRow.setWidthMode(-1);
        businessOpenRow.setHeightMode(-2);

        businessOpenRow.addComponent(businessOpenTitle);
        businessOpenTitle.setHeightMode(-1);
        businessOpenTitle.setGravity(Gravity.START | Gravity.TOP);
        businessOpenTitle.setText("开业：");
        businessOpenTitle.setBold(true);
        businessOpenTitle.setTextSize(16);
        businessOpenTitle.setTextColor(0xFF000000);

        businessOpenRow.addComponent(businessOpenValue);
        businessOpenValue.setHeightMode(-1);
        businessOpenValue.setGravity(Gravity.START | Gravity.TOP);
        businessOpenValue.setText("加载中");
        businessOpenValue.setBold(true);
        businessOpenValue.setTextSize(16);
        businessOpenValue.setTextColor(0xFF7D7D7E);

        // Topic block whose value comes from the 家运 key.
        detailPanel.addComponent(familyGap);
        familyGap.setWidthMode(-1);
        familyGap.setHeightDp(30);
        familyGap.setVisible(true);

        detailPanel.addComponent(familyRow);
        familyRow.setWidthMode(-1);
        familyRow.setHeightMode(-2);

        familyRow.addComponent(familyTitle);
        familyTitle.setHeightMode(-1);
        familyTitle.setGravity(Gravity.START | Gravity.TOP);
        familyTitle.setText("家运：");
        familyTitle.setBold(true);
        familyTitle.setTextSize(16);
        familyTitle.setTextColor(0xFF000000);

        familyRow.addComponent(familyValue);
        familyValue.setHeightMode(-1);
        familyValue.setGravity(Gravity.START | Gravity.TOP);
        familyValue.setText("加载中");
        familyValue.setBold(true);
        familyValue.setTextSize(16);
        familyValue.setTextColor(0xFF7D7D7E);

        // Topic block whose value comes from the 疾病 key.
        detailPanel.addComponent(illnessGap);
        illnessGap.setWidthMode(-1);
        illnessGap.setHeightDp(30);
        illnessGap.setVisible(true);

        detailPanel.addComponent(illnessRow);
        illnessRow.setWidthMode(-1);
        illnessRow.setHeightMode(-2);

        illnessRow.addComponent(illnessTitle);
        illnessTitle.setHeightMode(-1);
        illnessTitle.setGravity(Gravity.START | Gravity.TOP);
        illnessTitle.setText("疾病：");
        illnessTitle.setBold(true);
        illnessTitle.setTextSize(16);
        illnessTitle.setTextColor(0xFF000000);

        illnessRow.addComponent(illnessValue);
        illnessValue.setHeightMode(-1);
        illnessValue.setGravity(Gravity.START | Gravity.TOP);
        illnessValue.setText("加载中");
        illnessValue.setBold(true);
        illnessValue.setTextSize(16);
        illnessValue.setTextColor(0xFF7D7D7E);

        // Topic block whose value comes from the 胎孕 key.
        detailPanel.addComponent(pregnancyGap);
        pregnancyGap.setWidthMode(-1);
        pregnancyGap.setHeightDp(30);
        pregnancyGap.setVisible(true);

        detailPanel.addComponent(pregnancyRow);
        pregnancyRow.setWidthMode(-1);
        pregnancyRow.setHeightMode(-2);

        pregnancyRow.addComponent(pregnancyTitle);
        pregnancyTitle.setHeightMode(-1);
        pregnancyTitle.setGravity(Gravity.START | Gravity.TOP);
        pregnancyTitle.setText("胎孕：");
        pregnancyTitle.setBold(true);
        pregnancyTitle.setTextSize(16);
        pregnancyTitle.setTextColor(0xFF000000);

        pregnancyRow.addComponent(pregnancyValue);
        pregnancyValue.setHeightMode(-1);
        pregnancyValue.setGravity(Gravity.START | Gravity.TOP);
        pregnancyValue.setText("加载中");
        pregnancyValue.setBold(true);
        pregnancyValue.setTextSize(16);
        pregnancyValue.setTextColor(0xFF7D7D7E);

        // Topic block whose value comes from the 子女 key.
        detailPanel.addComponent(childrenGap);
        childrenGap.setWidthMode(-1);
        childrenGap.setHeightDp(30);
        childrenGap.setVisible(true);

        detailPanel.addComponent(childrenRow);
        childrenRow.setWidthMode(-1);
        childrenRow.setHeightMode(-2);

        childrenRow.addComponent(childrenTitle);
        childrenTitle.setHeightMode(-1);
        childrenTitle.setGravity(Gravity.START | Gravity.TOP);
        childrenTitle.setText("子女：");
        childrenTitle.setBold(true);
        childrenTitle.setTextSize(16);
        childrenTitle.setTextColor(0xFF000000);

        childrenRow.addComponent(childrenValue);
        childrenValue.setHeightMode(-1);
        childrenValue.setGravity(Gravity.START | Gravity.TOP);
        childrenValue.setText("加载中");
        childrenValue.setBold(true);
        childrenValue.setTextSize(16);
        childrenValue.setTextColor(0xFF7D7D7E);

        // Topic block whose value comes from the 特性 key.
        detailPanel.addComponent(traitGap);
        traitGap.setWidthMode(-1);
        traitGap.setHeightDp(30);
        traitGap.setVisible(true);

        detailPanel.addComponent(traitRow);
        traitRow.setWidthMode(-1);
        traitRow.setHeightMode(-2);

        traitRow.addComponent(traitTitle);
        traitTitle.setHeightMode(-1);
        traitTitle.setGravity(Gravity.START | Gravity.TOP);
        traitTitle.setText("特性：");
        traitTitle.setBold(true);
        traitTitle.setTextSize(16);
        traitTitle.setTextColor(0xFF000000);

        traitRow.addComponent(traitValue);
        traitValue.setHeightMode(-1);
        traitValue.setGravity(Gravity.START | Gravity.TOP);
        traitValue.setText("加载中");
        traitValue.setBold(true);
        traitValue.setTextSize(16);
        traitValue.setTextColor(0xFF7D7D7E);

        // Topic block whose value comes from the 运势 key.
        detailPanel.addComponent(fortuneGap);
        fortuneGap.setWidthMode(-1);
        fortuneGap.setHeightDp(30);
        fortuneGap.setVisible(true);

        detailPanel.addComponent(fortuneRow);
        fortuneRow.setWidthMode(-1);
        fortuneRow.setHeightMode(-2);

        fortuneRow.addComponent(fortuneTitle);
        fortuneTitle.setHeightMode(-1);
        fortuneTitle.setGravity(Gravity.START | Gravity.TOP);
        fortuneTitle.setText("运势：");
        fortuneTitle.setBold(true);
        fortuneTitle.setTextSize(16);
        fortuneTitle.setTextColor(0xFF000000);

        fortuneRow.addComponent(fortuneValue);
        fortuneValue.setHeightMode(-1);
        fortuneValue.setGravity(Gravity.START | Gravity.TOP);
        fortuneValue.setText("加载中");
        fortuneValue.setBold(true);
        fortuneValue.setTextSize(16);
        fortuneValue.setTextColor(0xFF7D7D7E);

        // Topic block whose value comes from the 事业 key.
        detailPanel.addComponent(careerGap);
        careerGap.setWidthMode(-1);
        careerGap.setHeightDp(30);
        careerGap.setVisible(true);

        detailPanel.addComponent(careerRow);
        careerRow.setWidthMode(-1);
        careerRow.setHeightMode(-2);

        careerRow.addComponent(careerTitle);
        careerTitle.setHeightMode(-1);
        careerTitle.setGravity(Gravity.START | Gravity.TOP);
        careerTitle.setText("事业：");
        careerTitle.setBold(true);
        careerTitle.setTextSize(16);
        careerTitle.setTextColor(0xFF000000);

        careerRow.addComponent(careerValue);
        careerValue.setHeightMode(-1);
        careerValue.setGravity(Gravity.START | Gravity.TOP);
        careerValue.setText("加载中");
        careerValue.setBold(true);
        careerValue.setTextSize(16);
        careerValue.setTextColor(0xFF7D7D7E);

        // Topic block whose value comes from the 经商 key, which is distinct from the 开业 block that
        // uses businessOpen fields.
        detailPanel.addComponent(businessGap);
        businessGap.setWidthMode(-1);
        businessGap.setHeightDp(30);

        detailPanel.addComponent(businessRow);
        businessRow.setWidthMode(-1);
        businessRow.setHeightMode(-2);

        businessRow.addComponent(businessTitle);
        businessTitle.setHeightMode(-1);
        businessTitle.setGravity(Gravity.START | Gravity.TOP);
        businessTitle.setText("经商：");
        businessTitle.setBold(true);
        businessTitle.setTextSize(16);
        businessTitle.setTextColor(0xFF000000);

        businessRow.addComponent(businessValue);
        businessValue.setHeightMode(-1);
        businessValue.setGravity(Gravity.START | Gravity.TOP);
        businessValue.setText("加载中");
        businessValue.setBold(true);
        businessValue.setTextSize(16);
        businessValue.setTextColor(0xFF7D7D7E);

        // Topic block whose value comes from the 求名 key.
        detailPanel.addComponent(fameGap);
        fameGap.setWidthMode(-1);
        fameGap.setHeightDp(30);

        detailPanel.addComponent(fameRow);
        fameRow.setWidthMode(-1);
        fameRow.setHeightMode(-2);

        fameRow.addComponent(fameTitle);
        fameTitle.setHeightMode(-1);
        fameTitle.setGravity(Gravity.START | Gravity.TOP);
        fameTitle.setText("求名：");
        fameTitle.setBold(true);
        fameTitle.setTextSize(16);
        fameTitle.setTextColor(0xFF000000);

        fameRow.addComponent(fameValue);
        fameValue.setHeightMode(-1);
        fameValue.setGravity(Gravity.START | Gravity.TOP);
        fameValue.setText("加载中");
        fameValue.setBold(true);
        fameValue.setTextSize(16);
        fameValue.setTextColor(0xFF7D7D7E);

        // Topic block whose value comes from the 婚恋 key.
        detailPanel.addComponent(loveGap);
        loveGap.setWidthMode(-1);
        loveGap.setHeightDp(30);

        detailPanel.addComponent(loveRow);
        loveRow.setWidthMode(-1);
        loveRow.setHeightMode(-2);

        loveRow.addComponent(loveTitle);
        loveTitle.setHeightMode(-1);
        loveTitle.setGravity(Gravity.START | Gravity.TOP);
        loveTitle.setText("婚恋：");
        loveTitle.setBold(true);
        loveTitle.setTextSize(16);
        loveTitle.setTextColor(0xFF000000);

        loveRow.addComponent(loveValue);
        loveValue.setHeightMode(-1);
        loveValue.setGravity(Gravity.START | Gravity.TOP);
        loveValue.setText("加载中");
        loveValue.setBold(true);
        loveValue.setTextSize(16);
        loveValue.setTextColor(0xFF7D7D7E);

        // Last topic block; its value comes from the 决策 key and it is the final row before the
        // bottom spacer.
        detailPanel.addComponent(decisionGap);
        decisionGap.setWidthMode(-1);
        decisionGap.setHeightDp(30);

        detailPanel.addComponent(decisionRow);
        decisionRow.setWidthMode(-1);
        decisionRow.setHeightMode(-2);

        decisionRow.addComponent(decisionTitle);
        decisionTitle.setHeightMode(-1);
        decisionTitle.setGravity(Gravity.START | Gravity.TOP);
        decisionTitle.setText("决策：");
        decisionTitle.setBold(true);
        decisionTitle.setTextSize(16);
        decisionTitle.setTextColor(0xFF000000);

        decisionRow.addComponent(decisionValue);
        decisionValue.setHeightMode(-1);
        decisionValue.setGravity(Gravity.START | Gravity.TOP);
        decisionValue.setText("加载中");
        decisionValue.setBold(true);
        decisionValue.setTextSize(16);
        decisionValue.setTextColor(0xFF7D7D7E);

        // 80 dp empty space after the last topic, so the final row does not sit against the bottom
        // edge of the detail area.
        detailPanel.addComponent(bottomGap);

        bottomGap.setWidthMode(-1);
        bottomGap.setHeightDp(80);

        // resultPanel is a sibling of contentPanel under rootPanel, so swapping their visibility
        // replaces the detail view with the large image while the header stays in place.
        rootPanel.addComponent(resultPanel);

        resultPanel.setWidthMode(-1);
        resultPanel.setHeightMode(-1);
        resultPanel.setGravity(Gravity.CENTER);

        // Hidden at start; only showResult makes it visible, and showContent or a back press hides
        // it again.
        resultPanel.setVisible(false);

        resultPanel.addComponent(backButton);

        // The 320 × 580 dp frame is larger than the 300 × 540 dp resultTextBox inside it, by 20 dp
        // in width and 40 dp in height.
        backButton.setWidthDp(320);
        backButton.setHeightDp(580);

        backButton.setCornerRadius(45);
        backButton.setBackgroundColor(0xFF02ECE2);

        backButton.addComponent(resultHeader);

        resultHeader.setWidthMode(-1);
        resultHeader.setHeightMode(-1);
        resultHeader.setGravity(Gravity.CENTER);

        // resultHeader fills backButton with the page color and centers resultTextBox, matching
        // how symbolRow is set up inside openPanelButton.
        resultHeader.setBackgroundColor(0xFFE5ECF2);
        resultHeader.setPadding(0);

        resultHeader.addComponent(resultTextBox);

        // Rounded, stroked frame that clips the large image; it is the only child of resultHeader.
        resultTextBox.setCornerRadius(50);
        resultTextBox.setStrokeWidth(5);
        resultTextBox.setWidthDp(300);
        resultTextBox.setHeightDp(540);

        // resultImage is empty until onLoad loads the same asset used for hexagramImage.
        resultTextBox.addComponent(resultImage);

        resultImage.setWidthMode(-1);
        resultImage.setHeightMode(-1);
        resultImage.setScaleType(0);


    }

	/**
	 * Fills the tree that onInit built: it sets the system bar styling, attaches the click
	 * callbacks that swap panels, loads both images, and copies 28 strings from the JSON entry for
	 * hexagramKey into the labels. All of this touches fields that onInit assigns, so it must run
	 * after onInit.
	 */
	@Override
	public void onLoad() {
		// Status and navigation bars get the same color value as rootPanel, so the page and the
		// bars match.
		UiHelper.setLightStatusBar(this,false);
		UiHelper.setFullScreen(this,true);
		UiHelper.setStatusBarColor(this,0xFFE5ECF2);
		UiHelper.setNavigationBarColor(this,0xFFE5ECF2);

        // Tapping the small image frame opens the full-image panel through showResult.
        openPanelButton.setClickable(true);
        openPanelButton.setClickCallback(new BaseViewWrapper.OnClickCallback() {
			@Override
			public void dispatch() {
				showResult();
			}
		});

        // Tapping the large frame in resultPanel returns to the detail view through showContent,
        // the same swap that onBackPressed performs.
        backButton.setClickable(true);
        backButton.setClickCallback(new BaseViewWrapper.OnClickCallback() {
			@Override
			public void dispatch() {
				showContent();
			}
		});

		// Both image views load the same path, made by appending hexagramKey to the asset folder,
		// so the key must match an image file name in that folder.
		hexagramImage.setImageBitmap(BitmapLoader.loadAssetBitmap(this,
            "Divination/六爻占卜/六十四卦/" + hexagramKey));
		resultImage.setImageBitmap(BitmapLoader.loadAssetBitmap(this,
            "Divination/六爻占卜/六十四卦/" + hexagramKey));

        // The whole interpretation file is read and parsed on each load, and then a single entry
        // is taken from it.
        String rawText = AssetReader.readAsset(this,
            "Divination/六爻占卜/六十四卦解读.json", "UTF-8");
		JSONObject root = JsonUtils.parseJson(rawText);
		// The same hexagramKey string that names the image file is used as the top-level key of
		// the JSON object, so both assets must use identical keys.
		JSONObject entry = JsonUtils.getJsonObject(root, hexagramKey);

        // Each key below is the text of the matching title label without its colon; for example,
        // 周转 feeds turnValue under the 周转： title.
        nameLabel.setText(JsonUtils.getString(entry, "卦名"));
		symbolLabel.setText(JsonUtils.getString(entry, "卦象"));
		aliasValue.setText(JsonUtils.getString(entry, "别名"));
		introValue.setText(JsonUtils.getString(entry, "卦象介绍"));
		meaningValue.setText(JsonUtils.getString(entry, "含义"));
		explainValue.setText(JsonUtils.getString(entry, "解释"));
		// The 22 topic values, 周转 through 决策, are written in the same order as their rows were
		// added in onInit.
		turnValue.setText(JsonUtils.getString(entry, "周转"));
		tradeValue.setText(JsonUtils.getString(entry, "买卖"));
		waitValue.setText(JsonUtils.getString(entry, "等人"));
		seekValue.setText(JsonUtils.getString(entry, "寻人"));
		lostValue.setText(JsonUtils.getString(entry, "失物"));
		outingValue.setText(JsonUtils.getString(entry, "外出"));
		examValue.setText(JsonUtils.getString(entry, "考试"));
		lawsuitValue.setText(JsonUtils.getString(entry, "诉讼"));
		requestValue.setText(JsonUtils.getString(entry, "求事"));
		changeValue.setText(JsonUtils.getString(entry, "改行"));
		businessOpenValue.setText(JsonUtils.getString(entry, "开业"));
		familyValue.setText(JsonUtils.getString(entry, "家运"));
		illnessValue.setText(JsonUtils.getString(entry, "疾病"));
		pregnancyValue.setText(JsonUtils.getString(entry, "胎孕"));
		childrenValue.setText(JsonUtils.getString(entry, "子女"));
		traitValue.setText(JsonUtils.getString(entry, "特性"));
		fortuneValue.setText(JsonUtils.getString(entry, "运势"));
		careerValue.setText(JsonUtils.getString(entry, "事业"));
		businessValue.setText(JsonUtils.getString(entry, "经商"));
		fameValue.setText(JsonUtils.getString(entry, "求名"));
		loveValue.setText(JsonUtils.getString(entry, "婚恋"));
		decisionValue.setText(JsonUtils.getString(entry, "决策"));
	}

    /**
     * Hides the detail view before showing the image panel, so both are never visible at once.
     */
    private void showResult() {
        contentPanel.setVisible(false);
        resultPanel.setVisible(true);
    }

    /**
     * Reverse of showResult; onBackPressed repeats the same two calls.
     */
    private void showContent() {
        resultPanel.setVisible(false);
        contentPanel.setVisible(true);
    }

    /**
     * A back press first closes the full-image panel if it is open, and only when the detail view
     * is already showing does it use the default back behavior.
     */
    @Override
    public void onBackPressed() {
        // resultPanel's visibility is the only state that tells which view is active;
        // contentPanel's visibility is never checked.
        if (resultPanel.isVisible()) {
            resultPanel.setVisible(false);
            contentPanel.setVisible(true);
        } else {
            // Reached only when resultPanel is hidden, so a single back press from the image view
            // never leaves the page.
            super.onBackPressed();
        }
    }
    
 }
