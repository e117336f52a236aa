/*
 * Builds a search bar view tree once, in onInit, and exposes every child widget through a public
 * field so surrounding code can change text, icons and visibility after construction. A vertical
 * content column holds an icon row above an input row. The icon row has a search icon and a small
 * container that holds a clear icon and a hidden close button. The input row has a text label with
 * a hidden search icon beside it.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.view.widget.ActionButton;
import uikit.view.widget.BaseLayout;
import uikit.core.widget.ContainerView;
import uikit.core.widget.ImageView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.TextLabel;

public class SearchBarView extends BaseLayout {

    public ContainerView mainLayout;
    public ContainerView contentLayout;
    public ContainerView iconRow;
    public ImageView icon;
    public RelativeContainerView actionContainer;
    public ImageView clearIcon;
    public ActionButton closeButton;
    public RelativeContainerView inputRow;
    public TextLabel inputField;
    public ImageView searchIcon;

    /**
     * Construction only passes the context up; the widgets are created later in onInit, so every
     * field stays null until onInit has run.
     */
    public SearchBarView(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        // mainLayout is assigned inside the setLayout call so the field and the installed root are
        // the same object; every other widget is created before any of them is attached.
        setLayout(mainLayout = new ContainerView(context));

        contentLayout = new ContainerView(context);
        iconRow = new ContainerView(context);
        icon = new ImageView(context);
        actionContainer = new RelativeContainerView(context);
        clearIcon = new ImageView(context);
        closeButton = new ActionButton(context);
        inputRow = new RelativeContainerView(context);
        inputField = new TextLabel(context);
        searchIcon = new ImageView(context);

        mainLayout.setLayoutWidth(-1);
        mainLayout.setLayoutHeight(-1);
        mainLayout.addComponent(contentLayout);
        contentLayout.setVertical(true);
        contentLayout.setLayoutWidth(-1);
        contentLayout.setLayoutHeight(-2);
        contentLayout.setPaddingRight(50);
        // Here and below, each positioning call on a container takes the child as its argument and
        // is made only after that child has been added to that container.
        mainLayout.setBelow(contentLayout, 10);
        mainLayout.setToRightOf(contentLayout, 10);

        contentLayout.addComponent(iconRow);
        iconRow.setGravity(Gravity.CENTER_VERTICAL);
        iconRow.addComponent(icon);
        icon.setWidth(30);
        icon.setHeight(30);
        icon.setImageResource(R.drawable.ic_search_bar);
        iconRow.setToRightOf(icon, 3);
        iconRow.setAlignVertical(icon, 2);
        iconRow.addComponent(actionContainer);
        actionContainer.setWidth(17);
        actionContainer.setHeight(17);
        iconRow.setBelow(actionContainer, 3);
        actionContainer.addComponent(clearIcon);
        clearIcon.setLayoutWidth(-1);
        clearIcon.setLayoutHeight(-1);
        clearIcon.setImageResource(R.drawable.ic_clear);
        // closeButton shares the fixed 17 by 17 actionContainer with clearIcon and starts hidden,
        // so only the clear icon shows until other code changes its visibility through the public
        // field.
        actionContainer.addComponent(closeButton);
        closeButton.setVisible(false);
        closeButton.setLayoutWidth(-1);
        closeButton.setLayoutHeight(-1);
        contentLayout.addComponent(inputRow);
        inputRow.setLayoutWidth(-1);
        inputRow.setLayoutHeight(-2);
        inputRow.addComponent(inputField);
        inputField.setPadding(10);
        // The input label starts empty with an explicit text size of 16 and non-bold weight; other
        // code reads and writes it through inputField.
        inputField.setText("");
        inputField.setLayoutWidth(-1);
        inputField.setLayoutHeight(-2);
        inputField.setTextColor(-16777216);
        inputField.setBold(false);
        inputField.setTextSize(16);
        inputRow.setToRightOf(inputField, 10);
        inputRow.addComponent(searchIcon);
        searchIcon.setWidth(20);
        searchIcon.setHeight(20);
        searchIcon.setImageResource(R.drawable.ic_search);
        inputRow.setAlignParentTop(searchIcon, true);
        inputRow.setAlignParentBottom(searchIcon, true);
        inputRow.setAlignVertical(searchIcon, 3);
        inputRow.setToRightOf(searchIcon, 3);
        // searchIcon gets its full size, image and alignment first and is hidden only at the end,
        // so making it visible later reuses that setup.
        searchIcon.setVisible(false);
    }
}
