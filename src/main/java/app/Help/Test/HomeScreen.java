/*
 * Builds and runs the app's main screen: a five-page pager with a custom bottom tab bar, four
 * icon-and-label tabs and a raised round centre button. onInit only creates and lays out the
 * views. onPostInit then wires the tab clicks, the pager callback and the back-press timer, styles
 * the system bars, stores a session value in ApiConfig, adds the pages and opens tab 2. Every tab
 * click, and the pager's page-change callback, goes through selectTab. selectTab resets all tab
 * colours, switches the page and highlights the chosen tab. Back presses use a timed double-press
 * to exit, and onPageResult copies a picked image into the profile avatar file.
 */
package app.Help.Test;

import android.content.Intent;
import android.view.Gravity;
import android.view.animation.ScaleAnimation;

import animkit.core.util.ScaleAnimator;
import animkit.core.util.InterpolatorFactory;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.BasePageViewWrapper;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import uikit.core.widget.UrlBuilder;
import uikit.core.widget.JsonHelper;
import uikit.core.widget.CodecHelper;
import uikit.core.widget.ParamHelper;
import uikit.core.widget.DelayedTask;
import uikit.core.widget.ClipboardHelper;
import uikit.core.widget.ColorHelper;
import uikit.core.widget.AssetReader;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import uikit.core.widget.AnimationHelper;
import uikit.core.widget.PathUtil;
import uikit.core.widget.ViewHelper;

public class HomeScreen extends BasePage {
	/**
	 * Only builds and arranges the view tree. No listeners are set here, so taps have no effect
	 * until onPostInit attaches them.
	 */
	@Override
	public void onInit() {
		// 组件变量初始化
		homePage = new ResourceHomeView(this);
		// Each page object is built here, but its tab index comes only from the order of the
		// addPage calls in onPostInit.
		devicePage = new HomePage(this);
		mediaPage = new HomeContainer(this);
		toolsPage = new FeatureHomeView(this);
		profilePage = new ProfileView(this);

		// 组件初始化
		setLayout(rootLayout = new RelativeContainerView(this));
		titleBar = new ContainerView(this);
		tabPages = new BasePageViewWrapper(this);
		tabBar = new RelativeContainerView(this);
		profileRow = new ContainerView(this);
		profileDivider = new TextLabel(this);
		avatarImage = new BubbleFrame(this);
		avatarBorder = new BubbleFrame(this);
		menuSection = new ContainerView(this);
		menuLayout = new RelativeContainerView(this);
		resourcesItem = new ContainerView(this);
		resourcesBox = new ContainerView(this);
		resourcesIcon = new ImageView(this);
		resourcesLabel = new TextLabel(this);
		moreItem = new ContainerView(this);
		moreBox = new ContainerView(this);
		moreIcon = new ImageView(this);
		moreLabel = new TextLabel(this);
		mineItem = new ContainerView(this);
		mineBox = new ContainerView(this);
		mineIcon = new ImageView(this);
		mineLabel = new TextLabel(this);
		featureItem = new ContainerView(this);
		featureBox = new ContainerView(this);
		featureIcon = new ImageView(this);
		featureLabel = new TextLabel(this);
		headerImage = new BubbleFrame(this);
		centreButton = new ContainerView(this);
		centreIcon = new ImageView(this);

		// 组件属性设置
		rootLayout.setWidth(-1);
		rootLayout.setHeight(-1);
		// The same pale colour is used for the title bar, the navigation bar, menuSection and
		// avatarBorder, so the bars blend into the page.
		rootLayout.setBackgroundColor(0xFFE7F0F4);
		rootLayout.addComponent(titleBar);
		titleBar.setWidth(-1);
		titleBar.setHeight(-1);
		titleBar.addComponent(tabPages);
		tabPages.setWidth(-1);
		tabPages.setHeight(-1);
		// With swiping off, tapping the tab bar is the shown way of changing pages.
		tabPages.setSwipeEnabled(false);
		tabPages.setPaddingBottom(70);
		rootLayout.addComponent(tabBar);
		tabBar.setWidth(-1);
		tabBar.setFixedHeight(70);
		tabBar.setBackgroundColor(0x00FFFFFF);
		// tabBar is pinned to the bottom of rootLayout and drawn over the pager, whose pages
		// end above the tab bar.
		rootLayout.setChildAtBottom(tabBar, true);
		tabBar.setOrientation(1);
		tabBar.addComponent(profileRow);
		profileRow.setWidth(-1);
		profileRow.setMinHeight(60);
		tabBar.setChildAtBottom(profileRow, true);
		profileRow.addComponent(profileDivider);
		profileDivider.setWidth(-1);
		profileDivider.setMinHeight(1);
		profileDivider.setBackgroundColor(0xFFDCDCDC);
		// Both 70-unit circles are aligned to the top and bottom of the 70-high bar. menuSection
		// is added later and covers their lower 59 units, so only their top arc rises above the
		// menu strip, the grey one under the 1-wide bordered one.
		tabBar.addComponent(avatarImage);
		avatarImage.setMinWidth(70);
		avatarImage.setMinHeight(70);
		tabBar.setChildAlignTop(avatarImage, true);
		tabBar.setChildAlignBottom(avatarImage, true);
		avatarImage.setCornerRadius(180);
		avatarImage.setInnerPadding(0);
		avatarImage.setElevation(0);
		avatarImage.setBackgroundColor(0xFFDCDCDC);
		tabBar.addComponent(avatarBorder);
		avatarBorder.setMinWidth(70);
		avatarBorder.setMinHeight(70);
		tabBar.setChildAlignTop(avatarBorder, true);
		tabBar.setChildAlignBottom(avatarBorder, true);
		avatarBorder.setCornerRadius(180);
		avatarBorder.setInnerPadding(0);
		avatarBorder.setElevation(0);
		avatarBorder.setBackgroundColor(0xFFE7F0F4);
		avatarBorder.setBorderWidth(1);
		tabBar.addComponent(menuSection);
		menuSection.setWidth(-1);
		menuSection.setMinHeight(59);
		tabBar.setChildAtBottom(menuSection, true);
		menuSection.setBackgroundColor(0xFFE7F0F4);
		menuSection.setPaddingLeft(10);
		menuSection.setPaddingRight(10);
		menuSection.setGravity(Gravity.CENTER_VERTICAL);
		menuSection.addComponent(menuLayout);
		menuLayout.setWidth(-1);
		menuLayout.setHeight(-1);
		// Each of the four tabs follows one pattern: a clickable item holding a box, which holds a
		// 25-unit icon and a label that fills the box. selectTab animates the box and recolours
		// the icon and label.
		menuLayout.addComponent(resourcesItem);
		resourcesItem.setHeight(-1);
		resourcesItem.setMinWidth(60);
		resourcesItem.setGravity(Gravity.CENTER);
		resourcesItem.setClickable(true);
		resourcesItem.setOrientation(1);
		resourcesItem.addComponent(resourcesBox);
		resourcesBox.setMinWidth(40);
		resourcesBox.setHeight(-1);
		resourcesBox.setGravity(Gravity.CENTER);
		resourcesBox.addComponent(resourcesIcon);
		resourcesIcon.setMinWidth(25);
		resourcesIcon.setMinHeight(25);
		resourcesIcon.setImageResource(R.drawable.rn_15456);
		resourcesBox.addComponent(resourcesLabel);
		resourcesLabel.setGravity(Gravity.CENTER);
		resourcesLabel.setText("资源");
		resourcesLabel.setTextSize(13);
		resourcesLabel.setWidth(-1);
		resourcesLabel.setHeight(-1);
		menuLayout.addComponent(moreItem);
		moreItem.setHeight(-1);
		moreItem.setMinWidth(60);
		moreItem.setGravity(Gravity.CENTER);
		moreItem.setClickable(true);
		menuLayout.setRightOf(moreItem, 1);
		menuLayout.setChildMarginBottom(moreItem, 5);
		moreItem.addComponent(moreBox);
		moreBox.setMinWidth(40);
		moreBox.setHeight(-1);
		moreBox.setGravity(Gravity.CENTER);
		moreBox.addComponent(moreIcon);
		moreIcon.setMinWidth(25);
		moreIcon.setMinHeight(25);
		moreIcon.setImageResource(R.drawable.rn_15457);
		moreBox.addComponent(moreLabel);
		moreLabel.setGravity(Gravity.CENTER);
		moreLabel.setText("更多");
		moreLabel.setTextSize(13);
		moreLabel.setWidth(-1);
		moreLabel.setHeight(-1);
		menuLayout.addComponent(mineItem);
		mineItem.setHeight(-1);
		mineItem.setMinWidth(60);
		mineItem.setGravity(Gravity.CENTER);
		mineItem.setClickable(true);
		mineItem.setOrientation(2);
		menuLayout.alignParentRight(mineItem, true);
		mineItem.addComponent(mineBox);
		mineBox.setMinWidth(40);
		mineBox.setHeight(-1);
		mineBox.setGravity(Gravity.CENTER);
		mineBox.addComponent(mineIcon);
		mineIcon.setMinWidth(25);
		mineIcon.setMinHeight(25);
		mineIcon.setImageResource(R.drawable.rn_15458);
		mineBox.addComponent(mineLabel);
		mineLabel.setGravity(Gravity.CENTER);
		mineLabel.setText("我的");
		mineLabel.setTextSize(13);
		mineLabel.setWidth(-1);
		mineLabel.setHeight(-1);
		menuLayout.addComponent(featureItem);
		featureItem.setHeight(-1);
		featureItem.setMinWidth(60);
		featureItem.setGravity(Gravity.CENTER);
		featureItem.setClickable(true);
		menuLayout.setLeftOf(featureItem, 3);
		featureItem.addComponent(featureBox);
		featureBox.setMinWidth(40);
		featureBox.setHeight(-1);
		featureBox.setGravity(Gravity.CENTER);
		featureBox.addComponent(featureIcon);
		featureIcon.setMinWidth(25);
		featureIcon.setMinHeight(25);
		featureIcon.setImageResource(R.drawable.rn_15459);
		featureBox.addComponent(featureLabel);
		featureLabel.setGravity(Gravity.CENTER);
		featureLabel.setText("功能");
		featureLabel.setTextSize(13);
		featureLabel.setWidth(-1);
		featureLabel.setHeight(-1);
		// headerImage is added to tabBar after menuSection, so in child order it is drawn
		// over the menu bar as the centre button.
		tabBar.addComponent(headerImage);
		// Inside the 70-high bar, the 55-unit blue circle with a 5-wide border is centred by being
		// aligned to both the top and bottom edges.
		headerImage.setMinWidth(55);
		headerImage.setMinHeight(55);
		tabBar.setChildAlignTop(headerImage, true);
		tabBar.setChildAlignBottom(headerImage, true);
		headerImage.setCornerRadius(180);
		headerImage.setInnerPadding(0);
		headerImage.setElevation(0);
		headerImage.setBackgroundColor(0xFF426DFF);
		headerImage.setBorderWidth(5);
		headerImage.addComponent(centreButton);
		centreButton.setWidth(-1);
		centreButton.setHeight(-1);
		centreButton.setGravity(Gravity.CENTER);
		centreButton.addComponent(centreIcon);
		centreIcon.setMinWidth(25);
		centreIcon.setMinHeight(25);
		centreIcon.setImageResource(R.drawable.rn_15460);
		// The centre icon starts fully opaque. Tab 2 only scales it and never gives it the
		// blue highlight the other tabs get.
		centreIcon.setAlpha((double)1);
	}

	/**
	 * Runs after onInit, so every view field it uses already exists. It wires the listeners first
	 * and styles the bars. It then sets the session value and adds the pages, and selects a tab
	 * last, once the pager has all five pages.
	 */
	@Override
	public void onPostInit() {
		// 设置控件事件监听器
		resourcesItem.setEnabled(true);
		resourcesItem.setOnClickListener(new BaseViewWrapper.ClickCallback() {
			@Override
			public void dispatch() {
				HomeScreen.this.onResourcesSelected();
			}
		});
		moreItem.setEnabled(true);
		moreItem.setOnClickListener(new BaseViewWrapper.ClickCallback() {
			@Override
			public void dispatch() {
				HomeScreen.this.onMoreSelected();
			}
		});
		centreButton.setEnabled(true);
		centreButton.setOnClickListener(new BaseViewWrapper.ClickCallback() {
			@Override
			public void dispatch() {
				HomeScreen.this.onCentreSelected();
			}
		});
		featureItem.setEnabled(true);
		featureItem.setOnClickListener(new BaseViewWrapper.ClickCallback() {
			@Override
			public void dispatch() {
				HomeScreen.this.onFeatureSelected();
			}
		});
		mineItem.setEnabled(true);
		mineItem.setOnClickListener(new BaseViewWrapper.ClickCallback() {
			@Override
			public void dispatch() {
				HomeScreen.this.onMineSelected();
			}
		});
		tabPages.setOnPageChangeListener(new BasePageViewWrapper.PageChangeListener() {
			@Override
			public void dispatch(int position) {
				HomeScreen.this.onPageSelected(position);
			}
		});
		// Fires when the timer started by onBackPressed runs out, clearing the pending-exit flag
		// so the next back press warns again.
		handler.setCallback(new DelayedTask.TimerCallback() {
			@Override
			public void dispatch() {
				HomeScreen.this.resetExitFlag();
			}
		});

		// 初始化页面UI
		UiHelper.setStatusBarStyle(this, 1);
		UiHelper.setTitleBarEnabled(this, false);
		UiHelper.setNavigationVisible(this, true);
		UiHelper.setTitleBarColor(this, 0xFFE7F0F4);
		UiHelper.setNavigationBarColor(this, 0xFFE7F0F4);
		// The centre icon is tinted white only here. selectTab never recolours it, so it stays
		// white on the blue circle.
		ViewHelper.tint(centreIcon.getDrawable(), 0xFFFFFFFF);

		// Hands the profile page a reference to this screen before the page is added to the pager.
		profilePage.hostActivity = this;
		// 计算会话标识
		ApiConfig.sessionId = CodecHelper.transform(JsonHelper.serialize(UrlBuilder.createKey(PathUtil.getContextDir(this),
				ParamHelper.encode(JsonHelper.serialize(UrlBuilder.createSeed(PathUtil.getContextDir(this), PathUtil.getTempDir(this), 0))),
				0)), PathUtil.getContextDir(this));

		// 构造页面集合
		tabPages.addPage(homePage);
		tabPages.addPage(devicePage);
		tabPages.addPage(mediaPage);
		tabPages.addPage(toolsPage);
		tabPages.addPage(profilePage);
		// Opens on the centre tab (mediaPage). This must come after the five addPage calls so that
		// index 2 exists.
		selectTab(2);
	}

	// 标签页面切换
	public final void selectTab(int pageIndex) {
		ViewHelper.tint(resourcesIcon.getDrawable(), 0xFF97A6CE);
		resourcesLabel.setTextColor(0xFF97A6CE);
		ViewHelper.tint(moreIcon.getDrawable(), 0xFF97A6CE);
		moreLabel.setTextColor(0xFF97A6CE);
		ViewHelper.tint(featureIcon.getDrawable(), 0xFF97A6CE);
		featureLabel.setTextColor(0xFF97A6CE);
		ViewHelper.tint(mineIcon.getDrawable(), 0xFF97A6CE);
		mineLabel.setTextColor(0xFF97A6CE);
		UiHelper.setNavigationVisible(this, true);
		UiHelper.setTitleBarColor(this, 0xFFE7F0F4);
		tabPages.selectPage(pageIndex, true);
		ScaleAnimation anim = ScaleAnimator.create(0.7, 1.0, 0.7, 1.0, 0.5, 0.5, 1, 1);
		ScaleAnimator.setInterpolator(anim, InterpolatorFactory.createDefault());
		AnimationHelper.setDuration(anim, 300L);
		AnimationHelper.setFillAfter(anim, false);
		// Three of the pages are scrolled back to the top on every tab change. devicePage and
		// profilePage keep their positions.
		homePage.bodyScrollView.scrollTo(0, 0);
		mediaPage.featuredSection.scrollTo(0, 0);
		toolsPage.scrollArea.scrollTo(0, 0);
		switch (pageIndex) {
			case 0:
				resourcesBox.startAnimation(anim);
				ViewHelper.tint(resourcesIcon.getDrawable(), 0xFF426DFF);
				resourcesLabel.setTextColor(0xFF426DFF);
				break;
			case 1:
				moreBox.startAnimation(anim);
				ViewHelper.tint(moreIcon.getDrawable(), 0xFF426DFF);
				moreLabel.setTextColor(0xFF426DFF);
				break;
			// The centre tab gets only the scale animation and keeps its white tint.
			case 2:
				centreIcon.startAnimation(anim);
				break;
			case 3:
				featureBox.startAnimation(anim);
				ViewHelper.tint(featureIcon.getDrawable(), 0xFF426DFF);
				featureLabel.setTextColor(0xFF426DFF);
				break;
			// The profile tab hides the navigation and takes its title colour from the static
			// ProfileView.themeColor string. The next selectTab call undoes both in its reset
			// step.
			case 4:
				mineBox.startAnimation(anim);
				ViewHelper.tint(mineIcon.getDrawable(), 0xFF426DFF);
				mineLabel.setTextColor(0xFF426DFF);
				UiHelper.setNavigationVisible(this, false);
				UiHelper.setTitleBarColor(this, ColorHelper.parseColor(ProfileView.themeColor));
				break;
			// Any other index leaves all four tabs grey with no animation. The pager is still
			// asked for that page.
			default:
				break;
		}
	}

	// 第一个标签下标
	private void onResourcesSelected() {
		// 组件Click事件
		this.selectTab(0);
	}

	// 第二个标签下标
	private void onMoreSelected() {
		// 组件Click事件
		this.selectTab(1);
	}

	// 中间的标签下标
	private void onCentreSelected() {
		// 组件Click事件
		this.selectTab(2);
	}

	// 第三个标签下标
	private void onFeatureSelected() {
		// 组件Click事件
		this.selectTab(3);
	}

	// 第四个标签下标
	private void onMineSelected() {
		// 组件Click事件
		this.selectTab(4);
	}

	// 页面切换回调
	private void onPageSelected(int pageIndex) {
		// 标签页面切换回调
		this.selectTab(pageIndex);
	}

	/**
	 * Set by the first back press and cleared by the timer callback. While it is set, a second
	 * back press exits.
	 */
	public boolean exitPending = false;
	public DelayedTask handler = new DelayedTask();

	/**
	 * The first press shows the toast, sets the flag and starts the timer with 3000. A second
	 * press before the callback clears the flag exits the activity and then calls
	 * ClipboardHelper.killProcess.
	 */
	@Override
	public void onBackPressed() {
		if (exitPending) {
			UiHelper.exitActivity(this);
			ClipboardHelper.killProcess();
		} else {
			UiHelper.showToast(this, "再按一次退出", false);
			exitPending = true;
			handler.start(3000);
		}
	}

	/**
	 * Called from the timer callback. It restarts the timer with 0 and clears the flag.
	 */
	private void resetExitFlag() {
		handler.start(0);
		exitPending = false;
	}

	/** Back on the home screen (from registration, say): the profile shows the stored values. */
	@Override
	public void onPageResume() {
		// Reloads the profile page's user details each time this screen resumes.
		profilePage.refreshUserInfo();
	}

	/**
	 * Used by onPageResult to turn the returned Intent into a file path.
	 */
	public ImagePicker imagePicker = new ImagePicker();
	public RelativeContainerView rootLayout;
	public ContainerView titleBar;
	public BasePageViewWrapper tabPages;
	public RelativeContainerView tabBar;
	public ContainerView profileRow;
	public TextLabel profileDivider;
	public BubbleFrame avatarImage;
	public BubbleFrame avatarBorder;
	public ContainerView menuSection;
	public RelativeContainerView menuLayout;
	public ContainerView resourcesItem;
	public ContainerView resourcesBox;
	public ImageView resourcesIcon;
	public TextLabel resourcesLabel;
	public ContainerView moreItem;
	public ContainerView moreBox;
	public ImageView moreIcon;
	public TextLabel moreLabel;
	public ContainerView mineItem;
	public ContainerView mineBox;
	public ImageView mineIcon;
	public TextLabel mineLabel;
	public ContainerView featureItem;
	public ContainerView featureBox;
	public ImageView featureIcon;
	public TextLabel featureLabel;
	public BubbleFrame headerImage;
	public ContainerView centreButton;
	public ImageView centreIcon;
	public ResourceHomeView homePage;
	public HomePage devicePage;
	public HomeContainer mediaPage;
	public FeatureHomeView toolsPage;
	public ProfileView profilePage;

	/**
	 * Copies the picked image to a fixed path under the storage directory. The profile avatar is
	 * pointed at that path only when copyFile reports success, so a failed copy leaves the current
	 * picture. The request and result codes are not checked.
	 */
	@Override
	public void onPageResult(int requestCode, int resultCode, Intent data) {
		// 获取图片路径：
		if (AssetReader.copyFile(imagePicker.getPath(this, data),
				PathUtil.getStoragePath(this) + "/配置文件/个人数据/头像")) {
			//  选择图片之后的操作
			profilePage.avatarPicture.setImagePath(PathUtil.getStoragePath(this)
					+ "/配置文件/个人数据/头像");
		}
	}

}
