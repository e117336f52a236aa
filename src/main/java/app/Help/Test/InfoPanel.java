/*
 * Builds one row of fixed 40 height holding a single bold label. The caller sets labelText's text
 * for each position.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.TextLabel;
import uikit.core.widget.BasePage2;

/**
 * 手动起卦转轮的一行：居中的一行文字，DivinationActivity 按位置填入 choices 的内容。
 */
public class InfoPanel extends BasePage2 {
	public ContainerView root;
	public TextLabel labelText;

	public InfoPanel(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		setLayout((root = new ContainerView(context)));
		labelText = new TextLabel(context);

		root.setWidth(-1);
		// 每行高40，放得进45高的爻行
		root.setHeightDp(40);
		// Gravity CENTER centers labelText both horizontally and vertically inside the
		// fixed-height row.
		root.setGravity(Gravity.CENTER);

		root.addComponent(labelText);
		labelText.setBold(true);
		labelText.setTextSize(16);
	}
}
