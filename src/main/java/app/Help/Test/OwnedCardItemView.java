/*
 * Builds one picker page showing a deck: a vertical column with a 170x240 dp card image above a
 * 165x55 dp area. That area pushes its contents to the bottom, where a 34 dp row holds a rounded
 * 33 dp badge with a centered bold label. TarotDrawPage creates one instance per deck and then
 * replaces the label text and image, so the fixed text set here is only a starting value.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;

public class OwnedCardItemView extends BasePage2 {
	public ContainerView rootLayout;
	public ImageView cardImage;
	public ContainerView nameRow;
	public ContainerView ownedRow;
	public BubbleFrame ownedBadge;
	public TextLabel ownedLabel;

	public OwnedCardItemView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		setLayout(rootLayout = new ContainerView(context));
		cardImage = new ImageView(context);
		nameRow = new ContainerView(context);
		ownedRow = new ContainerView(context);
		ownedBadge = new BubbleFrame(context);
		ownedLabel = new TextLabel(context);

		rootLayout.setLayoutWidth(-1);
		rootLayout.setLayoutHeight(-1);
		rootLayout.setContentGravity(Gravity.CENTER);
		rootLayout.setVertical(true);
		rootLayout.addComponent(cardImage);
		cardImage.setLayoutWidthDp(170);
		cardImage.setLayoutHeightDp(240);
		rootLayout.addComponent(nameRow);

		// Bottom gravity in this 55 dp area places the 34 dp owned row against its lower edge,
		// leaving 21 dp of space between the card image and the badge.
		nameRow.setVertical(true);
		nameRow.setContentGravity(Gravity.BOTTOM);
		nameRow.setLayoutWidthDp(165);
		nameRow.setLayoutHeightDp(55);
		nameRow.addComponent(ownedRow);

		ownedRow.setLayoutWidth(-1);
		ownedRow.setVertical(true);
		ownedRow.setContentGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		ownedRow.setLayoutHeightDp(34);
		ownedRow.addComponent(ownedBadge);

		// The badge fills the row's width, and its 33 dp height inside the 34 dp bottom-aligned
		// row leaves a 1 dp gap above it.
		ownedBadge.setLayoutWidth(-1);
		ownedBadge.setCornerRadius(25);
		ownedBadge.setShadowSize(0);
		ownedBadge.setBgColor(2072489726);
		ownedBadge.setLayoutHeightDp(33);
		ownedBadge.addComponent(ownedLabel);

		ownedLabel.setLayoutWidth(-1);
		ownedLabel.setLayoutHeight(-1);
		ownedLabel.setContentGravity(Gravity.CENTER);
		// createCardSlot in TarotDrawPage overwrites this text with the deck name for every page
		// it builds.
		ownedLabel.setText("已拥有");
		ownedLabel.setTextSize(14);
		ownedLabel.setBold(true);
		ownedLabel.setTextColor(-16777216);
		// Opacity 0.49 is applied to the label itself, so the black text shows at just under half
		// strength over the badge color.
		ownedLabel.setOpacity(0.49d);
	}
}
