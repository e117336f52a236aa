/*
 * Builds a fixed, right-aligned chat row in onInit: a vertical body holding a row with a flipped
 * arrow and a list icon, above a black text label that starts empty. Every widget is kept in a
 * public field, so code outside can fill in the text or change the views after onInit has run.
 */
package app.Help.Test;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import core.ui.widget.ArrowView;
import uikit.core.widget.BasePage2;

public class ChatInputBar extends BasePage2
{
    public ContainerView rootLayout;
    public ContainerView bodyRow;
    public ContainerView avatarRow;

    public RelativeContainerView avatarFrame;

    public ArrowView avatarView;

    public RelativeContainerView iconFrame;

    public ImageView iconImage;

    public RelativeContainerView footerRow;

    public TextLabel messageInput;

    public ChatInputBar(Context context)
    {
        super(context);
    }

    @Override
    public void onInit()
    {
        // setLayout makes rootLayout the page's content before any child is built. In the size
        // calls below, -1 and -2 are Android's MATCH_PARENT and WRAP_CONTENT values.
        setLayout(rootLayout = new ContainerView(context));

        bodyRow = new ContainerView(context);
        avatarRow = new ContainerView(context);

        avatarFrame = new RelativeContainerView(context);

        avatarView = new ArrowView(context);

        iconFrame = new RelativeContainerView(context);

        iconImage = new ImageView(context);

        footerRow = new RelativeContainerView(context);
        messageInput = new TextLabel(context);

        rootLayout.setWidth(-1);
        rootLayout.setHeight(-1);
        rootLayout.addComponent(bodyRow);

        bodyRow.setVertical(true);

        bodyRow.setWidth(-1);
        bodyRow.setHeight(-2);
        bodyRow.setPaddingRight(0);
        rootLayout.setChildMarginTop(bodyRow, 10);
        rootLayout.setChildMarginBottom(bodyRow, 10);
        // Right padding is 0 and left padding is 50, so children get the full width minus 50 on
        // the left. Gravity.END then pushes them to the right edge.
        bodyRow.setPaddingLeft(50);
        bodyRow.setGravity(Gravity.END);

        bodyRow.addComponent(avatarRow);
        avatarRow.setGravity(Gravity.END | Gravity.BOTTOM);
        bodyRow.setChildMarginBottom(avatarRow, 3);

        avatarRow.addComponent(avatarFrame);

        avatarFrame.setWidthDp(17);
        avatarFrame.setHeightDp(17);
        avatarRow.setChildMarginTop(avatarFrame, 3);
        // Rotating the 17dp frame by 180 degrees turns the arrow inside it upside down. The arrow
        // is set to fill the frame, so it turns with it.
        avatarFrame.setRotation(180.0);
        avatarFrame.addComponent(avatarView);
        avatarView.setClickable(false);
        avatarView.setWidth(-1);
        avatarView.setHeight(-1);

        avatarRow.addComponent(iconFrame);

        iconFrame.setWidthDp(30);
        iconFrame.setHeightDp(30);
        // Margins of 3 on the left and right keep the 30dp icon 3 units from the arrow and 3 units
        // from the row's right edge.
        avatarRow.setChildMarginRight(iconFrame, 3);
        avatarRow.setChildMarginBottom(iconFrame, 0);
        avatarRow.setChildMarginLeft(iconFrame, 3);
        iconFrame.addComponent(iconImage);
        iconImage.setImageResource(R.drawable.info_chat_obtn_list_icon);
        iconImage.setWidth(-1);
        iconImage.setHeight(-1);
        iconFrame.setChildMargin(iconImage, 0);

        bodyRow.addComponent(footerRow);

        footerRow.setWidth(-1);
        footerRow.setHeight(-2);
        footerRow.addComponent(messageInput);

        // The label starts with empty text, so a minimum height of 10 keeps it from collapsing to
        // nothing before a message is set.
        messageInput.setMinHeight(10);
        messageInput.setText("");
        messageInput.setWidth(-1);
        messageInput.setHeight(-2);
        messageInput.setTextColor(Color.BLACK);
        messageInput.setBold(false);
        messageInput.setTextSize(16);
        footerRow.setChildMarginBottom(messageInput, 10);
    }
}
