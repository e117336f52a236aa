/*
 * Assembles a full-screen vertical page: a 50-high title bar with a fixed, centered caption, and
 * below it a SunDetailLayout that takes the remaining space. No onLoad is defined here, so
 * whatever data the detail view shows comes from SunDetailLayout itself.
 */
package app.Help.Test;

import android.view.Gravity;
import uikit.core.widget.ContainerView;
import uikit.core.widget.TextLabel;
import uikit.core.widget.BasePage;

/**
 * 星座运势页：首页“星座运势”卡片打开，标题栏下方是太阳星座的详解（SunDetailLayout）。
 */
public class HoroscopeActivity extends BasePage {
    public ContainerView rootLayout;
    public ContainerView titleBar;
    public TextLabel titleText;
    public SunDetailLayout detailLayout;

    @Override
    public void onInit() {
        setLayout(rootLayout = new ContainerView(this));
        titleBar = new ContainerView(this);
        titleText = new TextLabel(this);
        // SunDetailLayout is built with this page as its context. It is added after the title bar,
        // so it appears beneath it.
        detailLayout = new SunDetailLayout(this);

        rootLayout.setWidth(-1);
        rootLayout.setHeight(-1);
        rootLayout.setVertical(true);
        rootLayout.setBackgroundColor(0xFFE5ECF2);

        //标题栏
        rootLayout.addComponent(titleBar);
        titleBar.setWidth(-1);
        titleBar.setHeightDp(50);
        titleBar.addComponent(titleText);
        titleText.setWidth(-1);
        titleText.setHeight(-1);
        titleText.setGravity(Gravity.CENTER);
        titleText.setText("星座运势");
        titleText.setBold(true);
        titleText.setTextSize(18);
        titleText.setTextColor(0xFF000000);

        //太阳星座详解
        rootLayout.addComponent(detailLayout);
        detailLayout.setWidth(-1);
        detailLayout.setHeight(-1);
    }
}
