/*
 * Builds the update prompt card: a rounded BubbleFrame as the layout root, holding a padded
 * vertical column with a fixed title, an empty message label and a row of two equal-weight
 * buttons. The caller fills messageText with the update notes and attaches click handlers to
 * browserDownloadButton and confirmButton after onInit.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.BubbleFrame;
import uikit.core.widget.ContainerView;
import uikit.core.widget.TextLabel;
import uikit.core.widget.BasePage2;

/**
 * 更新提示卡片：WelcomeActivity 发现新版本时放进对话框，填入更新内容，并给两个按钮设置点击事件。
 */
public class UpdateDialogView extends BasePage2 {
	public BubbleFrame card;
	public ContainerView root;
	public TextLabel titleText;
	public TextLabel messageText;
	public ContainerView buttonRow;
	public TextLabel browserDownloadButton;
	public TextLabel confirmButton;

	public UpdateDialogView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		// Here the layout root is the BubbleFrame itself, so the corner radius and background
		// apply to the whole card, and root sits inside it.
		setLayout((card = new BubbleFrame(context)));
		root = new ContainerView(context);
		titleText = new TextLabel(context);
		messageText = new TextLabel(context);
		buttonRow = new ContainerView(context);
		browserDownloadButton = new TextLabel(context);
		confirmButton = new TextLabel(context);

		card.setWidth(-1);
		card.setCornerRadius(20);
		card.setBackgroundColor(-1);
		card.addComponent(root);
		root.setWidth(-1);
		root.setVertical(true);
		root.setPadding(20);

		root.addComponent(titleText);
		titleText.setText("发现新版本");
		titleText.setBold(true);
		titleText.setTextSize(18);
		titleText.setTextColor(-16777216);

		//更新内容
		root.addComponent(messageText);
		// messageText has no fixed width or height, so its height follows the length of the update
		// notes put into it.
		root.setChildMarginTop(messageText, 10);
		messageText.setTextSize(15);

		root.addComponent(buttonRow);
		buttonRow.setWidth(-1);
		root.setChildMarginTop(buttonRow, 20);
		buttonRow.addComponent(browserDownloadButton);
		browserDownloadButton.setText("浏览器下载");
		browserDownloadButton.setTextSize(16);
		browserDownloadButton.setGravity(Gravity.CENTER);
		browserDownloadButton.setFixedHeight(40);
		// Both buttons use weight 1 and a fixed height of 40. Only confirmButton gets a filled,
		// rounded background.
		browserDownloadButton.setWeight(1);
		buttonRow.addComponent(confirmButton);
		confirmButton.setText("立即更新");
		confirmButton.setTextSize(16);
		confirmButton.setTextColor(-1);
		confirmButton.setBackgroundColor(-10765150);
		confirmButton.setCornerRadius(20);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setFixedHeight(40);
		confirmButton.setWeight(1);
	}
}
