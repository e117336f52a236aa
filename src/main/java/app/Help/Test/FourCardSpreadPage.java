/*
 * Lists the four-card spreads of the current deck and starts a reading for the one tapped. onLoad
 * registers the item factory, reads the deck's spread JSON, fills four parallel lists from its 四张牌
 * array, and sets the count last. Each bound TarotCardItem shows a name, an intro and an asset
 * image for its position. A tap writes the deck name, a flip limit of 4, the spread name and the
 * reading text into static fields of DivinationActivity2, then starts that activity through
 * hostForm with an empty Intent.
 */
package app.Help.Test;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import component.image.loader.ImageLoader;

import uikit.core.widget.ContainerView;
import uikit.core.widget.UiHelper;
import uikit.core.widget.LoadingIndicator;
import uikit.core.widget.AssetReader;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.JsonArrayUtil;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.BasePage2;

import listutil.core.collection.ListUtils;

import framework.util.text.HtmlUtil;

public class FourCardSpreadPage extends BasePage2
{
	public TarotPage2 hostForm;
	public ContainerView rootContainer;
	public LoadingIndicator cardList;
	
	/**
	 * These lists are parallel: index i in each list holds a field of the i-th entry in the 四张牌
	 * array.
	 */
	public ArrayList<Object> cardNames = new ArrayList<Object>();
	public ArrayList<Object> cardIntros = new ArrayList<Object>();
	public ArrayList<Object> cardReadings = new ArrayList<Object>();
	public ArrayList<Object> cardImages = new ArrayList<Object>();
	
	public FourCardSpreadPage(Context context)
	{ super(context); }

	@Override
	public void onInit()
	{
		setLayout(rootContainer = new ContainerView(context));
		{
			cardList = new LoadingIndicator(context);
			{
				rootContainer.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				rootContainer.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				rootContainer.addComponent(cardList);
			}
			{
				cardList.setPullToRefresh(false);
				cardList.setLoadMoreEnabled(false);
			}
		}
	}
	@Override
	public void onLoad()
	{
		cardList.setItemFactory(new LoadingIndicator.ItemFactory()
		{
			@Override
			public BasePage2 dispatch(int position, BasePage2 itemView)
			{ return createItemView(position, itemView); }
		});
		// The asset path depends on the static TarotPage2.deckName when onLoad runs, and hostForm
		// must be assigned before this line.
		JSONObject fourCardJson = JsonUtils.parseObject(AssetReader.readAsset(hostForm, "Divination/塔罗牌/" + TarotPage2.deckName + "/牌阵/牌阵.json", "UTF-8"));
		JSONArray fourCards = JsonUtils.getArray(fourCardJson, "四张牌");
		for (int i=0; i < JsonArrayUtil.length(fourCards); i++)
		{
			ListUtils.add(cardNames, JsonUtils.getString(JsonArrayUtil.getObject(fourCards, i), "牌阵名称"));
			ListUtils.add(cardIntros, JsonUtils.getString(JsonArrayUtil.getObject(fourCards, i), "牌阵介绍"));
			ListUtils.add(cardReadings, JsonUtils.getString(JsonArrayUtil.getObject(fourCards, i), "牌阵解读"));
			ListUtils.add(cardImages, JsonUtils.getString(JsonArrayUtil.getObject(fourCards, i), "牌阵图片"));
		}
		// The count is set after the lists are filled, so any position the list asks for is
		// present in all four lists.
		cardList.setTotalCount(JsonArrayUtil.length(fourCards));
	}
	
	private BasePage2 createItemView(final int position, BasePage2 itemView)
	{
		TarotCardItem itemRoot = new TarotCardItem(context);
		// A non-null recycled view is cast to TarotCardItem, and its name, intro and image are
		// overwritten for the new position.
		if (itemView != null)
		{ itemRoot = (TarotCardItem) itemView; }
		itemRoot.nameLabel.setText(HtmlUtil.toStr(ListUtils.get(cardNames, position)));
		itemRoot.descriptionLabel.setText(HtmlUtil.toStr(ListUtils.get(cardIntros, position)));
		ImageLoader.load(itemRoot.cardPicture, "file:///android_asset/Divination/塔罗牌/" + TarotPage2.deckName + "/牌阵/图片/" + HtmlUtil.toStr(ListUtils.get(cardImages, position)), null, null);
		itemRoot.cardButton.setClickable(true);
		itemRoot.cardButton.setOnClickCallback(new BaseViewWrapper.ClickCallback()
		{
			@Override
			public void dispatch()
			{
				Intent divinationIntent = new Intent();
				DivinationActivity2.deckName = TarotPage2.deckName;
				// A limit of four flips matches this page's four-card array. Because position is
				// final, the callback reads the row that was tapped.
				DivinationActivity2.maxFlips = 4;
				DivinationActivity2.spreadName = HtmlUtil.toStr(ListUtils.get(cardNames, position));
				DivinationActivity2.spreadPositions = HtmlUtil.toStr(ListUtils.get(cardReadings, position));
				UiHelper.newActivity2(hostForm, DivinationActivity2.class, divinationIntent);
			}
		});
		return itemRoot;
	}
}
