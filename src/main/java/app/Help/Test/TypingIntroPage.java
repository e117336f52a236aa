/*
 * Shows a logo and types a greeting one entry at a time, erases it entry by entry, then lowers the
 * logo's progress and opens ChatPage. typeTimer drives both typing and erasing through
 * typeNextChar, which switches on typingDone. Once the text is gone it hands over to exitTimer,
 * whose checkExit steps the logo down until it opens the next page. charIndex, shared by both
 * phases, is the index of the last entry shown, with -1 meaning none.
 */
package app.Help.Test;

import java.util.ArrayList;

import android.graphics.Color;
import android.view.Gravity;

import uikit.core.widget.ContainerView;
import uikit.core.widget.DelayedTask;
import uikit.core.widget.BasePage;
import uikit.core.widget.TextLabel;
import uikit.core.widget.UiHelper;
import uikit.core.widget.ImageView;

import apputil.common.helper.SplitUtil;

/**
 * 首页欢迎动画页，逐字显示问候语再逐字擦除后跳转到下一页
 */
public class TypingIntroPage extends BasePage {

	public ContainerView mainLayout;
	public ImageView logoImage;
	public TextLabel typedText; // 实时叠加显示打字效果的文本控件

	public DelayedTask typeTimer = new DelayedTask(); // 打字定时器
	public DelayedTask exitTimer = new DelayedTask(); // 退出定时器
	public DelayedTask idleTimer = new DelayedTask(); // 未使用的定时器
	
	public boolean typingDone = false; // 标记打字阶段是否已结束
	/**
	 * -1 means nothing is shown; typing raises it to size - 1 and erasing lowers it back below 0.
	 */
	public int charIndex = -1; // 当前逐字显示的字符下标
	public ArrayList<String> greetingChars = SplitUtil.toList(new String[]{"你","好","，","欢","迎","使","用","蓝","莓","A","i","小","助","手"}); // 欢迎语逐字拆分列表

	@Override
	public void onInit() {

		this.setLayout(mainLayout = new ContainerView(this));
		logoImage = new ImageView(this);
		typedText = new TextLabel(this);

		mainLayout.setWidth(-1); // match_parent
		mainLayout.setHeight(-1);
		mainLayout.setBackgroundColor(-1); // white
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.setVertical(true);

		mainLayout.addComponent(logoImage);
		logoImage.setFixedWidth(180);
		logoImage.setFixedHeight(180);
		logoImage.setImageResource(R.drawable.logo);
		mainLayout.setMarginTop(logoImage, 150);
		mainLayout.setMarginBottom(logoImage, 20);

		mainLayout.addComponent(typedText);
		typedText.setBold(true);
		typedText.setText("");
		typedText.setTextSize(17);
		typedText.setTextColor(Color.BLACK);
		typedText.setWrap(true);
		typedText.setWidth(-1);
		typedText.setGravity(Gravity.CENTER);
	}


	@Override
	public void onCreate() {
		
		UiHelper.setFlag(this, 1);
		
		typeTimer.setCallback(new DelayedTask.TimerCallback(){
				@Override
				public void dispatch()
				{
					typeNextChar();
				}
			});
		exitTimer.setCallback(new DelayedTask.TimerCallback(){
				@Override
				public void dispatch()
				{
					checkExit(); // 退出阶段派发回调
				}
			});
			
		UiHelper.setStatusBarStyle(this, 1);
		UiHelper.setFullScreen(this, false);
		UiHelper.setSwipeEnabled(this, true);
		UiHelper.setStatusBarColor(this, 0xFFFFFFFF);
		UiHelper.setNavigationBarColor(this, 0xFFFFFFFF);
		
		typeTimer.schedule(150); // 150ms 后开始打字
	}
	
	private void typeNextChar(){ // 逐字增加，到最后一个字后转入反向擦除
		if(!typingDone){ // === 键入阶段 ===
			typeTimer.schedule(0); // 停止当前定时
			// With 14 entries, ticks 1 to 14 each show one more, leaving charIndex at 13. Tick 15
			// finds it equal to size - 1, sets typingDone and waits 1000 ms before erasing.
			if(charIndex == SplitUtil.size(greetingChars) - 1){ // 最后一个字已显示
				typingDone = true; // 切换为擦除阶段
				typeTimer.schedule(1000);
			}else{
				charIndex++; // 后移下标
				typedText.setText(typedText.getText() + SplitUtil.get(greetingChars, charIndex)); // 追加并展示下一个字
				typeTimer.schedule(150);
			}
		}else{ // === 擦除阶段 ===
			typeTimer.schedule(0); // 停止当前定时
			// Erasing stops only after charIndex has reached -1, which shows the empty string. The
			// next tick then starts exitTimer, and typeTimer is not rescheduled.
			if(charIndex < 0){ // 文本已完全擦除
				exitTimer.schedule(100); // 100ms 后开始退出检查
			}else{
				charIndex--; // 回退一个字符
				// The label is rebuilt from the first charIndex + 1 entries of the list, not trimmed
				// from its current text.
				String text = ""; // 重新拼接到新的下标
				for(int i = 0; i <= charIndex; i++){
					text += SplitUtil.get(greetingChars, i);
				}
				typedText.setText(text);
				typeTimer.schedule(100); // 擦除比打字间隔更短
			}
		}
	}


	private void checkExit(){ // 每 100ms 将 logo 的值减 0.1，低于 0.2 时跳转
		exitTimer.schedule(0); // 停止当前定时
		// The page opens only on the tick after progress is already below 0.2; that branch does
		// not reschedule exitTimer, so the loop ends there.
		if(logoImage.getProgress() < 0.2){
			UiHelper.newActivity(this, ChatPage.class); // 进入下一页
		}else{
			logoImage.setProgress(logoImage.getProgress() - 0.1);
			exitTimer.schedule(100); // 继续以 100ms 节奏检查
		}
	}

	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		
	}

}
