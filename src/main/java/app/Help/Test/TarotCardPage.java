/*
 * Shows the detail page for one tarot card. onInit builds the whole view tree with placeholder
 * text. populateCardData then fills it for the card named by the static cardIndex and deckName: it
 * turns cardIndex into an upright index plus an orientation, loads the card image from app assets,
 * reads the deck's reading JSON into parallel lists, and copies the entries at that index into the
 * labels. Below the title, a front panel holding the reading and a hidden back panel holding an
 * enlarged card share the screen. Tapping either card view, or pressing Back while the back panel
 * shows, swaps the two panels.
 */
package app.Help.Test;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import android.view.Gravity;
import android.view.ViewGroup;

import component.image.loader.ImageLoader;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.OptionToggle;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import uikit.core.widget.AssetReader;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.JsonArrayUtil;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;

import listutil.core.collection.ListUtils;

/**
 * Overrides three BasePage hooks. Every view is a public field because it is created and styled in
 * onInit but filled and wired in populateCardData. Each ArrayList<Object> holds one JSON column,
 * and all of them are read with the same card index.
 */
public class TarotCardPage extends BasePage {

    /**
     * Encodes both the card and its orientation. A value from 1 to 78 is read as upright. A value
     * above 78 is read as reversed and is reduced by 78 in populateCardData, so 101 becomes 23.
     * The reduction writes to this static field, so after the call it holds the upright index, and
     * every instance sees the same value.
     */
    public static int cardIndex = 0;
    /**
     * Folder name under the Divination/塔罗牌 asset directory. It selects both the image folder and
     * the reading JSON, so the images and the texts always come from the same deck folder.
     */
    public static String deckName = "";
    /**
     * One of the parallel lists that populateCardData fills side by side. A position p holds data
     * from the same JSON entry in every list, which is why a single cardIndex reads a consistent
     * card from all of them.
     */
    public ArrayList<Object> cardAliases = new ArrayList<>();
    public TextLabel aliasLabel;
    public TextLabel aliasText;
    /**
     * Relative layout that sets readingPanel between two fixed-width strips, so the reading is
     * inset from both screen edges.
     */
    public RelativeContainerView tabBar;
    /**
     * Right-hand strip with id 2. readingPanel is placed to its left through that id.
     */
    public ContainerView secondTab;
    /**
     * Full-size alternative to frontPanel that holds the enlarged card. It starts hidden and
     * becomes visible only through the front card's click handler.
     */
    public ContainerView backPanel;
    public BubbleFrame backCardView;
    public ContainerView backCardRow;
    public BubbleFrame backCardFrame;
    public ImageView backCardImage;
    public ContainerView spacerBeforeBackPanel;
    /**
     * Card titles. The entry at cardIndex replaces the 牌名 placeholder in the title row.
     */
    public ArrayList<Object> cardNames = new ArrayList<>();
    public ArrayList<Object> cardStars = new ArrayList<>();
    public ArrayList<Object> cardElements = new ArrayList<>();
    public ArrayList<Object> cardStrengths = new ArrayList<>();
    public ArrayList<Object> cardKeywords = new ArrayList<>();
    /**
     * Hidden together with strengthRow for some card codes (see the range test in
     * populateCardData). elementRow, its neighbour, is left visible in every case.
     */
    public ContainerView starRow;
    public TextLabel starLabel;
    public TextLabel starText;
    public ContainerView elementRow;
    public TextLabel elementLabel;
    public TextLabel elementText;
    public ContainerView strengthRow;
    public TextLabel strengthLabel;
    public TextLabel strengthText;
    public ContainerView keywordRow;
    public TextLabel keywordLabel;
    public TextLabel keywordText;
    public TextLabel uprightHeaderText;
    public ContainerView uprightMeaningRow;
    public TextLabel uprightMeaningLabel;
    public TextLabel uprightMeaningText;
    public ArrayList<Object> uprightCareers = new ArrayList<>();
    public TextLabel uprightCareerLabel;
    public TextLabel uprightCareerText;
    public ArrayList<Object> uprightLoves = new ArrayList<>();
    public TextLabel uprightLoveLabel;
    public TextLabel uprightLoveText;
    public ArrayList<Object> uprightHealths = new ArrayList<>();
    public TextLabel uprightHealthLabel;
    public TextLabel uprightHealthText;
    /**
     * Filled from the 其他含义 key of each entry's nested upright object. reverseOthers below reads
     * the same key from the nested reversed object.
     */
    public ArrayList<Object> uprightOthers = new ArrayList<>();
    public ArrayList<Object> reverseOthers = new ArrayList<>();
    public TextLabel uprightOtherLabel;
    public TextLabel uprightOtherText;
    public ContainerView reverseMeaningRow;
    public TextLabel reverseMeaningLabel;
    public TextLabel reverseMeaningText;
    public ArrayList<Object> reverseCareers = new ArrayList<>();
    public TextLabel reverseCareerLabel;
    public TextLabel reverseCareerText;
    public ArrayList<Object> reverseLoves = new ArrayList<>();
    public TextLabel reverseLoveLabel;
    public TextLabel reverseLoveText;
    public ArrayList<Object> reverseHealths = new ArrayList<>();
    public TextLabel reverseHealthLabel;
    public TextLabel reverseHealthText;
    public TextLabel reverseOtherLabel;
    public TextLabel reverseOtherText;
    /**
     * Filled from the 人物状态 key of the nested upright object. The reversed list reads the same key
     * from the reversed object, so the two lists stay the same length.
     */
    public ArrayList<Object> uprightPersonStates = new ArrayList<>();
    public TextLabel uprightPersonLabel;
    public TextLabel uprightPersonText;
    public ArrayList<Object> reversePersonStates = new ArrayList<>();
    public TextLabel reversePersonLabel;
    public TextLabel reversePersonText;
    /**
     * Left-hand strip with id 1. readingPanel is placed to its right through that id.
     */
    public ContainerView firstTab;
    public ContainerView spacerBeforeFaceHeader;
    public ContainerView cardFaceHeaderRow;
    public TextLabel cardFaceHeaderText;
    public ContainerView cardFaceRow;
    public TextLabel cardFaceText;
    /**
     * Filled from the top-level 牌面解读 key. Unlike the upright and reversed lists, it does not
     * depend on a nested object.
     */
    public ArrayList<Object> cardFaceReadings = new ArrayList<>();

    public ContainerView spacerBeforeUpright;
    public ContainerView uprightHeaderRow;
    public ContainerView spacerBeforeUprightPerson;
    public ContainerView uprightPersonRow;

    public ContainerView spacerBeforeUprightCareer;
    public ContainerView uprightCareerRow;

    public ContainerView spacerBeforeUprightLove;
    public ContainerView uprightLoveRow;

    public ContainerView spacerBeforeUprightRelation;
    public ContainerView uprightRelationRow;
    public TextLabel uprightRelationLabel;
    public TextLabel uprightRelationText;
    public ArrayList<Object> uprightRelations = new ArrayList<>();

    public ContainerView spacerBeforeUprightHealth;
    public ContainerView uprightHealthRow;

    public ContainerView spacerBeforeUprightOther;
    public ContainerView uprightOtherRow;

    public ContainerView spacerBeforeReverseHeader;
    public ContainerView reverseHeaderRow;
    public TextLabel reverseHeaderText;

    public ContainerView spacerBeforeReversePerson;
    public ContainerView reversePersonRow;

    public ContainerView spacerBeforeReverseCareer;
    public ContainerView reverseCareerRow;

    public ContainerView spacerBeforeReverseLove;
    public ContainerView reverseLoveRow;

    public ContainerView spacerBeforeReverseRelation;
    public ContainerView reverseRelationRow;
    public TextLabel reverseRelationLabel;
    public TextLabel reverseRelationText;
    public ArrayList<Object> reverseRelations = new ArrayList<>();

    public ContainerView spacerBeforeReverseHealth;
    public ContainerView reverseHealthRow;

    public ContainerView spacerBeforeReverseOther;
    public ContainerView reverseOtherRow;
    /**
     * Visible at start. It wraps flipSwitch, which holds tabBar and through it the whole reading.
     * The click handlers and onBackPressed toggle it against backPanel.
     */
    public ContainerView frontPanel;
    /**
     * Used here as the container for tabBar rather than as a choice control. onInit turns its
     * scroll bar off and sets fill-viewport on.
     */
    public OptionToggle flipSwitch;
    public ContainerView frontCardRow;
    public BubbleFrame frontCardView;
    public ContainerView frontThumbRow;
    public BubbleFrame frontCardFrame;
    public ImageView frontCardImage;
    /**
     * Shows 正位 or 逆位 once populateCardData has decoded cardIndex. Until then it shows the 加载中
     * placeholder.
     */
    public TextLabel orientationText;
    public ContainerView orientationRow;
    /**
     * Constructs every view first, then links and styles them, so each addComponent call receives
     * an object that already exists. The order of the addComponent calls on readingPanel is the
     * top-to-bottom order on screen, so inserting a new row means adding it at the matching point
     * in that sequence. The text set here is only a placeholder; populateCardData overwrites the
     * title, the orientation and the value labels.
     */
    @Override
    public void onInit() {
        // Root vertical layout
        setLayout(rootLayout = new ContainerView(this));

        // Title
       titleRow = new RelativeContainerView(this);
       cardNameText = new TextLabel(this);

        // frontPanel is constructed here but attached to rootLayout only after titleRow.
        // Construction order has no effect on layout order; only the order of the addComponent
        // calls does.
        frontPanel = new ContainerView(this);
        flipSwitch = new OptionToggle(this);


        // TabBar

        tabBar = new RelativeContainerView(this);

        firstTab = new ContainerView(this);

        secondTab = new ContainerView(this);


        // ReadingPanel

        readingPanel = new ContainerView(this);

        // ThumbRow

        frontCardRow = new ContainerView(this);

        // Outer card view, 120 by 200 dp. It is the tap target that opens backPanel.
        frontCardView = new BubbleFrame(this);

        frontThumbRow = new ContainerView(this);

        // Inner frame that holds the thumbnail image. It is sized smaller than frontCardView so a
        // margin remains around it.
        frontCardFrame = new BubbleFrame(this);
        frontCardImage = new ImageView(this);

        // OrientationRow

        orientationRow = new ContainerView(this);

        orientationText = new TextLabel(this);

        // AliasRow

        aliasRow = new ContainerView(this);
        aliasLabel = new TextLabel(this);
        aliasText = new TextLabel(this);

        // StarRow

        starRow = new ContainerView(this);
        starLabel = new TextLabel(this);
        starText = new TextLabel(this);

        // ElementRow

        elementRow = new ContainerView(this);
        elementLabel = new TextLabel(this);
        elementText = new TextLabel(this);

        // StrengthRow

        strengthRow = new ContainerView(this);
        strengthLabel = new TextLabel(this);
        strengthText = new TextLabel(this);

        // KeywordRow

        keywordRow = new ContainerView(this);
        keywordLabel = new TextLabel(this);
        keywordText = new TextLabel(this);

        // Spacer before card face header

        spacerBeforeFaceHeader = new ContainerView(this);

        // Header: 牌面解读


        cardFaceHeaderRow = new ContainerView(this);
        cardFaceHeaderText = new TextLabel(this);

        // CardFace block

        cardFaceRow = new ContainerView(this);
        cardFaceText = new TextLabel(this);


        // Spacer before upright

        spacerBeforeUpright = new ContainerView(this);

        // Header: 正位解读


        uprightHeaderRow = new ContainerView(this);
        uprightHeaderText = new TextLabel(this);

        // UprightMeaning
        uprightMeaningRow = new ContainerView(this);

        uprightMeaningLabel = new TextLabel(this);
        uprightMeaningText = new TextLabel(this);

        // Spacer before UprightPerson

        spacerBeforeUprightPerson = new ContainerView(this);

        // UprightPerson block

        uprightPersonRow = new ContainerView(this);

        uprightPersonLabel = new TextLabel(this);
        uprightPersonText = new TextLabel(this);

        // Spacer before UprightCareer

        spacerBeforeUprightCareer = new ContainerView(this);

        // UprightCareer block

        uprightCareerRow = new ContainerView(this);

        uprightCareerLabel = new TextLabel(this);
        uprightCareerText = new TextLabel(this);

        // Spacer before UprightLove

        spacerBeforeUprightLove = new ContainerView(this);

        // UprightLove block

        uprightLoveRow = new ContainerView(this);

        uprightLoveLabel = new TextLabel(this);
        uprightLoveText = new TextLabel(this);

        // Spacer before UprightRelation

        spacerBeforeUprightRelation = new ContainerView(this);

        // UprightRelation block

        uprightRelationRow = new ContainerView(this);

        uprightRelationLabel = new TextLabel(this);
        uprightRelationText = new TextLabel(this);

        // Spacer before UprightHealth

        spacerBeforeUprightHealth = new ContainerView(this);

        // UprightHealth block

        uprightHealthRow = new ContainerView(this);

        uprightHealthLabel = new TextLabel(this);
        uprightHealthText = new TextLabel(this);

        // Spacer before UprightOther

        spacerBeforeUprightOther = new ContainerView(this);

        // UprightOther block

        uprightOtherRow = new ContainerView(this);

        uprightOtherLabel = new TextLabel(this);
        uprightOtherText = new TextLabel(this);

        // Spacer before reverse header

        spacerBeforeReverseHeader = new ContainerView(this);

        // Header: 逆位解读


        reverseHeaderRow = new ContainerView(this);
        reverseHeaderText = new TextLabel(this);


        reverseMeaningRow = new ContainerView(this);

        reverseMeaningLabel = new TextLabel(this);
        reverseMeaningText = new TextLabel(this);


        // Spacer before ReversePerson

        spacerBeforeReversePerson = new ContainerView(this);

        // ReversePerson block

        reversePersonRow = new ContainerView(this);

        reversePersonLabel = new TextLabel(this);
        reversePersonText = new TextLabel(this);

        // Spacer before ReverseCareer

        spacerBeforeReverseCareer = new ContainerView(this);

        // ReverseCareer block

        reverseCareerRow = new ContainerView(this);

        reverseCareerLabel = new TextLabel(this);
        reverseCareerText = new TextLabel(this);

        // Spacer before ReverseLove

        spacerBeforeReverseLove = new ContainerView(this);

        // ReverseLove block

        reverseLoveRow = new ContainerView(this);

        reverseLoveLabel = new TextLabel(this);
        reverseLoveText = new TextLabel(this);

        // Spacer before ReverseRelation

        spacerBeforeReverseRelation = new ContainerView(this);

        // ReverseRelation block

        reverseRelationRow = new ContainerView(this);

        reverseRelationLabel = new TextLabel(this);
        reverseRelationText = new TextLabel(this);

        // Spacer before ReverseHealth

        spacerBeforeReverseHealth = new ContainerView(this);

        // ReverseHealth block

        reverseHealthRow = new ContainerView(this);


        reverseHealthLabel = new TextLabel(this);
        reverseHealthText = new TextLabel(this);

        // Spacer before ReverseOther

        spacerBeforeReverseOther = new ContainerView(this);

        // ReverseOther block

        reverseOtherRow = new ContainerView(this);

        reverseOtherLabel = new TextLabel(this);
        reverseOtherText = new TextLabel(this);

        // Spacer before backPanel

        spacerBeforeBackPanel = new ContainerView(this);


        // ==== BackPanel ====

        backPanel = new ContainerView(this);

        // Outer view of the enlarged card. It is the tap target that returns to frontPanel.
        backCardView = new BubbleFrame(this);

        backCardRow = new ContainerView(this);

        backCardFrame = new BubbleFrame(this);
        backCardImage = new ImageView(this);

        // Build view hierarchy



        rootLayout.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Vertical stacking is what places the title above whichever panel is currently visible.
        rootLayout.setVertical(true);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // populateCardData also uses this ARGB value for the status and navigation bars, and the
        // inner card rows use it too, so those areas match the page background.
        rootLayout.setBackgroundColor(0xFFE5ECF2);
        rootLayout.addComponent(titleRow);

        titleRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed 60 dp height, so a long card name is laid out inside that height instead of
        // pushing the panels down.
        titleRow.setHeightDp(60);
        titleRow.addComponent(cardNameText);

        cardNameText.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        cardNameText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        cardNameText.setGravity(Gravity.CENTER);
        // Placeholder until populateCardData sets the card name taken from cardNames at cardIndex.
        cardNameText.setText("牌名");
        cardNameText.setBold(true);
        cardNameText.setTextSize(18);
        cardNameText.setTextColor(0xFF000000);

        // frontPanel and backPanel are both children of rootLayout below the title, and both use
        // MATCH_PARENT height. The handlers in populateCardData and onBackPressed always show one
        // and hide the other.
        rootLayout.addComponent(frontPanel);
        frontPanel.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        frontPanel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        frontPanel.setVisible(true);
        frontPanel.addComponent(flipSwitch);
        flipSwitch.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        flipSwitch.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        flipSwitch.setScrollBarEnabled(false);
        // Together with the disabled scroll bar, this is the only configuration flipSwitch gets
        // before it receives tabBar as its single child.
        flipSwitch.setFillViewport(true);

        flipSwitch.addComponent(tabBar);

        tabBar.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        tabBar.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        tabBar.addComponent(firstTab);

        firstTab.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        firstTab.setWidthDp(20);
        // The ids 1 and 2 are the anchors that setToRightOf and setToLeftOf use below. They must
        // stay distinct and match those calls, or readingPanel loses its side insets.
        firstTab.setId(1);
        tabBar.setAlignParentLeft(firstTab,true);

        tabBar.addComponent(secondTab);

        secondTab.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        secondTab.setWidthDp(20);
        secondTab.setId(2);
        tabBar.setAlignParentRight(secondTab,true);

        tabBar.addComponent(readingPanel);
        // readingPanel is anchored right of id 1 and left of id 2. With both strips at 20 dp, a
        // tabBar 360 dp wide leaves 320 dp for the reading.
        tabBar.setToRightOf(readingPanel,1);
        tabBar.setToLeftOf(readingPanel,2);
        // Stacks the reading rows vertically. The rows themselves never call setVertical(true), so
        // each row keeps ContainerView's default arrangement for its label and value.
        readingPanel.setVertical(true);
        readingPanel.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        readingPanel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        readingPanel.addComponent(frontCardRow);
        frontCardRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 20 dp taller than the 200 dp card. With CENTER gravity this leaves 10 dp above and 10 dp
        // below it.
        frontCardRow.setHeightDp(220);
        frontCardRow.setGravity(Gravity.CENTER);

        frontCardRow.addComponent(frontCardView);
        frontCardView.setHeightDp(200);
        frontCardView.setWidthDp(120);
        frontCardView.setCornerRadius(15);
        frontCardView.setBackgroundColor(0xFF02ECE2);

        frontCardView.addComponent(frontThumbRow);

        frontThumbRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        frontThumbRow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        frontThumbRow.setGravity(Gravity.CENTER);
        frontThumbRow.setBackgroundColor(0xFFE5ECF2);
        // Padding and margin are zeroed here and on the frame below, so only the size difference
        // and the centering decide the gap around the thumbnail.
        frontThumbRow.setPadding(0);


        frontThumbRow.addComponent(frontCardFrame);
        // 10 dp narrower and 10 dp shorter than frontCardView. Centered by frontThumbRow's
        // gravity, it leaves 5 dp on each side, e.g. (120 − 110) / 2 = 5.
        frontCardFrame.setWidthDp(110);
        frontCardFrame.setHeightDp(190);
        frontCardFrame.setPadding(0);
        frontCardFrame.setCornerRadius(20);
        // Elevation 0 on the small card, compared with 5 on the enlarged one in backPanel.
        frontCardFrame.setCardElevation(0);
        frontCardFrame.setMargin(0);

        frontCardFrame.addComponent(frontCardImage);

        frontCardImage.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        frontCardImage.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Bundled image shown until populateCardData hands this view to ImageLoader with the
        // card's asset path.
        frontCardImage.setImageResource(R.drawable.card_placeholder_small);
        frontCardImage.setScaleType(0);
        frontCardImage.setMargin(0);

        readingPanel.addComponent(orientationRow);

        orientationRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed 30 dp row that sits directly under the thumbnail and holds the orientation text.
        orientationRow.setHeightDp(30);
        orientationRow.setGravity(Gravity.CENTER);

        orientationRow.addComponent(orientationText);

        orientationText.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        orientationText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        orientationText.setGravity(Gravity.CENTER);
        // Replaced by 正位 or 逆位 in populateCardData, depending on whether cardIndex was above 78.
        orientationText.setText("加载中");
        orientationText.setBold(true);
        orientationText.setTextSize(16);
        orientationText.setTextColor(0xFF000000);

        readingPanel.addComponent(aliasRow);

        aliasRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed 30 dp height for this and the star, element and strength rows. keywordRow and the
        // reading rows use WRAP_CONTENT instead, so longer text can extend them.
        aliasRow.setHeightDp(30);

        aliasRow.addComponent(aliasLabel);

        // No width is set on the label or the value in these rows. Only the height fills the row,
        // and CENTER_VERTICAL centers the text within 30 dp.
        aliasLabel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        aliasLabel.setGravity(Gravity.CENTER_VERTICAL);
        aliasLabel.setText("别名：");
        aliasLabel.setBold(true);
        aliasLabel.setTextSize(16);
        aliasLabel.setTextColor(0xFF000000);

        aliasRow.addComponent(aliasText);

        aliasText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        aliasText.setGravity(Gravity.CENTER_VERTICAL);
        aliasText.setText("加载中");
        aliasText.setBold(true);
        aliasText.setTextSize(16);
        // Values use a different color from the black field labels, so label and value can be told
        // apart within one row.
        aliasText.setTextColor(0xFF7D7D7E);

        readingPanel.addComponent(starRow);

        starRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        starRow.setHeightDp(30);

        starRow.addComponent(starLabel);

        starLabel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        starLabel.setGravity(Gravity.CENTER_VERTICAL);
        starLabel.setText("星象：");
        starLabel.setBold(true);
        starLabel.setTextSize(16);
        starLabel.setTextColor(0xFF000000);

        starRow.addComponent(starText);

        starText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        starText.setGravity(Gravity.CENTER_VERTICAL);
        starText.setText("加载中");
        starText.setBold(true);
        starText.setTextSize(16);
        starText.setTextColor(0xFF7D7D7E);

        readingPanel.addComponent(elementRow);

        elementRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        elementRow.setHeightDp(30);

        elementRow.addComponent(elementLabel);

        elementLabel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        elementLabel.setGravity(Gravity.CENTER_VERTICAL);
        elementLabel.setText("元素：");
        elementLabel.setBold(true);
        elementLabel.setTextSize(16);
        elementLabel.setTextColor(0xFF000000);

        elementRow.addComponent(elementText);

        elementText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        elementText.setGravity(Gravity.CENTER_VERTICAL);
        elementText.setText("加载中");
        elementText.setBold(true);
        elementText.setTextSize(16);
        elementText.setTextColor(0xFF7D7D7E);

        readingPanel.addComponent(strengthRow);

        strengthRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        strengthRow.setHeightDp(30);

        strengthRow.addComponent(strengthLabel);

        strengthLabel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        strengthLabel.setGravity(Gravity.CENTER_VERTICAL);
        strengthLabel.setText("加强：");
        strengthLabel.setBold(true);
        strengthLabel.setTextSize(16);
        strengthLabel.setTextColor(0xFF000000);

        strengthRow.addComponent(strengthText);

        strengthText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        strengthText.setGravity(Gravity.CENTER_VERTICAL);
        strengthText.setText("加载中");
        strengthText.setBold(true);
        strengthText.setTextSize(16);
        strengthText.setTextColor(0xFF7D7D7E);

        readingPanel.addComponent(keywordRow);

        keywordRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // WRAP_CONTENT lets a keyword list that wraps onto several lines make the row taller,
        // unlike the fixed 30 dp rows above.
        keywordRow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        keywordRow.addComponent(keywordLabel);

        keywordLabel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // TOP | START keeps the label level with the first line of a value that wraps, instead of
        // centering it against the full height of the text.
        keywordLabel.setGravity(Gravity.TOP | Gravity.START);
        keywordLabel.setText("关键词：");
        keywordLabel.setBold(true);
        keywordLabel.setTextSize(16);
        keywordLabel.setTextColor(0xFF000000);

        keywordRow.addComponent(keywordText);

        keywordText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        keywordText.setGravity(Gravity.TOP | Gravity.START);
        keywordText.setText("加载中");
        keywordText.setBold(true);
        keywordText.setTextSize(16);
        // Keywords get their own color, distinct from the gray used for the other values.
        keywordText.setTextColor(0xFF07601A);

        readingPanel.addComponent(spacerBeforeFaceHeader);
        spacerBeforeFaceHeader.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Spacers before the section headers are 50 dp. Spacers between rows inside a section are
        // 30 dp.
        spacerBeforeFaceHeader.setHeightDp(50);

        readingPanel.addComponent(cardFaceHeaderRow);
        cardFaceHeaderRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Header rows are 60 dp high, with the title text centered in them.
        cardFaceHeaderRow.setHeightDp(60);
        cardFaceHeaderRow.setGravity(Gravity.CENTER);

        cardFaceHeaderRow.addComponent(cardFaceHeaderText);

        cardFaceHeaderText.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        cardFaceHeaderText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        cardFaceHeaderText.setGravity(Gravity.CENTER);
        cardFaceHeaderText.setText("牌面解读");
        cardFaceHeaderText.setBold(true);
        cardFaceHeaderText.setTextSize(16);
        cardFaceHeaderText.setTextColor(0xFF000000);

        readingPanel.addComponent(cardFaceRow);
        cardFaceRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        cardFaceRow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        cardFaceRow.addComponent(cardFaceText);

        cardFaceText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        cardFaceText.setGravity(Gravity.TOP | Gravity.START);
        // Placeholder until populateCardData sets the entry from cardFaceReadings at cardIndex.
        cardFaceText.setText("加载中");
        cardFaceText.setBold(true);
        cardFaceText.setTextSize(16);
        cardFaceText.setTextColor(0xFF7D7D7E);

        readingPanel.addComponent(spacerBeforeUpright);
        spacerBeforeUpright.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        spacerBeforeUpright.setHeightDp(50);

        readingPanel.addComponent(uprightHeaderRow);
        uprightHeaderRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightHeaderRow.setHeightDp(60);
        uprightHeaderRow.setGravity(Gravity.CENTER);

        uprightHeaderRow.addComponent(uprightHeaderText);

        uprightHeaderText.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightHeaderText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightHeaderText.setGravity(Gravity.CENTER);
        uprightHeaderText.setText("正位解读");
        uprightHeaderText.setBold(true);
        uprightHeaderText.setTextSize(16);
        uprightHeaderText.setTextColor(0xFF000000);

        readingPanel.addComponent(uprightMeaningRow);
        uprightMeaningRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightMeaningRow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Starts hidden, so under the upright header the first row shown is the person-state row.
        uprightMeaningRow.setVisible(false);

        uprightMeaningRow.addComponent(uprightMeaningLabel);
        uprightMeaningLabel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightMeaningLabel.setGravity(Gravity.TOP | Gravity.START);
        uprightMeaningLabel.setText("基本含义：");
        uprightMeaningLabel.setBold(true);
        uprightMeaningLabel.setTextSize(16);
        uprightMeaningLabel.setTextColor(0xFF000000);

        uprightMeaningRow.addComponent(uprightMeaningText);

        uprightMeaningText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightMeaningText.setGravity(Gravity.TOP | Gravity.START);
        uprightMeaningText.setTextColor(0xFF7D7D7E);
        uprightMeaningText.setText("加载中");
        uprightMeaningText.setBold(true);
        uprightMeaningText.setTextSize(16);

        readingPanel.addComponent(spacerBeforeUprightPerson);
        spacerBeforeUprightPerson.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        spacerBeforeUprightPerson.setHeightDp(30);

        // From here on, each reading block follows the same pattern: a 30 dp spacer, then a
        // WRAP_CONTENT row holding a black label and a gray value, both top-start aligned.
        readingPanel.addComponent(uprightPersonRow);
        uprightPersonRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightPersonRow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        uprightPersonRow.addComponent(uprightPersonLabel);
        uprightPersonLabel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightPersonLabel.setGravity(Gravity.TOP | Gravity.START);
        uprightPersonLabel.setText("人物状态：");
        uprightPersonLabel.setBold(true);
        uprightPersonLabel.setTextSize(16);
        uprightPersonLabel.setTextColor(0xFF000000);

        uprightPersonRow.addComponent(uprightPersonText);
        uprightPersonText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightPersonText.setGravity(Gravity.TOP | Gravity.START);
        uprightPersonText.setTextColor(0xFF7D7D7E);
        uprightPersonText.setText("加载中");
        uprightPersonText.setBold(true);
        uprightPersonText.setTextSize(16);

        readingPanel.addComponent(spacerBeforeUprightCareer);
        spacerBeforeUprightCareer.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        spacerBeforeUprightCareer.setHeightDp(30);

        readingPanel.addComponent(uprightCareerRow);
        uprightCareerRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightCareerRow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        uprightCareerRow.addComponent(uprightCareerLabel);
        uprightCareerLabel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightCareerLabel.setGravity(Gravity.TOP | Gravity.START);
        uprightCareerLabel.setText("工作学业：");
        uprightCareerLabel.setBold(true);
        uprightCareerLabel.setTextSize(16);
        uprightCareerLabel.setTextColor(0xFF000000);

        uprightCareerRow.addComponent(uprightCareerText);
        uprightCareerText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightCareerText.setGravity(Gravity.TOP | Gravity.START);
        uprightCareerText.setText("加载中");
        uprightCareerText.setBold(true);
        uprightCareerText.setTextSize(16);
        uprightCareerText.setTextColor(0xFF7D7D7E);

        readingPanel.addComponent(spacerBeforeUprightLove);
        spacerBeforeUprightLove.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        spacerBeforeUprightLove.setHeightDp(30);

        readingPanel.addComponent(uprightLoveRow);
        uprightLoveRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightLoveRow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        uprightLoveRow.addComponent(uprightLoveLabel);
        uprightLoveLabel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightLoveLabel.setGravity(Gravity.TOP | Gravity.START);
        uprightLoveLabel.setText("感情爱情：");
        uprightLoveLabel.setBold(true);
        uprightLoveLabel.setTextSize(16);
        uprightLoveLabel.setTextColor(0xFF000000);

        uprightLoveRow.addComponent(uprightLoveText);
        uprightLoveText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightLoveText.setGravity(Gravity.TOP | Gravity.START);
        uprightLoveText.setText("加载中");
        uprightLoveText.setBold(true);
        uprightLoveText.setTextSize(16);
        uprightLoveText.setTextColor(0xFF7D7D7E);

        readingPanel.addComponent(spacerBeforeUprightRelation);
        spacerBeforeUprightRelation.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        spacerBeforeUprightRelation.setHeightDp(30);

        // Relation rows are filled from the 人际关系 key, read from the upright object here and from
        // the reversed object in the matching reversed block.
        readingPanel.addComponent(uprightRelationRow);
        uprightRelationRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightRelationRow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        uprightRelationRow.addComponent(uprightRelationLabel);
        uprightRelationLabel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightRelationLabel.setGravity(Gravity.TOP | Gravity.START);
        uprightRelationLabel.setText("人际关系：");
        uprightRelationLabel.setBold(true);
        uprightRelationLabel.setTextSize(16);
        uprightRelationLabel.setTextColor(0xFF000000);

        uprightRelationRow.addComponent(uprightRelationText);
        uprightRelationText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightRelationText.setGravity(Gravity.TOP | Gravity.START);
        uprightRelationText.setText("加载中");
        uprightRelationText.setBold(true);
        uprightRelationText.setTextSize(16);
        uprightRelationText.setTextColor(0xFF7D7D7E);

        readingPanel.addComponent(spacerBeforeUprightHealth);
        spacerBeforeUprightHealth.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        spacerBeforeUprightHealth.setHeightDp(30);

        readingPanel.addComponent(uprightHealthRow);
        uprightHealthRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightHealthRow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        uprightHealthRow.addComponent(uprightHealthLabel);
        uprightHealthLabel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightHealthLabel.setGravity(Gravity.TOP | Gravity.START);
        uprightHealthLabel.setText("健康生活：");
        uprightHealthLabel.setBold(true);
        uprightHealthLabel.setTextSize(16);
        uprightHealthLabel.setTextColor(0xFF000000);

        uprightHealthRow.addComponent(uprightHealthText);
        uprightHealthText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightHealthText.setGravity(Gravity.TOP | Gravity.START);
        uprightHealthText.setText("加载中");
        uprightHealthText.setBold(true);
        uprightHealthText.setTextSize(16);
        uprightHealthText.setTextColor(0xFF7D7D7E);

        readingPanel.addComponent(spacerBeforeUprightOther);
        spacerBeforeUprightOther.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        spacerBeforeUprightOther.setHeightDp(30);

        readingPanel.addComponent(uprightOtherRow);
        uprightOtherRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightOtherRow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        uprightOtherRow.addComponent(uprightOtherLabel);
        uprightOtherLabel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightOtherLabel.setGravity(Gravity.TOP | Gravity.START);
        uprightOtherLabel.setText("其他含义：");
        uprightOtherLabel.setBold(true);
        uprightOtherLabel.setTextSize(16);
        uprightOtherLabel.setTextColor(0xFF000000);

        uprightOtherRow.addComponent(uprightOtherText);
        uprightOtherText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        uprightOtherText.setGravity(Gravity.TOP | Gravity.START);
        uprightOtherText.setText("加载中");
        uprightOtherText.setBold(true);
        uprightOtherText.setTextSize(16);
        uprightOtherText.setTextColor(0xFF7D7D7E);

        readingPanel.addComponent(spacerBeforeReverseHeader);
        spacerBeforeReverseHeader.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        spacerBeforeReverseHeader.setHeightDp(50);

        // Reversed section header. Its rows mirror the upright section in the same order, so both
        // can be read with one index.
        readingPanel.addComponent(reverseHeaderRow);
        reverseHeaderRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        reverseHeaderRow.setHeightDp(60);
        reverseHeaderRow.setGravity(Gravity.CENTER);

        reverseHeaderRow.addComponent(reverseHeaderText);
        reverseHeaderText.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        reverseHeaderText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        reverseHeaderText.setGravity(Gravity.CENTER);
        reverseHeaderText.setText("逆位解读");
        reverseHeaderText.setBold(true);
        reverseHeaderText.setTextSize(16);
        reverseHeaderText.setTextColor(0xFF000000);

        readingPanel.addComponent(reverseMeaningRow);

        reverseMeaningRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        reverseMeaningRow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Starts hidden, just like uprightMeaningRow, so the reversed section also opens with its
        // person-state row.
        reverseMeaningRow.setVisible(false);

        reverseMeaningRow.addComponent(reverseMeaningLabel);
        reverseMeaningLabel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        reverseMeaningLabel.setGravity(Gravity.TOP | Gravity.START);
        reverseMeaningLabel.setText("基本含义：");
        reverseMeaningLabel.setBold(true);
        reverseMeaningLabel.setTextSize(16);
        reverseMeaningLabel.setTextColor(0xFF000000);

        reverseMeaningRow.addComponent(reverseMeaningText);
        reverseMeaningText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        reverseMeaningText.setGravity(Gravity.TOP | Gravity.START);
        reverseMeaningText.setText("加载中");
        reverseMeaningText.setBold(true);
        reverseMeaningText.setTextSize(16);
        reverseMeaningText.setTextColor(0xFF7D7D7E);

        readingPanel.addComponent(spacerBeforeReversePerson);
        spacerBeforeReversePerson.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        spacerBeforeReversePerson.setHeightDp(30);

        readingPanel.addComponent(reversePersonRow);
        reversePersonRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        reversePersonRow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        reversePersonRow.addComponent(reversePersonLabel);
        reversePersonLabel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        reversePersonLabel.setGravity(Gravity.TOP | Gravity.START);
        reversePersonLabel.setText("人物状态：");
        reversePersonLabel.setBold(true);
        reversePersonLabel.setTextSize(16);
        reversePersonLabel.setTextColor(0xFF000000);

        reversePersonRow.addComponent(reversePersonText);
        reversePersonText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        reversePersonText.setGravity(Gravity.TOP | Gravity.START);
        reversePersonText.setText("加载中");
        reversePersonText.setBold(true);
        reversePersonText.setTextSize(16);
        reversePersonText.setTextColor(0xFF7D7D7E);

        readingPanel.addComponent(spacerBeforeReverseCareer);
        spacerBeforeReverseCareer.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        spacerBeforeReverseCareer.setHeightDp(30);

        readingPanel.addComponent(reverseCareerRow);
        reverseCareerRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        reverseCareerRow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        reverseCareerRow.addComponent(reverseCareerLabel);
        reverseCareerLabel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        reverseCareerLabel.setGravity(Gravity.TOP | Gravity.START);
        reverseCareerLabel.setText("工作学业：");
        reverseCareerLabel.setBold(true);
        reverseCareerLabel.setTextSize(16);
        reverseCareerLabel.setTextColor(0xFF000000);

        reverseCareerRow.addComponent(reverseCareerText);
        reverseCareerText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        reverseCareerText.setGravity(Gravity.TOP | Gravity.START);
        reverseCareerText.setText("加载中");
        reverseCareerText.setBold(true);
        reverseCareerText.setTextSize(16);
        reverseCareerText.setTextColor(0xFF7D7D7E);

        readingPanel.addComponent(spacerBeforeReverseLove);
        spacerBeforeReverseLove.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        spacerBeforeReverseLove.setHeightDp(30);

        readingPanel.addComponent(reverseLoveRow);
        reverseLoveRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        reverseLoveRow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        reverseLoveRow.addComponent(reverseLoveLabel);
        reverseLoveLabel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        reverseLoveLabel.setGravity(Gravity.TOP | Gravity.START);
        reverseLoveLabel.setText("感情爱情：");
        reverseLoveLabel.setBold(true);
        reverseLoveLabel.setTextSize(16);
        reverseLoveLabel.setTextColor(0xFF000000);

        reverseLoveRow.addComponent(reverseLoveText);
        reverseLoveText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        reverseLoveText.setGravity(Gravity.TOP | Gravity.START);
        reverseLoveText.setText("加载中");
        reverseLoveText.setBold(true);
        reverseLoveText.setTextSize(16);
        reverseLoveText.setTextColor(0xFF7D7D7E);

        readingPanel.addComponent(spacerBeforeReverseRelation);
        spacerBeforeReverseRelation.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        spacerBeforeReverseRelation.setHeightDp(30);

        readingPanel.addComponent(reverseRelationRow);
        reverseRelationRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        reverseRelationRow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        reverseRelationRow.addComponent(reverseRelationLabel);
        reverseRelationLabel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        reverseRelationLabel.setGravity(Gravity.TOP | Gravity.START);
        reverseRelationLabel.setText("人际关系：");
        reverseRelationLabel.setBold(true);
        reverseRelationLabel.setTextSize(16);
        reverseRelationLabel.setTextColor(0xFF000000);

        reverseRelationRow.addComponent(reverseRelationText);
        reverseRelationText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        reverseRelationText.setGravity(Gravity.TOP | Gravity.START);
        reverseRelationText.setText("加载中");
        reverseRelationText.setBold(true);
        reverseRelationText.setTextSize(16);
        reverseRelationText.setTextColor(0xFF7D7D7E);

        readingPanel.addComponent(spacerBeforeReverseHealth);
        spacerBeforeReverseHealth.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        spacerBeforeReverseHealth.setHeightDp(30);

        readingPanel.addComponent(reverseHealthRow);
        reverseHealthRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        reverseHealthRow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        reverseHealthRow.addComponent(reverseHealthLabel);
        reverseHealthLabel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        reverseHealthLabel.setGravity(Gravity.TOP | Gravity.START);
        reverseHealthLabel.setText("健康生活：");
        reverseHealthLabel.setBold(true);
        reverseHealthLabel.setTextSize(16);
        reverseHealthLabel.setTextColor(0xFF000000);

        reverseHealthRow.addComponent(reverseHealthText);
        reverseHealthText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        reverseHealthText.setGravity(Gravity.TOP | Gravity.START);
        reverseHealthText.setText("加载中");
        reverseHealthText.setBold(true);
        reverseHealthText.setTextSize(16);
        reverseHealthText.setTextColor(0xFF7D7D7E);

        readingPanel.addComponent(spacerBeforeReverseOther);
        spacerBeforeReverseOther.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        spacerBeforeReverseOther.setHeightDp(30);

        readingPanel.addComponent(reverseOtherRow);
        reverseOtherRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        reverseOtherRow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        reverseOtherRow.addComponent(reverseOtherLabel);
        reverseOtherLabel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        reverseOtherLabel.setGravity(Gravity.TOP | Gravity.START);
        reverseOtherLabel.setText("其他含义：");
        reverseOtherLabel.setBold(true);
        reverseOtherLabel.setTextSize(16);
        reverseOtherLabel.setTextColor(0xFF000000);

        reverseOtherRow.addComponent(reverseOtherText);
        reverseOtherText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        reverseOtherText.setGravity(Gravity.TOP | Gravity.START);
        reverseOtherText.setText("加载中");
        reverseOtherText.setBold(true);
        reverseOtherText.setTextSize(16);
        reverseOtherText.setTextColor(0xFF7D7D7E);

        // Trailing 50 dp gap, so the last reversed row does not end flush with the bottom of
        // readingPanel.
        readingPanel.addComponent(spacerBeforeBackPanel);
        spacerBeforeBackPanel.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        spacerBeforeBackPanel.setHeightDp(50);

        // Attached to rootLayout, not inside flipSwitch. This makes it a sibling of frontPanel
        // rather than part of the reading.
        rootLayout.addComponent(backPanel);

        backPanel.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        backPanel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        backPanel.setGravity(Gravity.CENTER);
        // Hidden at start, so the page opens on the reading with the thumbnail.
        backPanel.setVisible(false);
        backPanel.addComponent(backCardView);
        backCardView.setWidthDp(320);
        // 20 dp wider and 40 dp taller than backCardFrame. Centered, this leaves 10 dp at each
        // side and 20 dp above and below: (320 − 300) / 2 = 10 and (580 − 540) / 2 = 20.
        backCardView.setHeightDp(580);
        backCardView.setCornerRadius(45);
        backCardView.setBackgroundColor(0xFF02ECE2);
        backCardView.addComponent(backCardRow);
        backCardRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        backCardRow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        backCardRow.setGravity(Gravity.CENTER);
        backCardRow.setBackgroundColor(0xFFE5ECF2);
        backCardRow.setPadding(0);
        backCardRow.addComponent(backCardFrame);
        backCardFrame.setCornerRadius(50);
        // Elevation 5 on the enlarged card, compared with 0 on the thumbnail frame.
        backCardFrame.setCardElevation(5);
        backCardFrame.setWidthDp(300);
        backCardFrame.setHeightDp(540);
        backCardFrame.addComponent(backCardImage);
        backCardImage.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        backCardImage.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Large placeholder until populateCardData loads the same asset path that the thumbnail
        // uses.
        backCardImage.setImageResource(R.drawable.card_placeholder_large);
        backCardImage.setScaleType(0);


    }
    /**
     * Must run after onInit, because every view it touches is created there. The order inside the
     * method matters. The row-hiding test reads the raw code. The reversal step then rewrites
     * cardIndex. Only after that are the images loaded and the lists read, both with the upright
     * value. Both the upright and the reversed sections are filled whichever orientation was
     * drawn.
     */
    @Override
    public void populateCardData() {
        // Turns full screen off and paints the status and navigation bars with rootLayout's
        // background color, so the system bars match the page.
        UiHelper.setFullScreen(this, false);
        UiHelper.setLightStatusBar(this,true);
        UiHelper.setStatusBarColor(this,0xFFE5ECF2);
        UiHelper.setNavigationBarColor(this,0xFFE5ECF2);

        // Tapping the thumbnail only swaps panel visibility. No data is reloaded, so repeated taps
        // just toggle between the two panels.
        frontCardView.setClickable(true);
        frontCardView.setOnClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() {
                showBackPanel();
            }
        });

        // Tapping the enlarged card returns to the reading. onBackPressed performs the same swap
        // when backPanel is visible.
        backCardView.setClickable(true);
        backCardView.setOnClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() {
                showFrontPanel();
            }
        });

        // This test reads the raw index before the reversed offset is removed below. So indexes 23
        // to 78, and reversed codes 101 to 156, hide the star and strength rows, matching the
        // upright copies of the same cards. The element row is never
        // hidden.
        if((cardIndex>22 && cardIndex<=78) || cardIndex>100){
            // Worked cases: 22 keeps both rows and 23 hides them. 100, the reversed copy of 22,
            // keeps them because 100 is not above 100. 101, the reversed copy of 23, hides them.
            starRow.setVisible(false);
            strengthRow.setVisible(false);
        }

        // Indexes above 78 mark a reversed card
        if(cardIndex > 78){
            // Example: code 80 becomes 2, so the reversed second card loads image path …/2 and
            // reads list position 2. Codes 79 to 156 map to 1 to 78 in the same way.
            cardIndex = cardIndex - 78;
            // Both images are turned 180 degrees before loading starts. Only the rotation and the
            // orientation text separate a reversed card from an upright one.
            frontCardImage.setRotation(180.0);
            backCardImage.setRotation(180.0);
            orientationText.setText("逆位");
        }else {
            // An upright card keeps cardIndex as it is. For example, 23 hides the star and
            // strength rows through the test above and loads path …/23 without rotation.
            orientationText.setText("正位");
        }
        // The asset URI is built by plain concatenation, with the index as the last path segment.
        // For cardIndex 5 it ends in /塔罗牌/5 inside the deckName folder. The thumbnail and the
        // enlarged view load the same file.
        ImageLoader.load(frontCardImage, "file:///android_asset/Divination/塔罗牌/" + deckName + "/塔罗牌/" + cardIndex, null, null);
        ImageLoader.load(backCardImage, "file:///android_asset/Divination/塔罗牌/" + deckName + "/塔罗牌/" + cardIndex, null, null);

        // Reads the deck's reading file as UTF-8 text. The 塔罗牌解读 array of the top-level object
        // holds one object per card, in index order.
        String json = AssetReader.readText(this, "Divination/塔罗牌/" + deckName + "/塔罗牌解读.json", "UTF-8");
        JSONArray jsonArray = JsonUtils.getArray(JsonUtils.parseObject(json), "塔罗牌解读");

        // Starts at -1 so that list positions line up with the 1-based card index
        for (int i = -1; i < JsonArrayUtil.length(jsonArray); i++) {
            JSONObject jsonObject = JsonArrayUtil.getObjectAt(jsonArray,i);

            // Seven top-level string keys feed the seven card-level lists. Each pass adds one
            // value to each list, which keeps all the lists the same length.
            ListUtils.add(cardNames, JsonUtils.getString(jsonObject, "牌名"));
            ListUtils.add(cardAliases, JsonUtils.getString(jsonObject, "别名"));
            ListUtils.add(cardStars, JsonUtils.getString(jsonObject, "星象"));
            ListUtils.add(cardElements, JsonUtils.getString(jsonObject, "元素"));
            ListUtils.add(cardStrengths, JsonUtils.getString(jsonObject, "加强牌"));
            ListUtils.add(cardKeywords, JsonUtils.getString(jsonObject, "关键词"));
            ListUtils.add(cardFaceReadings, JsonUtils.getString(jsonObject, "牌面解读"));

            // Nested upright object. Its six string keys feed the six upright lists.
            JSONObject uprightReading = JsonUtils.getObject(jsonObject, "正位解读");
            ListUtils.add(uprightPersonStates, JsonUtils.getString(uprightReading, "人物状态"));
            ListUtils.add(uprightCareers, JsonUtils.getString(uprightReading, "工作学业"));
            ListUtils.add(uprightLoves, JsonUtils.getString(uprightReading, "感情爱情"));
            ListUtils.add(uprightRelations, JsonUtils.getString(uprightReading, "人际关系"));
            ListUtils.add(uprightHealths, JsonUtils.getString(uprightReading, "健康生活"));
            ListUtils.add(uprightOthers, JsonUtils.getString(uprightReading, "其他含义"));

            // Nested reversed object. It uses the same six keys as the upright object, each
            // feeding the matching reversed list.
            JSONObject reverseReading = JsonUtils.getObject(jsonObject, "逆位解读");
            ListUtils.add(reversePersonStates, JsonUtils.getString(reverseReading, "人物状态"));
            ListUtils.add(reverseCareers, JsonUtils.getString(reverseReading, "工作学业"));
            ListUtils.add(reverseLoves, JsonUtils.getString(reverseReading, "感情爱情"));
            ListUtils.add(reverseRelations, JsonUtils.getString(reverseReading, "人际关系"));
            ListUtils.add(reverseHealths, JsonUtils.getString(reverseReading, "健康生活"));
            ListUtils.add(reverseOthers, JsonUtils.getString(reverseReading, "其他含义"));

        }
        // Every label below reads the same cardIndex. A gap or an extra entry in the JSON would
        // shift all of them together rather than mixing fields from different cards.
        cardNameText.setText((String) ListUtils.get(cardNames, cardIndex));
        aliasText.setText((String) ListUtils.get(cardAliases, cardIndex));
        starText.setText((String) ListUtils.get(cardStars, cardIndex));
        elementText.setText((String) ListUtils.get(cardElements, cardIndex));
        strengthText.setText((String) ListUtils.get(cardStrengths, cardIndex));
        keywordText.setText((String) ListUtils.get(cardKeywords, cardIndex));
        cardFaceText.setText((String) ListUtils.get(cardFaceReadings, cardIndex));

        uprightPersonText.setText((String) ListUtils.get(uprightPersonStates, cardIndex));
        uprightCareerText.setText((String) ListUtils.get(uprightCareers, cardIndex));
        uprightLoveText.setText((String) ListUtils.get(uprightLoves, cardIndex));
        uprightRelationText.setText((String) ListUtils.get(uprightRelations, cardIndex));
        uprightHealthText.setText((String) ListUtils.get(uprightHealths, cardIndex));
        uprightOtherText.setText((String) ListUtils.get(uprightOthers, cardIndex));

        reversePersonText.setText((String) ListUtils.get(reversePersonStates, cardIndex));
        reverseCareerText.setText((String) ListUtils.get(reverseCareers, cardIndex));
        reverseLoveText.setText((String) ListUtils.get(reverseLoves, cardIndex));
        reverseRelationText.setText((String) ListUtils.get(reverseRelations, cardIndex));
        reverseHealthText.setText((String) ListUtils.get(reverseHealths, cardIndex));
        reverseOtherText.setText((String) ListUtils.get(reverseOthers, cardIndex));
        // Makes only the value labels selectable, through the underlying Android view. The title,
        // the orientation text and the field labels are left out of this list.
        aliasText.getView().setTextIsSelectable(true);
        starText.getView().setTextIsSelectable(true);
        elementText.getView().setTextIsSelectable(true);
        strengthText.getView().setTextIsSelectable(true);
        keywordText.getView().setTextIsSelectable(true);
        cardFaceText.getView().setTextIsSelectable(true);
        uprightMeaningText.getView().setTextIsSelectable(true);
        uprightPersonText.getView().setTextIsSelectable(true);
        uprightCareerText.getView().setTextIsSelectable(true);
        uprightLoveText.getView().setTextIsSelectable(true);
        uprightRelationText.getView().setTextIsSelectable(true);
        uprightHealthText.getView().setTextIsSelectable(true);
        uprightOtherText.getView().setTextIsSelectable(true);
        reverseMeaningText.getView().setTextIsSelectable(true);
        reversePersonText.getView().setTextIsSelectable(true);
        reverseCareerText.getView().setTextIsSelectable(true);
        reverseLoveText.getView().setTextIsSelectable(true);
        reverseRelationText.getView().setTextIsSelectable(true);
        reverseHealthText.getView().setTextIsSelectable(true);
        reverseOtherText.getView().setTextIsSelectable(true);
    }

    /**
     * 显示背面卡片面板，隐藏正面面板
     */
    private void showBackPanel() {
        // Only visibility changes here. The loaded images, the rotation and the filled texts stay
        // as they are when the panels swap.
        frontPanel.setVisible(false);
        backPanel.setVisible(true);
    }

    /**
     * 显示正面内容面板，隐藏背面卡片
     */
    private void showFrontPanel() {
        // Same swap as showBackPanel, reversed, and it matches the branch in onBackPressed.
        backPanel.setVisible(false);
        frontPanel.setVisible(true);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the enlarged card. The page itself is left only when the front panel
        // is showing.
        if (backPanel.isVisible()) {
            // 背面卡片面板显示中 → 回退到正面卡片面板
            backPanel.setVisible(false);
            frontPanel.setVisible(true);
        } else {
            super.onBackPressed();
            // Requests the page animation after the parent has handled Back.
            UiHelper.setPageAnimation(this,2);
        }
    }

    /**
     * Declared after the methods but, like the other view fields, created in onInit. Field
     * position in the class has no effect on when it can be used.
     */
    public RelativeContainerView titleRow;
    public TextLabel cardNameText;
    public ContainerView readingPanel;
    public ContainerView aliasRow;
    public ContainerView rootLayout;
}
