/*
 * Lists the one-card spreads found in the current deck's spread JSON asset and opens the
 * divination screen for the one tapped. loadCards installs the row factory, copies four fields of
 * each JSON entry into four parallel lists, and sets the row count. createCardItem then reads the
 * same index back from those lists to fill and wire a row. The tarotPage back-reference, set by
 * TarotPage2.onLoad, is the context for both the asset read and the activity launch.
 */
package app.Help.Test;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;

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

public class OneCardPage extends BasePage2 {
    public ContainerView pageLayout;
    public LoadingIndicator cardList;
    public TarotPage2 tarotPage;
    /**
     * These four lists are parallel: position i in each one holds a field of JSON entry i, so they
     * must keep the same length and order.
     */
    public ArrayList<Object> names = new ArrayList<>();
    public ArrayList<Object> descriptions = new ArrayList<>();
    public ArrayList<Object> interpretations = new ArrayList<>();
    public ArrayList<Object> imageNames = new ArrayList<>();

    public OneCardPage(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        setLayout(pageLayout = new ContainerView(this.context));
        cardList = new LoadingIndicator(this.context);
        pageLayout.setWidth(-1);
        pageLayout.setHeight(-1);
        pageLayout.addComponent(cardList);
        // With refresh and load-more both off, the rows come only from the count set in loadCards.
        cardList.setRefreshable(false);
        cardList.setLoadMoreEnabled(false);
    }

    @Override
    public void loadCards() {
        cardList.setItemFactory(new LoadingIndicator.ItemFactory() {
            @Override
            public BasePage2 dispatch(int index, BasePage2 convertView) {
                return createCardItem(index, convertView);
            }
        });
        // The array is taken under the "一张牌" key, which is the same text as this page's tab title
        // in TarotPage2.tabTitles.
        JSONArray items = JsonUtils.getJsonArray(JsonUtils.parseJson(AssetReader.readAsset(tarotPage, "Divination/塔罗牌/" + TarotPage2.deckName + "/牌阵/牌阵.json", "UTF-8")), "一张牌");
        for (int i = 0; i < JsonArrayUtil.length(items); i++) {
            ListUtils.addItem(names, JsonUtils.getValue(JsonArrayUtil.getObject(items, i), "牌阵名称"));
            ListUtils.addItem(descriptions, JsonUtils.getValue(JsonArrayUtil.getObject(items, i), "牌阵介绍"));
            ListUtils.addItem(interpretations, JsonUtils.getValue(JsonArrayUtil.getObject(items, i), "牌阵解读"));
            ListUtils.addItem(imageNames, JsonUtils.getValue(JsonArrayUtil.getObject(items, i), "牌阵图片"));
        }
        // The count equals the number of entries appended, so row indexes stay inside the four
        // lists.
        cardList.setTotalCount(JsonArrayUtil.length(items));
    }

    private BasePage2 createCardItem(final int index, BasePage2 convertView) {
        TarotCardItem item = new TarotCardItem(this.context);
        // A recycled row from the list replaces the fresh one, and every field below is
        // overwritten for the new index.
        if (convertView != null) {
            item = (TarotCardItem) convertView;
        }
        item.nameLabel.setText(HtmlUtil.toText(ListUtils.getItem(names, index)));
        item.descriptionLabel.setText(HtmlUtil.toText(ListUtils.getItem(descriptions, index)));
        ImageLoader.load(item.cardPicture, "file:///android_asset/Divination/塔罗牌/" + TarotPage2.deckName + "/牌阵/图片/" + HtmlUtil.toText(ListUtils.getItem(imageNames, index)), null, null);
        item.cardButton.setClickable(true);
        // Opens the divination screen for the chosen spread
        item.cardButton.setClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() {
                DivinationActivity2.deckName = TarotPage2.deckName;
                // maxFlips is 1 here, which matches this page's one-card spreads.
                DivinationActivity2.maxFlips = 1;
                // index is the final parameter captured when the row was bound, so the callback
                // reports that row's spread.
                DivinationActivity2.spreadName = HtmlUtil.toText(ListUtils.getItem(OneCardPage.this.names, index));
                DivinationActivity2.spreadPositions = HtmlUtil.toText(ListUtils.getItem(OneCardPage.this.interpretations, index));
                UiHelper.newActivity(OneCardPage.this.tarotPage, DivinationActivity2.class);
            }
        });
        return item;
    }
}
