/*
 * Shows a pull-to-refresh list of videos fed by HTTP responses. loadVideos sends ten asynchronous
 * GET requests. Each response is parsed as JSON, and its "video" string is appended to videos,
 * which the adapter then redisplays. Each list item is a view whose video player starts once it is
 * prepared, and binding gives it the URL stored at its position. The load listener either fetches
 * ten more URLs or ends a refresh.
 */
package app.Help.Test;

import java.util.ArrayList;

import org.json.JSONObject;

import extension.recycler.view.ObjectListAdapter;
import extension.recycler.view.RecyclerAdapter;
import extension.recycler.view.RefreshHeader;
import extension.recycler.view.RefreshListView;

import framework.ui.widget.FrameBox;
import framework.ui.widget.HttpRequester;
import uikit.core.widget.JsonUtils;
import framework.ui.widget.ListItem;
import framework.ui.widget.Page;
import framework.ui.widget.VideoPlayerView;
import framework.ui.widget.WindowUtils;

import listutil.core.collection.ListUtils;

import base.lang.convert.ValueConverter;

public class u968fu673au89c6u9891 extends Page {
  public FrameBox pageLayout;
  public RefreshListView videoGrid;
  public RefreshHeader headerView;
  
  /**
   * Grows in the order responses arrive; the adapter is created over this list and is set to it
   * again after every append.
   */
  public ArrayList<Object> videos = new ArrayList<Object>();
  public ObjectListAdapter adapter = ObjectListAdapter.create(videos);
  public HttpRequester httpClient = new HttpRequester();
  
  @Override
  public void onInit() {
    headerView = new RefreshHeader(this);
    setLayout(pageLayout = new FrameBox(this));
    videoGrid = new RefreshListView(this);
    
    pageLayout.setWidth(-1);
    pageLayout.setHeight(-1);
    pageLayout.setBackgroundColor(-16777216);
    
    pageLayout.addComponent(videoGrid);
    videoGrid.setWidth(-1);
    videoGrid.setHeight(-1);
  }
  
  @Override
  public void onReady() {
    httpClient.setOnResponseListener(new HttpRequester.OnResponseListener() {
      @Override
      public void dispatch(String data, byte[] rawData, final String charset) {
        onResponse(data, rawData, charset);
      }
    });
    
    adapter.setOnCreateItemListener(new RecyclerAdapter.OnCreateItemListener() {
      @Override
      public ListItem dispatch(int i) {
        return createItem(i);
      }
    });
    
    adapter.setOnBindItemListener(new RecyclerAdapter.OnBindItemListener() {
      @Override
      public void dispatch(int i, ListItem itm, int itmPosition) {
        bindItem(i, itm, itmPosition);
      }
    });
    
    adapter.setOnCreateItemListener(new RecyclerAdapter.OnCreateItemListener() {
      @Override
      public ListItem dispatch(int i) {
        return createItem(i);
      }
    });
    
    adapter.setOnBindItemListener(new RecyclerAdapter.OnBindItemListener() {
      @Override
      public void dispatch(int i, ListItem itm, int itmPosition) {
        bindItem(i, itm, itmPosition);
      }
    });
    
    videoGrid.setOnLoadListener(new RefreshListView.OnLoadListener() {
      @Override
      public void dispatch(int i) {
        onToggleLoading(i);
      }
    });
    
    // Screen orientation and system bar settings
    WindowUtils.setOrientation(this, 1);
    WindowUtils.setStatusBarVisible(this, false);
    WindowUtils.setNavigationBarVisible(this, false);
    WindowUtils.setStatusBarColor(this, -16777216);
    WindowUtils.setNavigationBarColor(this, -16777216);
    
    videoGrid.setPullOptions(true, false);
    videoGrid.setHeader(headerView);
    videoGrid.setAdapter(adapter);
    loadVideos();
  }
  
  public final void loadVideos() {
    // Each loop pass issues a separate request, so ten responses arrive on their own, in any
    // order, each adding one entry.
    for (int i = 0; i < 10; i++) httpClient.getAsync("https://api.kuleu.com/api/xjj?type=json", null, 6000, "UTF-8");
  }
  
  private void onResponse(String data, byte[] rawData, final String charset) {
    JSONObject jo = JsonUtils.parse(data);
    // One entry per response, so videos grows by one for every call to onResponse.
    ListUtils.add(videos, JsonUtils.getString(jo, "video"));
    adapter.setData(videos);
    // setData plus notifyDataChanged makes the list re-query its items, so the new row appears.
    adapter.notifyDataChanged();
  }
  
  private ListItem createItem(int i) {
    final ItemView itm = new ItemView(this);
    // Playback starts from the prepared callback, so each item plays as soon as its source is
    // ready rather than at bind time.
    itm.videoView.setOnPreparedListener(new VideoPlayerView.OnPreparedListener() {
      @Override
      public void dispatch() {
        itm.videoView.start();
      }
    });
    return itm;
  }
  
  /**
   * itmPosition indexes videos, and the stored value is converted to text before it is set as the
   * video path.
   */
  private void bindItem(int i, ListItem itm, int itmPosition) {
    ((ItemView)itm).videoView.setVideoPath(ValueConverter.toText(ListUtils.get(videos, itmPosition)), true);
  }
  
  private void onToggleLoading(int i) {
    // The same listener serves both gestures: when loading more, ten more requests are sent;
    // otherwise the refresh is ended straight away without fetching new data.
    if (videoGrid.isLoadingMore()) {
      loadVideos();
    } else {
      videoGrid.finishRefresh();
    }
  }
  
  @Override
  public void onBackPressed() {
    new ItemView(this).videoView.stopPlayback();
    super.onBackPressed();
  }
}
