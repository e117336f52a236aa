/*
 * Builds a page whose onInit creates a fixed view tree. A root container holds a centered header
 * box, which holds a relative grid. The grid holds two label containers and a picker row carrying
 * two wheel pickers. Each child is created first, then added to its parent before its own sizing
 * and placement are set. The components sit in public fields so other code can reach them after
 * onInit has run.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.BasePage2;

public class BirthPlacePanel extends BasePage2 {

	public BirthPlacePanel(Context context) {
		super(context);
	}

	/**
	 * These public fields are assigned only inside onInit, so they stay null until it runs.
	 */
	public ContainerView rootLayout;
	public ContainerView headerBox;
	public RelativeContainerView contentGrid;
	public ContainerView leftLabel;
	public ContainerView rightLabel;
	public ContainerView pickerRow;
	public WheelViewWrapper leftPicker;
	public WheelViewWrapper rightPicker;

	@Override
	public void onInit() {
		setLayout(rootLayout = new ContainerView(context));
		headerBox = new ContainerView(context);
		contentGrid = new RelativeContainerView(context);
		leftLabel = new ContainerView(context);
		rightLabel = new ContainerView(context);
		pickerRow = new ContainerView(context);
		leftPicker = new WheelViewWrapper(context);
		rightPicker = new WheelViewWrapper(context);

		// root layout
		rootLayout.setWidth(-1);
		rootLayout.setHeight(-2);
		rootLayout.addComponent(headerBox);
		// header box
		headerBox.setWidth(-1);
		headerBox.setMinHeight(250);
		headerBox.setGravity(Gravity.CENTER);
		headerBox.addComponent(contentGrid);
		// grid
		contentGrid.setWidth(-1);
		contentGrid.setHeight(-1);
		// left label
		contentGrid.addComponent(leftLabel);
		leftLabel.setHeight(-1);
		leftLabel.setMarginLeft(20);
		// The left label gets weight 1 and the right label gets weight 2 below, so the right one
		// carries twice the left one's weight in the grid.
		leftLabel.setWeight(1);
		// right label
		contentGrid.addComponent(rightLabel);
		rightLabel.setHeight(-1);
		rightLabel.setMarginLeft(20);
		contentGrid.alignWith(rightLabel, true);
		rightLabel.setWeight(2);
		// picker row
		contentGrid.addComponent(pickerRow);
		pickerRow.setWidth(-1);
		// The picker row sits at row 1, column 2 of the grid and is aligned to its right edge. It
		// has a minimum height of 200 and centers its two pickers.
		contentGrid.alignParentRight(pickerRow, true);
		contentGrid.setRowOf(pickerRow, 1);
		contentGrid.setColumnOf(pickerRow, 2);
		pickerRow.setMinHeight(200);
		pickerRow.setGravity(Gravity.CENTER);
		// picker 1
		pickerRow.addComponent(leftPicker);
		leftPicker.setHeight(-1);
		// picker2
		pickerRow.addComponent(rightPicker);
		rightPicker.setHeight(-1);
	}
}
