/*
 * Lays out the consent card as a vertical stack: an intro line, a row holding the two agreement
 * links, a note about the storage permission, a privacy link, and a row with the decline and
 * accept buttons. Each child view is created first in onInit and then configured in the order it
 * is added, so root stacks them top to bottom in that order. The fields are public so the hosting
 * code can attach click handlers to the link and button labels once onInit has run.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.TextLabel;
import uikit.core.widget.BasePage2;

/**
 * 用户协议及隐私政策的文字卡片：WelcomeActivity 把它放进首次启动的对话框，并给各个按钮设置点击事件。
 */
public class AgreementDialogView extends BasePage2 {
	public ContainerView root;
	public TextLabel messageText;
	public ContainerView linkRow;
	public TextLabel userAgreementButton;
	public TextLabel andText;
	public TextLabel privacyButton;
	public TextLabel noteText;
	public TextLabel privacyLinkButton;
	public ContainerView buttonRow;
	public TextLabel exitButton;
	public TextLabel agreeButton;

	public AgreementDialogView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		// setLayout receives root before any children are configured, and every later addComponent
		// call hangs a view off this one container.
		setLayout((root = new ContainerView(context)));
		messageText = new TextLabel(context);
		linkRow = new ContainerView(context);
		userAgreementButton = new TextLabel(context);
		andText = new TextLabel(context);
		privacyButton = new TextLabel(context);
		noteText = new TextLabel(context);
		privacyLinkButton = new TextLabel(context);
		buttonRow = new ContainerView(context);
		exitButton = new TextLabel(context);
		agreeButton = new TextLabel(context);

		root.setWidth(-1);
		root.setVertical(true);
		root.setPadding(20);

		root.addComponent(messageText);
		messageText.setTextSize(15);
		messageText.setText("欢迎使用！在使用前，请仔细阅读并同意");

		// 《用户协议》和《隐私政策》
		root.addComponent(linkRow);
		linkRow.setWidth(-1);
		// Margins are set through the parent with setChildMarginTop on root, not on the child
		// itself. Each such call here follows the matching addComponent.
		root.setChildMarginTop(linkRow, 5);
		linkRow.addComponent(userAgreementButton);
		userAgreementButton.setTextSize(15);
		// Both link labels use the same accent color as privacyLinkButton and the accept button
		// background, which sets them apart from the plain "和" between them.
		userAgreementButton.setTextColor(-10765150);
		userAgreementButton.setText("《用户协议》");
		linkRow.addComponent(andText);
		andText.setTextSize(15);
		andText.setText("和");
		linkRow.addComponent(privacyButton);
		privacyButton.setTextSize(15);
		privacyButton.setTextColor(-10765150);
		privacyButton.setText("《隐私政策》");

		root.addComponent(noteText);
		noteText.setTextSize(13);
		noteText.setTextColor(-7829368);
		noteText.setText("同意后，应用会申请存储权限，用来保存你的个人数据。");
		root.setChildMarginTop(noteText, 10);
		root.addComponent(privacyLinkButton);
		privacyLinkButton.setTextSize(13);
		privacyLinkButton.setTextColor(-10765150);
		privacyLinkButton.setText("查看隐私政策");

		// 不同意则退出，同意则申请权限后进入
		root.addComponent(buttonRow);
		buttonRow.setWidth(-1);
		// Gravity CENTER on buttonRow centers the two buttons within the full-width row.
		buttonRow.setGravity(Gravity.CENTER);
		root.setChildMarginTop(buttonRow, 20);
		buttonRow.addComponent(exitButton);
		exitButton.setText("不同意");
		exitButton.setTextSize(16);
		exitButton.setGravity(Gravity.CENTER);
		exitButton.setFixedHeight(40);
		// Both buttons get weight 1 inside buttonRow, so neither is favored when the row divides
		// its width. setFixedHeight keeps each one at 40 whatever its text size.
		exitButton.setWeight(1);
		buttonRow.addComponent(agreeButton);
		agreeButton.setText("同意");
		agreeButton.setTextSize(16);
		agreeButton.setTextColor(-1);
		agreeButton.setBackgroundColor(-10765150);
		agreeButton.setCornerRadius(20);
		agreeButton.setGravity(Gravity.CENTER);
		agreeButton.setFixedHeight(40);
		agreeButton.setWeight(1);
	}
}
