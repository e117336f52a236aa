/*
 * Builds a detail screen in onInit as a tree of custom views: a header, a scrolling card with
 * name, stats, a horizontal screenshot strip and description text, a bottom download bar, and a
 * hidden overlay for image previews. onLoaded then attaches the click and download listeners and
 * styles the window. It fills the views from the static detailData only when the static
 * channelName matches the single case in its switch. Callers must set both statics before the page
 * loads. Each screenshot click copies that image into the overlay, and a click on the overlay
 * hides it again.
 */
package app.Help.Test;

import android.view.Gravity;
import android.view.ViewGroup;

import org.json.JSONObject;

import component.image.loader.ImageLoader;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.OptionToggle;
import framework.runtime.core.HorizontalScrollContainer;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import uikit.core.widget.HttpClient;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import uikit.core.widget.ShapeUtils;

public class SourceDetailPage extends BasePage {
    public RelativeContainerView rootLayout, headerBar;
    public ContainerView headerRow;
    public ImageView appIcon;
    public TextLabel headerTitle;
    public OptionToggle contentCard;
    public ContainerView infoBlock, appInfoRow, nameColumn;
    public BubbleFrame appIconFrame;
    public ImageView iconImage;
    public TextLabel nameText, packageText;
    public ContainerView nameSpacer;
    public RelativeContainerView statsRow;
    public ContainerView ratingBlock, sizeBlock, uiBlock;
    public TextLabel ratingValue, ratingLabel, sizeValue, sizeLabel, uiValue, uiLabel;
    public ContainerView separator, bottomSpacer;
    public HorizontalScrollContainer contentBox;
    public ContainerView imageList, aboutSection;
    public TextLabel aboutTitle, contentText;
    public ContainerView bottomBar;
    public TextLabel downloadButton;
    public RelativeContainerView popupPanel;
    public ContainerView popupContent;
    public BubbleFrame popupCloseIcon;
    public ImageView popupImage;

    /**
     * Shared by every instance because it is static. Both switches compare against it, so the
     * empty default matches no case: nothing is loaded and the download button does nothing.
     */
    public static String channelName = "";
    /**
     * Read by loadDetail through the keys icon, title, date, content, size, power and images. The
     * images value is itself a JSON string holding image_1 to image_3. Because it is static, the
     * page shows whatever object was last assigned before loading.
     */
    public static JSONObject detailData = new JSONObject();
    /**
     * Its response listener is attached in onLoaded and forwards each response to
     * onFileDownloaded.
     */
    public HttpClient fileDownloader = new HttpClient();

    @Override
    public void onInit() {
        // All views are created first with this page as context and attached afterwards.
        // popupPanel is the last child added to rootLayout, after the header, the content card and
        // the bottom bar.
        setLayout(rootLayout = new RelativeContainerView(this));
        headerBar = new RelativeContainerView(this);
        headerRow = new ContainerView(this);
        appIcon = new ImageView(this);
        headerTitle = new TextLabel(this);
        contentCard = new OptionToggle(this);
        infoBlock = new ContainerView(this);
        appInfoRow = new ContainerView(this);
        appIconFrame = new BubbleFrame(this);
        iconImage = new ImageView(this);
        nameColumn = new ContainerView(this);
        nameText = new TextLabel(this);
        packageText = new TextLabel(this);
        nameSpacer = new ContainerView(this);
        statsRow = new RelativeContainerView(this);
        ratingBlock = new ContainerView(this);
        ratingValue = new TextLabel(this);
        ratingLabel = new TextLabel(this);
        sizeBlock = new ContainerView(this);
        sizeValue = new TextLabel(this);
        sizeLabel = new TextLabel(this);
        uiBlock = new ContainerView(this);
        uiValue = new TextLabel(this);
        uiLabel = new TextLabel(this);
        separator = new ContainerView(this);
        bottomSpacer = new ContainerView(this);
        contentBox = new HorizontalScrollContainer(this);
        imageList = new ContainerView(this);
        aboutSection = new ContainerView(this);
        aboutTitle = new TextLabel(this);
        contentText = new TextLabel(this);
        bottomBar = new ContainerView(this);
        downloadButton = new TextLabel(this);
        popupPanel = new RelativeContainerView(this);
        popupContent = new ContainerView(this);
        popupCloseIcon = new BubbleFrame(this);
        popupImage = new ImageView(this);

        rootLayout.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // This is the same color used for the status bar, the navigation bar and the popup
        // background, so the edges blend with the page.
        rootLayout.setBackgroundColor(0xFFE7F0F4);

        // ===== Header bar =====
        rootLayout.addComponent(headerBar);
        headerBar.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The 45dp height matches the content card's 45dp top margin, so the scrolling content
        // starts just below this bar.
        headerBar.setHeightDp(45);
        headerBar.setMarginLeft(10);
        headerBar.setMarginRight(10);

        headerBar.addComponent(headerRow);
        headerRow.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);

        headerRow.addComponent(appIcon);
        appIcon.setWidthDp(27);
        appIcon.setHeightDp(27);
        appIcon.setImageResource(R.drawable.ic_header);

        headerRow.addComponent(headerTitle);
        headerTitle.setText("源码详情");
        headerTitle.setTextSize(17);
        headerTitle.setBold(true);

        // ===== Scrollable content =====
        rootLayout.addComponent(contentCard);
        contentCard.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        contentCard.setLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        contentCard.setScrollBarEnabled(false);
        contentCard.setFillViewport(true);
        contentCard.setMarginLeft(20);
        contentCard.setMarginRight(20);
        contentCard.setMarginTop(45);
        // The 80dp bottom margin equals bottomBar's 80dp height, so the end of the scrolled
        // content is not covered by the bar pinned to the bottom.
        contentCard.setMarginBottom(80);

        contentCard.addComponent(infoBlock);
        infoBlock.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        infoBlock.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        infoBlock.setVertical(true);

        infoBlock.addComponent(appInfoRow);
        appInfoRow.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        infoBlock.setChildMarginTop(appInfoRow, 10);
        appInfoRow.setHeightDp(65);
        appInfoRow.setGravity(Gravity.CENTER_VERTICAL);

        appInfoRow.addComponent(appIconFrame);
        appIconFrame.setWidthDp(55);
        appIconFrame.setHeightDp(55);
        appIconFrame.setElevation(0);
        appIconFrame.setCornerRadius(45);
        appInfoRow.setChildMarginRight(appIconFrame, 8);
        // In ARGB the alpha byte here is zero, so this color is fully transparent.
        appIconFrame.setBackgroundColor(0xFFFFFF);

        appIconFrame.addComponent(iconImage);
        iconImage.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        iconImage.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        iconImage.setImagePadding(6);
        // Placeholder shown until loadDetail asks ImageLoader to replace it with the remote icon.
        iconImage.setImageResource(R.drawable.ic_app_default);

        appInfoRow.addComponent(nameColumn);
        nameColumn.setVertical(true);
        nameColumn.setGravity(Gravity.CENTER_VERTICAL);
        nameColumn.setHeightDp(65);

        nameColumn.addComponent(nameText);
        nameText.setText("软件名称");
        nameText.setBold(true);
        nameText.setTextSize(17);
        nameText.setTextColor(0xFF000000);
        nameText.setSingleLine(true);

        nameColumn.addComponent(packageText);
        // loadDetail overwrites this placeholder with the date field of detailData, not with a
        // package value.
        packageText.setText("软件包名");
        nameColumn.setChildMarginTop(packageText, 2);
        nameColumn.setChildMarginBottom(packageText, 2);
        packageText.setTextSize(12);

        nameColumn.addComponent(nameSpacer);
        nameSpacer.setGravity(Gravity.TOP);

        infoBlock.addComponent(statsRow);
        statsRow.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        infoBlock.setChildMarginTop(statsRow, 15);

        // Stats: rating, size, pages
        statsRow.addComponent(ratingBlock);
        ratingBlock.setVertical(true);
        ratingBlock.setGravity(Gravity.CENTER_HORIZONTAL);
        statsRow.setAlignParentLeft(ratingBlock, true);
        ratingBlock.setWidthDp(100);
        ratingBlock.addComponent(ratingValue);
        ratingValue.setTextSize(13);
        // loadDetail fills sizeValue and uiValue but never touches this label, so it keeps this
        // text.
        ratingValue.setText("1.0");
        ratingValue.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        ratingValue.setGravity(Gravity.CENTER_HORIZONTAL);
        ratingBlock.addComponent(ratingLabel);
        ratingLabel.setText("评分");
        ratingLabel.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        ratingLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        ratingLabel.setTextSize(14);
        ratingLabel.setBold(true);
        statsRow.addComponent(sizeBlock);
        sizeBlock.setVertical(true);
        sizeBlock.setGravity(Gravity.CENTER_HORIZONTAL);
        statsRow.setCenterInParent(sizeBlock, true);
        sizeBlock.setWidthDp(100);
        sizeBlock.addComponent(sizeValue);
        sizeValue.setTextSize(13);
        sizeValue.setText("0.0MB");
        sizeValue.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sizeValue.setGravity(Gravity.CENTER_HORIZONTAL);
        sizeBlock.addComponent(sizeLabel);
        sizeLabel.setText("大小");
        sizeLabel.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sizeLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        sizeLabel.setTextSize(14);
        sizeLabel.setBold(true);
        statsRow.addComponent(uiBlock);
        uiBlock.setVertical(true);
        uiBlock.setGravity(Gravity.CENTER_HORIZONTAL);
        statsRow.setAlignParentRight(uiBlock, true);
        uiBlock.setWidthDp(100);
        uiBlock.addComponent(uiValue);
        uiValue.setTextSize(13);
        // Replaced by the power field of detailData in loadDetail.
        uiValue.setText("1.0");
        uiValue.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        uiValue.setGravity(Gravity.CENTER_HORIZONTAL);
        uiBlock.addComponent(uiLabel);
        uiLabel.setText("界面页");
        uiLabel.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        uiLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        uiLabel.setTextSize(14);
        uiLabel.setBold(true);

        infoBlock.addComponent(separator);
        infoBlock.setChildMarginTop(separator, 15);
        infoBlock.setChildMarginBottom(separator, 10);
        separator.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        separator.setHeightDp(1);
        // Alpha 0x9B makes this grey line partly transparent.
        separator.setBackgroundColor(0x9BB2B2B2);

        infoBlock.addComponent(bottomSpacer);
        bottomSpacer.setLayoutWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The fixed 300dp height is what bounds the screenshot strip, because contentBox below
        // uses MATCH_PARENT height.
        bottomSpacer.setHeightDp(300);

        // Horizontally scrolling screenshot strip
        bottomSpacer.addComponent(contentBox);
        contentBox.setLayoutWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        contentBox.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        contentBox.setScrollBarEnabled(false);
        contentBox.setFillViewport(true);

        // loadDetail appends the screenshot panels here. The list widens with each panel and
        // contentBox scrolls it horizontally.
        contentBox.addComponent(imageList);
        imageList.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        infoBlock.addComponent(aboutSection);
        aboutSection.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        aboutSection.setVertical(true);
        infoBlock.setChildMarginBottom(aboutSection, 50);
        aboutSection.setLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        aboutSection.addComponent(aboutTitle);
        aboutTitle.setText("关于源码");
        aboutTitle.setBold(true);
        aboutTitle.setTextColor(0xFF000000);
        aboutTitle.setTextSize(17);
        aboutSection.setChildMarginBottom(aboutTitle, 8);

        aboutSection.addComponent(contentText);
        // Empty until loadDetail sets it to the content field.
        contentText.setText("");
        contentText.setBold(true);

        // ===== Bottom bar =====
        rootLayout.addComponent(bottomBar);
        bottomBar.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        bottomBar.setHeightDp(80);
        // Pinned to the bottom of the root, while the content card's bottom margin keeps room for
        // it.
        rootLayout.setAlignParentBottom(bottomBar, true);
        bottomBar.setGravity(Gravity.CENTER);

        bottomBar.addComponent(downloadButton);
        downloadButton.setHeightDp(44);
        downloadButton.setWidthDp(220);
        downloadButton.setText("下载源码");
        downloadButton.setBold(true);
        downloadButton.setTextSize(18);
        downloadButton.setGravity(Gravity.CENTER);
        downloadButton.setTextColor(0xFFFFFFFF);
        // onLoaded later replaces this flat fill with a rounded background of the same color and a
        // radius of 24.
        downloadButton.setBackgroundColor(0xFF4E9AE6);

        // ===== Image preview popup =====
        rootLayout.addComponent(popupPanel);
        popupPanel.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupPanel.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup starts hidden and disabled. Both the screenshot click and hidePopup toggle
        // visibility and enabled state together, keeping the two in step.
        popupPanel.setVisible(false);
        popupPanel.setMarginLeft(20);
        popupPanel.setMarginRight(20);
        popupPanel.setMarginTop(60);
        popupPanel.setMarginBottom(60);
        popupPanel.setBackgroundColor(0xFFE7F0F4);
        popupPanel.setEnabled(false);

        popupPanel.addComponent(popupContent);
        popupContent.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupContent.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupPanel.setCenterInParent(popupContent, true);
        popupContent.setGravity(Gravity.CENTER);
        // Only popupPanel ever gets a click callback, and the inner views stay disabled
        // throughout.
        popupContent.setEnabled(false);

        popupContent.addComponent(popupCloseIcon);
        popupCloseIcon.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupCloseIcon.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupCloseIcon.setCornerRadius(24);
        popupCloseIcon.setElevation(2);
        popupContent.setChildMargin(popupCloseIcon, 2);
        popupCloseIcon.setEnabled(false);

        popupCloseIcon.addComponent(popupImage);
        popupImage.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupImage.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupImage.setImagePadding(0);
        popupImage.setEnabled(false);
    }

    // Wires up listeners and window styling, then fills in the detail data for the current channel
    @Override
    public void onLoaded() {
        // Depends on onInit having already created these fields, otherwise they would still be
        // null here.
        popupPanel.setClickable(true);
        popupPanel.setClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() { hidePopup(); }
        });

        downloadButton.setClickable(true);
        downloadButton.setClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() { onDownloadClick(); }
        });

        fileDownloader.setResponseListener2(new HttpClient.ResponseListener2() {
            @Override
            public void dispatch(String url, byte[] data, String response) { onFileDownloaded(url, data, response); }
        });

        UiHelper.setScreenOrientation(this, 1);
        UiHelper.setFullScreen(this, false);
        UiHelper.setLightStatusBar(this, true);
        UiHelper.setStatusBarColor(this, 0xFFE7F0F4);
        UiHelper.setNavigationBarColor(this, 0xFFE7F0F4);

        // Overrides the flat background set in onInit with the same color and rounded corners.
        ShapeUtils.setRoundBackground(downloadButton, 0xFF4E9AE6, 24.0);

        // The switch has a single case, so any other channel name leaves the placeholder texts and
        // the empty screenshot strip.
        switch (channelName) {
            case "简源": loadDetail(); break;
        }
    }

    /**
     * Can be called directly. Each call appends three more panels to imageList without removing
     * earlier ones, so two calls leave six panels.
     */
    public final void loadDetail() {
        // The URL is a plain concatenation: an icon value of a/b.png becomes imageBaseUrl followed
        // by a/b.png, so the stored path must not repeat the base.
        ImageLoader.loadImage(iconImage, ApiConfig.imageBaseUrl + JsonUtils.getString(detailData, "icon"), null, null);
        nameText.setText(JsonUtils.getString(detailData, "title"));
        packageText.setText(JsonUtils.getString(detailData, "date"));
        contentText.setText(JsonUtils.getString(detailData, "content"));
        sizeValue.setText(JsonUtils.getString(detailData, "size"));
        uiValue.setText(JsonUtils.getString(detailData, "power"));

        // The images entry is stored as a string and parsed again here. The loop index 0 to 2
        // becomes the keys image_1 to image_3 through i + 1.
        JSONObject images = JsonUtils.parseObject(JsonUtils.getString(detailData, "images"));
        for (int i = 0; i < 3; i++) {
            // The panel is final so each callback captures its own panel and shows that panel's
            // image, not the last one created.
            final LoadingPanel2 panel = new LoadingPanel2(this);
            ImageLoader.loadImage(panel.icon, ApiConfig.imageBaseUrl + JsonUtils.getString(images, "image_" + (i + 1)), null, null);
            imageList.addChildView(panel.getContentView());
            panel.icon.setClickable(true);
            panel.icon.setClickCallback(new BaseViewWrapper.ClickCallback() {
                @Override
                public void dispatch() {
                    // The drawable is copied at click time, so a click before the remote image
                    // arrives shows whatever the icon holds at that moment.
                    popupImage.setDrawable(panel.icon.getDrawable());
                    popupPanel.setVisible(true);
                    popupPanel.setEnabled(true);
                }
            });
        }
    }

    /**
     * The visibility check makes repeated clicks on an already hidden panel do nothing.
     */
    private void hidePopup() {
        if (popupPanel.isVisible()) {
            popupPanel.setVisible(false);
            popupPanel.setEnabled(false);
        }
    }

    /**
     * For the matched channel this only shows a toast and starts no download. Other channel names
     * fall through silently.
     */
    private void onDownloadClick() {
        switch (channelName) {
            case "简源": UiHelper.showToast(this, "等待开放", false); break;
        }
    }

    /**
     * Receives the URL, raw bytes and response text that fileDownloader's listener forwards from
     * onLoaded.
     */
    private void onFileDownloaded(String url, byte[] data, String response) {
    }
}
