/*
 * Builds the card shown for one source entry. A full-size root centres a 160 by 280 card, which
 * nests two rounded bubble frames and a bordered background layer around an info area. That area
 * stacks a 215-high thumbnail over a 45-high text strip holding a bold title and a smaller grey
 * content line. The components are public fields because SourceListPage fills thumbnail,
 * titleLabel and contentLabel straight after constructing the view, so they must already exist by
 * then.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;

/**
 * Each instance is one grid cell: SourceListPage.createItemView creates a new one for every index
 * it is asked for.
 */
public class SourceItemView extends BasePage2 {
    public ContainerView rootLayout;
    public ContainerView cardLayout;
    public BubbleFrame imageBox;
    public ContainerView textArea;
    public BubbleFrame titleBox;
    public ContainerView infoLayout;
    public ImageView thumbnail;
    public ContainerView textLayout;
    public TextLabel titleLabel;
    public TextLabel contentLabel;

    public SourceItemView(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        // The root is installed as the page layout first, and every other component hangs below it
        // through addComponent calls.
        setLayout(rootLayout = new ContainerView(context));

        cardLayout = new ContainerView(context);

        imageBox = new BubbleFrame(context);

        textArea = new ContainerView(context);

        titleBox = new BubbleFrame(context);

        infoLayout = new ContainerView(context);

        thumbnail = new ImageView(context);

        textLayout = new ContainerView(context);

        titleLabel = new TextLabel(context);

        contentLabel = new TextLabel(context);

        rootLayout.setWidth(-1);
        rootLayout.setClipToRound(true);
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.setBackgroundColor(-1576716);
        rootLayout.setHeight(-1);

        // Nesting runs root, card, image bubble, text area, title bubble, info layout, then
        // thumbnail and text layout. Reordering these calls changes which frame clips which.
        rootLayout.addComponent(cardLayout);

        cardLayout.setFixedWidth(160);
        cardLayout.setFixedHeight(280);
        cardLayout.setGravity(Gravity.CENTER);
        cardLayout.setClipToRound(true);
        cardLayout.setBorderWidth(5);

        cardLayout.addComponent(imageBox);

        imageBox.setWidth(-1);
        imageBox.setHeight(-1);
        imageBox.setCornerRadius(16);
        // Both bubble frames use the same radius 16 and corner style 0, so the inner frame's
        // rounding follows the outer one.
        imageBox.setCornerStyle(0);

        imageBox.addComponent(textArea);

        textArea.setWidth(-1);
        textArea.setHeight(-1);
        textArea.setBackgroundColor(-1644826);
        textArea.setBorderWidth(1);

        textArea.addComponent(titleBox);

        titleBox.setWidth(-1);
        titleBox.setHeight(-1);
        titleBox.setCornerRadius(16);
        titleBox.setCornerStyle(0);

        titleBox.addComponent(infoLayout);

        infoLayout.setWidth(-1);
        infoLayout.setHeight(-1);
        infoLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        infoLayout.setClipToRound(true);

        infoLayout.addComponent(thumbnail);

        thumbnail.setWidth(-1);
        thumbnail.setScaleType(0);
        thumbnail.setBackgroundColor(-1576716);
        // The 215-high thumbnail plus the 45-high text strip fill 260 of the card's fixed 280
        // height.
        thumbnail.setFixedHeight(215);

        infoLayout.addComponent(textLayout);

        textLayout.setWidth(-1);
        textLayout.setFixedHeight(45);
        // Bottom and horizontal-centre gravity keep the title and content lines against the lower
        // edge of the 45-high strip, directly under the thumbnail.
        textLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        textLayout.setClipToRound(true);
        textLayout.setPaddingTop(2);
        textLayout.setPaddingLeft(2);

        textLayout.addComponent(titleLabel);

        titleLabel.setTextSize(13);
        titleLabel.setTextColor(-16777216);
        titleLabel.setBold(true);
        titleLabel.setSingleLine(true);
        titleLabel.setMaxLines(2);
        titleLabel.setGravity(Gravity.CENTER);

        textLayout.addComponent(contentLabel);

        contentLabel.setTextSize(10);
        contentLabel.setSingleLine(true);
        contentLabel.setMaxLines(2);
        textLayout.addComponentAt(contentLabel, 4);

        contentLabel.setGravity(Gravity.CENTER);
        contentLabel.setTextColor(-4144960);
    }
}
