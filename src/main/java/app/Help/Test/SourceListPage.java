/*
 * Shows source entries in a two-column grid, loaded page by page from the get_source.php endpoint.
 * onStart wires the HTTP callbacks, the item factory, item clicks and load-more, then requests
 * page 1. Each successful response appends its "data" entries to three parallel string lists and
 * the raw object list, then sets the grid's item count to the total. Item views are built by index
 * from those lists. A click passes the matching JSON object to SourceDetailPage through static
 * fields and opens it, and load-more repeats the request for the next page.
 */
package app.Help.Test;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import uiextras.controls.widgets.ProgressDialog;
import uiextras.controls.widgets.ToggleSwitch;

import component.image.loader.ImageLoader;

import uikit.core.widget.ContainerView;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import uikit.core.widget.HttpClient;
import uikit.core.widget.ItemListBase;
import uikit.core.widget.LoadingIndicator;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.JsonArrayUtil;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.BasePage2;
import uikit.core.widget.ShapeUtils;

import listutil.core.collection.ListUtils;
import apputil.common.helper.SplitUtil;

import framework.util.text.StringUtil;
import uikit.view.widget.UrlCodec;

public class SourceListPage extends BasePage2 {
    public ContainerView rootLayout;
    public ToggleSwitch refreshList;
    public LoadingIndicator itemList;
    /**
     * One-based page number sent with every request; only onLoadMore advances it.
     */
    public int page = 1;
    public String sourceUrl = ApiConfig.imageBaseUrl + "source/get_source.php";
    /**
     * Sent URL-encoded as the typeName parameter; with the default empty value the request ends in
     * "&typeName=".
     */
    public String typeName = "";
    public HttpClient httpClient = new HttpClient();
    /**
     * titles, contents, images and items are kept parallel: each loop pass in onListLoaded appends
     * one element to each, so index n in all four describes the same entry.
     */
    public ArrayList<String> titles = new ArrayList<>();
    public ArrayList<String> contents = new ArrayList<>();
    public ArrayList<String> images = new ArrayList<>();
    public ArrayList<Object> items = new ArrayList<>();
    public BasePage activity = ((BasePage) getParentPage());

    public SourceListPage(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        setLayout(rootLayout = new ContainerView(context));

        refreshList = new ToggleSwitch(context);

        itemList = new LoadingIndicator(context);

        rootLayout.setWidth(-1);
        rootLayout.setHeight(-1);

        rootLayout.addComponent(refreshList);

        refreshList.setWidth(-1);
        refreshList.setHeight(-1);
        // Pull and load-more start off. Load-more is switched on only after the first response
        // with code 200.
        refreshList.setPullEnabled(false);
        refreshList.setLoadMoreEnabled(false);
        refreshList.setPaddingLeft(15);
        refreshList.setPaddingTop(15);

        refreshList.addComponent(itemList);

        itemList.setWidth(-1);
        itemList.setHeight(-1);
        itemList.setHeaderEnabled(false);
        itemList.setFooterEnabled(false);
        // Two columns make the list a grid of SourceItemView cards.
        itemList.setColumnCount(2);
    }

    @Override
    public void onStart() {
        httpClient.setResponseListener1(new HttpClient.ResponseListener1() {
            @Override
            public void dispatch() {
                SourceListPage.this.onNoMoreData();
            }
        });

        httpClient.setResponseListener2(new HttpClient.ResponseListener2() {
            @Override
            public void dispatch(String response, byte[] bytes1, String url) {
                SourceListPage.this.onListLoaded(response, bytes1, url);
            }
        });

        httpClient.setResponseListener1(new HttpClient.ResponseListener1() {
            @Override
            public void dispatch() {
                SourceListPage.this.onNoMoreData();
            }
        });

        httpClient.setResponseListener2(new HttpClient.ResponseListener2() {
            @Override
            public void dispatch(String response, byte[] bytes1, String url) {
                SourceListPage.this.onListLoaded(response, bytes1, url);
            }
        });

        itemList.setItemFactory(new LoadingIndicator.ItemFactory() {
            @Override
            public BasePage2 dispatch(int index, BasePage2 parent) {
                return SourceListPage.this.createItemView(index, parent);
            }
        });

        itemList.setOnItemClickListener(new ItemListBase.OnItemClickListener() {
            @Override
            public void dispatch(BaseViewWrapper view, int index) {
                SourceListPage.this.onItemClick(view, index);
            }
        });

        itemList.setItemFactory(new LoadingIndicator.ItemFactory() {
            @Override
            public BasePage2 dispatch(int index, BasePage2 parent) {
                return SourceListPage.this.createItemView(index, parent);
            }
        });

        itemList.setOnItemClickListener(new ItemListBase.OnItemClickListener() {
            @Override
            public void dispatch(BaseViewWrapper view, int index) {
                SourceListPage.this.onItemClick(view, index);
            }
        });

        refreshList.setOnLoadMoreListener(new ToggleSwitch.LoadMoreListener() {
            @Override
            public void dispatch() {
                SourceListPage.this.onLoadMore();
            }
        });

        // The initial request uses the same parameters as onLoadMore, e.g.
        // "type=id&page=1&typeName=" for an empty typeName. Its result reaches onNoMoreData or
        // onListLoaded through the listeners set above.
        httpClient.requestAsync(sourceUrl, ("type=id&page=" + page + ("&typeName=" + UrlCodec.encode(typeName, "UTF-8"))), null, 6000, "UTF-8");
    }

    /**
     * Runs from the first HTTP listener. It closes the progress dialog and ends the refresh state
     * before showing the no-more-data toast.
     */
    private void onNoMoreData() {

        ProgressDialog.dismiss();
        refreshList.finishRefresh();
        ProgressDialog.showToast("已经没有更多了");
    }

    private void onListLoaded(String content,
            byte[] responseBytes,
            String url) {

        // The dialog and refresh state are cleared before parsing, so they close whether or not
        // the payload is usable.
        ProgressDialog.dismiss();
        refreshList.finishRefresh();
        JSONObject response = JsonUtils.parseObject(content);
        if (JsonUtils.hasKey(response, "code")) {
            // A "code" key that is present but not 200 takes the same failure toast as a missing
            // key. Because getInt is given 0 as its default, a value it cannot read is not treated
            // as 200 either.
            if (JsonUtils.getInt(response, "code", 0) == 200) {
                refreshList.setLoadMoreEnabled(true);
                JSONArray dataList = JsonUtils.getArray(response, "data");

                for (int i = 0; i < JsonArrayUtil.size(dataList); i++) {
                    SplitUtil.add(titles, JsonUtils.getString(JsonArrayUtil.getObject(dataList, i), "title"));
                    SplitUtil.add(contents, JsonUtils.getString(JsonArrayUtil.getObject(dataList, i), "content"));
                    ListUtils.add(items, JsonArrayUtil.getObject(dataList, i));
                    // The "images" field holds a JSON string; its first image becomes the thumbnail.
                    JSONObject images2 = JsonUtils.parseObject(JsonUtils.getString(JsonArrayUtil.getObject(dataList, i), "images"));

                    SplitUtil.add(images, (ApiConfig.imageBaseUrl + JsonUtils.getString(images2, "image_1")));
                }

                // The count is the running total across all pages, not this page's size. For
                // example, page 1 with 6 entries gives 6, and page 2 with 4 more gives 10, with
                // indices 6 to 9 mapping to the new entries.
                itemList.setItemCount(SplitUtil.size(titles));
            } else {

                ProgressDialog.showToast("列表获取失败");
            }
        } else {

            ProgressDialog.showToast("列表获取失败");
        }
    }

    /**
     * The index maps straight into the parallel lists. convertView is not reused, so a new
     * SourceItemView is created on every call.
     */
    private BasePage2 createItemView(int position, BasePage2 convertView) {
        SourceItemView view = new SourceItemView(context);
        view.titleLabel.setText(SplitUtil.get(titles, position));
        // The content text is passed through StringUtil.ellipsize with a limit of 10, and a
        // literal "……" is always appended after it.
        view.contentLabel.setText((StringUtil.ellipsize(SplitUtil.get(contents, position),
                        10) + "……"));
        ImageLoader.display(view.thumbnail, SplitUtil.get(images, position), null, null);
        // The four radius arguments are 0, 0, 24 and 24 in argument order, so only two of the
        // thumbnail's corners are rounded.
        ShapeUtils.applyRounded(view.thumbnail, 0.0, 0.0, 24.0, 24.0);
        return view;
    }

    private void onItemClick(BaseViewWrapper view, int index) {

        // The static fields on SourceDetailPage are set before newActivity opens it, so the detail
        // page sees this entry's JSON object and the channel name.
        SourceDetailPage.detailData = (JSONObject) ListUtils.get(items, index);
        SourceDetailPage.channelName = "简源";
        UiHelper.newActivity(activity, SourceDetailPage.class);
    }

    private void onLoadMore() {

        // The page number is advanced before the request, so the call below asks for the page
        // after the last one requested.
        page = (page + 1);
        httpClient.requestAsync(sourceUrl, ("type=id&page=" + page + ("&typeName=" + UrlCodec.encode(typeName, "UTF-8"))), null, 6000, "UTF-8");
        // The load-more state and progress dialog are shown after the asynchronous request starts.
        // Both callbacks dismiss the dialog and finish the refresh when the response arrives.
        refreshList.startLoadMore();
        ProgressDialog.show("正在努力加加载");
    }
}
