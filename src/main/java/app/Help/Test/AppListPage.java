/*
 * Shows a paged list of apps fetched from a remote endpoint and opens a detail screen when one is
 * tapped. bindListeners wires the HTTP client, list and pull-up callbacks, then sends the request
 * for page 1. Each response goes through handleListResponse, which appends every item's fields to
 * five parallel string lists plus rawItems and resizes the list. createItemView reads those lists
 * by row index, and onItemClick passes the stored JSON object to the detail screen through static
 * fields. loadNextPage bumps pageNumber and repeats the request, so the lists only grow and row i
 * always refers to the i-th item received across all pages.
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
import uikit.core.views.ListClickHelper;
import uikit.core.widget.LoadingIndicator;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.JsonArrayUtil;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.BasePage2;

import listutil.core.collection.ListUtils;
import apputil.common.helper.SplitUtil;

import framework.util.text.StringUtil;
import uikit.view.widget.UrlCodec;

public class AppListPage extends BasePage2 {

    public LoadingIndicator itemList;
    /**
     * Page 1 is the first request; loadNextPage increments before sending, so the second request
     * carries page=2.
     */
    public int pageNumber = 1;
    public String listUrl = ApiConfig.imageBaseUrl + "apply/get_apply.php";
    public HttpClient networkClient = new HttpClient();

    /**
     * These five lists and rawItems are filled together, one entry per received item, so a single
     * index reads matching fields from all of them.
     */
    public ArrayList<String> iconUrls = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>();
    public ArrayList<String> descriptions = new ArrayList<>();
    public ArrayList<String> sizes = new ArrayList<>();
    public ArrayList<String> editions = new ArrayList<>();
    public ArrayList<Object> rawItems = new ArrayList<>();

    public ToggleSwitch listView;
    public ContainerView rootContainer;

    /**
     * Evaluated as a field initializer, so getHostPage() runs during construction; onItemClick
     * uses the result to start the detail activity.
     */
    public BasePage currentForm = (BasePage)getHostPage();

    public AppListPage(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        setLayout(rootContainer = new ContainerView(context));
        listView = new ToggleSwitch(context);
        itemList = new LoadingIndicator(context);

        rootContainer.setWidth(-1);
        rootContainer.setHeight(-1);
        rootContainer.addComponent(listView);
        listView.setWidth(-1);
        listView.setHeight(-1);
        listView.setRefreshEnabled(false);
        // Stays hidden until a response with code 200 arrives; handleListResponse makes it
        // visible.
        listView.setListVisible(false);
        listView.setPaddingLeft(15);
        listView.setPaddingRight(15);
        listView.addComponent(itemList);
        itemList.setWidth(-1);
        itemList.setHeight(-1);
        // The inner list's own paging is off; further pages come only from listView's
        // LoadMoreListener set in bindListeners.
        itemList.setLoadMoreEnabled(false);
        itemList.setAutoLoadEnabled(false);
        itemList.setColumnCount(1);
    }

    @Override
    public void bindListeners() {
        networkClient.setNoMoreDataListener(new HttpClient.NoMoreDataListener() {
            @Override
            public void dispatch() {
                showNoMoreData();
            }
        });
        networkClient.setResponseListener(new HttpClient.ResponseListener2() {
            @Override
            public void dispatch(String responseText, byte[] responseBody, String error) {
                handleListResponse(responseText, responseBody, error);
            }
        });
        networkClient.setNoMoreDataListener(new HttpClient.NoMoreDataListener() {
            @Override
            public void dispatch() {
                showNoMoreData();
            }
        });
        networkClient.setResponseListener(new HttpClient.ResponseListener2() {
            @Override
            public void dispatch(String responseText, byte[] responseBody, String error) {
                handleListResponse(responseText, responseBody, error);
            }
        });

        itemList.setCreateItemListener(new LoadingIndicator.CreateItemListener() {
            @Override
            public BasePage2 dispatch(int index, BasePage2 page) {
                return createItemView(index, page);
            }
        });

        itemList.setItemClickListener(new ListClickHelper.ItemClickListener() {
            @Override
            public void dispatch(BaseViewWrapper viewWrapper, int index) {
                onItemClick(viewWrapper, index);
            }
        });

        itemList.setCreateItemListener(new LoadingIndicator.CreateItemListener() {
            @Override
            public BasePage2 dispatch(int index, BasePage2 page) {
                return createItemView(index, page);
            }
        });

        itemList.setItemClickListener(new ListClickHelper.ItemClickListener() {
            @Override
            public void dispatch(BaseViewWrapper viewWrapper, int index) {
                onItemClick(viewWrapper, index);
            }
        });
        listView.setLoadMoreListener(new ToggleSwitch.LoadMoreListener() {
            @Override
            public void dispatch() {
                loadNextPage();
            }
        });

        // Sent last, so the response and no-more-data listeners above are already attached; the
        // body reads type=view&page=1&typeName= followed by the encoded AppStoreHomePage.typeName.
        networkClient.requestAsync(listUrl, "type=view" + "&page=" + pageNumber + "&typeName=" + UrlCodec.encode(AppStoreHomePage.typeName, "UTF-8"), null, 6000, "UTF-8");
    }

    /**
     * Runs when networkClient reports a failed request. It dismisses the dialog and the loading
     * state before showing the toast.
     */
    private void showNoMoreData() {
        ProgressDialog.dismiss();
        listView.hideLoading();
        ProgressDialog.showToast("已经没有更多了");
    }

    // Parses one page of results and appends its items to the list
    private void handleListResponse(String responseText, byte[] responseBody, String error) {
        // Dismissed before parsing, whatever the outcome, to undo the dialog and loading state
        // that loadNextPage turned on.
        ProgressDialog.dismiss();
        listView.hideLoading();
        final JSONObject root = JsonUtils.parse(responseText);
        // A missing code and any code other than 200 both end in the same failure toast and leave
        // the lists unchanged.
        if (JsonUtils.has(root, "code")) {
            if (JsonUtils.getInt(root, "code", 0) == 200) {
                listView.setListVisible(true);
                JSONArray dataArray = JsonUtils.getJSONArray(root, "data");

                for (int i = 0; i < JsonArrayUtil.length(dataArray); i++) {
                    // Each icon value is prefixed with ApiConfig.imageBaseUrl to form the URL that
                    // createItemView later hands to ImageLoader.
                    SplitUtil.add(iconUrls, ApiConfig.imageBaseUrl + JsonUtils.getString(JsonArrayUtil.getJSONObject(dataArray, i), "icon"));
                    SplitUtil.add(titles, JsonUtils.getString(JsonArrayUtil.getJSONObject(dataArray, i), "title"));
                    SplitUtil.add(sizes, JsonUtils.getString(JsonArrayUtil.getJSONObject(dataArray, i), "size"));
                    SplitUtil.add(editions, JsonUtils.getString(JsonArrayUtil.getJSONObject(dataArray, i), "edition"));
                    SplitUtil.add(descriptions, JsonUtils.getString(JsonArrayUtil.getJSONObject(dataArray, i), "content"));
                    ListUtils.add(rawItems, JsonArrayUtil.getJSONObject(dataArray, i));
                }
                // The count is the running total, not this page's size: 10 items on page 1 and 5
                // on page 2 give 15 rows.
                itemList.setItemCount(SplitUtil.size(titles));
            } else {
                ProgressDialog.showToast("列表获取失败");
            }
        } else {
            ProgressDialog.showToast("列表获取失败");
        }
    }

    private BasePage2 createItemView(int index, BasePage2 page) {
        // A fresh row view is built on each call; the page argument is not used.
        DownloadItemView itemView = new DownloadItemView(this.context);
        itemView.titleText.setText(SplitUtil.get(titles, index));
        itemView.sizeText.setText(SplitUtil.get(sizes, index));
        // The description goes through StringUtil.truncate with 10 and always gets the ellipsis
        // appended, even when the text was already shorter.
        itemView.descriptionText.setText(StringUtil.truncate(SplitUtil.get(descriptions, index), 10) + "……");
        ImageLoader.display(itemView.iconImage, SplitUtil.get(iconUrls, index), null, null);
        return itemView;
    }

    private void onItemClick(BaseViewWrapper viewWrapper, int index) {
        // The detail screen receives its data through static fields, so they are set before
        // newActivity starts it; the rawItems index matches the row index because both grow in
        // lockstep.
        AppDetailActivity.appInfo = (JSONObject) ListUtils.get(rawItems, index);
        AppDetailActivity.sourceType = "简源";
        UiHelper.newActivity(currentForm, AppDetailActivity.class);
    }

    private void loadNextPage() {
        pageNumber = pageNumber + 1;
        networkClient.requestAsync(listUrl, "type=view" + "&page=" + pageNumber + "&typeName=" + UrlCodec.encode(AppStoreHomePage.typeName, "UTF-8"), null, 6000, "UTF-8");

        // The loading state and dialog shown here are cleared by whichever listener fires next,
        // handleListResponse or showNoMoreData.
        listView.showLoading();
        ProgressDialog.show("正在努力加加载");
    }
}
