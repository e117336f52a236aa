package app.Help.Test;

import android.content.Context;
import android.view.Gravity;

import uikit.core.widget.ContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;

/**
 * 圆角图片面板 (Circle Photo Panel)
 *
 * 功能描述：
 * - 在圆角容器中显示一张图片，居中显示
 *
 * 布局结构：
 * - ContainerView (ROOT) 作为根容器,宽度-1,高度-1,内容居中
 *   - ContainerView 外层容器,宽度180,高度180,内容居中
 *     - BubbleFrame 圆角容器,宽度160,高度160,圆角45,透明背景
 *       - ImageView 图片,宽度-1,高度-1
 */
public class CirclePhotoPanel extends BasePage2 {

    // ==================== UI 组件定义 ====================

    /**
     * 根布局容器 (ROOT)
     */
    public ContainerView rootLayout;

    /**
     * circleFrame gives the rounded image a fixed outer box to center in.
     */
    public ContainerView circleFrame;      // 外层容器
    public BubbleFrame circleImage;         // 圆角容器
    public ImageView overlayIcon;           // 图片

    // ==================== 构造方法 ====================

    public CirclePhotoPanel(Context context) {
        super(context);
    }

    // ==================== Lifecycle Methods ====================

    @Override
    public void onInit() {
        // 0. 设置页面布局
        setLayout(rootLayout = new ContainerView(context));

        // 1. 初始化所有UI组件
        circleFrame = new ContainerView(context);      // 外层容器
        circleImage = new BubbleFrame(context);         // 圆角容器
        overlayIcon = new ImageView(context);           // 图片

        // 2. 设置根布局容器属性
        rootLayout.setLayoutWidth(-1);              // 宽度-1
        rootLayout.setLayoutHeight(-1);              // 高度-1
        rootLayout.setGravity(Gravity.CENTER);  // 内容居中

        // 3. 添加外层容器到根容器
        rootLayout.addComponent(circleFrame);

        // 4. 设置外层容器属性
        circleFrame.setGravity(Gravity.CENTER);     // 内容居中
        // A 180 square around a 160 square, centered, leaves a border of 10 on every side.
        circleFrame.setWidth(180);                   // 宽度180
        circleFrame.setHeight(180);                   // 高度180

        // 5. 添加圆角容器到外层容器
        circleFrame.addComponent(circleImage);
        circleImage.setWidth(160);
        circleImage.setHeight(160);
        // Radius 45 on a 160 square is well under half (80), so the shape is a rounded square.
        circleImage.setCornerRadius(45);
        circleImage.setStrokeWidth(0);
        // Alpha 00 makes the frame's background fully transparent, so only the image shows inside
        // the rounded shape.
        circleImage.setBackgroundColor(0x00FFFFFF);

        // 6. 添加图片到圆角容器
        circleImage.addComponent(overlayIcon);

        // 7. 设置图片的属性
        overlayIcon.setLayoutWidth(-1);                  // 宽度-1
        overlayIcon.setLayoutHeight(-1);                  // 高度-1
        // The scale type is a raw number. It and the bounds adjustment are set after the -1 sizes.
        overlayIcon.setScaleType(6);
        overlayIcon.setAdjustViewBounds(true);
    }
}
