/*
 * Builds a vertical, centred card: a white rounded 100×170 dp frame holding a full-size image,
 * with a text label below it. This class sets neither the image nor the label text, and both
 * remain reachable through the public image and label fields.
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
 * 带图片和文字说明的卡片组件
 */
public class ImageButtonView extends BasePage2 {
	public ContainerView root;
	public BubbleFrame imageHolder;
	public ImageView image;
	public TextLabel label;

	public ImageButtonView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		root = new ContainerView(context);
		setLayout(root);
		imageHolder = new BubbleFrame(context);
		image = new ImageView(context);
		label = new TextLabel(context);

		root.setWidth(-1);
		root.setHeight(-2);
		root.setVertical(true);
		root.setBackgroundColor(0xFFE7F0F4);
		root.setGravity(Gravity.CENTER);

		root.addComponent(imageHolder);
		imageHolder.setBackgroundColor(0xFFFFFFFF);
		imageHolder.setCornerRadius(25);
		imageHolder.setWidthDp(100);
		imageHolder.setHeightDp(170);
		root.setChildTopMargin(imageHolder, 5);

		imageHolder.addComponent(image);
		image.setWidth(-1);
		image.setHeight(-1);
		// The image fills the whole frame, with adjustment of its view bounds switched off.
		image.setScaleType(0);
		image.setAdjustViewBounds(false);

		root.addComponent(label);
		label.setGravity(Gravity.CENTER);
		root.setChildTopMargin(label, 5);
		root.setChildBottomMargin(label, 5);
		// Label text is limited to two lines and ellipsized at the end, with 5 dp of margin above
		// and below it.
		label.setEllipsizeEnd(true);
		label.setMaxLines(2);
	}
}
