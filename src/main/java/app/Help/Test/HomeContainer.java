/*
 * Builds a home page entirely in code and fills its recommended-software list from configuration
 * data. onInit creates every widget and nests them into one tree: a greeting row with an avatar,
 * two labels and a tappable date icon, then a vertical scroll area holding a banner image, a
 * sideways-scrolling strip of six colored cards, a list heading and the list itself. onShow
 * attaches the list's row factory and click handler, reads the clock into the time fields, chooses
 * the greeting from the hour, starts a background thread that parses the list data, and builds the
 * scale animation played when the date area is tapped. The parsed data is kept in five parallel
 * string lists, which createItemView reads by row index and whose positions onItemClick passes on
 * to a detail activity.
 */
package app.Help.Test;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;

import java.util.ArrayList;

import org.json.JSONArray;

import component.image.loader.ImageLoader;

import animkit.core.util.ScaleAnimator;
import animkit.core.util.InterpolatorFactory;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.OptionToggle;
import uikit.view.widget.HorizontalScrollBox;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import uikit.core.widget.ItemListBase;
import uikit.core.widget.LoadingIndicator;
import uikit.view.widget.DateFormatUtil;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.JsonArrayUtil;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import uikit.core.widget.AnimationHelper;
import uikit.view.widget.View2;
import uikit.view.widget.ColorTint;

import apputil.common.helper.SplitUtil;

import framework.util.text.StringUtil;
import component.util.text.NumberFormatter;

/**
 * 首页的主容器页面
 *
 * 功能：
 * 1. 问候语显示
 * 2. 横幅图片
 * 3. 热门功能卡片
 * 4. 精品推荐列表
 */
public class HomeContainer extends View2
{   
	//根布局（全屏容器）
	public ContainerView rootLayout;
	//问候语行
	public RelativeContainerView greetingRow;
	//头像圆圈
	public BubbleFrame avatarBox;
	//头像图片
	public ImageView avatarImage;
	//问候语文字
	public TextLabel helloLabel;
	//问候语文字
	public TextLabel greetingLabel;
	//右侧可点击的图标容器
	public ContainerView dateLabel;
	/**
	 * Icon inside dateLabel; a tap on dateLabel plays the shared scaleAnimation on this icon.
	 */
	public ImageView dateIcon;
	//可滚动的内容区域
	public OptionToggle featuredSection;
	/**
	 * Vertical column and single child of featuredSection; the banner block, the hot-feature
	 * block, the recommend heading and the list container stack inside it in that order.
	 */
	public ContainerView featuredList;
	//横幅行
	public ContainerView featuredTitleRow;
	//横幅圆角卡片
	public BubbleFrame featuredTitleBox;
	/**
	 * Full-size wrapper between the rounded banner card and the banner image; it is MATCH_PARENT
	 * in both directions and sets no size of its own.
	 */
	public ContainerView featuredSpacer;
	//横幅图片
	public ImageView featuredBadge;
	//热门功能区域
	public ContainerView tabRow;
	//热门功能标题行
	public ContainerView hotTitleRow;
	/**
	 * Icon and title of the hot-feature heading; the icon gets a right margin of 3 so the text
	 * follows just after it.
	 */
	public ImageView hotIcon;
	public TextLabel hotLabel;
	//横向滚动的功能卡片
	public HorizontalScrollBox hotTabs;
	//功能卡片横向面板
	public ContainerView appsPanel;
	//卡片1:精品源码
	public BubbleFrame appCardOne;
	/**
	 * Every card repeats this shape: a rounded BubbleFrame holding a colored vertical column with
	 * a bold title, a dash line and a dimmed description.
	 */
	public ContainerView appTextOne;
	public TextLabel appTitleOne;
	public TextLabel appDashOne;
	public TextLabel appDescOne;
	//卡片2:实用工具
	public BubbleFrame appCardTwo;
	public ContainerView appTextTwo;
	public TextLabel appTitleTwo;
	public TextLabel appDashTwo;
	public TextLabel appDescTwo;
	//卡片3:界面整洁
	public BubbleFrame appCardThree;
	public ContainerView appTextThree;
	public TextLabel appTitleThree;
	public TextLabel appDashThree;
	public TextLabel appDescThree;
	//卡片4:海量应用
	public BubbleFrame appCardFour;
	public ContainerView appTextFour;
	public TextLabel appTitleFour;
	public TextLabel appDashFour;
	public TextLabel appDescFour;
	//卡片5:全网音乐
	public BubbleFrame appCardFive;
	public ContainerView appTextFive;
	public TextLabel appTitleFive;
	public TextLabel appDashFive;
	public TextLabel appDescFive;
	//卡片6:综合影视
	public BubbleFrame appCardSix;
	public ContainerView appTextSix;
	public TextLabel appTitleSix;
	public TextLabel appDashSix;
	public TextLabel appDescSix;
	//精品推荐标题行
	public ContainerView recommendRow;
	public ImageView recommendIcon;
	public TextLabel recommendLabel;
	//精品推荐列表容器
	public ContainerView bottomSpacer;
	//数据列表
	public LoadingIndicator softwareList;
	//年
	public int year = 0;
	//月
	public int month = 0;
	//日
	public int day = 0;
	//时
	public int hour = 0;
	//分
	public int minute = 0;
	//秒
	public int second = 0;
	//星期
	public String weekday = "";
	//日期（包含年月日时分秒星期）
	public String dateText = "";
	//获取当前页面实例
	public BasePage host = (BasePage) getOwnerPage();
	//软件名称
	public ArrayList<String> softwareNames = new ArrayList<>();
	//软件来源
	public ArrayList<String> softwareSources = new ArrayList<>();
	//软件大小
	public ArrayList<String> softwareSizes = new ArrayList<>();
	//软件图标
	public ArrayList<String> softwareIcons = new ArrayList<>();
	//软件介绍
	public ArrayList<String> softwareIntros = new ArrayList<>();
	//图标点击时的缩放动画
	public ScaleAnimation scaleAnimation;

	/**
	 * Only hands the context to the superclass; every widget field stays null until onInit creates
	 * it.
	 */
	public HomeContainer(Context context)
	{
		super(context);
	}
	
	@Override
	public void onInit()
	{
		// rootLayout is assigned and set as the page layout in one step, so the root exists before
		// any child is created and attached to it below.
		setLayout(rootLayout = new ContainerView(context));

		greetingRow = new RelativeContainerView(context);

		avatarBox = new BubbleFrame(context);
		avatarImage = new ImageView(context);

		helloLabel = new TextLabel(context);

		greetingLabel = new TextLabel(context);

		dateLabel = new ContainerView(context);
		dateIcon = new ImageView(context);

		featuredSection = new OptionToggle(context);
		featuredList = new ContainerView(context);

		featuredTitleRow = new ContainerView(context);

		featuredTitleBox = new BubbleFrame(context);
		featuredSpacer = new ContainerView(context);
		featuredBadge = new ImageView(context);

		tabRow = new ContainerView(context);

		hotTitleRow = new ContainerView(context);
		hotIcon = new ImageView(context);
		hotLabel = new TextLabel(context);
		hotTabs = new HorizontalScrollBox(context);

		appsPanel = new ContainerView(context);

		appCardOne = new BubbleFrame(context);
		appTextOne = new ContainerView(context);
		appTitleOne = new TextLabel(context);
		appDashOne = new TextLabel(context);
		appDescOne = new TextLabel(context);

		appCardTwo = new BubbleFrame(context);
		appTextTwo = new ContainerView(context);
		appTitleTwo = new TextLabel(context);
		appDashTwo = new TextLabel(context);
		appDescTwo = new TextLabel(context);

		appCardThree = new BubbleFrame(context);
		appTextThree = new ContainerView(context);
		appTitleThree = new TextLabel(context);
		appDashThree = new TextLabel(context);
		appDescThree = new TextLabel(context);

		appCardFour = new BubbleFrame(context);
		appTextFour = new ContainerView(context);
		appTitleFour = new TextLabel(context);
		appDashFour = new TextLabel(context);
		appDescFour = new TextLabel(context);

		appCardFive = new BubbleFrame(context);
		appTextFive = new ContainerView(context);
		appTitleFive = new TextLabel(context);
		appDashFive = new TextLabel(context);
		appDescFive = new TextLabel(context);

		appCardSix = new BubbleFrame(context);
		appTextSix = new ContainerView(context);
		appTitleSix = new TextLabel(context);
		appDashSix = new TextLabel(context);
		appDescSix = new TextLabel(context);

		recommendRow = new ContainerView(context);

		recommendIcon = new ImageView(context);
		recommendLabel = new TextLabel(context);

		bottomSpacer = new ContainerView(context);

		// softwareList is the list widget: onShow gives it a row factory and a click listener, and
		// loadSoftwareList later sets its height and row count.
		softwareList = new LoadingIndicator(context);

		{
			// The root is a full-screen vertical column with two children, the 40dp greeting row
			// on top and the scroll area below it.
			rootLayout.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			rootLayout.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			rootLayout.setVertical(true);

			rootLayout
					.addComponent(greetingRow);
			{
				greetingRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				greetingRow.setHeightDp(40);
				greetingRow.setPaddingRight(20);
				greetingRow.setPaddingLeft(20);

				rootLayout.setChildMarginTop(greetingRow, 10);
			}

			greetingRow
					.addComponent(avatarBox);
			{
				// View ids 2, 1 and 3 anchor the relative layout of this row: helloLabel is placed
				// right of id 2 (the avatar), greetingLabel right of id 1 (helloLabel), and id 3
				// (dateLabel) is pinned to the right edge. Changing an id means changing every
				// setToRightOf call that names it.
				avatarBox.setViewId(2);
				avatarBox.setWidthDp(25);
				avatarBox.setHeightDp(25);
				avatarBox.setPadding(0);
				avatarBox.setCornerRadius(15);
				avatarBox.setCardElevation(0);

				greetingRow.setCenterVertical(avatarBox, true);
				greetingRow.setAlignParentLeft(avatarBox, true);
			}

			avatarBox
					.addComponent(avatarImage);
			{
				avatarImage.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				avatarImage.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				// setScaleType takes the number 6 as given; the banner image uses the same value.
				avatarImage.setImageResource(R.drawable.avatar);
				avatarImage.setScaleType(6);
			}

			greetingRow
					.addComponent(helloLabel);
			{
				helloLabel.setViewId(1);
				helloLabel.setGravity(Gravity.CENTER_HORIZONTAL);
				helloLabel.setText("Hi");
				helloLabel.setBold(true);
				helloLabel.setTextSize(26);
				helloLabel.setTextColor(0xff000000);

				// Left alignment is switched off here, and the label is placed by the right-of
				// rule against the avatar plus a left margin of 8.
				greetingRow.setAlignParentLeft(helloLabel, false);
				greetingRow.setCenterVertical(helloLabel, true);
				greetingRow.setToRightOf(helloLabel, 2);
				greetingRow.setChildMarginLeft(helloLabel, 8);
			}

			helloLabel.setTextAlignment(2);

			greetingRow
					.addComponent(greetingLabel);
			{
				greetingRow.setCenterVertical(greetingLabel, true);
				greetingRow.setToRightOf(greetingLabel, 1);

				// Starting text only; updateGreeting replaces it in onShow from the hour read
				// there.
				greetingLabel.setText("早上好");

				greetingRow.setChildMarginLeft(greetingLabel, 5);

				greetingRow.setCenterHorizontal(greetingLabel, false);

				greetingLabel.setTextSize(17);
				greetingLabel.setTextColor(0xff7c7c7c);
				{
					greetingLabel.setTextAlignment(3);
				}
			}

			greetingLabel.setBold(true);

			greetingRow
					.addComponent(dateLabel);
			{
				// Fills the full row height and centers its icon, so the whole right-hand area of
				// the row is the tap target wired in onShow.
				dateLabel.setViewId(3);
				dateLabel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

				greetingRow.setCenterVertical(dateLabel, true);
				greetingRow.setAlignParentRight(dateLabel, true);

				dateLabel.setGravity(Gravity.CENTER);
			}

			dateLabel
					.addComponent(dateIcon);
			{
				dateIcon.setWidthDp(25);
				dateIcon.setHeightDp(25);
				dateIcon.setImageResource(R.drawable.date_icon);
			}

			rootLayout
					.addComponent(featuredSection);
			{
				// This is the one vertically scrolling area of the page: everything below the
				// greeting row, the whole recommend list included, moves inside it.
				featuredSection.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				featuredSection.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				featuredSection.setScrollBarVisible(false);
				featuredSection.setFillViewport(true);

				rootLayout.setChildMarginTop(featuredSection, 8);
				rootLayout.setChildMarginBottom(featuredSection, 10);
			}

			featuredSection.setPaddingLeft(18);
			featuredSection.setPaddingRight(18);

			featuredSection
					.addComponent(featuredList);
			{
				featuredList.setVertical(true);
				featuredList.setPaddingBottom(10);
			}

			featuredList
					.addComponent(featuredTitleRow);
			{
				featuredTitleRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				// The banner block is a fixed 160dp tall, and the rounded card, wrapper and image
				// inside it all fill it, so this value alone sets the banner height.
				featuredTitleRow.setHeightDp(160);
				featuredTitleRow.setGravity(Gravity.CENTER_HORIZONTAL);
			}

			featuredTitleRow
					.addComponent(featuredTitleBox);
			{
				featuredTitleBox.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				featuredTitleBox.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				featuredTitleBox.setCornerRadius(25);
				featuredTitleBox.setCardElevation(0);
			}

			featuredTitleBox
					.addComponent(featuredSpacer);
			{
				featuredSpacer.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				featuredSpacer.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			}

			featuredSpacer
					.addComponent(featuredBadge);
			{
				featuredBadge.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				featuredBadge.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				featuredBadge.setImageResource(R.drawable.featured_banner);
				featuredBadge.setScaleType(6);
			}

			featuredList
					.addComponent(tabRow);
			{
				// The hot-feature block wraps its content vertically: a 30dp heading with a bottom
				// margin of 3, then the card strip, with margins of 10 above and below inside
				// featuredList.
				tabRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				tabRow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				tabRow.setGravity(Gravity.CENTER_HORIZONTAL);
				featuredList.setChildMarginTop(tabRow, 10);
				tabRow.setVertical(true);
				featuredList.setChildMarginBottom(tabRow, 10);
			}

			tabRow
					.addComponent(hotTitleRow);
			{
				hotTitleRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				hotTitleRow.setHeightDp(30);
				hotTitleRow.setGravity(Gravity.CENTER_VERTICAL);

				tabRow.setChildMarginBottom(hotTitleRow, 3);
			}

			hotTitleRow
					.addComponent(hotIcon);
			{
				hotIcon.setWidthDp(28);
				hotIcon.setHeightDp(28);
				hotIcon.setImageResource(R.drawable.hot_icon);
			}

			hotTitleRow.setChildMarginRight(hotIcon, 3);

			hotTitleRow
					.addComponent(hotLabel);
			{
				hotLabel.setText("热门功能");
				hotLabel.setTextColor(0xff000000);
				hotLabel.setTextSize(18);
				hotLabel.setBold(true);
			}

			tabRow
					.addComponent(hotTabs);
			{
				// The strip wraps its content width: six 102dp cards, with right margins of 9 on
				// the first five, give 6 × 102 + 5 × 9 = 657dp of content, which scrolls sideways
				// when it is wider than the screen.
				hotTabs.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
				hotTabs.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				hotTabs.setScrollBarVisible(false);
				hotTabs.setFillViewport(true);
			}

			hotTabs
					.addComponent(appsPanel);
			{
				appsPanel.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
				appsPanel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			}

			appsPanel
					.addComponent(appCardOne);
			{
				appCardOne.setWidthDp(102);
				appCardOne.setHeightDp(100);
				appCardOne.setCardElevation(0);
				appCardOne.setCornerRadius(24);

				// The right margin spaces this card from the next one in appsPanel.
				appsPanel.setChildMarginRight(appCardOne, 9);
			}

			appCardOne
					.addComponent(appTextOne);
			{
				appTextOne.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				appTextOne.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				// Card colors go blue, orange, green for cards one to three and repeat in the same
				// order for cards four to six.
				appTextOne.setBackgroundColor(0xFF0085FF);
				appTextOne.setVertical(true);
				appTextOne.setGravity(Gravity.CENTER_VERTICAL);

				appTextOne.setPaddingLeft(12);
			}

			appTextOne
					.addComponent(appTitleOne);
			{
				appTitleOne.setText("精品源码");
				appTitleOne.setBold(true);
				{
					appTitleOne.setTextColor(0xFFFFFFFF);
					appTitleOne.setTextSize(17);
				}
			}

			appTextOne
					.addComponent(appDashOne);
			{
				// The dash line sits between the title and the description in the vertical column;
				// the description below is drawn at alpha 0.7 so it looks dimmer than the title.
				appDashOne.setText(" ——");

				appDashOne.setTextColor(0xFFFFFFFF);
			}

			appTextOne
					.addComponent(appDescOne);
			{
				appDescOne.setText("自由共享");

				appDescOne.setTextColor(0xFFFFFFFF);
				appDescOne.setAlpha(0.7);
			}

			appsPanel
					.addComponent(appCardTwo);
			{
				appCardTwo.setWidthDp(102);
				appCardTwo.setHeightDp(100);
				appCardTwo.setCardElevation(0);
				appCardTwo.setCornerRadius(24);

				appsPanel.setChildMarginRight(appCardTwo, 9);
			}

			appCardTwo
					.addComponent(appTextTwo);
			{
				appTextTwo.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				appTextTwo.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				appTextTwo.setBackgroundColor(0xFFF37F2E);

				appTextTwo.setPaddingLeft(12);

				appTextTwo.setGravity(Gravity.CENTER_VERTICAL);

				appTextTwo.setVertical(true);
			}

			appTextTwo
					.addComponent(appTitleTwo);
			{
				appTitleTwo.setText("实用工具");
				appTitleTwo.setBold(true);
				{
					appTitleTwo.setTextColor(0xFFFFFFFF);
					appTitleTwo.setTextSize(17);
				}
			}

			appTextTwo
					.addComponent(appDashTwo);
			{
				appDashTwo.setText(" ——");

				appDashTwo.setTextColor(0xFFFFFFFF);
			}

			appTextTwo
					.addComponent(appDescTwo);
			{
				appDescTwo.setText("免费使用");

				appDescTwo.setTextColor(0xFFFFFFFF);
				appDescTwo.setAlpha(0.7);
			}

			appsPanel
					.addComponent(appCardThree);
			{
				appCardThree.setWidthDp(102);
				appCardThree.setHeightDp(100);
				appCardThree.setCardElevation(0);
				appCardThree.setCornerRadius(24);

				appsPanel.setChildMarginRight(appCardThree, 9);
			}

			appCardThree
					.addComponent(appTextThree);
			{
				appTextThree.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				appTextThree.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				appTextThree.setBackgroundColor(0xFF00C87F);
				appTextThree.setGravity(Gravity.CENTER_VERTICAL);
				appTextThree.setVertical(true);
				appTextThree.setPaddingLeft(12);
			}

			appTextThree
					.addComponent(appTitleThree);
			{
				appTitleThree.setText("界面整洁");
				appTitleThree.setBold(true);

				appTitleThree.setTextColor(0xFFFFFFFF);
				appTitleThree.setTextSize(17);
			}

			appTextThree
					.addComponent(appDashThree);
			{
				appDashThree.setText(" ——");

				appDashThree.setTextColor(0xFFFFFFFF);
			}

			appTextThree
					.addComponent(appDescThree);
			{
				appDescThree.setText("永无广告");

				appDescThree.setTextColor(0xFFFFFFFF);
				appDescThree.setAlpha(0.7);
			}

			appsPanel
					.addComponent(appCardFour);

			{
				appCardFour.setWidthDp(102);
				appCardFour.setHeightDp(100);
				appCardFour.setCardElevation(0);
				appCardFour.setCornerRadius(24);

				appsPanel.setChildMarginRight(appCardFour, 9);
			}

			appCardFour
					.addComponent(appTextFour);
			{
				appTextFour.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				appTextFour.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				appTextFour.setBackgroundColor(0xFF0085FF);

				appTextFour.setPaddingLeft(12);

				appTextFour.setGravity(Gravity.CENTER_VERTICAL);

				appTextFour.setVertical(true);
			}

			appTextFour
					.addComponent(appTitleFour);
			{
				appTitleFour.setText("海量应用");
				appTitleFour.setBold(true);
				appTitleFour.setTextColor(0xFFFFFFFF);
				appTitleFour.setTextSize(17);
			}

			appTextFour
					.addComponent(appDashFour);
			{
				appDashFour.setText(" ——");

				appDashFour.setTextColor(0xFFFFFFFF);
			}

			appTextFour
					.addComponent(appDescFour);
			{
				appDescFour.setText("自由下载");

				appDescFour.setTextColor(0xFFFFFFFF);
				appDescFour.setAlpha(0.7);
			}

			appsPanel
					.addComponent(appCardFive);
			{
				appCardFive.setWidthDp(102);
				appCardFive.setHeightDp(100);
				appCardFive.setCardElevation(0);
				appCardFive.setCornerRadius(24);

				appsPanel.setChildMarginRight(appCardFive, 9);
			}

			appCardFive
					.addComponent(appTextFive);
			{
				appTextFive.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				appTextFive.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				appTextFive.setBackgroundColor(0xFFF37F2E);
				appTextFive.setGravity(Gravity.CENTER_VERTICAL);
				appTextFive.setVertical(true);
				appTextFive.setPaddingLeft(12);
			}

			appTextFive
					.addComponent(appTitleFive);
			{
				appTitleFive.setText("全网音乐");
				appTitleFive.setBold(true);
				appTitleFive.setTextColor(0xFFFFFFFF);
				appTitleFive.setTextSize(17);
			}

			appTextFive
					.addComponent(appDashFive);
			{
				appDashFive.setText(" ——");

				appDashFive.setTextColor(0xFFFFFFFF);
			}

			appTextFive
					.addComponent(appDescFive);
			{
				appDescFive.setText("在线试听");

				appDescFive.setTextColor(0xFFFFFFFF);
				appDescFive.setAlpha(0.7);
			}

			appsPanel
					.addComponent(appCardSix);
			{
				appCardSix.setWidthDp(102);
				appCardSix.setHeightDp(100);
				appCardSix.setCardElevation(0);
				// Unlike the five cards before it, this card sets no right margin, so the strip
				// ends right after it.
				appCardSix.setCornerRadius(24);
			}

			appCardSix
					.addComponent(appTextSix);
			{
				appTextSix.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				appTextSix.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				appTextSix.setBackgroundColor(0xFF00C87F);

				appTextSix.setPaddingLeft(12);

				appTextSix.setGravity(Gravity.CENTER_VERTICAL);

				appTextSix.setVertical(true);
			}

			appTextSix
					.addComponent(appTitleSix);
			{
				appTitleSix.setText("综合影视");
				appTitleSix.setBold(true);
				{
					appTitleSix.setTextColor(0xFFFFFFFF);
					appTitleSix.setTextSize(17);
				}
			}

			appTextSix
					.addComponent(appDashSix);
			{
				appDashSix.setText(" ——");

				appDashSix.setTextColor(0xFFFFFFFF);
			}

			appTextSix
					.addComponent(appDescSix);
			{
				appDescSix.setText("在线观看");

				appDescSix.setTextColor(0xFFFFFFFF);
				appDescSix.setAlpha(0.7);
			}

			featuredList
					.addComponent(recommendRow);
			{
				recommendRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				recommendRow.setHeightDp(30);
				recommendRow.setGravity(Gravity.CENTER_VERTICAL);

				// Heading for the list; bottomSpacer, which holds the list, follows directly below
				// with a bottom margin of 3 between them.
				featuredList.setChildMarginBottom(recommendRow, 3);
			}

			recommendRow
					.addComponent(recommendIcon);
			{
				recommendIcon.setWidthDp(28);
				recommendIcon.setHeightDp(28);
				recommendIcon.setImageResource(R.drawable.recommend_icon);
			}

			recommendRow.setChildMarginRight(recommendIcon, 3);

			recommendRow
					.addComponent(recommendLabel);
			{
				recommendLabel.setText("精品推荐");
				{
					recommendLabel.setTextColor(0xff000000);
					recommendLabel.setTextSize(18);
					recommendLabel.setBold(true);
				}
			}

			featuredList
					.addComponent(bottomSpacer);
			{
				bottomSpacer.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				bottomSpacer.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			}

			// The list's parent is a vertical wrap-content column, so its height comes entirely
			// from the value loadSoftwareList sets on softwareList.
			bottomSpacer.setVertical(true);
			bottomSpacer.addComponent(softwareList);
			{
				softwareList.setDividerEnabled(false);
				// Nested scrolling is turned off on the list, leaving featuredSection as the area
				// that scrolls through its rows.
				softwareList.setNestedScrollEnabled(false);
				softwareList.setOrientation(1);
			}
		}
	}
	
	/**
	 * Every step here runs on each call: the handlers are attached, the clock is read, the
	 * greeting is chosen again, a new loader thread starts and a new animation object is built.
	 */
	@Override
	public void onShow()
	{
		softwareList
				.setItemViewFactory(new LoadingIndicator.ItemViewFactory() {
					@Override
					public View2 dispatch(int type, View2 item) {
						// createItemView treats the type value as the row index into the five
						// parsed lists.
						return createItemView(type, item);
					}
				});
		softwareList
				.setOnItemClickListener(new ItemListBase.OnItemClickListener()
				{
					@Override
					public void dispatch(BaseViewWrapper view, int position)
					{
						// The row position is forwarded unchanged, and onItemClick passes it on as
						// the index into the recommend array.
						onItemClick(view, position);
					}
				});
		softwareList
				.setItemViewFactory(new LoadingIndicator.ItemViewFactory() {
					@Override
					public View2 dispatch(int type, View2 item) {
						return createItemView(type, item);
					}
				});
		softwareList
				.setOnItemClickListener(new ItemListBase.OnItemClickListener()
				{
					@Override
					public void dispatch(BaseViewWrapper view, int position)
					{
						onItemClick(view, position);
					}
				});
		dateLabel.setClickable(true);
		// A tap on the date area replays scaleAnimation on dateIcon; the animation is built at the
		// end of this same method.
		dateLabel.setOnClickCallback(new BaseViewWrapper.ClickCallback() {
			@Override
			public void dispatch() {
				playBannerAnimation();
			}
		});
		// Each field comes from its own formatNow call and is parsed to int, so leading zeros
		// drop: an MM string of 03 becomes 3 and dateText shows 3月. hour must be set here before
		// updateGreeting reads it.
		year = StringUtil.toInt(DateFormatUtil.formatNow("yyyy"), 10);
		month = StringUtil.toInt(DateFormatUtil.formatNow("MM"), 10);
		day = StringUtil.toInt(DateFormatUtil.formatNow("dd"), 10);
		hour = StringUtil.toInt(DateFormatUtil.formatNow("HH"), 10);
		minute = StringUtil.toInt(DateFormatUtil.formatNow("mm"), 10);
		second = StringUtil.toInt(DateFormatUtil.formatNow("ss"), 10);
		weekday = DateFormatUtil.formatNow("E");
		dateText = year + "年" + month + "月" + day + "日" + hour + "时" + minute + "分" + second + "秒" + weekday;

		updateGreeting();
		// Returns at once; the list fills later, when the runnable posted from the loader thread
		// runs.
		loadSoftwareList();

		// One animation object is built per onShow and reused by every tap, with scale arguments
		// of 0.7 and 1.0 on both axes and pivot values of 0.5.
		scaleAnimation = ScaleAnimator.newScaleAnimation(0.7d, 1.0d, 0.7d, 1.0d, 0.5d, 0.5d, 1, 1);
		ScaleAnimator.setInterpolator(scaleAnimation, InterpolatorFactory.newInterpolator());
		AnimationHelper.setDuration(scaleAnimation, 300l);
		// With fill-after off, the icon drops the animation's last frame when the 300 duration
		// ends.
		AnimationHelper.setFillAfter(scaleAnimation, false);
	}

	/**
	 * Maps the hour to a greeting through consecutive ranges: 6 gives 早上好, 7–10 give 上午好, 11–13
	 * give 中午好, 14–19 give 下午好, 20–23 give 晚上好, and 0–5 give 注意休息. For example, hour 12 passes 10
	 * < 12 < 14 and shows 中午好. A value outside 0–23 matches no branch and leaves the label as it
	 * was.
	 */
	public final void updateGreeting()
	{
		//早上好
		if (hour > 5 && hour < 7) {
			greetingLabel.setText("早上好");
		} else if (hour > 6 && hour < 11){
			//上午好
			greetingLabel.setText("上午好");
		} else if (hour > 10 && hour < 14){
			//中午好
			greetingLabel.setText("中午好");
		} else if (hour > 13 && hour < 20){
			//下午好
			greetingLabel.setText("下午好");
		} else if (hour > 19 && hour < 24){
			//晚上好
			greetingLabel.setText("晚上好");
		} else if (hour == 0) {
			//注意休息
			greetingLabel.setText("注意休息");
		} else if (hour > 0 && hour < 6) {
			//注意休息
			greetingLabel.setText("注意休息");
		}
	}

	/**
	 * Reads the 精品推荐 array from the 软件 object inside 功能配置 of ApiConfig.userInfo on a new thread,
	 * copies five string fields of each entry into local lists, and posts the hand-over to
	 * softwareList so the shared fields and the widget are changed from there.
	 */
	public final void loadSoftwareList()
	{
		//在子线程中解析配置数据
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				JSONArray array = JsonUtils.getArray(JsonUtils.getObject(JsonUtils.getObject(ApiConfig.userInfo, "功能配置"), "软件"), "精品推荐");
				// New local lists are filled on this thread, and the shared fields keep their old
				// contents until the posted runnable swaps them in, so this thread never writes
				// the fields itself.
				final ArrayList<String> names = new ArrayList<>();
				final ArrayList<String> sources = new ArrayList<>();
				final ArrayList<String> sizes = new ArrayList<>();
				final ArrayList<String> icons = new ArrayList<>();
				final ArrayList<String> intros = new ArrayList<>();
				// Each list gets one add call per entry, with the five keys read from the same
				// element i, which keeps index i in all five lists tied to that element.
				for (int i = 0; i < JsonArrayUtil.length(array); i++){
					SplitUtil.add(names, JsonUtils.getString(JsonArrayUtil.getObject(array, i), "软件名称"));
					SplitUtil.add(sources, JsonUtils.getString(JsonArrayUtil.getObject(array, i), "软件来源"));
					SplitUtil.add(sizes, JsonUtils.getString(JsonArrayUtil.getObject(array, i), "软件大小"));
					SplitUtil.add(icons, JsonUtils.getString(JsonArrayUtil.getObject(array, i), "软件图标"));
					SplitUtil.add(intros, JsonUtils.getString(JsonArrayUtil.getObject(array, i), "软件介绍"));
				}

				// Each row gets 70dp, so the list is tall enough to show every row at once inside
				// the outer scroll area. For example, 4 entries give 280dp.
				//在主线程中设置列表
				softwareList.post(new Runnable()
				{
					@Override
					public void run()
					{
						// The lists are swapped in before setItemCount, so rows built for the new
						// count read the new data.
						softwareNames = names;
						softwareSources = sources;
						softwareSizes = sizes;
						softwareIcons = icons;
						softwareIntros = intros;
						softwareList.setHeightDp(JsonArrayUtil.length(array) * 70);
						softwareList.setItemCount(JsonArrayUtil.length(array));
					}
				});
			}
		}).start();
	}
	
	/**
	 * Builds a new FileInfoView and fills it from index type of the five lists, so the lists must
	 * already hold at least type + 1 entries.
	 */
	private View2 createItemView(int type, View2 item)
	{
		FileInfoView view = new FileInfoView(context);
		
		// Every row's icon starts gray; the switch below overrides it with red, orange and purple
		// for rows 0, 1 and 2, so rows from 3 on stay gray. The badge shows the index plus one, so
		// row 0 gets the formatted number 1.
		ColorTint.apply(view.iconImage.getImageView(), 0xff969696);
		view.badgeText.setText(NumberFormatter.format(type + 1));
		//前三名使用不同的颜色
		switch (type)
		{
			case 0:
				ColorTint.apply(view.iconImage.getImageView(), 0xFFFF0000);
				break;
			case 1:
				ColorTint.apply(view.iconImage.getImageView(), 0xFFFFA500);
				break;
			case 2:
				ColorTint.apply(view.iconImage.getImageView(), 0xFF800080);
				break;
		}

		// The source string goes into sizeLabel, the size into sizeValue and the intro into
		// descriptionText.
		view.fileNameText.setText(SplitUtil.get(softwareNames, type));
		view.sizeLabel.setText(SplitUtil.get(softwareSources, type));
		view.sizeValue.setText(SplitUtil.get(softwareSizes, type));
		view.descriptionText.setText(SplitUtil.get(softwareIntros, type));
		// The image load runs only when the icon string differs from the empty string; the two
		// null arguments are passed as given.
		if (StringUtil.notEquals(SplitUtil.get(softwareIcons, type), ""))
		{
			ImageLoader.load(view.thumbImage, SplitUtil.get(softwareIcons, type), null, null);
		}

		return view;
	}

	/**
	 * The chosen row reaches AppDetailActivity through its static fields, which are all set before
	 * newActivity runs; position is the row index in the 精品推荐 array, and host is the page captured
	 * when this view was constructed.
	 */
	private void onItemClick(BaseViewWrapper item, int position)
	{
				AppDetailActivity.categoryKey = "精品推荐";
				AppDetailActivity.position = position;
				AppDetailActivity.sourceType = "内置";
				UiHelper.newActivity(host, AppDetailActivity.class);
	}

	/**
	 * Plays the shared scaleAnimation on dateIcon; the animation object comes from onShow.
	 */
	private void playBannerAnimation() {
		dateIcon.startAnimation(scaleAnimation);
	}
}
