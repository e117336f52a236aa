/*
 * Builds a scrollable text panel that nests four views: root holds scrollBox, which holds a padded
 * textBox, which holds readingText. Each level sizes to its content in height. The caller only
 * sets readingText's text after onInit.
 */
package app.Help.Test;

import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.OptionToggle;
import uikit.core.widget.TextLabel;
import uikit.core.widget.BasePage2;

/**
 * 占星骰子解读对话框的内容：可滚动的一段解读文字，StarDiceActivity 填入所掷骰子的解读。
 */
public class HeaderPanel extends BasePage2 {
	public ContainerView root;
	public OptionToggle scrollBox;
	public ContainerView textBox;
	public TextLabel readingText;

	public HeaderPanel(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		setLayout((root = new ContainerView(context)));
		scrollBox = new OptionToggle(context);
		textBox = new ContainerView(context);
		readingText = new TextLabel(context);

		root.setWidth(-1);
		root.setHeight(-2);

		root.addComponent(scrollBox);
		scrollBox.setWidth(-1);
		scrollBox.setHeight(-2);

		scrollBox.addComponent(textBox);
		textBox.setWidth(-1);
		textBox.setHeight(-2);
		// The 20 padding sits on textBox inside the scroll container, so it scrolls along with the
		// text instead of staying fixed.
		textBox.setPaddingAll(20);

		//解读文字
		textBox.addComponent(readingText);
		readingText.setWidth(-1);
		readingText.setHeight(-2);
		readingText.setTextSize(16);
		readingText.setTextColor(0xFF000000);
	}
}
