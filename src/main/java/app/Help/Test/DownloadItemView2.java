/*
 * Builds, in onInit, a fixed-height horizontal item. On the left is a round-cornered image. In the
 * middle is a column with a bold name, a one-line sub text, and a row holding a small coloured tag
 * plus a size text. A button-like label sits at the right end. Every widget is created before any
 * is sized, nested or styled, so each addComponent call works on an object that already exists.
 * The public fields stay null until onInit has run; after that, callers can reach any widget, such
 * as nameText or sizeValue, to change its content.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;

public class DownloadItemView2 extends BasePage2 {
    public ContainerView root;
    public BubbleFrame iconFrame;
    public ContainerView iconContainer;
    public ImageView icon;
    public ContainerView infoColumn;
    public TextLabel nameText;
    public TextLabel subText;
    public ContainerView sizeRow;
    public ContainerView sizeBox;
    public BubbleFrame sizeSpacer;
    public TextLabel sizeLabel;
    public TextLabel sizeValue;
    public ContainerView actionColumn;
    public BubbleFrame actionSpacer;
    public TextLabel actionButton;

    public DownloadItemView2(Context context) {
        super(context);
    }

    @Override
    public void onInit()  {
		setLayout(root = new ContainerView(context));
		iconFrame = new BubbleFrame(context);
		iconContainer = new ContainerView(context);
		icon = new ImageView(context);
		infoColumn = new ContainerView(context);
		nameText = new TextLabel(context);
		subText = new TextLabel(context);
		sizeRow = new ContainerView(context);
		sizeBox = new ContainerView(context);
		sizeSpacer = new BubbleFrame(context);
		sizeLabel = new TextLabel(context);
		sizeValue = new TextLabel(context);
		actionColumn = new ContainerView(context);
		actionSpacer = new BubbleFrame(context);
		actionButton = new TextLabel(context);
		// Full width and fixed 60 high, so the 45 icon frame and the 50 info column both fit.
		// Its gravity centres them vertically.
		root.setLayoutWidth(-1);
		root.setHeight(60);
		root.setBackgroundColor(0xfffafafa);
		root.setGravity(Gravity.CENTER_VERTICAL);
		root.setPaddingRight(10);
		root.setPaddingLeft(10);
		root.addComponent(iconFrame);
		iconFrame.setWidth(45);
		iconFrame.setHeight(45);
		iconFrame.setRadius(35);
		iconFrame.setElevation(3);
		// The root sets an 8 gap on the icon frame's left, which comes in addition to the root's
		// own left padding of 10.
		root.setConstraintLeft(iconFrame, 8);
		// fully transparent white
		iconFrame.setBackgroundColor(0x00ffffff);
		iconFrame.addComponent(iconContainer);
		iconContainer.setLayoutWidth(-1);
		iconContainer.setLayoutHeight(-1);
		iconContainer.setGravity(Gravity.CENTER);
		// This opaque white container sits inside the transparent frame, so white is what shows
		// behind the icon.
		iconContainer.setBackgroundColor(0xffffffff);
		iconContainer.addComponent(icon);
		icon.setLayoutWidth(-1);
		icon.setLayoutHeight(-1);
		icon.setImageResource(R.drawable.item_icon);
		icon.setScaleType(0);
		root.addComponent(infoColumn);
		infoColumn.setHeight(50);
		infoColumn.setGravity(Gravity.CENTER_VERTICAL);
		infoColumn.setFillParent(true);
		infoColumn.addComponent(nameText);
		nameText.setBold(true);
		nameText.setTextSize(12);
		infoColumn.addComponent(subText);
		subText.setTextSize(10);
		// subText is the middle child, added after nameText and before sizeRow, and the column's
		// top and bottom constraints of 2 space it from both neighbours.
		infoColumn.setConstraintTop(subText, 2);
		infoColumn.setConstraintBottom(subText, 2);
		subText.setSingleLine(true);
		infoColumn.addComponent(sizeRow);
		sizeRow.addComponent(sizeBox);
		sizeBox.setWidth(30);
		sizeBox.setHeight(14);
		sizeBox.addComponent(sizeSpacer);
		sizeSpacer.setLayoutWidth(-1);
		sizeSpacer.setLayoutHeight(-1);
		sizeSpacer.setRadius(10);
		sizeSpacer.setElevation(0);
		sizeSpacer.addComponent(sizeLabel);
		sizeLabel.setLayoutWidth(-1);
		sizeLabel.setLayoutHeight(-1);
		sizeLabel.setGravity(Gravity.CENTER);
		sizeLabel.setTextSize(9);
		sizeLabel.setText("网络");
		sizeLabel.setTextColor(0xffffffff);
		// Alpha byte 0xd7 is 215 of 255, about 84% opaque, so the tag's fill lets a little of what
		// lies behind it through.
		sizeLabel.setBackgroundColor(0xd731a443);
		sizeLabel.setBold(true);
		sizeRow.addComponent(sizeValue);
		sizeValue.setTextSize(10);
		sizeValue.setText("1.0MB");
		sizeRow.setConstraintRight(sizeValue, 3);
		root.addComponent(actionColumn);
		actionColumn.setLayoutWidth(-1);
		actionColumn.setLayoutHeight(-1);
		// The end gravity keeps the button at the right edge, inset 10 by the padding.
		actionColumn.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
		actionColumn.setPaddingRight(10);
		actionColumn.addComponent(actionSpacer);
		// Radius 75 is larger than both the 50 width and the 25 height of the label this frame
		// wraps.
		actionSpacer.setRadius(75);
		actionSpacer.setElevation(0);
		actionSpacer.addComponent(actionButton);
		actionButton.setText("下载");
		actionButton.setTextColor(0xffffffff);
		// actionSpacer is given no width or height of its own, so this 50 by 25 is the only size
		// set anywhere in the button branch.
		actionButton.setWidth(50);
		actionButton.setHeight(25);
		actionButton.setGravity(Gravity.CENTER);
		actionButton.setTextSize(12);
		actionButton.setBackgroundColor(0xff3b7fbd);
		actionButton.setBold(true);
    }
}
