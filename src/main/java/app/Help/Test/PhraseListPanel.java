/*
 * Lays out two centered rows of four short phrase labels each, all in the same padded style with
 * size 13 text, inside a full-width block that has 50 units of right padding. onInit builds every
 * widget first, then attaches and styles them, and keeps each label in a public field so code
 * outside can read or change it. The fourth label of each row has transparent text.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;
import android.graphics.Color;

import uikit.core.widget.ContainerView;
import uikit.core.widget.TextLabel;
import uikit.core.widget.BasePage2;

public class PhraseListPanel extends BasePage2
{
    public ContainerView rootLayout;
    public ContainerView headerRow;
    public ContainerView listContainer;

    public ContainerView firstColumn;
    public TextLabel phraseOne;

    public TextLabel phraseTwo;
    public TextLabel phraseThree;
    public TextLabel phraseFour;

    public ContainerView secondColumn;
    public TextLabel phraseFive;

    public TextLabel phraseSix;
    public TextLabel phraseSeven;
    public TextLabel phraseEight;

    public PhraseListPanel(Context context)
    {
        super(context);
    }

    @Override
    public void onInit()
    {
        // Here -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so headerRow fills the width but only
        // grows as tall as its rows.
        setLayout(rootLayout = new ContainerView(context));
        headerRow = new ContainerView(context);
        listContainer = new ContainerView(context);
        firstColumn = new ContainerView(context);
        phraseOne = new TextLabel(context);
        phraseTwo = new TextLabel(context);
        phraseThree = new TextLabel(context);
        phraseFour = new TextLabel(context);
        secondColumn = new ContainerView(context);
        phraseFive = new TextLabel(context);
        phraseSix = new TextLabel(context);
        phraseSeven = new TextLabel(context);
        phraseEight = new TextLabel(context);

        rootLayout.setWidth(-1);
        rootLayout.setHeight(-1);
        rootLayout.addComponent(headerRow);
        headerRow.setVertical(true);
        headerRow.setWidth(-1);
        headerRow.setHeight(-2);
        // Right padding of 50 with left padding of 0 shifts the centered rows 25 units left of the
        // page center.
        headerRow.setPaddingRight(50);
        rootLayout.setChildMarginTop(headerRow, 0);
        // A top margin of 0 and a bottom margin of 10 leave 10 units below the block and none
        // above it.
        rootLayout.setChildMarginBottom(headerRow, 10);

        headerRow.setPaddingLeft(0);

        headerRow.addComponent(listContainer);
        listContainer.setWidth(-1);
        listContainer.setHeight(-1);
        listContainer.setGravity(Gravity.CENTER_VERTICAL);
        // listContainer is vertical, so firstColumn and secondColumn stack as two rows. Neither
        // column is set vertical itself.
        listContainer.setVertical(true);
        listContainer.addComponent(firstColumn);
        // Each group's labels are centered across the width.
        firstColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        firstColumn.addComponent(phraseOne);
        phraseOne.setText("随机一言");
        // A right margin of 10 spaces each label from the next. The fourth label in a row gets
        // none because nothing follows it.
        firstColumn.setChildMarginRight(phraseOne, 10);
        phraseOne.setTextSize(13);
        phraseOne.setTextColor(Color.BLACK);
        // Every label has 8 units of padding on the sides and 2 on top and bottom, so each box is
        // 16 wider and 4 taller than its text.
        phraseOne.setPaddingLeft(8);
        phraseOne.setPaddingRight(8);
        phraseOne.setPaddingTop(2);
        phraseOne.setPaddingBottom(2);
        firstColumn.addComponent(phraseTwo);
        phraseTwo.setText("毒鸡汤");
        firstColumn.setChildMarginRight(phraseTwo, 10);
        phraseTwo.setTextSize(13);
        phraseTwo.setTextColor(Color.BLACK);
        phraseTwo.setPaddingLeft(8);
        phraseTwo.setPaddingRight(8);
        phraseTwo.setPaddingTop(2);
        phraseTwo.setPaddingBottom(2);
        firstColumn.addComponent(phraseThree);
        phraseThree.setText("经典语录");
        firstColumn.setChildMarginRight(phraseThree, 10);
        phraseThree.setTextSize(13);
        phraseThree.setTextColor(Color.BLACK);
        phraseThree.setPaddingLeft(8);
        phraseThree.setPaddingRight(8);
        phraseThree.setPaddingTop(2);
        phraseThree.setPaddingBottom(2);
        firstColumn.addComponent(phraseFour);
        // The one-character text is drawn transparent, so this label takes up a padded box at the
        // end of the row without showing anything.
        phraseFour.setText("随");
        phraseFour.setTextSize(13);
        // fully transparent text
        phraseFour.setTextColor(0x00FFFFFF);
        phraseFour.setPaddingLeft(8);
        phraseFour.setPaddingRight(8);
        phraseFour.setPaddingTop(2);
        phraseFour.setPaddingBottom(2);
        listContainer.addComponent(secondColumn);
        // A top margin of 8 separates the second row from the first.
        listContainer.setChildMarginTop(secondColumn, 8);
        secondColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        secondColumn.addComponent(phraseFive);
        phraseFive.setText("心灵鸡汤");
        secondColumn.setChildMarginRight(phraseFive, 10);
        phraseFive.setTextSize(13);
        phraseFive.setTextColor(Color.BLACK);
        phraseFive.setPaddingLeft(8);
        phraseFive.setPaddingRight(8);
        phraseFive.setPaddingTop(2);
        phraseFive.setPaddingBottom(2);
        secondColumn.addComponent(phraseSix);
        phraseSix.setText("社会语录");
        secondColumn.setChildMarginRight(phraseSix, 10);
        phraseSix.setTextSize(13);
        phraseSix.setTextColor(Color.BLACK);
        phraseSix.setPaddingLeft(8);
        phraseSix.setPaddingRight(8);
        phraseSix.setPaddingTop(2);
        phraseSix.setPaddingBottom(2);
        secondColumn.addComponent(phraseSeven);
        phraseSeven.setText("精简词句");
        secondColumn.setChildMarginRight(phraseSeven, 10);
        phraseSeven.setTextSize(13);
        phraseSeven.setTextColor(Color.BLACK);
        phraseSeven.setPaddingLeft(8);
        phraseSeven.setPaddingRight(8);
        phraseSeven.setPaddingTop(2);
        phraseSeven.setPaddingBottom(2);
        secondColumn.addComponent(phraseEight);
        phraseEight.setText("随");
        phraseEight.setTextSize(13);
        // This is the same transparent placeholder as phraseFour, closing the second row.
        phraseEight.setTextColor(0x00FFFFFF);
        phraseEight.setPaddingLeft(8);
        phraseEight.setPaddingRight(8);
        phraseEight.setPaddingTop(2);
        phraseEight.setPaddingBottom(2);
    }
}
