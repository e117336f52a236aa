/*
 * Builds a row of four status columns, each a rounded frame around a full-size image with a fixed
 * caption below it. The tree runs from the root container (height 470) to a 200-tall relative
 * container, then to a full-width row, then to the columns in first-to-fourth order. Each column
 * nests a frame, a box and an icon, with a caption under the frame. The columns differ only in
 * their image resource and, for the last one, in column width. Everything is built in onInit, and
 * unlike the answer and card panels, this class does not override onRefresh.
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

public class StatusGridPanel extends BasePage2 {
    public ContainerView rootLayout;
    public RelativeContainerView headerRow;
    public ContainerView bodyRow;
    /**
     * Each group of five fields forms one column: cell, frame, box, icon and caption, nested in
     * that order.
     */
    public ContainerView firstCell;
    public BubbleFrame firstLabel;
    public ContainerView firstBox;
    public ImageView firstIcon;
    public TextLabel firstText;
    public ContainerView secondCell;
    public BubbleFrame secondLabel;
    public ContainerView secondBox;
    public ImageView secondIcon;
    public TextLabel secondText;
    public ContainerView thirdCell;
    public BubbleFrame thirdLabel;
    public ContainerView thirdBox;
    public ImageView thirdIcon;
    public TextLabel thirdText;
    public ContainerView fourthCell;
    public BubbleFrame fourthLabel;
    public ContainerView fourthBox;
    public ImageView fourthIcon;
    public TextLabel fourthText;

    public StatusGridPanel(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        // 根布局
        rootLayout = new ContainerView(context);
        setLayout(rootLayout);

        // All widgets are constructed first, so every field is set before any of them is sized or
        // attached below.
        headerRow = new RelativeContainerView(context);

        // 内容区布局
        bodyRow = new ContainerView(context);

        // 第一个状态项
        firstCell = new ContainerView(context);

        firstLabel = new BubbleFrame(context);

        firstBox = new ContainerView(context);

        firstIcon = new ImageView(context);

        firstText = new TextLabel(context);

        // 第二个状态项
        secondCell = new ContainerView(context);

        secondLabel = new BubbleFrame(context);

        secondBox = new ContainerView(context);

        secondIcon = new ImageView(context);

        secondText = new TextLabel(context);

        // 第三个状态项
        thirdCell = new ContainerView(context);

        thirdLabel = new BubbleFrame(context);

        thirdBox = new ContainerView(context);

        thirdIcon = new ImageView(context);

        thirdText = new TextLabel(context);

        // 第四个状态项
        fourthCell = new ContainerView(context);

        fourthLabel = new BubbleFrame(context);

        fourthBox = new ContainerView(context);

        fourthIcon = new ImageView(context);

        fourthText = new TextLabel(context);

        rootLayout.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setHeight(470);
        rootLayout.setGravity(Gravity.CENTER);

        rootLayout.addComponent(headerRow);

        headerRow.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// The 200 height is what the MATCH_PARENT columns inherit, so it has to fit the 104-tall
		// frame plus the caption.
		headerRow.setHeight(200);

		// 添加内容区域
        headerRow.addComponent(bodyRow);
        bodyRow.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        bodyRow.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // bodyRow is added to headerRow just before these calls, so the alignment refers to a
        // child that is already attached.
        headerRow.alignHorizontal(bodyRow,1);
        headerRow.alignVertical(bodyRow,2);

        bodyRow.setGravity(Gravity.CENTER);

        // 设置第一个状态项
        bodyRow.addComponent(firstCell);

        // Column widths are 70, 70, 70 and 90, giving a row of 300. Each frame is 60 wide, leaving
        // 10 of margin in the first three columns and 30 in the fourth.
        firstCell.setWidth(70);
		firstCell.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        firstCell.setGravity(Gravity.CENTER);
        firstCell.setVertical(true);

        firstCell.addComponent(firstLabel);

		// At 60 by 104, these frames are smaller than the 70 by 124 frames used in the three- and
		// two-column panels; 200 minus 104 leaves 96 of each column for the caption.
		firstLabel.setWidth(60);
		firstLabel.setHeight(104);
        firstLabel.setCornerRadius(15);

        firstLabel.setBackgroundColor(0xFF02ECE2);

        // The box fills the frame with zero padding and the icon fills the box, so the image takes
        // the frame's full 60 by 104.
        firstLabel.addComponent(firstBox);

        firstBox.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        firstBox.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        firstBox.setGravity(Gravity.CENTER);
         firstBox.setBackgroundColor(0xFFE5ECF2);
        firstBox.setPadding(0);

        firstBox.addComponent(firstIcon);
        firstIcon.setImageResource(R.drawable.rn_15440);
        firstIcon.setScaleType(0);

        firstIcon.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        firstIcon.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Added after the frame, so in this vertical column the caption sits beneath the image.
        firstCell.addComponent(firstText);

        firstText.setGravity(Gravity.CENTER);
        // Every caption gets this same fixed text, so any per-column wording has to be set
        // afterwards through the public fields.
        firstText.setText("现状");

        // 设置第二个状态项

        bodyRow.addComponent(secondCell);
        // The second column repeats the first exactly except for its image resource, so size and
        // color changes must be copied to all four columns.
        secondCell.setWidth(70);
		secondCell.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        secondCell.setGravity(Gravity.CENTER);
        secondCell.setVertical(true);

        secondCell.addComponent(secondLabel);

		secondLabel.setWidth(60);
		secondLabel.setHeight(104);

        secondLabel.setCornerRadius(15);

        secondLabel.setBackgroundColor(0xFF02ECE2);

        secondLabel.addComponent(secondBox);

        secondBox.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        secondBox.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        secondBox.setGravity(Gravity.CENTER);
         secondBox.setBackgroundColor(0xFFE5ECF2);
        secondBox.setPadding(0);

        secondBox.addComponent(secondIcon);
        secondIcon.setImageResource(R.drawable.rn_15441);
        secondIcon.setScaleType(0);

        secondIcon.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        secondIcon.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        secondCell.addComponent(secondText);
        secondText.setGravity(Gravity.CENTER);
        secondText.setText("现状");

        // 设置第三个状态项

        bodyRow.addComponent(thirdCell);
        // The third column uses the same 70 width and 60 by 104 frame, with its own image
        // resource.
        thirdCell.setWidth(70);
		thirdCell.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        thirdCell.setGravity(Gravity.CENTER);
        thirdCell.setVertical(true);

        thirdCell.addComponent(thirdLabel);

		thirdLabel.setWidth(60);
		thirdLabel.setHeight(104);

        thirdLabel.setCornerRadius(15);

        thirdLabel.setBackgroundColor(0xFF02ECE2);

        thirdLabel.addComponent(thirdBox);

        thirdBox.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        thirdBox.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        thirdBox.setGravity(Gravity.CENTER);
         thirdBox.setBackgroundColor(0xFFE5ECF2);
        thirdBox.setPadding(0);

        thirdBox.addComponent(thirdIcon);
        thirdIcon.setImageResource(R.drawable.rn_15442);
        thirdIcon.setScaleType(0);

        thirdIcon.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        thirdIcon.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        thirdCell.addComponent(thirdText);
        thirdText.setGravity(Gravity.CENTER);
        thirdText.setText("现状");

         // 设置第四个状态项

        bodyRow.addComponent(fourthCell);
        // This column is 90 wide rather than 70 while its frame stays 60, so it has more space
        // around the image than the others.
        fourthCell.setWidth(90);
		fourthCell.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        fourthCell.setGravity(Gravity.CENTER);
        fourthCell.setVertical(true);

        fourthCell.addComponent(fourthLabel);

		fourthLabel.setWidth(60);
		fourthLabel.setHeight(104);

        fourthLabel.setCornerRadius(15);

        fourthLabel.setBackgroundColor(0xFF02ECE2);

        fourthLabel.addComponent(fourthBox);

        fourthBox.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        fourthBox.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        fourthBox.setGravity(Gravity.CENTER);
         fourthBox.setBackgroundColor(0xFFE5ECF2);
        fourthBox.setPadding(0);

        fourthBox.addComponent(fourthIcon);
        fourthIcon.setImageResource(R.drawable.rn_15443);
        fourthIcon.setScaleType(0);

        fourthIcon.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        fourthIcon.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // The last caption carries the same text as the others; nothing later in this class
        // changes it.
        fourthCell.addComponent(fourthText);
        fourthText.setGravity(Gravity.CENTER);
        fourthText.setText("现状");
    }
}
