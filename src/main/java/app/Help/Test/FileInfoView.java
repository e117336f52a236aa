/*
 * Builds, in onInit, a 70-high full-width card on a relative root. One relative layer holds a
 * vertically centred row and, added after it, a pill-shaped button centred in both directions. The
 * row runs from a 20-square number badge, through a 50-square rounded thumbnail, to a text column.
 * That column holds a bold one-line file name, a tag-and-size row and a description line. Every
 * widget is constructed before any is configured, and the public fields are null until onInit
 * runs; afterwards callers can replace placeholder texts such as the badge number or the size
 * through them.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import uikit.view.widget.View2;

public class FileInfoView extends View2 {
    public RelativeContainerView root;
    public RelativeContainerView topBar;
    public ContainerView infoRow;
    public RelativeContainerView iconFrame;
    public ImageView iconImage;
    public TextLabel badgeText;
    public BubbleFrame thumbFrame;
    public ContainerView thumbBackground;
    public ImageView thumbImage;
    public ContainerView textColumn;
    public TextLabel fileNameText;
    public ContainerView sizeRow;
    public BubbleFrame sizeSpacer;
    public ContainerView sizeBadge;
    public TextLabel sizeLabel;
    public TextLabel sizeValue;
    public TextLabel descriptionText;
    public BubbleFrame bottomBar;
    public ContainerView buttonFrame;
    public BubbleFrame downloadFrame;
    public TextLabel downloadText;

    public FileInfoView(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
		setLayout(root = new RelativeContainerView(context));
		topBar = new RelativeContainerView(context);
		infoRow = new ContainerView(context);
		iconFrame = new RelativeContainerView(context);
		iconImage = new ImageView(context);
		badgeText = new TextLabel(context);
		thumbFrame = new BubbleFrame(context);
		thumbBackground = new ContainerView(context);
		thumbImage = new ImageView(context);
		textColumn = new ContainerView(context);
		fileNameText = new TextLabel(context);
		sizeRow = new ContainerView(context);
		sizeSpacer = new BubbleFrame(context);
		sizeBadge = new ContainerView(context);
		sizeLabel = new TextLabel(context);
		sizeValue = new TextLabel(context);
		descriptionText = new TextLabel(context);
		bottomBar = new BubbleFrame(context);
		buttonFrame = new ContainerView(context);
		downloadFrame = new BubbleFrame(context);
		downloadText = new TextLabel(context);
		root.setLayoutWidth(-1);
		root.setHeight(70);
		root.setBackgroundColor(0xffe7f0f4);
		root.addComponent(topBar);
		topBar.setLayoutWidth(-1);
		topBar.setLayoutHeight(-1);
		// infoRow is topBar's first child and bottomBar its second, so the button layer shares the
		// same relative parent as the row instead of following it in a line.
		topBar.addComponent(infoRow);
		infoRow.setGravity(Gravity.CENTER_VERTICAL);
		infoRow.setLayoutHeight(-1);
		infoRow.addComponent(iconFrame);
		iconFrame.setWidth(20);
		iconFrame.setHeight(20);
		// The 20 by 20 image and the badge text share the relative iconFrame, so the text, added
		// second, is laid over the image with its digit centred.
		iconFrame.addComponent(iconImage);
		iconImage.setWidth(20);
		iconImage.setHeight(20);
		iconImage.setImageResource(R.drawable.badge_background);
		iconImage.setBorderWidth(1);
		iconFrame.addComponent(badgeText);
		badgeText.setText("1");
		badgeText.setBold(true);
		badgeText.setTextColor(0xffffffff);
		badgeText.setTextSize(12);
		badgeText.setGravity(Gravity.CENTER);
		badgeText.setLayoutWidth(-1);
		badgeText.setLayoutHeight(-1);
		infoRow.addComponent(thumbFrame);
		thumbFrame.setWidth(50);
		thumbFrame.setHeight(50);
		thumbFrame.setRadius(35);
		thumbFrame.setElevation(0);
		thumbFrame.setBorderWidth(2);
		// Margins of 8 on both sides, set by infoRow, space the thumbnail from the badge and the
		// text column, giving a fixed lead of 20 + 8 + 50 + 8 = 86 before the text.
		infoRow.setConstraintRight(thumbFrame, 8);
		infoRow.setConstraintLeft(thumbFrame, 8);
		// fully transparent white
		thumbFrame.setBackgroundColor(0x00ffffff);
		thumbFrame.addComponent(thumbBackground);
		thumbBackground.setLayoutWidth(-1);
		thumbBackground.setLayoutHeight(-1);
		// Transparent like its frame, so only the thumbnail's own pixels show against the card
		// colour.
		thumbBackground.setBackgroundColor(0x00ffffff);
		thumbBackground.addComponent(thumbImage);
		thumbImage.setLayoutWidth(-1);
		thumbImage.setLayoutHeight(-1);
		thumbImage.setScaleType(6);
		thumbImage.setImageResource(R.drawable.file_thumbnail);
		infoRow.addComponent(textColumn);
		textColumn.setLayoutHeight(-1);
		textColumn.setFillParent(true);
		textColumn.setGravity(Gravity.CENTER_VERTICAL);
		textColumn.addComponent(fileNameText);
		fileNameText.setText("文件名称");
		fileNameText.setBold(true);
		fileNameText.setTextSize(13);
		fileNameText.setTextColor(0xff000000);
		fileNameText.setSingleLine(true);
		textColumn.addComponent(sizeRow);
		sizeRow.setHeight(15);
		sizeRow.setGravity(Gravity.CENTER_VERTICAL);
		// Margins of 3 above and below this 15-high row, plus the 15-high description, give the
		// column 3 + 15 + 3 + 15 = 36 of fixed height before the name line, inside the 70 of the
		// root.
		textColumn.setConstraintTop(sizeRow, 3);
		textColumn.setConstraintBottom(sizeRow, 3);
		sizeRow.addComponent(sizeSpacer);
		sizeSpacer.setLayoutHeight(-1);
		sizeSpacer.setLayoutWidth(-2);
		sizeSpacer.setRadius(10);
		sizeSpacer.setElevation(0);
		// Left margin 5 on the tag; sizeValue follows it in the same row with no margin of its
		// own.
		sizeRow.setConstraintLeft(sizeSpacer, 5);
		sizeSpacer.addComponent(sizeBadge);
		sizeBadge.setLayoutWidth(-1);
		sizeBadge.setLayoutHeight(-1);
		sizeBadge.setBackgroundColor(0xff8bc34a);
		sizeBadge.setPaddingLeft(2);
		sizeBadge.setPaddingTop(1);
		sizeBadge.setPaddingRight(2);
		sizeBadge.setPaddingBottom(1);
		sizeBadge.setGravity(Gravity.CENTER);
		sizeBadge.addComponent(sizeLabel);
		sizeLabel.setText("网络采集");
		sizeLabel.setTextColor(0xffffffff);
		sizeLabel.setTextSize(9);
		sizeLabel.setBold(true);
		sizeLabel.setGravity(Gravity.CENTER);
		sizeRow.addComponent(sizeValue);
		sizeValue.setText("0.00MB");
		sizeValue.setTextSize(10);
		sizeValue.setTextColor(0xff757575);
		textColumn.addComponent(descriptionText);
		descriptionText.setTextSize(11);
		descriptionText.setTextColor(0xff757575);
		descriptionText.setText("正在获取文件介绍");
		descriptionText.setHeight(15);
		topBar.addComponent(bottomBar);
		// Centring in both directions places the 57 by 25 pill in the middle of topBar, over the
		// row, rather than after the text column.
		topBar.setCenterHorizontal(bottomBar, true);
		topBar.setCenterVertical(bottomBar, true);
		bottomBar.setRadius(75);
		bottomBar.setElevation(0);
		bottomBar.setWidth(57);
		bottomBar.setHeight(25);
		bottomBar.setBorderColor(0xffd9f5dc);
		bottomBar.setBackgroundColor(0xffd9f5dc);
		bottomBar.addComponent(buttonFrame);
		buttonFrame.setLayoutWidth(-1);
		buttonFrame.setLayoutHeight(-1);
		buttonFrame.setGravity(Gravity.CENTER);
		buttonFrame.addComponent(downloadFrame);
		downloadFrame.setRadius(75);
		downloadFrame.setElevation(0);
		// At 56 by 24, centred by buttonFrame inside the 57 by 25 outer pill, this leaves half a
		// unit of the pale outer colour on each side as a thin ring.
		downloadFrame.setWidth(56);
		downloadFrame.setHeight(24);
		downloadFrame.setBorderColor(0xff465cff);
		downloadFrame.setBackgroundColor(0xff465cff);
		downloadFrame.addComponent(downloadText);
		downloadText.setLayoutWidth(-1);
		downloadText.setLayoutHeight(-1);
		downloadText.setGravity(Gravity.CENTER);
		downloadText.setText("下载");
		downloadText.setBold(true);
		downloadText.setTextColor(0xffffffff);
		downloadText.setTextSize(12);
    }
}
