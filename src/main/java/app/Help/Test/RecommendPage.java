package app.Help.Test;

import android.view.Gravity;
import uikit.core.widget.BasePage;
import uikit.core.widget.ContainerView;
import uikit.core.widget.TextLabel;

/**
 * Recommend page, opened from the icon at the end of the resource home header: a title row over
 * the list of the most downloaded apps of every category.
 */
public class RecommendPage extends BasePage {
    //主容器布局
    public ContainerView mainLayout;
    //头部标题布局
    public ContainerView headerRow;
    public TextLabel titleLabel;
    //应用列表
    public MostDownloadedPage listPage;

    @Override
    public void onInit() {
        // The list reads the category from AppStoreHomePage; an empty one asks for every category.
        AppStoreHomePage.typeName = "";
        listPage = new MostDownloadedPage(this);

        setLayout(mainLayout = new ContainerView(this));
        headerRow = new ContainerView(this);
        titleLabel = new TextLabel(this);
        mainLayout.setWidth(-1);
        mainLayout.setHeight(-1);
        mainLayout.setVertical(true);
        mainLayout.setBackgroundColor(0xffe7f0f4);
        mainLayout.addComponent(headerRow);
        headerRow.setWidth(-1);
        headerRow.setFixedHeight(45);
        headerRow.setPaddingLeft(15);
        headerRow.setPaddingRight(15);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);
        headerRow.addComponent(titleLabel);
        titleLabel.setText("应用推荐");
        titleLabel.setBold(true);
        titleLabel.setTextSize(16);
        titleLabel.setTextColor(0xff000000);
        mainLayout.addComponent(listPage);
        listPage.setWidth(-1);
        listPage.setHeight(-1);
    }
}
