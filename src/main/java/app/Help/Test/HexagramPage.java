/*
 * Shows a screen with a fixed 60 dp title bar above a body that holds three parts: a one-item list
 * of the yao line image, a section heading, and a three-column grid of 64 hexagram cards. onInit
 * builds the view tree. initData then colours the system bars, attaches item factories to both
 * lists, fills hexagramCodes and sets the item counts. Each grid position indexes hexagramCodes.
 * That code string names the image asset loaded into the card, and when the card is tapped it is
 * written to DivinationPage.hexagramKey before DivinationPage is started.
 */
package app.Help.Test;

import android.view.Gravity;
import java.util.ArrayList;

import component.image.loader.ImageLoader;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.OptionToggle;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import uikit.core.widget.LoadingIndicator;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;
import framework.ui.core.DrawableUtils;

import listutil.core.collection.ListUtils;

import framework.util.text.HtmlUtil;

/**
 * 六十四卦页面。顶部为标题栏，主体中部依次为爻线列表、分隔标题和六十四卦卡片网格，
 * 点击卡片进入对应的卦象页面。
 */
public class HexagramPage extends BasePage {
	public ContainerView rootLayout;
	public RelativeContainerView contentLayout;
	public RelativeContainerView titleLayout;
	public ImageView titleImage;
	public TextLabel titleText;
	public ContainerView bodyLayout;
	public OptionToggle bodySwitch;
	public RelativeContainerView bodyRow;
	public ContainerView leftLabel;
	public ContainerView rightLabel;
	public ContainerView hexagramPanel;
	public LoadingIndicator hexagramListLeft;
	public TextLabel hexagramTextLeft;
	public ContainerView hexagramHeader;
	public TextLabel hexagramHeaderText;
	public LoadingIndicator hexagramListRight;
	public ContainerView footerLayout;
	/**
	 * Holds the 64 code strings in grid order, and grid position n reads entry n both for the
	 * image file name and for the key set on click. Only initData adds to it, so it is empty
	 * before that runs.
	 */
	public ArrayList<Object> hexagramCodes=new ArrayList<>();

	@Override
	public void onInit() {
		//初始化第0层
		setLayout((rootLayout = new ContainerView(this)));
		contentLayout = new RelativeContainerView(this);
		titleLayout = new RelativeContainerView(this);
		titleImage = new ImageView(this);
		titleText = new TextLabel(this);
		bodyLayout = new ContainerView(this);
		bodySwitch = new OptionToggle(this);
		bodyRow = new RelativeContainerView(this);
		leftLabel = new ContainerView(this);
		rightLabel = new ContainerView(this);
		hexagramPanel = new ContainerView(this);
		hexagramListLeft = new LoadingIndicator(this);
		hexagramTextLeft = new TextLabel(this);
		hexagramHeader = new ContainerView(this);
		hexagramHeaderText = new TextLabel(this);
		hexagramListRight = new LoadingIndicator(this);
		footerLayout = new ContainerView(this);

		rootLayout.setWidth(-1);
		rootLayout.setHeight(-1);
		rootLayout.setVertical(true);
		rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		rootLayout.setBackgroundColor(0xFFE5ECF2);//设置布局背景颜色

		rootLayout.addComponent(contentLayout);
		//初始化标题栏contentLayout
		contentLayout.setWidth(-1);
		contentLayout.setHeightDp(60);
		contentLayout.setShadowEnabled(true);

		//初始化titleLayout
		contentLayout.addComponent(titleLayout);
		titleLayout.setHeight(-1);
		// titleLayout is pinned to the left edge and centred vertically in the 60 dp bar, giving a
		// 50 dp slot for the 25 dp titleImage. No image is assigned to titleImage in this class.
		contentLayout.setCenterVertical(titleLayout, true);
		contentLayout.setAlignParentLeft(titleLayout, true);
		//标题的图片部分
		titleLayout.setWidthDp(50);
		titleLayout.addComponent(titleImage);
		titleLayout.setCenterVertical(titleImage, true);
		titleImage.setWidthDp(25);
		titleImage.setHeightDp(25);

		//初始化标题的文本
		contentLayout.addComponent(titleText);
		// titleText fills the whole bar rather than the space beside titleLayout, so the centred
		// title stays in the middle of the bar regardless of the left slot.
		titleText.setWidth(-1);
		titleText.setHeight(-1);
		titleText.setGravity(Gravity.CENTER);
		titleText.setText("六十四卦");//设置文本
		titleText.setBold(true);
		titleText.setTextSize(18);
		titleText.setTextColor(0xFF000000);

		//初始化底部layout
		rootLayout.addComponent(bodyLayout);
		bodyLayout.setWidth(-1);
		bodyLayout.setHeight(-1);

		bodyLayout.addComponent(bodySwitch);
		bodySwitch.setWidth(-1);
		bodySwitch.setHeight(-1);
		bodySwitch.setScrollBarEnabled(false);
		bodySwitch.setFillViewport(true);

		bodySwitch.addComponent(bodyRow);
		bodyRow.setWidth(-1);
		bodyRow.setHeight(-1);

		bodyRow.addComponent(leftLabel);
		leftLabel.setHeight(-1);
		leftLabel.setWidthDp(20);
		// leftLabel and rightLabel are 20 dp side strips. Their ids 1 and 2 are what setRightOf
		// and setLeftOf refer to below, so hexagramPanel spans the width between them.
		leftLabel.setViewId(1);
		bodyRow.setAlignParentLeft(leftLabel, true);

		bodyRow.addComponent(rightLabel);
		rightLabel.setHeight(-1);
		rightLabel.setWidthDp(20);
		rightLabel.setViewId(2);
		bodyRow.setAlignParentRight(rightLabel, true);

		bodyRow.addComponent(hexagramPanel);
		bodyRow.setRightOf(hexagramPanel, 1);
		bodyRow.setLeftOf(hexagramPanel, 2);
		hexagramPanel.setGravity(Gravity.CENTER);
		hexagramPanel.setVertical(true);
		hexagramPanel.setWidth(-1);
		hexagramPanel.setHeight(-1);

		hexagramPanel.addComponent(hexagramListLeft);
		hexagramListLeft.setWidth(-1);
		hexagramListLeft.setHeight(-2);
		// Scrolling and overscroll are off for this list, and with one column and an item count of
		// 1 from initData it shows a single yao line row.
		hexagramListLeft.setScrollEnabled(false);
		hexagramListLeft.setOverScrollEnabled(false);
		hexagramListLeft.setColumnCount(1);

		hexagramPanel.addComponent(hexagramTextLeft);
		hexagramTextLeft.setWidth(-1);
		hexagramTextLeft.setHeight(-2);
		hexagramTextLeft.setTextSize(16);
		hexagramTextLeft.setBold(true);
		hexagramTextLeft.setTextColor(0xFF000000);

		hexagramPanel.addComponent(hexagramHeader);
		hexagramHeader.setWidth(-1);
		hexagramHeader.setHeightDp(50);
		hexagramHeader.setGravity(Gravity.CENTER);

		hexagramHeader.addComponent(hexagramHeaderText);
		hexagramHeaderText.setWidth(-1);
		hexagramHeaderText.setHeightDp(20);
		hexagramHeaderText.setGravity(Gravity.CENTER);
		hexagramHeaderText.setText("———— 六十四卦 ————");
		hexagramHeaderText.setBold(true);
		hexagramHeaderText.setTextSize(16);
		hexagramHeaderText.setTextColor(0xFF000000);

		hexagramPanel.addComponent(hexagramListRight);
		hexagramListRight.setWidth(-1);
		hexagramListRight.setHeight(-2);
		hexagramListRight.setScrollEnabled(false);
		hexagramListRight.setOverScrollEnabled(false);
		// With three columns, 64 cards fill 21 full rows plus one row holding a single card, 22
		// rows in all, which is what the fixed height set in initData covers.
		hexagramListRight.setColumnCount(3);
		//底部留白
		hexagramPanel.addComponent(footerLayout);
		footerLayout.setWidth(-1);
		// footerLayout only adds 70 dp of empty space below the grid.
		footerLayout.setHeightDp(70);
		footerLayout.setGravity(Gravity.CENTER);
	}

	@Override
	public void initData() {
		UiHelper.setFullScreen(this, false);
		UiHelper.setLightStatusBar(this, true);
		// Status and navigation bars get the same colour as rootLayout's background, and the
		// status bar is set to its light style.
		UiHelper.setStatusBarColor(this, 0xFFE5ECF2);
		UiHelper.setNavigationBarColor(this, 0xFFE5ECF2);

		// 上方列表显示爻线图片
		hexagramListLeft.setItemFactory(new LoadingIndicator.ItemFactory() {
			@Override
			public BasePage2 dispatch(int position, BasePage2 view) {
				return makeCardItem(position, view);
			}
		});
		// 下方网格显示64个卦象
		hexagramListRight.setItemFactory(new LoadingIndicator.ItemFactory() {
			@Override
			public BasePage2 dispatch(int position, BasePage2 view) {
				return makeOpenItem(position, view);
			}
		});

		//初始化卦象编码
		ListUtils.add(hexagramCodes, "111111");
		ListUtils.add(hexagramCodes, "000000");
		ListUtils.add(hexagramCodes, "010001");
		ListUtils.add(hexagramCodes, "100010");
		ListUtils.add(hexagramCodes, "010111");
		ListUtils.add(hexagramCodes, "111010");
		ListUtils.add(hexagramCodes, "000010");
		ListUtils.add(hexagramCodes, "010000");
		ListUtils.add(hexagramCodes, "110111");
		ListUtils.add(hexagramCodes, "111011");
		ListUtils.add(hexagramCodes, "000111");
		ListUtils.add(hexagramCodes, "111000");
		ListUtils.add(hexagramCodes, "111101");
		ListUtils.add(hexagramCodes, "101111");
		ListUtils.add(hexagramCodes, "000100");
		ListUtils.add(hexagramCodes, "001000");
		ListUtils.add(hexagramCodes, "011001");
		ListUtils.add(hexagramCodes, "100110");
		ListUtils.add(hexagramCodes, "000011");
		ListUtils.add(hexagramCodes, "110000");
		ListUtils.add(hexagramCodes, "101001");
		ListUtils.add(hexagramCodes, "100101");
		ListUtils.add(hexagramCodes, "100000");
		ListUtils.add(hexagramCodes, "000001");
		ListUtils.add(hexagramCodes, "111001");
		ListUtils.add(hexagramCodes, "100111");
		ListUtils.add(hexagramCodes, "100001");
		ListUtils.add(hexagramCodes, "011110");
		ListUtils.add(hexagramCodes, "010010");
		ListUtils.add(hexagramCodes, "101101");
		ListUtils.add(hexagramCodes, "011100");
		ListUtils.add(hexagramCodes, "001110");
		ListUtils.add(hexagramCodes, "111100");
		ListUtils.add(hexagramCodes, "001111");
		ListUtils.add(hexagramCodes, "101000");
		ListUtils.add(hexagramCodes, "000101");
		ListUtils.add(hexagramCodes, "110101");
		ListUtils.add(hexagramCodes, "101011");
		ListUtils.add(hexagramCodes, "010100");
		ListUtils.add(hexagramCodes, "001010");
		ListUtils.add(hexagramCodes, "100011");
		ListUtils.add(hexagramCodes, "110001");
		ListUtils.add(hexagramCodes, "011111");
		ListUtils.add(hexagramCodes, "111110");
		ListUtils.add(hexagramCodes, "011000");
		ListUtils.add(hexagramCodes, "000110");
		ListUtils.add(hexagramCodes, "011010");
		ListUtils.add(hexagramCodes, "010110");
		ListUtils.add(hexagramCodes, "011101");
		ListUtils.add(hexagramCodes, "101110");
		ListUtils.add(hexagramCodes, "001001");
		ListUtils.add(hexagramCodes, "100100");
		ListUtils.add(hexagramCodes, "110100");
		ListUtils.add(hexagramCodes, "001011");
		ListUtils.add(hexagramCodes, "001101");
		ListUtils.add(hexagramCodes, "101100");
		ListUtils.add(hexagramCodes, "110110");
		ListUtils.add(hexagramCodes, "011011");
		ListUtils.add(hexagramCodes, "110010");
		ListUtils.add(hexagramCodes, "010011");
		ListUtils.add(hexagramCodes, "110011");
		ListUtils.add(hexagramCodes, "001100");
		ListUtils.add(hexagramCodes, "010101");
		ListUtils.add(hexagramCodes, "101010");

		// The grid count of 64 must match the 64 entries of hexagramCodes, so that positions 0 to
		// 63 each find a code.
		hexagramListLeft.setItemCount(1);
		hexagramListRight.setItemCount(64);
		// The grid's own scrolling is off, so its height is fixed: 66 × 60 = 3960 dp equals 22
		// rows of the 180 dp HexagramCardView holder, and ceil(64 / 3) = 22.
		hexagramListRight.setHeightDp(66 * 60);

		hexagramTextLeft.setText("");
	}

	/**
	 * 创建爻线列表项，已有视图时复用
	 *
	 * @return 返回列表项视图
	 */
	private BasePage2 makeCardItem(int index, BasePage2 view) {
		// A new YaoLineView is built first, and when the list hands back an earlier view, that
		// view is cast and used instead. Any reused view must therefore be a YaoLineView, or the
		// cast throws ClassCastException.
		YaoLineView result = new YaoLineView(this);
		if (view != null) {
			result = (YaoLineView) view;
		}
		// The line drawable is tinted black on every bind, whether the view is new or reused.
		DrawableUtils.tint(result.lineImage.getDrawable(), 0xFF000000);
		return result;
	}

	/**
	 * 创建六十四卦卡片列表项，加载卦象图片并设置点击跳转
	 *
	 * @return 返回列表项视图
	 */
	private BasePage2 makeOpenItem(int position, BasePage2 view) {
		HexagramCardView result = new HexagramCardView(this);
		if (view != null) {
			result = (HexagramCardView) view;
		}
		// The image URI is the asset folder path followed by the code string at this position,
		// converted with HtmlUtil.asString. For position 0 the code is 111111, so a file of that
		// name inside the 六十四卦 folder is requested.
		ImageLoader.load(result.hexagramImage, "file:///android_asset/Divination/六爻占卜/六十四卦/" + HtmlUtil.asString(ListUtils.get(hexagramCodes, position)), null, null);
		// 点击卡片时选中卦象
		result.cardImage.setClickable(true);
		// The click callback is set on every bind and captures this call's position, then looks
		// the code up again in hexagramCodes when tapped.
		result.cardImage.setOnClickCallback(new BaseViewWrapper.ClickCallback() {
			@Override
			public void dispatch() {
				// The code is written to the static DivinationPage.hexagramKey first, so the key
				// for this card is in place before the new activity is started. The transition is
				// applied after the start call.
				DivinationPage.hexagramKey = HtmlUtil.asString(ListUtils.get(hexagramCodes, position));
				UiHelper.newActivity(HexagramPage.this, DivinationPage.class);
				UiHelper.setTransition(HexagramPage.this, 3);
			}
		});

		return result;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The transition is applied after the superclass's back handling, the same order
		// makeOpenItem uses when it opens DivinationPage.
		UiHelper.setTransition(this, 2);
	}

}
