/*
 * Builds a fixed-size slot of nested, centered layers that each shrink by 5 dp per side pair: a
 * 60x100 dp frame, a rounded 55x90 dp bubble, a container filling that bubble, a rounded white
 * 50x85 dp bubble, and an image filling the innermost bubble. onInit creates all widgets first and
 * then sizes and nests them from the outside in, so every field stays null until onInit has run.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;

public class CardSlotView extends BasePage2 {
	public ContainerView rootLayout;
	public ContainerView frame;
	public BubbleFrame icon;
	public ContainerView row;
	public BubbleFrame label;
	public ImageView spacer;

	public CardSlotView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		setLayout(rootLayout = new ContainerView(context));
		frame = new ContainerView(context);
		icon = new BubbleFrame(context);
		row = new ContainerView(context);
		label = new BubbleFrame(context);
		spacer = new ImageView(context);
		rootLayout.setLayoutWidth(-1);
		rootLayout.setLayoutHeight(-1);
		rootLayout.addComponent(frame);
		frame.setLayoutWidthDp(60);
		frame.setLayoutHeightDp(100);
		// Centering matters here because the frame is 5 dp wider and 10 dp taller than the bubble;
		// the leftover space splits evenly, giving 2.5 dp at each side and 5 dp above and below.
		frame.setContentGravity(Gravity.CENTER);
		frame.setBgColor(-1708814);
		frame.setPaddingAll(0);
		frame.addComponent(icon);
		icon.setLayoutWidthDp(55);
		icon.setLayoutHeightDp(90);
		icon.setCornerRadius(15);
		icon.setBgColor(-16585502);
		icon.addComponent(row);
		row.setLayoutWidth(-1);
		row.setLayoutHeight(-1);
		// Centering the 50x85 dp inner bubble inside this 55x90 dp container repeats the same 2.5
		// dp side and 5 dp top and bottom border one level further in.
		row.setContentGravity(Gravity.CENTER);
		row.setBgColor(-1708814);
		row.setPaddingAll(0);
		row.addComponent(label);
		label.setLayoutWidthDp(50);
		label.setLayoutHeightDp(85);
		label.setCornerRadius(15);
		label.setBgColor(-1);
		label.addComponent(spacer);
		spacer.setLayoutWidth(-1);
		spacer.setLayoutHeight(-1);
	}
}
