/*
 * Builds the one header cell for TarotPage's single-item title grid: a 50-high focusable row that
 * centres a 48 by 48 icon. TarotPage tints titleIcon black each time the cell is bound.
 */
package app.Help.Test;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import uikit.core.widget.ContainerView;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;

/**
 * 牌组页面顶部的标题项，居中显示一个图标。
 */
public class TarotTitleView extends BasePage2 {

    public TarotTitleView(Context context) {
        super(context);
    }

    public ContainerView rootLayout;
    public ContainerView innerRow;
    public ContainerView titleRow;
    public ImageView titleIcon;

    @Override
    public void onInit() {
        setLayout(rootLayout = new ContainerView(context));
        innerRow = new ContainerView(context);
        titleRow = new ContainerView(context);
        titleIcon = new ImageView(context);

        rootLayout.setLayoutWidth(LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutHeight(LayoutParams.MATCH_PARENT);
        rootLayout.addComponent(innerRow);
        innerRow.setLayoutWidth(LayoutParams.MATCH_PARENT);
        // innerRow wraps its content, so the cell's height comes from the fixed 50-high titleRow.
        innerRow.setLayoutHeight(LayoutParams.WRAP_CONTENT);
        innerRow.setVertical(true);
        innerRow.addComponent(titleRow);
        titleRow.setLayoutWidth(LayoutParams.MATCH_PARENT);
        titleRow.setFixedHeight(50);
        titleRow.setFocusable(true);
        titleRow.setGravity(Gravity.CENTER);
        titleRow.addComponent(titleIcon);
        // A 48-square icon in the 50-high row leaves 1 spare above and below it.
        titleIcon.setFixedWidth(48);
        titleIcon.setFixedHeight(48);
        titleIcon.setImageResource(R.drawable.title_icon);
    }


}
