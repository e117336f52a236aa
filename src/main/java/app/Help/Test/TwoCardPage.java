/*
 * Lists the two-card spreads from the deck's spread JSON asset and opens the divination screen for
 * the one tapped. loadCards installs the row factory, then copies four fields of each entry in the
 * "二张牌" array into parallel lists and sets the row count. createCardItem reads the same index from
 * those lists to fill a row and to wire a launch that allows two flips. tarotPage, set by
 * TarotPage2.onLoad, is the context for the asset read and the launch.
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

public class TwoCardPage extends BasePage2 {

    public ContainerView pageLayout;
    public LoadingIndicator cardList;
    public TarotPage2 tarotPage;

    public ArrayList<Object> names = new ArrayList<>();
    public ArrayList<Object> descriptions = new ArrayList<>();
    public ArrayList<Object> interpretations = new ArrayList<>();
    /**
     * These four lists are parallel: position i in each comes from JSON entry i, so they must keep
     * the same length and order.
     */
    public ArrayList<Object> imageNames = new ArrayList<>();

    public TwoCardPage(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        setLayout(pageLayout = new ContainerView(this.context));
        cardList = new LoadingIndicator(this.context);
        pageLayout.setWidth(-1);
        pageLayout.setHeight(-1);
        pageLayout.addComponent(cardList);
        cardList.setRefreshable(false);
        // With refresh and load-more both off, the rows come only from the count set in loadCards.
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
        // The "二张牌" key is also this page's tab title in TarotPage2.tabTitles, so the tab and its
        // data line up.
        JSONArray items = JsonUtils.getJsonArray(JsonUtils.parseJson(AssetReader.readAsset(tarotPage, "Divination/塔罗牌/" + TarotPage2.deckName + "/牌阵/牌阵.json", "UTF-8")), "二张牌");
        for (int i = 0; i < JsonArrayUtil.length(items); i++) {
            ListUtils.addItem(names, JsonUtils.getValue(JsonArrayUtil.getObject(items, i), "牌阵名称"));
            ListUtils.addItem(descriptions, JsonUtils.getValue(JsonArrayUtil.getObject(items, i), "牌阵介绍"));
            ListUtils.addItem(interpretations, JsonUtils.getValue(JsonArrayUtil.getObject(items, i), "牌阵解读"));
            ListUtils.addItem(imageNames, JsonUtils.getValue(JsonArrayUtil.getObject(items, i), "牌阵图片"));
        }
        // The count equals the number of entries appended, so row indexes stay within the four
        // lists.
        cardList.setTotalCount(JsonArrayUtil.length(items));
    }

    private BasePage2 createCardItem(final int index, BasePage2 convertView) {
        TarotCardItem item = new TarotCardItem(this.context);
        // A recycled row from the list replaces the fresh item, and every field below is
        // overwritten for this index.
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
                // Two flips matches this page's two-card spreads. The statics are set before the
                // launch and use the captured final index of the tapped row.
                DivinationActivity2.maxFlips = 2;
                DivinationActivity2.spreadName = HtmlUtil.toText(ListUtils.getItem(TwoCardPage.this.names, index));
                DivinationActivity2.spreadPositions = HtmlUtil.toText(ListUtils.getItem(TwoCardPage.this.interpretations, index));
                UiHelper.newActivity(TwoCardPage.this.tarotPage, DivinationActivity2.class);
            }
        });
        return item;
    }
}
