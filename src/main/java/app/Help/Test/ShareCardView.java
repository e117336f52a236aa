/*
 * Builds a card page: a full-screen vertical panel centers a 155×250 dp box, which holds a rounded
 * 145×240 dp frame, whose full-size inner panel holds a full-size image.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;

public class ShareCardView extends BasePage2 {
	public ContainerView contentPanel;
	public ContainerView innerPanel;
	public BubbleFrame coverFrame;
	public ContainerView infoPanel;
	public ImageView coverImage;

	public ShareCardView(Context context) {
		super(context);
	}

	/**
	 * Every view is created before any is set up, so each parent can add its child while it is
	 * being configured, starting from the layout root.
	 */
	@Override
	public void onInit() {
		setLayout(contentPanel = new ContainerView(context));
		innerPanel = new ContainerView(context);
		coverFrame = new BubbleFrame(context);
		infoPanel = new ContainerView(context);
		coverImage = new ImageView(context);

		// -1 is the Android match-parent size.
		contentPanel.setWidth(-1);
		contentPanel.setVertical(true);
		contentPanel.setGravity(Gravity.CENTER);
		// The frame and the image get this same background value, so change all three together to
		// keep them matching.
		contentPanel.setBackgroundColor(-1576716);
		contentPanel.setHeight(-1);
		contentPanel.addComponent(innerPanel);

		// The box is 10 dp wider and taller than the frame it centers, which leaves 5 dp on each
		// side around the rounded corners.
		innerPanel.setWidthDp(155);
		innerPanel.setHeightDp(250);
		innerPanel.setGravity(Gravity.CENTER);
		innerPanel.addComponent(coverFrame);

		coverFrame.setBackgroundColor(-1576716);
		coverFrame.setCornerRadius(25);
		coverFrame.setWidthDp(145);
		coverFrame.setHeightDp(240);
		coverFrame.addComponent(infoPanel);
		infoPanel.setWidth(-1);	
		infoPanel.setHeight(-1);	
		infoPanel.addComponent(coverImage);
		
		coverImage.setWidth(-1);
		coverImage.setHeight(-1);
		coverImage.setScaleType(0);
		coverImage.setBackgroundColor(-1576716);
	}
}
