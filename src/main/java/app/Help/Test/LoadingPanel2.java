/*
 * Builds, in onInit, a fixed 170 by 300 panel. Its content is a rounded frame that holds a single
 * image through one inner container, and onInit sets no image source.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;

public class LoadingPanel2 extends BasePage2 {
    public ContainerView panel;
    public BubbleFrame label;
    public ContainerView row;
    public ImageView icon;

    public LoadingPanel2(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
		setLayout(panel = new ContainerView(context));
		label = new BubbleFrame(context);
		row = new ContainerView(context);
		icon = new ImageView(context);
		panel.setWidth(170);
		panel.setHeight(300);
		panel.setGravity(Gravity.CENTER_HORIZONTAL);
		// Padding of 7 on each side and 14 at the bottom, with none at the top, leaves 170 - 14 =
		// 156 of width and 300 - 14 = 286 of height inside the panel.
		panel.setPaddingLeft(7);
		panel.setPaddingRight(7);
		panel.setPaddingBottom(14);
		panel.addComponent(label);
		label.setLayoutWidth(-1);
		label.setLayoutHeight(-1);
		label.setRadius(25);
		label.setElevation(0);
		label.addComponent(row);
		row.setLayoutWidth(-1);
		row.setLayoutHeight(-1);
		row.addComponent(icon);
		icon.setLayoutWidth(-1);
		icon.setLayoutHeight(-1);
		icon.setScaleType(0);
    }
}
