/*
 * Builds a fixed answer card inside a root container of height 470: a rounded frame holding a
 * full-size image, an empty spacer, then a bold, centered caption. All widgets are created, sized
 * and attached inside onInit. The constructor only hands the context to BasePage2, so the public
 * widget fields stay null until onInit has run.
 */
package app.Help.Test;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import uikit.core.widget.BasePage2;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.ContainerView;
import uikit.core.widget.ImageView;
import uikit.core.widget.TextLabel;

public class AnswerPanel extends BasePage2 {
    public ContainerView rootLayout;
    public BubbleFrame titleLabel;
    public ContainerView titleBox;
    public ImageView titleIcon;
    public ContainerView answerCell;
    public TextLabel answerText;

    public AnswerPanel(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        // 根布局
        rootLayout = new ContainerView(context);
        // The root is registered as the page layout first, and every later widget is attached
        // somewhere below it.
        setLayout(rootLayout);

        titleLabel = new BubbleFrame(context);

        // 初始化标题盒子
        titleBox = new ContainerView(context);

        // 初始化标题图标
        titleIcon = new ImageView(context);

        // 初始化答案单元格
        answerCell = new ContainerView(context);

        // 初始化答案文本
        answerText = new TextLabel(context);

        rootLayout.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setHeight(470);
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.setVertical(true);

        // 将标题泡泡框添加到根布局
        rootLayout.addComponent(titleLabel);

        // The frame is 100 wide and 174 tall. The inner box and the icon both use MATCH_PARENT, so
        // the image fills exactly this 100 by 174 area.
        titleLabel.setWidth(100);
        titleLabel.setHeight(174);

        titleLabel.setCornerRadius(15);
        titleLabel.setBackgroundColor(0xFF02ECE2);

		// 将标题盒子添加到标题标签
		titleLabel.addComponent(titleBox);

        titleBox.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        titleBox.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        titleBox.setGravity(Gravity.CENTER);
         titleBox.setBackgroundColor(0xFFE5ECF2);
        titleBox.setPadding(0);

		// 将标题图标添加到标题盒子
		titleBox.addComponent(titleIcon);
		titleIcon.setImageResource(R.drawable.rn_15417);
        titleIcon.setScaleType(0);

        titleIcon.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        titleIcon.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		// 将答案单元格添加到根布局
		rootLayout.addComponent(answerCell);
        // answerCell never receives children, so it only reserves a 150 by 20 gap between the
        // image frame and the caption.
        answerCell.setWidth(150);
        answerCell.setHeight(20);

        // 将答案文本添加到根布局
        rootLayout.addComponent(answerText);
        answerText.setGravity(Gravity.CENTER);

        answerText.setBold( true);
        answerText.setTextSize(18);
        answerText.setText("答案");
        answerText.setTextColor(0xff000000);
    }

	/**
	 * Left empty: the caption and image are set once in onInit, and nothing here updates them.
	 */
	@Override
	public void onRefresh() {
	}
}
