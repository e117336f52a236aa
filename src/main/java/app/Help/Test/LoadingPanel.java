/*
 * Wraps a single LoadingIndicator in a centered container that sizes to its content.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.LoadingIndicator;
import uikit.core.widget.BasePage2;

/**
 * 占星骰子皮肤列表对话框的内容：两列网格，StarDiceActivity 为每个皮肤生成一个 OwnedBadgePanel。
 */
public class LoadingPanel extends BasePage2 {
	public ContainerView root;
	public LoadingIndicator skinGrid;

	public LoadingPanel(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		setLayout((root = new ContainerView(context)));
		skinGrid = new LoadingIndicator(context);

		root.setWidth(-1);
		root.setHeight(-2);
		root.setGravity(Gravity.CENTER);

		root.addComponent(skinGrid);
		skinGrid.setWidth(-1);
		skinGrid.setHeight(-2);
		// Two columns means panels fill row by row: five panels take three rows, and the last row
		// holds one.
		skinGrid.setColumnCount(2);
	}
}
