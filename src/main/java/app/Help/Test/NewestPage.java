/*
 * Shows a one-column list of apps from apply/get_apply.php, requested with type=id and the home
 * page's typeName. onLoad wires the HttpClient and list callbacks, then posts page 1. Each
 * successful reply is appended to five parallel lists and appList gets the new count, which makes
 * it call createItemView for each index. Tapping a row stores that entry's JSON in static
 * AppDetailActivity fields and starts that activity. The load-more callback calls loadNextPage,
 * which bumps pageIndex and posts again to the same callbacks.
 */
package app.Help.Test;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import uiextras.controls.widgets.ProgressDialog;
import uiextras.controls.widgets.ToggleSwitch;

import component.image.loader.ImageLoader;

import uikit.core.widget.BasePage;
import uikit.core.widget.BasePage2;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.ContainerView;
import uikit.core.widget.HttpClient;
import uikit.core.widget.JsonArrayUtil;
import uikit.core.widget.JsonUtils;
import framework.ui.component.ListItemHost;
import uikit.core.widget.LoadingIndicator;
import uikit.core.widget.UiHelper;

import listutil.core.collection.ListUtils;
import apputil.common.helper.SplitUtil;

import framework.util.text.StringUtil;
import uikit.view.widget.UrlCodec;

public class NewestPage extends BasePage2 {
    //布局管理
    public ContainerView rootLayout;
    public ToggleSwitch listView;
    public LoadingIndicator appList;

    //参数
    public int pageIndex = 1;//页码
    /**
     * ApiConfig.imageBaseUrl is also prepended to icon paths in parseResponse, so requests and
     * icons use one base address.
     */
    public String apiUrl = ApiConfig.imageBaseUrl + "apply/get_apply.php";//API
    //网络请求
    public HttpClient httpClient = new HttpClient();
    ///应用参数
    //网址
    public ArrayList<String> iconUrls = new ArrayList<String>();//图标
    //列表
    public ArrayList<String> titles = new ArrayList<String>();//标题
    /**
     * These five lists are filled together, one element per returned entry, so the same index
     * yields one app's title, description, size, icon and raw JSON; they are never cleared here,
     * so each new page is appended after the earlier ones.
     */
    public ArrayList<String> contents = new ArrayList<String>();//详情
    public ArrayList<String> sizes = new ArrayList<String>();//大小
    public ArrayList<String> editions = new ArrayList<String>();//版本
    public ArrayList<Object> rawItems = new ArrayList<Object>();//列表
    /**
     * Taken from getHost() when the page is built; openDetail launches AppDetailActivity from it.
     */
    public BasePage hostActivity = (BasePage) getHost();//主页

    public NewestPage(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        setLayout(rootLayout = new ContainerView(context));
        listView = new ToggleSwitch(context);
        appList = new LoadingIndicator(context);
        rootLayout.setWidth(-1);
        rootLayout.setHeight(-1);
        rootLayout.addComponent(listView);
        listView.setWidth(-1);
        listView.setHeight(-1);
        // hasMore starts false even though load-more is on; parseResponse flips it to true on a
        // 200 reply.
        listView.setLoadMoreEnabled(true);
        listView.setHasMore(false);
        listView.setPadding(15);
        listView.setMargin(15);
        listView.addComponent(appList);
        appList.setWidth(-1);
        appList.setHeight(-1);
        // The list does not load items itself; parseResponse sets its count through setItemCount.
        appList.setAutoLoadEnabled(false);
        appList.setFooterVisible(false);
        appList.setColumnCount(1);
    }

    @Override
    public void onLoad() {
        //没有更多数据时回调
        httpClient.setNoMoreDataListener(new HttpClient.NoMoreDataListener() {
            @Override
            public void dispatch() {
                onNoMoreData();
            }
        });
        //请求成功时回调
        httpClient.setResponseListener(new HttpClient.ResponseListener2() {
            @Override
            public void dispatch(String response, byte[] bytes, String encoding) {
                parseResponse(response, bytes, encoding);
            }
        });
        //没有更多数据时回调
        httpClient.setNoMoreDataListener(new HttpClient.NoMoreDataListener() {
            @Override
            public void dispatch() {
                onNoMoreData();
            }
        });
        //请求成功时回调
        httpClient.setResponseListener(new HttpClient.ResponseListener2() {
            @Override
            public void dispatch(String response, byte[] bytes, String encoding) {
                parseResponse(response, bytes, encoding);
            }
        });
        //创建列表中的每一个应用
        appList.setItemCreator(new LoadingIndicator.ItemCreator() {
            @Override
            public BasePage2 dispatch(int i, BasePage2 basePage2) {
                return createItemView(i, basePage2);
            }
        });
        appList.setItemClickListener(new ListItemHost.ItemClickListener() {
            @Override
            public void dispatch(BaseViewWrapper baseViewWrapper, int i) {
                openDetail(baseViewWrapper, i);
            }
        });
        appList.setItemCreator(new LoadingIndicator.ItemCreator() {
            @Override
            public BasePage2 dispatch(int i, BasePage2 basePage2) {
                return createItemView(i, basePage2);
            }
        });
        appList.setItemClickListener(new ListItemHost.ItemClickListener() {
            @Override
            public void dispatch(BaseViewWrapper baseViewWrapper, int i) {
                openDetail(baseViewWrapper, i);
            }
        });
        // The load-more callback requests the following page through loadNextPage.
        listView.setLoadMoreListener(new ToggleSwitch.LoadMoreListener() {
            @Override
            public void dispatch() {
                loadNextPage();
            }
        });
        String loadPageData = "";
        // The initial request sends the current pageIndex, 1 unless changed, e.g.
        // type=id&page=1&typeName=...; typeName is URL-encoded as UTF-8 so its characters cannot
        // split the key=value pairs.
        loadPageData = "type=id&page=" + pageIndex + "&typeName=" + UrlCodec.encode(AppStoreHomePage.typeName, "UTF-8") + "";
        httpClient.requestAsync(apiUrl, loadPageData, null, 6000, ("UTF-8"));
    }

    /**
     * Called when HttpClient reports no more data: it closes the dialog from loadNextPage, stops
     * the loading state and shows a toast; the lists and pageIndex keep their values.
     */
    private void onNoMoreData() {
        ProgressDialog.dismiss();
        listView.stopLoading();
        ProgressDialog.showToast("已经没有更多了");
    }

    private void parseResponse(String response, byte[] responseData, String encoding) {
        // Clearing the dialog and the loading state before any checks lets the UI leave its
        // loading state even when the reply is rejected.
        ProgressDialog.dismiss();
        listView.stopLoading();
        JSONObject json = JsonUtils.toJsonObject(response);
        //如果成功返回的话
        if (JsonUtils.has(json, "code")) {
            //如果返回200
            if (JsonUtils.getInt(json, "code", 0) == 200) {
                // Any 200 reply sets hasMore to true, including one whose data array is empty;
                // running out of data is reported through onNoMoreData instead.
                listView.setHasMore(true);
                JSONArray dataArray = JsonUtils.getJsonArray(json, "data");
                //导入值
                for (int i = 0; i < JsonArrayUtil.length(dataArray); i++) {
                    // Icon values are prefixed with ApiConfig.imageBaseUrl, so "a.png" becomes
                    // imageBaseUrl + "a.png"; setItemCount after the loop takes the size of
                    // titles, which matches every other list.
                    SplitUtil.add(iconUrls, ApiConfig.imageBaseUrl + JsonUtils.getString(JsonArrayUtil.getJsonObject(dataArray, i), "icon"));
                    SplitUtil.add(titles, JsonUtils.getString(JsonArrayUtil.getJsonObject(dataArray, i), "title"));
                    SplitUtil.add(sizes, JsonUtils.getString(JsonArrayUtil.getJsonObject(dataArray, i), "size"));
                    SplitUtil.add(editions, JsonUtils.getString(JsonArrayUtil.getJsonObject(dataArray, i), "edition"));
                    SplitUtil.add(contents, JsonUtils.getString(JsonArrayUtil.getJsonObject(dataArray, i), "content"));
                    // The full JSON object is kept so openDetail can pass every field to the
                    // detail screen, not just those shown in the row.
                    ListUtils.add(rawItems, JsonArrayUtil.getJsonObject(dataArray, i));
                }
                //更新列表数量
                appList.setItemCount(SplitUtil.size(titles));
            } else {
                // A code other than 200, or no code at all (below), leaves the lists as they were
                // and only shows a failure toast.
                ProgressDialog.showToast("列表获取失败");
            }
        } else {
            ProgressDialog.showToast("列表获取失败");
        }
    }

    /**
     * A new DownloadItemView is built per index and reuseView is not used; index must be below the
     * count last given to setItemCount.
     */
    private BasePage2 createItemView(int index, BasePage2 reuseView) {
        DownloadItemView itemView = new DownloadItemView(context);
        itemView.titleText.setText(SplitUtil.get(titles, index));
        itemView.sizeText.setText(SplitUtil.get(sizes, index));
        // StringUtil.truncate with limit 10 shortens the description, and "……" is appended in
        // every case, even for short text.
        itemView.descriptionText.setText(StringUtil.truncate(SplitUtil.get(contents, index), 10) + "……");
        ImageLoader.display(itemView.iconImage, SplitUtil.get(iconUrls, index), null, null);
        return itemView;
    }

    private void openDetail(BaseViewWrapper sourceView, int index) {
        // The detail screen reads static fields, so appInfo and sourceType are assigned before
        // newActivity opens it.
        AppDetailActivity.appInfo = (JSONObject) (JSONObject) ListUtils.get(rawItems, index);
        AppDetailActivity.sourceType = "简源";
        UiHelper.newActivity(hostActivity, AppDetailActivity.class);
    }

    private void loadNextPage() {
        // The increment comes first, so the first load-more requests page 2, the second page 3.
        pageIndex++;
        String loadPageData = "";
        loadPageData = "type=id&page=" + pageIndex + "&typeName=" + UrlCodec.encode(AppStoreHomePage.typeName, "UTF-8") + "";
        httpClient.requestAsync(apiUrl, loadPageData, null, 6000, ("UTF-8"));
        // parseResponse or onNoMoreData ends this loading state and closes the dialog once the
        // reply arrives.
        listView.startLoading();//开始加载
        ProgressDialog.show("正在努力加加载");
    }
}
