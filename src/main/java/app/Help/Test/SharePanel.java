package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.BubbleFrame;
import uikit.core.widget.ContainerView;
import uikit.core.widget.ImageView;
import uikit.core.widget.TextLabel;
import runtime.android.ui.CustomComponent;

public class SharePanel extends CustomComponent{
	
	public ContainerView rootLayout;
	public BubbleFrame previewFrame;
	public ContainerView contentRow;
	public ImageView shareIcon;
	public TextLabel shareText;
	
	public SharePanel(Context context)
	{
		super(context);
	}

	@Override
	public void onInit(){
		this.setLayout(rootLayout = new ContainerView(context));
		previewFrame = new BubbleFrame(context);
		contentRow = new ContainerView(context);
		shareIcon = new ImageView(context);
		shareText = new TextLabel(context);
		
		// The 108 × 83 root is 6 larger each way than the 102 × 77 frame. Centre gravity centres the
		// frame, leaving a 3-wide band of this background on every side.
		rootLayout.setFixedWidth(108);
		rootLayout.setFixedHeight(83);
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.setBackgroundColor(0xFFE7F0F4);
		
		rootLayout.addComponent(previewFrame);
		previewFrame.setFixedWidth(102);
		previewFrame.setFixedHeight(77);
		previewFrame.setElevation(0); // 去除阴影
		previewFrame.setRadius(24); // 圆角
		previewFrame.setClickable(true); // 可点击
		
		previewFrame.addComponent(contentRow);
		contentRow.setWidth(-1); //宽度撑满
		contentRow.setHeight(-1); // 高度撑满
		contentRow.setGravity(Gravity.CENTER); // 居中
		contentRow.setVertical(true); // 垂直排列
		
		contentRow.addComponent(shareIcon);
		shareIcon.setFixedWidth(27);
		shareIcon.setFixedHeight(27);
		shareIcon.setImageResource(R.drawable.share_icon);
		contentRow.setMarginTop(shareIcon, 3); // 上边距
		
		contentRow.addComponent(shareText);
		shareText.setWidth(-1); // 宽度撑满，设置居中效果
		shareText.setGravity(Gravity.CENTER); // 居中
		contentRow.setMarginTop(shareText, 5); // 上边距
		shareText.setWrap(true); // 自动折行
		// Longer labels wrap to at most two lines inside the 77-high frame, below the 27-high
		// icon.
		shareText.setMaxLines(2); // 最大行数
		shareText.setText("分享1");
	}
}
