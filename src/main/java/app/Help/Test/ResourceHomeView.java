/*
 * Builds a resource-sharing home screen and fills it with categories and a list of apps. onInit
 * creates a fixed tree of containers, tiles and labels. onLoad wires the click handlers, sizes the
 * five-column category grid from seven in-memory names, and sends one asynchronous request for the
 * first page of entries. The response handler appends each returned entry to six parallel lists,
 * which the one-column app list reads by position to build rows and open details. Category and app
 * taps pass their choice to the next screen through static fields on that screen's class, and
 * onLoad needs onInit to have run first because it uses the views onInit creates.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import component.image.loader.ImageLoader;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.OptionToggle;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import uikit.core.widget.HttpClient;
import uikit.core.widget.ItemListBase;
import uikit.core.widget.LoadingIndicator;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.JsonArrayUtil;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;
import uikit.core.widget.ShapeUtils;

import listutil.core.collection.ListUtils;
import apputil.common.helper.SplitUtil;

import framework.util.text.StringUtil;
import component.util.text.NumberFormatter;

/**
 * All state is held in public fields, so other code in the package can read or replace any of
 * them; the view fields stay null until onInit runs.
 */
public class ResourceHomeView extends BasePage2 {

        /**
         * The five string lists here and rawItems are filled together in onApplyListLoaded, with
         * one element per returned entry in each list, so one index names the same entry in every
         * list; nothing in this class clears them, so they only grow.
         */
        public ArrayList<String> iconUrls;
        public ArrayList<String> titles;
        public ArrayList<String> contents;
        public ArrayList<String> sizes;
        public ArrayList<String> editions;
        /**
         * Holds each returned entry's object in arrival order; openAppDetail casts the element at
         * the tapped position back to JSONObject.
         */
        public ArrayList<Object> rawItems;
        /**
         * Obtained by cast in the constructor; used as the launch origin for UiHelper.newActivity
         * and as the source for asset loading in createCategoryItem.
         */
        public BasePage hostActivity;
        /**
         * Page number sent in the request body; the constructor sets it to 1 and nothing in this
         * class changes it.
         */
        public int pageIndex;
        /**
         * Built once from ApiConfig.imageBaseUrl plus a fixed path; the same base is also put in
         * front of every returned icon path.
         */
        public String applyListUrl;
        /**
         * One client per page; onLoad attaches its response listener before issuing the request.
         */
        public HttpClient httpClient;
        /**
         * Display names for the category grid, seven entries; their order decides both the cell
         * text and the asset number chosen in createCategoryItem.
         */
        public ArrayList<String> categoryNames;
        /**
         * Type names handed to AppStoreHomePage, matched to categoryNames by index; three
         * positions (0, 4 and 6) differ from the display text, so the display name cannot stand in
         * for the type.
         */
        public ArrayList<String> categoryTypeNames;
        /**
         * Each view field from here on is created in onInit, and its nesting follows the
         * addComponent calls there.
         */
        public ContainerView rootLayout;
        public RelativeContainerView headerLayout;
        public TextLabel titleText;
        public ContainerView headerEndLayout;
        public ImageView headerEndIcon;
        public OptionToggle bodyScrollView;
        public ContainerView bodyLayout;
        public ContainerView sectionOneLayout;
        public BubbleFrame sectionOneIcon;
        public ContainerView sectionOneHeader;
        public ImageView sectionOneHeaderIcon;
        public TextLabel copyrightText;
        public RelativeContainerView cardsLayout;
        public ContainerView cardLayout;
        public BubbleFrame cardImage;
        public RelativeContainerView cardRow;
        public BubbleFrame cardButtonGroup;
        public ContainerView cardCountLayout;
        public TextLabel countLabelText;
        public TextLabel countValueText;
        public ContainerView cardSecondRow;
        public ImageView cardSecondIcon;
        public ContainerView cardSourceLayout;
        public TextLabel sourceCodeText;
        public TextLabel freeDownloadText;
        public BubbleFrame cardButton;
        public ContainerView appsLayout;
        public BubbleFrame appsCard;
        public ContainerView appsInner;
        public RelativeContainerView appsHeader;
        public ImageView appsHeaderIcon;
        public ContainerView iappRow;
        public ImageView iappIcon;
        public ContainerView iappSourceLayout;
        public TextLabel iappSourceText;
        public TextLabel iappFreeText;
        public BubbleFrame websiteCard;
        public RelativeContainerView websiteInner;
        public BubbleFrame websiteIconCard;
        public ContainerView websiteRow;
        public RelativeContainerView websiteHeader;
        public ImageView websiteHeaderIcon;
        public ContainerView websiteSourceRow;
        public ImageView websiteSourceIcon;
        public TextLabel websiteSourceText;
        public BubbleFrame otherCard;
        public ContainerView otherRow;
        public RelativeContainerView otherHeader;
        public ImageView otherHeaderIcon;
        public ContainerView otherSourceRow;
        public ImageView otherSourceIcon;
        public TextLabel otherSourceText;
        public RelativeContainerView recommendSection;
        public BubbleFrame recommendHeader;
        public ContainerView recommendInner;
        public LoadingIndicator recommendGrid; //推荐分类
        public ContainerView recommendFooter;
        public BubbleFrame recommendIndicator;
        public ContainerView recommendLabelRow;
        public RelativeContainerView recommendLabelLayout;
        public TextLabel recommendLabelText;
        public LoadingIndicator appListGrid; //应用列表
        public ContainerView appListMoreButton;
        /**
         * Recommendation array read from the user configuration; onLoad uses only its size, to
         * pick the corner shape of recommendIndicator and whether appListMoreButton shows.
         */
        public JSONArray resourceRecommendations;

        public ResourceHomeView(Context context) {
        super(context);
        categoryNames = SplitUtil.asList(new String[]{"实用工具", "编程学习", "社交软件", "影音软件", "模块辅助", "后台服务", "其他应用"});
        categoryTypeNames = SplitUtil.asList(new String[]{"实用软件", "编程学习", "社交软件", "影音软件", "游戏辅助", "后台服务", "其他工具"});
        // The cast throws ClassCastException during construction if the host is not a BasePage.
        hostActivity = (BasePage) getHostActivity();
        pageIndex = 1;
        // The path is joined with no separator added, so imageBaseUrl must end in a slash for this
        // to form a valid path.
        applyListUrl = ApiConfig.imageBaseUrl + "apply/get_apply.php";
        httpClient = new HttpClient();
        iconUrls = new ArrayList<>();
        titles = new ArrayList<>();
        contents = new ArrayList<>();
        sizes = new ArrayList<>();
        editions = new ArrayList<>();
        rawItems = new ArrayList<>();
        // Walks userInfo through the keys 功能配置 and 软件 down to the 资源推荐 array; the result is only
        // ever passed to JsonArrayUtil.size.
        resourceRecommendations = JsonUtils.getArray(JsonUtils.getObject(JsonUtils.getObject(ApiConfig.userInfo, "功能配置"), "软件"), "资源推荐");
    }
    
        @Override
        public void onInit() {
                // setLayout receives rootLayout in the same statement that assigns it, so the root
                // is installed before any child is created or attached.
                setLayout(rootLayout = new ContainerView(context));
                // Every view is constructed first and configured afterwards, so the configuration
                // below can refer to any view wherever it sits in the tree.
                headerLayout = new RelativeContainerView(context);
                titleText = new TextLabel(context);
                headerEndLayout = new ContainerView(context);
                headerEndIcon = new ImageView(context);
                bodyScrollView = new OptionToggle(context);
                bodyLayout = new ContainerView(context);
                sectionOneLayout = new ContainerView(context);
                sectionOneIcon = new BubbleFrame(context);
                sectionOneHeader = new ContainerView(context);
                sectionOneHeaderIcon = new ImageView(context);
                copyrightText = new TextLabel(context);
                cardsLayout = new RelativeContainerView(context);
                cardLayout = new ContainerView(context);
                cardImage = new BubbleFrame(context);
                cardRow = new RelativeContainerView(context);
                cardButtonGroup = new BubbleFrame(context);
                cardCountLayout = new ContainerView(context);
                countLabelText = new TextLabel(context);
                countValueText = new TextLabel(context);
                cardSecondRow = new ContainerView(context);
                cardSecondIcon = new ImageView(context);
                cardSourceLayout = new ContainerView(context);
                sourceCodeText = new TextLabel(context);
                freeDownloadText = new TextLabel(context);
                cardButton = new BubbleFrame(context);
                appsLayout = new ContainerView(context);
                appsCard = new BubbleFrame(context);
                appsInner = new ContainerView(context);
                appsHeader = new RelativeContainerView(context);
                appsHeaderIcon = new ImageView(context);
                iappRow = new ContainerView(context);
                iappIcon = new ImageView(context);
                iappSourceLayout = new ContainerView(context);
                iappSourceText = new TextLabel(context);
                iappFreeText = new TextLabel(context);
                websiteCard = new BubbleFrame(context);
                websiteInner = new RelativeContainerView(context);
                websiteIconCard = new BubbleFrame(context);
                websiteRow = new ContainerView(context);
                websiteHeader = new RelativeContainerView(context);
                websiteHeaderIcon = new ImageView(context);
                websiteSourceRow = new ContainerView(context);
                websiteSourceIcon = new ImageView(context);
                websiteSourceText = new TextLabel(context);
                otherCard = new BubbleFrame(context);
                otherRow = new ContainerView(context);
                otherHeader = new RelativeContainerView(context);
                otherHeaderIcon = new ImageView(context);
                otherSourceRow = new ContainerView(context);
                otherSourceIcon = new ImageView(context);
                otherSourceText = new TextLabel(context);
                recommendSection = new RelativeContainerView(context);
                recommendHeader = new BubbleFrame(context);
                recommendInner = new ContainerView(context);
                recommendGrid = new LoadingIndicator(context);
                recommendFooter = new ContainerView(context);
                recommendIndicator = new BubbleFrame(context);
                recommendLabelRow = new ContainerView(context);
                recommendLabelLayout = new RelativeContainerView(context);
                recommendLabelText = new TextLabel(context);
                appListGrid = new LoadingIndicator(context);
                appListMoreButton = new ContainerView(context);
        // The root is a vertical stack of two children: the 45-high header and bodyScrollView
        // beneath it.
        rootLayout.setWidth(0xFFFFFFFF); //match_parent
        rootLayout.setHeight(0xFFFFFFFF); //match_parent
        rootLayout.setVertical(true);
        rootLayout.setBackgroundColor(0xFFE7F0F4);
            //添加子视图
            rootLayout.addComponent(headerLayout);
        headerLayout.setWidth(0xFFFFFFFF); //match_parent
        headerLayout.setFixedHeight(45);
        headerLayout.setPaddingLeft(15);
        headerLayout.setPaddingRight(15);
            //添加子视图
            headerLayout.addComponent(titleText);
        titleText.setText("资源共享");
        titleText.setBold(true);
        titleText.setTextSize(18);
        // The title is pinned to the top of the 45-high header, while the end column spans the
        // header's full height and centers its 20x20 icon.
        headerLayout.alignParentTop(titleText, true);
        titleText.setTextColor(0xFF000000);
            //添加子视图
            headerLayout.addComponent(headerEndLayout);
        headerEndLayout.setHeight(0xFFFFFFFF); //match_parent
        headerEndLayout.setGravity(Gravity.CENTER); //居中显示
        headerLayout.alignParentEnd(headerEndLayout, true);
            //添加子视图
            headerEndLayout.addComponent(headerEndIcon);
        headerEndIcon.setFixedWidth(20);
        headerEndIcon.setFixedHeight(20);
        headerEndIcon.setImageResource(R.drawable.rn_15355);
            //添加子视图
                rootLayout.addComponent(bodyScrollView);
        bodyScrollView.setWidth(0xFFFFFFFF); //match_parent
        bodyScrollView.setChecked(false);
        bodyScrollView.setToggleEnabled(true);
        bodyScrollView.setHeight(0xFFFFFFFF); //match_parent
            //添加子视图
            bodyScrollView.addComponent(bodyLayout);
        bodyLayout.setWidth(0xFFFFFFFF); //match_parent
        bodyLayout.setVertical(true);
        bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL); //水平居中
        bodyLayout.setHeight(0xFFFFFFFE); //wrap_content
            //添加子视图
            bodyLayout.addComponent(sectionOneLayout);
        sectionOneLayout.setWidth(0xFFFFFFFF); //match_parent
        sectionOneLayout.setFixedHeight(45);
        sectionOneLayout.setPaddingLeft(15);
        sectionOneLayout.setPaddingRight(15);
        sectionOneLayout.setPaddingTop(2);
        sectionOneLayout.setPaddingBottom(2);
            //添加子视图
            sectionOneLayout.addComponent(sectionOneIcon);
        sectionOneIcon.setWidth(0xFFFFFFFF); //match_parent
        sectionOneIcon.setHeight(0xFFFFFFFF); //match_parent
        sectionOneIcon.setCornerRadius(24);
        sectionOneIcon.setStrokeWidth(0);
            //添加子视图
            sectionOneIcon.addComponent(sectionOneHeader);
        sectionOneHeader.setWidth(0xFFFFFFFF); //match_parent
        sectionOneHeader.setHeight(0xFFFFFFFF); //match_parent
        sectionOneHeader.setBackgroundColor(0xFFE4EAF8);
        sectionOneHeader.setGravity(Gravity.CENTER_VERTICAL); //垂直居中显示
        sectionOneHeader.setPaddingLeft(10);
        sectionOneHeader.setPaddingRight(10);
            //添加子视图
            sectionOneHeader.addComponent(sectionOneHeaderIcon);
        sectionOneHeaderIcon.setImageResource(R.drawable.rn_15356);
        sectionOneHeaderIcon.setFixedWidth(25);
        sectionOneHeaderIcon.setFixedHeight(25);
        sectionOneHeader.setMarginRight(sectionOneHeaderIcon, 5);
            //添加子视图
            sectionOneHeader.addComponent(copyrightText);
        copyrightText.setWidth(0xFFFFFFFF); //match_parent
        copyrightText.setTextColor(0xFF6677AB);
        copyrightText.setText("所有应用均采集于网络，如有侵权请及时联系删除。");
        // A single line with an end ellipsis keeps the notice to one row inside the fixed-height
        // strip however long the text is.
        copyrightText.setSingleLine(true);
        copyrightText.setEllipsizeEnd(true);
            //添加子视图
            bodyLayout.addComponent(cardsLayout);
        // Tile row, 180 high: cardLayout takes 160 at the start and appsLayout 160 at the end, so
        // with 15 of padding on each side the two sit apart only when the row is at least 350 wide
        // (160 + 160 + 2 × 15).
        cardsLayout.setWidth(0xFFFFFFFF); //match_parent
        cardsLayout.setFixedHeight(180);
        cardsLayout.setPaddingLeft(15);
        cardsLayout.setPaddingRight(15);
            //添加子视图
            cardsLayout.addComponent(cardLayout);
        cardLayout.setHeight(0xFFFFFFFF); //match_parent
        cardLayout.setFixedWidth(160);
        cardLayout.setGravity(Gravity.CENTER_VERTICAL); //垂直居中显示
            //添加子视图
            cardLayout.addComponent(cardImage);
        cardImage.setFixedWidth(160);
        cardImage.setFixedHeight(160);
        cardImage.setCornerRadius(34);
        cardImage.setStrokeWidth(0);
            //添加子视图
            cardImage.addComponent(cardRow);
        // cardRow stacks three children in one 160x160 area: cardSecondRow across the top 80, and
        // cardButtonGroup and cardButton both aligned to the bottom 80.
        cardRow.setBackgroundColor(0xFF5388E4);
        cardRow.setWidth(0xFFFFFFFF); //match_parent
        cardRow.setHeight(0xFFFFFFFF); //match_parent
            //添加子视图
            cardRow.addComponent(cardButtonGroup);
        cardButtonGroup.setWidth(0xFFFFFFFF); //match_parent
        cardButtonGroup.setFixedHeight(80);
        cardButtonGroup.setCornerRadius(34);
        cardButtonGroup.setStrokeWidth(0);
                cardRow.alignParentBottom(cardButtonGroup, true);
        cardButtonGroup.setAlpha(1.0);
        cardButtonGroup.setBackgroundColor(0xFF5388E4);
            //添加子视图
            cardButtonGroup.addComponent(cardCountLayout);
        // The bottom half stacks the count label over countValueText, which starts at 0, and both
        // are centered vertically in the 80-high band.
        cardCountLayout.setWidth(0xFFFFFFFF); //match_parent
        cardCountLayout.setHeight(0xFFFFFFFF); //match_parent
        cardCountLayout.setVertical(true);
        cardCountLayout.setGravity(Gravity.CENTER_VERTICAL); //垂直居中显示
        cardCountLayout.setPaddingLeft(15);
            //添加子视图
            cardCountLayout.addComponent(countLabelText);
        countLabelText.setText("共收录：");
        countLabelText.setGravity(Gravity.CENTER_VERTICAL); //垂直居中显示
        countLabelText.setBold(true);
        countLabelText.setTextSize(17);
        countLabelText.setTextColor(0xFFFFFFFF);
            //添加子视图
            cardCountLayout.addComponent(countValueText);
        countValueText.setFixedHeight(30);
        countValueText.setGravity(Gravity.CENTER_VERTICAL); //垂直居中显示
        countValueText.setBold(true);
        countValueText.setTextSize(16);
        countValueText.setTextColor(0xD4FFFFFF);
        countValueText.setText("0");
        countValueText.setPaddingLeft(5);
        countValueText.setEllipsizeEnd(true);
            //添加子视图
            cardRow.addComponent(cardSecondRow);
        // The top half centers the 40x40 icon, with 10 of right margin, beside the two-line
        // vertical caption column.
        cardSecondRow.setWidth(0xFFFFFFFF); //match_parent
        cardSecondRow.setFixedHeight(80);
        cardSecondRow.setGravity(Gravity.CENTER); //居中显示
            //添加子视图
            cardSecondRow.addComponent(cardSecondIcon);
        cardSecondIcon.setImageResource(R.drawable.rn_15357);
                cardSecondRow.setMarginRight(cardSecondIcon, 10);
        cardSecondIcon.setFixedWidth(40);
        cardSecondIcon.setFixedHeight(40);
            //添加子视图
            cardSecondRow.addComponent(cardSourceLayout);
        cardSourceLayout.setVertical(true);
        cardSourceLayout.setGravity(Gravity.CENTER_VERTICAL); //垂直居中显示
            //添加子视图
            cardSourceLayout.addComponent(sourceCodeText);
        sourceCodeText.setText("结绳源码");
        sourceCodeText.setTextColor(0xFFFFFFFF);
        sourceCodeText.setBold(true);
        sourceCodeText.setTextSize(16);
            //添加子视图
            cardSourceLayout.addComponent(freeDownloadText);
        freeDownloadText.setText("完全免费下载");
        freeDownloadText.setTextColor(0xBAFFFFFF);
        freeDownloadText.setTextSize(12);
        freeDownloadText.setFixedWidth(80);
            //添加子视图
            cardRow.addComponent(cardButton);
        // This layer has the same size and bottom alignment as cardButtonGroup, so it is added
        // into that same slot, and at alpha 0.23 its white fill lets the blue band show through.
        cardButton.setWidth(0xFFFFFFFF); //match_parent
        cardButton.setFixedHeight(80);
        cardButton.setCornerRadius(34);
        cardButton.setStrokeWidth(0);
                cardRow.alignParentBottom(cardButton, true);
        cardButton.setAlpha(0.23);
        cardButton.setBackgroundColor(0xFFFFFFFF);
            //添加子视图
            cardsLayout.addComponent(appsLayout);
        // End column: appsCard 75 + 10 bottom margin + websiteCard 75 = 160, which matches the
        // 160-high cardImage at the start.
        appsLayout.setHeight(0xFFFFFFFF); //match_parent
        appsLayout.setFixedWidth(160);
        // The layout-direction-aware end gravity plus vertical centering, so the column stays
        // right-aligned in right-to-left layouts too.
        appsLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL); //居右显示
                cardsLayout.alignParentEnd(appsLayout, true);
        appsLayout.setVertical(true);
            //添加子视图
            appsLayout.addComponent(appsCard);
        appsCard.setFixedWidth(160);
        appsCard.setFixedHeight(75);
        appsCard.setCornerRadius(34);
        appsCard.setStrokeWidth(0);
                appsLayout.setMarginBottom(appsCard, 10);
            //添加子视图
            appsCard.addComponent(appsInner);
        appsInner.setWidth(0xFFFFFFFF); //match_parent
        appsInner.setHeight(0xFFFFFFFF); //match_parent
        appsInner.setBackgroundColor(0xFFA8BAFF);
            //添加子视图
            appsInner.addComponent(appsHeader);
        appsHeader.setWidth(0xFFFFFFFF); //match_parent
        appsHeader.setHeight(0xFFFFFFFF); //match_parent
            //添加子视图
            appsHeader.addComponent(appsHeaderIcon);
        appsHeaderIcon.setImageResource(R.drawable.rn_15358);
        appsHeaderIcon.setFixedWidth(32);
        appsHeaderIcon.setFixedHeight(32);
                appsHeader.alignParentStart(appsHeaderIcon, true);
                appsHeader.alignParentEnd(appsHeaderIcon, true);
            //添加子视图
            appsHeader.addComponent(iappRow);
        // iappRow fills appsHeader entirely, so it shares that area with appsHeaderIcon and
        // centers the 40x40 icon and the caption inside the 160x75 card.
        iappRow.setWidth(0xFFFFFFFF); //match_parent
        iappRow.setHeight(0xFFFFFFFF); //match_parent
        iappRow.setGravity(Gravity.CENTER); //居中显示
            //添加子视图
            iappRow.addComponent(iappIcon);
        iappIcon.setImageResource(R.drawable.rn_15359);
                iappRow.setMarginRight(iappIcon, 8);
        iappIcon.setFixedWidth(40);
        iappIcon.setFixedHeight(40);
            //添加子视图
            iappRow.addComponent(iappSourceLayout);
        iappSourceLayout.setVertical(true);
        iappSourceLayout.setGravity(Gravity.CENTER_VERTICAL); //垂直居中显示
            //添加子视图
            iappSourceLayout.addComponent(iappSourceText);
        iappSourceText.setText("IAPP源码");
        iappSourceText.setTextColor(0xFFFFFFFF);
        iappSourceText.setBold(true);
        iappSourceText.setTextSize(16);
            //添加子视图
            iappSourceLayout.addComponent(iappFreeText);
        iappFreeText.setText("完全免费下载");
        iappFreeText.setTextColor(0xBAFFFFFF);
        iappFreeText.setTextSize(12);
        iappFreeText.setFixedWidth(90);
            //添加子视图
            appsLayout.addComponent(websiteCard);
        // The transparent websiteCard (alpha byte 00) only positions two 75x75 tiles:
        // websiteIconCard at the start and otherCard aligned to the end, leaving 160 − 75 − 75 =
        // 10 between them.
        websiteCard.setFixedWidth(160);
        websiteCard.setFixedHeight(75);
        websiteCard.setCornerRadius(34);
        websiteCard.setStrokeWidth(0);
        websiteCard.setBackgroundColor(0x00FFFFFF);
            //添加子视图
            websiteCard.addComponent(websiteInner);
        websiteInner.setWidth(0xFFFFFFFF); //match_parent
        websiteInner.setHeight(0xFFFFFFFF); //match_parent
            //添加子视图
            websiteInner.addComponent(websiteIconCard);
        websiteIconCard.setFixedWidth(75);
        websiteIconCard.setFixedHeight(75);
        websiteIconCard.setCornerRadius(34);
        websiteIconCard.setStrokeWidth(0);
            //添加子视图
            websiteIconCard.addComponent(websiteRow);
        websiteRow.setWidth(0xFFFFFFFF); //match_parent
        websiteRow.setHeight(0xFFFFFFFF); //match_parent
        websiteRow.setBackgroundColor(0xCF9ACAD8);
            //添加子视图
            websiteRow.addComponent(websiteHeader);
        websiteHeader.setWidth(0xFFFFFFFF); //match_parent
        websiteHeader.setHeight(0xFFFFFFFF); //match_parent
            //添加子视图
            websiteHeader.addComponent(websiteHeaderIcon);
        websiteHeaderIcon.setImageResource(R.drawable.rn_15360);
        websiteHeaderIcon.setFixedWidth(32);
        websiteHeaderIcon.setFixedHeight(32);
                websiteHeader.alignParentStart(websiteHeaderIcon, true);
                websiteHeader.alignParentEnd(websiteHeaderIcon, true);
            //添加子视图
            websiteHeader.addComponent(websiteSourceRow);
        // Vertical centered column: a 35x35 icon, a 3 margin, then a full-width centered caption;
        // otherSourceRow below repeats the same layout.
        websiteSourceRow.setWidth(0xFFFFFFFF); //match_parent
        websiteSourceRow.setHeight(0xFFFFFFFF); //match_parent
        websiteSourceRow.setGravity(Gravity.CENTER); //居中显示
        websiteSourceRow.setVertical(true);
            //添加子视图
            websiteSourceRow.addComponent(websiteSourceIcon);
        websiteSourceIcon.setImageResource(R.drawable.rn_15361);
        websiteSourceIcon.setFixedWidth(35);
        websiteSourceIcon.setFixedHeight(35);
                websiteSourceRow.setMarginBottom(websiteSourceIcon, 3);
            //添加子视图
            websiteSourceRow.addComponent(websiteSourceText);
        websiteSourceText.setText("网站源码");
        websiteSourceText.setTextColor(0xFFFFFFFF);
        websiteSourceText.setBold(true);
        websiteSourceText.setTextSize(13);
        websiteSourceText.setWidth(0xFFFFFFFF); //match_parent
        websiteSourceText.setGravity(Gravity.CENTER); //居中显示
            //添加子视图
            websiteInner.addComponent(otherCard);
        otherCard.setFixedWidth(75);
        otherCard.setFixedHeight(75);
        otherCard.setCornerRadius(34);
        otherCard.setStrokeWidth(0);
                websiteInner.alignParentEnd(otherCard, true);
            //添加子视图
            otherCard.addComponent(otherRow);
        otherRow.setWidth(0xFFFFFFFF); //match_parent
        otherRow.setHeight(0xFFFFFFFF); //match_parent
        otherRow.setBackgroundColor(0xD5C1A484);
            //添加子视图
            otherRow.addComponent(otherHeader);
        otherHeader.setWidth(0xFFFFFFFF); //match_parent
        otherHeader.setHeight(0xFFFFFFFF); //match_parent
            //添加子视图
            otherHeader.addComponent(otherHeaderIcon);
        otherHeaderIcon.setImageResource(R.drawable.rn_15362);
        otherHeaderIcon.setFixedWidth(32);
        otherHeaderIcon.setFixedHeight(32);
                otherHeader.alignParentStart(otherHeaderIcon, true);
                otherHeader.alignParentEnd(otherHeaderIcon, true);
            //添加子视图
            otherHeader.addComponent(otherSourceRow);
        otherSourceRow.setWidth(0xFFFFFFFF); //match_parent
        otherSourceRow.setHeight(0xFFFFFFFF); //match_parent
        otherSourceRow.setGravity(Gravity.CENTER); //居中显示
        otherSourceRow.setVertical(true);
            //添加子视图
            otherSourceRow.addComponent(otherSourceIcon);
        otherSourceIcon.setImageResource(R.drawable.rn_15363);
        otherSourceIcon.setFixedWidth(35);
        otherSourceIcon.setFixedHeight(35);
                otherSourceRow.setMarginBottom(otherSourceIcon, 3);
            //添加子视图
            otherSourceRow.addComponent(otherSourceText);
        otherSourceText.setText("其他源码");
        otherSourceText.setTextColor(0xFFFFFFFF);
        otherSourceText.setBold(true);
        otherSourceText.setTextSize(13);
        otherSourceText.setWidth(0xFFFFFFFF); //match_parent
        otherSourceText.setGravity(Gravity.CENTER); //居中显示
            //添加子视图
            bodyLayout.addComponent(recommendSection);
        // The recommendation section wraps recommendGrid in a frame rounded at 35; the grid's
        // height is fixed later in onLoad, once the category count is known.
        recommendSection.setWidth(0xFFFFFFFF); //match_parent
        recommendSection.setHeight(0xFFFFFFFE); //wrap_content
        recommendSection.setPaddingLeft(15);
        recommendSection.setPaddingRight(15);
            //添加子视图
            recommendSection.addComponent(recommendHeader);
        recommendHeader.setWidth(0xFFFFFFFF); //match_parent
        recommendHeader.setHeight(0xFFFFFFFE); //wrap_content
        recommendHeader.setCornerRadius(35);
        recommendHeader.setStrokeWidth(0);
                recommendSection.alignParentTop(recommendHeader, true);
            //添加子视图
            recommendHeader.addComponent(recommendInner);
        recommendInner.setWidth(0xFFFFFFFF); //match_parent
        recommendInner.setHeight(0xFFFFFFFE); //wrap_content
        recommendInner.setBackgroundColor(0xFFFAFAFA);
            //添加子视图
            recommendInner.addComponent(recommendGrid);
        recommendGrid.setWidth(0xFFFFFFFF); //match_parent
        recommendGrid.setHeight(0xFFFFFFFE); //wrap_content
        // Five columns; onLoad computes the row count from this same 5, so the two must change
        // together.
        recommendGrid.setColumnCount(5);
        recommendGrid.setVerticalScrollBarEnabled(false);
        recommendGrid.setHorizontalScrollBarEnabled(false);
            //添加子视图
            bodyLayout.addComponent(recommendFooter);
        // Footer block with a 10 margin above and none below; recommendIndicator gets radius 0
        // here because onLoad sets its corners through ShapeUtils according to the recommendation
        // count.
        recommendFooter.setWidth(0xFFFFFFFF); //match_parent
        recommendFooter.setHeight(0xFFFFFFFE); //wrap_content
                bodyLayout.setMarginTop(recommendFooter, 10);
                bodyLayout.setMarginBottom(recommendFooter, 0);
        recommendFooter.setPaddingRight(15);
        recommendFooter.setPaddingLeft(15);
            //添加子视图
            recommendFooter.addComponent(recommendIndicator);
        recommendIndicator.setWidth(0xFFFFFFFF); //match_parent
        recommendIndicator.setHeight(0xFFFFFFFE); //wrap_content
        recommendIndicator.setCornerRadius(0);
        recommendIndicator.setStrokeWidth(0);
            //添加子视图
            recommendIndicator.addComponent(recommendLabelRow);
        recommendLabelRow.setWidth(0xFFFFFFFF); //match_parent
        recommendLabelRow.setHeight(0xFFFFFFFE); //wrap_content
        recommendLabelRow.setVertical(true);
            //添加子视图
            recommendLabelRow.addComponent(recommendLabelLayout);
        recommendLabelLayout.setWidth(0xFFFFFFFF); //match_parent
        recommendLabelLayout.setFixedHeight(35);
        recommendLabelLayout.setPaddingRight(10);
        recommendLabelLayout.setPaddingLeft(10);
            //添加子视图
            recommendLabelLayout.addComponent(recommendLabelText);
        recommendLabelText.setHeight(0xFFFFFFFF); //match_parent
        recommendLabelText.setGravity(Gravity.CENTER_VERTICAL); //垂直居中显示
        recommendLabelText.setText("推荐应用");
        recommendLabelText.setBold(true);
        recommendLabelText.setTextSize(16);
        recommendLabelText.setTextColor(0xFF000000);
            //添加子视图
            recommendLabelRow.addComponent(appListGrid);
        // One column with one row per loaded entry; onApplyListLoaded sets 60 of height per row
        // before it sets the count.
        appListGrid.setWidth(0xFFFFFFFF); //match_parent
        appListGrid.setHeight(0xFFFFFFFE); //wrap_content
        appListGrid.setColumnCount(1);
        appListGrid.setVerticalScrollBarEnabled(false);
        appListGrid.setHorizontalScrollBarEnabled(false);
            //添加子视图
            recommendLabelRow.addComponent(appListMoreButton);
        // A 20-high transparent strip, hidden here; onLoad shows it only when the recommendation
        // array has 4 or fewer entries.
        appListMoreButton.setWidth(0xFFFFFFFF); //match_parent
        appListMoreButton.setFixedHeight(20);
        appListMoreButton.setVisible(false);
        appListMoreButton.setBackgroundColor(0x00FFFFFF);
    }

    @Override
    public void onLoad() {
                // Category grid: cells come from createCategoryItem and taps go to openCategory;
                // the grid receives its item count later, inside the posted runnable.
                recommendGrid.setItemFactory(new LoadingIndicator.ItemFactory() {@Override
            public BasePage2 dispatch(int index, BasePage2 convertView) {
                return createCategoryItem(index, convertView);
            }}
            );
        recommendGrid.setItemClickListener(new ItemListBase.ItemClickListener() {@Override
            public void dispatch(BaseViewWrapper target, int position) {
                openCategory(target, position);
            }}
            );
        recommendGrid.setItemFactory(new LoadingIndicator.ItemFactory() {@Override
            public BasePage2 dispatch(int index, BasePage2 convertView) {
                return createCategoryItem(index, convertView);
            }}
            );
        recommendGrid.setItemClickListener(new ItemListBase.ItemClickListener() {@Override
            public void dispatch(BaseViewWrapper target, int position) {
                openCategory(target, position);
            }}
            );
        // The listener is attached before requestAsync at the end of this method, so the reply has
        // a handler; responseBody and encoding are passed along, but only responseText is parsed.
        httpClient.setResponseListener(new HttpClient.ResponseListener() {@Override
            public void dispatch(String responseText, byte[] responseBody, String encoding) {
                onApplyListLoaded(responseText, responseBody, encoding);
            }}
            );
        // App list: rows come from createAppItem and taps go to openAppDetail; its item count is
        // set only in onApplyListLoaded.
        appListGrid.setItemFactory(new LoadingIndicator.ItemFactory() {@Override
            public BasePage2 dispatch(int index, BasePage2 convertView) {
                return createAppItem(index, convertView);
            }}
            );
        appListGrid.setItemClickListener(new ItemListBase.ItemClickListener() {@Override
            public void dispatch(BaseViewWrapper target, int position) {
                openAppDetail(target, position);
            }}
            );
        appListGrid.setItemFactory(new LoadingIndicator.ItemFactory() {@Override
            public BasePage2 dispatch(int index, BasePage2 convertView) {
                return createAppItem(index, convertView);
            }}
            );
        appListGrid.setItemClickListener(new ItemListBase.ItemClickListener() {@Override
            public void dispatch(BaseViewWrapper target, int position) {
                openAppDetail(target, position);
            }}
            );
        // Each tile is made clickable before its listener is set; cardImage, websiteIconCard and
        // otherCard lead to the same toast, and appsCard opens IappSourcePage.
        cardImage.setClickable(true);
        cardImage.setClickListener(new BaseViewWrapper.ClickCallback() {@Override
            public void dispatch() {
                onCardImageClick();
            }}
            );
        appsCard.setClickable(true);
        appsCard.setClickListener(new BaseViewWrapper.ClickCallback() {@Override
            public void dispatch() {
                openAppsPage();
            }}
            );
        websiteIconCard.setClickable(true);
        websiteIconCard.setClickListener(new BaseViewWrapper.ClickCallback() {@Override
            public void dispatch() {
                onWebsiteCardClick();
            }}
            );
        otherCard.setClickable(true);
        otherCard.setClickListener(new BaseViewWrapper.ClickCallback() {@Override
            public void dispatch() {
                onOtherCardClick();
            }}
            );
        // The header's end column, which holds the 20x20 icon, opens RecommendPage.
        headerEndLayout.setClickable(true);
        headerEndLayout.setClickListener(new BaseViewWrapper.ClickCallback() {@Override
            public void dispatch() {
                openRecommendPage();
            }}
            );
        // With more than 4 recommendations, recommendIndicator gets radii 35, 35, 0, 0 and the
        // spacer stays hidden; otherwise all four radii are 35 and the 20-high spacer shows. For
        // example, 5 entries take the first branch and 4 take the second.
        if (JsonArrayUtil.size(resourceRecommendations) > 4) {
            ShapeUtils.setRoundCorners(recommendIndicator, 0xFFFAFAFA, 35.0, 35.0, 0.0, 0.0);
            appListMoreButton.setVisible(false);
        } else {
            ShapeUtils.setRoundCorners(recommendIndicator, 0xFFFAFAFA, 35.0, 35.0, 35.0, 35.0);
            appListMoreButton.setVisible(true);
        }
        // Posted to recommendGrid, so it runs on a later turn of the message queue and not inside
        // onLoad; it sets the count and then a fixed height of rows × 66, where rows = ceil(count
        // / 5). With seven categories, 7 % 5 = 2, so rows = 7 / 5 + 1 = 2 and the height is 132.
        recommendGrid.post(new Runnable() {@Override
            public void run() {
                recommendGrid.setItemCount(SplitUtil.size(categoryNames));
                int rows = SplitUtil.size(categoryNames) % 5 == 0
                        ? SplitUtil.size(categoryNames) / 5
                        : SplitUtil.size(categoryNames) / 5 + 1;
                recommendGrid.setFixedHeight(rows * 66);
            }}
            );
        // The single request asks for page 1 with typeName left empty; the reply reaches
        // onApplyListLoaded through the listener set above.
        httpClient.requestAsync(applyListUrl, "type=id&page=" + pageIndex + "&typeName=", null, 6000, "UTF-8");
    }

    /**
     * Builds a new CategoryHeaderView on each call; the label comes from categoryNames and the
     * icon from an asset in the png folder numbered position + 1, so cell 0 asks for number 1 and
     * cell 6 for number 7.
     */
    private BasePage2 createCategoryItem(final int position, BasePage2 convertView) {
        CategoryHeaderView item = new CategoryHeaderView(context);
        item.labelView.setText(SplitUtil.get(categoryNames, position));
        item.iconView.setImageBitmap(BitmapLoader.loadAssetBitmap(hostActivity, "png/" + NumberFormatter.format(position + 1) + "yy.png"));
        return item;
    }

    /**
     * Hands the choice to AppStoreHomePage through its static headerTitle and typeName, both
     * assigned before the launch; for example, position 4 sets the title 模块辅助 and the type 游戏辅助.
     */
    private void openCategory(BaseViewWrapper target, final int position) {
        AppStoreHomePage.headerTitle = SplitUtil.get(categoryNames, position);
        AppStoreHomePage.typeName = SplitUtil.get(categoryTypeNames, position);
        UiHelper.newActivity(hostActivity, AppStoreHomePage.class);
    }

    /**
     * Acts only when the parsed object has a code key equal to 200; any other reply leaves every
     * list and the app grid unchanged, and nothing is shown to the user.
     */
    private void onApplyListLoaded(String responseText, byte[] responseBody, String encoding) {
        JSONObject response = JsonUtils.parse(responseText);
        if (JsonUtils.hasKey(response, "code")) {
            if (JsonUtils.getInt(response, "code", 0) == 200) {
                JSONArray dataArray = JsonUtils.getArray(response, "data");
                // Each entry is appended to all six lists in the same pass, which keeps them
                // index-aligned for createAppItem and openAppDetail.
                for (int index = 0; index < JsonArrayUtil.size(dataArray); index++) {
                    // Icon paths are joined onto imageBaseUrl, so a returned icon of a/b.png
                    // becomes the base followed by a/b.png.
                    SplitUtil.add(iconUrls, ApiConfig.imageBaseUrl + JsonUtils.getString(JsonArrayUtil.getObject(dataArray, index), "icon"));
                    SplitUtil.add(titles, JsonUtils.getString(JsonArrayUtil.getObject(dataArray, index), "title"));
                    SplitUtil.add(sizes, JsonUtils.getString(JsonArrayUtil.getObject(dataArray, index), "size"));
                    SplitUtil.add(editions, JsonUtils.getString(JsonArrayUtil.getObject(dataArray, index), "edition"));
                    SplitUtil.add(contents, JsonUtils.getString(JsonArrayUtil.getObject(dataArray, index), "content"));
                    ListUtils.add(rawItems, JsonArrayUtil.getObject(dataArray, index));
                }
                // The height is set from the total list size before the count, at 60 per row; for
                // example, 8 entries make the grid 480 high with 8 rows. Because the lists are
                // only appended to, both values cover every entry loaded so far.
                appListGrid.setFixedHeight(SplitUtil.size(titles) * 60);
                appListGrid.setItemCount(SplitUtil.size(titles));
            }
        }
    }

    /**
     * Builds a fresh DownloadItemView2 from the entry at position: title, size, and the
     * description passed through StringUtil.truncate with 10 and followed by an ellipsis, which is
     * added whether or not anything was cut. The icon is loaded by ImageLoader from the full URL
     * stored earlier.
     */
    private BasePage2 createAppItem(final int position, BasePage2 convertView) {
        DownloadItemView2 item = new DownloadItemView2(context);
        item.nameText.setText(SplitUtil.get(titles, position));
        item.sizeValue.setText(SplitUtil.get(sizes, position));
        item.subText.setText(StringUtil.truncate(SplitUtil.get(contents, position), 10) + "……");
        ImageLoader.load(item.icon, SplitUtil.get(iconUrls, position), null, null);
        return item;
    }

    /**
     * Passes the tapped entry's raw object and a fixed source tag to AppDetailActivity through
     * static fields assigned before the launch; a later tap overwrites both.
     */
    private void openAppDetail(BaseViewWrapper target, final int position) {
        AppDetailActivity.appInfo = (JSONObject)ListUtils.get(rawItems, position);
        AppDetailActivity.sourceType = "简源";
        UiHelper.newActivity(hostActivity, AppDetailActivity.class);
    }

    /**
     * Shows a not-yet-open toast and opens nothing; bound to the large start tile cardImage.
     */
    private void onCardImageClick() {
        UiHelper.showToast(context, "等待开放", false);
    }

    /**
     * Opens IappSourcePage without handing over any data, unlike openCategory and openAppDetail.
     */
    private void openAppsPage() {
        UiHelper.newActivity(hostActivity, IappSourcePage.class);
    }

    /**
     * Same toast as onCardImageClick, bound to websiteIconCard and not to the whole websiteCard.
     */
    private void onWebsiteCardClick() {
        UiHelper.showToast(context, "等待开放", false);
    }

    /**
     * Same toast again, bound to otherCard in the end slot of websiteInner.
     */
    private void onOtherCardClick() {
        UiHelper.showToast(context, "等待开放", false);
    }

    /**
     * Bound to the header's end column in onLoad; launches RecommendPage without passing any data.
     */
    private void openRecommendPage() {
        UiHelper.newActivity(hostActivity, RecommendPage.class);
    }

}
