/*
 * Builds, in onInit, a small 40 by 17 tag: a pill-shaped frame wraps one container, which holds a
 * centred label with fixed text, white lettering and an opaque background.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.TextLabel;
import uikit.core.widget.BasePage2;

public class NetworkCollectPanel extends BasePage2 {
    public ContainerView panel;
    public BubbleFrame label;
    public ContainerView row;
    public TextLabel titleText;

    public NetworkCollectPanel(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
		setLayout(panel = new ContainerView(context));
		label = new BubbleFrame(context);
		row = new ContainerView(context);
		titleText = new TextLabel(context);
		panel.setWidth(40);
		panel.setHeight(17);
		// Padding of 2 on the right and 1 at top and bottom, none on the left, leaves 38 by 15
		// inside the panel for the frame.
		panel.setPaddingRight(2);
		panel.setPaddingTop(1);
		panel.setPaddingBottom(1);
		panel.addComponent(label);
		label.setLayoutWidth(-1);
		label.setLayoutHeight(-1);
		label.setRadius(75);
		label.setElevation(0);
		label.addComponent(row);
		row.setLayoutWidth(-1);
		row.setLayoutHeight(-1);
		row.addComponent(titleText);
		titleText.setLayoutWidth(-1);
		titleText.setLayoutHeight(-1);
		titleText.setGravity(Gravity.CENTER);
		// Text size 7 is the smallest set in these layouts, against only 15 units of inner height.
		titleText.setTextSize(7);
		titleText.setText("网络采集");
		titleText.setBackgroundColor(0xffc9c2ae);
		titleText.setTextColor(0xffffffff);
    }
}
