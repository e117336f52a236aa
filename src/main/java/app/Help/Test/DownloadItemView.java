/*
 * Builds the view tree for a single row of the app list: a rounded icon on the left, a column with
 * a title, a tag badge beside the size text and a description, a download button pinned to the
 * right edge, and a thin bar along the bottom. Everything is created and styled in onInit. The
 * widgets are public fields so that AppListPage.createItemView can overwrite the placeholder
 * title, size, description and icon after construction. The tag, the download label and the bottom
 * bar are not changed by any shown code, so every row shows them as set here.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;

public class DownloadItemView extends BasePage2 {

    public RelativeContainerView itemLayout;
    public RelativeContainerView contentLayout;
    public ContainerView rowLayout;
    public BubbleFrame iconFrame;
    public ContainerView iconContainer;
    public ImageView iconImage;
    public ContainerView infoLayout;
    public TextLabel titleText;
    public ContainerView sizeRow;
    public BubbleFrame sizeIcon;
    public ContainerView tagBadge;
    public TextLabel tagLabel;
    public TextLabel sizeText;
    public TextLabel descriptionText;
    public BubbleFrame downloadButton;
    public ContainerView downloadLayout;
    public BubbleFrame downloadBackground;
    public TextLabel downloadLabel;
    public BubbleFrame progressBar;

    public DownloadItemView(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        // A relative container is the root so that downloadButton and progressBar can be pinned to
        // contentLayout's right and bottom edges while rowLayout lays out the icon and text in a
        // plain row.
        setLayout(itemLayout = new RelativeContainerView(context));
        contentLayout = new RelativeContainerView(context);
        rowLayout = new ContainerView(context);
        iconFrame = new BubbleFrame(context);
        iconContainer = new ContainerView(context);
        iconImage = new ImageView(context);
        infoLayout = new ContainerView(context);
        titleText = new TextLabel(context);
        sizeRow = new ContainerView(context);
        sizeIcon = new BubbleFrame(context);
        tagBadge = new ContainerView(context);
        tagLabel = new TextLabel(context);
        sizeText = new TextLabel(context);
        descriptionText = new TextLabel(context);
        downloadButton = new BubbleFrame(context);
        downloadLayout = new ContainerView(context);
        downloadBackground = new BubbleFrame(context);
        downloadLabel = new TextLabel(context);
        progressBar = new BubbleFrame(context);

        itemLayout.setWidth(-1);
        // Only a minimum is set, so the row can grow taller than 70 if the text column needs more.
        itemLayout.setMinHeight(70);
        // Same background value as IappSourcePage's root and its system bars.
        itemLayout.setBackgroundColor(-1576716);
        itemLayout.addComponent(contentLayout);
        contentLayout.setWidth(-1);
        contentLayout.setHeight(-1);
        contentLayout.addComponent(rowLayout);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
        rowLayout.setHeight(-1);
        rowLayout.addComponent(iconFrame);
        iconFrame.setMinWidth(43);
        iconFrame.setMinHeight(43);
        iconFrame.setRadius(25);
        iconFrame.setStrokeWidth(3);
        iconFrame.setElevation(2);
        rowLayout.setMarginLeft(iconFrame, 8);
        rowLayout.setMarginRight(iconFrame, 8);
        // 16777215 is 0x00FFFFFF, whose alpha byte is zero, so this background is fully
        // transparent and the visible fill behind the icon comes from iconContainer.
        iconFrame.setBackgroundColor(16777215);
        iconFrame.addComponent(iconContainer);
        iconContainer.setWidth(-1);
        iconContainer.setHeight(-1);
        iconContainer.setBackgroundColor(-986896);
        iconContainer.addComponent(iconImage);
        iconImage.setWidth(-1);
        iconImage.setHeight(-1);
        iconImage.setScaleType(0);
        // Shown until ImageLoader.display in AppListPage loads the item's icon URL into iconImage.
        iconImage.setImageResource(R.drawable.icon_placeholder);
        rowLayout.addComponent(infoLayout);
        infoLayout.setHeight(-1);
        infoLayout.setVertical(true);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        infoLayout.addComponent(titleText);
        // Placeholder text; createItemView replaces it with the item's title.
        titleText.setText("文件名称");
        titleText.setBold(true);
        titleText.setTextSize(13);
        titleText.setTextColor(-16777216);
        titleText.setSingleLine(true);
        infoLayout.addComponent(sizeRow);
        sizeRow.setMinHeight(15);
        sizeRow.setGravity(Gravity.CENTER_VERTICAL);
        infoLayout.setMarginTop(sizeRow, 3);
        infoLayout.setMarginBottom(sizeRow, 3);
        sizeRow.addComponent(sizeIcon);
        sizeIcon.setHeight(-1);
        // -2 equals Android's WRAP_CONTENT constant, unlike the -1 used for the other widths, so
        // the badge takes its width from tagLabel's text.
        sizeIcon.setWidth(-2);
        sizeIcon.setRadius(10);
        sizeIcon.setStrokeWidth(0);
        sizeRow.setMarginRight(sizeIcon, 5);
        sizeIcon.addComponent(tagBadge);
        tagBadge.setWidth(-1);
        tagBadge.setHeight(-1);
        tagBadge.setBackgroundColor(-7617718);
        tagBadge.setPaddingLeft(2);
        tagBadge.setPaddingTop(1);
        tagBadge.setPaddingRight(2);
        tagBadge.setPaddingBottom(1);
        tagBadge.setGravity(Gravity.CENTER);
        tagBadge.addComponent(tagLabel);
        tagLabel.setText("网络分享");
        tagLabel.setTextColor(-1);
        tagLabel.setTextSize(9);
        tagLabel.setBold(true);
        tagLabel.setGravity(Gravity.CENTER);
        sizeRow.addComponent(sizeText);
        // Overwritten by createItemView with the item's size string exactly as received, so the
        // unit shown depends on the response.
        sizeText.setText("0.00MB");
        sizeText.setTextSize(10);
        sizeText.setTextColor(-9079435);
        infoLayout.addComponent(descriptionText);
        descriptionText.setTextSize(11);
        descriptionText.setTextColor(-9079435);
        // Replaced by createItemView with the truncated content field.
        descriptionText.setText("正在获取文件介绍");
        descriptionText.setMinHeight(15);
        descriptionText.setSingleLine(true);
        descriptionText.setMaxLines(2);
        contentLayout.addComponent(downloadButton);
        // Aligned right and centered vertically inside contentLayout, so the button keeps its
        // place whatever the row height.
        contentLayout.setAlignParentRight(downloadButton, true);
        contentLayout.setCenterVertical(downloadButton, true);
        downloadButton.setRadius(75);
        downloadButton.setStrokeWidth(0);
        downloadButton.setMinWidth(57);
        downloadButton.setMinHeight(25);
        downloadButton.setStrokeColor(-2492964);
        downloadButton.setBackgroundColor(-5523543);
        downloadButton.addComponent(downloadLayout);
        downloadLayout.setWidth(-1);
        downloadLayout.setHeight(-1);
        downloadLayout.setGravity(Gravity.CENTER);
        downloadLayout.addComponent(downloadBackground);
        downloadBackground.setRadius(75);
        downloadBackground.setStrokeWidth(0);
        // At 56 by 24 inside a 57 by 25 button with centered gravity, this fill leaves about half
        // a unit of the outer button's background on each side, which forms the edge because both
        // strokes are 0.
        downloadBackground.setMinWidth(56);
        downloadBackground.setMinHeight(24);
        downloadBackground.setStrokeColor(-12165889);
        downloadBackground.setBackgroundColor(-5655872);
        downloadBackground.addComponent(downloadLabel);
        downloadLabel.setWidth(-1);
        downloadLabel.setHeight(-1);
        downloadLabel.setGravity(Gravity.CENTER);
        downloadLabel.setText("下载");
        downloadLabel.setBold(true);
        // -1 is opaque white as a packed ARGB int.
        downloadLabel.setTextColor(-1);
        downloadLabel.setTextSize(12);
        contentLayout.addComponent(progressBar);
        // Pinned to the bottom of contentLayout with 10 of margin on each side and alpha 0.51,
        // this gives a half-transparent line under the row; IappSourcePage's tabDivider is styled
        // the same way.
        contentLayout.setAlignParentBottom(progressBar, true);
        progressBar.setWidth(-1);
        progressBar.setMinHeight(2);
        progressBar.setMaxWidth(-1);
        progressBar.setBackgroundColor(-3223858);
        progressBar.setRadius(24);
        progressBar.setStrokeWidth(0);
        contentLayout.setMarginLeft(progressBar, 10);
        contentLayout.setMarginRight(progressBar, 10);
        progressBar.setAlpha(0.51);
    }
}
