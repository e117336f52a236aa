package app.Help.Test;

import uikit.core.widget.BasePage;

/**
 * 播放器页面：影视页的标题和“播放器”打开它（调用方只用到这个类本身）。
 */
public class PlayerActivity extends BasePage {
}
