/*
 * Builds a white container of fixed height 460 and centers a three-column list widget in it,
 * filling its width and height. No item factory or count is set here, so the list stays empty
 * until other code supplies them.
 */
package app.Help.Test;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import uikit.core.widget.ContainerView;
import uikit.core.widget.LoadingIndicator;
import uikit.core.widget.BasePage2;

public class DeckSelectPage extends BasePage2
{
	public ContainerView rootContainer;
	public LoadingIndicator deckList;
	
	public DeckSelectPage(Context context)
	{ super(context); }

	@Override
	public void onInit()
	{
		setLayout(rootContainer = new ContainerView(context));
		{
			deckList = new LoadingIndicator(context);
			{
				rootContainer.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				rootContainer.setFixedHeight(460);
				rootContainer.setGravity(Gravity.CENTER);
				rootContainer.setBackgroundColor(0xffffffff);
				rootContainer.addComponent(deckList);
				{
					deckList.setPullToRefresh(false);
					deckList.setLoadMoreEnabled(false);
					// Three columns, with pull-to-refresh and load-more both off, so the grid
					// shows only what is handed to it and never asks for more.
					deckList.setColumns(3);
					deckList.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
					rootContainer.addComponentGravity(deckList, Gravity.CENTER);
					deckList.setBackgroundColor(0xffffffff);
					deckList.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				}
			}
		}
	}
}
