/*
 * Runs an astrology dice screen: a tap on the board fades in three dice showing a randomly drawn
 * zodiac sign, planet and house, and a tap on each die opens its interpretation. onInit builds the
 * view tree. bindListeners then wires the clicks and the three animation timers and calls
 * resetDivination, which draws new indices, loads the dice images for the current skin and refills
 * the six interpretation lists from asset JSON. divineState gates the roll so a board tap animates
 * only once per reset, and back after a roll resets instead of leaving. Tapping the header opens a
 * skin list that reads and updates the shared settings JSON for owned skins, the active skin and
 * the coin balance.
 */
package app.Help.Test;

import android.view.Gravity;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import dialogkit.common.popup.PermissionHelper;
import component.dialog.widget.DialogBuilder;
import dialogkit.common.popup.ToastUtil;
import dialogkit.common.popup.NoticeUtil;

import component.image.loader.ImageLoader;

import uikit.core.widget.PercentLayout;
import uikit.core.widget.ContainerView;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import uikit.core.widget.DelayedTask;
import uikit.core.widget.ItemList;
import uikit.core.widget.LoadingIndicator;
import uikit.core.widget.RandomUtils;
import uikit.core.widget.AssetReader;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.JsonArrayUtil;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;
import uikit.core.widget.PathUtil;

import listutil.core.collection.ListUtils;

import framework.util.text.HtmlUtil;
import framework.util.text.StringUtil;
import component.util.text.NumberFormatter;

/**
 * Fields are public and shared across the callbacks below; the index fields and the six lists must
 * stay in step, because the detail dialogs read list position index - 1.
 */
public class StarDiceActivity extends BasePage
{

	// 控件
	public ContainerView rootLayout;
	public ContainerView headerLayout;
	public ImageView headerImage;
	public ContainerView contentLayout;
	public PercentLayout diceBoard;
	public ImageView diceA;
	public ImageView diceB;
	public ImageView diceC;
	public ImageView starImageA;
	public ImageView starImageB;
	public ImageView starImageC;
	public TextLabel throwButton;
	
	// 数据
	public int divineState = 0;
	/**
	 * Drawn in resetDivination as 1-based numbers: each names an image file and, minus one, the
	 * list position of the matching interpretation.
	 */
	public int zodiacIndex = 0;
	public int planetIndex = 0;
	public int palaceIndex = 0;
	/**
	 * Skin folder name read from the 使用骰子 setting on each reset, so a skin chosen in the picker
	 * shows only after the next reset reloads the images.
	 */
	public String skinName = "";
	
	// 解释数据
	public ArrayList<Object> planetNames = new ArrayList<Object>();
	public ArrayList<Object> planetTexts = new ArrayList<Object>();
	public ArrayList<Object> zodiacNames = new ArrayList<Object>();
	public ArrayList<Object> zodiacTexts = new ArrayList<Object>();
	public ArrayList<Object> palaceNames = new ArrayList<Object>();
	public ArrayList<Object> palaceTexts = new ArrayList<Object>();
	
	// 定时器
	public DelayedTask rollerA = new DelayedTask();
	public DelayedTask rollerB = new DelayedTask();
	public DelayedTask rollerC = new DelayedTask();
	
	// 动画偏移量
	public int diceAOffsetX = 0;
	public int diceAOffsetY = 0;
	public int diceBOffsetX = 0;
	public int diceBOffsetY = 0;
	public int diceCOffsetX = 0;
	public int diceCOffsetY = 0;
	
	// 对话框选中索引
	public int selectedIndex = 0;

	@Override
	public void onInit()
	{
		ContainerView parentBase = rootLayout = new ContainerView(this);
		setLayout(rootLayout);
		parentBase.setLayoutWidth(-1);
		parentBase.setLayoutHeight(-1);
		parentBase.setAutoFit(true);
		parentBase.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// The same color is applied to the status and navigation bars in bindListeners so the
		// screen reads as one background.
		parentBase.setBackgroundColor(-1708814);
		
		// 头部
		headerLayout = new ContainerView(this);
		parentBase.addComponent(headerLayout);
		headerLayout.setFixedWidth(300);
		headerLayout.setFixedHeight(150);
		headerLayout.setGravity(Gravity.CENTER);
		headerImage = new ImageView(this);
		headerLayout.addComponent(headerImage);
		headerImage.setFixedWidth(300);
		headerImage.setFixedHeight(70);
		headerImage.setImageResource(R.drawable.star_dice_title);
		
		// 内容区
		contentLayout = new ContainerView(this);
		parentBase.addComponent(contentLayout);
		contentLayout.setLayoutWidth(-1);
		contentLayout.setLayoutHeight(-1);
		diceBoard = new PercentLayout(this);
		contentLayout.addComponent(diceBoard);
		diceBoard.setLayoutWidth(-1);
		diceBoard.setLayoutHeight(-1);
		// The dice start near the board centre; diceA is visible here, but resetDivination hides
		// all three before any roll.
		diceA = new ImageView(this);
		diceBoard.addComponent(diceA);
		diceBoard.setPercentX(diceA, 0.4315);
		diceBoard.setPercentY(diceA, 0.5109);
		diceA.setFixedWidth(70);
		diceA.setFixedHeight(70);
		diceA.setVisible(true);
		diceA.setTranslationX(0);
		diceA.setTranslationY(0);
		diceB = new ImageView(this);
		diceBoard.addComponent(diceB);
		diceBoard.setPercentX(diceB, 0.4296);
		diceBoard.setPercentY(diceB, 0.4895);
		diceB.setFixedWidth(70);
		diceB.setFixedHeight(70);
		diceB.setVisible(false);
		diceC = new ImageView(this);
		diceBoard.addComponent(diceC);
		diceBoard.setPercentX(diceC, 0.4287);
		diceBoard.setPercentY(diceC, 0.4891);
		diceC.setFixedWidth(70);
		diceC.setFixedHeight(70);
		diceC.setVisible(false);
		// The three star images and the throw label share one percent position and size, stacking
		// into a single 150x150 target that rollDice hides as a group.
		starImageA = new ImageView(this);
		diceBoard.addComponent(starImageA);
		diceBoard.setPercentX(starImageA, 0.3065);
		diceBoard.setPercentY(starImageA, 0.4302);
		starImageA.setImageResource(R.drawable.star_dice_back);
		starImageA.setFixedWidth(150);
		starImageA.setFixedHeight(150);
		starImageA.setVisible(true);
		starImageB = new ImageView(this);
		diceBoard.addComponent(starImageB);
		starImageB.setImageResource(R.drawable.star_dice_middle);
		diceBoard.setPercentX(starImageB, 0.3065);
		diceBoard.setPercentY(starImageB, 0.4302);
		starImageB.setVisible(true);
		starImageB.setFixedWidth(150);
		starImageB.setFixedHeight(150);
		starImageC = new ImageView(this);
		diceBoard.addComponent(starImageC);
		starImageC.setImageResource(R.drawable.star_dice_front);
		diceBoard.setPercentX(starImageC, 0.3065);
		diceBoard.setPercentY(starImageC, 0.4302);
		starImageC.setVisible(true);
		starImageC.setAlpha((1.0));
		starImageC.setFixedWidth(150);
		starImageC.setFixedHeight(150);
		throwButton = new TextLabel(this);
		diceBoard.addComponent(throwButton);
		throwButton.setText("开始投掷");
		diceBoard.setPercentX(throwButton, 0.3065);
		diceBoard.setPercentY(throwButton, 0.4299);
		throwButton.setTextSize(16);
		throwButton.setTextColor(-1);
		throwButton.setBold(true);
		throwButton.setVisible(true);
		throwButton.setGravity(Gravity.CENTER);
		throwButton.setFixedWidth(150);
		throwButton.setFixedHeight(150);
	}
	
	@Override
	public void bindListeners()
	{
		// 关闭动画
		UiHelper.setEnabledAnimation(this, false);
		// 设置状态栏
		UiHelper.setDarkStatusBar(this, true);
		// 设置状态栏颜色
		UiHelper.setStatusBarColor(this, -1708814);
		// 设置导航栏颜色
		UiHelper.setNavBarColor(this, -1708814);
		
		// 棋盘点击
		diceBoard.setClickable(true);
		// Any tap on the board asks for a throw; rollDice ignores it unless divineState is 1.
		diceBoard.setClickCallback(new BaseViewWrapper.ClickCallback()
		{
				public void dispatch()
				{
					rollDice();
				}
		});
		
		// 定时器回调
		rollerA.setCallback(new DelayedTask.TimerCallback()
		{
				public void dispatch()
				{
					animateRollerA();
				}
		});
		rollerB.setCallback(new DelayedTask.TimerCallback()
		{
				public void dispatch()
				{
					animateRollerB();
				}
		});
		rollerC.setCallback(new DelayedTask.TimerCallback()
		{
				public void dispatch()
				{
					animateRollerC();
				}
		});
		
		// 骰子点击
		diceA.setClickable(true);
		// Each die opens the interpretation for its own index: diceA zodiac, diceB planet, diceC
		// house.
		diceA.setClickCallback(new BaseViewWrapper.ClickCallback()
		{
				public void dispatch()
				{
					showZodiacDetail();
				}
		});
		diceB.setClickable(true);
		diceB.setClickCallback(new BaseViewWrapper.ClickCallback()
		{
				public void dispatch()
				{
					showPlanetDetail();
				}
		});
		diceC.setClickable(true);
		diceC.setClickCallback(new BaseViewWrapper.ClickCallback()
		{
				public void dispatch()
				{
					showPalaceDetail();
				}
		});
		
		// 头部点击（皮肤选择）
		headerImage.setClickable(true);
		headerImage.setClickCallback(new BaseViewWrapper.ClickCallback()
		{
				public void dispatch()
				{
					showSkinPicker();
				}
		});
		
		// 初始化解卦
		resetDivination();
	}
	
	public final void resetDivination()
	{
		// 清空解读数据
		ListUtils.clear(planetNames);
		ListUtils.clear(planetTexts);
		ListUtils.clear(zodiacNames);
		ListUtils.clear(zodiacTexts);
		ListUtils.clear(palaceNames);
		ListUtils.clear(palaceTexts);
		
		// 重置显示
		headerImage.setVisible(true);
		starImageA.setVisible(true);
		starImageB.setVisible(true);
		starImageC.setVisible(true);
		throwButton.setVisible(true);
		headerLayout.setAlpha((1.0));
		
		// Marks the board ready, so the next board tap performs a throw.
		divineState = 1;
		skinName = JsonUtils.getString(ApiConfig.settingsJson, "使用骰子");
		
		// The dice stay hidden while their images load, so they are ready when the throw reveals
		// them.
		diceA.setVisible(false);
		diceB.setVisible(false);
		diceC.setVisible(false);
		
		// 随机生成数值
		zodiacIndex = RandomUtils.randomInt(1, 12);
		planetIndex = RandomUtils.randomInt(1, 12);
		palaceIndex = RandomUtils.randomInt(1, 12);
		
		// 加载图片
		ImageLoader.load(diceA, "file:///android_asset/Divination/占星骰子/皮肤/" + skinName + "/12星座/" + NumberFormatter.format(zodiacIndex), null, null);
		ImageLoader.load(diceC, "file:///android_asset/Divination/占星骰子/皮肤/" + skinName + "/12宫位/" + NumberFormatter.format(palaceIndex), null, null);
		ImageLoader.load(diceB, "file:///android_asset/Divination/占星骰子/皮肤/" + skinName + "/12行星/" + NumberFormatter.format(planetIndex), null, null);
		
		// 加载解读数据
		loadPlanetData();
	}
	
	/**
	 * Reads the planet interpretation asset and appends each entry's name and text, then calls
	 * loadZodiacData, so the single call from resetDivination fills all six lists in order.
	 */
	public final void loadPlanetData()
	{
		// 加载行星解读
		String path = AssetReader.readAsset(this, "Divination/占星骰子/解读_行星.json", "UTF-8");
		JSONObject json = JsonUtils.parse(path);
		JSONArray list = JsonUtils.getArray(json, "占星骰子解读");
		// Entry order matters: entry n-1 is what the die showing image n opens.
		for (int i = 0; i < JsonArrayUtil.size(list); i++)
		{
			JSONObject item = JsonArrayUtil.getObject(list, i);
			Object name = JsonUtils.getText(item, "名称");
			ListUtils.add(planetNames, name);
			Object text = JsonUtils.getText(item, "解读");
			ListUtils.add(planetTexts, text);
		}
		loadZodiacData();
	}
	
	public final void loadZodiacData()
	{
		// 加载星座解读
		String path = AssetReader.readAsset(this, "Divination/占星骰子/解读_星座.json", "UTF-8");
		JSONObject json = JsonUtils.parse(path);
		JSONArray list = JsonUtils.getArray(json, "占星骰子解读");
		for (int i = 0; i < JsonArrayUtil.size(list); i++)
		{
			JSONObject item = JsonArrayUtil.getObject(list, i);
			Object name = JsonUtils.getText(item, "名称");
			ListUtils.add(zodiacNames, name);
			Object text = JsonUtils.getText(item, "解读");
			ListUtils.add(zodiacTexts, text);
		}
		loadPalaceData();
	}
	
	/**
	 * Last link of the chain; it fills the house lists and calls nothing further.
	 */
	public final void loadPalaceData()
	{
		// 加载宫位解读
		String path = AssetReader.readAsset(this, "Divination/占星骰子/解读_宫位.json", "UTF-8");
		JSONObject json = JsonUtils.parse(path);
		JSONArray list = JsonUtils.getArray(json, "占星骰子解读");
		for (int i = 0; i < JsonArrayUtil.size(list); i++)
		{
			JSONObject item = JsonArrayUtil.getObject(list, i);
			Object name = JsonUtils.getText(item, "名称");
			ListUtils.add(palaceNames, name);
			Object text = JsonUtils.getText(item, "解读");
			ListUtils.add(palaceTexts, text);
		}
	}
	
    private void rollDice()
	{
		// Hidden on every tap, even outside state 1; onBackPressed uses this visibility to decide
		// whether to reset.
		headerImage.setVisible(false);
		if (divineState == 1)
		{
			starImageA.setVisible(false);
			starImageB.setVisible(false);
			starImageC.setVisible(false);
			throwButton.setVisible(false);
			
			// Moves to 2 so later board taps do nothing until resetDivination runs.
			divineState++;
			
			diceA.setVisible(true);
			diceB.setVisible(true);
			diceC.setVisible(true);
			
			// 重置透明度
			diceA.setAlpha(0.0);
			diceB.setAlpha(0.0);
			diceC.setAlpha(0.0);
			
			// 重置偏移量
			diceA.setPivotX(0);
			diceA.setPivotY(0);
			diceB.setPivotX(0);
			diceB.setPivotY(0);
			diceC.setPivotX(0);
			diceC.setPivotY(0);
			
			// 播放扔骰子音效
			AudioPlayer.playAsset(this, "mp3/占星骰子抛骰子.mp3");
			
			// 随机动画类型
			int type = RandomUtils.randomInt(1, 3);
			switch (type)
			{
				case 1:
					rollerA.schedule(10);
					break;
				case 2:
					rollerB.schedule(10);
					break;
				case 3:
					rollerC.schedule(10);
					break;
			}
		}
	}
	
	/**
	 * One tick of pattern A: while diceA is not yet opaque, moves each die by a fixed step, raises
	 * all three alphas by 0.04 and reschedules itself. All alphas start at 0 together, so checking
	 * diceA covers all three; after 25 ticks diceA has moved by (-100, -325).
	 */
	private void animateRollerA()
	{
		if (diceA.getAlpha() < 1.0)
		{
			diceAOffsetX = diceAOffsetX - 4;
			diceAOffsetY = diceAOffsetY - 13;
			diceBOffsetX = diceBOffsetX + 4;
			diceBOffsetY = diceBOffsetY - 12;
			diceCOffsetX = diceCOffsetX - 3;
			diceCOffsetY = diceCOffsetY - 8;
			
			diceA.setAlpha(diceA.getAlpha() + 0.04);
			diceA.setTranslationX(diceAOffsetX);
			diceA.setTranslationY(diceAOffsetY);
			diceC.setAlpha(diceC.getAlpha() + 0.04);
			diceC.setTranslationX(diceCOffsetX);
			diceC.setTranslationY(diceCOffsetY);
			diceB.setAlpha(diceB.getAlpha() + 0.04);
			diceB.setTranslationX(diceBOffsetX);
			diceB.setTranslationY(diceBOffsetY);
			
			rollerA.schedule(10);
		}
		else
		{
			// Ends the run: the offsets are zeroed, but the views keep their last translation
			// until the first tick of the next throw overwrites it.
			rollerA.schedule(0);
			diceAOffsetX = diceAOffsetY = diceBOffsetX = diceBOffsetY = diceCOffsetX = diceCOffsetY = 0;
		}
	}
	
	/**
	 * Pattern B, the same fade as A with different steps: diceA drifts right and up (+4, -10),
	 * diceB left (-3, -9), and diceC nearly straight up (-1, -13).
	 */
	private void animateRollerB()
	{
		rollerB.schedule(0);
		if (diceA.getAlpha() < 1.0)
		{
			diceAOffsetX = diceAOffsetX + 4;
			diceAOffsetY = diceAOffsetY - 10;
			diceBOffsetX = diceBOffsetX - 3;
			diceBOffsetY = diceBOffsetY - 9;
			diceCOffsetX = diceCOffsetX - 1;
			diceCOffsetY = diceCOffsetY - 13;
			
			diceA.setAlpha(diceA.getAlpha() + 0.04);
			diceA.setTranslationX(diceAOffsetX);
			diceA.setTranslationY(diceAOffsetY);
			diceC.setAlpha(diceC.getAlpha() + 0.04);
			diceC.setTranslationX(diceCOffsetX);
			diceC.setTranslationY(diceCOffsetY);
			diceB.setAlpha(diceB.getAlpha() + 0.04);
			diceB.setTranslationX(diceBOffsetX);
			diceB.setTranslationY(diceBOffsetY);
			
			rollerB.schedule(10);
		}
		else
		{
			rollerB.schedule(0);
			diceAOffsetX = diceAOffsetY = diceBOffsetX = diceBOffsetY = diceCOffsetX = diceCOffsetY = 0;
		}
	}
	
	/**
	 * Pattern C: diceB rises nearly straight (-1, -13), diceC drifts right (+4, -8) and diceA left
	 * (-4, -7), with the same 0.04 alpha steps as the other patterns.
	 */
	private void animateRollerC()
	{
		rollerC.schedule(0);
		if (diceA.getAlpha() < 1.0)
		{
			diceBOffsetX = diceBOffsetX - 1;
			diceBOffsetY = diceBOffsetY - 13;
			diceCOffsetX = diceCOffsetX + 4;
			diceCOffsetY = diceCOffsetY - 8;
			diceAOffsetX = diceAOffsetX - 4;
			diceAOffsetY = diceAOffsetY - 7;
			
			diceA.setAlpha(diceA.getAlpha() + 0.04);
			diceA.setTranslationX(diceAOffsetX);
			diceA.setTranslationY(diceAOffsetY);
			diceC.setAlpha(diceC.getAlpha() + 0.04);
			diceC.setTranslationX(diceCOffsetX);
			diceC.setTranslationY(diceCOffsetY);
			diceB.setAlpha(diceB.getAlpha() + 0.04);
			diceB.setTranslationX(diceBOffsetX);
			diceB.setTranslationY(diceBOffsetY);
			
			rollerC.schedule(10);
		}
		else
		{
			rollerC.schedule(0);
			diceAOffsetX = diceAOffsetY = diceBOffsetX = diceBOffsetY = diceCOffsetX = diceCOffsetY = 0;
		}
	}
	
	/**
	 * Shows the interpretation for the drawn zodiac index; this needs the zodiac lists to hold an
	 * entry for every image number the dice can show.
	 */
	private void showZodiacDetail()
	{
		AudioPlayer.playAsset(this, "mp3/占星骰子查看骰子.mp3");
		PermissionHelper.checkPermission(3);
		
		//对话框
		DialogBuilder dialog = new DialogBuilder();
		dialog.setConfirmListener(new DialogBuilder.ConfirmListener()
		{
				public boolean dispatch()
				{
					return false;
				}
		});
		
		//模块代码
		HeaderPanel panel = new HeaderPanel(this);
		// zodiacIndex is 1-based, so image 1 maps to list position 0, and the title below uses the
		// same position from the names list.
		panel.readingText.setContent(HtmlUtil.asString(ListUtils.get(zodiacTexts, zodiacIndex - 1)));
		
		//完善对话框
		dialog.setTitle(HtmlUtil.asString(ListUtils.get(zodiacNames, zodiacIndex - 1)));
		dialog.setView(panel);
		dialog.setPositiveText("确定");
		// Marked non-cancelable, so the positive button is the intended way out.
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Same dialog as showZodiacDetail, reading the planet lists at planetIndex - 1.
	 */
	private void showPlanetDetail()
	{
		AudioPlayer.playAsset(this, "mp3/占星骰子查看骰子.mp3");
		PermissionHelper.checkPermission(3);
		
		//对话框
		DialogBuilder dialog = new DialogBuilder();
		dialog.setConfirmListener(new DialogBuilder.ConfirmListener()
		{
				public boolean dispatch()
				{
					return false;
				}
		});
		
		//模块代码
		HeaderPanel panel = new HeaderPanel(this);
		panel.readingText.setContent(HtmlUtil.asString(ListUtils.get(planetTexts, planetIndex - 1)));
		
		//完善对话框
		dialog.setTitle(HtmlUtil.asString(ListUtils.get(planetNames, planetIndex - 1)));
		dialog.setView(panel);
		dialog.setPositiveText("确定");
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Same dialog as showZodiacDetail, reading the house lists at palaceIndex - 1.
	 */
	private void showPalaceDetail()
	{
		AudioPlayer.playAsset(this, "mp3/占星骰子查看骰子.mp3");
		PermissionHelper.checkPermission(3);
		
		//对话框
		DialogBuilder dialog = new DialogBuilder();
		dialog.setConfirmListener(new DialogBuilder.ConfirmListener()
		{
				public boolean dispatch()
				{
					return false;
				}
		});
		
		//模块代码
		HeaderPanel panel = new HeaderPanel(this);
		panel.readingText.setContent(HtmlUtil.asString(ListUtils.get(palaceTexts, palaceIndex - 1)));
		
		//完善对话框
		dialog.setTitle(HtmlUtil.asString(ListUtils.get(palaceNames, palaceIndex - 1)));
		dialog.setView(panel);
		dialog.setPositiveText("确定");
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * A hidden header means a throw has happened, so back returns to the ready state; only from
	 * the ready state does back leave the page.
	 */
	@Override
	public void onBackPressed()
	{
        // 重置占卜状态
        if (!headerImage.getVisible())
		{
            resetDivination();
        }
		else
		{
            super.onBackPressed();
        }
	}
	
	/**
	 * Builds a grid of skins from the list asset. Each cell shows 已拥有 or its price, and a tap on a
	 * cell either applies an owned skin, explains how to get a free one, or offers a purchase
	 * against the 蓝币 balance.
	 */
	private void showSkinPicker()
	{
		// Parallel lists indexed by grid position: name, price and 获得方式 of the same entry.
		final ArrayList<Object> itemList = new ArrayList<Object>();
        final ArrayList<Object> priceList = new ArrayList<Object>();
        final ArrayList<Object> methodList = new ArrayList<Object>();

		String jsonText = AssetReader.readAsset(this, "Divination/占星骰子/占星骰子列表.json", "UTF-8");
		JSONObject json = JsonUtils.parse(jsonText);
		JSONArray list = JsonUtils.getArray(json, "占星骰子列表");
        for (int i = 0;i < JsonArrayUtil.size(list);i++)
		{
            ListUtils.add(itemList, JsonUtils.getString(JsonArrayUtil.getObject(list, i), "名称"));
            ListUtils.add(priceList, JsonUtils.getString(JsonArrayUtil.getObject(list, i), "价格"));
            ListUtils.add(methodList, JsonUtils.getString(JsonArrayUtil.getObject(list, i), "获得方式"));
        }
        
        //确认对话框选择
        selectedIndex = -1;
        
		//列表对话框
		final DialogBuilder listDialog = new DialogBuilder();
		
		//模块代码
		final LoadingPanel panel = new LoadingPanel(this);
		// One cell per entry in the list asset.
		panel.skinGrid.setItemCount(ListUtils.size(itemList));
		panel.skinGrid.setAdapterCallback(new LoadingIndicator.AdapterCallback()
		{
				public BasePage2 dispatch(int index, BasePage2 itemView)
				{
					OwnedBadgePanel panel2;
					// A fresh panel is built first, then replaced by the recycled itemView when
					// one is passed in.
					panel2 = new OwnedBadgePanel(StarDiceActivity.this);
					if (itemView != null)
					{
						panel2 = (OwnedBadgePanel)itemView;
					}
					// 显示已拥有或者价格
                    if (StringUtil.indexOf(
                            JsonUtils.getString(ApiConfig.settingsJson, "拥有骰子"),
                            HtmlUtil.asString(ListUtils.get(itemList, index)),
                            0
                        ) != -1)
					{
                        // Ownership is a substring search for the name in the 拥有骰子 string, which
                        // purchases extend by appending the name and a full-width comma.
                        panel2.statusText.setText("已拥有");
                    }
					else
					{
                        panel2.statusText.setText(HtmlUtil.asString(ListUtils.get(priceList, index)));
                    }
					
					// Cover image path uses the skin name as the folder, the same folder
					// resetDivination uses for the dice faces.
					ImageLoader.load(panel2.avatarImage, "file:///android_asset/Divination/占星骰子/皮肤/" + HtmlUtil.asString(ListUtils.get(itemList, index)) + "/封面", null, null);
					
					// 列表项点击
					panel.skinGrid.setItemClickCallback(new ItemList.ItemClickCallback()
					{
							public void dispatch(BaseViewWrapper view, int index)
							{
								// Stored in the field so the purchase confirm listener below reads
								// the index of the tapped cell.
								selectedIndex = index;
								// 已拥有，直接使用
								if (StringUtil.indexOf(
                                        JsonUtils.getString(ApiConfig.settingsJson, "拥有骰子"),
                                        HtmlUtil.asString(ListUtils.get(itemList, selectedIndex)),
                                        0
                                    ) != -1)
								{
									// Saves the settings to the data-path file right away, but the
									// dice images change only when resetDivination next reads
									// 使用骰子.
									JsonUtils.putString(ApiConfig.settingsJson, "使用骰子", HtmlUtil.asString(ListUtils.get(itemList, selectedIndex)));
									JsonUtils.saveJson(ApiConfig.settingsJson, PathUtil.getDataPath(StarDiceActivity.this) + "/配置文件/个人数据/个人数据.json");
									NoticeUtil.showMessage("使用成功", "感谢您的使用！", 2000);
									listDialog.dismiss();
								}
								else if (StringUtil.isSameText(HtmlUtil.asString(ListUtils.get(priceList, selectedIndex)), "免费"))
								{
									//将获得方式转换成字符串显示一个弹窗
									UiHelper.showAlert(StarDiceActivity.this, HtmlUtil.asString(ListUtils.get(methodList, selectedIndex)), false);
								}
								else
								{
									// The list closes before the confirmation opens, so
									// selectedIndex cannot change while the confirmation is open.
									listDialog.dismiss();
									
									// 购买确认对话框
									final DialogBuilder confirmDialog = new DialogBuilder();
									confirmDialog.setConfirmListener(new DialogBuilder.ConfirmListener()
									{
											public boolean dispatch()
											{
												confirmDialog.dismiss();
												//判断是不是拥有足够的钱
												int price = StringUtil.parseIntOr(HtmlUtil.asString(ListUtils.get(priceList, selectedIndex)), 10);
												int money = StringUtil.parseIntOr(JsonUtils.getString(ApiConfig.settingsJson, "蓝币"), 10);
												// Strictly greater: with 100 蓝币 and a price of 100
												// the purchase is refused, while with 150 it
												// succeeds and leaves 50.
												if (money > price)
												{
													//购买成功
													JsonUtils.putString(ApiConfig.settingsJson, "蓝币", NumberFormatter.format(money - price));
													// Appended with a full-width comma, matching the
													// substring check used for ownership; the balance
													// and ownership are saved together in the next line.
													JsonUtils.putString(ApiConfig.settingsJson, "拥有骰子", JsonUtils.getString(ApiConfig.settingsJson, "拥有骰子") + HtmlUtil.asString(ListUtils.get(itemList, selectedIndex)) + "，");
													JsonUtils.saveJson(ApiConfig.settingsJson, PathUtil.getDataPath(StarDiceActivity.this) + "/配置文件/个人数据/个人数据.json");
													//显示购买成功的提示
													ToastUtil.show("购买成功", 2000);
													// Starts the shared roller A timer with a delay of
													// 500, which runs animateRollerA.
													rollerA.schedule(500);
												}
												else
												{
													UiHelper.showAlert(StarDiceActivity.this, "您的蓝币不足", false);
												}
												return false;
											}
									});
									// Purchase prompt shows the skin name as title and its price;
									// the listener above runs on 确定购买.
									confirmDialog.setStyle(4);
									confirmDialog.setTitle(HtmlUtil.asString(ListUtils.get(itemList, selectedIndex)));
									confirmDialog.setMessage("售价 蓝币：" + HtmlUtil.asString(ListUtils.get(priceList, selectedIndex)));
									confirmDialog.setPositiveText("确定购买");
									confirmDialog.setNegativeText("取消");
									confirmDialog.setCancelable(true);
									confirmDialog.show();
								}
							}
					});
					return panel2;
				}
		});
		
		//完善对话框
		listDialog.setStyle(4);
		listDialog.setTitle("占星骰子");
		listDialog.setView(panel);
		listDialog.setCancelable(true);
		listDialog.show();
	}
}
