/*
 * Builds a page whose full-size white root centers a single LoadingIndicator that is 440 high,
 * with its scrolling and effect turned off. onInit creates the root, installs it through
 * setLayout, creates the indicator, then adds it to the root before configuring it.
 */
package app.Help.Test;

import android.content.Context;
import android.view.Gravity;

import uikit.core.widget.ContainerView;
import uikit.core.widget.LoadingIndicator;
import uikit.core.widget.BasePage2;

/**
 * 居中组件面板
 *
 * 布局结构：
 * - ContainerView (ROOT) 作为根容器,宽度-1,高度-1,内容居中,白色背景
 *   - LoadingIndicator 宽度-1,高度440,居中,白色背景
 */
public class CenteredEditorPanel extends BasePage2 {

    // ==================== UI 组件定义 ====================

    /**
     * 根布局容器
     */
    public ContainerView rootLayout;


    /**
     * 居中显示的组件
     */
    public LoadingIndicator frameGrid;


    // ==================== 构造方法 ====================

    public CenteredEditorPanel(Context context) {
        super(context);
    }

    // ==================== Lifecycle Methods ====================

    @Override
    public void onInit() {
        // 0. 设置页面布局
        setLayout(rootLayout = new ContainerView(context));


        frameGrid = new LoadingIndicator(context);

        // 1. 设置根容器属性
        rootLayout.setLayoutWidth(-1);              // 宽度-1
        rootLayout.setLayoutHeight(-1);              // 高度-1
        rootLayout.setGravity(Gravity.CENTER); // 内容居中

        // 设置背景为白色
        rootLayout.setBackgroundColor(0xFFFFFFFF);

        // 2. 添加组件到根容器
        rootLayout.addComponent(frameGrid);

        frameGrid.setScrollEnabled(false);
        frameGrid.setEffectEnabled(false);
        frameGrid.setMode(3);

        frameGrid.setLayoutWidth(-1);              // 宽度-1
        // Layout gravity for a child is set through the parent that holds it, so this call has to
        // come after rootLayout.addComponent(frameGrid). The root's own CENTER gravity above also
        // applies to all of its content.
        rootLayout.setLayoutGravity(frameGrid, Gravity.CENTER);
        frameGrid.setBackgroundColor(0xFFFFFFFF);

        // Only the height gets a fixed value (440); the width keeps the -1 set just above.
        frameGrid.setHeight(440);

    }

}
