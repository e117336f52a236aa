/*
 * Runs a six-line hexagram casting screen. onInit builds a fixed view tree, initData wires the
 * clicks and wheel callbacks and then calls resetToStart, and the start button drives everything
 * after that. In automatic mode, each press of the start button animates the coins and fills one
 * more line from the bottom up through revealNextLine, counting in tossCount; after the sixth line
 * the button text changes and the next press hands off. In manual mode, chosen from the header
 * icon's menu, each line shows a wheel whose selection writes that line's value instead. Both
 * modes write the same six line fields, which the start button's other branch joins into
 * DivinationPage.hexagramKey before opening DivinationPage.
 */
package app.Help.Test;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;

import java.util.ArrayList;

import component.dialog.widget.DialogBuilder;
import uiextras.controls.widgets.ToggleSwitch;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import ui.base.components.ListComponent;
import ui.base.components.WheelView;
import uikit.core.widget.RandomUtils;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import uikit.core.widget.AnimationHelper;
import framework.ui.core.AnimationFactory;
import uikit.core.widget.BasePage2;

import listutil.core.collection.ListUtils;

import framework.util.text.StringUtil;
import component.util.text.NumberFormatter;

/**
 * The page's mode is held in startLabel's text rather than in a flag. onStartClicked compares that
 * text with the start string, so resetToStart and showViewMode switch the start button's behaviour
 * by setting the text, and revealNextLine switches it after the sixth toss.
 */
public class DivinationActivity extends BasePage{

    /**
     * This list is shared by every wheel item factory, every selection mapping and revealNextLine,
     * all of which read entries by index and cast them to String. resetToStart fills it with four
     * plain line shapes and showViewMode fills it with four annotated ones. Each clears the list
     * first, so it holds exactly four entries after either call, and any index from 0 to 3 is
     * valid.
     */
    public ArrayList<Object> choices = new ArrayList<>();

    /**
     * Counts the lines revealed since the last resetToStart, from 0 up to 6. revealNextLine
     * increments it before choosing a line, so the first press fills line one. It stops at 6 in
     * normal use because the sixth reveal changes startLabel, and onStartClicked then stops
     * calling revealNextLine. showViewMode does not touch it.
     */
    public int tossCount = 0;
    /**
     * Per-line values joined in order line6..line1 into DivinationPage.hexagramKey. They start
     * empty, and resetToStart does not clear them. Each is overwritten only when its line is
     * revealed or its wheel reports a selection.
     */
    public String line1Value = "";
    public String line2Value = "";
    public String line3Value = "";
    public String line4Value = "";
    public String line5Value = "";
    public String line6Value = "";

    /**
     * Creates every view object before configuring any of them, so each child already exists when
     * its parent adds it. The references stay in the public fields at the end of the class, where
     * initData, resetToStart, showViewMode and the click handlers use them later.
     */
    @Override
    public void onInit()
    {
        // Assigns rootLayout and installs it as the page layout in one expression. Every other
        // view in the page ends up nested below it.
        setLayout(rootLayout = new ContainerView(this));

        headerLayout = new ContainerView(this);
        titleRow = new RelativeContainerView(this);
        titleText = new TextLabel(this);
        iconHolder = new ContainerView(this);
        iconImage = new ImageView(this);

        diceArea = new ContainerView(this);
        diceView = new ToggleSwitch(this);
        tossPanel = new ContainerView(this);
        coinRow = new ContainerView(this);
        coinFrame1 = new ContainerView(this);
        coinImage1 = new ImageView(this);
        coinFrame2 = new ContainerView(this);
        coinImage2 = new ImageView(this);
        coinFrame3 = new ContainerView(this);
        coinImage3 = new ImageView(this);
        coinSpacer = new ContainerView(this);
        linesPanel = new ContainerView(this);

        sliderRow = new ContainerView(this);
        sliderSix = new BubbleFrame(this);
        line6Row = new ContainerView(this);
        line6Label = new TextLabel(this);
        line6Wheel = new WheelView(this);
        line6Result = new TextLabel(this);

        line5Row = new ContainerView(this);
        sliderFive = new BubbleFrame(this);
        line5Inner = new ContainerView(this);
        line5Label = new TextLabel(this);
        line5Wheel = new WheelView(this);
        line5Result = new TextLabel(this);

        line4Row = new ContainerView(this);
        sliderFour = new BubbleFrame(this);
        line4Inner = new ContainerView(this);
        line4Label = new TextLabel(this);
        line4Wheel = new WheelView(this);
        line4Result = new TextLabel(this);

        line3Row = new ContainerView(this);
        sliderThree = new BubbleFrame(this);
        line3Inner = new ContainerView(this);
        line3Label = new TextLabel(this);
        line3Wheel = new WheelView(this);
        line3Result = new TextLabel(this);

        line2Row = new ContainerView(this);
        sliderTwo = new BubbleFrame(this);
        line2Inner = new ContainerView(this);
        line2Label = new TextLabel(this);
        line2Wheel = new WheelView(this);
        line2Result = new TextLabel(this);

        line1Row = new ContainerView(this);
        sliderOne = new BubbleFrame(this);
        line1Inner = new ContainerView(this);
        line1Label = new TextLabel(this);
        line1Wheel = new WheelView(this);
        line1Result = new TextLabel(this);

        bottomRow = new ContainerView(this);
        startSlider = new BubbleFrame(this);
        startInner = new ContainerView(this);
        startLabel = new TextLabel(this);

        // The root fills the screen and stacks its children vertically, with the fixed-height
        // header first and the area holding the coins and lines below it.
        rootLayout.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setVertical(true);
        rootLayout.setBackgroundColor(Color.parseColor("#e5ecf2"));
        rootLayout.addComponent(headerLayout);

        headerLayout.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The header has a fixed height of 50. The title label fills it and centres its text, and
        // the icon holder sits in the same relative row.
        headerLayout.setFixedHeight(50);
        headerLayout.addComponent(titleRow);

        titleRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        titleRow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        titleRow.addComponent(titleText);

        titleText.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        titleText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        titleText.setGravity(Gravity.CENTER);
        titleText.setText("六爻占卜");
        titleText.setBold(true);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.BLACK);
        titleRow.addComponent(iconHolder);

        iconHolder.setFixedWidth(80);
        iconHolder.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        iconHolder.setGravity(Gravity.CENTER);
        titleRow.setCenterChild(iconHolder,true);
        iconHolder.addComponent(iconImage);

        iconImage.setFixedWidth(25);
        iconImage.setFixedHeight(25);
        iconImage.setImageResource(R.drawable.icon_hexagram);
        rootLayout.addComponent(diceArea);

        diceArea.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        diceArea.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        diceArea.setGravity(Gravity.CENTER);
        diceArea.addComponent(diceView);

        diceView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        diceView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        diceView.setSwitchable(false);
        diceView.setDraggable(false);
        diceView.setCheckable(true);
        diceView.addComponent(tossPanel);

        tossPanel.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        tossPanel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        tossPanel.setVertical(true);
        tossPanel.addComponent(coinRow);

        coinRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The coin row is 200 high and holds three 100 by 100 frames. Each frame centres a 90 by
        // 90 image, leaving 5 on each side.
        coinRow.setFixedHeight(200);
        coinRow.setGravity(Gravity.CENTER);
        coinRow.addComponent(coinFrame1);

        coinFrame1.setFixedWidth(100);
        coinFrame1.setFixedHeight(100);
        coinFrame1.setGravity(Gravity.CENTER);
        coinFrame1.addComponent(coinImage1);

        coinImage1.setFixedWidth(90);
        coinImage1.setFixedHeight(90);
        // The three coins use three separate drawables. onStartClicked animates all three, and a
        // tap anywhere on this row opens the history page rather than tossing.
        coinImage1.setImageResource(R.drawable.coin_1);
        coinRow.addComponent(coinFrame2);

        coinFrame2.setFixedWidth(100);
        coinFrame2.setFixedHeight(100);
        coinFrame2.setGravity(Gravity.CENTER);
        coinFrame2.addComponent(coinImage2);

        coinImage2.setFixedWidth(90);
        coinImage2.setFixedHeight(90);
        coinImage2.setImageResource(R.drawable.coin_2);
        coinRow.addComponent(coinFrame3);

        coinFrame3.setFixedWidth(100);
        coinFrame3.setFixedHeight(100);
        coinFrame3.setGravity(Gravity.CENTER);
        coinFrame3.addComponent(coinImage3);

        coinImage3.setFixedWidth(90);
        coinImage3.setFixedHeight(90);
        coinImage3.setImageResource(R.drawable.coin_3);
        tossPanel.addComponent(coinSpacer);

        coinSpacer.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With a fixed height of 0, the spacer takes no vertical room between the coin row and the
        // lines panel.
        coinSpacer.setFixedHeight(0);
        coinSpacer.setGravity(Gravity.CENTER);
        tossPanel.addComponent(linesPanel);

        linesPanel.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height of 300 is exactly six rows of 50, one for each line, so adding or resizing a
        // row means changing this value to match.
        linesPanel.setFixedHeight(300);
        linesPanel.setVertical(true);
        // Rows are added top to bottom starting with line six, so line one sits at the bottom.
        // That is the row revealNextLine fills first, which builds the figure upward.
        linesPanel.addComponent(sliderRow);

        sliderRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sliderRow.setFixedHeight(50);
        sliderRow.setGravity(Gravity.CENTER);
        sliderRow.addComponent(sliderSix);

        // Each line's bubble is 280 wide and 45 high inside a 50-high row, leaving 5 of vertical
        // space around it.
        sliderSix.setFixedWidth(280);
        sliderSix.setFixedHeight(45);
        sliderSix.setArrowDirection(0);
        sliderSix.setCornerRadius(15);
        sliderSix.setArrowOffset(0);
        sliderSix.addComponent(line6Row);

        line6Row.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        line6Row.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        line6Row.setGravity(Gravity.CENTER);
        // For line six, sliderRow is the outer row and line6Row is the inner coloured container.
        // For lines five to one, lineNRow is the outer row and lineNInner is the inner one, so the
        // names do not line up across rows.
        line6Row.setBackgroundColor(Color.parseColor("#f4eae0"));
        line6Row.addComponent(line6Label);

        line6Label.setText("第六爻：");
        line6Label.setBold(true);
        line6Label.setTextSize(16);
        line6Row.addComponent(line6Wheel);

        // The wheel and the result label share the row and are both 200 wide. resetToStart and
        // showViewMode always show exactly one of the two, so they never sit side by side.
        line6Wheel.setFixedWidth(200);
        line6Wheel.setVisible(false);
        line6Row.addComponent(line6Result);

        // The result label stays empty until revealNextLine writes the chosen line's text into it.
        line6Result.setText("");
        line6Result.setBold(true);
        line6Result.setTextSize(16);
        line6Result.setFixedWidth(200);
        line6Result.setGravity(Gravity.CENTER);
        // Lines five to one repeat the line-six structure with only the label text and field names
        // changed. A layout change meant for every row has to be made in all six places.
        linesPanel.addComponent(line5Row);

        line5Row.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        line5Row.setFixedHeight(50);
        line5Row.setGravity(Gravity.CENTER);
        line5Row.addComponent(sliderFive);

        sliderFive.setFixedWidth(280);
        sliderFive.setFixedHeight(45);
        sliderFive.setArrowDirection(0);
        sliderFive.setCornerRadius(15);
        sliderFive.setArrowOffset(0);
        sliderFive.addComponent(line5Inner);

        line5Inner.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        line5Inner.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        line5Inner.setGravity(Gravity.CENTER);
        line5Inner.setBackgroundColor(Color.parseColor("#f4eae0"));
        line5Inner.addComponent(line5Label);

        line5Label.setText("第五爻：");
        line5Label.setBold(true);
        line5Label.setTextSize(16);
        line5Inner.addComponent(line5Wheel);

        line5Wheel.setFixedWidth(200);
        line5Wheel.setVisible(false);
        line5Inner.addComponent(line5Result);

        line5Result.setText("");
        line5Result.setBold(true);
        line5Result.setTextSize(16);
        line5Result.setFixedWidth(200);
        line5Result.setGravity(Gravity.CENTER);
        linesPanel.addComponent(line4Row);

        line4Row.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        line4Row.setFixedHeight(50);
        line4Row.setGravity(Gravity.CENTER);
        line4Row.addComponent(sliderFour);

        sliderFour.setFixedWidth(280);
        sliderFour.setFixedHeight(45);
        sliderFour.setArrowDirection(0);
        sliderFour.setCornerRadius(15);
        sliderFour.setArrowOffset(0);
        sliderFour.addComponent(line4Inner);

        line4Inner.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        line4Inner.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        line4Inner.setGravity(Gravity.CENTER);
        line4Inner.setBackgroundColor(Color.parseColor("#f4eae0"));
        line4Inner.addComponent(line4Label);

        line4Label.setText("第四爻：");
        line4Label.setBold(true);
        line4Label.setTextSize(16);
        line4Inner.addComponent(line4Wheel);

        line4Wheel.setFixedWidth(200);
        line4Wheel.setVisible(false);
        line4Inner.addComponent(line4Result);

        line4Result.setText("");
        line4Result.setBold(true);
        line4Result.setTextSize(16);
        line4Result.setFixedWidth(200);
        line4Result.setGravity(Gravity.CENTER);
        linesPanel.addComponent(line3Row);

        line3Row.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        line3Row.setFixedHeight(50);
        line3Row.setGravity(Gravity.CENTER);
        line3Row.addComponent(sliderThree);

        sliderThree.setFixedWidth(280);
        sliderThree.setFixedHeight(45);
        sliderThree.setArrowDirection(0);
        sliderThree.setCornerRadius(15);
        sliderThree.setArrowOffset(0);
        sliderThree.addComponent(line3Inner);

        line3Inner.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        line3Inner.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        line3Inner.setGravity(Gravity.CENTER);
        line3Inner.setBackgroundColor(Color.parseColor("#f4eae0"));
        line3Inner.addComponent(line3Label);

        line3Label.setText("第三爻：");
        line3Label.setBold(true);
        line3Label.setTextSize(16);
        line3Inner.addComponent(line3Wheel);

        line3Wheel.setFixedWidth(200);
        line3Wheel.setVisible(false);
        line3Inner.addComponent(line3Result);

        line3Result.setText("");
        line3Result.setBold(true);
        line3Result.setTextSize(16);
        line3Result.setFixedWidth(200);
        line3Result.setGravity(Gravity.CENTER);
        linesPanel.addComponent(line2Row);

        line2Row.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        line2Row.setFixedHeight(50);
        line2Row.setGravity(Gravity.CENTER);
        line2Row.addComponent(sliderTwo);

        sliderTwo.setFixedWidth(280);
        sliderTwo.setFixedHeight(45);
        sliderTwo.setArrowDirection(0);
        sliderTwo.setCornerRadius(15);
        sliderTwo.setArrowOffset(0);
        sliderTwo.addComponent(line2Inner);

        line2Inner.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        line2Inner.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        line2Inner.setGravity(Gravity.CENTER);
        line2Inner.setBackgroundColor(Color.parseColor("#f4eae0"));
        line2Inner.addComponent(line2Label);

        line2Label.setText("第二爻：");
        line2Label.setBold(true);
        line2Label.setTextSize(16);
        line2Inner.addComponent(line2Wheel);

        line2Wheel.setFixedWidth(200);
        line2Wheel.setVisible(false);
        line2Inner.addComponent(line2Result);

        line2Result.setText("");
        line2Result.setBold(true);
        line2Result.setTextSize(16);
        line2Result.setFixedWidth(200);
        line2Result.setGravity(Gravity.CENTER);
        linesPanel.addComponent(line1Row);

        line1Row.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        line1Row.setFixedHeight(50);
        line1Row.setGravity(Gravity.CENTER);
        line1Row.addComponent(sliderOne);

        sliderOne.setFixedWidth(280);
        sliderOne.setFixedHeight(45);
        sliderOne.setArrowDirection(0);
        sliderOne.setCornerRadius(15);
        sliderOne.setArrowOffset(0);
        sliderOne.addComponent(line1Inner);

        line1Inner.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        line1Inner.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        line1Inner.setGravity(Gravity.CENTER);
        line1Inner.setBackgroundColor(Color.parseColor("#f4eae0"));
        line1Inner.addComponent(line1Label);

        line1Label.setText("第一爻：");
        line1Label.setBold(true);
        line1Label.setTextSize(16);
        line1Inner.addComponent(line1Wheel);

        line1Wheel.setFixedWidth(200);
        line1Wheel.setVisible(false);
        line1Inner.addComponent(line1Result);

        line1Result.setText("");
        line1Result.setBold(true);
        line1Result.setTextSize(16);
        line1Result.setFixedWidth(200);
        line1Result.setGravity(Gravity.CENTER);
        // The bottom row comes after the lines panel inside the same vertical stack, so the start
        // button sits below line one.
        tossPanel.addComponent(bottomRow);

        bottomRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        bottomRow.setFixedHeight(150);
        bottomRow.setGravity(Gravity.CENTER);
        bottomRow.addComponent(startSlider);

        startSlider.setFixedWidth(240);
        startSlider.setFixedHeight(50);
        startSlider.setCornerRadius(15);
        startSlider.setArrowOffset(3);
        startSlider.setArrowDirection(0);
        startSlider.addComponent(startInner);

        startInner.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        startInner.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        startInner.addComponent(startLabel);

        startLabel.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        startLabel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        startLabel.setGravity(Gravity.CENTER);
        // onStartClicked and resetToStart compare against and set this exact string. Changing the
        // text here without changing it there would send the first press to the hand-off branch
        // instead of tossing.
        startLabel.setText("开始起卦");
        startLabel.setBold(true);
        startLabel.setTextSize(18);
        startLabel.setTextColor(Color.WHITE);
        startLabel.setBackgroundColor(Color.parseColor("#b97c0a"));
    }

    /**
     * Runs after onInit, because it attaches callbacks to views created there. It ends with
     * resetToStart, which fills choices before any wheel or reveal can read from it.
     */
    @Override
    public void initData()
    {
        // The status and navigation bars take the same colour as the root background, so the page
        // reads as one surface.
        UiHelper.setSwipeBack(this,false);
        UiHelper.setTranslucent(this,true);
        UiHelper.setStatusBarColor(this,Color.parseColor("#e5ecf2"));
        UiHelper.setNavigationBarColor(this,Color.parseColor("#e5ecf2"));
        iconHolder.setClickable(true);
        iconHolder.setClickCallback(new BaseViewWrapper.ClickCallback()
        {

            @Override
            public void dispatch()
            {
                showStartMenu();
            }
        });
        // Each wheel gets an item factory that builds its rows from choices and a listener that
        // turns the selected position into that line's value. The same pattern repeats for all six
        // wheels below.
        line6Wheel.setItemFactory(new WheelView.ItemFactory()
        {

            @Override
            public BasePage2 dispatch(int position, BasePage2 convertView)
            {
                return createLine6Item(position,convertView);
            }
        });
        line6Wheel.setSelectListener(new ListComponent.SelectListener()
        {

            @Override
            public void dispatch(BaseViewWrapper view, int position)
            {
                onLine6Selected(view,position);
            }
        });
        line6Wheel.setItemFactory(new WheelView.ItemFactory()
        {

            @Override
            public BasePage2 dispatch(int position, BasePage2 convertView)
            {
                return createLine6Item(position,convertView);
            }
        });
        line6Wheel.setSelectListener(new ListComponent.SelectListener()
        {

            @Override
            public void dispatch(BaseViewWrapper view, int position)
            {
                onLine6Selected(view,position);
            }
        });
        line5Wheel.setItemFactory(new WheelView.ItemFactory()
        {

            @Override
            public BasePage2 dispatch(int position, BasePage2 convertView)
            {
                return createLine5Item(position,convertView);
            }
        });
        line5Wheel.setSelectListener(new ListComponent.SelectListener()
        {

            @Override
            public void dispatch(BaseViewWrapper view, int position)
            {
                onLine5Selected(view,position);
            }
        });
        line5Wheel.setItemFactory(new WheelView.ItemFactory()
        {

            @Override
            public BasePage2 dispatch(int position, BasePage2 convertView)
            {
                return createLine5Item(position,convertView);
            }
        });
        line5Wheel.setSelectListener(new ListComponent.SelectListener()
        {

            @Override
            public void dispatch(BaseViewWrapper view, int position)
            {
                onLine5Selected(view,position);
            }
        });
        line4Wheel.setItemFactory(new WheelView.ItemFactory()
        {

            @Override
            public BasePage2 dispatch(int position, BasePage2 convertView)
            {
                return createLine4Item(position,convertView);
            }
        });
        line4Wheel.setSelectListener(new ListComponent.SelectListener()
        {

            @Override
            public void dispatch(BaseViewWrapper view, int position)
            {
                onLine4Selected(view,position);
            }
        });
        line4Wheel.setItemFactory(new WheelView.ItemFactory()
        {

            @Override
            public BasePage2 dispatch(int position, BasePage2 convertView)
            {
                return createLine4Item(position,convertView);
            }
        });
        line4Wheel.setSelectListener(new ListComponent.SelectListener()
        {

            @Override
            public void dispatch(BaseViewWrapper view, int position)
            {
                onLine4Selected(view,position);
            }
        });
        line3Wheel.setItemFactory(new WheelView.ItemFactory()
        {

            @Override
            public BasePage2 dispatch(int position, BasePage2 convertView)
            {
                return createLine3Item(position,convertView);
            }
        });
        line3Wheel.setSelectListener(new ListComponent.SelectListener()
        {

            @Override
            public void dispatch(BaseViewWrapper view, int position)
            {
                onLine3Selected(view,position);
            }
        });
        line3Wheel.setItemFactory(new WheelView.ItemFactory()
        {

            @Override
            public BasePage2 dispatch(int position, BasePage2 convertView)
            {
                return createLine3Item(position,convertView);
            }
        });
        line3Wheel.setSelectListener(new ListComponent.SelectListener()
        {

            @Override
            public void dispatch(BaseViewWrapper view, int position)
            {
                onLine3Selected(view,position);
            }
        });
        line2Wheel.setItemFactory(new WheelView.ItemFactory()
        {

            @Override
            public BasePage2 dispatch(int position, BasePage2 convertView)
            {
                return createLine2Item(position,convertView);
            }
        });
        line2Wheel.setSelectListener(new ListComponent.SelectListener()
        {

            @Override
            public void dispatch(BaseViewWrapper view, int position)
            {
                onLine2Selected(view,position);
            }
        });
        line2Wheel.setItemFactory(new WheelView.ItemFactory()
        {

            @Override
            public BasePage2 dispatch(int position, BasePage2 convertView)
            {
                return createLine2Item(position,convertView);
            }
        });
        line2Wheel.setSelectListener(new ListComponent.SelectListener()
        {

            @Override
            public void dispatch(BaseViewWrapper view, int position)
            {
                onLine2Selected(view,position);
            }
        });
        line1Wheel.setItemFactory(new WheelView.ItemFactory()
        {

            @Override
            public BasePage2 dispatch(int position, BasePage2 convertView)
            {
                return createLine1Item(position,convertView);
            }
        });
        line1Wheel.setSelectListener(new ListComponent.SelectListener()
        {

            @Override
            public void dispatch(BaseViewWrapper view, int position)
            {
                onLine1Selected(view,position);
            }
        });
        line1Wheel.setItemFactory(new WheelView.ItemFactory()
        {

            @Override
            public BasePage2 dispatch(int position, BasePage2 convertView)
            {
                return createLine1Item(position,convertView);
            }
        });
        line1Wheel.setSelectListener(new ListComponent.SelectListener()
        {

            @Override
            public void dispatch(BaseViewWrapper view, int position)
            {
                onLine1Selected(view,position);
            }
        });
        // The start button's click goes through onStartClicked, which chooses between tossing and
        // handing off based on startLabel's current text.
        startSlider.setClickable(true);
        startSlider.setClickCallback(new BaseViewWrapper.ClickCallback()
        {

            @Override
            public void dispatch()
            {
                onStartClicked();
            }
        });
        // Tapping the coin row opens the history page and does not trigger a toss.
        coinRow.setClickable(true);
        coinRow.setClickCallback(new BaseViewWrapper.ClickCallback()
        {

            @Override
            public void dispatch()
            {
                openHistory();
            }
        });
        // Puts the page into automatic mode with an empty, uncounted cast. It must come last so
        // that choices is filled before the page is used.
        resetToStart();
    }

    /**
     * Shows a three-button menu. The positive button returns to automatic mode through
     * resetToStart, the neutral button switches to manual mode through showViewMode, and the
     * negative button has no listener here, so it only dismisses the menu.
     */
    private void showStartMenu()
    {
        DialogBuilder dialog = new DialogBuilder();
        dialog.setConfirmListener(new DialogBuilder.ConfirmListener()
        {

            @Override
            public boolean dispatch()
            {
                resetToStart();
                return false;
            }
        });
        dialog.setNeutralListener(new DialogBuilder.NeutralListener()
        {

            @Override
            public boolean dispatch()
            {
                showViewMode();
                return false;
            }
        });
        // The count of 3 matches the three button texts set below. Tapping outside the menu or
        // pressing back also dismisses it without changing the mode.
        dialog.setButtonCount(3);
        dialog.setTitle("起卦方式");
        dialog.setPositiveText("自动起卦");
        dialog.setNeutralText("手动起卦");
        dialog.setNegativeText("取消");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Restores automatic mode: the start text on the button, a toss count of 0, the plain line
     * shapes in choices, empty and visible result labels, and hidden wheels. It can be called
     * again at any time from the menu, which abandons a cast that is in progress.
     */
    public final void resetToStart()
    {
        startLabel.setText("开始起卦");
        tossCount = 0;
        // Clearing before adding keeps the list at four entries. Without it, each call would
        // append four more and shift nothing, but the list would keep growing.
        ListUtils.clear(choices);
        line1Result.setText("");
        line2Result.setText("");
        line3Result.setText("");
        line4Result.setText("");
        line5Result.setText("");
        line6Result.setText("");
        // Result labels are shown and wheels hidden, the reverse of showViewMode, so each row
        // displays only the result label in this mode.
        line1Result.setVisible(true);
        line2Result.setVisible(true);
        line3Result.setVisible(true);
        line4Result.setVisible(true);
        line5Result.setVisible(true);
        line6Result.setVisible(true);
        line1Wheel.setVisible(false);
        line2Wheel.setVisible(false);
        line3Wheel.setVisible(false);
        line4Wheel.setVisible(false);
        line5Wheel.setVisible(false);
        line6Wheel.setVisible(false);
        // revealNextLine uses one index both to pick a symbol and to pick the text shown here.
        // Entries 0 and 1 therefore have to stay in this order to match the symbols. Entries 2 and
        // 3 repeat the same two shapes.
        ListUtils.add(choices,"▬▬    ▬▬");
        ListUtils.add(choices,"▬▬▬▬▬");
        ListUtils.add(choices,"▬▬    ▬▬");
        ListUtils.add(choices,"▬▬▬▬▬");
    }

    /**
     * Switches to manual mode by giving the button the text that revealNextLine sets after six
     * tosses. The next press then skips tossing and builds the key straight away. tossCount is
     * left unchanged, and any line whose wheel never reports a selection keeps the value it held
     * before, including one left from an earlier automatic cast.
     */
    public final void showViewMode()
    {
        startLabel.setText("查看卦辞");
        // The annotated texts replace the plain ones. Each wheel's item factory and selection
        // mapping read these four positions, from 0 to 3.
        ListUtils.clear(choices);
        line1Result.setVisible(false);
        line2Result.setVisible(false);
        line3Result.setVisible(false);
        line4Result.setVisible(false);
        line5Result.setVisible(false);
        line6Result.setVisible(false);
        line1Wheel.setVisible(true);
        line2Wheel.setVisible(true);
        line3Wheel.setVisible(true);
        line4Wheel.setVisible(true);
        line5Wheel.setVisible(true);
        line6Wheel.setVisible(true);
        ListUtils.add(choices,"▬▬    ▬▬ (1正2背)");
        ListUtils.add(choices,"▬▬▬▬▬ (2正1背)");
        ListUtils.add(choices,"▬▬    ▬▬ (3正0背)");
        ListUtils.add(choices,"▬▬▬▬▬ (0正3背)");
        // Each wheel receives an array taken from choices after all four entries are added, so
        // every wheel lists the same four choices in the same order.
        line1Wheel.setItems(ListUtils.toArray(choices));
        line2Wheel.setItems(ListUtils.toArray(choices));
        line3Wheel.setItems(ListUtils.toArray(choices));
        line4Wheel.setItems(ListUtils.toArray(choices));
        line5Wheel.setItems(ListUtils.toArray(choices));
        line6Wheel.setItems(ListUtils.toArray(choices));
    }

    /**
     * Builds a fresh InfoPanel for each requested position, labelled with the choices entry at
     * that position, without reusing convertView. The position must be below the size of choices,
     * which is four in either mode.
     */
    private BasePage2 createLine6Item(int position, BasePage2 convertView)
    {
        InfoPanel panel = new InfoPanel(this);
        panel.labelText.setText((String)ListUtils.get(choices,position));
        return panel;
    }

    /**
     * Folds the four wheel positions onto two symbols. For example, position 3 gives 3 - 2 = 1 and
     * so getSymbol(1), the same symbol as position 1, while position 2 gives getSymbol(0), the
     * same as position 0. Only line6Value is written here; nothing on screen changes.
     */
    private void onLine6Selected(BaseViewWrapper view, int position)
    {
        // the last two choices repeat the line shapes of the first two
        if (position > 1) {
            line6Value = NumberFormatter.getSymbol(position - 2);

        } else {
            line6Value = NumberFormatter.getSymbol(position);

        }
    }

    /**
     * Works like the line-six factory: one new panel per position, with its text read from the
     * shared choices list.
     */
    private BasePage2 createLine5Item(int position, BasePage2 convertView)
    {
        InfoPanel panel = new InfoPanel(this);
        panel.labelText.setText((String)ListUtils.get(choices,position));
        return panel;
    }

    /**
     * Uses the same position-to-symbol mapping as line six: 0 and 2 map to getSymbol(0), and 1 and
     * 3 map to getSymbol(1). The result goes to line5Value.
     */
    private void onLine5Selected(BaseViewWrapper view, int position)
    {
        if (position > 1) {
            line5Value = NumberFormatter.getSymbol(position - 2);

        } else {
            line5Value = NumberFormatter.getSymbol(position);

        }
    }

    /**
     * Builds one new panel per position, with its text taken from choices at that index.
     */
    private BasePage2 createLine4Item(int position, BasePage2 convertView)
    {
        InfoPanel panel = new InfoPanel(this);
        panel.labelText.setText((String)ListUtils.get(choices,position));
        return panel;
    }

    /**
     * Positions above 1 are shifted down by two before the symbol lookup, so the four wheel
     * choices yield two symbols for line4Value.
     */
    private void onLine4Selected(BaseViewWrapper view, int position)
    {
        if (position > 1) {
            line4Value = NumberFormatter.getSymbol(position - 2);

        } else {
            line4Value = NumberFormatter.getSymbol(position);

        }
    }

    /**
     * Creates a new panel for each wheel position, labelled from the shared choices list.
     */
    private BasePage2 createLine3Item(int position, BasePage2 convertView)
    {
        InfoPanel panel = new InfoPanel(this);
        panel.labelText.setText((String)ListUtils.get(choices,position));
        return panel;
    }

    /**
     * Writes line3Value with the same fold used for the other lines, so positions 2 and 3 repeat
     * the symbols of positions 0 and 1.
     */
    private void onLine3Selected(BaseViewWrapper view, int position)
    {
        if (position > 1) {
            line3Value = NumberFormatter.getSymbol(position - 2);

        } else {
            line3Value = NumberFormatter.getSymbol(position);

        }
    }

    /**
     * Builds one new panel per position, labelled from choices.
     */
    private BasePage2 createLine2Item(int position, BasePage2 convertView)
    {
        InfoPanel panel = new InfoPanel(this);
        panel.labelText.setText((String)ListUtils.get(choices,position));
        return panel;
    }

    /**
     * Sets line2Value using the same mapping: position 2 becomes index 0 and position 3 becomes
     * index 1 before getSymbol.
     */
    private void onLine2Selected(BaseViewWrapper view, int position)
    {
        if (position > 1) {
            line2Value = NumberFormatter.getSymbol(position - 2);
        } else {
            line2Value = NumberFormatter.getSymbol(position);
        }
    }

    /**
     * Builds a new panel per wheel position, with the label read from choices.
     */
    private BasePage2 createLine1Item(int position, BasePage2 convertView)
    {
        InfoPanel panel = new InfoPanel(this);
        panel.labelText.setText((String)ListUtils.get(choices,position));
        return panel;
    }

    /**
     * Writes line1Value through the same fold of positions 2 and 3 onto 0 and 1. Line one is the
     * last part of the key that onStartClicked builds.
     */
    private void onLine1Selected(BaseViewWrapper view, int position)
    {
        if (position > 1) {
            line1Value = NumberFormatter.getSymbol(position - 2);

        } else {
            line1Value = NumberFormatter.getSymbol(position);

        }
    }

    /**
     * Chooses its branch by comparing startLabel's text. With the start text it tosses one line;
     * with any other text, set after the sixth toss or by showViewMode, it builds the key and
     * opens the result page.
     */
    private void onStartClicked()
    {
        if (StringUtil.equals(startLabel.getText(),"开始起卦")) {
            // Builds a new 600 ms rotation on each press with fill-after turned off, so the coins
            // return to their resting pose when it ends. All three coins start the same animation
            // instance.
            RotateAnimation animation = AnimationFactory.createRotate(-10.0, 0.0, 0.0, 0.0);
            AnimationHelper.setFillAfter(animation,false);
            AnimationHelper.setDuration(animation,600L);
            AudioPlayer.playAsset(this,"mp3/金币.mp3");
            coinImage1.startAnimation(animation);
            coinImage2.startAnimation(animation);
            coinImage3.startAnimation(animation);
            // The line is filled in the same call, without waiting for the coin animation to
            // finish.
            revealNextLine();
        } else {
            // Lines are joined from sixth to first, so the top line's symbol comes first in the key.
            DivinationPage.hexagramKey = line6Value + line5Value + line4Value + line3Value + line2Value + line1Value;
            // The static key is assigned before the page is opened, so the new page never sees the
            // previous key.
            UiHelper.newActivity(this,DivinationPage.class);
        }
    }

    /**
     * Advances the cast by one line. For example, the third press raises tossCount to 3, and case
     * 3 fills line three's value and result label. A count above 6 matches no case and changes
     * nothing.
     */
    public final void revealNextLine()
    {
        tossCount++;
        // The label changes in the same call that fills the sixth line. That is what makes the
        // seventh press go to the hand-off branch of onStartClicked instead of tossing again.
        if (tossCount == 6) {
            startLabel.setText("查看卦辞");
        }
        int index;
        switch (tossCount) {
            case 1:
                // One random index drives both the line's symbol and the shape shown in its result
                // label, so the two always agree.
                index = RandomUtils.nextInt(0, 1);
                line1Value = NumberFormatter.getSymbol(index);
                line1Result.setText((String)ListUtils.get(choices,index));
                break;
            case 2:
                index = RandomUtils.nextInt(0, 1);
                line2Value = NumberFormatter.getSymbol(index);
                line2Result.setText((String)ListUtils.get(choices,index));
                break;
            case 3:
                index = RandomUtils.nextInt(0, 1);
                line3Value = NumberFormatter.getSymbol(index);
                line3Result.setText((String)ListUtils.get(choices,index));
                break;
            case 4:
                index = RandomUtils.nextInt(0, 1);
                line4Value = NumberFormatter.getSymbol(index);
                line4Result.setText((String)ListUtils.get(choices,index));
                break;
            case 5:
                index = RandomUtils.nextInt(0, 1);
                line5Value = NumberFormatter.getSymbol(index);
                line5Result.setText((String)ListUtils.get(choices,index));
                break;
            case 6:
                index = RandomUtils.nextInt(0, 1);
                line6Value = NumberFormatter.getSymbol(index);
                line6Result.setText((String)ListUtils.get(choices,index));
                break;
        }
    }

    /**
     * Opens HexagramPage without passing any state from this page.
     */
    private void openHistory()
    {
        UiHelper.newActivity(this,HexagramPage.class);
    }
    /**
     * The view references below are assigned only in onInit and are not reassigned anywhere else
     * in this class.
     */
    public ContainerView rootLayout ;
    public ContainerView headerLayout ;
    public RelativeContainerView titleRow ;
    public TextLabel titleText ;
    public ContainerView iconHolder ;
    public ImageView iconImage ;
    public ContainerView diceArea ;
    public ToggleSwitch diceView ;
    public ContainerView tossPanel ;
    public ContainerView coinRow ;
    public ContainerView coinFrame1 ;
    public ImageView coinImage1 ;
    public ContainerView coinFrame2 ;
    public ImageView coinImage2 ;
    public ContainerView coinFrame3 ;
    public ImageView coinImage3 ;
    public ContainerView coinSpacer ;
    public ContainerView linesPanel ;
    public ContainerView sliderRow ;
    public BubbleFrame sliderSix ;
    public ContainerView line6Row ;
    public TextLabel line6Label ;
    /**
     * Hidden in automatic mode. In manual mode its selection is the only thing that sets
     * line6Value.
     */
    public WheelView line6Wheel ;
    public TextLabel line6Result ;
    public ContainerView line5Row ;
    public BubbleFrame sliderFive ;
    public ContainerView line5Inner ;
    public TextLabel line5Label ;
    public WheelView line5Wheel ;
    public TextLabel line5Result ;
    public ContainerView line4Row ;
    public BubbleFrame sliderFour ;
    public ContainerView line4Inner ;
    public TextLabel line4Label ;
    public WheelView line4Wheel ;
    public TextLabel line4Result ;
    public ContainerView line3Row ;
    public BubbleFrame sliderThree ;
    public ContainerView line3Inner ;
    public TextLabel line3Label ;
    public WheelView line3Wheel ;
    public TextLabel line3Result ;
    public ContainerView line2Row ;
    public BubbleFrame sliderTwo ;
    public ContainerView line2Inner ;
    public TextLabel line2Label ;
    public WheelView line2Wheel ;
    public TextLabel line2Result ;
    public ContainerView line1Row ;
    public BubbleFrame sliderOne ;
    public ContainerView line1Inner ;
    public TextLabel line1Label ;
    public WheelView line1Wheel ;
    public TextLabel line1Result ;
    public ContainerView bottomRow ;
    public BubbleFrame startSlider ;
    public ContainerView startInner ;
    /**
     * Besides its display role, this label's text is the mode flag that onStartClicked tests, so
     * resetToStart, showViewMode and revealNextLine all switch behaviour by setting it.
     */
    public TextLabel startLabel ;
}
