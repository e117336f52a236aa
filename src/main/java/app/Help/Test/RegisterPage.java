/*
 * Builds a vertical form with a title, a nickname input and a register button, then wires the
 * button in onLoaded. Pressing the button runs register, which checks the input and stores it
 * under 昵称 in ApiConfig.settingsJson. It then writes that settings object to a JSON file under the
 * app's root path and closes the page.
 */
package app.Help.Test;

import android.view.Gravity;

import uiextras.controls.widgets.ProgressDialog;

import uikit.core.widget.BasePage;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.ContainerView;
import uikit.core.widget.InputField;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.PathUtil;
import uikit.core.widget.TextLabel;

import component.ui.core.ColorUtil;
import framework.util.text.StringUtil;

/**
 * 注册页面：个人中心里昵称还是"新手入门"时点昵称打开。填写昵称后写入个人数据文件。
 */
public class RegisterPage extends BasePage {

	public ContainerView rootLayout;
	public TextLabel titleText;
	public InputField nicknameInput;
	public TextLabel registerButton;

	@Override
	public void onInit() {
		setLayout(rootLayout = new ContainerView(this));
		titleText = new TextLabel(this);
		nicknameInput = new InputField(this);
		registerButton = new TextLabel(this);

		// 根布局，竖向排列
		rootLayout.setLayoutWidth(-1);
		rootLayout.setLayoutHeight(-1);
		rootLayout.setVertical(true);
		rootLayout.setPadding(20);
		rootLayout.setBackgroundColor(0xFFE7F0F4);

		// 标题
		rootLayout.addComponent(titleText);
		titleText.setText("新用户注册");
		titleText.setTextSize(18);
		titleText.setBold(true);
		titleText.setTextColor(0xFF000000);

		// 昵称输入框
		rootLayout.addComponent(nicknameInput);
		nicknameInput.setLayoutWidth(-1);
		nicknameInput.setHeight(45);
		nicknameInput.setHint("请输入昵称");
		nicknameInput.setSingleLine(true);
		nicknameInput.setBackgroundColor(0xFFFFFFFF);
		rootLayout.setMarginTop(nicknameInput, 20);

		// 注册按钮
		rootLayout.addComponent(registerButton);
		registerButton.setLayoutWidth(-1);
		registerButton.setHeight(45);
		registerButton.setGravity(Gravity.CENTER);
		registerButton.setText("注册");
		registerButton.setBold(true);
		registerButton.setTextColor(0xFFFFFFFF);
		// The button color is parsed from ProfileView.themeColor when the page is built, so it
		// follows the theme value current at that moment.
		registerButton.setBackgroundColor(ColorUtil.parseColor(ProfileView.themeColor));
		rootLayout.setMarginTop(registerButton, 20);
	}

	@Override
	public void onLoaded() {
		// The click handler is attached in onLoaded, after onInit has already created
		// registerButton.
		registerButton.setClickable(true);
		registerButton.setClickCallback(new BaseViewWrapper.ClickCallback(){
				@Override
				public void dispatch()
				{
					register();
				}
			});
	}

	/**
	 * 昵称写入 ApiConfig.settingsJson 并保存到个人数据文件，然后关闭页面。
	 */
	private void register() {
		String nickname = nicknameInput.getText();
		// Only an exactly empty string is rejected, so input made of spaces passes this check.
		if (StringUtil.isSame(nickname, "")) {
			ProgressDialog.showToast("请输入昵称");
			return;
		}
		// putValue updates the settings object, then saveToFile writes the whole object, not just
		// the nickname, to the 个人数据.json file.
		JsonUtils.putValue(ApiConfig.settingsJson, "昵称", nickname);
		JsonUtils.saveToFile(ApiConfig.settingsJson,
			PathUtil.getRootPath(this) + "/配置文件/个人数据/个人数据.json");
		ProgressDialog.showToast("注册成功");
		// finish closes this page and returns to the one that opened it.
		finish();
	}
}
