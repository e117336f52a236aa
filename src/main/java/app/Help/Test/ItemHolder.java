/*
 * Lays out one horizontal list row: a 36-square icon, then a vertical column with a title above a
 * smaller gray subtitle. It extends ListItemView, and the list code fills titleLabel and
 * subtitleLabel for each item after onInit.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.ImageView;
import uikit.core.widget.TextLabel;
import core.runtime.component.ListItemView;

/**
 * 蓝奏云文件列表的一行：左边文件图标，右边文件名和大小
 */
public class ItemHolder extends ListItemView {
	public ContainerView root;
	public ImageView iconView;
	public ContainerView textColumn;
	public TextLabel titleLabel;
	public TextLabel subtitleLabel;

	public ItemHolder(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		setLayout(root = new ContainerView(context));
		iconView = new ImageView(context);
		textColumn = new ContainerView(context);
		titleLabel = new TextLabel(context);
		subtitleLabel = new TextLabel(context);

		root.setWidth(-1);
		root.setHeight(60);
		root.setGravity(Gravity.CENTER_VERTICAL); // 垂直居中
		root.addComponent(iconView);
		iconView.setWidth(36);
		iconView.setHeight(36);
		iconView.setImageResource(R.drawable.item_icon);
		root.addComponent(textColumn);
		textColumn.setVertical(true);
		textColumn.setWidth(-1);
		// The 10 left margin is set through root after textColumn is added, and it separates the
		// text from the icon.
		root.setChildMarginLeft(textColumn, 10);
		textColumn.addComponent(titleLabel);
		titleLabel.setTextSize(15);
		titleLabel.setTextColor(0xff000000);
		// The title is single-line, so a long file name stays on one line instead of making the
		// 60-high row grow; the subtitle has no such setting.
		titleLabel.setSingleLine(true);
		textColumn.addComponent(subtitleLabel);
		subtitleLabel.setTextSize(12);
		subtitleLabel.setTextColor(0xff888888);
	}
}
