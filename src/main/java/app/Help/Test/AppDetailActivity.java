/*
 * Shows the detail page for one app. onInit builds the whole view tree with placeholder text.
 * onLoad then wires the click and download handlers and fills the views from JSON. When sourceType
 * is the built-in marker, the record is looked up in ApiConfig.userInfo by categoryKey and
 * position; otherwise appInfo is read as given, with English keys and image paths prefixed by
 * ApiConfig.imageBaseUrl. Tapping a screenshot copies its image into a full-page preview overlay.
 * The download button either opens the link externally or, for direct links, downloads into a
 * per-session folder through httpClient, whose listeners update the button, install the APK or
 * report failure.
 */
package app.Help.Test;

import android.view.Gravity;
import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

import dialogkit.common.popup.ToastUtil;

import component.image.loader.ImageLoader;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.OptionToggle;
import uikit.widgets.core.ScrollContainer;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import framework.core.component.ApkInstaller;
import uikit.core.widget.HttpClient;
import uikit.core.widget.EnvironmentUtil;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.JsonArrayUtil;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import uikit.widgets.core.DrawableUtil;
import uikit.core.widget.ShapeUtils;

import framework.util.text.StringUtil;
import component.util.text.NumberFormatter;

/**
 * onLoad reads views that onInit creates, so onInit must run first; calling onLoad on a page whose
 * onInit has not run would hit null fields.
 */
public class AppDetailActivity extends BasePage {
    /**
     * onLoad and onDownloadClick read these static fields, so they must hold the target app's
     * values before the page loads; being static, every instance of this page shares them.
     */
    public static String categoryKey = "";
    /**
     * Index of the app inside the array stored under categoryKey; used only in built-in mode.
     */
    public static int position = 0;
    public static String sourceType = "";
    /**
     * In built-in mode onLoad replaces this with the looked-up record; in the other mode it is
     * read exactly as the caller left it.
     */
    public static JSONObject appInfo = new JSONObject();

    public RelativeContainerView rootLayout;
    public RelativeContainerView titleBar;
    public ContainerView titleRow;
    public ImageView backIcon;
    public TextLabel titleLabel;
    public ContainerView titleSpacer;
    public ImageView arrowIcon;
    public OptionToggle appToggle;
    public ContainerView appInfoRow;
    public ContainerView appInfoColumn;
    public BubbleFrame appIconFrame;
    public ImageView appIcon;
    public ContainerView appNameColumn;
    public TextLabel appNameLabel;
    public TextLabel appPackageLabel;
    public ContainerView tagContainer;
    public RelativeContainerView statsRow;
    public ContainerView ratingColumn;
    public TextLabel ratingValue;
    public TextLabel ratingLabel;
    public ContainerView sizeColumn;
    public TextLabel sizeValue;
    public TextLabel sizeLabel;
    public ContainerView editionColumn;
    public TextLabel editionValue;
    public TextLabel editionLabel;
    public ContainerView divider;
    public ContainerView screenshotContainer;
    public ScrollContainer screenshotScroll;
    public ContainerView screenshotList;
    public ContainerView aboutRow;
    public TextLabel aboutTitle;
    public TextLabel aboutContent;
    public ContainerView bottomBar;
    public TextLabel downloadButton;
    public RelativeContainerView previewOverlay;
    public ContainerView previewPanel;
    public BubbleFrame previewCard;
    public ImageView previewImage;
    /**
     * Created in the constructor so onLoad can attach its listeners before onDownloadClick starts
     * a download with it.
     */
    public HttpClient httpClient;

    public AppDetailActivity() {
        this.httpClient = new HttpClient();
    }

    @Override
    public void onInit() {
        rootLayout = new RelativeContainerView(this);
        this.setLayout(rootLayout);
        titleBar = new RelativeContainerView(this);
        titleRow = new ContainerView(this);
        backIcon = new ImageView(this);
        titleLabel = new TextLabel(this);
        titleSpacer = new ContainerView(this);
        arrowIcon = new ImageView(this);
        appToggle = new OptionToggle(this);
        appInfoRow = new ContainerView(this);
        appInfoColumn = new ContainerView(this);
        appIconFrame = new BubbleFrame(this);
        appIcon = new ImageView(this);
        appNameColumn = new ContainerView(this);
        appNameLabel = new TextLabel(this);
        appPackageLabel = new TextLabel(this);
        tagContainer = new ContainerView(this);
        statsRow = new RelativeContainerView(this);
        ratingColumn = new ContainerView(this);
        ratingValue = new TextLabel(this);
        ratingLabel = new TextLabel(this);
        sizeColumn = new ContainerView(this);
        sizeValue = new TextLabel(this);
        sizeLabel = new TextLabel(this);
        editionColumn = new ContainerView(this);
        editionValue = new TextLabel(this);
        editionLabel = new TextLabel(this);
        divider = new ContainerView(this);
        screenshotContainer = new ContainerView(this);
        screenshotScroll = new ScrollContainer(this);
        screenshotList = new ContainerView(this);
        aboutRow = new ContainerView(this);
        aboutTitle = new TextLabel(this);
        aboutContent = new TextLabel(this);
        bottomBar = new ContainerView(this);
        downloadButton = new TextLabel(this);
        previewOverlay = new RelativeContainerView(this);
        previewPanel = new ContainerView(this);
        previewCard = new BubbleFrame(this);
        previewImage = new ImageView(this);

		// 根容器（全屏）
		rootLayout.setWidth(-1);
		rootLayout.setHeight(-1);
		rootLayout.setBackgroundColor(0xFFE7F0F4);

		// 标题栏（绝对定位固定）
		rootLayout.addComponent(titleBar);
		titleBar.setWidth(-1);
		// The height of 45 matches appToggle's top padding of 45, so the scrollable content starts
		// just below this bar.
		titleBar.setFixedHeight(45);
		titleBar.setPaddingLeft(10);
		titleBar.setPaddingRight(10);

		// 标题栏 线性
		titleBar.addComponent(titleRow);
		titleRow.setHeight(-1);
		titleRow.setGravity(Gravity.CENTER_VERTICAL);

		// 返回图标
		titleRow.addComponent(backIcon);
		backIcon.setFixedWidth(27);
		backIcon.setFixedHeight(27);
		backIcon.setImageResource(R.drawable.ic_back);

		// 标题名称
		titleRow.addComponent(titleLabel);
		titleLabel.setText("应用详情");
		titleLabel.setTextSize(17);
		titleLabel.setBold(true);

		// 右侧容器（默认隐藏）
		titleBar.addComponent(titleSpacer);
		titleSpacer.setHeight(-1);
		titleSpacer.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setAlignTop(titleSpacer, true);
		titleSpacer.setVisible(false);

		// 右图标
		titleSpacer.addComponent(arrowIcon);
		arrowIcon.setFixedWidth(25);
		arrowIcon.setFixedHeight(25);
		arrowIcon.setImageResource(R.drawable.ic_arrow);

		// 可展开容器
		rootLayout.addComponent(appToggle);
		appToggle.setWidth(-1);
		appToggle.setHeight(-1);
		appToggle.setShowIndicator(false);
		appToggle.setExpandable(true);
		appToggle.setPaddingLeft(20);
		appToggle.setPaddingRight(20);
		// The top padding equals the title bar height of 45 and the bottom padding equals the
		// bottom bar height of 80, so the two fixed bars sit over padding instead of hiding
		// content.
		appToggle.setPaddingTop(45);
		appToggle.setPaddingBottom(80);

		appToggle.addComponent(appInfoRow);
        appInfoRow.setWidth(-1);
        appInfoRow.setHeight(-1);
        appInfoRow.setVertical(true);

		// 应用头部
		appInfoRow.addComponent(appInfoColumn);
        appInfoColumn.setWidth(-1);
		appInfoRow.setBelow(appInfoColumn, 10);
		appInfoColumn.setFixedHeight(65);
		appInfoColumn.setGravity(Gravity.CENTER_VERTICAL);

		// 应用图标
		appInfoColumn.addComponent(appIconFrame);
		appIconFrame.setFixedWidth(55);
		appIconFrame.setFixedHeight(55);
		appIconFrame.setArrowSize(0);
		appIconFrame.setArrowDirection(45);

        appInfoColumn.setRightOf(appIconFrame, 8);
        appIconFrame.setBackgroundColor(0x00FFFFFF);

		appIconFrame.addComponent(appIcon);
		appIcon.setWidth(-1);
		appIcon.setHeight(-1);
		appIcon.setCornerRadius(6);
		appIcon.setImageResource(R.drawable.ic_app_icon);

		// 应用名称
		appInfoColumn.addComponent(appNameColumn);
		appNameColumn.setVertical(true);
		appNameColumn.setFixedHeight(65);
		appNameColumn.setGravity(Gravity.CENTER_VERTICAL);

		//应用名称
		appNameColumn.addComponent(appNameLabel);
		appNameLabel.setText("软件名称");
		appNameLabel.setBold(true);
		appNameLabel.setTextSize(17);
		appNameLabel.setTextColor(0xFF000000);
		appNameLabel.setSingleLine(true);

		//应用包名
		appNameColumn.addComponent(appPackageLabel);
		appPackageLabel.setText("软件包名");
		appNameColumn.setBelow(appPackageLabel, 2);
		appNameColumn.setAbove(appPackageLabel, 2);
		appPackageLabel.setTextSize(12);

		//应用标签
		appNameColumn.addComponent(tagContainer);
		// Left empty here; in built-in mode onLoad adds one NetworkCollectPanel per tag.
		tagContainer.setGravity(Gravity.TOP);

		// 应用信息块
		appInfoRow.addComponent(statsRow);
		statsRow.setWidth(-1);
		appInfoRow.setBelow(statsRow, 15);

		// 评分
		statsRow.addComponent(ratingColumn);
		ratingColumn.setVertical(true);
		ratingColumn.setGravity(Gravity.CENTER_HORIZONTAL);
		// Rating is aligned left, size right and version centred, each column 100 wide, which
		// spreads the three stats across the row.
		statsRow.setAlignLeft(ratingColumn, true);
		ratingColumn.setFixedWidth(100);

		ratingColumn.addComponent(ratingValue);
		ratingValue.setTextSize(13);
		// onLoad sets the size and version values but never the rating, so this text stays as
		// shown.
		ratingValue.setText("1.0");
		ratingValue.setWidth(-1);
		ratingValue.setGravity(Gravity.CENTER_HORIZONTAL);

		ratingColumn.addComponent(ratingLabel);
		ratingLabel.setText("评分");
		ratingLabel.setWidth(-1);
		ratingLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		ratingLabel.setTextSize(14);
		ratingLabel.setBold(true);

		// 大小
		statsRow.addComponent(sizeColumn);
		sizeColumn.setVertical(true);
		sizeColumn.setGravity(Gravity.CENTER_HORIZONTAL);
		statsRow.setAlignRight(sizeColumn, true);
		sizeColumn.setFixedWidth(100);

		sizeColumn.addComponent(sizeValue);
		sizeValue.setTextSize(13);
		sizeValue.setText("0.0MB");
		sizeValue.setWidth(-1);
		sizeValue.setGravity(Gravity.CENTER_HORIZONTAL);

		sizeColumn.addComponent(sizeLabel);
		sizeLabel.setText("大小");
		sizeLabel.setWidth(-1);
		sizeLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		sizeLabel.setTextSize(14);
		sizeLabel.setBold(true);

		// 版本号
		statsRow.addComponent(editionColumn);
		editionColumn.setVertical(true);
		editionColumn.setGravity(Gravity.CENTER_HORIZONTAL);
		statsRow.setCenterInParent(editionColumn, true);
		editionColumn.setFixedWidth(100);

		editionColumn.addComponent(editionValue);
		editionValue.setTextSize(13);
		editionValue.setText("1.0");
		editionValue.setWidth(-1);
		editionValue.setGravity(Gravity.CENTER_HORIZONTAL);

		editionColumn.addComponent(editionLabel);
		editionLabel.setText("版本号");
		editionLabel.setWidth(-1);
		editionLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		editionLabel.setTextSize(14);
		editionLabel.setBold(true);

		//分割线
		appInfoRow.addComponent(divider);
		appInfoRow.setBelow(divider, 15);
		appInfoRow.setAbove(divider, 10);

		divider.setWidth(-1);
		divider.setFixedHeight(1);
		divider.setBackgroundColor(0x9BB2B2B2);

		// 软件截图
		appInfoRow.addComponent(screenshotContainer);
		screenshotContainer.setWidth(-2);
		// The fixed height of 300 bounds the screenshot strip; onLoad adds the thumbnails to
		// screenshotList.
		screenshotContainer.setFixedHeight(300);

		screenshotContainer.addComponent(screenshotScroll);
		screenshotScroll.setWidth(-2);
		screenshotScroll.setHeight(-1);
		screenshotScroll.setShowIndicator(false);
		screenshotScroll.setExpandable(true);

		//截图列表
		screenshotScroll.addComponent(screenshotList);
		screenshotList.setHeight(-1);

		// 软件关于
		appInfoRow.addComponent(aboutRow);
		aboutRow.setWidth(-1);
		aboutRow.setVertical(true);
		appInfoRow.setAbove(aboutRow, 50);

		aboutRow.addComponent(aboutTitle);
		aboutTitle.setText("关于软件");
		aboutTitle.setBold(true);
		aboutTitle.setTextColor(0xFF000000);
		aboutTitle.setTextSize(17);
		aboutRow.setAbove(aboutTitle, 8);

		aboutRow.addComponent(aboutContent);
		aboutContent.setText("");
		aboutContent.setBold(true);

		// 底部栏（绝对定位固定）
		rootLayout.addComponent(bottomBar);
		bottomBar.setWidth(-1);
		bottomBar.setFixedHeight(80);
		// The bar is a child of rootLayout rather than of appToggle, so it stays pinned to the
		// bottom while the content scrolls.
		rootLayout.setAlignBottom(bottomBar, true);
		bottomBar.setGravity(Gravity.CENTER);

		// 下载按钮
		bottomBar.addComponent(downloadButton);
		downloadButton.setFixedHeight(44);
		downloadButton.setFixedWidth(220);
		downloadButton.setText("下载安装");
		downloadButton.setBold(true);
		downloadButton.setTextSize(18);
		downloadButton.setGravity(Gravity.CENTER);
		downloadButton.setTextColor(0xFFFFFFFF);
		downloadButton.setBackgroundColor(0xFF4E9AE6);

		// 图片预览遮罩层
		rootLayout.addComponent(previewOverlay);
		previewOverlay.setWidth(-1);
		previewOverlay.setHeight(-1);
		// Starts hidden and disabled; a screenshot tap makes it visible and enabled, and
		// hidePreviewOverlay or a back press hides it again.
		previewOverlay.setVisible(false);
		previewOverlay.setPaddingLeft(20);
		previewOverlay.setPaddingRight(20);
		previewOverlay.setPaddingTop(60);
		previewOverlay.setPaddingBottom(60);
		// Uses the same colour as the root background, so the open preview fully covers the page
		// behind it.
		previewOverlay.setBackgroundColor(0xFFE7F0F4);
		previewOverlay.setEnabled(false);

		//预览容器
		previewOverlay.addComponent(previewPanel);
		previewPanel.setWidth(-1);
		previewPanel.setHeight(-1);
		previewOverlay.setAlignRight(previewPanel, true);
		previewPanel.setGravity(Gravity.CENTER);
		previewPanel.setEnabled(false);

		//预览卡片
		previewPanel.addComponent(previewCard);
		previewCard.setWidth(-1);
		previewCard.setHeight(-1);
		previewCard.setArrowDirection(24);
		previewCard.setArrowSize(2);
		previewPanel.setCenterRule(previewCard, 2);
		previewCard.setEnabled(false);

		//截图图片
		previewCard.addComponent(previewImage);
		previewImage.setWidth(-1);
		previewImage.setHeight(-1);
		previewImage.setCornerRadius(0);
		previewImage.setEnabled(false);
    }

    @Override
    public void onLoad() {
		//遮罩层点击事件
		previewOverlay.setClickable(true);
		previewOverlay.setOnClickListener(new BaseViewWrapper.ClickCallback() {

				@Override
				public void dispatch() {
					// A tap anywhere on the overlay closes the preview.
					hidePreviewOverlay();
				}
			});

		// 下载按钮点击
		downloadButton.setClickable(true);
		downloadButton.setOnClickListener(new BaseViewWrapper.ClickCallback() {

				@Override
				public void dispatch() {
					onDownloadClick();
				}
		    });

		// 下载进度与结果
		this.httpClient.setProgressListener(new HttpClient.ProgressListener() {

				@Override
				public void dispatch(double progress) {
					// Progress arrives as a double and is shown on the button as a whole
					// percentage.
					updateProgress(progress);
				}
		    });
		this.httpClient.setCompleteListener(new HttpClient.CompleteListener() {

				@Override
				public void dispatch(String data) {
					// A finished download goes straight to installation, and an error resets the
					// button through onDownloadFailed.
					installApk(data);
				}
		    });

		// 请求错误
		this.httpClient.setErrorListener(new HttpClient.ErrorListener() {

				@Override
				public void dispatch() {
					onDownloadFailed();
				}
		    });

		// 下载进度与结果
        this.httpClient.setProgressListener(new HttpClient.ProgressListener() {

				@Override
				public void dispatch(double progress) {
					updateProgress(progress);
				}
		    });
        this.httpClient.setCompleteListener(new HttpClient.CompleteListener() {

				@Override
				public void dispatch(String data) { 
					installApk(data); 
				}
		    });

		// 请求错误
        this.httpClient.setErrorListener(new HttpClient.ErrorListener() {

				@Override
				public void dispatch() { 
					onDownloadFailed(); 
				}
		    });

		// 下载进度与结果
        this.httpClient.setProgressListener(new HttpClient.ProgressListener() {

				@Override
				public void dispatch(double progress) { 
					updateProgress(progress); 
				}
		    });
        this.httpClient.setCompleteListener(new HttpClient.CompleteListener() {

				@Override
				public void dispatch(String data) { 
					installApk(data); 
				}
		    });

		// 请求错误
        this.httpClient.setErrorListener(new HttpClient.ErrorListener() {

				@Override
				public void dispatch() { 
					onDownloadFailed(); 
				}
		    });

		// 返回按钮
        backIcon.setClickable(true);
        // The back icon goes through this page's onBackPressed, so it first closes an open
        // preview, while the title text below calls the superclass and leaves the page even when
        // the preview is open.
        backIcon.setOnClickListener(new BaseViewWrapper.ClickCallback() {

				@Override
				public void dispatch() { 
					onOverlayBack(); 
				}
		    });

		// 标题文字返回
        titleLabel.setClickable(true);
        titleLabel.setOnClickListener(new BaseViewWrapper.ClickCallback() {

				@Override
				public void dispatch() { 
					superOnBackPressed(); 
				}
		    });

		// UI设置
		UiHelper.setStatusBarMode(this, 1);
		UiHelper.setStatusBarVisible(this, false);
		UiHelper.setStatusBarTranslucent(this, true);
		// The status and navigation bars use the root background colour so they blend with the
		// page.
		UiHelper.setStatusBarColor(this, 0xFFE7F0F4);
		UiHelper.setNavigationBarColor(this, 0xFFE7F0F4);
		// The border uses the button's own fill colour with radius 24, so the button looks like a
		// rounded pill.
		ShapeUtils.setRoundedBorder(downloadButton, 0xFF4E9AE6, 24.0);
		DrawableUtil.tint(arrowIcon.getDrawable(), 0xFF000000);

		// Chooses the data source: the built-in branch uses Chinese keys and the app
		// configuration, and the other branch uses English keys in appInfo.
		if (StringUtil.isEqual(this.sourceType, "内置")) {
			// 读取内置软件配置
			this.appInfo = JsonArrayUtil.getJsonObject(JsonUtils.getJsonArray(JsonUtils.getJsonObject(JsonUtils.getJsonObject(ApiConfig.userInfo, "功能配置"), "软件"), this.categoryKey), this.position);
			this.appNameLabel.setText(JsonUtils.getString(this.appInfo, "软件名称"));
			this.appPackageLabel.setText(JsonUtils.getString(this.appInfo, "软件包名"));
			this.sizeValue.setText(JsonUtils.getString(this.appInfo, "软件大小"));
			this.editionValue.setText(JsonUtils.getString(this.appInfo, "版本号"));
			this.aboutContent.setText(JsonUtils.getString(this.appInfo, "关于软件"));
			// The icon is loaded only when a URL is present; otherwise the placeholder resource
			// set in onInit stays.
			if (StringUtil.isNotEqual(JsonUtils.getString(this.appInfo, "软件图标"), "")) {
				ImageLoader.display(this.appIcon, JsonUtils.getString(this.appInfo, "软件图标"), null, null);
			}

			// 截图
			JSONArray images = JsonUtils.getJsonArray(this.appInfo, "详情图片");
			// One thumbnail is added per entry in the image array, so an empty or absent array
			// leaves the strip empty.
			for (int i = 0; i < JsonArrayUtil.length(images); i++) {
				// Declared final so the click handler below can reach this panel's icon.
				final LoadingPanel2 panel = new LoadingPanel2(this);
				ImageLoader.display(panel.icon, JsonArrayUtil.getString(images, i), null, null);
				this.screenshotList.addView(panel.getView());
				panel.icon.setClickable(true);
				panel.icon.setOnClickListener(new BaseViewWrapper.ClickCallback() {
						@Override
						public void dispatch() {
							// Copies the drawable the thumbnail currently shows rather than
							// loading the URL again.
							previewImage.setDrawable(panel.icon.getDrawable());
							previewOverlay.setVisible(true);
							previewOverlay.setEnabled(true);
						}
					});
			}

			//标签
			JSONArray tags = JsonUtils.getJsonArray(this.appInfo, "软件标签");
			// Tags are added only in built-in mode; the other branch leaves tagContainer empty.
			for (int j = 0; j < JsonArrayUtil.length(tags); j++) {
				NetworkCollectPanel panel = new NetworkCollectPanel(this);
				panel.titleText.setText(JsonArrayUtil.getString(tags, j));
				this.tagContainer.addView(panel.getView());
			}
		} else {
			this.appNameLabel.setText(JsonUtils.getString(this.appInfo, "title"));
			this.appPackageLabel.setText(JsonUtils.getString(this.appInfo, "data"));
			this.sizeValue.setText(JsonUtils.getString(this.appInfo, "size"));
			this.editionValue.setText(JsonUtils.getString(this.appInfo, "edition"));
			this.aboutContent.setText(JsonUtils.getString(this.appInfo, "content"));
			ImageLoader.display(this.appIcon, ApiConfig.imageBaseUrl + JsonUtils.getString(this.appInfo, "icon"), null, null);

			// 截图
			JSONObject json = JsonUtils.toJsonObject(JsonUtils.getString(this.appInfo, "images"));
			// The loop is fixed at three, so this mode always adds three thumbnails, whatever the
			// images object holds.
			for (int i = 0; i < 3; i++) {
				final LoadingPanel2 panel = new LoadingPanel2(this);
				ImageLoader.display(panel.icon, ApiConfig.imageBaseUrl + JsonUtils.getString(json, "image_" + (i + 1)), null, null);
				this.screenshotList.addView(panel.getView());
				panel.icon.setClickable(true);
				panel.icon.setOnClickListener(new BaseViewWrapper.ClickCallback() {
						@Override 
						public void dispatch() { 
							previewImage.setDrawable(panel.icon.getDrawable());
							previewOverlay.setVisible(true);
							previewOverlay.setEnabled(true);
						}
			        });
			}
		}
	}

    private void hidePreviewOverlay() {
        // Hides and disables the overlay only when it is visible, so extra taps do nothing.
        if (this.previewOverlay.isVisible()) {
            this.previewOverlay.setVisible(false);
            this.previewOverlay.setEnabled(false);
        }
    }

    /**
     * Built-in records supply the link and a direct-download flag that defaults to false; other
     * records supply download_url and leave the flag false, so they are always opened externally.
     */
    private void onDownloadClick() {
        String downloadUrl = "";
        boolean isDirectDownload = false;
        if (StringUtil.isEqual(this.sourceType, "内置")) {
            downloadUrl = JsonUtils.getString(this.appInfo, "软件链接");
            isDirectDownload = JsonUtils.getBoolean(this.appInfo, "是否直链", false);
        } else {
            downloadUrl = JsonUtils.getString(this.appInfo, "download_url");
        }

        if (isDirectDownload) {
            String savePath = apkSavePath();
            // Rejects a save path whose parent is not the APK folder: with name "a/b" and version
            // "1.0" the path ends in 安卓软件/a/b1.0.apk, its parent is 安卓软件/a, and the download is
            // refused.
            if (!isInsideApkDir(savePath)) {
                onDownloadFailed();
                return;
            }
            // Results come back through the listeners registered in onLoad: progress to
            // updateProgress, completion to installApk and errors to onDownloadFailed.
            this.httpClient.downloadAsync(downloadUrl, savePath, null, 6000, "UTF-8");
        } else {
            UiHelper.openUrl(this, downloadUrl);
        }
    }

    private void updateProgress(double progress) {
        // The cast truncates, so 57.9 is shown as 57.
        downloadButton.setText("已下载：" + NumberFormatter.format((int) progress) + "%");
    }

    private void installApk(String filePath) {
        // Rebuilds the path from the name and version labels in the same way onDownloadClick did,
        // so those labels must not change between the click and completion; the path is checked
        // again before the installer gets it.
        String savePath = apkSavePath();
        if (!isInsideApkDir(savePath)) {
            onDownloadFailed();
            return;
        }
        ApkInstaller.install(this, savePath);
    }

    private String apkDir() {
        // Each session gets its own folder under the storage root, named by ApiConfig.sessionId.
        return EnvironmentUtil.getStorageRoot() + "/" + ApiConfig.sessionId + "/安卓软件";
    }

    private String apkSavePath() {
        // The name and version are joined without a separator: name "Notes" and version "2.1" give
        // Notes2.1.apk in the APK folder.
        return apkDir() + "/" + this.appNameLabel.getText() + this.editionValue.getText() + ".apk";
    }

    /**
     * Compares canonical forms, so "." or ".." parts and symbolic links are resolved before the
     * check. It returns false if the path has no parent or cannot be resolved.
     */
    private boolean isInsideApkDir(String path) {
        try {
            String base = new File(apkDir()).getCanonicalPath();
            File target = new File(path).getCanonicalFile();
            File parent = target.getParentFile();
            return parent != null && parent.getPath().equals(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void onDownloadFailed() {
        // Puts back the button text that updateProgress replaced during the download.
        ToastUtil.show("下载失败", 2000);
        downloadButton.setText("下载安装");
    }

    private void onOverlayBack() {
        onBackPressed();
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A back press closes an open preview instead of leaving the page.
        if (previewOverlay.isVisible()) {
            previewOverlay.setVisible(false);
        } else {
            super.onBackPressed();
        }
    }
}
