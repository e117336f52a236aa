/*
 * Builds a vertical detail card with horizontally centered children. Every label starts empty
 * except the download button text. The caller fills nameLabel, infoLabel and descLabel and wires
 * downloadButton after onInit has run. The gaps between rows come from setChildMarginTop on root,
 * each call made right after its child is added.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.BasePage2;
import uikit.core.widget.ContainerView;
import uikit.core.widget.ImageView;
import uikit.core.widget.TextLabel;

/**
 * 蓝奏云文件详情弹窗的内容：图标、文件名、大小和时间、说明，以及下载按钮
 */
public class DetailHolder extends BasePage2 {
	public ContainerView root;
	public ImageView iconView;
	public TextLabel nameLabel;
	public TextLabel infoLabel;
	public TextLabel descLabel;
	public TextLabel downloadButton;

	public DetailHolder(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		setLayout(root = new ContainerView(context));
		iconView = new ImageView(context);
		nameLabel = new TextLabel(context);
		infoLabel = new TextLabel(context);
		descLabel = new TextLabel(context);
		downloadButton = new TextLabel(context);

		root.setWidth(-1);
		root.setHeight(-2);
		root.setVertical(true);
		root.setGravity(Gravity.CENTER_HORIZONTAL); // 水平居中
		root.setPadding(20);
		root.addComponent(iconView);
		iconView.setWidth(50);
		iconView.setHeight(50);
		// The icon is a fixed drawable resource, so each file shows the same icon whatever its
		// type.
		iconView.setImageResource(R.drawable.item_icon);
		root.addComponent(nameLabel);
		root.setChildMarginTop(nameLabel, 10);
		nameLabel.setBold(true);
		nameLabel.setTextSize(16);
		nameLabel.setTextColor(0xff000000);
		root.addComponent(infoLabel);
		root.setChildMarginTop(infoLabel, 5);
		infoLabel.setTextSize(12);
		infoLabel.setTextColor(0xff888888);
		root.addComponent(descLabel);
		root.setChildMarginTop(descLabel, 10);
		// descLabel and downloadButton span the full width, while the icon and the two short
		// labels stay centered by root's gravity.
		descLabel.setWidth(-1);
		descLabel.setTextSize(14);
		descLabel.setTextColor(0xff000000);
		root.addComponent(downloadButton);
		root.setChildMarginTop(downloadButton, 15);
		downloadButton.setText("下载");
		downloadButton.setWidth(-1);
		// The button's 40 height and CENTER gravity put its text in the middle of a full-width
		// bar.
		downloadButton.setHeight(40);
		downloadButton.setGravity(Gravity.CENTER);
		downloadButton.setTextColor(0xffffffff);
		downloadButton.setBackgroundColor(0xff5187f4);
		downloadButton.setBold(true);
	}
}
