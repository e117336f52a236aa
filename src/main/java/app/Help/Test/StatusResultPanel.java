/*
 * Builds two status columns side by side, each a rounded frame around a full-size image with a
 * fixed caption below it. The layout nests the root (height 470), a 200-tall relative container
 * and a full-width row, and the two columns are added to that row left, then right. Everything is
 * created and configured in onInit, and the class does not override onRefresh.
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

public class StatusResultPanel extends BasePage2 {
    public ContainerView rootLayout;
    public RelativeContainerView headerRow;
    public ContainerView bodyRow;
    public ContainerView leftCell;
    public BubbleFrame leftLabel;
    public ContainerView leftBox;
    public ImageView leftIcon;
    public TextLabel leftText;
    public ContainerView rightCell;
    public BubbleFrame rightLabel;
    public ContainerView rightBox;
    public ImageView rightIcon;
    public TextLabel rightText;

    public StatusResultPanel(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        // 根布局
        rootLayout = new ContainerView(context);
        setLayout(rootLayout);

        // All widgets are constructed before any sizing, so every public field is non-null once
        // onInit has run.
        headerRow = new RelativeContainerView(context);

        // 内容区布局
        bodyRow = new ContainerView(context);

        // 左侧区域
        leftCell = new ContainerView(context);

        leftLabel = new BubbleFrame(context);

        leftBox = new ContainerView(context);

        leftIcon = new ImageView(context);

        leftText = new TextLabel(context);

        // 右侧区域
        rightCell = new ContainerView(context);

        rightLabel = new BubbleFrame(context);

        rightBox = new ContainerView(context);

        rightIcon = new ImageView(context);

        rightText = new TextLabel(context);

        rootLayout.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setHeight(470);
        rootLayout.setGravity(Gravity.CENTER); // 居中

        rootLayout.addComponent(headerRow);

        headerRow.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// The 200 height flows down to both columns through MATCH_PARENT, and each 124-tall frame
		// leaves 76 for its caption.
		headerRow.setHeight(200);

		// 添加内容区域

        headerRow.addComponent(bodyRow);
        bodyRow.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        bodyRow.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // These calls come after bodyRow is attached to headerRow, so the alignment targets an
        // existing child.
        headerRow.alignHorizontal(bodyRow,1);
        headerRow.alignVertical(bodyRow,2);

        bodyRow.setGravity(Gravity.CENTER); // 居中

        //设置左侧视图 
        bodyRow.addComponent(leftCell);

		// Two 100-wide columns fill 200 of the row, and the 70-wide frame leaves 30 of margin in
		// each column.
		leftCell.setWidth(100);
		leftCell.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        leftCell.setGravity(Gravity.CENTER);
        leftCell.setVertical(true);

        leftCell.addComponent(leftLabel);

		leftLabel.setWidth(70);
		leftLabel.setHeight(124);
        leftLabel.setCornerRadius(15);

        leftLabel.setBackgroundColor(0xFF02ECE2);

        // The box fills the frame with zero padding and the icon fills the box, so the image is
        // drawn at the frame's 70 by 124.
        leftLabel.addComponent(leftBox);

        leftBox.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        leftBox.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        leftBox.setGravity(Gravity.CENTER);
         leftBox.setBackgroundColor(0xFFE5ECF2);
        leftBox.setPadding(0);

        leftBox.addComponent(leftIcon);
        leftIcon.setImageResource(R.drawable.rn_15415);
        leftIcon.setScaleType(0);

        leftIcon.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        leftIcon.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Added after the frame, so the caption appears under the image in the vertical column.
        leftCell.addComponent(leftText);

        leftText.setGravity(Gravity.CENTER);
        leftText.setText("现在");

        //设置右侧视图

        bodyRow.addComponent(rightCell);

        // Mirrors the left column's sizes and colors; only the image and caption differ, so layout
        // edits must be made in both columns.
        rightCell.setWidth(100);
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
        rightIcon.setImageResource(R.drawable.rn_15416);
        rightIcon.setScaleType(0);

        // This fixed text is the right caption's final value, since this class has no refresh
        // logic to change it.
        rightCell.addComponent(rightText);
        rightText.setGravity(Gravity.CENTER);
        rightText.setText("结果");
    }
}
