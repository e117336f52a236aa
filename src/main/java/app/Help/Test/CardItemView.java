/*
 * Builds a fixed card screen: a full-size root centres a 100 by 150 dp vertical card that stacks
 * an 80 dp framed icon, a centred title and a grey subtitle. Every widget is created and styled in
 * onInit and kept in a public field, so callers can reach it, for example to supply the title and
 * subtitle text, which onInit never sets.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.ContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;

public class CardItemView extends BasePage2
{
	public CardItemView(Context context)
	{
		super(context);
	}

	/**
	 * These fields stay null until onInit runs, so reading them earlier yields null.
	 */
	public ContainerView rootLayout;
	public ContainerView cardLayout;
	public BubbleFrame iconFrame;
	public ImageView iconView;
	public ContainerView titleLayout;
	public TextLabel titleView;
	public ContainerView subtitleLayout;
	public TextLabel subtitleView;

	@Override
	public void onInit()
	{

		// The root must become the page layout before the children are attached beneath it.
		setLayout(rootLayout = new ContainerView(context));
		cardLayout = new ContainerView(context);
		iconFrame = new BubbleFrame(context);
		iconView = new ImageView(context);
		titleLayout = new ContainerView(context);
		titleView = new TextLabel(context);
		subtitleLayout = new ContainerView(context);
		subtitleView = new TextLabel(context);


		rootLayout.setWidth(-1);
		rootLayout.setHeight(-1);
		rootLayout.setGravity(Gravity.CENTER);
		// As an ARGB int, -1 is 0xFFFFFFFF, opaque white.
		rootLayout.setBackgroundColor(-1);
		rootLayout.addComponent(cardLayout);

		cardLayout.setGravity(Gravity.CENTER);
		cardLayout.setClickable(false);
		cardLayout.setBackgroundColor(-1);
		cardLayout.setWidthDp(100);
		cardLayout.setHeightDp(150);
		cardLayout.setVertical(true);
		// The card is vertical, so the order of the addComponent calls fixes the stack: icon, then
		// title, then subtitle.
		cardLayout.addComponent(iconFrame);

		iconFrame.setRadius(0);
		iconFrame.setBackgroundColor(-1);
		iconFrame.setStrokeWidth(0);
		iconFrame.setWidthDp(80);
		iconFrame.setHeightDp(80);
		iconFrame.addComponent(iconView);

		iconView.setPadding(0);
		iconView.setWidth(-1);
		iconView.setHeight(-1);
		iconView.setBackgroundColor(-1);
		iconView.setImageResource(R.drawable.card_icon);

		cardLayout.addComponent(titleLayout);

		titleLayout.setWidth(-1);
		titleLayout.setGravity(Gravity.CENTER);
		titleLayout.setBackgroundColor(-1);
		titleLayout.addComponent(titleView);

		titleView.setWidth(-1);
		titleView.setGravity(Gravity.CENTER);
		titleView.setBackgroundColor(-1);

		cardLayout.addComponent(subtitleLayout);

		subtitleLayout.setWidth(-1);
		subtitleLayout.setGravity(Gravity.CENTER);
		subtitleLayout.setBackgroundColor(-1);
		subtitleLayout.addComponent(subtitleView);

		subtitleView.setWidth(-1);
		subtitleView.setGravity(Gravity.CENTER);
		subtitleView.setBackgroundColor(-1);
		// 0xFFB5B5B5 is an opaque light grey, which sets the subtitle apart from the title.
		subtitleView.setTextColor(0xFFB5B5B5);
	}

}
