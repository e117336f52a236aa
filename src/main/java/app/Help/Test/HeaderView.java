/*
 * Builds a vertical, centred header card with two parts. On top is a white rounded frame holding a
 * full-size image with a small icon laid over it, and below it is a text label. Everything is
 * created and styled in onInit, and this class sets no label text.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.ImageView;
import uikit.core.widget.TextLabel;
import uikit.core.widget.BasePage2;

/**
 * 头部组件
 */
public class HeaderView extends BasePage2 {
	public ContainerView root;
	public BubbleFrame topHolder;
	public RelativeContainerView bottomRow;
	public ImageView leftImage;
	public ContainerView textLayout;
	public ImageView rightImage;
	public TextLabel label;

	public HeaderView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		// Root container
		root = new ContainerView(context);
		setLayout(root);
		topHolder = new BubbleFrame(context);
		bottomRow = new RelativeContainerView(context);
		leftImage = new ImageView(context);
		textLayout = new ContainerView(context);
		rightImage = new ImageView(context);
		label = new TextLabel(context);

		// Root styling
		root.setWidth(-1);
		root.setHeight(-2);
		root.setVertical(true);
		root.setBackgroundColor(0xFFE7F0F4);
		root.setGravity(Gravity.CENTER);

		// Top container
		root.addComponent(topHolder);
		topHolder.setBackgroundColor(0xFFFFFFFF);
		topHolder.setCornerRadius(25);
		topHolder.setWidthDp(100);
		topHolder.setHeightDp(50);
		root.setChildTopMargin(topHolder, 5);
		topHolder.setCardElevation(0);

		// bottomRow fills the 100×50 dp frame, so leftImage, which also fills bottomRow, covers
		// the whole frame, and textLayout is placed within that same area.
		topHolder.addComponent(bottomRow);
		bottomRow.setWidth(-1);
		bottomRow.setHeight(-1);

		bottomRow.addComponent(leftImage);
		leftImage.setWidth(-1);
		leftImage.setHeight(-1);
		leftImage.setImageResource(R.drawable.header_image);
		leftImage.setScaleType(0);

		bottomRow.addComponent(textLayout);
		bottomRow.setCenterVertical(textLayout, true);
		// textLayout is 80 by 15 dp and rightImage fills it. Only a vertical centring rule is set
		// for it in bottomRow, with no horizontal rule.
		textLayout.setWidthDp(80);
		textLayout.setHeightDp(15);

		textLayout.addComponent(rightImage);
		rightImage.setWidth(-1);
		rightImage.setHeight(-1);
		rightImage.setImageResource(R.drawable.header_icon);
		rightImage.setScaleType(0);

		// Label styling
		root.addComponent(label);
		label.setGravity(Gravity.CENTER);
		root.setChildTopMargin(label, 5);
		root.setChildBottomMargin(label, 5);
		// Whatever text is assigned later is limited to two lines and cut with an ellipsis at the
		// end.
		label.setEllipsizeEnd(true);
		label.setMaxLines(2);
	}


}
