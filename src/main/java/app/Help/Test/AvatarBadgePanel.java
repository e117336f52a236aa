package app.Help.Test;

import android.content.Context;
import android.view.Gravity;

import uikit.core.widget.ContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;

/**
 * 头像徽章面板 (Avatar Badge Panel)
 *
 * 功能描述：
 * - 显示一个白色背景的外层容器
 * - 容器内包含一个圆角容器
 * - 圆角容器内显示一张图片
 *
 * 布局结构：
 * - ContainerView (ROOT) 作为根容器,宽度-1,高度-1,居中显示,白色背景
 *   - ContainerView 外层容器,宽度100,高度110,白色背景
 *     - BubbleFrame 圆角容器,宽度80,高度80,圆角25,背景色#F4F3F3,描边宽度3
 *       - ImageView 图片,宽度-1,高度-1
 */
public class AvatarBadgePanel extends BasePage2 {

    // ==================== UI 组件定义 ====================

    /**
     * 根布局容器
     */
    public ContainerView rootLayout;

    /**
     * column wraps the badge with a white margin on every side.
     */
    public ContainerView column;      // 外层容器,宽度100,高度110
    public BubbleFrame badge;       // 圆角容器,宽度80,高度80,圆角25
    public ImageView badgeIcon;         // 图片,宽度-1,高度-1

    // ==================== 构造方法 ====================

    public AvatarBadgePanel(Context context) {
        super(context);
    }

    // ==================== Lifecycle Methods ====================

    @Override
    public void onInit() {
        // 0. 设置页面布局
        setLayout(rootLayout = new ContainerView(context));

        // 1. 初始化所有UI组件
        column = new ContainerView(context);        // 外层容器
        badge = new BubbleFrame(context);         // 圆角容器
        badgeIcon = new ImageView(context);           // 图片

        // 2. 设置页面根布局属性 (ROOT)
        rootLayout.setLayoutWidth(-1);              // 宽度-1
        rootLayout.setLayoutHeight(-1);              // 高度-1
        rootLayout.setGravity(Gravity.CENTER);    // 内容居中
        // 背景为白色
        rootLayout.setBackgroundColor(0xFFFFFFFF);

        // 3. 添加外层容器到根
        rootLayout.addComponent(column);

        // 4. 设置外层容器属性
        column.setGravity(Gravity.CENTER);    // 内容居中
        // Clipping is off here but on in the badge, so only the badge trims the image.
        column.setClipChildren(false);
        // 背景为白色
        column.setBackgroundColor(0xFFFFFFFF);
        // 100×110 around the 80×80 badge, centered, leaves 10 on each side and 15 above and below.
        column.setWidth(100);          // 宽度100
        column.setHeight(110);          // 高度110
        column.addComponent(badge);

        // 5. 设置圆角容器属性
        badge.setCornerRadius(25);      // 圆角25
        badge.setBackgroundColor(0xFFF4F3F3);  // 背景色#F4F3F3
        // Stroke width 3 on an 80 badge. The corner radius 25 is under half of 80 (40), so the
        // result is a rounded square, not a circle.
        badge.setStrokeWidth(3);        // 描边宽度3
        badge.setClipChildren(true);
        badge.setWidth(80);           // 宽度80
        badge.setHeight(80);           // 高度80
        badge.addComponent(badgeIcon);

        // 6. 设置图片属性
        badgeIcon.setScaleType(0);

        badgeIcon.setLayoutWidth(-1);                       // 宽度-1
        badgeIcon.setLayoutHeight(-1);                       // 高度-1

    }

    /**
     * This override is empty and does not call super, so a refresh runs no code for this panel.
     */
    @Override
    public void onRefresh() {
    }
}
