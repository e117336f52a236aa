package app.Help.Test;

import android.content.Context;
import android.view.Gravity;

import uikit.core.widget.ContainerView;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;

/**
 * 图片图标面板 (Picture Icon Panel)
 *
 * 功能描述：
 * - 显示一个图标，居中显示
 *
 * 布局结构：
 * - ContainerView (ROOT) 作为根容器,宽度-1,高度-1,内容居中
 *   - ImageView 图标,宽度200,高度200
 */
public class PictureIconPanel extends BasePage2 {

    // ==================== UI 组件定义 ====================

    /**
     * 根布局容器
     */
    public ContainerView rootLayout;

    public ImageView pictureIcon;       // 图标

    // ==================== 构造方法 ====================

    public PictureIconPanel(Context context) {
        super(context);
    }

    // ==================== Lifecycle Methods ====================

    @Override
    public void onInit() {
        // 0. 设置页面布局
        setLayout(rootLayout = new ContainerView(context));

        // 1. 初始化所有UI组件
        pictureIcon = new ImageView(context);           // 图标

        // 2. 设置根布局容器属性
        rootLayout.setLayoutWidth(-1);              // 宽度-1
        rootLayout.setLayoutHeight(-1);              // 高度-1
        rootLayout.setGravity(Gravity.CENTER); // 内容居中

        // 3. 添加图标到根容器
        rootLayout.addComponent(pictureIcon);

        // 4. 设置图标属性
        pictureIcon.setScaleType(3);
        pictureIcon.setAdjustViewBounds(true);
        // A fixed 200×200 inside a root that fills its parent and centers its content places the
        // icon in the middle.
        pictureIcon.setWidth(200);             // 宽度200
        pictureIcon.setHeight(200);             // 高度200
    }


}
