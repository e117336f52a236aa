/*
 * Builds a fixed 66 by 66 tile on a light background, with a 35 by 35 category icon stacked above
 * a bold centred label. The icon and text set here are placeholders; callers can change them
 * through the public iconView and labelView fields once onInit has run. Views are created with the
 * inherited context rather than with the tile itself.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;

public class CategoryHeaderView extends BasePage2 {

    public ContainerView rootContainer;
    public ImageView iconView;
    public TextLabel labelView;

    public CategoryHeaderView(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        rootContainer = new ContainerView(context);
        this.setLayout(rootContainer);

        iconView = new ImageView(context);
        labelView = new TextLabel(context);

		rootContainer.setFixedWidth(66);
		rootContainer.setFixedHeight(66);
		rootContainer.setGravity(Gravity.CENTER);
        rootContainer.setVertical(true);
		rootContainer.setBackgroundColor(0xFFFAFAFA);

		//分类图标
		rootContainer.addComponent(iconView);
		iconView.setImageResource(R.drawable.ic_category);
		iconView.setFixedWidth(35);
		iconView.setFixedHeight(35);

		//分类名称
		rootContainer.addComponent(labelView);
		labelView.setWidth(-1);
		labelView.setGravity(Gravity.CENTER);
		labelView.setText("分类名称");
		labelView.setBold(true);
		labelView.setTextSize(13);
    }
}
