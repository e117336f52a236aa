/*
 * Lists the seven-card spreads of the current deck, each bound into a TarotCardItem. onLoad
 * registers the item factory, reads the deck's spread JSON, copies every entry of its 七张牌 array
 * into four parallel lists, and sets the count once they are full. createItemView fills the name,
 * intro and image from those lists by position. Tapping a card only shows the toast 等待添加更多牌阵
 * through hostForm and starts no activity.
 */
package app.Help.Test;

import android.content.Context;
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

public class SevenCardSpreadPage extends BasePage2
{
	/**
	 * Must be assigned before onLoad, because it is used for the asset read and for the toast.
	 */
	public TarotPage2 hostForm;
	public ContainerView rootContainer;
	public LoadingIndicator cardList;
	
	/**
	 * Index-aligned lists: entry i in each comes from element i of the 七张牌 array.
	 */
	public ArrayList<Object> cardNames = new ArrayList<Object>();
	public ArrayList<Object> cardIntros = new ArrayList<Object>();
	public ArrayList<Object> cardReadings = new ArrayList<Object>();
	public ArrayList<Object> cardImages = new ArrayList<Object>();
	
	public SevenCardSpreadPage(Context context)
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
		// For a TarotPage2.deckName of "A", this reads Divination/塔罗牌/A/牌阵/牌阵.json from assets.
		JSONObject sevenCardJson = JsonUtils.parseObject(AssetReader.readAsset(hostForm, "Divination/塔罗牌/" + TarotPage2.deckName + "/牌阵/牌阵.json", "UTF-8"));
		JSONArray sevenCards = JsonUtils.getArray(sevenCardJson, "七张牌");
		for (int i=0; i < JsonArrayUtil.length(sevenCards); i++)
		{
			ListUtils.add(cardNames, JsonUtils.getString(JsonArrayUtil.getObject(sevenCards, i), "牌阵名称"));
			ListUtils.add(cardIntros, JsonUtils.getString(JsonArrayUtil.getObject(sevenCards, i), "牌阵介绍"));
			ListUtils.add(cardReadings, JsonUtils.getString(JsonArrayUtil.getObject(sevenCards, i), "牌阵解读"));
			ListUtils.add(cardImages, JsonUtils.getString(JsonArrayUtil.getObject(sevenCards, i), "牌阵图片"));
		}
		// The count is set after the loop, so all four lists already hold one entry per position.
		// An empty or missing array would give a count of 0 only if JsonArrayUtil.length returns 0
		// for it.
		cardList.setTotalCount(JsonArrayUtil.length(sevenCards));
	}
	
	private BasePage2 createItemView(final int position, BasePage2 itemView)
	{
		TarotCardItem itemRoot = new TarotCardItem(context);
		if (itemView != null)
		{ itemRoot = (TarotCardItem) itemView; }
		// A reused item keeps its layout, and only its text and image are replaced here.
		itemRoot.nameLabel.setText(HtmlUtil.toStr(ListUtils.get(cardNames, position)));
		itemRoot.descriptionLabel.setText(HtmlUtil.toStr(ListUtils.get(cardIntros, position)));
		ImageLoader.load(itemRoot.cardPicture, "file:///android_asset/Divination/塔罗牌/" + TarotPage2.deckName + "/牌阵/图片/" + HtmlUtil.toStr(ListUtils.get(cardImages, position)), null, null);
		itemRoot.cardButton.setClickable(true);
		itemRoot.cardButton.setOnClickCallback(new BaseViewWrapper.ClickCallback()
		{
			@Override
			public void dispatch()
			{
				// The toast needs hostForm, so it must still be set when the card is tapped.
				UiHelper.showToast(hostForm, "等待添加更多牌阵", false);
			}
		});
		return itemRoot;
	}
}
