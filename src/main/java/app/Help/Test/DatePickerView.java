/*
 * Builds a card holding five number wheels for year, month, day, hour and minute, set side by side
 * in one row between two narrow side strips. The constructor only passes the context up. The
 * widget tree is created in onInit, and the public fields give calling code access to each wheel.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.BasePage2;

/**
 *日期选择卡片界面
 * */
public class DatePickerView extends BasePage2 {
	public ContainerView root;
	public ContainerView header;
	public RelativeContainerView pickerRow;
	public ContainerView yearLabel;
	public ContainerView dateLabel;
	public ContainerView pickerColumns;
	public NumberPickerWrapper yearWheel;
	public NumberPickerWrapper monthWheel;
	public NumberPickerWrapper dayWheel;
	public NumberPickerWrapper hourWheel;
	public NumberPickerWrapper minuteWheel;

	public DatePickerView( Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		setLayout((root = new ContainerView(context)));
		header = new ContainerView(context);
		pickerRow = new RelativeContainerView(context);
		yearLabel = new ContainerView(context);
		dateLabel = new ContainerView(context);
		pickerColumns = new ContainerView(context);
		yearWheel = new NumberPickerWrapper(context);
		monthWheel = new NumberPickerWrapper(context);
		dayWheel = new NumberPickerWrapper(context);
		hourWheel = new NumberPickerWrapper(context);
		minuteWheel = new NumberPickerWrapper(context);

		root.setWidth(-1);
		root.setHeight(-2);

		root.addComponent(header);
		header.setWidth(-1);
		header.setHeightDp(200);
		header.setGravity(Gravity.CENTER);

		header.addComponent(pickerRow);
		pickerRow.setWidth(-1);
		pickerRow.setHeight(-1);

		pickerRow.addComponent(yearLabel);
		yearLabel.setHeight(-1);
		yearLabel.setWidthDp(20);
		// yearLabel and dateLabel are 20 dp side strips. Their view ids 1 and 2 are the anchors
		// that setRightOf and setLeftOf use below, so changing either id moves pickerColumns.
		yearLabel.setViewId(1);

		pickerRow.addComponent(dateLabel);
		dateLabel.setHeight(-1);
		dateLabel.setWidthDp(20);
		pickerRow.setAlignParentRight(dateLabel, true);
		dateLabel.setViewId(2);

		pickerRow.addComponent(pickerColumns);
		pickerColumns.setWidth(-1);
		pickerColumns.setHeight(-1);
		// pickerColumns is stretched across the space between the two strips: right of the view
		// with id 1 and left of the view with id 2.
		pickerRow.setCenterVertical(pickerColumns, true);
		pickerRow.setRightOf(pickerColumns, 1);
		pickerRow.setLeftOf(pickerColumns, 2);

		pickerColumns.addComponent(yearWheel);
		yearWheel.setHeight(-1);
		// Each wheel gets a starting value and then its bounds: year 1952–2023, month 1–12, day
		// 1–31, hour 0–23 and minute 0–59.
		yearWheel.setValue2(33);
		yearWheel.setMaxValue2(2023);
		yearWheel.setMinValue2(1952);

		pickerColumns.addComponent(monthWheel);
		monthWheel.setHeight(-1);
		monthWheel.setValue2(1);
		monthWheel.setMaxValue2(12);
		monthWheel.setMinValue2(1);

		pickerColumns.addComponent(dayWheel);
		dayWheel.setHeight(-1);
		dayWheel.setValue2(1);
		dayWheel.setMaxValue2(31);
		dayWheel.setMinValue2(1);

		pickerColumns.addComponent(hourWheel);
		hourWheel.setHeight(-1);
		hourWheel.setValue2(0);
		hourWheel.setMaxValue2(23);
		hourWheel.setMinValue2(0);

		pickerColumns.addComponent(minuteWheel);
		minuteWheel.setHeight(-1);
		minuteWheel.setValue2(0);
		minuteWheel.setMaxValue2(59);
		minuteWheel.setMinValue2(0);
	}
}
