/*
 * Lays out a centered icon-export form of fixed width with four parts: a name field, a row with
 * width and height fields, a row with two format boxes, and an export path field. onInit builds
 * every widget first, then attaches and styles them from top to bottom, and keeps each one in a
 * public field for code outside to read or change. Each box is a rounded BubbleFrame with zero
 * elevation that wraps a container holding the value widget. The name, width and height fields
 * start with preset text and are editable; the format boxes are labels and the path field is
 * read-only.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.TextLabel;
import uikit.core.widget.InputField;
import uikit.core.widget.BasePage2;

public class IconExportPanel extends BasePage2
{
    public ContainerView rootLayout;
    public ContainerView contentColumn;

    public TextLabel nameLabel;
    public BubbleFrame nameInput;
    public ContainerView nameRow;
    public InputField nameValue;

    public RelativeContainerView sizeRow;

    public ContainerView widthGroup;
    public TextLabel widthLabel;
    public BubbleFrame widthInput;
    public ContainerView widthInputWrap;
    public InputField widthValue;

    public ContainerView heightGroup;
    public TextLabel heightLabel;
    public BubbleFrame heightInput;
    public ContainerView heightInputWrap;
    public InputField heightValue;

    public RelativeContainerView formatRow;

    public ContainerView formatGroup;
    public TextLabel formatLabel;
    public BubbleFrame formatInput;
    public ContainerView formatInputWrap;
    public TextLabel formatValue;

    public ContainerView formatSpinnerGroup;
    public TextLabel formatHint;
    public BubbleFrame formatCombo;
    public ContainerView formatComboWrap;
    public TextLabel formatComboValue;

    public TextLabel exportLabel;
    public BubbleFrame exportInput;
    public ContainerView exportButtonWrap;
    public InputField exportPathValue;

    public IconExportPanel(Context context)
    {
        super(context);
    }

    @Override
    public void onInit()
    {
        // All widgets are created before any is attached, so none of the attach calls below meets
        // a null field.
        setLayout(rootLayout = new ContainerView(context));

        contentColumn = new ContainerView(context);

        nameLabel = new TextLabel(context);
        nameInput = new BubbleFrame(context);
        nameRow = new ContainerView(context);
        nameValue = new InputField(context);

        sizeRow = new RelativeContainerView(context);

        widthGroup = new ContainerView(context);
        widthLabel = new TextLabel(context);
        widthInput = new BubbleFrame(context);
        widthInputWrap = new ContainerView(context);
        widthValue = new InputField(context);

        heightGroup = new ContainerView(context);
        heightLabel = new TextLabel(context);
        heightInput = new BubbleFrame(context);
        heightInputWrap = new ContainerView(context);
        heightValue = new InputField(context);

        formatRow = new RelativeContainerView(context);

        formatGroup = new ContainerView(context);
        formatLabel = new TextLabel(context);
        formatInput = new BubbleFrame(context);
        formatInputWrap = new ContainerView(context);
        formatValue = new TextLabel(context);

        formatSpinnerGroup = new ContainerView(context);
        formatHint = new TextLabel(context);
        formatCombo = new BubbleFrame(context);
        formatComboWrap = new ContainerView(context);
        formatComboValue = new TextLabel(context);

        exportLabel = new TextLabel(context);
        exportInput = new BubbleFrame(context);
        exportButtonWrap = new ContainerView(context);
        exportPathValue = new InputField(context);

        // -1 is Android's MATCH_PARENT value, so the root fills the page and centers the column
        // inside it.
        rootLayout.setHeight(-1);
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.setWidth(-1);
        rootLayout.addComponent(contentColumn);

        contentColumn.setHeight(-1);
        contentColumn.setGravity(Gravity.CENTER);
        contentColumn.setVertical(true);

        // The 235dp column fixes the form's width. The name label, name card and export card are
        // also set to 235dp, so they span it.
        contentColumn.setWidthDp(235);
        contentColumn.addComponent(nameLabel);
        nameLabel.setText("图标名称：");
        nameLabel.setWidthDp(235);
        nameLabel.setBold(true);
        contentColumn.addComponent(nameInput);
        // Card radius 24 with 0 elevation gives a rounded box with no shadow. The same pair of
        // settings styles every card below.
        nameInput.setCardRadius(24);
        nameInput.setCardElevation(0);
        nameInput.setWidthDp(235);
        nameInput.setHeightDp(45);
        nameInput.addComponent(nameRow);
        nameRow.setWidth(-1);
        nameRow.setHeight(-1);
        // This is an opaque light grey fill. The input inside is transparent, so this grey is what
        // shows as the field's background.
        nameRow.setBackgroundColor(0xFFF2F1F1);
        nameRow.addComponent(nameValue);
        nameValue.setWidth(-1);
        nameValue.setHeight(-1);
        // Zero padding and a minimum width of 0 mean no inner inset offsets the centered text
        // within the 45dp card.
        nameValue.setPadding(0);
        // fully transparent background
        nameValue.setBackgroundColor(0x00FFFFFF);
        nameValue.setMinWidth(0);
        nameValue.setCursorVisible(true);
        nameValue.setGravity(Gravity.CENTER);
        nameValue.setText("名称");
        nameValue.setTextColor(0xFF000000);
        // Single-line mode keeps the text to one line inside the fixed-height card.
        nameValue.setSingleLine(true);
        nameValue.setEditable(true);

        contentColumn.addComponent(sizeRow);
        sizeRow.setWidth(-1);
        // sizeRow is a RelativeContainerView, so heightGroup can be pinned to the right edge while
        // widthGroup stays at the left. At the 235dp column width, that leaves 235 − 103 − 100 =
        // 32dp between the two groups.
        sizeRow.setHeightDp(90);

        sizeRow.addComponent(widthGroup);
        widthGroup.setWidthDp(103);
        widthGroup.setHeight(-1);
        widthGroup.setVertical(true);
        // The label and card are centered in the 90dp row height.
        widthGroup.setGravity(Gravity.CENTER_VERTICAL);
        widthGroup.addComponent(widthLabel);
        widthLabel.setText("图标宽：");
        widthLabel.setBold(true);
        widthGroup.addComponent(widthInput);
        widthInput.setCardRadius(24);
        widthInput.setCardElevation(0);
        widthInput.setWidth(-1);
        widthInput.setHeightDp(45);
        widthInput.setWidthDp(100);
        widthInput.addComponent(widthInputWrap);
        widthInputWrap.setWidth(-1);
        widthInputWrap.setHeight(-1);
        widthInputWrap.setBackgroundColor(0xFFF2F1F1);
        widthInputWrap.addComponent(widthValue);
        widthValue.setWidth(-1);
        widthValue.setHeight(-1);
        widthValue.setPadding(0);
        widthValue.setBackgroundColor(0x00FFFFFF);
        widthValue.setMinWidth(0);
        widthValue.setCursorVisible(true);
        widthValue.setGravity(Gravity.CENTER);
        // The preset "256" is text, not a number. Reading the field as a size means parsing its
        // string.
        widthValue.setText("256");
        widthValue.setTextColor(0xFF000000);
        widthValue.setSingleLine(true);
        widthValue.setEditable(true);

        sizeRow.addComponent(heightGroup);
        heightGroup.setWidthDp(100);
        heightGroup.setHeight(-1);
        heightGroup.setVertical(true);
        heightGroup.setGravity(Gravity.CENTER_VERTICAL);
        // Only heightGroup gets this alignment, so widthGroup keeps its default place at the left
        // of the row.
        sizeRow.setAlignParentRight(heightGroup, true);
        heightGroup.addComponent(heightLabel);
        heightLabel.setText("图标高：");
        heightLabel.setBold(true);
        heightGroup.addComponent(heightInput);
        heightInput.setCardRadius(24);
        heightInput.setCardElevation(0);
        heightInput.setWidth(-1);
        heightInput.setHeightDp(45);
        heightInput.setWidthDp(100);
        heightInput.addComponent(heightInputWrap);
        heightInputWrap.setWidth(-1);
        heightInputWrap.setHeight(-1);
        heightInputWrap.setBackgroundColor(0xFFF2F1F1);
        heightInputWrap.addComponent(heightValue);
        heightValue.setWidth(-1);
        heightValue.setHeight(-1);
        heightValue.setPadding(0);
        heightValue.setBackgroundColor(0x00FFFFFF);
        heightValue.setMinWidth(0);
        heightValue.setCursorVisible(true);
        heightValue.setGravity(Gravity.CENTER);
        heightValue.setText("256");
        heightValue.setTextColor(0xFF000000);
        heightValue.setSingleLine(true);
        heightValue.setEditable(true);

        contentColumn.addComponent(formatRow);
        formatRow.setWidth(-1);
        // This row is 75dp tall, 15 less than sizeRow. Its two 100dp groups leave 235 − 100 − 100
        // = 35dp between them.
        formatRow.setHeightDp(75);

        formatRow.addComponent(formatGroup);
        formatGroup.setWidthDp(100);
        formatGroup.setHeight(-1);
        formatGroup.setVertical(true);
        formatGroup.setGravity(Gravity.CENTER_VERTICAL);
        formatGroup.addComponent(formatLabel);
        formatLabel.setText("图标格式：");
        formatLabel.setBold(true);
        formatGroup.addComponent(formatInput);
        formatInput.setCardRadius(24);
        formatInput.setCardElevation(0);
        formatInput.setWidth(-1);
        formatInput.setHeightDp(45);
        formatInput.setWidthDp(100);
        formatInput.addComponent(formatInputWrap);
        // Unlike the name, width, height and export wraps, no fill is set on this wrap or on
        // formatComboWrap. The values in these boxes are TextLabels rather than InputFields.
        formatInputWrap.setWidth(-1);
        formatInputWrap.setHeight(-1);
        formatInputWrap.addComponent(formatValue);
        formatValue.setWidth(-1);
        formatValue.setHeight(-1);
        formatValue.setGravity(Gravity.CENTER);
        formatValue.setText("PNG");
        formatValue.setTextColor(0xFF000000);

        formatRow.addComponent(formatSpinnerGroup);
        formatSpinnerGroup.setWidthDp(100);
        formatSpinnerGroup.setHeight(-1);
        formatSpinnerGroup.setVertical(true);
        formatSpinnerGroup.setGravity(Gravity.CENTER_VERTICAL);
        formatRow.setAlignParentRight(formatSpinnerGroup, true);
        formatSpinnerGroup.addComponent(formatHint);
        // The hint label has empty text and sits above the combo card, just as formatLabel sits
        // above formatInput, so the two groups have the same shape.
        formatHint.setText("");
        formatSpinnerGroup.addComponent(formatCombo);
        formatCombo.setCardRadius(24);
        formatCombo.setCardElevation(0);
        formatCombo.setWidth(-1);
        formatCombo.setHeightDp(45);
        formatCombo.setWidthDp(100);
        formatCombo.addComponent(formatComboWrap);
        formatComboWrap.setWidth(-1);
        formatComboWrap.setHeight(-1);
        formatComboWrap.addComponent(formatComboValue);
        formatComboValue.setWidth(-1);
        formatComboValue.setHeight(-1);
        formatComboValue.setGravity(Gravity.CENTER);
        formatComboValue.setText("SVG");

        contentColumn.addComponent(exportLabel);
        exportLabel.setText("导出路径：");
        // A top margin of 15 separates the export label from the format row above it.
        contentColumn.setChildMarginTop(exportLabel, 15);
        exportLabel.setBold(true);
        contentColumn.addComponent(exportInput);
        exportInput.setCardRadius(24);
        exportInput.setCardElevation(0);
        exportInput.setWidth(-1);
        exportInput.setHeightDp(45);
        // The column is centered vertically, and this bottom margin of 50 counts as part of the
        // centered block. As a result, the visible form sits about 25 units above the true center.
        contentColumn.setChildMarginBottom(exportInput, 50);
        exportInput.setWidthDp(235);
        exportInput.addComponent(exportButtonWrap);
        exportButtonWrap.setWidth(-1);
        exportButtonWrap.setHeight(-1);
        exportButtonWrap.setBackgroundColor(0xFFF2F1F1);
        exportButtonWrap.addComponent(exportPathValue);
        exportPathValue.setWidth(-1);
        exportPathValue.setHeight(-1);
        exportPathValue.setPadding(0);
        exportPathValue.setBackgroundColor(0x00FFFFFF);
        exportPathValue.setMinWidth(0);
        exportPathValue.setCursorVisible(true);
        exportPathValue.setGravity(Gravity.CENTER);
        exportPathValue.setText("/蓝莓工具/矢量图/");
        exportPathValue.setTextColor(0xFF000000);
        exportPathValue.setSingleLine(true);
        // Unlike the other three fields, the export path shows its preset text but cannot be
        // edited. Its cursor is still set visible.
        exportPathValue.setEditable(false);
    }
}
