/*
 * Builds one tarot card cell from nested views. A 130 by 180 container centres a 100 by 160
 * rounded button. Inside the button, a full-size inner row holds a 90 by 150 rounded frame with
 * the card picture. The inner row repaints the button area with the page background, so the
 * button's own colour only shows in the gap around the frame: 5 on each side, from (100 − 90) / 2
 * and (160 − 150) / 2. TarotPage's bind methods reuse these cells, load an image into cardPicture
 * and attach the click handler to cardButton.
 */
package app.Help.Test;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import uikit.core.widget.ContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;

/**
 * 单张塔罗牌的列表项：圆角边框内显示牌面图片。
 */
public class TarotCardView extends BasePage2 {

    public TarotCardView(Context context) {
        super(context);
    }

    public ContainerView rootLayout;
    public ContainerView imageRow;
    public BubbleFrame cardButton;
    public ContainerView labelRow;
    public BubbleFrame labelImage;
    public ImageView cardPicture;

    @Override
    public void onInit() {
        setLayout(rootLayout = new ContainerView(context));
        imageRow = new ContainerView(context);
        cardButton = new BubbleFrame(context);
        labelRow = new ContainerView(context);
        labelImage = new BubbleFrame(context);
        cardPicture = new ImageView(context);

        rootLayout.setLayoutWidth(LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutHeight(LayoutParams.WRAP_CONTENT);
        rootLayout.setVertical(true);
        rootLayout.setBackgroundColor(0xffe5ecf2);
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.addComponent(imageRow);
        // The 180 height is the row height that TarotPage uses when it sizes each non-scrolling
        // grid, so changing it means changing those grid heights too.
        imageRow.setFixedWidth(130);
        imageRow.setFixedHeight(180);
        imageRow.setGravity(Gravity.CENTER);
        imageRow.addComponent(cardButton);
        cardButton.setFixedWidth(100);
        cardButton.setFixedHeight(160);
        cardButton.setCornerRadius(15);
        cardButton.setBackgroundColor(0xff02ece2);
        cardButton.addComponent(labelRow);
        labelRow.setLayoutWidth(LayoutParams.MATCH_PARENT);
        labelRow.setLayoutHeight(LayoutParams.MATCH_PARENT);
        labelRow.setGravity(Gravity.CENTER);
        labelRow.setBackgroundColor(0xffe5ecf2);
        // With zero padding, the inner row fills the whole button and leaves only the gap around
        // labelImage in the button colour.
        labelRow.setPadding(0);
        labelRow.addComponent(labelImage);
        labelImage.setFixedWidth(90);
        labelImage.setFixedHeight(150);
        labelImage.setCornerRadius(18);
        labelImage.setElevation(0);
        labelImage.addComponent(cardPicture);
        cardPicture.setLayoutWidth(LayoutParams.MATCH_PARENT);
        cardPicture.setLayoutHeight(LayoutParams.MATCH_PARENT);
        // The placeholder shows until the page's ImageLoader call puts the card asset into this
        // view.
        cardPicture.setImageResource(R.drawable.card_placeholder);
        cardPicture.setScaleType(0);
    }
}
