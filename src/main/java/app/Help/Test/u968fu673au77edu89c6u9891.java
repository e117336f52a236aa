/*
 * Shows a full-screen vertical pager of video items and drives their players by page selection and
 * by a ticker. onReady builds ten items synchronously, and addVideoItem appends one more on the UI
 * thread. Each item's player gets the same data source, and items are kept in the same order as
 * the pager's pages, so a page position doubles as an index into items. onPageSelected pauses the
 * previously selected item's player and acts on the new one's state, while onTimerTick repeats
 * those state checks for currentItem. selectedIndex is shared by both and is -1 until the first
 * selection.
 */
package app.Help.Test;

import java.util.ArrayList;

import framework.ui.widget.Component;
import framework.ui.widget.LinearBox;
import framework.ui.widget.Logic;
import framework.ui.widget.Page;
import framework.ui.widget.PagerView;
import framework.ui.widget.Ticker;
import framework.ui.widget.WindowUtils;

import listutil.core.collection.ListUtils;

public class u968fu673au77edu89c6u9891 extends Page {
  public LinearBox pageLayout;
  public VerticalPageWrapper videoPager;
  
  /**
   * Starts as a placeholder holder and is replaced by the selected page's holder on each
   * selection, so onTimerTick and onBackPressed always have a player to call.
   */
  public VideoItemHolder currentItem;
  
  /**
   * -1 means no page has been selected yet; both onPageSelected and onTimerTick branch on it.
   */
  public int selectedIndex = -1;
  /**
   * Holds VideoItemHolder objects in pager order; pager positions are used directly as indexes
   * here.
   */
  public ArrayList<Object> items = new ArrayList<Object>();
  public Ticker ticker = new Ticker();
  
  @Override
  public void onInit() {
    currentItem = new VideoItemHolder(this);
    setLayout(pageLayout = new LinearBox(this));
    videoPager = new VerticalPageWrapper(this);
    
    pageLayout.setWidth(-1);
    pageLayout.setHeight(-1);
    pageLayout.setVertical(true);
    
    pageLayout.addComponent(videoPager);
    videoPager.setWidth(-1);
    pageLayout.setWeight(videoPager, 1.0);
  }
  
  @Override
  public void onReady() {
    // Listeners are attached in onReady because onInit must first have created videoPager.
    videoPager.setOnPageSelectedListener(new PagerView.OnPageSelectedListener() {
      @Override
      public void dispatch(int i) {
        onPageSelected(i);
      }
    });
    
    ticker.setOnTickListener(new Ticker.OnTickListener() {
      @Override
      public void dispatch() {
        onTimerTick();
      }
    });
    
    WindowUtils.setOrientation(this, 1);
    WindowUtils.setStatusBarVisible(this, false);
    WindowUtils.setNavigationBarVisible(this, false);
    WindowUtils.setStatusBarColor(this, -16777216);
    WindowUtils.setNavigationBarColor(this, -16777216);
    pageLayout.setBackgroundColor(-16777216);
    ticker.setInterval(300);
    // Runs last, after the listeners are attached, so the pages are already in place when
    // selection callbacks start.
    addInitialItems();
  }
  
  public final void addVideoItem() {
    // Posted with runOnUiThread, so items and the pager change on the UI thread whichever thread
    // calls this.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        VideoItemHolder itm = new VideoItemHolder(u968fu673au77edu89c6u9891.this);
        itm = new VideoItemHolder(u968fu673au77edu89c6u9891.this);
        itm.player.setDataSource("http://7707bo.youzhongyouzai.com/live/cx_5113.flv", "");
        ListUtils.add(items, itm);
        videoPager.addPage(itm);
        itm.container.setClickable(true);
        itm.container.setOnClickListener(new Component.OnClickListener() {
          @Override
          public void dispatch() {
          }
        });
      }
    });
  }
  
  public final void addInitialItems() {
    // We can add our video fragments here
    for (int i = 0; i < 10; i++) {
      VideoItemHolder itm = new VideoItemHolder(this);
      itm = new VideoItemHolder(this);
      itm.player.setDataSource("http://7707bo.youzhongyouzai.com/live/cx_5113.flv","");
      ListUtils.add(items, itm);
      videoPager.addPage(itm);
      itm.container.setClickable(true);
      itm.container.setOnClickListener(new Component.OnClickListener() {
        @Override
        public void dispatch() {
        }
      });
     }
  }
  
  private void onPageSelected(int position) {
    // This relies on items and pager pages staying aligned; a position with no matching item would
    // fail here.
    currentItem = (VideoItemHolder)ListUtils.get(items, position);
    
    // Pause the player on the previous page
    if (Logic.not(selectedIndex == -1)) ((VideoItemHolder)ListUtils.get(items, selectedIndex)).player.pause();
    
    // Only raw states -1, 0, 4 and 5 are acted on; any other state leaves the player as it is.
    switch (currentItem.player.getState()) {
      case -1: {
        // For any valid position, getPageCount() is greater than position, so the else step back
        // to position - 1 is reached only if position is at or past the count.
        if (videoPager.getPageCount() > position) {
          videoPager.setCurrentPage(position + 1, true);
          break;
        }
        
        videoPager.setCurrentPage(position - 1, true);
        break;
      }
      
      case 0: {
        currentItem.player.play();
        break;
      }
      case 4: {
        currentItem.player.resume();
        break;
      }
      case 5: {
        // Same forward move as state -1; otherwise this records the position and appends a page
        // before the unconditional append below.
        if (videoPager.getPageCount() > position) {
          videoPager.setCurrentPage(position + 1, true);
        } else {
          selectedIndex = position;
          addVideoItem();
        }
      }
    }
    
    // Runs after every selection, so the pager grows by one page each time: with 10 initial pages,
    // selecting page 0 leaves 11.
    addVideoItem();
    selectedIndex = position;
  }
  
  private void onTimerTick() {
    // selectedIndex + 1 == 0 is the same test as selectedIndex == -1; before any selection, the
    // tick only pauses currentItem when its state is 1, 2 or 3.
    if (selectedIndex + 1 == 0) {
      if ((currentItem.player.getState() + 1 == 2) || 
          (currentItem.player.getState() + 1 == 3) || 
          (currentItem.player.getState() + 1 == 4)) {
        currentItem.player.pause();
      }
      return;
    }
    
    // The cases are offset by one: 1, 5 and 6 match raw states 0, 4 and 5, mirroring
    // onPageSelected's play, resume and advance-or-append steps.
    switch (currentItem.player.getState() + 1) {
      case 1: {
        currentItem.player.play();
        break;
      }
      case 5: {
        currentItem.player.resume();
        break;
      }
      case 6: {
        if (videoPager.getPageCount() > videoPager.getCurrentPage()) {
          videoPager.setCurrentPage(videoPager.getCurrentPage() + 1, true);
        } else {
          selectedIndex = videoPager.getCurrentPage();
          addVideoItem();
        }
      }
    }
  }
  
  @Override
  public void onBackPressed() {
    // The interval is set to zero before the current player is released and the pager destroyed,
    // all ahead of the base back handling.
    ticker.setInterval(0);
    currentItem.player.release();
    videoPager.destroy();
    super.onBackPressed();
  }
}
