/*
 * Builds a fixed page of five image-and-caption tiles side by side in one row, with no data
 * binding or event handling. onInit works in two passes. It first creates every widget and stores
 * it in a public field. It then sets sizes and gravity and attaches each widget to its parent with
 * addComponent, under rootLayout, which setLayout makes the page's top-level view. Every tile
 * nests the same way: column, inner column, rounded badge, frame, icon, then a caption. The tiles
 * differ only in the column's height settings and the drawable shown, which gives the outer,
 * next-to-center and center tiles different vertical placement.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;

public class DetailStatusPanel extends BasePage2 {
	
	/**
	 * rootLayout is the page's top-level view, and contentPanel and rowPanel sit between it and
	 * the five tile columns.
	 */
	public ContainerView rootLayout;
	public RelativeContainerView contentPanel;
	public ContainerView rowPanel;
	
	/**
	 * The widget fields are public and are assigned only inside onInit, so they are null until it
	 * has run.
	 */
	public ContainerView topColumn;
	public ContainerView topInnerColumn;
	public BubbleFrame topBadge;
	public ContainerView topFrame;
	public ImageView topIcon;
	public TextLabel topLabel;
	
	/**
	 * mid and third are the tiles on either side of the center one and carry identical height
	 * settings; second is the center tile.
	 */
	public ContainerView midColumn;
	public ContainerView midInnerColumn;
	public BubbleFrame midBadge;
	public ContainerView midFrame;
	public ImageView midIcon;
	public TextLabel midLabel;
	public ContainerView secondColumn;
	public ContainerView secondInnerColumn;
	public BubbleFrame secondBadge;
	public ContainerView secondFrame;
	public ImageView secondIcon;
	public TextLabel secondLabel;
	
	public ContainerView thirdColumn;
	public ContainerView thirdInnerColumn;
	public BubbleFrame thirdBadge;
	public ContainerView thirdFrame;
	public ImageView thirdIcon;
	public TextLabel thirdLabel;

	public ContainerView bottomColumn;
	public ContainerView bottomInnerColumn;
	public BubbleFrame bottomBadge;
	public ContainerView bottomFrame;
	public ImageView bottomIcon;
	public TextLabel bottomLabel;

	/**
	 * Creates no widgets; every field is filled later by onInit.
	 */
	public DetailStatusPanel(Context context) {
		super(context);
	}

	/**
	 * Every widget is created before any is configured because the configuration block reads
	 * fields freely, for example rowPanel.addComponent(secondColumn). Moving a creation line below
	 * the first use of its field would fail there with a NullPointerException.
	 */
	@Override
	public void onInit() {
		                                              setLayout( rootLayout = new ContainerView(context) );
                                                    contentPanel = new RelativeContainerView(context);
			                                rowPanel = new ContainerView(context);
			                             topColumn = new ContainerView(context);
			                        topInnerColumn = new ContainerView(context);
			                             topBadge = new BubbleFrame(context);
			                             topFrame = new ContainerView(context);
			                              topIcon = new ImageView(context);
			                             topLabel = new TextLabel(context);
			                             
			                             midColumn = new ContainerView(context);
			                        midInnerColumn = new ContainerView(context);
			                             midBadge = new BubbleFrame(context);
			                             midFrame = new ContainerView(context);
			                              midIcon = new ImageView(context);
			                             midLabel = new TextLabel(context);
			                          secondColumn = new ContainerView(context);
			                     secondInnerColumn = new ContainerView(context);
			                          secondBadge = new BubbleFrame(context);
			                          secondFrame = new ContainerView(context);
			                           secondIcon = new ImageView(context);
			                          secondLabel = new TextLabel(context);
			                            thirdColumn = new ContainerView(context);
			                       thirdInnerColumn = new ContainerView(context);
			                            thirdBadge = new BubbleFrame(context);
			                            thirdFrame = new ContainerView(context);
			                             thirdIcon = new ImageView(context);
			                            thirdLabel = new TextLabel(context);
			                           bottomColumn = new ContainerView(context);
			                      bottomInnerColumn = new ContainerView(context);
			                            bottomBadge = new BubbleFrame(context);
			                            bottomFrame = new ContainerView(context);
			                             bottomIcon = new ImageView(context);
			                            bottomLabel = new TextLabel(context);
			                            
		// -1 matches Android's MATCH_PARENT.
		rootLayout.setWidth(-1);
		// The page's height floor is 470, and contentPanel repeats the same floor below so the
		// relative container is not shorter than the root that centers it.
		rootLayout.setMinHeight(470);
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.addComponent(contentPanel);
		contentPanel.setWidth(-1);
		contentPanel.setMinHeight(470);
		contentPanel.addComponent(rowPanel);
		rowPanel.setWidth(-1);
		rowPanel.setHeight(-1);
		// Both alignment calls come after contentPanel.addComponent(rowPanel), so rowPanel is
		// already a child of contentPanel when its edges are aligned.
		contentPanel.alignLeftTo(rowPanel, 1);
		contentPanel.alignRightTo(rowPanel, 2);
		rowPanel.setGravity(Gravity.CENTER);
		// The order of addComponent calls on rowPanel sets the tile order: top, mid, second,
		// third, bottom. That makes second the center tile and pairs top with bottom and mid with
		// third, each pair having the same settings.
		rowPanel.addComponent(topColumn);
		topColumn.setMinWidth(65);
		// The outer tiles align their content to the top with a 400 floor, and their inner column
		// has a 280 floor. At minimum size that leaves 400 - 280 = 120 below the inner column.
		topColumn.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		topColumn.setAutoResize(true);
		topColumn.setMinHeight(400);
		topColumn.addComponent(topInnerColumn);
		topInnerColumn.setMinWidth(65);
		topInnerColumn.setGravity(Gravity.CENTER);
		topInnerColumn.setAutoResize(true);
		topInnerColumn.setMinHeight(280);
		topInnerColumn.addComponent(topBadge);
		// The badge has a floor of 60 by 104, which fits inside the 65 minimum width of its
		// column, and corner radius 15. The frame and icon inside it both use -1 for width and
		// height, so the icon fills the frame and the frame fills the badge. All five tiles repeat
		// these literal sizes and colors, so a style change must be made in every copy.
		topBadge.setMinWidth(60);
		topBadge.setMinHeight(104);
		topBadge.setRadius(15);
		topBadge.setBackgroundColor(-16585502);
		topBadge.addComponent(topFrame);
		topFrame.setWidth(-1);
		topFrame.setHeight(-1);
		topFrame.setGravity(Gravity.CENTER);
		topFrame.setBackgroundColor(-1708814);
		topFrame.setElevation(0);
		topFrame.addComponent(topIcon);
		// Each tile shows its own drawable, from rn_15463 to rn_15467 in tile order. The image
		// resource is the only difference between the two outer tiles.
		topIcon.setImageResource(R.drawable.rn_15463);
		topIcon.setScaleType(0);
		topIcon.setWidth(-1);
		topIcon.setHeight(-1);
		// The label is added to the inner column after the badge, so it follows the badge in that
		// column's child order.
		topInnerColumn.addComponent(topLabel);
		topLabel.setGravity(Gravity.CENTER);
		// Every label on the page gets this same literal caption, and nothing in this class
		// changes it after setup.
		topLabel.setText("现状");

		rowPanel.addComponent(midColumn);
		midColumn.setMinWidth(65);
		// Height 0 with a 230 floor leaves the minimum as the only height this column declares.
		// Gravity BOTTOM puts the inner column, floored at 130, at the bottom, so at minimum size
		// it starts 230 - 130 = 100 below the column's top.
		midColumn.setHeight(0);
		midColumn.setGravity(Gravity.BOTTOM);
		midColumn.setAutoResize(true);
		midColumn.setMinHeight(230);
		midColumn.addComponent(midInnerColumn);
		midInnerColumn.setMinWidth(65);
		midInnerColumn.setGravity(Gravity.CENTER);
		midInnerColumn.setAutoResize(true);
		midInnerColumn.setMinHeight(130);
		midInnerColumn.addComponent(midBadge);
		midBadge.setMinWidth(60);
		midBadge.setMinHeight(104);
		midBadge.setRadius(15);
		midBadge.setBackgroundColor(-16585502);
		midBadge.addComponent(midFrame);
		midFrame.setWidth(-1);
		midFrame.setHeight(-1);
		midFrame.setGravity(Gravity.CENTER);
		midFrame.setBackgroundColor(-1708814);
		midFrame.setElevation(0);
		midFrame.addComponent(midIcon);
		midIcon.setImageResource(R.drawable.rn_15464);
		midIcon.setScaleType(0);
		midIcon.setWidth(-1);
		midIcon.setHeight(-1);
		midInnerColumn.addComponent(midLabel);
		midLabel.setGravity(Gravity.CENTER);
		midLabel.setText("现状");

		rowPanel.addComponent(secondColumn);
		secondColumn.setMinWidth(65);
		// Unlike its neighbours, the center column uses -1 for height and sets no minimum, so its
		// size follows rowPanel. Gravity BOTTOM holds its inner column, floored at 150 rather than
		// 130, against that bottom edge.
		secondColumn.setHeight(-1);
		secondColumn.setGravity(Gravity.BOTTOM);
		secondColumn.setAutoResize(true);
		secondColumn.addComponent(secondInnerColumn);
		secondInnerColumn.setMinWidth(65);
		secondInnerColumn.setGravity(Gravity.CENTER);
		secondInnerColumn.setAutoResize(true);
		secondInnerColumn.setMinHeight(150);
		secondInnerColumn.addComponent(secondBadge);
		secondBadge.setMinWidth(60);
		secondBadge.setMinHeight(104);
		secondBadge.setRadius(15);
		secondBadge.setBackgroundColor(-16585502);
		secondBadge.addComponent(secondFrame);
		secondFrame.setWidth(-1);
		secondFrame.setHeight(-1);
		secondFrame.setGravity(Gravity.CENTER);
		secondFrame.setBackgroundColor(-1708814);
		secondFrame.setElevation(0);
		secondFrame.addComponent(secondIcon);
		secondIcon.setImageResource(R.drawable.rn_15465);
		secondIcon.setScaleType(0);
		secondIcon.setWidth(-1);
		secondIcon.setHeight(-1);
		secondInnerColumn.addComponent(secondLabel);
		secondLabel.setGravity(Gravity.CENTER);
		secondLabel.setText("现状");

		rowPanel.addComponent(thirdColumn);
		thirdColumn.setMinWidth(65);
		// These are the same values as midColumn, so the two tiles beside the center stay matched;
		// edit both together.
		thirdColumn.setHeight(0);
		thirdColumn.setGravity(Gravity.BOTTOM);
		thirdColumn.setAutoResize(true);
		thirdColumn.setMinHeight(230);
		thirdColumn.addComponent(thirdInnerColumn);
		thirdInnerColumn.setMinWidth(65);
		thirdInnerColumn.setGravity(Gravity.CENTER);
		thirdInnerColumn.setAutoResize(true);
		thirdInnerColumn.setMinHeight(130);
		thirdInnerColumn.addComponent(thirdBadge);
		thirdBadge.setMinWidth(60);
		thirdBadge.setMinHeight(104);
		thirdBadge.setRadius(15);
		thirdBadge.setBackgroundColor(-16585502);
		thirdBadge.addComponent(thirdFrame);
		thirdFrame.setWidth(-1);
		thirdFrame.setHeight(-1);
		thirdFrame.setGravity(Gravity.CENTER);
		thirdFrame.setBackgroundColor(-1708814);
		thirdFrame.setElevation(0);
		thirdFrame.addComponent(thirdIcon);
		thirdIcon.setImageResource(R.drawable.rn_15466);
		thirdIcon.setScaleType(0);
		thirdIcon.setWidth(-1);
		thirdIcon.setHeight(-1);
		thirdInnerColumn.addComponent(thirdLabel);
		thirdLabel.setGravity(Gravity.CENTER);
		thirdLabel.setText("现状");

		rowPanel.addComponent(bottomColumn);
		bottomColumn.setMinWidth(65);
		// This repeats topColumn's settings so the two outer tiles match.
		bottomColumn.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		bottomColumn.setAutoResize(true);
		bottomColumn.setMinHeight(400);
		bottomColumn.addComponent(bottomInnerColumn);
		bottomInnerColumn.setMinWidth(65);
		bottomInnerColumn.setGravity(Gravity.CENTER);
		bottomInnerColumn.setAutoResize(true);
		bottomInnerColumn.setMinHeight(280);
		bottomInnerColumn.addComponent(bottomBadge);
		bottomBadge.setMinWidth(60);
		bottomBadge.setMinHeight(104);
		bottomBadge.setRadius(15);
		bottomBadge.setBackgroundColor(-16585502);
		bottomBadge.addComponent(bottomFrame);
		bottomFrame.setWidth(-1);
		bottomFrame.setHeight(-1);
		bottomFrame.setGravity(Gravity.CENTER);
		bottomFrame.setBackgroundColor(-1708814);
		bottomFrame.setElevation(0);
		bottomFrame.addComponent(bottomIcon);
		bottomIcon.setImageResource(R.drawable.rn_15467);
		bottomIcon.setScaleType(0);
		bottomIcon.setWidth(-1);
		bottomIcon.setHeight(-1);
		bottomInnerColumn.addComponent(bottomLabel);
		bottomLabel.setGravity(Gravity.CENTER);
		bottomLabel.setText("现状");
	}

}
