/*
 * Builds a video search screen: onInit assembles the header, search bar and pull-to-refresh list,
 * and onLoad wires the callbacks, restores the saved source index, fills the endpoint list and
 * sends the first request. Searching, refreshing and loading more all go through requestPage. Its
 * asynchronous reply lands in onResponse or onRequestFailed, and onResponse appends each returned
 * item to five index-aligned lists. The list draws rows from those lists by position, and tapping
 * a row hands the matching raw JSON object to PlayerPage through its static fields.
 * selectedSource, pageNumber and keyword are the shared state that every request URL is built
 * from.
 */
package app.Help.Test;

import android.view.Gravity;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import uiextras.controls.widgets.ProgressDialog;
import rn_12197.rn_12198.rn_12199.ContextMenuDialog;
import uiextras.controls.widgets.ToggleSwitch;

import component.image.loader.ImageLoader;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import uikit.core.widget.HttpClient;
import rn_7439.rn_7440.rn_7441.ListEvents;
import uikit.core.widget.LoadingIndicator;
import rn_7439.rn_7440.rn_7441.SettingsStore;
import uikit.core.widget.AssetReader;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.JsonArrayUtil;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.TextLabel;
import uikit.core.widget.InputField;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;

import listutil.core.collection.ListUtils;
import apputil.common.helper.SplitUtil;

import framework.util.text.StringUtil;
import component.util.text.NumberFormatter;

public class u5f71u89c6u5728u7ebf	extends BasePage {

	/**
	 * One-based page to request next; search and refresh reset it to 1, load-more raises it, and a
	 * failed request steps it back unless it is already 1.
	 */
	public int pageNumber = 1;
	public HttpClient httpClient = new HttpClient();
	
	/**
	 * titles, playUrls, coverUrls, remarks and rawItems are parallel: onResponse appends one entry
	 * to each per returned item, so index i in any of them describes the same video, which
	 * createItemView and openDetail rely on. Search and refresh clear all five together.
	 */
	public ArrayList<String> titles = new ArrayList<>();
	public ArrayList<String> playUrls = new ArrayList<>();
	public ArrayList<String> coverUrls = new ArrayList<>();
	public ArrayList<String> remarks = new ArrayList<>();
	public ArrayList<Object> rawItems = new ArrayList<>();
	
	public ContainerView mainLayout;
	public RelativeContainerView headerLayout;
	public TextLabel titleView;
	public TextLabel playerView;
	public ContainerView selectorLayout;
	public ImageView selectorIcon;
	public ContainerView searchBarLayout;
	public BubbleFrame searchCard;
	public RelativeContainerView searchBox;
	public ContainerView inputWrapper;
	public InputField searchInput;
	public RelativeContainerView actionRow;
	public BubbleFrame searchButtonContainer;
	public ContainerView searchButtonInner;
	public BubbleFrame divider;
	public TextLabel searchButton;
	public ContainerView resultsContainer;
	public ToggleSwitch refreshLayout;
	public LoadingIndicator resultList;
	
	/**
	 * Search term sent as the wd parameter. It is copied from the input only on search or refresh,
	 * so load-more keeps using the previous term even if the input text has changed since.
	 */
	public String keyword = "";
	/**
	 * Index into both apiUrls and sourceNames (12 entries each), restored from and saved to
	 * SettingsStore under 影视选中接口; it also picks the entry in the category asset file.
	 */
	public int selectedSource = 0;
	/**
	 * Filled in onLoad, so requestPage must not run before that.
	 */
	public ArrayList<String> apiUrls = new ArrayList<>();
	public ArrayList<String> sourceNames = SplitUtil.asList(new String[]{"默认",
	"无尽","豪华","奇虎","最大","百度","U库","极速","非凡","飞速","小猫","火花"});
	
	/**
	 * Only creates the widget tree and its static styling; no listeners or data are attached here,
	 * that happens in onLoad.
	 */
	@Override
	public void onInit() {
		mainLayout= new ContainerView(this);
		// The root container is set as the page layout before any children are attached to it.
		setLayout(mainLayout);
		headerLayout= new RelativeContainerView(this);
		titleView= new TextLabel(this);
		playerView= new TextLabel(this);
		selectorLayout= new ContainerView(this);
		selectorIcon= new ImageView(this);
		searchBarLayout= new ContainerView(this);
		searchCard= new BubbleFrame(this);
		searchBox= new RelativeContainerView(this);
		inputWrapper= new ContainerView(this);
		searchInput= new InputField(this);
		actionRow= new RelativeContainerView(this);
		searchButtonContainer= new BubbleFrame(this);
		searchButtonInner= new ContainerView(this);
		divider= new BubbleFrame(this);
		searchButton= new TextLabel(this);
		resultsContainer= new ContainerView(this);
		refreshLayout= new ToggleSwitch(this);
		resultList= new LoadingIndicator(this);
		
		//[主布局]
		mainLayout.setLayoutWidth(-1);
		mainLayout.setLayoutHeight(-1);
		mainLayout.setClipToBounds(true);
		mainLayout.setBackgroundColor(0xffe7f0f4);
		//————头部布局 »» mainLayout
		{
			mainLayout.addComponent(headerLayout);
			headerLayout.setLayoutWidth(-1);
			headerLayout.setHeightDp(45);
			headerLayout.setPaddingLeft(18);
			headerLayout.setPaddingTop(18);
			mainLayout.setRuleBelow(headerLayout, 10);
			//——————标题 »» headerLayout
			{
				headerLayout.addComponent(titleView);
				titleView.setGravity(Gravity.CENTER_VERTICAL);
				titleView.setText("影视");
				titleView.setBold(true);
				titleView.setTextSize(20);
				// -16777216 equals 0xff000000, the same opaque black used for the search input
				// text.
				titleView.setTextColor(-16777216);
				titleView.setLayoutHeight(-1);
				titleView.setMaxLines(1);
			}
			//——————播放器 »» headerLayout
			{
				headerLayout.addComponent(playerView);
				playerView.setLayoutHeight(-1);
				playerView.setText("播放器");
				playerView.setGravity(Gravity.CENTER_VERTICAL);
				headerLayout.setRuleLeftOf(playerView, 1);
				headerLayout.setRuleRightOf(playerView, 1);
				playerView.setLineSpacing(2);
				playerView.setTextSize(16);
				playerView.setBold(true);
			}
			//——————接口选择 »» headerLayout
			{
				headerLayout.addComponent(selectorLayout);
				selectorLayout.setLayoutHeight(-1);
				headerLayout.setAlignParentRight(selectorLayout, true);
				selectorLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
				selectorLayout.setFocusable(true);
				selectorLayout.setWidthDp(120);
				//————图标 »» selectorLayout
				{
					selectorLayout.addComponent(selectorIcon);
					selectorIcon.setWidthDp(21);
					selectorIcon.setHeightDp(21);
					selectorIcon.setImageResource(R.drawable.ic_selector);
				}
			}
		}
		
		//——————影视搜索框 »» mainLayout
		{
			mainLayout.addComponent(searchBarLayout);
			searchBarLayout.setLayoutWidth(-1);
			searchBarLayout.setLayoutHeight(-2);
			searchBarLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			searchBarLayout.setClipToBounds(true);
			searchBarLayout.setPaddingLeft(20);
			searchBarLayout.setPaddingTop(20);
			searchBarLayout.setPaddingRight(10);
			//————————输入框背景 »» searchBarLayout
			{
				searchBarLayout.addComponent(searchCard);
				searchCard.setLayoutWidth(-1);
				searchCard.setHeightDp(40);
				searchCard.setWidthPx(75);
				searchCard.setPaddingStartPx(0);
				searchBarLayout.setRuleRight(searchCard, 15);
				//——————————搜索栏 »» searchCard
				{
					searchCard.addComponent(searchBox);
					searchBox.setLayoutWidth(-1);
					searchBox.setLayoutHeight(-1);
					searchBox.setWeight(1);
					searchBox.setBackgroundColor(0xfffafafa);
					//————————————输入框 »» searchBox
					{
						searchBox.addComponent(inputWrapper);
						inputWrapper.setLayoutWidth(-1);
						inputWrapper.setLayoutHeight(-1);
						inputWrapper.setPaddingLeft(15);
						inputWrapper.setPaddingTop(3);
						inputWrapper.setPaddingRight(2);
						inputWrapper.setPaddingBottom(2);
						searchBox.setRuleAbove(inputWrapper, 1);
						//——————————————影视输入框 »» inputWrapper
						{
							inputWrapper.addComponent(searchInput);
							searchInput.setLayoutWidth(-1);
							searchInput.setLayoutHeight(-1);
							searchInput.setInputType(0);
							searchInput.setBackgroundColor(0x00ffffff);
							searchInput.setHint("输入搜索内容");
							searchInput.setSingleLine(true);
							searchInput.setGravity(Gravity.CENTER_VERTICAL);
							searchInput.setTextColor(0xff000000);
							searchInput.setSelectAllOnFocus(true);
							searchInput.setTextSize(16);
							searchInput.setBold(true);
							searchInput.setText("");
							searchInput.setCursorVisible(true);
						}
						//——————————————按钮区域 »» searchBox
						{
							// actionRow, not the 搜索 label inside it, receives the search tap in
							// onLoad, so the whole blue area at the right of the box acts as the
							// button.
							searchBox.addComponent(actionRow);
							actionRow.setWidthDp(60);
							actionRow.setLayoutHeight(-1);
							actionRow.setMaxLines(1);
							searchBox.setCenterHorizontal(actionRow, false);
							searchBox.setAlignParentRight(actionRow, true);
							//—————搜索按钮样式区域 »» actionRow
							{
								actionRow.addComponent(searchButtonContainer);
								searchButtonContainer.setWidthPx(75);
								searchButtonContainer.setPaddingStartPx(0);
								searchButtonContainer.setLayoutWidth(-1);
								searchButtonContainer.setMarginStart(-3);
								searchButtonContainer.setHeightDp(35);
								actionRow.setCenterInParent(searchButtonContainer, true);
								actionRow.setCenterHorizontal(searchButtonContainer, false);
								actionRow.setCenterVertical(searchButtonContainer, true);
								//————————按钮背景 »» searchButtonContainer
								{
									searchButtonContainer.addComponent(searchButtonInner);
									searchButtonInner.setLayoutWidth(-1);
									searchButtonInner.setLayoutHeight(-1);
									searchButtonInner.setBackgroundColor(0xff5187f4);
									
								}
								
								//————————间隔与按钮文字 »» actionRow
								{
									actionRow.addComponent(divider);
									divider.setWidthPx(0);
									divider.setPaddingStartPx(0);
									divider.setHeightDp(35);
									actionRow.setCenterInParent(divider, true);
									divider.setBackgroundColor(0xff5187f4);
									actionRow.setCenterVertical(divider, false);
									divider.setWidthDp(25);
									actionRow.setCenterHorizontal(divider, true);
									
									//[按钮文字]
									actionRow.addComponent(searchButton);
									actionRow.setCenterInParent(searchButton, true);
									actionRow.setCenterVertical(searchButton, false);
									searchButton.setText("搜索");
									searchButton.setBold(true);
									searchButton.setTextSize(17);
									actionRow.setRuleLeft(searchButton, 5);
									searchButton.setTextColor(0xffffffff);
									
									actionRow.setCenterHorizontal(searchButton, false);
									searchButton.setMarginStart(-2);
									
								}
							}
						}
					}
				}
			}
		}
		
		
		//——————结果列表 »» mainLayout
		{
			mainLayout.addComponent(resultsContainer);
			resultsContainer.setLayoutWidth(-1);
			resultsContainer.setLayoutHeight(-1);
			resultsContainer.setPaddingLeft(20);
			resultsContainer.setPaddingTop(20);
			//————————刷新布局 »» resultsContainer
			{
				// refreshLayout supplies the pull-to-refresh and load-more gestures around the
				// list; its two flags start false here and onResponse sets them true.
				resultsContainer.addComponent(refreshLayout);
				refreshLayout.setLayoutWidth(-1);
				refreshLayout.setLayoutHeight(-1);
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoadingMore(false);
				//——————————结果列表 »»  refreshLayout
				{
					refreshLayout.addComponent(resultList);
					resultList.setLayoutWidth(-1);
					resultList.setLayoutHeight(-1);
					resultList.setShowDivider(false);
					resultList.setShowFooter(false);
					resultList.setSpacing(3);
				}
			}
		}
	}

	/**
	 * Runs in this order: listeners first, then window styling, then restoring the saved source
	 * and filling apiUrls, and finally the first request with page 1 and an empty keyword. The
	 * screen therefore opens on the unfiltered first page of the saved source.
	 */
	@Override
	public void onLoad() {
		// A tap on the icon opens the source menu; a long press opens the category menu for the
		// current source.
		selectorIcon.setClickable(true);
		selectorIcon.setClickCallback(new BaseViewWrapper.ClickCallback() {
			@Override
			public void dispatch() {
				showSourceMenu();
			}
		});
		selectorIcon.setLongClickable(true);
		selectorIcon.setLongClickListener(new BaseViewWrapper.LongClickListener() {
			@Override
			public void dispatch() {
				showCategoryMenu();
			}
		});
		selectorIcon.setClickable(true);
		selectorIcon.setClickCallback(new BaseViewWrapper.ClickCallback() {
			@Override
			public void dispatch() {
				showSourceMenu();
			}
		});
		selectorIcon.setLongClickable(true);
		selectorIcon.setLongClickListener(new BaseViewWrapper.LongClickListener() {
			@Override
			public void dispatch() {
				showCategoryMenu();
			}
		});
		actionRow.setClickable(true);
		actionRow.setClickCallback(new BaseViewWrapper.ClickCallback() {
			@Override
			public void dispatch() {
				onSearchClick();
			}
		});
		// Pull-down resets and re-queries page 1; load-more requests the next page, which is
		// appended to the current results.
		refreshLayout.setOnRefreshListener(new ToggleSwitch.RefreshListener() {
			@Override
			public void dispatch() {
				resetResults();
			}
		});
		refreshLayout.setOnLoadMoreListener(new ToggleSwitch.LoadMoreListener() {
			@Override
			public void dispatch() {
				loadNextPage();
			}
		});
		refreshLayout.setOnRefreshListener(new ToggleSwitch.RefreshListener() {
			@Override
			public void dispatch() {
				resetResults();
			}
		});
		refreshLayout.setOnLoadMoreListener(new ToggleSwitch.LoadMoreListener() {
			@Override
			public void dispatch() {
				loadNextPage();
			}
		});
		// Both HTTP outcomes lead to onRequestFailed or onResponse, the only places that stop the
		// refresh indicators and dismiss the progress dialog.
		httpClient.setOnFailListener(new HttpClient.FailListener() {
			@Override
			public void dispatch() {
				onRequestFailed();
			}
		});
		httpClient.setOnResponseListener(new HttpClient.ResponseListener() {
			@Override
			public void dispatch(String responseText, byte[] body, String finalUrl) {
				onResponse(responseText, body, finalUrl);
			}
		});
		httpClient.setOnFailListener(new HttpClient.FailListener() {
			@Override
			public void dispatch() {
				onRequestFailed();
			}
		});
		httpClient.setOnResponseListener(new HttpClient.ResponseListener() {
			@Override
			public void dispatch(String responseText, byte[] body, String finalUrl) {
				onResponse(responseText, body, finalUrl);
			}
		});
		// Rows are built on demand from the parallel lists; the row count is set separately
		// through setCount.
		resultList.setItemCreator(new LoadingIndicator.ItemCreator() {
			@Override
			public BasePage2 dispatch(int position, BasePage2 recycledView) {
				return createItemView(position, recycledView);
			}
		});
		resultList.setItemClickListener(new ListEvents.ItemClickListener() {
			@Override
			public void dispatch(BaseViewWrapper view, int position) {
				openDetail(view, position);
			}
		});
		resultList.setItemCreator(new LoadingIndicator.ItemCreator() {
			@Override
			public BasePage2 dispatch(int position, BasePage2 recycledView) {
				return createItemView(position, recycledView);
			}
		});
		resultList.setItemClickListener(new ListEvents.ItemClickListener() {
			@Override
			public void dispatch(BaseViewWrapper view, int position) {
				openDetail(view, position);
			}
		});
		titleView.setClickable(true);
		titleView.setClickCallback(new BaseViewWrapper.ClickCallback() {
			@Override
			public void dispatch() {
				openPlayer();
			}
		});
		playerView.setClickable(true);
		playerView.setClickCallback(new BaseViewWrapper.ClickCallback() {
			@Override
			public void dispatch() {
				openPlayerPage();
			}
		});
		UiHelper.setStatusBarStyle(this, 1);
		UiHelper.setLightStatusBar(this, false);
		UiHelper.setStatusBarTransparent(this, true);
		UiHelper.setStatusBarColor(this, 0xffe7f0f4);
		UiHelper.setNavBarColor(this, 0xffe7f0f4);
		// 2 is Android's SOFT_INPUT_STATE_HIDDEN, which keeps the keyboard closed when the page
		// opens.
		getWindow().setSoftInputMode(2);
		// Opens the settings store named 影视接口 before reading the saved index; a first run with
		// nothing saved falls back to source 0.
		SettingsStore.init(this, "影视接口");
		selectedSource = SettingsStore.getInt("影视选中接口", 0);
		// 接口地址与 sourceNames 按下标一一对应
		SplitUtil.add(apiUrls, "https://subocaiji.com/api.php/provide/vod/from/subm3u8/at/json/?ac=videolist");
		SplitUtil.add(apiUrls, "https://api.wujinapi.me/api.php/provide/vod/from/wjm3u8/at/json/?ac=videolist");
		SplitUtil.add(apiUrls, "https://hhzyapi.com/api.php/provide/vod/from/hhm3u8/at/json/?ac=videolist");
		SplitUtil.add(apiUrls, "https://caiji.qhzyapi.com/api.php/provide/vod/from/qhm3u8/at/json/?ac=videolist");
		SplitUtil.add(apiUrls, "https://api.zuidapi.com/api.php/provide/vod/from/zuidam3u8/at/json/?ac=videolist");
		SplitUtil.add(apiUrls, "https://api.apibdzy.com/api.php/provide/vod/from/dbm3u8/at/json/?ac=videolist");
		SplitUtil.add(apiUrls, "https://api.ukuapi.com/api.php/provide/vod/from/ukm3u8/at/json/?ac=videolist");
		SplitUtil.add(apiUrls, "https://jszyapi.com/api.php/provide/vod/from/jsm3u8/at/json/?ac=videolist");
		SplitUtil.add(apiUrls, "http://cj.ffzyapi.com/api.php/provide/vod/from/ffm3u8/at/json/?ac=videolist");
		SplitUtil.add(apiUrls, "https://www.feisuzyapi.com/api.php/provide/vod/from/fsm3u8/at/json/?ac=videolist");
		SplitUtil.add(apiUrls, "http://cj.xiaomaomi.tv/api.php/provide/vod/at/json/?ac=videolist");
		SplitUtil.add(apiUrls, "http://cj.huohua.vip/api.php/provide/vod/at/json/?ac=videolist");
		// Runs after apiUrls is filled, because the URL is looked up by selectedSource.
		requestPage();
	}

	/**
	 * Lists every source name and appends a heart to the one currently selected. Picking an entry
	 * only stores and persists the new index and sends no request, so the new source takes effect
	 * on the next search, refresh or load-more.
	 */
	private void showSourceMenu() {
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < SplitUtil.size(sourceNames); i++) {
            if (i == selectedSource) {
                SplitUtil.add(items, SplitUtil.get(sourceNames, i) + " \u2764\ufe0f");
            } else {
                SplitUtil.add(items, SplitUtil.get(sourceNames, i));
            }
        }
        final ContextMenuDialog menu = new ContextMenuDialog();
        menu.attachTo(selectorLayout);
        menu.setGravity(Gravity.CENTER);
        menu.setItems(items);
        menu.show();
        menu.setItemSelectListener(new ContextMenuDialog.ItemSelectListener() {
            @Override
            public boolean dispatch(int index, String itemText) {
                selectedSource = index;
                SettingsStore.putInt("影视选中接口", index);
                return false;
            }
        });
    }

	/**
	 * Reads the bundled category file, takes the object at selectedSource from its 影视 array and
	 * lists that object's 分类 strings. The menu is right only if the asset's entries follow the
	 * same order as the sources.
	 */
	private void showCategoryMenu() {
        ArrayList<String> categories = new ArrayList<>();
        String content = AssetReader.readAsset(this, "json/影视分类.json", "UTF-8");
        JSONObject root = JsonUtils.parseObject(content);
        org.json.JSONArray videoArray = JsonUtils.getArray(root, "影视");
        JSONObject videoSource = JsonArrayUtil.getObject(videoArray, selectedSource);
        org.json.JSONArray categoryArray = JsonUtils.getArray(videoSource, "分类");
        for (int i = 0; i < JsonArrayUtil.size(categoryArray); i++) {
            SplitUtil.add(categories, JsonArrayUtil.getString(categoryArray, i));
        }
        final ContextMenuDialog menu = new ContextMenuDialog();
        menu.attachTo(selectorLayout);
        menu.setGravity(Gravity.CENTER);
        menu.setItems(categories);
        menu.show();
        menu.setItemSelectListener(new ContextMenuDialog.ItemSelectListener() {
            @Override
            public boolean dispatch(int index, String itemText) {
				// 分类编号以 &t= 参数写入搜索词，随请求地址一起发送
				String[] parts= StringUtil.split(itemText, "_");
                // Only the text before the first underscore is kept. An item 5_X puts &t=5 in the
                // input, and the next search builds a URL ending in &pg=1&wd=&t=5, so the category
                // travels as an extra query parameter with an empty wd. Picking a category does
                // not start the search itself.
                searchInput.setText("&t=" + parts[0]);
                return false;
            }
        });
    }

    /**
     * Starts a new search: resets to page 1, takes the current input as keyword, empties all five
     * lists and sets the row count to 0 before requesting. No stale rows stay visible, and the
     * appends in onResponse start at index 0. Unlike resetResults, it also shows the progress
     * dialog.
     */
    private void onSearchClick() {
        pageNumber = 1;
        keyword = searchInput.getText();
        SplitUtil.clear(titles);
        SplitUtil.clear(coverUrls);
        SplitUtil.clear(remarks);
        SplitUtil.clear(playUrls);
		ListUtils.clear(rawItems);
        resultList.setCount(SplitUtil.size(titles));
        ProgressDialog.show("正在搜索");
        requestPage();
    }

    /**
     * Pull-to-refresh handler; it does the same reset as onSearchClick but shows no progress
     * dialog.
     */
    private void resetResults() {
        pageNumber = 1;
        keyword = searchInput.getText();
        SplitUtil.clear(titles);
        SplitUtil.clear(coverUrls);
        SplitUtil.clear(remarks);
        SplitUtil.clear(playUrls);
		ListUtils.clear(rawItems);
        resultList.setCount(SplitUtil.size(titles));
        requestPage();
    }

    /**
     * The new page is appended to the current lists in onResponse. If the request fails,
     * onRequestFailed steps pageNumber back, so the next load-more asks for the same page again.
     */
    private void loadNextPage() {
        pageNumber++;
        ProgressDialog.show("正在搜索");
        requestPage();
    }

    /**
     * Builds the URL from the selected endpoint, which already carries a query string, by
     * appending &pg and &wd. For example, page 2 with an empty keyword gives the endpoint followed
     * by &pg=2&wd=. The keyword is appended exactly as it was typed, and the reply arrives later
     * through the listeners set in onLoad.
     */
    public final void requestPage() {
        httpClient.requestAsync(
			SplitUtil.get(apiUrls, selectedSource) + "&pg=" +NumberFormatter.format(pageNumber) + "&wd=" + keyword, null, 6000, "UTF-8");
    }

    /**
     * Stops both list indicators and closes the dialog so the UI is not left loading, then reports
     * the failure; the lists keep their current contents.
     */
    private void onRequestFailed() {
        if (pageNumber > 1) {
            pageNumber--;
        }
        refreshLayout.stopRefresh();
        refreshLayout.stopLoadMore();

        ProgressDialog.dismiss();
        ProgressDialog.showToast("获取失败");
    }

    private void onResponse(String responseText,byte[] body,String finalUrl) {
        // Ends any pending refresh or load-more first, so the indicators stop even when the reply
        // is rejected below, then sets the two flags that onInit left false.
        refreshLayout.stopRefresh();
        refreshLayout.stopLoadMore();
        refreshLayout.setRefreshing(true);
        refreshLayout.setLoadingMore(true);
        // An empty body, or a code other than 1, counts as failure: the lists are left as they
        // were and only a toast is shown.
        if (StringUtil.isEmpty(responseText, "")) {
            ProgressDialog.dismiss();
            ProgressDialog.showToast("获取失败");
            return;
        }
        JSONObject response = JsonUtils.parseObject(responseText);
        // getInt falls back to 0 when code is absent, so a reply without a code field is also
        // rejected.
        if (JsonUtils.getInt(response, "code", 0) != 1) {
            ProgressDialog.dismiss();
            ProgressDialog.showToast("获取失败");
            return;
        }
        JSONArray items = JsonUtils.getArray(response, "list");
        // Each returned item adds one entry to every parallel list, keeping their indexes aligned;
        // a reply with an empty list adds nothing, and the count stays as it was.
        for (int loopIndex = 0; loopIndex < JsonArrayUtil.size(items); loopIndex++) {
            SplitUtil.add(titles, JsonUtils.getString(JsonArrayUtil.getObject(items, loopIndex), "vod_name"));
            SplitUtil.add(coverUrls, JsonUtils.getString(JsonArrayUtil.getObject(items, loopIndex), "vod_pic"));
            SplitUtil.add(remarks, JsonUtils.getString(JsonArrayUtil.getObject(items, loopIndex), "vod_remarks"));
            SplitUtil.add(playUrls, JsonUtils.getString(JsonArrayUtil.getObject(items, loopIndex), "vod_play_url"));
            ListUtils.add(rawItems, JsonArrayUtil.getObject(items, loopIndex));
        }
        ProgressDialog.dismiss();
        // runOnUiThread makes sure the list learns its new size on the UI thread, whichever thread
        // delivered the reply; the list then asks createItemView for the new positions.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resultList.setCount(SplitUtil.size(titles));
            }
        });
    }

    /**
     * Builds a fresh row view for every position instead of reusing recycledView. The cover URL at
     * this index goes to statusIcon, the title into subtitleLabel and the remark into titleLabel,
     * and badgeIcon gets a fixed asset image.
     */
    private BasePage2 createItemView(int position, BasePage2 recycledView) {
        ProfileHeaderView view = new ProfileHeaderView(this);
        view.badgeIcon.setImageAsset("png/jzdh.gif");
        ImageLoader.load(view.statusIcon, SplitUtil.get(coverUrls, position), null, null);
        view.subtitleLabel.setText(SplitUtil.get(titles, position));
        view.titleLabel.setText(SplitUtil.get(remarks, position));
        return view;
    }

    /**
     * Hands the tapped row's raw JSON object and the source type 数据对象 to PlayerPage through its
     * static fields, which are set before the activity launches. The position indexes rawItems, so
     * this relies on rawItems staying aligned with the rows drawn from titles.
     */
    private void openDetail(BaseViewWrapper view, int position) {
        PlayerPage.sourceType = "数据对象";
        PlayerPage.vodInfo = (JSONObject) ListUtils.get(rawItems, position);
        UiHelper.newActivity(this, PlayerPage.class);
    }

    /**
     * Tapping the title and tapping the 播放器 label both launch PlayerActivity with no extra data.
     */
    private void openPlayer() {
        UiHelper.newActivity(this, PlayerActivity.class);
    }

    private void openPlayerPage() {
        UiHelper.newActivity(this, PlayerActivity.class);
    }
	
	
}
