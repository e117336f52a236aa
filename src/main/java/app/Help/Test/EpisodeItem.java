/*
 * Builds one episode tile for the player page's episode strip. A full-size root centers a 65-unit
 * square, which holds a 58-unit BubbleFrame with radius 15, which in turn holds a vertical column
 * with a bold title label and an index label. PlayerPage creates these tiles, writes the episode
 * name into titleText and a formatted position into indexText, then adds getView() to its strip.
 */
package app.Help.Test;

import android.content.Context;
import android.view.Gravity;

import uikit.core.widget.ContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.TextLabel;
import uikit.core.widget.BasePage2;

public class EpisodeItem extends BasePage2
{
	
	/**
	 * Public so PlayerPage can set text and click callbacks directly; each one is null until
	 * onInit assigns it.
	 */
	public ContainerView rootLayout;
	public ContainerView coverContainer;
	public BubbleFrame coverImage;
	public ContainerView infoContainer;
	public TextLabel titleText;
	public TextLabel indexText;
	
	public EpisodeItem(Context context)
	{
		super(context);
	}
	

	@Override
	public void onInit()
	{
		rootLayout = new ContainerView(context);
		setLayout(rootLayout);
		coverContainer = new ContainerView(context);
		coverImage = new BubbleFrame(context);
		infoContainer = new ContainerView(context);
		titleText = new TextLabel(context);
		indexText = new TextLabel(context);
		
		rootLayout.setWidthMode(-1);
		rootLayout.setHeightMode(-1);
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.setBackgroundColor(0xFFE7F0F4);
		
		rootLayout.addComponent(coverContainer);
		
		coverContainer.setWidth(65);
		coverContainer.setHeight(65);
		coverContainer.setGravity(Gravity.CENTER);
		coverContainer.setBackgroundColor(0xFFE7F0F4);
		
		coverContainer.addComponent(coverImage);
		
		coverImage.setWidth(58);
		coverImage.setHeight(58);
		coverImage.setCornerRadius(0);
		coverImage.setStrokeWidth(0);
		coverImage.setRadius(15);
		
		coverImage.addComponent(infoContainer);
		
		infoContainer.setWidthMode(-1);
		infoContainer.setHeightMode(-1);
		infoContainer.setGravity(Gravity.CENTER);
		infoContainer.setVertical(true);
		
		infoContainer.addComponent(titleText);
		
		titleText.setWidthMode(-1);
		titleText.setHeightMode(-1);
		titleText.setBold(true);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextShadowColor(0xFF000000);
		titleText.setBackgroundColor(0xFFF2F5FA);
		titleText.setTextSize(12);
		// Default label; PlayerPage replaces it with the episode name after construction.
		titleText.setText("第一集");
		titleText.setVisible(true);
		
		// indexText carries the tile's episode position as text, which PlayerPage's click callback
		// parses back into an index.
		infoContainer.addComponent(indexText);
		
		indexText.setWidthMode(0);
		indexText.setHeightMode(0);
	
	}	

}
