/*
 * Shows a chart page: a fixed-height title bar above a WebView that fills the rest of the page.
 * Data arrives through the static fields ownerName and pageHtml, which must be assigned before the
 * page loads. onLoad reads them once, so later assignments only show the next time the page loads.
 */
package app.Help.Test;

import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;

import uikit.core.widget.ContainerView;
import uikit.core.widget.TextLabel;
import uikit.core.widget.BasePage;
import uikit.core.widget.HttpClient;

/**
 * 星盘结果页：ChartActivity 排盘成功后打开，标题显示姓名，下方显示网站返回的星盘页面。
 */
public class AstrologyChartPage extends BasePage {
    /**
     * ChartActivity 在打开本页之前设置：姓名和排盘返回的页面。
     */
    public static String ownerName = "";
    /**
     * Both statics default to empty, so a page opened without setting them shows just the suffix
     * 的星盘 as its title and a blank WebView.
     */
    public static String pageHtml = "";

    public ContainerView rootLayout;
    public ContainerView titleBar;
    public TextLabel titleText;
    public ContainerView contentLayout;
    public WebView chartView;

    @Override
    public void onInit() {
        setLayout(rootLayout = new ContainerView(this));
        titleBar = new ContainerView(this);
        titleText = new TextLabel(this);
        contentLayout = new ContainerView(this);
        chartView = new WebView(this);

        rootLayout.setWidth(-1);
        rootLayout.setHeight(-1);
        rootLayout.setVertical(true);
        rootLayout.setBackgroundColor(0xFFE5ECF2);

        //标题栏
        rootLayout.addComponent(titleBar);
        titleBar.setWidth(-1);
        titleBar.setHeightDp(50);
        titleBar.setBackgroundColor(0xFFFFCC81);
        titleBar.addComponent(titleText);
        titleText.setWidth(-1);
        titleText.setHeight(-1);
        titleText.setGravity(Gravity.CENTER);
        titleText.setBold(true);
        titleText.setTextSize(18);
        titleText.setTextColor(0xFF000000);

        //星盘页面
        rootLayout.addComponent(contentLayout);
        contentLayout.setWidth(-1);
        contentLayout.setHeight(-1);
        // The WebView is a plain Android view, so it takes ViewGroup.LayoutParams with
        // MATCH_PARENT (-1) in both directions instead of the wrapper's setWidth and setHeight.
        chartView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        contentLayout.addComponent(chartView);
    }

    @Override
    public void onLoad() {
        // The title is the owner name followed by a fixed suffix: with ownerName X it reads X的星盘.
        titleText.setText(ownerName + "的星盘");
        // 页面里的相对地址按排盘网站解析
        chartView.loadDataWithBaseURL(HttpClient.mapUrl("https://m.xzw.com/xp/post.php"), pageHtml, "text/html", "UTF-8", null);
    }
}
