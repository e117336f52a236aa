/*
 * Builds a screen where Lottie JSON is typed into an editor or loaded from a picked file, then
 * played or stopped in a panel below. onInit creates every view and nests them into one tree.
 * onCreate then wires the click handlers and window styling, so it depends on the fields onInit
 * assigned. codeEditText is the one input: the clear icon empties it, onResultReceived overwrites
 * it, and playAnimation reads it. backgroundColor is shared between the colour button and
 * playAnimation, and it only reaches the screen when play is pressed.
 */
package app.Help.Test;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.WindowManager;

import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.BasePage;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.AssetReader;
import uikit.core.widget.ContainerView;
import uikit.core.widget.ImageView;
import uikit.core.widget.InputField;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.TextLabel;
import uikit.core.widget.UiHelper;

import framework.util.text.StringUtil;

/**
 * Lottie 动画演示页，允许用户粘贴或选择 Lottie JSON 并在界面中播放
 */
public class LottieDemoPage extends BasePage {

	public ContainerView mainLayout;
	public RelativeContainerView titleBar;
	public TextLabel titleText;
	public TextLabel subtitleText;
	public ContainerView colorButton;
	public ImageView colorIcon;

	public ContainerView inputPanel;
	public RelativeContainerView inputRow;
	public BubbleFrame inputFrame;
	public ContainerView inputArea;
	public BubbleFrame inputFieldFrame;
	public ContainerView inputField;
	public InputField codeEditText; // Lottie 代码编辑框
	public RelativeContainerView buttonRow;
	public ContainerView fileIconContainer;
	public ImageView pickFileIcon;
	public ImageView clearIcon;

	public RelativeContainerView playControlRow;
	public BubbleFrame stopFrame;
	public ContainerView stopFrameLayout;
	public BubbleFrame stopFrameEdge;
	public TextLabel stopButton; // 停止按钮
	public BubbleFrame playFrame;
	public ContainerView playFrameLayout;
	public BubbleFrame playFrameEdge;
	public TextLabel playButton; // 播放按钮
	public ContainerView playerPanel; // 动画区域容器，初始隐藏
	public BubbleFrame playerFrame;
	public ContainerView animationBackground;
	public LottiePage lottieView; // 实际渲染 Lottie 的组件
	/**
	 * The same picker instance starts the selection in openFilePicker and decodes the returned
	 * Intent in onResultReceived.
	 */
	public FilePicker filePicker = new FilePicker();
	/**
	 * Begins at 0, which neither colour test in cycleBackgroundColor matches, so a press at that
	 * value would go to white; onCreate sets it to white anyway.
	 */
	public int backgroundColor = 0; // 动画背景色，在白/灰/黑之间循环
	
	@Override
	public void onInit() {

		// The root is assigned and installed in one step. All widgets are constructed first and
		// only then configured, and in the vertical containers the order of the addComponent calls
		// fixes the top-to-bottom order.
		this.setLayout(mainLayout = new ContainerView(this));
		titleBar = new RelativeContainerView(this);
		titleText = new TextLabel(this);
		subtitleText = new TextLabel(this);
		colorButton = new ContainerView(this);
		colorIcon = new ImageView(this);
		inputPanel = new ContainerView(this); // 输入面板容器
		inputRow = new RelativeContainerView(this);
		inputFrame = new BubbleFrame(this);
		inputArea = new ContainerView(this);
		inputFieldFrame = new BubbleFrame(this);
		inputField = new ContainerView(this);
		codeEditText = new InputField(this);
		buttonRow = new RelativeContainerView(this);
		fileIconContainer = new ContainerView(this);
		pickFileIcon = new ImageView(this);
		clearIcon = new ImageView(this);
		playControlRow = new RelativeContainerView(this);
		stopFrame = new BubbleFrame(this);
		stopFrameLayout = new ContainerView(this);
		stopFrameEdge = new BubbleFrame(this);
		stopButton = new TextLabel(this);
		playFrame = new BubbleFrame(this);
		playFrameLayout = new ContainerView(this);
		playFrameEdge = new BubbleFrame(this);
		playButton = new TextLabel(this);
		playerPanel = new ContainerView(this);
		playerFrame = new BubbleFrame(this);
		animationBackground = new ContainerView(this);
		lottieView = new LottiePage(this);

		mainLayout.setWidth(-1); // 根布局匹配父容器宽度
		mainLayout.setHeight(-1); // 根布局匹配父容器高度
		mainLayout.setVertical(true); // 子元素垂直排列
		mainLayout.setBackgroundColor(0xFFE7F0F4); // 淡灰背景
	
		// Added first, so the 45-high title bar sits above inputPanel, 10 below the top edge.
		mainLayout.addComponent(titleBar);
		titleBar.setWidth(-1); // 宽度撑满
		titleBar.setFixedHeight(45); // 顶部高度固定
		titleBar.setPaddingLeft(18); // 左内边距
		titleBar.setPaddingRight(18); // 右内边距
		mainLayout.setMarginTop(titleBar, 10);

		titleBar.addComponent(titleText);
		titleText.setGravity(Gravity.CENTER_VERTICAL); // 垂直居中
		titleText.setText("测试");
		titleText.setBold(true);
		titleText.setTextSize(20);
		titleText.setTextColor(0xFF000000);
		titleText.setHeight(-1); // 撑满标题栏高度
		titleText.setWeight(1);

		titleBar.addComponent(subtitleText);
		subtitleText.setHeight(-1); // 撑满标题栏高度
		subtitleText.setText("Lottie");
		subtitleText.setGravity(Gravity.CENTER_VERTICAL); // 垂直居中
		titleBar.setAlignLeft(subtitleText, 1);
		titleBar.setMarginStart(subtitleText, 1);
		subtitleText.setLines(2);
		subtitleText.setTextSize(16);
		subtitleText.setBold(true);

		// Last child of the title bar, pinned to its end; its click cycles the animation
		// background colour.
		titleBar.addComponent(colorButton);
		colorButton.setHeight(-1); // 高度撑满
		titleBar.setAlignEnd(colorButton, true);
		colorButton.setGravity(Gravity.CENTER); // 图标居中
		colorButton.setVisible(true);

		colorButton.addComponent(colorIcon);
		colorIcon.setFixedWidth(21);
		colorIcon.setFixedHeight(21);
		colorIcon.setImageResource(R.drawable.color_icon);

		// Fills the height left below the title bar and stacks, in order, the editor row, the
		// play/stop row and the player panel.
		mainLayout.addComponent(inputPanel);
		inputPanel.setWidth(-1); // 宽度铺满
		inputPanel.setHeight(-1); // 高度铺满
		inputPanel.setVertical(true); // 子元素垂直排列
		inputPanel.setBackgroundColor(0xFFE7F0F4); // 背景颜色

		inputPanel.addComponent(inputRow);
		inputRow.setWidth(-1); // 宽度占满
		inputRow.setFixedHeight(200); // 固定高度
		inputRow.setPaddingLeft(18);
		inputRow.setPaddingTop(10);
		inputRow.setPaddingRight(18);

		// The editor is wrapped in two rounded layers of radius 24: inputArea paints dark grey
		// with stroke 3, and inside it inputField paints white with stroke 7, each filling its
		// parent.
		inputRow.addComponent(inputFrame);
		inputFrame.setWidth(-1); // 输入框宽度充满
		inputFrame.setHeight(-1); // 高度填充当前行
		inputFrame.setRadius(24); // 圆角半径
		inputFrame.setElevation(0); // 移除阴影
	
		inputFrame.addComponent(inputArea);
		inputArea.setWidth(-1); // 输入框宽度充满
		inputArea.setHeight(-1); // 高度填充当前行
		inputArea.setGravity(Gravity.CENTER); // 输入框内居中
		inputArea.setBackgroundColor(0xFF4D4D4D); // 深灰边框色
		inputArea.setStrokeWidth(3); // 描边宽度
		
		inputArea.addComponent(inputFieldFrame);
		inputFieldFrame.setWidth(-1); // 贴合外层容器宽度
		inputFieldFrame.setHeight(-1); // 贴合外层容器高度
		inputFieldFrame.setRadius(24); // 圆角半径
		inputFieldFrame.setElevation(0); // 去除阴影
	
		inputFieldFrame.addComponent(inputField);
		inputField.setWidth(-1); // 贴合外层容器宽度
		inputField.setHeight(-1); // 贴合外层容器高度
		inputField.setGravity(Gravity.CENTER); // 内容居中
		inputField.setBackgroundColor(0xFFFFFFFF); // 背景白
		inputField.setStrokeWidth(7); // 描边粗细

		inputField.addComponent(codeEditText);
		codeEditText.setWidth(-1); // 编辑框宽铺满
		codeEditText.setHeight(-1); // 编辑框高铺满
		codeEditText.setHint("输入Lottie动画代码"); // 占位提示
		codeEditText.setText("");
		codeEditText.setGravity(Gravity.START | Gravity.TOP); // 内容从左上开始
		codeEditText.setInputType(0x0);
		codeEditText.setBackgroundColor(0x00FFFFFF); // 透明背景
		codeEditText.setTextColor(0xFF000000); // 文本黑

		// Second child of the 200-high relative inputRow, 30 high and vertically centred in the
		// same area as the editor frame, with its icon group aligned to the end and kept 25 from
		// the right edge.
		inputRow.addComponent(buttonRow);
		inputRow.setCenterVertical(buttonRow, true);
		buttonRow.setWidth(-1); // 按钮栏宽度占满
		buttonRow.setFixedHeight(30); // 按钮区域固定高度
		buttonRow.setPaddingRight(25);

		buttonRow.addComponent(fileIconContainer);
		buttonRow.setAlignEnd(fileIconContainer, true);

		fileIconContainer.addComponent(pickFileIcon);
		pickFileIcon.setFixedWidth(20);
		pickFileIcon.setFixedHeight(20);
		// Keeps 8 between the pick-file icon and the clear icon that follows it.
		fileIconContainer.setMarginEnd(pickFileIcon, 8); // 与下一个图标之间留出距离
		pickFileIcon.setImageResource(R.drawable.pick_file_icon); // 文件选择图标

		fileIconContainer.addComponent(clearIcon);
		clearIcon.setFixedWidth(20);
		clearIcon.setFixedHeight(20);
		clearIcon.setImageResource(R.drawable.clear_icon); // 清空图标

		// 60 high with 25 padding on both sides; the stop frame and the play frame, each 130 by
		// 45, go to the start and end of this row, 3 in from each side.
		inputPanel.addComponent(playControlRow);
		playControlRow.setWidth(-1); // 播放行宽度占满
		playControlRow.setFixedHeight(60); // 行高固定
		playControlRow.setPaddingRight(25);
		inputPanel.setMarginTop(playControlRow, 4);
		playControlRow.setPaddingLeft(25);

		playControlRow.addComponent(stopFrame);
		stopFrame.setFixedHeight(45); // 固定高度
		stopFrame.setFixedWidth(130); // 固定宽度
		stopFrame.setRadius(12); // 圆角半径
		stopFrame.setElevation(5); // 阴影
		playControlRow.setAlignTop(stopFrame, true);
		playControlRow.setAlignParentLeft(stopFrame, true);
		playControlRow.setMarginStart(stopFrame, 3);
		
		stopFrame.addComponent(stopFrameLayout);
		stopFrameLayout.setWidth(-1); // 宽度撑满
		stopFrameLayout.setHeight(-1); // 高度撑满
		stopFrameLayout.setGravity(Gravity.CENTER); // 内容居中
		stopFrameLayout.setBackgroundColor(0xFF4D4D4D);
		stopFrameLayout.setStrokeWidth(3);
		
		stopFrameLayout.addComponent(stopFrameEdge);
		stopFrameEdge.setRadius(16); // 圆角半径
		stopFrameEdge.setElevation(0); // 无阴影
		stopFrameEdge.setWidth(-1); // 宽度撑满
		stopFrameEdge.setHeight(-1); // 高度撑满

		// The click handler is set on this innermost label, not on its frames, and the label fills
		// them so the whole button area takes the press.
		stopFrameEdge.addComponent(stopButton);
		stopButton.setWidth(-1); // 撑满内层区域
		stopButton.setHeight(-1);
		stopButton.setClickable(true); // 可点击
		stopButton.setText("停止播放"); // 默认按钮文案
		stopButton.setGravity(Gravity.CENTER); // 文字居中
		
		playControlRow.addComponent(playFrame);
		playFrame.setFixedHeight(45); // 固定高度
		playFrame.setFixedWidth(130); // 固定宽度
		playFrame.setRadius(12); // 圆角半径
		playFrame.setElevation(5); // 阴影
		playControlRow.setAlignEnd(playFrame, true);
		playControlRow.setAlignTop(playFrame, true);
		playControlRow.setMarginEnd(playFrame, 3);
		
		playFrame.addComponent(playFrameLayout);
		playFrameLayout.setWidth(-1); // 宽度撑满
		playFrameLayout.setHeight(-1); // 高度撑满
		playFrameLayout.setGravity(Gravity.CENTER); // 内容居中
		playFrameLayout.setBackgroundColor(0xFF4D4D4D);
		playFrameLayout.setStrokeWidth(3);
		
		playFrameLayout.addComponent(playFrameEdge);
		playFrameEdge.setRadius(16); // 圆角半径
		playFrameEdge.setElevation(0); // 无阴影
		playFrameEdge.setWidth(-1); // 宽度撑满
		playFrameEdge.setHeight(-1); // 高度撑满

		playFrameEdge.addComponent(playButton);
		playButton.setWidth(-1); // 宽度撑满
		playButton.setHeight(-1); // 高度撑满
		playButton.setClickable(true); // 可点击
		playButton.setText("开始播放"); // 默认按钮文案
		playButton.setGravity(Gravity.CENTER); // 文字居中

		// Last child of inputPanel; it takes the remaining height, ends 40 above the bottom, and
		// stays hidden until a play with non-empty text.
		inputPanel.addComponent(playerPanel);
		playerPanel.setWidth(-1); // 占满宽度
		playerPanel.setHeight(-1); // 铺满高度
		playerPanel.setPaddingLeft(18);
		playerPanel.setPaddingRight(18);
		inputPanel.setMarginTop(playerPanel, 4);
		inputPanel.setMarginBottom(playerPanel, 40);
		playerPanel.setPaddingTop(18);
		playerPanel.setPaddingBottom(18);

		playerPanel.addComponent(playerFrame);
		playerFrame.setWidth(-1); // 动画区充满
		playerFrame.setHeight(-1);
		playerFrame.setRadius(42); // 圆角半径
		playerFrame.setElevation(0); // 无阴影
		playerPanel.setMarginTop(playerFrame, 10);
		
		// animationBackground is the view that receives backgroundColor, and lottieView fills it
		// on top.
		playerFrame.addComponent(animationBackground);
		animationBackground.setWidth(-1); // 背景充满
		animationBackground.setHeight(-1);
		
		animationBackground.addComponent(lottieView);
		lottieView.setWidth(-1); // 占满父容器
		lottieView.setHeight(-1);
	}

	@Override
	public void onCreate() {
		
		// Each handler only forwards to one private method below, so behaviour changes belong in
		// those methods.
		colorButton.setEnabled(true);
		colorButton.setClickCallback(new BaseViewWrapper.ClickCallback(){
			@Override
			public void dispatch()
			{
				cycleBackgroundColor(); // 切换动画背景颜色
			}
		});
		pickFileIcon.setEnabled(true);
		pickFileIcon.setClickCallback(new BaseViewWrapper.ClickCallback(){
			@Override
			public void dispatch()
			{
				openFilePicker(); // 打开文件选择器
			}
		});
		clearIcon.setEnabled(true);
		clearIcon.setClickCallback(new BaseViewWrapper.ClickCallback(){
			@Override
			public void dispatch()
			{
				clearCode(); // 清空输入框内容
			}
		});
		playButton.setEnabled(true);
		playButton.setClickCallback(new BaseViewWrapper.ClickCallback(){
			@Override
			public void dispatch()
			{
				playAnimation(); // 解析输入并播放动画
			}
		});
		stopButton.setEnabled(true);
		stopButton.setClickCallback(new BaseViewWrapper.ClickCallback(){
			@Override
			public void dispatch()
			{
				stopAnimation();	// 停止当前动画播放
			}
		});
	
		// Status and navigation bars get the same 0xFFE7F0F4 as mainLayout and inputPanel, so the
		// bars match the page.
		UiHelper.setStatusBarStyle(this, 1);
		UiHelper.setFullScreen(this, false);
		UiHelper.setSwipeEnabled(this, true);
		UiHelper.setStatusBarColor(this, 0xFFE7F0F4);
		UiHelper.setNavigationBarColor(this, 0xFFE7F0F4);
		
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); // 默认隐藏软键盘
		// Only playAnimation shows this panel again, so stopAnimation does nothing until a first
		// play with non-empty text.
		playerPanel.setVisible(false); // 初始不显示播放器
		
		// Field and view are reset together so the first play shows white; one press of the colour
		// button before playing makes it grey.
		backgroundColor = 0xFFFFFFFF; // 背景色复位为白色
		animationBackground.setBackgroundColor(0xFFFFFFFF);
	}
	
	/**
	 * Trace: white goes to grey, grey to black, and black or any other value, such as the initial
	 * 0, back to white. Only the field changes; animationBackground picks it up at the next
	 * playAnimation.
	 */
	private void cycleBackgroundColor(){ // 背景色在白、灰、黑三者之间循环
		if(backgroundColor == 0xFFFFFFFF){
			backgroundColor = 0xFF969696;
		}else if(backgroundColor == 0xFF969696){
			backgroundColor = 0xFF000000;
		}else{
			backgroundColor = 0xFFFFFFFF;
		}
	}

	private void openFilePicker(){ // 调用文件选择器加载 Lottie 代码
		// Passes request code 1; onResultReceived does not check it.
		filePicker.pickFile(this, 1);
	}

	private void clearCode(){ // 清空输入框内容
		// Only the text is cleared: a running animation keeps playing and the player stays visible
		// until stop or the next play.
		codeEditText.setText("");
	}

	private void playAnimation(){ // 读取输入 -> 校验 -> 播放
		// Focus moves to the editor first, on both branches.
		codeEditText.requestFocus();
		// Empty text hides the player and shows a toast. Otherwise the player is shown, recoloured
		// with the current backgroundColor, and given the text unchanged, with no JSON check here.
		if(StringUtil.equal(codeEditText.getText(), "")){
			playerPanel.setVisible(false); // 无内容隐藏播放器
			UiHelper.showToast(this, "无动画", false);
		}else{
			playerPanel.setVisible(true);
			animationBackground.setBackgroundColor(backgroundColor); // 颜色跟随当前背景
			lottieView.playAnimationJson(codeEditText.getText()); // Lottie组件解析并开始播放
		}
	}

	private void stopAnimation(){ // 播放器可见时停止动画
		// When the panel is hidden (no play yet, or the last play found empty text) the press is
		// ignored and lottieView is not called.
		if(playerPanel.isVisible()){
			lottieView.stopAnimation();
		}
	}

	/**
	 * Replaces anything already typed with the file read as UTF-8 text. A cancelled result or one
	 * without data is skipped. requestCode is ignored, so this page must start no other activity
	 * for a result.
	 */
	@Override
	public void onResultReceived(int requestCode, int resultCode, Intent data)
	{
		if(resultCode != Activity.RESULT_OK || data == null){
			return;
		}
		// Nothing is played automatically: the new text takes effect at the next play press, while
		// any running animation keeps showing the old one.
		codeEditText.setText(AssetReader.readString(filePicker.getResult(this, data), "UTF-8")); // 将选中文件内容写入输入框
	}
	
}
