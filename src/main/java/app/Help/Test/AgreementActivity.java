package app.Help.Test;

import uikit.core.widget.ContainerView;
import uikit.core.widget.OptionToggle;
import uikit.core.widget.TextLabel;
import uikit.core.widget.BasePage;
import uikit.core.widget.AssetReader;

/**
 * 协议页：WelcomeActivity 的协议对话框打开它，按传来的“协议类型”（用户协议 / 隐私政策）显示 txt 文件夹里的那一份。
 */
public class AgreementActivity extends BasePage {
	public ContainerView rootLayout;
	public TextLabel titleText;
	public OptionToggle scrollBox;
	public TextLabel contentText;

	@Override
	public void onInit() {
		setLayout(rootLayout = new ContainerView(this));
		titleText = new TextLabel(this);
		scrollBox = new OptionToggle(this);
		contentText = new TextLabel(this);

		rootLayout.setWidth(-1);
		rootLayout.setHeight(-1);
		rootLayout.setVertical(true);
		rootLayout.setBackgroundColor(-1576716);

		//标题
		rootLayout.addComponent(titleText);
		titleText.setWidth(-1);
		titleText.setFixedHeight(50);
		titleText.setGravity(17);
		titleText.setBold(true);
		titleText.setTextSize(18);
		titleText.setTextColor(-16777216);

		//协议内容
		rootLayout.addComponent(scrollBox);
		scrollBox.setWidth(-1);
		scrollBox.setHeight(-1);
		scrollBox.addComponent(contentText);
		contentText.setWidth(-1);
		contentText.setPadding(15);
		contentText.setTextSize(15);
		contentText.setTextColor(-16777216);
	}

	@Override
	public void onLoad() {
		String type = getIntent().getStringExtra("协议类型");
		titleText.setText(type);
		contentText.setText(AssetReader.readAsset(this, "txt/" + type + ".txt", "UTF-8"));
	}
}
