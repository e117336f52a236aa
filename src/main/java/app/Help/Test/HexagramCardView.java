/*
 * Builds one grid cell for the hexagram list: a fixed 130×180 dp holder centring a rounded frame,
 * which in turn centres a smaller rounded frame holding the hexagram image. HexagramPage creates
 * or reuses these cells, loads the image into hexagramImage and attaches the click callback to
 * cardImage.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;

/**
 * 卦象查看列表用的卡片界面，点击卡片时跳转到DivinationPage
 */
public class HexagramCardView extends BasePage2 {
	public ContainerView root;
	public ContainerView imageHolder;
	public BubbleFrame cardImage;
	public ContainerView infoLayout;
	public BubbleFrame infoImage;
	public ImageView hexagramImage;

	public HexagramCardView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		setLayout((root = new ContainerView(context)));
		imageHolder = new ContainerView(context);
		cardImage = new BubbleFrame(context);
		infoLayout = new ContainerView(context);
		infoImage = new BubbleFrame(context);
		hexagramImage = new ImageView(context);

		root.setWidth(-1);
		root.setHeight(-2);
		root.setVertical(true);
		root.setBackgroundColor(0xFFE5ECF2);
		root.setGravity(Gravity.CENTER);

		root.addComponent(imageHolder);
		// HexagramPage fixes its grid height at 66 × 60 = 3960 dp, which equals 22 rows of this
		// 180 dp holder height.
		imageHolder.setWidthDp(130);
		imageHolder.setHeightDp(180);
		imageHolder.setGravity(Gravity.CENTER);

		imageHolder.addComponent(cardImage);
		cardImage.setWidthDp(90);
		cardImage.setHeightDp(150);
		cardImage.setCornerRadius(15);
		cardImage.setBackgroundColor(0xFF02ECE2);

		cardImage.addComponent(infoLayout);
		infoLayout.setWidth(-1);
		infoLayout.setHeight(-1);
		infoLayout.setGravity(Gravity.CENTER);
		infoLayout.setBackgroundColor(0xFFE5ECF2);
		infoLayout.setPaddingAll(0);

		// infoLayout centres the 80×140 dp infoImage inside the 90×150 dp cardImage, leaving 5 dp
		// on every side. Its padding is zeroed, so that gap is exactly 5 dp.
		infoLayout.addComponent(infoImage);
		infoImage.setWidthDp(80);
		infoImage.setHeightDp(140);
		infoImage.setCornerRadius(18);
		infoImage.setCardElevation(0);

		// hexagramImage receives the hexagram image loaded by HexagramPage.makeOpenItem.
		infoImage.addComponent(hexagramImage);
		hexagramImage.setWidth(-1);
		hexagramImage.setHeight(-1);
		hexagramImage.setScaleType(0);
	}
}
