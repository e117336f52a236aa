/*
 * Builds a reusable card view. A white rounded frame holds a badge at the top, a full-size image
 * and a translucent title strip along its bottom edge, and a centred subtitle line sits below the
 * frame. onInit creates and lays out the views. The public fields expose them so other code can
 * fill in images and text. They stay null until onInit has run.
 */
package app.Help.Test;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import uikit.core.widget.ContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import uikit.core.widget.BadgeView;
import uikit.core.widget.BaseComponent;

public class ProfileHeaderView extends BaseComponent {
	public ProfileHeaderView(Context contextPath) {
		super(contextPath);
	}

	/**
	 * Creates the views and sets their layout. The container stacks its children vertically and
	 * centres them.
	 */
	@Override
	public void onInit() {
		// 组件初始化
		this.setLayout(container = new ContainerView(context));
		avatarImage = new BubbleFrame(context);
		infoRow = new RelativeContainerView(context);
		badgeIcon = new BadgeView(context);
		statusIcon = new ImageView(context);
		titleLabel = new TextLabel(context);
		subtitleLabel = new TextLabel(context);

		// 组件属性设置
		container.setWidth(-1);
		container.setHeight(-2);
		container.setVertical(true);
		container.setBackgroundColor(0xFFE7F0F4);
		container.setGravity(Gravity.CENTER);
		container.addComponent(avatarImage);
		avatarImage.setBackgroundColor(0xFFFFFFFF);
		avatarImage.setCornerRadius(25);
		avatarImage.setMinWidth(100);
		avatarImage.setMinHeight(170);
		container.setChildSpacingTop(avatarImage, 5);
		avatarImage.addComponent(infoRow);
		infoRow.setWidth(-1);
		infoRow.setHeight(-1);
		// The 40-unit badge is pinned to the top edge of the frame's row.
		infoRow.addComponent(badgeIcon);
		badgeIcon.setMinWidth(40);
		badgeIcon.setMinHeight(40);
		infoRow.setChildAlignTop(badgeIcon, true);
		// The status image fills the whole row and is added after the badge, so it is later in
		// child order.
		infoRow.addComponent(statusIcon);
		statusIcon.setWidth(-1);
		statusIcon.setHeight(-1);
		statusIcon.setVisibility(View.VISIBLE);
		// Added last, so the half-transparent grey strip (alpha 0x83) lies over the bottom of the
		// image.
		infoRow.addComponent(titleLabel);
		titleLabel.setWidth(-1);
		titleLabel.setMinHeight(20);
		titleLabel.setGravity(Gravity.CENTER);
		titleLabel.setTextSize(13);
		titleLabel.setSingleLine(true);
		titleLabel.setMaxLines(2);
		titleLabel.setBackgroundColor(0x83C2C2C2);
		infoRow.setChildAtBottom(titleLabel, true);
		// The subtitle sits outside the frame with 5 units above and below it, across the full
		// width.
		container.addComponent(subtitleLabel);
		subtitleLabel.setGravity(Gravity.CENTER);
		container.setChildSpacingTop(subtitleLabel, 5);
		container.setChildSpacingBottom(subtitleLabel, 5);
		subtitleLabel.setSingleLine(true);
		subtitleLabel.setMaxLines(2);
		subtitleLabel.setWidth(-1);
	}

	public ContainerView container;
	public BubbleFrame avatarImage;
	public RelativeContainerView infoRow;
	public BadgeView badgeIcon;
	public ImageView statusIcon;
	public TextLabel titleLabel;
	public TextLabel subtitleLabel;
}
