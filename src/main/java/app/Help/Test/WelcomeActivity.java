/*
 * A splash page that animates a ring progress bar on a repeating timer, then either opens
 * HomeScreen directly or shows a welcome panel whose button opens a consent dialog. The timer
 * callback advanceProgress chooses between the two by checking whether a personal data file under
 * the base path reads back as empty. Accepting consent requests a permission, and
 * onPermissionsResult copies the bundled assets listed in a JSON manifest into the base path
 * before calling openHome. openHome loads two JSON configs into ApiConfig and then switches pages.
 * The shared downloader also handles a version-check response, which can show an update dialog and
 * download an APK.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Intent;
import android.view.animation.RotateAnimation;

import org.json.JSONArray;
import org.json.JSONObject;

import component.dialog.widget.DialogBuilder;
import dialogkit.common.popup.ToastUtil;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import framework.core.component.ApkInstaller;
import uikit.core.widget.DelayedTask;
import uikit.core.widget.HttpClient;
import uikit.core.widget.ClipboardHelper;
import uikit.core.widget.EnvironmentUtil;
import uikit.core.widget.AssetReader;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.JsonArrayUtil;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.TextLabel;
import uikit.core.widget.AnimationHelper;
import framework.ui.core.AnimationFactory;
import uikit.core.widget.PathUtil;

import framework.util.text.StringUtil;
import component.util.text.NumberFormatter;

/**
 * Every widget field is created in onInit and wired in onReady, so onInit must run first or the
 * listeners would be attached to null fields.
 */
public class WelcomeActivity extends BasePage {
	public RelativeContainerView rootLayout; // 脚手架
	public RelativeContainerView topPanel; // 脚手架
	public ArcSeekBarWrapper progressView; // 环形进度条
	public RelativeContainerView bottomPanel; // 脚手架
	public ContainerView textGroup; // 线性布局
	public TextLabel titleText; // 文字
	public TextLabel subtitleText; // 文字
	public ContainerView buttonRow; // 线性布局
	public BubbleFrame startButton; // 带箭头的矩形容器
	public TextLabel experienceText; // 文字
	public ContainerView footerLayout; // 线性布局
	/**
	 * One timer drives every progress tick; each dispatch calls advanceProgress, which reschedules
	 * the timer until the bar reaches 100.
	 */
	public DelayedTask handler = new DelayedTask();
	/**
	 * Shared by the version check (connect-fail and response listeners) and by the APK download
	 * (progress, complete and error listeners), so all of these listeners sit on the same
	 * instance.
	 */
	public HttpClient downloader = new HttpClient();

	@Override
	public void onInit() {
		// rootLayout is assigned inside the setLayout call, so it serves both as the page content
		// and as the parent for the panels added below.
		this.setLayout(rootLayout = new RelativeContainerView(this));
		this.topPanel = new RelativeContainerView(this);
		this.progressView = new ArcSeekBarWrapper(this);
		this.bottomPanel = new RelativeContainerView(this);
		this.textGroup = new ContainerView(this);
		this.titleText = new TextLabel(this);
		this.subtitleText = new TextLabel(this);
		this.buttonRow = new ContainerView(this);
		this.startButton = new BubbleFrame(this);
		this.experienceText = new TextLabel(this);
		this.footerLayout = new ContainerView(this);

		rootLayout.setWidth(-1);
		rootLayout.setHeight(-1);
		rootLayout.setBackgroundColor(-1576716);
		rootLayout.addComponent(topPanel);
		topPanel.setFixedHeight(350);
		rootLayout.setAlignParentTop(topPanel, true);
		topPanel.addComponent(progressView);
		progressView.setFixedWidth(200);
		progressView.setFixedHeight(200);
		progressView.setVisible(true);
		// bottomPanel starts hidden; only advanceProgress makes it visible, and that is the only
		// way startButton becomes reachable.
		rootLayout.addComponent(bottomPanel);
		bottomPanel.setWidth(-1);
		bottomPanel.setHeight(-1);
		bottomPanel.setBackgroundColor(-1576716);
		bottomPanel.setVisible(false);
		bottomPanel.addComponent(textGroup);
		textGroup.setGravity(Gravity.CENTER);
		textGroup.setVertical(true);
		bottomPanel.setAlignParentTop(textGroup, true);
		textGroup.setWidth(-1);
		textGroup.setWeight(1);
		textGroup.addComponent(titleText);
		titleText.setGravity(Gravity.CENTER);
		titleText.setText("Hello");
		titleText.setBold(true);
		titleText.setTextSize(30);
		textGroup.setChildMarginTop(titleText, 15);
		titleText.setMinHeight(150);
		titleText.setTextColor(-16777216);
		textGroup.addComponent(subtitleText);
		subtitleText.setGravity(Gravity.CENTER);
		subtitleText.setText("好久不见！");
		subtitleText.setTextSize(24);
		subtitleText.setBottomPadding(50);
		textGroup.setChildMarginBottom(subtitleText, 200);
		bottomPanel.addComponent(buttonRow);
		buttonRow.setWidth(-1);
		buttonRow.setGravity(Gravity.CENTER);
		bottomPanel.setChildWeight(buttonRow, 1);
		buttonRow.addComponent(startButton);
		startButton.setRadius(75);
		startButton.setArrowOffset(0);
		startButton.setFixedWidth(180);
		startButton.setFixedHeight(50);
		// The label fills the bubble container and carries the visible styling; the click handler
		// is set on startButton itself in onReady.
		startButton.addComponent(experienceText);
		experienceText.setWidth(-1);
		experienceText.setHeight(-1);
		experienceText.setGravity(Gravity.CENTER);
		experienceText.setText("立即体验");
		experienceText.setTextSize(22);
		experienceText.setTextColor(-1);
		experienceText.setBackgroundColor(-10765150);
		experienceText.setBold(true);
		rootLayout.addComponent(footerLayout);
		footerLayout.setWidth(-1);
		footerLayout.setHeight(-1);
		footerLayout.setBackgroundColor(-1576716);
		footerLayout.setVisible(false);
	}

	/**
	 * All callbacks are registered before the final scheduleDelay(10), so the first tick always
	 * finds advanceProgress attached and the bar set to 0.
	 */
	@Override
	public void onReady() {
		// 当计时结束后调此方法
		handler.setTimerCallback(new DelayedTask.TimerCallback() {

			@Override
			public void dispatch() {
				advanceProgress();
			}
		});
		// 发生点击事件时调此方法
		startButton.setEnabled(true);
		// startButton sits inside bottomPanel, so this dialog can only open after advanceProgress
		// has taken its welcome-panel branch.
		startButton.setClickCallback(new BaseViewWrapper.ClickCallback() {

			@Override
			public void dispatch() {
				showAgreementDialog();
			}
		});
		// 当连接失败后调此方法
		downloader.setConnectFailListener(new HttpClient.ConnectFailListener() {

			// Connection failures go to onConnectFailed, which restarts the progress cycle;
			// responses go to handleVersionInfo.
			@Override
			public void dispatch() {
				onConnectFailed();
			}
		});
		// 响应回来时调此方法
		downloader.setResponseListener(new HttpClient.ResponseListener() {

			@Override
			public void dispatch(String response, byte[] responseBytes, String responseInfo) {
				handleVersionInfo(response, responseBytes, responseInfo);
			}
		});
		// 连接失败时调此方法
		downloader.setConnectFailListener(new HttpClient.ConnectFailListener() {

			@Override
			public void dispatch() {
				onConnectFailed();
			}
		});
		// 响应回来时调此方法
		downloader.setResponseListener(new HttpClient.ResponseListener() {

			@Override
			public void dispatch(String response, byte[] responseBytes, String responseInfo) {
				handleVersionInfo(response, responseBytes, responseInfo);
			}
		});
		// 设置状态栏样式
		UiHelper.setStatusBarStyle(this, 1);
		// 设置是否全屏
		UiHelper.setStatusBarFullscreen(this, false);
		// 设置沉浸式状态栏
		UiHelper.setTranslucent(this, true);
		// 设置底部导航栏颜色
		UiHelper.setNavColor(this, -1576716);
		// 设置顶部状态栏颜色
		UiHelper.setStatusColor(this, -1576716);
		// 设置标记字大小
		progressView.setLabelTextSize2(0);
		// 设置是否可拖动
		progressView.setEnabledDrag2(false);
		// 设置进度
		progressView.setProgress3(0);
		// 设置显示小刻度
		progressView.setShowTick2(false);
		// 设置已滑动部分的颜色
		progressView.setProgressColor2("#FF61EFBF");
		// 设置滑动按钮的颜色
		progressView.setButtonColor2("#FF9AF090");
		// 设置未滑动部分的颜色
		progressView.setNormalColor2("#FFF4F7FF");
		// 设置计时器延迟
		handler.scheduleDelay(10);
	}

	/**
	 * Each tick first calls scheduleDelay(0). Below 100 it then adds 2 and reschedules with delay
	 * 10, so from 0 the bar reads 2, 4, … 100 after 50 ticks, and the 51st tick takes the else
	 * branch. The exact equality test depends on steps of 2 landing on 100; a start value or step
	 * that skips 100 would keep the timer running.
	 */
	private void advanceProgress() {
		// 设置计时器延迟
		handler.scheduleDelay(0);
		// 获取当前进度
		if (progressView.getProgress2() != 100) {
			// 设置进度
			progressView.setProgress3(progressView.getProgress2() + 2);
			// 设置计时器延迟
			handler.scheduleDelay(10);
		} else {
			// 读取文件内容
			if (StringUtil.isEqual(AssetReader.readFile(PathUtil.getBasePath(this) + "/配置文件/个人数据/个人数据.json", "UTF-8"), "")) {
				// 创建自定义变换（旋转）
				RotateAnimation anim = AnimationFactory.createRotate(-30.0, 0.0, 0.0, 0.0);
				// 设置动画结束时是否保持动画的最后状态
				AnimationHelper.setFillAfter(anim, false);
				// 设置动画执行的时间（以毫秒为单位）
				AnimationHelper.setDuration(anim, 500L);
				// 创建自定义变换（旋转）
				RotateAnimation rot = AnimationFactory.createRotate(30.0, 0.0, 30.0, 0.0);
				// 设置动画结束时是否保持动画的最后状态
				AnimationHelper.setFillAfter(rot, false);
				// 设置动画执行的时间（以毫秒为单位）
				AnimationHelper.setDuration(rot, 500L);
				// 设置是否可见
				topPanel.setVisible(false);
				// 设置是否可见
				bottomPanel.setVisible(true);
				// 开始动画
				buttonRow.startAnimation(anim);
				// 开始动画
				textGroup.startAnimation(rot);
			} else {
				// A personal data file with content skips the welcome panel and the consent flow
				// entirely.
				openHome();
			}
		}
	}

	/**
	 * The sound plays before the dialog is built. The dialog cannot be cancelled, and none of the
	 * button handlers below dismiss it.
	 */
	private void showAgreementDialog() {
		// 播放音频
		AudioPlayer.playAsset(this, "mp3/弹窗.mp3");
		// 创建对话框
		DialogBuilder dialog = new DialogBuilder();
		// 创建文字卡片
		AgreementDialogView agreementDialogView = new AgreementDialogView(this);
		// 设置对话框的样式
		dialog.setType(3);
		// 设置显示的内容视图
		dialog.setContentView(agreementDialogView);
		// 设置好标题
		dialog.setTitle("用户协议及隐私政策");
		// 设置对话框属性
		dialog.setCancelable(false);
		// 显示对话框
		dialog.show();
		// 设置是否可以点击
		agreementDialogView.userAgreementButton.setEnabled(true);
		// 给按钮设置监听逻辑
		agreementDialogView.userAgreementButton.setClickCallback(new BaseViewWrapper.ClickCallback() {

			@Override
			public void dispatch() {
				// Each link passes the 协议类型 extra to AgreementActivity: 用户协议 here, and 隐私政策 for
				// both privacy buttons, which behave identically.
				Intent intent = new Intent();
				intent.putExtra("协议类型", "用户协议");
				UiHelper.newActivity2(WelcomeActivity.this, AgreementActivity.class, intent);
			}
		});
		// 设置是否可以点击
		agreementDialogView.privacyButton.setEnabled(true);
		// 给按钮设置监听逻辑
		agreementDialogView.privacyButton.setClickCallback(new BaseViewWrapper.ClickCallback() {

			@Override
			public void dispatch() {
				Intent intent = new Intent();
				intent.putExtra("协议类型", "隐私政策");
				UiHelper.newActivity2(WelcomeActivity.this, AgreementActivity.class, intent);
			}
		});
		// 设置是否可以点击
		agreementDialogView.privacyLinkButton.setEnabled(true);
		// 给按钮设置监听逻辑
		agreementDialogView.privacyLinkButton.setClickCallback(new BaseViewWrapper.ClickCallback() {

			@Override
			public void dispatch() {
				Intent intent = new Intent();
				intent.putExtra("协议类型", "隐私政策");
				UiHelper.newActivity2(WelcomeActivity.this, AgreementActivity.class, intent);
			}
		});
		// 设置是否可以点击
		agreementDialogView.agreeButton.setEnabled(true);
		// 给按钮设置监听逻辑
		agreementDialogView.agreeButton.setClickCallback(new BaseViewWrapper.ClickCallback() {

			@Override
			public void dispatch() {
				// Request code 1 goes out here; onPermissionsResult is the only path in this class
				// from consent to openHome.
				UiHelper.requestPermission(WelcomeActivity.this, 1);
			}
		});
		// 设置是否可以点击
		agreementDialogView.exitButton.setEnabled(true);
		// 给按钮设置监听逻辑
		agreementDialogView.exitButton.setClickCallback(new BaseViewWrapper.ClickCallback() {

			@Override
			public void dispatch() {
				// Exit clears the app's user data and the clipboard; it does not call finish or
				// openHome.
				UiHelper.clearUserData(WelcomeActivity.this);
				ClipboardHelper.clear();
			}
		});
	}

	/**
	 * Proceeds without reading requestCode or grantResults, so the asset copy and openHome run
	 * whatever the user chose.
	 */
	@Override
	public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// 读取文件列表
		JSONArray fileList = JsonArrayUtil.parseArray(AssetReader.readAsset(this, "文件列表.json", "UTF-8"));
		// Each manifest entry is an object. Its 资源文件 value names the asset, and its 写出路径 value is
		// appended to the base path as the destination. The entry is fetched twice per pass, once
		// for each key.
		for (int index = 0; index < JsonArrayUtil.length(fileList); index++) {
			// 复制asset宿主内文件到外部存储
			AssetReader.copyAsset(this, JsonUtils.getString(JsonArrayUtil.getObject(fileList, index), "资源文件"), PathUtil.getBasePath(this) + JsonUtils.getString(JsonArrayUtil.getObject(fileList, index), "写出路径"));
		}
		// Runs after every copy is issued, so if the manifest includes the personal data file,
		// openHome can read the copied version.
		openHome();
	}

	/**
	 * Stores the bundled 配置文件.json in ApiConfig.userInfo and the personal data file from the base
	 * path in ApiConfig.settingsJson, both before HomeScreen starts. finish then removes this
	 * page. handleVersionInfo also writes userInfo, so whichever runs last wins.
	 */
	public final void openHome() {
		// 解析json文件
		ApiConfig.userInfo = JsonUtils.parseObject(AssetReader.readAsset(this, "json/配置文件.json", "UTF-8"));
		// 解析json文件
		ApiConfig.settingsJson = JsonUtils.parseObject(AssetReader.readFile(PathUtil.getBasePath(this) + "/配置文件/个人数据/个人数据.json", "UTF-8"));
		// 跳转页面
		UiHelper.newActivity(this, HomeScreen.class);
		// 关闭当前页面
		finish();
	}

	/**
	 * Shows a toast, resets the ring to 0 and restarts the timer, so a failed connection replays
	 * the full 50-tick progress and reaches advanceProgress again.
	 */
	private void onConnectFailed() {
		// 提示短信息
		ToastUtil.showShort("无法连接服务器", 2000);
		// 设置进度
		progressView.setProgress3(0);
		// 设置计时器延迟
		handler.scheduleDelay(10);
	}

	/**
	 * Parses the response body twice: once into ApiConfig.userInfo, replacing whatever openHome
	 * stored, and once locally to read the fields under 软件配置. 直链更新 defaults to false, so a missing
	 * flag sends the user to the browser link.
	 */
	private void handleVersionInfo(String response, byte[] responseBytes, String responseInfo) {
		// 设置是否可见
		topPanel.setVisible(false);
		// 解析json
		ApiConfig.userInfo = JsonUtils.parseObject(response);
		// 获取应用版本名
		String myVersion = PathUtil.getVersionName(this);
		// 解析json
		JSONObject softInfo = JsonUtils.parseObject(response);
		// 获取JSON对象的文本数据
		String latestVersion = JsonUtils.getString(JsonUtils.getObject(softInfo, "软件配置"), "版本号");
		// 获取JSON对象的文本数据
		String appName = JsonUtils.getString(JsonUtils.getObject(softInfo, "软件配置"), "软件名称");
		// 获取JSON对象的文本数据
		String updateNotes = JsonUtils.getString(JsonUtils.getObject(softInfo, "软件配置"), "更新内容");
		// 获取JSON对象的文本数据
		String updateUrl = JsonUtils.getString(JsonUtils.getObject(softInfo, "软件配置"), "更新链接");
		// 获取JSON对象的文本数据
		String backupUrl = JsonUtils.getString(JsonUtils.getObject(softInfo, "软件配置"), "备用链接");
		// 获取JSON对象的布尔数据
		boolean directDownload = JsonUtils.getBoolean(JsonUtils.getObject(softInfo, "软件配置"), "直链更新", false);
		// Creates the download folder before either branch runs, because the APK path below is
		// built inside it.
		AssetReader.createDir(EnvironmentUtil.getExternalPath() + "/.blueberry/" + PathUtil.getAppFolder(this));
		// Uses plain string equality, so "1.2" against "1.2.0" counts as different and shows the
		// update dialog. On a match HomeScreen opens without finish, unlike in openHome.
		if (StringUtil.isEqual(myVersion, latestVersion)) {
			// 跳转页面
			UiHelper.newActivity(this, HomeScreen.class);
		} else {
			// 创建对话框
			DialogBuilder dialog = new DialogBuilder();
			// 创建文字卡片
			UpdateDialogView updateDialogView = new UpdateDialogView(this);
			// 设置文本
			updateDialogView.messageText.setText(updateNotes);
			// 设置对话框的样式
			dialog.setType(0);
			// 设置窗口显示位置
			dialog.setWindowGravity(42);
			// 设置显示的内容视图
			dialog.setContentView(updateDialogView);
			// 设置背景颜色
			dialog.setBackgroundColor("#00000000");
			// 设置对话框属性
			dialog.setCancelable(false);
			// 显示对话框
			dialog.show();
			// 设置是否可以点击
			updateDialogView.confirmButton.setEnabled(true);
			// 给按钮设置监听逻辑
			updateDialogView.confirmButton.setClickCallback(new BaseViewWrapper.ClickCallback() {

				@Override
				public void dispatch() {
					// The download target is the external path + "/.blueberry/" + app folder + "/"
					// + appName + "_" + latestVersion + ".apk"; for example, appName X with
					// version 2.0 gives X_2.0.apk. The complete listener rebuilds this same path,
					// so the two must change together.
					if (directDownload) {
						// 设置文本
						updateDialogView.confirmButton.setText("正在更新");
						// 异步下载
						downloader.downloadAsync(updateUrl, EnvironmentUtil.getExternalPath() + "/.blueberry/" + PathUtil.getAppFolder(WelcomeActivity.this) + "/" + appName + "_" + latestVersion + ".apk", null, 6000, "UTF-8");
						// 进度回调
						downloader.setProgressListener(new HttpClient.ProgressListener() {

							// The percentage is truncated to an int before NumberFormatter sees
							// it, so 57.9 is shown as 57.
							@Override
							public void dispatch(double progress) {
								// 设置文本
								updateDialogView.confirmButton.setText("已下载：" + NumberFormatter.format((int) progress) + "%");
							}
						});
						// 完成回调
						downloader.setCompleteListener(new HttpClient.CompleteListener() {

							@Override
							public void dispatch(String path) {
								// Installs from the rebuilt path, not from the path argument
								// passed to this callback.
								ApkInstaller.install(WelcomeActivity.this, EnvironmentUtil.getExternalPath() + "/.blueberry/" + PathUtil.getAppFolder(WelcomeActivity.this) + "/" + appName + "_" + latestVersion + ".apk");
							}
						});
						// 出错时调此方法
						downloader.setErrorListener(new HttpClient.ErrorListener() {

							@Override
							public void dispatch() {
								// 提示短信息
								ToastUtil.showShort("更新失败", 2000);
								// 设置文本
								updateDialogView.confirmButton.setText("更新失败");
								// On a download error, the toast and button label report failure
								// and the backup link opens; the dialog stays shown.
								UiHelper.openUrl(WelcomeActivity.this, backupUrl);
							}
						});

					} else {
						// Without direct download, the confirm button behaves the same as
						// browserDownloadButton and opens updateUrl.
						UiHelper.openUrl(WelcomeActivity.this, updateUrl);
					}
				}
			});
			// 设置是否可以点击
			updateDialogView.browserDownloadButton.setEnabled(true);
			// 给按钮设置监听逻辑
			updateDialogView.browserDownloadButton.setClickCallback(new BaseViewWrapper.ClickCallback() {

				@Override
				public void dispatch() {
					UiHelper.openUrl(WelcomeActivity.this, updateUrl);
				}
			});

		}
	}
}
