/*
 * Builds a row of three status columns, each a rounded frame around a full-size image with a
 * caption below it. The root container (height 470) holds a 200-tall relative container, which
 * holds a full-width row. The three columns are added to that row in left, middle, right order.
 * The columns differ only in their image resource, and their captions are reachable through public
 * fields. Every widget is created and configured in onInit, so the fields are null before it runs.
 */
package app.Help.Test;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import uikit.core.widget.BasePage2;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.ContainerView;
import uikit.core.widget.ImageView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.TextLabel;

public class StatusCardPanel extends BasePage2 {
    public ContainerView rootLayout;
    /**
     * headerRow is the only relative container here; it places bodyRow with alignHorizontal and
     * alignVertical rather than with gravity.
     */
    public RelativeContainerView headerRow;
    public ContainerView bodyRow;
    public ContainerView leftCell;
    public BubbleFrame leftLabel;
    public ContainerView leftBox;
    public ImageView leftIcon;
    public TextLabel leftText;
    public ContainerView middleCell;
    public BubbleFrame middleLabel;
    public ContainerView middleBox;
    public ImageView middleIcon;
    public TextLabel middleText;
    public ContainerView rightCell;
    public BubbleFrame rightLabel;
    public ContainerView rightBox;
    public ImageView rightIcon;
    public TextLabel rightText;

    public StatusCardPanel(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        // 根布局
        rootLayout = new ContainerView(context);
        setLayout(rootLayout);

        // Every widget is constructed before any is configured or attached, so all fields are
        // non-null by the time the layout code below uses them.
        headerRow = new RelativeContainerView(context);

        // 内容区布局
        bodyRow = new ContainerView(context);

        // 左侧区域
        leftCell = new ContainerView(context);

        leftLabel = new BubbleFrame(context);

        leftBox = new ContainerView(context);

        leftIcon = new ImageView(context);

        leftText = new TextLabel(context);

        // 中间区域
        middleCell = new ContainerView(context);

        middleLabel = new BubbleFrame(context);

        middleBox = new ContainerView(context);

        middleIcon = new ImageView(context);

        middleText = new TextLabel(context);

        // 右侧区域
        rightCell = new ContainerView(context);

        rightLabel = new BubbleFrame(context);

        rightBox = new ContainerView(context);

        rightIcon = new ImageView(context);

        rightText = new TextLabel(context);

        rootLayout.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setHeight(470);
        rootLayout.setGravity(Gravity.CENTER);

        rootLayout.addComponent(headerRow);

        headerRow.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Fixed at 200. The columns inherit this height through MATCH_PARENT, so it bounds the
		// frame plus the caption in each column.
		headerRow.setHeight(200);

        headerRow.addComponent(bodyRow);
        bodyRow.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        bodyRow.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        headerRow.alignHorizontal(bodyRow,1);
        headerRow.alignVertical(bodyRow,2);

        bodyRow.setGravity(Gravity.CENTER);

        //设置左侧视图 
        bodyRow.addComponent(leftCell);

		// Each column is 90 wide, so three add up to 270 across bodyRow. The 70-wide frame leaves
		// 20 of margin in the column, and its 124 of height leaves 76 of the column's 200 for the
		// caption.
		leftCell.setWidth(90);
		leftCell.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        leftCell.setGravity(Gravity.CENTER);
        leftCell.setVertical(true);

        leftCell.addComponent(leftLabel);

		leftLabel.setWidth(70);
		leftLabel.setHeight(124);

        leftLabel.setCornerRadius(15);

        leftLabel.setBackgroundColor(0xFF02ECE2);

        // The box fills the frame with zero padding and the icon fills the box, so the image is
        // sized to the frame's 70 by 124.
        leftLabel.addComponent(leftBox);

        leftBox.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        leftBox.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        leftBox.setGravity(Gravity.CENTER);
         leftBox.setBackgroundColor(0xFFE5ECF2);
        leftBox.setPadding(0);
         leftBox.addComponent(leftIcon);
        leftIcon.setImageResource(R.drawable.rn_15418);
        leftIcon.setScaleType(0);

        leftIcon.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        leftIcon.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The caption is added after the frame, which puts it below the image in this vertical
        // column.
        leftCell.addComponent(leftText);

        leftText.setGravity(Gravity.CENTER);
        leftText.setText(""); // 初始为空

        //设置中间视图

        bodyRow.addComponent(middleCell);
        // Same settings as the left column; only the image resource changes, so any size or color
        // edit must be repeated in all three columns to keep them matching.
        middleCell.setWidth(90);
		middleCell.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        middleCell.setGravity(Gravity.CENTER);
        middleCell.setVertical(true);

        middleCell.addComponent(middleLabel);

		middleLabel.setWidth(70);
		middleLabel.setHeight(124);

        middleLabel.setCornerRadius(15);

        middleLabel.setBackgroundColor(0xFF02ECE2);

        middleLabel.addComponent(middleBox);

        middleBox.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        middleBox.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        middleBox.setGravity(Gravity.CENTER);
         middleBox.setBackgroundColor(0xFFE5ECF2);
        middleBox.setPadding(0);

        middleBox.addComponent(middleIcon);

        middleIcon.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        middleIcon.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        middleIcon.setImageResource(R.drawable.rn_15419);
        middleIcon.setScaleType(0);

        middleCell.addComponent(middleText);
        middleText.setGravity(Gravity.CENTER);
        middleText.setText(""); // 初始为空

        //设置右侧视图

        bodyRow.addComponent(rightCell);

        // The right column repeats the 90-wide layout, bringing the row to its full 270.
        rightCell.setWidth(90);
		rightCell.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightCell.setGravity(Gravity.CENTER);
        rightCell.setVertical(true);

        rightCell.addComponent(rightLabel);

		rightLabel.setWidth(70);
		rightLabel.setHeight(124);

        rightLabel.setCornerRadius(15);

        rightLabel.setBackgroundColor(0xFF02ECE2);

        rightLabel.addComponent(rightBox);

        rightBox.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        rightBox.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        rightBox.setGravity(Gravity.CENTER);
         rightBox.setBackgroundColor(0xFFE5ECF2);
        rightBox.setPadding(0);

        rightBox.addComponent(rightIcon);

        rightIcon.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        rightIcon.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightIcon.setImageResource(R.drawable.rn_15420);
        rightIcon.setScaleType(0);

        // onRefresh does not touch this caption or the other two, so any caption text has to be
        // set through the public fields.
        rightCell.addComponent(rightText);
        rightText.setGravity(Gravity.CENTER);
        rightText.setText(""); // 初始为空

    }

    /**
     * Empty, so a refresh leaves the three captions and images as onInit set them.
     */
    @Override
    public void onRefresh() {
    }
}
