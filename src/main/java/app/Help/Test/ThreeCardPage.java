/*
 * Lists the three-card spreads from the deck's spread JSON asset and opens the divination screen
 * for the one tapped. loadCards installs the row factory, fills four parallel lists from the "三张牌"
 * array, and sets the row count. createCardItem reads the same index back from those lists to fill
 * each row and to set up its launch, which allows three flips.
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

public class ThreeCardPage extends BasePage2 {
    public ContainerView pageLayout;
    public LoadingIndicator cardList;
    public TarotPage2 tarotPage;
    public ArrayList<Object> names = new ArrayList<>();
    public ArrayList<Object> descriptions = new ArrayList<>();
    public ArrayList<Object> interpretations = new ArrayList<>();
    /**
     * These four lists are parallel: entry i of the JSON array supplies position i in each, so
     * their lengths and orders must match.
     */
    public ArrayList<Object> imageNames = new ArrayList<>();

    public ThreeCardPage(Context context) {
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
        this.cardList.setItemFactory(new LoadingIndicator.ItemFactory() {
            @Override
            public BasePage2 dispatch(int index, BasePage2 convertView) {
                return createCardItem(index, convertView);
            }
        });
        // The "三张牌" key matches this page's tab title. tarotPage must already be set by
        // TarotPage2.onLoad, because it supplies the context for the asset read.
        JSONArray items = JsonUtils.getJsonArray(JsonUtils.parseJson(AssetReader.readAsset(tarotPage, "Divination/塔罗牌/" + TarotPage2.deckName + "/牌阵/牌阵.json", "UTF-8")), "三张牌");
        for (int i = 0; i < JsonArrayUtil.length(items); i++) {
            ListUtils.addItem(names, JsonUtils.getValue(JsonArrayUtil.getObject(items, i), "牌阵名称"));
            ListUtils.addItem(descriptions, JsonUtils.getValue(JsonArrayUtil.getObject(items, i), "牌阵介绍"));
            ListUtils.addItem(interpretations, JsonUtils.getValue(JsonArrayUtil.getObject(items, i), "牌阵解读"));
            ListUtils.addItem(imageNames, JsonUtils.getValue(JsonArrayUtil.getObject(items, i), "牌阵图片"));
        }
        cardList.setTotalCount(JsonArrayUtil.length(items));
    }

    private BasePage2 createCardItem(final int index, BasePage2 convertView) {
        TarotCardItem item = new TarotCardItem(this.context);
        // A recycled row passed in by the list is reused in place of the fresh one, and all of its
        // fields are reset below for this index.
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
                // Three flips matches the three-card spreads listed here. All four statics are
                // assigned before newActivity runs, so they describe the tapped row, which is
                // identified by the captured final index.
                DivinationActivity2.maxFlips = 3;
                DivinationActivity2.spreadName = HtmlUtil.toText(ListUtils.getItem(names, index));
                DivinationActivity2.spreadPositions = HtmlUtil.toText(ListUtils.getItem(interpretations, index));
                UiHelper.newActivity(tarotPage, DivinationActivity2.class);
            }
        });
        return item;
    }
}
