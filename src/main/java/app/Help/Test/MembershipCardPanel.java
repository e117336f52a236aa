/*
 * Builds a static membership page as one vertical stack: a login row with a user image and prompt,
 * a shop title row, a benefit line, a strip of three plan cards inside a CardPager, and a wide
 * button. All the work happens in onInit. It first creates every widget into the public fields,
 * then configures the root and walks down each branch, adding each child to its parent before it
 * sets that child's margins through the parent. Texts, prices and colors are fixed literals,
 * nothing reads data or handles input, and the class does not override onRefresh.
 */
package app.Help.Test;

import android.content.Context;
import android.view.Gravity;

import uikit.core.widget.ContainerView;
import framework.ui.widget.CardPager;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import component.ui.core.ChartCanvasView;
import uikit.core.widget.BasePage2;

/**
 * 会员卡片面板 (Membership Card Panel)
 *
 * 功能描述：
 * - 顶部显示用户图标和登录提示
 * - 中间显示会员商城标题和描述
 * - 下方显示可横向滑动的会员套餐卡片
 * - 底部显示"开通会员"按钮
 *
 * 布局结构：
 * - ContainerView (ROOT) 作为根容器,宽度-1,高度-1,竖向排列
 *   - ContainerView 头部行,宽度-1,高度45,垂直居中,左内边距15
 *     - ChartCanvasView 用户图标,宽度30,高度30
 *     - TextLabel 文本"请先登录",加粗,字体大小14
 *   - ContainerView 商城行,宽度-1,高度45,居中
 *     - ImageView 会员商城图标,宽度35,高度35
 *     - TextLabel 文本"会员商城",加粗,字体大小16,颜色#373333
 *   - ContainerView 描述行,宽度-1,高度30,居中
 *     - TextLabel 文本"开通会员，享专属特权",透明度0.66
 *   - ContainerView 卡片面板,宽度-1,高度155,上下边距8
 *     - CardPager 横向滑动容器,宽度-2,高度-1
 *       - ContainerView 卡片容器,宽度-1,高度-1,内容居中
 *         - 三个套餐卡片,宽度95,高度-1: "一个月" 9.9, "三个月" 24.8, "永久会员" 0.1
 *   - ContainerView 底部按钮容器,宽度-1,高度55,底部边距50
 *     - BubbleFrame 圆角按钮容器,宽度-1,高度-1,圆角26
 *       - TextLabel 文本"开通会员",加粗,字体大小16,背景色#FEE5BD,文字颜色#836006
 */
public class MembershipCardPanel extends BasePage2 {

    // ==================== UI 组件定义 ====================

    /**
     * 根布局容器
     */
    public ContainerView rootLayout;

    // 头像+标题行
    public ContainerView headerRow;
    /**
     * Header row widgets: a 30×30 image holder, which receives a drawable resource, and the login
     * prompt text.
     */
    public ChartCanvasView userIcon;
    public TextLabel loginPrompt;

    // 商城标题区域
    public ContainerView shopRow;
    public ImageView shopIcon;
    public TextLabel shopLabel;

    // 描述文本
    public ContainerView benefitRow;
    public TextLabel benefitLabel;

    // 卡片面板
    public ContainerView cardPanel;
    /**
     * cardPager holds exactly one child, cardContent; the three plan cards are added to
     * cardContent, not to the pager.
     */
    public CardPager cardPager;
    public ContainerView cardContent;

    // 第一个卡片
    public ContainerView firstPlan;
    /**
     * First card, nested outer to inner: firstPlanIcon (rounded shell), firstPlanBody (gray,
     * padding 2), firstPlanAmount (rounded frame), firstPlanDetail (text column), then
     * firstPlanLabel and firstPlanRow. The row holds yuanSpacer with yuanLabel, followed by
     * priceRow with priceValue.
     */
    public BubbleFrame firstPlanIcon;
    public ContainerView firstPlanBody;
    public BubbleFrame firstPlanAmount;
    public ContainerView firstPlanDetail;
    public TextLabel firstPlanLabel;
    public ContainerView firstPlanRow;
    public ContainerView yuanSpacer;
    public TextLabel yuanLabel;
    public ContainerView priceRow;
    public TextLabel priceValue;

    // 第二个卡片
    public ContainerView secondPlan;
    /**
     * The second card has the same shell and column nesting as the first, but its row has no
     * currency element: secondPlanSpacer holds secondPlanValue directly.
     */
    public BubbleFrame secondPlanIcon;
    public ContainerView secondPlanBody;
    public BubbleFrame secondPlanAmount;
    public ContainerView secondPlanDetail;
    public TextLabel secondPlanLabel;
    public ContainerView secondPlanRow;
    public ContainerView secondPlanSpacer;
    public TextLabel secondPlanValue;

    // 第三个卡片
    public ContainerView thirdPlan;
    /**
     * The third card has the same shape as the second, with thirdPlanSpacer holding
     * thirdPlanValue.
     */
    public BubbleFrame thirdPlanIcon;
    public ContainerView thirdPlanBody;
    public BubbleFrame thirdPlanAmount;
    public ContainerView thirdPlanDetail;
    public TextLabel thirdPlanLabel;
    public ContainerView thirdPlanRow;
    public ContainerView thirdPlanSpacer;
    public TextLabel thirdPlanValue;

    // 底部按钮
    public ContainerView footerRow;
    /**
     * footerIcon is the rounded frame of the button, and footerLabel inside it carries both the
     * text and the fill color.
     */
    public BubbleFrame footerIcon;
    public TextLabel footerLabel;

    // ==================== 构造方法 ====================

    public MembershipCardPanel(Context context) {
        super(context);
    }

    // ==================== Lifecycle Methods ====================

    @Override
    public void onInit() {
        // 0. 设置页面布局
        setLayout(rootLayout = new ContainerView(context));

        // 1. 初始化所有UI组件
        headerRow = new ContainerView(context);
        // Every widget is created before any is configured or attached, so each field is non-null
        // once onInit returns. The steps below only attach and style these instances.
        userIcon = new ChartCanvasView(context);
        loginPrompt = new TextLabel(context);

        shopRow = new ContainerView(context);
        shopIcon = new ImageView(context);
        shopLabel = new TextLabel(context);

        benefitRow = new ContainerView(context);
        benefitLabel = new TextLabel(context);

        cardPanel = new ContainerView(context);
        cardPager = new CardPager(context);
        cardContent = new ContainerView(context);

        // 第一个卡片
        firstPlan = new ContainerView(context);
        firstPlanIcon = new BubbleFrame(context);
        firstPlanBody = new ContainerView(context);
        firstPlanAmount = new BubbleFrame(context);
        firstPlanDetail = new ContainerView(context);
        firstPlanLabel = new TextLabel(context);
        firstPlanRow = new ContainerView(context);
        yuanSpacer = new ContainerView(context);
        yuanLabel = new TextLabel(context);
        priceRow = new ContainerView(context);
        priceValue = new TextLabel(context);

        // 第二个卡片
        secondPlan = new ContainerView(context);
        secondPlanIcon = new BubbleFrame(context);
        secondPlanBody = new ContainerView(context);
        secondPlanAmount = new BubbleFrame(context);
        secondPlanDetail = new ContainerView(context);
        secondPlanLabel = new TextLabel(context);
        secondPlanRow = new ContainerView(context);
        secondPlanSpacer = new ContainerView(context);
        secondPlanValue = new TextLabel(context);

        // 第三个卡片
        thirdPlan = new ContainerView(context);
        thirdPlanIcon = new BubbleFrame(context);
        thirdPlanBody = new ContainerView(context);
        thirdPlanAmount = new BubbleFrame(context);
        thirdPlanDetail = new ContainerView(context);
        thirdPlanLabel = new TextLabel(context);
        thirdPlanRow = new ContainerView(context);
        thirdPlanSpacer = new ContainerView(context);
        thirdPlanValue = new TextLabel(context);

        // 底部按钮
        footerRow = new ContainerView(context);
        footerIcon = new BubbleFrame(context);
        footerLabel = new TextLabel(context);

        // 2. 设置根布局属性 (ROOT)
        rootLayout.setLayoutWidth(-1);              // 宽度-1
        rootLayout.setLayoutHeight(-1);              // 高度-1

        // With vertical stacking, rows appear top to bottom in the order they are added: header,
        // shop, benefit, cards, footer. Their fixed heights and margins add up to
        // 10+45+45+30+8+155+8+55+50 = 406.
        rootLayout.setVertical(true);          // 竖向排列

        rootLayout.addComponent(headerRow);

        // 3. 设置第一行：头像 + 标题
        headerRow.setLayoutWidth(-1);           // 宽度-1
        headerRow.setHeight(45);           // 高度45
        headerRow.setGravity(Gravity.CENTER_VERTICAL); // 垂直居中
        headerRow.setPaddingLeft(15);       // 左内边距15

        // The margin is stored by the parent for a child it already holds. For that reason this
        // call, and every setMargin*(child, n) call below, comes after the matching addComponent.
        rootLayout.setMarginTop(headerRow, 10);       // 顶部边距10

        // 用户头像
        headerRow.addComponent(userIcon);
        userIcon.setWidth(30);           // 宽度30
        userIcon.setHeight(30);           // 高度30
        // R is used without an import, so it resolves in the package app.Help.Test. The same holds
        // for the shop and card drawables.
        userIcon.setImageResource(R.drawable.ic_user);
        // The 5 to the right separates the 30-wide image from the prompt. With the row's 15 left
        // padding, the prompt starts 15+30+5 = 50 from the row's edge.
        headerRow.setMarginRight(userIcon, 5);    // 右边距5

        // 登录提示
        headerRow.addComponent(loginPrompt);
        loginPrompt.setText("请先登录");
        loginPrompt.setBold(true);
        loginPrompt.setTextSize(14);

        // 4. 设置第二行：会员商城标题
        rootLayout.addComponent(shopRow);

        shopRow.setLayoutWidth(-1);           // 宽度-1
        shopRow.setHeight(45);           // 高度45
        shopRow.setGravity(Gravity.CENTER); // 居中

        // 会员商城图标
        shopRow.addComponent(shopIcon);
        shopIcon.setImageResource(R.drawable.ic_member_shop);
        shopIcon.setWidth(35);           // 宽度35
        shopIcon.setHeight(35);           // 高度35
        // The 35-wide icon plus its 10 right margin places 45 before the title. The row's CENTER
        // gravity then centers the icon and title within the 45-high row.
        shopRow.setMarginRight(shopIcon, 10);    // 右边距10

        // 商城标题
        shopRow.addComponent(shopLabel);
        shopLabel.setText("会员商城");
        shopLabel.setBold(true);
        shopLabel.setTextSize(16);
        shopLabel.setTextColor(0xFF373333); // 颜色#373333

        // 5. 设置第三行：描述文本
        rootLayout.addComponent(benefitRow);
        benefitRow.setLayoutWidth(-1);           // 宽度-1
        benefitRow.setHeight(30);           // 高度30
        benefitRow.setGravity(Gravity.CENTER); // 居中

        // 描述文本
        benefitRow.addComponent(benefitLabel);
        benefitLabel.setText("开通会员，享专属特权");
        // Only opacity 0.66 is set on this text; its size, weight and color are left to the
        // label's defaults.
        benefitLabel.setOpacity(0.66);         // 透明度0.66

        // 6. 设置卡片面板
        rootLayout.addComponent(cardPanel);
        cardPanel.setLayoutWidth(-1);           // 宽度-1
        cardPanel.setHeight(155);          // 高度155
        // The 8 top and bottom margins set the card strip off from the benefit line and the
        // button. Together with the fixed 155 height, the strip takes 171 of the stack.
        rootLayout.setMarginTop(cardPanel, 8);        // 顶部边距8
        rootLayout.setMarginBottom(cardPanel, 8);     // 底部边距8

        // 7. 设置卡片轮播
        cardPanel.addComponent(cardPager);
        cardPager.setLayoutWidth(-2);           // 宽度-2
        cardPager.setLayoutHeight(-1);           // 高度-1
        cardPager.setScrollBarEnabled(false);
        // Scroll bar and fill-viewport are configured on the pager itself before its single child
        // is attached.
        cardPager.setFillViewport(true);

        cardPager.addComponent(cardContent);

        // 8. 设置卡片容器
        cardContent.setLayoutWidth(-1); // 宽度-1
        cardContent.setLayoutHeight(-1); // 高度-1
        // With 30 of padding on the left and right, three 95-wide cards and two 8 right margins,
        // the content measures 30+95+8+95+8+95+30 = 361 across.
        cardContent.setPaddingLeft(30);   // 左内边距30
        cardContent.setPaddingTop(8);   // 上内边距8
        cardContent.setPaddingBottom(8); // 下内边距8
        cardContent.setPaddingRight(30); // 右内边距30
        cardContent.setGravity(Gravity.CENTER);

        // ========== 第一个套餐卡片 ==========
        cardContent.addComponent(firstPlan);

        firstPlan.setLayoutHeight(-1);
        firstPlan.setWidth(95);

        // Only the first two cards get an 8 right margin. The third has none, so nothing is added
        // after the last card besides the 30 right padding.
        cardContent.setMarginRight(firstPlan, 8);

        // 9. 为第一个卡片设置外层容器
        firstPlan.addComponent(firstPlanIcon);
        firstPlanIcon.setLayoutWidth(-1);               // 宽度-1
        firstPlanIcon.setLayoutHeight(-1);               // 高度-1
        // The outer and inner rounded frames both use radius 28 and no stroke. Between them,
        // firstPlanBody's padding of 2 leaves a 2-unit band of its 0xFFA1A1A1 gray around the
        // inner frame.
        firstPlanIcon.setCornerRadius(28);       // 圆角28
        firstPlanIcon.setStrokeWidth(0);               // 描边宽度0

        // 10. 为第一个卡片添加内层容器
        firstPlanIcon.addComponent(firstPlanBody);
        firstPlanBody.setLayoutWidth(-1);               // 宽度-1
        firstPlanBody.setLayoutHeight(-1);               // 高度-1
        firstPlanBody.setPadding(2);                // 内边距2
        firstPlanBody.setBackgroundColor(0xFFA1A1A1);       // 灰色背景
        // 11. 为第一个卡片添加内层圆角容器
        firstPlanBody.addComponent(firstPlanAmount);

        firstPlanAmount.setLayoutWidth(-1);               // 宽度-1
        firstPlanAmount.setLayoutHeight(-1);               // 高度-1

        firstPlanAmount.setCornerRadius(28);     // 圆角28
        firstPlanAmount.setStrokeWidth(0);             // 描边宽度0

        // 12. 为第一个卡片添加文本内容
        firstPlanAmount.addComponent(firstPlanDetail);
        firstPlanDetail.setLayoutWidth(-1);             // 宽度-1
        firstPlanDetail.setLayoutHeight(-1);             // 高度-1
        firstPlanDetail.setPadding(2);              // 内边距2
        // Inside the inner rounded frame, the detail column adds a second padding of 2 and the
        // lighter 0xFFE2E2E2 face. That gives each card the sequence gray band, rounded frame,
        // light face.
        firstPlanDetail.setBackgroundColor(0xFFE2E2E2);     // 浅灰背景
        firstPlanDetail.setGravity(Gravity.CENTER);      // 居中对齐

        // 13. 添加各种文本标签
        firstPlanDetail.setVertical(true);
        firstPlanDetail.addComponent(firstPlanLabel);
        firstPlanLabel.setLayoutWidth(-1);              // 宽度-1
        firstPlanLabel.setText("一个月");          // 标题文字
        firstPlanLabel.setBold(true);            // 加粗
        firstPlanLabel.setTextSize(15);              // 字体大小15
        firstPlanLabel.setTextColor(0xFF000000);      // 黑色
        firstPlanLabel.setGravity(Gravity.CENTER);       // 居中对齐

        // 14. 添加价格行
        firstPlanDetail.addComponent(firstPlanRow);
        firstPlanRow.setLayoutWidth(-1);                // 宽度-1
        firstPlanRow.setHeight(50);                // 高度50
        // The price row is fixed at 50 high with 10 above it, so the column needs the title's
        // height plus 60.
        firstPlanDetail.setMarginTop(firstPlanRow, 10);       // 顶部边距10
        firstPlanRow.setGravity(Gravity.CENTER);         // 居中对齐

        // 15. 添加价格显示内容
        firstPlanRow.addComponent(yuanSpacer);
        yuanSpacer.setLayoutHeight(-1);                  // 占满可用空间

        // yuanSpacer is hidden, so the currency symbol in yuanLabel is created and attached but
        // not displayed. In this row only priceValue, inside priceRow, shows.
        yuanSpacer.setVisible(false);
        // 15.1 添加"￥"符号
        yuanSpacer.addComponent(yuanLabel);
        yuanLabel.setText("￥");                    // 人民币符号

        // 15.2 价格行容器
        firstPlanRow.addComponent(priceRow);
        // priceRow exists only in the first card. It wraps priceValue in the way secondPlanSpacer
        // and thirdPlanSpacer wrap the other two prices.
        priceRow.setLayoutHeight(-1);                 // 占满可用空间

        // 15.3 添加价格数值显示
        priceRow.addComponent(priceValue);
        priceValue.setLayoutHeight(-1);                  // 占满可用空间
        priceValue.setGravity(Gravity.CENTER);           // 居中对齐
        priceValue.setText("9.9");               // 价格数值
        priceValue.setBold(true);                 // 加粗
        priceValue.setTextSize(20);                   // 字体大小20
        // The price color 0xFFE7651A, the size 20 and the bold weight are repeated separately in
        // each of the three cards, so a style change has to be made in all three places.
        priceValue.setTextColor(0xFFE7651A);           // 价格颜色

        // ========== 第二个套餐卡片 ==========
        cardContent.addComponent(secondPlan);

        secondPlan.setLayoutHeight(-1);
        secondPlan.setWidth(95);

        // This 8 right margin is the gap between the second and third cards.
        cardContent.setMarginRight(secondPlan, 8);

        // 16. 为第二个卡片设置外层容器
        secondPlan.addComponent(secondPlanIcon);
        secondPlanIcon.setLayoutWidth(-1);              // 宽度-1
        secondPlanIcon.setLayoutHeight(-1);              // 高度-1
        secondPlanIcon.setCornerRadius(28);      // 圆角28
        // The second card's styling (radius 28, no stroke, padding 2, the two grays) matches the
        // first card value for value. Nothing shares these values, so each card is edited on its
        // own.
        secondPlanIcon.setStrokeWidth(0);              // 描边宽度0

        // 17. 为第二个卡片添加内层容器
        secondPlanIcon.addComponent(secondPlanBody);
        secondPlanBody.setLayoutWidth(-1);             // 宽度-1
        secondPlanBody.setLayoutHeight(-1);            // 高度-1
        secondPlanBody.setPadding(2);             // 内边距2
        secondPlanBody.setBackgroundColor(0xFFA1A1A1);    // 灰色背景

        // 18. 为第二个卡片添加内层圆角容器
        secondPlanBody.addComponent(secondPlanAmount);
        secondPlanAmount.setLayoutWidth(-1);              // 宽度-1
        secondPlanAmount.setLayoutHeight(-1);              // 高度-1
        secondPlanAmount.setCornerRadius(28);    // 圆角28
        secondPlanAmount.setStrokeWidth(0);            // 描边宽度0

        // 19. 为第二个卡片添加文本内容容器
        secondPlanAmount.addComponent(secondPlanDetail);
        secondPlanDetail.setLayoutWidth(-1);            // 宽度-1
        secondPlanDetail.setLayoutHeight(-1);            // 高度-1
        secondPlanDetail.setPadding(2);             // 内边距2
        secondPlanDetail.setBackgroundColor(0xFFE2E2E2);    // 浅灰背景
        secondPlanDetail.setGravity(Gravity.CENTER);      // 居中对齐

        // 20. 添加各种文本标签
        secondPlanDetail.setVertical(true);
        secondPlanDetail.addComponent(secondPlanLabel);
        secondPlanLabel.setLayoutWidth(-1);             // 宽度-1
        secondPlanLabel.setText("三个月");         // 标题文字
        secondPlanLabel.setBold(true);           // 加粗
        secondPlanLabel.setTextSize(15);             // 字体大小15
        secondPlanLabel.setTextColor(0xFF000000);     // 黑色
        secondPlanLabel.setGravity(Gravity.CENTER);      // 居中对齐

        // 21. 添加价格行
        secondPlanDetail.addComponent(secondPlanRow);
        secondPlanRow.setLayoutWidth(-1);               // 宽度-1
        secondPlanRow.setHeight(50);               // 高度50
        secondPlanDetail.setMarginTop(secondPlanRow, 10);      // 顶部边距10
        secondPlanRow.setGravity(Gravity.CENTER);        // 居中对齐

        // 22. 添加价格显示内容
        secondPlanRow.addComponent(secondPlanSpacer);
        secondPlanSpacer.setLayoutHeight(-1);            // 占满可用空间

        // 22.1 添加价格数值显示
        secondPlanSpacer.addComponent(secondPlanValue);
        // The price label sits directly in secondPlanSpacer. Unlike the first card, there is no
        // hidden currency element and no extra priceRow here.
        secondPlanValue.setLayoutHeight(-1);             // 占满可用空间
        secondPlanValue.setGravity(Gravity.CENTER);      // 居中对齐
        secondPlanValue.setText("24.8");         // 价格数值
        secondPlanValue.setBold(true);            // 加粗
        secondPlanValue.setTextSize(20);              // 字体大小20
        secondPlanValue.setTextColor(0xFFE7651A);      // 价格颜色

        // ========== 第三个套餐卡片 ==========
        cardContent.addComponent(thirdPlan);

        thirdPlan.setLayoutHeight(-1);
        // The third card is added last and gets no right margin, which ends the row of cards.
        thirdPlan.setWidth(95);

        // 23. 为第三个卡片设置外层容器
        thirdPlan.addComponent(thirdPlanIcon);
        thirdPlanIcon.setLayoutWidth(-1);               // 宽度-1
        thirdPlanIcon.setLayoutHeight(-1);               // 高度-1
        thirdPlanIcon.setCornerRadius(28);       // 圆角28
        thirdPlanIcon.setStrokeWidth(0);               // 描边宽度0

        // 24. 为第三个卡片添加内层容器
        thirdPlanIcon.addComponent(thirdPlanBody);
        thirdPlanBody.setLayoutWidth(-1);              // 宽度-1
        thirdPlanBody.setLayoutHeight(-1);              // 高度-1
        thirdPlanBody.setPadding(2);               // 内边距2
        thirdPlanBody.setBackgroundColor(0xFFA1A1A1);      // 灰色背景

        // 25. 为第三个卡片添加内层圆角容器
        thirdPlanBody.addComponent(thirdPlanAmount);

        thirdPlanAmount.setLayoutWidth(-1);             // 宽度-1
        thirdPlanAmount.setLayoutHeight(-1);             // 高度-1
        thirdPlanAmount.setCornerRadius(28);     // 圆角28
        thirdPlanAmount.setStrokeWidth(0);             // 描边宽度0

        // 26. 为第三个卡片添加文本内容容器
        thirdPlanAmount.addComponent(thirdPlanDetail);
        thirdPlanDetail.setLayoutWidth(-1);             // 宽度-1
        thirdPlanDetail.setLayoutHeight(-1);             // 高度-1
        thirdPlanDetail.setPadding(2);              // 内边距2
        thirdPlanDetail.setBackgroundColor(0xFFE2E2E2);     // 浅灰背景
        thirdPlanDetail.setGravity(Gravity.CENTER);      // 居中对齐

        // 27. 添加各种文本标签
        thirdPlanDetail.setVertical(true);
        thirdPlanDetail.addComponent(thirdPlanLabel);
        thirdPlanLabel.setLayoutWidth(-1);              // 宽度-1
        thirdPlanLabel.setText("永久会员");        // 标题文字
        thirdPlanLabel.setBold(true);            // 加粗
        thirdPlanLabel.setTextSize(15);              // 字体大小15
        thirdPlanLabel.setTextColor(0xFF000000);      // 黑色
        thirdPlanLabel.setGravity(Gravity.CENTER);       // 居中对齐

        // 28. 添加价格行
        thirdPlanDetail.addComponent(thirdPlanRow);
        thirdPlanRow.setLayoutWidth(-1);                // 宽度-1
        thirdPlanRow.setHeight(50);                // 高度50
        thirdPlanDetail.setMarginTop(thirdPlanRow, 10);       // 顶部边距10
        thirdPlanRow.setGravity(Gravity.CENTER);         // 居中对齐

        // 29. 添加价格显示内容
        thirdPlanRow.addComponent(thirdPlanSpacer);
        thirdPlanSpacer.setLayoutHeight(-1);             // 占满可用空间

        // 29.1 添加价格数值显示
        thirdPlanSpacer.addComponent(thirdPlanValue);
        thirdPlanValue.setLayoutHeight(-1);              // 占满可用空间
        thirdPlanValue.setGravity(Gravity.CENTER);       // 居中对齐
        // Prices are plain display strings that nothing parses or compares. The order of the
        // addComponent calls, not the amount, decides where each card appears.
        thirdPlanValue.setText("0.1");            // 价格数值
        thirdPlanValue.setBold(true);             // 加粗
        thirdPlanValue.setTextSize(20);               // 字体大小20
        thirdPlanValue.setTextColor(0xFFE7651A);       // 价格颜色

        // 30. 设置底部按钮
        rootLayout.addComponent(footerRow);

        footerRow.setLayoutWidth(-1);
        footerRow.setHeight(55);

        footerRow.setGravity(Gravity.CENTER);
        footerRow.setPaddingLeft(30);
        footerRow.setPaddingRight(30);

        // Padding of 5 at the top and bottom leaves 55 - 10 = 45 of height for the button frame.
        // The 30 on each side insets the button from the row's edges.
        footerRow.setPaddingTop(5);
        footerRow.setPaddingBottom(5);
        // The 50 bottom margin places space below the button, which is the last item in the stack.
        rootLayout.setMarginBottom(footerRow, 50);

        // 按钮圆角容器
        footerRow.addComponent(footerIcon);
        footerIcon.setLayoutWidth(-1);               // 宽度-1
        footerIcon.setLayoutHeight(-1);               // 高度-1
        // The button's fill color is set on footerLabel, not on this frame; the frame provides
        // only the radius 26 and zero stroke.
        footerIcon.setCornerRadius(26); // 圆角26
        footerIcon.setStrokeWidth(0);       // 描边宽度0

        // 开通会员文字
        footerIcon.addComponent(footerLabel);
        footerLabel.setLayoutWidth(-1);              // 宽度-1
        footerLabel.setLayoutHeight(-1);              // 高度-1
        footerLabel.setGravity(Gravity.CENTER); // 居中
        footerLabel.setBold(true);           // 加粗
        footerLabel.setTextSize(16);          // 字体大小16
        footerLabel.setText("开通会员");       // 文字内容

        footerLabel.setBackgroundColor(0xFFFEE5BD); // 背景色#FEE5BD
        footerLabel.setTextColor(0xFF836006); // 文字颜色#836006

    }


}
