/*
 * Builds a fixed result card for one sun placement. A colored header bubble holds a sun icon and
 * label, a rotated arrow, and a palace icon and label, with a bold title and an interpretation
 * paragraph below it. Everything is created and configured in onInit with hardcoded sizes, colors
 * and texts, and nothing in this class changes them afterwards. The two icon image views get no
 * image here, and every view is a public field.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.OptionToggle;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;

public class SunSignResultView extends BasePage2{
	public ContainerView rootLayout;
	public ContainerView contentLayout;
	public RelativeContainerView relativeLayout;
	public ContainerView leftColumn;
	public ContainerView rightColumn;
	public ContainerView centerLayout;
	public OptionToggle card;
	public ContainerView cardContent;
	public ContainerView headerLayout;
	public BubbleFrame headerBubble;
	public ContainerView headerContent;
	public ContainerView headerRow;
	public ContainerView sunLayout;
	public BubbleFrame sunIconFrame;
	public ContainerView sunIconLayout;
	public ImageView sunIcon;
	public TextLabel sunLabel;
	public ContainerView arrowLayout;
	public ImageView arrowIcon;
	public ContainerView palaceLayout;
	public BubbleFrame palaceIconFrame;
	public ContainerView palaceIconLayout;
	public ImageView palaceIcon;
	public TextLabel palaceLabel;
	public ContainerView topSpacer;
	public ContainerView interpretationLayout;
	public TextLabel interpretationTitle;
	public TextLabel interpretationText;
	public ContainerView bottomSpacer;
	/**
	 * Passes the context to the base class; onInit then builds each view with the inherited
	 * context field.
	 */
	public SunSignResultView(Context ctx){
		super(ctx);
	}
	@Override
	public void onInit(){
		// All views are created first and only then configured and nested, so each addComponent
		// call below refers to an object that already exists.
		setLayout(rootLayout=new ContainerView(context));
		contentLayout=new ContainerView(context);
		relativeLayout=new RelativeContainerView(context);
		leftColumn=new ContainerView(context);
		rightColumn=new ContainerView(context);
		centerLayout=new ContainerView(context);
		card=new OptionToggle(context);
		cardContent=new ContainerView(context);
		headerLayout=new ContainerView(context);
		headerBubble=new BubbleFrame(context);
		headerContent=new ContainerView(context);
		headerRow=new ContainerView(context);
		sunLayout=new ContainerView(context);
		sunIconFrame=new BubbleFrame(context);
		sunIconLayout=new ContainerView(context);
		sunIcon=new ImageView(context);
		sunLabel=new TextLabel(context);
		arrowLayout=new ContainerView(context);
		arrowIcon=new ImageView(context);
		palaceLayout=new ContainerView(context);
		palaceIconFrame=new BubbleFrame(context);
		palaceIconLayout=new ContainerView(context);
		palaceIcon=new ImageView(context);
		palaceLabel=new TextLabel(context);
		topSpacer=new ContainerView(context);
		interpretationLayout=new ContainerView(context);
		interpretationTitle=new TextLabel(context);
		interpretationText=new TextLabel(context);
		bottomSpacer=new ContainerView(context);
		rootLayout.setWidthMode(-1);
		rootLayout.setHeightMode(-1);
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.addComponent(contentLayout);
		contentLayout.setWidthMode(-1);
		contentLayout.setHeightMode(-2);
		contentLayout.addComponent(relativeLayout);
		relativeLayout.setWidthMode(-1);
		relativeLayout.setHeightMode(-2);
		// Two side columns share the relative container: both have a fixed width of 10 with
		// weights 1 and 2, and the right one is also marked as a fill child.
		relativeLayout.addComponent(leftColumn);
		leftColumn.setWidth(10);
		leftColumn.setHeightMode(-1);
		leftColumn.setWeight(1);
		relativeLayout.addComponent(rightColumn);
		rightColumn.setWidth(10);
		rightColumn.setHeightMode(-1);
		relativeLayout.setFillChild(rightColumn,true);
		rightColumn.setWeight(2);
		relativeLayout.addComponent(centerLayout);
		centerLayout.setWidthMode(-1);
		centerLayout.setHeightMode(-1);
		centerLayout.setGravity(Gravity.CENTER);
		centerLayout.setExpandable(true);
		// centerLayout, which holds the card, is placed by the anchor codes 2 and 1 passed to the
		// relative container.
		relativeLayout.setHorizontalAnchor(centerLayout,2);
		relativeLayout.setVerticalAnchor(centerLayout,1);
		// The OptionToggle serves as a plain surface here: outline off, fill on, with a single
		// content column inside.
		centerLayout.addComponent(card);
		card.setWidthMode(-1);
		card.setHeightMode(-2);
		card.setOutlined(false);
		card.setFilled(true);
		card.addComponent(cardContent);
		cardContent.setWidthMode(-1);
		cardContent.setHeightMode(-2);
		cardContent.setExpandable(true);
		cardContent.addComponent(headerLayout);
		headerLayout.setWidthMode(-1);
		// The header is 120 high and centers a bubble 100 high and 340 wide with corner radius 24,
		// leaving 10 above and 10 below; its stroke and border widths are both zero.
		headerLayout.setHeight(120);
		headerLayout.setGravity(Gravity.CENTER);
		headerLayout.addComponent(headerBubble);
		headerBubble.setHeight(100);
		headerBubble.setWidth(340);
		headerBubble.setRadius(24);
		headerBubble.setStrokeWidth(0);
		headerBubble.setBorderWidth(0);
		headerBubble.setBackgroundColor(-9271568);
		headerBubble.addComponent(headerContent);
		headerContent.setWidthMode(-1);
		headerContent.setHeightMode(-1);
		headerContent.setExpandable(true);
		headerContent.setGravity(Gravity.CENTER);
		headerContent.addComponent(headerRow);
		// The row's height is first set to 0 and then given a height mode; the mode call comes
		// last.
		headerRow.setHeight(0);
		headerRow.setWidthMode(-1);
		headerRow.setGravity(Gravity.CENTER);
		headerRow.setHeightMode(-1);
		// The row holds three columns of 100, 50 and 100, which take 250 of the bubble's 340
		// width.
		headerRow.addComponent(sunLayout);
		sunLayout.setWidth(100);
		sunLayout.setHeightMode(-1);
		sunLayout.setGravity(Gravity.CENTER);
		sunLayout.setExpandable(true);
		sunLayout.addComponent(sunIconFrame);
		sunIconFrame.setWidth(50);
		sunIconFrame.setHeight(50);
		// The frame is 50 by 50 with a radius of 180, far above half its side; the palace frame
		// below repeats the same size, radius and background.
		sunIconFrame.setRadius(180);
		sunIconFrame.setBorderWidth(0);
		sunIconFrame.setBackgroundColor(-1052689);
		sunIconFrame.addComponent(sunIconLayout);
		sunIconLayout.setWidthMode(-1);
		sunIconLayout.setHeightMode(-1);
		sunIconLayout.setGravity(Gravity.CENTER);
		sunIconLayout.addComponent(sunIcon);
		sunIcon.setWidthMode(-1);
		sunIcon.setHeightMode(-1);
		sunLayout.addComponent(sunLabel);
		// Both labels under the icons use white text with fixed strings.
		sunLabel.setTextColor(0xFFFFFFFF);
		sunLabel.setGravity(Gravity.CENTER);
		sunLabel.setText("太阳");
		headerRow.addComponent(arrowLayout);
		arrowLayout.setWidth(50);
		arrowLayout.setHeightMode(-1);
		arrowLayout.setGravity(Gravity.CENTER);
		arrowLayout.addComponent(arrowIcon);
		// The arrow is a 30 by 30 drawable turned 180 degrees and centered in its 50-wide column
		// between the two icons.
		arrowIcon.setImageResource(R.drawable.arrow);
		arrowIcon.setRotation(180.0);
		arrowIcon.setWidth(30);
		arrowIcon.setHeight(30);
		headerRow.addComponent(palaceLayout);
		palaceLayout.setWidth(100);
		palaceLayout.setHeightMode(-1);
		palaceLayout.setGravity(Gravity.CENTER);
		palaceLayout.setExpandable(true);
		palaceLayout.addComponent(palaceIconFrame);
		palaceIconFrame.setWidth(50);
		palaceIconFrame.setHeight(50);
		palaceIconFrame.setRadius(180);
		palaceIconFrame.setBorderWidth(0);
		palaceIconFrame.setBackgroundColor(-1052689);
		palaceIconFrame.addComponent(palaceIconLayout);
		palaceIconLayout.setWidthMode(-1);
		palaceIconLayout.setHeightMode(-1);
		palaceIconLayout.setGravity(Gravity.CENTER);
		palaceIconLayout.addComponent(palaceIcon);
		palaceIcon.setWidthMode(-1);
		palaceIcon.setHeightMode(-1);
		palaceLayout.addComponent(palaceLabel);
		palaceLabel.setTextColor(0xFFFFFFFF);
		palaceLabel.setGravity(Gravity.CENTER);
		palaceLabel.setText("田宅宫");
		// Below the header come a 20-high spacer, the interpretation block and a 100-high spacer,
		// none of them expandable.
		cardContent.addComponent(topSpacer);
		topSpacer.setWidthMode(-1);
		topSpacer.setGravity(Gravity.START | Gravity.TOP);
		topSpacer.setExpandable(false);
		topSpacer.setHeight(20);
		cardContent.addComponent(interpretationLayout);
		interpretationLayout.setWidthMode(-1);
		interpretationLayout.setHeightMode(-2);
		interpretationLayout.setGravity(Gravity.START | Gravity.TOP);
		interpretationLayout.setExpandable(false);
		interpretationLayout.addComponent(interpretationTitle);
		// The title keeps a fixed width of 50 for "解读：" at text size 16, in the same blue-toned
		// bold style regardless of the paragraph length.
		interpretationTitle.setWidth(50);
		interpretationTitle.setHeightMode(-2);
		interpretationTitle.setText("解读：");
		interpretationTitle.setBold(true);
		interpretationTitle.setTextSize(16);
		interpretationTitle.setTextColor(0xFF0961AF);
		interpretationLayout.addComponent(interpretationText);
		interpretationText.setWidthMode(-1);
		interpretationText.setHeightMode(-2);
		// The paragraph is a fixed description of a sun in Capricorn and is not derived from any
		// input in this class.
		interpretationText.setText("太阳位于摩羯座的人，很有自己的想法，很注重实际，耐力十足，意志坚定，有很强的时间观念，重视权威和名声，有不错的组织领导能力，是值得依赖的人。");
		interpretationText.setTextSize(16);
		cardContent.addComponent(bottomSpacer);
		bottomSpacer.setWidthMode(-1);
		bottomSpacer.setGravity(Gravity.START | Gravity.TOP);
		bottomSpacer.setExpandable(false);
		bottomSpacer.setHeight(100);
	}
}
