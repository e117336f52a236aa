package app.Help.Test;

import android.content.Context;
import android.view.Gravity;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import component.ui.core.ChartCanvasView;
import uikit.core.widget.BasePage2;

/**
 * 项目名称面板
 *
 * 功能描述：
 * - 提供图标图片
 * - 包含"项目名称"文本标签
 * - 包含右侧图标
 *
 * 布局结构：
 * - ContainerView 根容器,宽度-1,高度80,内容居中,内边距8,背景色#E7F0F4
 *   - BubbleFrame 圆角容器,宽度-1,高度-1,圆角24
 *     - RelativeContainerView 相对布局容器,宽度-1,高度-1
 *       - ContainerView 水平容器,宽度-1,高度-1,垂直居中
 *         - ChartCanvasView 图标图片,宽度35,高度35,左右边距10
 *         - TextLabel 标题文本,加粗,字体大小15,文字为"项目名称"
 *       - ImageView 图标,宽度32,高度32
 */
public class ProjectNamePanel extends BasePage2 {

    // ==================== UI 组件定义 ====================

    /**
     * 根布局容器
     */
    public ContainerView rootLayout;

    /**
     * 圆角容器
     */
    public BubbleFrame cardFrame;            // 圆角容器

    /**
     * 相对布局容器
     */
    public RelativeContainerView row;        // 相对布局容器

    /**
     * 水平容器
     */
    public ContainerView contentRow;           // 水平容器

    /**
     * 左侧图标图片
     */
    public ChartCanvasView iconImage;          // 左侧图标图片

    /**
     * 项目名称文本
     */
    public TextLabel nameLabel;          // 项目名称文本

    /**
     * 右侧图标
     */
    public ImageView arrowIcon;          // 右侧图标


    // ==================== 构造方法 ====================

    public ProjectNamePanel(Context context) {
        super(context);
    }

    // ==================== Lifecycle Methods ====================

    @Override
    public void onInit() {
        // 0. 设置页面布局
        setLayout(rootLayout = new ContainerView(context));

        // 1. 初始化所有UI组件
        cardFrame = new BubbleFrame(context);            // 圆角容器
        // row holds two children: contentRow, which fills it, and arrowIcon, which is placed only by
        // row's alignment rules in step 12.
        row = new RelativeContainerView(context);      // 相对布局
        contentRow = new ContainerView(context);         // 水平容器
        iconImage = new ChartCanvasView(context);            // 图标
        nameLabel = new TextLabel(context);          // 标题
        arrowIcon = new ImageView(context);          // 右侧图标

        // 2. 设置根容器属性
        rootLayout.setLayoutWidth(-1);              // 宽度-1
        // The fixed height 80, less padding 8 on top and bottom, leaves 64 for the rounded frame.
        // Its corner radius 24 is under half of that (32), so the ends are rounded but not fully
        // semicircular.
        rootLayout.setHeight(80);              // 高度80
        rootLayout.setGravity(Gravity.CENTER); // 内容居中
        rootLayout.setPadding(8);  // 内边距8
        rootLayout.setBackgroundColor(0xFFE7F0F4); // 背景色#E7F0F4
        rootLayout.addComponent(cardFrame);

        // 3. 设置圆角容器属性
        cardFrame.setLayoutWidth(-1);           // 宽度-1
        cardFrame.setLayoutHeight(-1);           // 高度-1
        cardFrame.setCornerRadius(24);       // 圆角24
        cardFrame.setStrokeWidth(0);       // 描边宽度0
        // Clipping is on so the children are drawn only inside this frame.
        cardFrame.setClipChildren(true);

        // 4. 添加相对布局容器
        cardFrame.addComponent(row);

        // 5. 设置相对布局容器属性
        row.setLayoutWidth(-1);           // 宽度-1
        row.setLayoutHeight(-1);           // 高度-1
        row.addComponent(contentRow);

        // 6. 设置水平容器属性
        contentRow.setLayoutWidth(-1);          // 宽度-1
        contentRow.setLayoutHeight(-1);          // 高度-1
        contentRow.setGravity(Gravity.CENTER_VERTICAL); // 垂直居中
        contentRow.addComponent(iconImage);

        // 7. 设置图标图片属性
        iconImage.setWidth(35);           // 宽度35
        iconImage.setHeight(35);           // 高度35
        // Both margins are set through contentRow, the parent that already holds the icon. 35 + 10 +
        // 10 gives the icon a 55-wide slot before the label.
        contentRow.setMarginLeft(iconImage, 10);     // 左边距10
        iconImage.setImageResource(R.drawable.ic_project); // 设置图片资源
        contentRow.setMarginRight(iconImage, 10);    // 右边距10

        // 8. 添加标题文本到水平容器
        contentRow.addComponent(nameLabel);

        // 9. 设置标题文本属性
        nameLabel.setBold(true);            // 加粗
        nameLabel.setTextSize(15); // 字体大小15
        // Word wrap lets a longer label break onto more lines instead of staying on one.
        nameLabel.setWordWrap(true);
        nameLabel.setText("项目名称"); // 设置文字

        // 10. 添加右侧图标到相对布局容器
        row.addComponent(arrowIcon);

        // 11. 设置右侧图标属性
        arrowIcon.setWidth(32);        // 宽度32
        arrowIcon.setHeight(32);        // 高度32

        // 12. 设置右侧图标的相对位置
        row.setAlignParentRight(arrowIcon, true);
        row.setCenterVertical(arrowIcon, true);

    }
}
