package app.Help.Test;

import uikit.core.widget.BasePage;

/**
 * 举报页面：PlayerPage 的“举报”按钮打开它（调用方只用到这个类本身）。
 */
public class ReportPage extends BasePage {
}
