/*
 * Stacks a rounded 100-by-100 frame holding a full-size cover image above a bold, centered status
 * label, inside a padded vertical container sized to its content. The caller sets the image and
 * the status text after onInit.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;

/**
 * 占星骰子皮肤列表的一项：封面图片，下方显示“已拥有”或价格。
 */
public class OwnedBadgePanel extends BasePage2 {
	public ContainerView root;
	public BubbleFrame avatarFrame;
	public ImageView avatarImage;
	public TextLabel statusText;

	public OwnedBadgePanel(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		setLayout((root = new ContainerView(context)));
		avatarFrame = new BubbleFrame(context);
		avatarImage = new ImageView(context);
		statusText = new TextLabel(context);

		root.setWidth(-1);
		root.setHeight(-2);
		root.setVertical(true);
		root.setGravity(Gravity.CENTER);
		root.setPaddingAll(10);

		//皮肤封面
		root.addComponent(avatarFrame);
		// The frame, not the image, fixes the size and rounds the corners, and the image fills
		// whatever space the frame gives it.
		avatarFrame.setWidthDp(100);
		avatarFrame.setHeightDp(100);
		avatarFrame.setCornerRadius(15);

		avatarFrame.addComponent(avatarImage);
		avatarImage.setWidth(-1);
		avatarImage.setHeight(-1);
		avatarImage.setScaleType(0);

		//已拥有或价格
		root.addComponent(statusText);
		statusText.setWidth(-1);
		// The status row has a fixed 30 height and full width, so the cell's height does not
		// depend on whether the text is short or long.
		statusText.setHeightDp(30);
		statusText.setGravity(Gravity.CENTER);
		statusText.setTextSize(14);
		statusText.setBold(true);
		statusText.setTextColor(0xFF536677);
	}
}
