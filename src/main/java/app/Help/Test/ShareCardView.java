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
	public BubbleFrame coverImage;
	public ContainerView infoPanel;
	public ImageView titleLabel;

	public ShareCardView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		setLayout(contentPanel = new ContainerView(context));
		innerPanel = new ContainerView(context);
		coverImage = new BubbleFrame(context);
		infoPanel = new ContainerView(context);
		titleLabel = new ImageView(context);

		// -1 is the Android match-parent size.
		contentPanel.setWidth(-1);
		contentPanel.setVertical(true);
		contentPanel.setGravity(Gravity.CENTER);
		contentPanel.setBackgroundColor(-1576716);
		contentPanel.setHeight(-1);
		contentPanel.addComponent(innerPanel);

		// The 155x250 dp panel centres the 145x240 dp cover, leaving 5 dp on each side.
		innerPanel.setWidthDp(155);
		innerPanel.setHeightDp(250);
		innerPanel.setGravity(Gravity.CENTER);
		innerPanel.addComponent(coverImage);

		coverImage.setBackgroundColor(-1576716);
		coverImage.setCornerRadius(25);
		coverImage.setWidthDp(145);
		coverImage.setHeightDp(240);
		coverImage.addComponent(infoPanel);
		infoPanel.setWidth(-1);	
		infoPanel.setHeight(-1);	
		infoPanel.addComponent(titleLabel);
		
		titleLabel.setWidth(-1);
		titleLabel.setHeight(-1);
		// The image fills the rounded cover frame completely.
		titleLabel.setScaleType(0);
		titleLabel.setBackgroundColor(-1576716);
	}
}
