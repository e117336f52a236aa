/*
 * Builds the single row shown in HexagramPage's upper list: a 50 dp shadowed strip that centres a
 * 48 dp square yao line image rotated by 90 degrees. HexagramPage tints lineImage's drawable black
 * each time it binds this view.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;

/**
 * 爻线图片列表项界面
 */
public class YaoLineView extends BasePage2 {
	public ContainerView root;
	public ContainerView lineHolder;
	public ContainerView lineLayout;
	public ImageView lineImage;

	public YaoLineView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		setLayout((root = new ContainerView(context)));
		lineHolder = new ContainerView(context);
		lineLayout = new ContainerView(context);
		lineImage = new ImageView(context);

		root.setWidth(-1);
		root.setHeight(-1);

		root.addComponent(lineHolder);
		lineHolder.setWidth(-1);
		lineHolder.setHeight(-2);
		lineHolder.setVertical(true);

		lineHolder.addComponent(lineLayout);
		lineLayout.setWidth(-1);
		lineLayout.setHeightDp(50);
		lineLayout.setShadowEnabled(true);
		lineLayout.setGravity(Gravity.CENTER);

		lineLayout.addComponent(lineImage);
		lineImage.setWidthDp(48);
		lineImage.setHeightDp(48);
		lineImage.setImageResource(R.drawable.yao_line);
		lineImage.setScaleType(0);
		// The 90 degree rotation is applied to the view itself, so the image is drawn turned
		// within the same 48 dp square.
		lineImage.setRotationAngle(90);
	}
}
