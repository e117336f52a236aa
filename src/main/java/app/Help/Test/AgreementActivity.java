/*
 * Builds a page holding one text label inside scrollBox, then fills that label from a bundled text
 * asset once the page loads, so onInit must run before onLoad for contentText to exist.
 */
package app.Help.Test;

import uikit.core.widget.OptionToggle;
import uikit.core.widget.TextLabel;
import uikit.core.widget.BasePage;
import uikit.core.widget.AssetReader;

/**
 * 协议页：WelcomeActivity 的协议对话框打开它，按传来的“协议类型”（用户协议 / 隐私政策）显示 txt 文件夹里的那一份。
 */
public class AgreementActivity extends BasePage {
	public OptionToggle scrollBox;
	public TextLabel contentText;

	@Override
	public void onInit() {
		setLayout(scrollBox = new OptionToggle(this));
		contentText = new TextLabel(this);

		scrollBox.setWidth(-1);
		scrollBox.setHeight(-1);
		scrollBox.setBackgroundColor(-1576716);
		//协议内容
		scrollBox.addComponent(contentText);
		contentText.setWidth(-1);
		contentText.setPadding(15);
		contentText.setTextSize(15);
		contentText.setTextColor(-16777216);
	}

	@Override
	public void onLoad() {
		// The asset path comes from the launching intent's extra: for a value X the file read is
		// txt/X.txt, decoded as UTF-8. If the extra is absent, string concatenation makes the path
		// txt/null.txt.
		contentText.setText(AssetReader.readAsset(this, "txt/" + getIntent().getStringExtra("协议类型") + ".txt", "UTF-8"));
	}
}
