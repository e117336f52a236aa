/*
 * Builds a fixed page of image-and-caption tiles in one row with three slots, where the middle
 * slot holds two tiles. onInit first creates every widget into a public field. It then sizes,
 * aligns and attaches each widget with addComponent, hanging everything under rootLayout, which
 * setLayout makes the page's top-level view. Each tile is a column holding a rounded badge, a
 * frame and a full-size icon, followed by a caption label. The badge and label go straight into
 * the tile's own column, with no inner column between.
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

public class StepStatusPanel extends BasePage2 {
	
	public ContainerView rootLayout;
	public RelativeContainerView contentPanel;
	public ContainerView rowPanel;
	
	/**
	 * leftColumn and rightColumn are the outer tiles and share the same settings. midRowColumn is
	 * not a tile itself; it holds the midColumn and lowerColumn tiles.
	 */
	public ContainerView leftColumn;
	public BubbleFrame leftBadge;
	public ContainerView leftFrame;
	public ImageView leftIcon;
	public TextLabel leftLabel;
	
	public ContainerView midRowColumn;
	public ContainerView midColumn;
	public BubbleFrame midBadge;
	public ContainerView midFrame;
	public ImageView midIcon;
	public TextLabel midLabel;
	public ContainerView lowerColumn;
	public BubbleFrame lowerBadge;
	public ContainerView lowerFrame;
	public ImageView lowerIcon;
	public TextLabel lowerLabel;
	
	public ContainerView rightColumn;
	public BubbleFrame rightBadge;
	public ContainerView rightFrame;
	public ImageView rightIcon;
	public TextLabel rightLabel;

	/**
	 * Creates no widgets; every field is filled later by onInit.
	 */
	public StepStatusPanel(Context context) {
		super(context);
	}

	/**
	 * All widgets are created before the configuration block because that block reads fields such
	 * as midRowColumn and lowerColumn while wiring. A field used before its creation line would
	 * still be null and the call would throw.
	 */
	@Override
	public void onInit() {
		                                              setLayout( rootLayout = new ContainerView(context) );
                                                    contentPanel = new RelativeContainerView(context);
                                                      rowPanel = new ContainerView(context);
                                                      
			                               leftColumn = new ContainerView(context);
                                                 leftBadge = new BubbleFrame(context);
                                                 leftFrame = new ContainerView(context);
                                                  leftIcon = new ImageView(context);
                                                 leftLabel = new TextLabel(context);
                                                         
			                            midRowColumn = new ContainerView(context);
			                               midColumn = new ContainerView(context);
			                                midBadge = new BubbleFrame(context);
                                                 midFrame = new ContainerView(context);
                                                  midIcon = new ImageView(context);
                                                 midLabel = new TextLabel(context);
                                                  
                                                lowerColumn = new ContainerView(context);
                                                 lowerBadge = new BubbleFrame(context);
                                                 lowerFrame = new ContainerView(context);
                                                  lowerIcon = new ImageView(context);
                                                 lowerLabel = new TextLabel(context);
                                                         
			                           rightColumn = new ContainerView(context);
                                                 rightBadge = new BubbleFrame(context);
                                                 rightFrame = new ContainerView(context);
                                                  rightIcon = new ImageView(context);
                                                 rightLabel = new TextLabel(context);
		                                             
		// -1 is the same value as Android's MATCH_PARENT. It recurs on the widgets below.
		rootLayout.setWidth(-1);
		rootLayout.setMinHeight(470);
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.addComponent(contentPanel);
		contentPanel.setWidth(-1);
		contentPanel.setMinHeight(470);
		contentPanel.addComponent(rowPanel);
		rowPanel.setWidth(-1);
		rowPanel.setHeight(-1);
		// Both alignment calls come after rowPanel has been added to contentPanel, so it is
		// already a child when its edges are aligned.
		contentPanel.alignLeftTo(rowPanel, 1);
		contentPanel.alignRightTo(rowPanel, 2);
		rowPanel.setGravity(Gravity.CENTER);
		// rowPanel gets exactly three children, in this order: leftColumn, midRowColumn,
		// rightColumn. The two middle tiles are children of midRowColumn, not of rowPanel.
		rowPanel.addComponent(leftColumn);

		// The outer tiles have a 90 minimum width against 70 for the middle slot. They take the
		// full row height with centered gravity, so their badge and label stay centered vertically
		// whatever the row height.
		leftColumn.setMinWidth(90);
		leftColumn.setHeight(-1);
		leftColumn.setGravity(Gravity.CENTER);
		leftColumn.setAutoResize(true);
		leftColumn.addComponent(leftBadge);
		// The 60 by 104 badge floor fits inside every column's minimum width of 70 or 90. The
		// frame and icon inside both use -1, so the icon fills the badge.
		leftBadge.setMinWidth(60);
		leftBadge.setMinHeight(104);
		leftBadge.setRadius(15);
		leftBadge.setBackgroundColor(-16585502);
		leftBadge.addComponent(leftFrame);
		leftFrame.setWidth(-1);
		leftFrame.setHeight(-1);
		leftFrame.setGravity(Gravity.CENTER);
		leftFrame.setBackgroundColor(-1708814);
		leftFrame.setElevation(0);
		leftFrame.addComponent(leftIcon);
		// The drawables run from rn_15444 to rn_15447 in the order left, mid, lower, right; the
		// image is the only thing that differs between tiles with the same settings.
		leftIcon.setImageResource(R.drawable.rn_15444);
		leftIcon.setScaleType(0);
		leftIcon.setWidth(-1);
		leftIcon.setHeight(-1);
		leftColumn.addComponent(leftLabel);
		leftLabel.setGravity(Gravity.CENTER);
		// Every label on this page gets this same literal caption, and nothing here changes it
		// later.
		leftLabel.setText("现状");

		// midRowColumn spans the full row height with centered gravity and acts only as the
		// container for the two middle tiles.
		rowPanel.addComponent(midRowColumn);
		midRowColumn.setMinWidth(70);
		midRowColumn.setHeight(-1);
		midRowColumn.setGravity(Gravity.CENTER);
		midRowColumn.setAutoResize(true);
		midRowColumn.addComponent(midColumn);
		midColumn.setMinWidth(70);
		// Height 0 with a 150 floor leaves the minimum as the only height this tile declares.
		// lowerColumn uses identical values, so the two middle tiles match.
		midColumn.setHeight(0);
		midColumn.setGravity(Gravity.CENTER);
		midColumn.setAutoResize(true);
		midColumn.setMinHeight(150);
		midColumn.addComponent(midBadge);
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
		midIcon.setImageResource(R.drawable.rn_15445);
		midIcon.setScaleType(0);
		midIcon.setWidth(-1);
		midIcon.setHeight(-1);
		midColumn.addComponent(midLabel);
		midLabel.setGravity(Gravity.CENTER);
		midLabel.setText("现状");

		// lowerColumn goes into midRowColumn after midColumn, not into rowPanel, so it follows
		// midColumn inside the middle slot.
		midRowColumn.addComponent(lowerColumn);
		lowerColumn.setMinWidth(70);
		lowerColumn.setHeight(0);
		lowerColumn.setGravity(Gravity.CENTER);
		lowerColumn.setAutoResize(true);
		lowerColumn.setMinHeight(150);
		lowerColumn.addComponent(lowerBadge);
		lowerBadge.setMinWidth(60);
		lowerBadge.setMinHeight(104);
		lowerBadge.setRadius(15);
		lowerBadge.setBackgroundColor(-16585502);
		lowerBadge.addComponent(lowerFrame);
		lowerFrame.setWidth(-1);
		lowerFrame.setHeight(-1);
		lowerFrame.setGravity(Gravity.CENTER);
		lowerFrame.setBackgroundColor(-1708814);
		lowerFrame.setElevation(0);
		lowerFrame.addComponent(lowerIcon);
		lowerIcon.setImageResource(R.drawable.rn_15446);
		lowerIcon.setScaleType(0);
		lowerIcon.setWidth(-1);
		lowerIcon.setHeight(-1);
		lowerColumn.addComponent(lowerLabel);
		lowerLabel.setGravity(Gravity.CENTER);
		lowerLabel.setText("现状");

		rowPanel.addComponent(rightColumn);
		// These values match leftColumn, so the two outer tiles stay symmetric; change both
		// together.
		rightColumn.setMinWidth(90);
		rightColumn.setHeight(-1);
		rightColumn.setGravity(Gravity.CENTER);
		rightColumn.setAutoResize(true);
		rightColumn.addComponent(rightBadge);
		rightBadge.setMinWidth(60);
		rightBadge.setMinHeight(104);
		rightBadge.setRadius(15);
		rightBadge.setBackgroundColor(-16585502);
		rightBadge.addComponent(rightFrame);
		rightFrame.setWidth(-1);
		rightFrame.setHeight(-1);
		rightFrame.setGravity(Gravity.CENTER);
		rightFrame.setBackgroundColor(-1708814);
		rightFrame.setElevation(0);
		rightFrame.addComponent(rightIcon);
		rightIcon.setImageResource(R.drawable.rn_15447);
		rightIcon.setScaleType(0);
		rightIcon.setWidth(-1);
		rightIcon.setHeight(-1);
		rightColumn.addComponent(rightLabel);
		rightLabel.setGravity(Gravity.CENTER);
		rightLabel.setText("现状");
	}

}
