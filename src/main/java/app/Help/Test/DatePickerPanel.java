/*
 * Builds a date-and-time page in onInit. The root, header, grid and label layout matches
 * BirthPlacePanel, but here the picker row holds five number pickers for year, month, day, hour
 * and minute. The header box gets a fixed height of 200 instead of a minimum, and the picker row
 * fills its parent's height. Each picker is added to the row, then given full height, an initial
 * value and its bounds. onAfterInit does nothing.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.BasePage2;

public class DatePickerPanel extends BasePage2 {

	public DatePickerPanel(Context context) {
		super(context);
	}
	
	/**
	 * These public fields are assigned only inside onInit and stay null before it runs; being
	 * public, they let other code reach each picker.
	 */
	public ContainerView rootLayout;
	public ContainerView headerBox;
	public RelativeContainerView contentGrid;
	public ContainerView leftLabel;
	public ContainerView rightLabel;
	public ContainerView pickerRow;
	public NumberPickerWrapper yearPicker;
	public NumberPickerWrapper monthPicker;
	public NumberPickerWrapper dayPicker;
	public NumberPickerWrapper hourPicker;
	public NumberPickerWrapper minutePicker;

	@Override
	public void onInit() {
		setLayout(rootLayout = new ContainerView(context));
		headerBox = new ContainerView(context);
		contentGrid = new RelativeContainerView(context);
		leftLabel = new ContainerView(context);
		rightLabel = new ContainerView(context);
		pickerRow = new ContainerView(context);
		yearPicker = new NumberPickerWrapper(context);
		monthPicker = new NumberPickerWrapper(context);
		dayPicker = new NumberPickerWrapper(context);
		hourPicker = new NumberPickerWrapper(context);
		minutePicker = new NumberPickerWrapper(context);

		// root layout
		rootLayout.setWidth(-1);
		rootLayout.setHeight(-2);
		rootLayout.addComponent(headerBox);
		// header box
		headerBox.setWidth(-1);
		headerBox.setHeight(200);
		headerBox.setGravity(Gravity.CENTER);
		headerBox.addComponent(contentGrid);
		// grid
		contentGrid.setWidth(-1);
		contentGrid.setHeight(-1);
		// left label
		contentGrid.addComponent(leftLabel);
		leftLabel.setHeight(-1);
		leftLabel.setMarginLeft(20);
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
		pickerRow.setHeight(-1);
		contentGrid.alignParentRight(pickerRow, true);
		
		contentGrid.setRowOf(pickerRow, 1);
		contentGrid.setColumnOf(pickerRow, 2);
		// picker 1
		pickerRow.addComponent(yearPicker);
		yearPicker.setHeight(-1);
		yearPicker.setValue2(33);
		// The year range holds 72 values, counting both ends.
		yearPicker.setMaxValue2(2023);
		yearPicker.setMinValue2(1952);
		// picker2 
		pickerRow.addComponent(monthPicker);
		monthPicker.setHeight(-1);
		monthPicker.setValue2(1);
		// Months run 1 to 12 and start at 1, the first month.
		monthPicker.setMaxValue2(12);
		monthPicker.setMinValue2(1);
		// picker3
		pickerRow.addComponent(dayPicker);
		dayPicker.setHeight(-1);
		dayPicker.setValue2(1);
		// Day bounds are fixed at 1 to 31 here; nothing in this class ties them to the month
		// picker.
		dayPicker.setMaxValue2(31);
		dayPicker.setMinValue2(1);
		// picker4
		pickerRow.addComponent(hourPicker);
		hourPicker.setHeight(-1);
		hourPicker.setValue2(0);
		// Hours run 0 to 23, a 24-hour clock starting at 0.
		hourPicker.setMaxValue2(23);
		hourPicker.setMinValue2(0);
		// picker5
		pickerRow.addComponent(minutePicker);
		minutePicker.setHeight(-1);
		minutePicker.setValue2(0);
		// Minutes run 0 to 59, which is 60 values, starting at 0.
		minutePicker.setMaxValue2(59);
		minutePicker.setMinValue2(0);
	}

	/**
	 * Empty because all setup happens in onInit, so nothing remains to run after it.
	 */
	@Override
	public void onAfterInit() {
	}
}
