/*
 * Plays a video title and lets the user switch between its episodes. setupPlayback reads the
 * static sourceType, vodInfo, directUrl and vodName, fills the parallel lists episodeNames and
 * episodeUrls, builds a tile per episode, and starts the first one through refreshNowPlaying.
 * Episode changes from a tile, from the pager or from a finished episode set currentIndex and then
 * call refreshNowPlaying, which updates the caption and hands the matching name and URL to the
 * player. Playback errors feed advanceStep, which retries with changed player levels before giving
 * up with a toast. onBackPressed stops the player and clears the episode state.
 */
package app.Help.Test;

import android.view.Gravity;
import android.view.animation.ScaleAnimation;

import java.util.ArrayList;

import org.json.JSONObject;

import animkit.core.util.ScaleAnimator;
import animkit.core.util.InterpolatorFactory;

import framework.ui.widget.VideoPlayerView;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.widgets.core.ScrollContainer;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import uikit.view.component.BaseListView;
import uikit.core.widget.LoadingIndicator;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import uikit.core.widget.AnimationHelper;
import uikit.core.widget.BasePage2;

import apputil.common.helper.SplitUtil;

import framework.util.text.StringUtil;
import component.util.text.NumberFormatter;

public class PlayerPage extends BasePage
{
	
	/**
	 * Static inputs read by setupPlayback: sourceType picks the branch, vodInfo supplies vod_name
	 * and vod_play_url for the first branch, and directUrl supplies the single URL for the second.
	 * Being static, they outlive this page; onBackPressed resets directUrl and vodName but leaves
	 * sourceType and vodInfo as they were.
	 */
	public static String sourceType = "";
	public static JSONObject vodInfo = new JSONObject();
	public static String directUrl = "";
	public static String vodName = "";
	
	public ContainerView rootLayout;
	public RelativeContainerView videoView;
	public ContainerView videoContainer;
	public VideoPlayerView player;
	public ContainerView controlBar;
	public ImageView nowPlayingIcon;
	public TextLabel nowPlayingText;
	public ContainerView bottomBar;
	public ContainerView reportButton;
	public ImageView reportIcon;
	public TextLabel reportLabel;
	public ContainerView downloadButton;
	public ImageView downloadIcon;
	public TextLabel downloadLabel;
	public ContainerView shareButton;
	public ImageView shareIcon;
	public TextLabel shareLabel;
	public ContainerView castButton;
	public ImageView castIcon;
	public TextLabel castLabel;
	public ContainerView episodeBar;
	public ImageView episodeIcon;
	public TextLabel episodeLabel;
	public ContainerView episodeListContainer;
	public ScrollContainer episodeList;
	public ContainerView episodeItemsHolder;
	public ContainerView footer;
	public LoadingIndicator episodePager;
	/**
	 * Built once in setupPlayback and started on whichever bottom-bar icon is clicked.
	 */
	public ScaleAnimation zoomAnimation;
	
	/**
	 * Position of the playing episode in both lists; refreshNowPlaying, shareCurrent and
	 * downloadCurrent all index with it, so it must stay below the lists' size.
	 */
	public int currentIndex = 0;
	/**
	 * Kept parallel: every add to one list is paired with an add to the other, so index i names
	 * and locates the same episode.
	 */
	public ArrayList<String> episodeNames = new ArrayList<String>();
	public ArrayList<String> episodeUrls = new ArrayList<String>();
	
	/**
	 * Retry state for advanceStep: stepIndex is the next rung to run, and the two levels are what
	 * it last pushed to the player. Only the final rung resets them, so a later error resumes from
	 * the current rung rather than from the start.
	 */
	public int primaryLevel = 0;
	public int secondaryLevel = 0;
	public int stepIndex = 0;
	
	/**
	 * Builds the widget tree only, top to bottom: a 230-high black video area holding the player,
	 * a 40-high now-playing bar, an 80-high row of four icon buttons, a 40-high episodes heading,
	 * an 80-high episode strip, and a footer holding the paged episode list. Listeners and content
	 * are added later in setupPlayback.
	 */
	@Override
	public void onInit()
	{
		rootLayout = new ContainerView(this);
		setLayout(rootLayout);
		videoView = new RelativeContainerView(this);
		videoContainer = new ContainerView(this);
		player = new VideoPlayerView(this);
		controlBar = new ContainerView(this);
		nowPlayingIcon = new ImageView(this);
		nowPlayingText = new TextLabel(this);
		bottomBar = new ContainerView(this);
		reportButton = new ContainerView(this);
		reportIcon = new ImageView(this);
		reportLabel = new TextLabel(this);
		downloadButton = new ContainerView(this);
		downloadIcon = new ImageView(this);
		downloadLabel = new TextLabel(this);
		shareButton = new ContainerView(this);
		shareIcon = new ImageView(this);
		shareLabel = new TextLabel(this);
		castButton = new ContainerView(this);
		castIcon = new ImageView(this);
		castLabel = new TextLabel(this);
		episodeBar = new ContainerView(this);
		episodeIcon = new ImageView(this);
		episodeLabel = new TextLabel(this);
		episodeListContainer = new ContainerView(this);
		episodeList = new ScrollContainer(this);
		episodeItemsHolder = new ContainerView(this);
		footer = new ContainerView(this);
		episodePager = new LoadingIndicator(this);
		
		rootLayout.setWidthMode(-1);
		rootLayout.setHeightMode(-1);
		rootLayout.setTouchable(true);
		rootLayout.setBackgroundColor(0xFFE7F0F4);
		
		rootLayout.addComponent(videoView);
		
		videoView.setWidthMode(-1);
		videoView.setHeight(230);
		videoView.setBackgroundColor(0xFF000000);
		
		videoView.addComponent(videoContainer);
		
		videoContainer.setWidthMode(-1);
		videoContainer.setHeightMode(-1);
		
		videoContainer.addComponent(player);
		
		player.setWidthMode(-1);
		player.setHeightMode(-1);
		
		rootLayout.addComponent(controlBar);
		
		controlBar.setWidthMode(-1);
		controlBar.setHeight(40);
		controlBar.setGravity(Gravity.CENTER_VERTICAL);
		controlBar.setTouchable(false);
		controlBar.setPaddingLeft(18);
		controlBar.setPaddingRight(18);
		
		rootLayout.addComponentWithMargin(controlBar, 8);
		
		controlBar.addComponent(nowPlayingIcon);
		
		nowPlayingIcon.setWidth(25);
		nowPlayingIcon.setHeight(25);
		
		controlBar.addComponentWithLeftMargin(nowPlayingIcon, 10);
		nowPlayingIcon.setImageResource(R.drawable.ic_now_playing);
		
		controlBar.addComponent(nowPlayingText);
		
		nowPlayingText.setText("正在播放  影视名称 — 第1集");
		nowPlayingText.setBold(true);
		nowPlayingText.setSingleLine(true);
		nowPlayingText.setVisible(true);
		
		rootLayout.addComponent(bottomBar);
		
		bottomBar.setWidthMode(-1);
		bottomBar.setHeight(80);
		bottomBar.setGravity(Gravity.CENTER);
		bottomBar.setTouchable(false);
		bottomBar.setPaddingLeft(18);
		bottomBar.setPaddingRight(18);
		
		bottomBar.addComponent(reportButton);
		
		reportButton.setWidth(80);
		reportButton.setHeightMode(-1);
		reportButton.setGravity(Gravity.CENTER);
		reportButton.setTouchable(true);
		
		reportButton.addComponent(reportIcon);
		
		reportIcon.setWidth(30);
		reportIcon.setHeight(30);
		reportIcon.setImageResource(R.drawable.ic_report);
		
		reportButton.addComponent(reportLabel);
		
		reportLabel.setWidthMode(-1);
		reportLabel.setGravity(Gravity.CENTER);
		reportLabel.setText("举报");
		
		reportButton.addComponentWithMargin(reportLabel, 5);
		reportLabel.setVisible(true);
		
		bottomBar.addComponent(downloadButton);
		
		downloadButton.setWidth(80);
		downloadButton.setHeightMode(-1);
		downloadButton.setGravity(Gravity.CENTER);
		downloadButton.setTouchable(true);
		
		downloadButton.addComponent(downloadIcon);
		
		downloadIcon.setWidth(30);
		downloadIcon.setHeight(30);
		downloadIcon.setImageResource(R.drawable.ic_download);
		
		downloadButton.addComponent(downloadLabel);
		
		downloadLabel.setWidthMode(-1);
		downloadLabel.setGravity(Gravity.CENTER);
		downloadLabel.setText("下载");
		
		downloadButton.addComponentWithMargin(downloadLabel, 5);
		downloadLabel.setVisible(true);
		
		bottomBar.addComponent(shareButton);
		
		shareButton.setWidth(80);
		shareButton.setHeightMode(-1);
		shareButton.setGravity(Gravity.CENTER);
		shareButton.setTouchable(true);
		
		shareButton.addComponent(shareIcon);
		
		shareIcon.setWidth(30);
		shareIcon.setHeight(30);
		shareIcon.setImageResource(R.drawable.ic_share);
		
		shareButton.addComponent(shareLabel);
		
		shareLabel.setWidthMode(-1);
		shareLabel.setGravity(Gravity.CENTER);
		shareLabel.setText("分享");
		
		shareButton.addComponentWithMargin(shareLabel, 5);
		shareLabel.setVisible(true);
		
		bottomBar.addComponent(castButton);
		
		castButton.setWidth(80);
		castButton.setHeightMode(-1);
		castButton.setGravity(Gravity.CENTER);
		castButton.setTouchable(true);
		
		castButton.addComponent(castIcon);
		
		castIcon.setWidth(30);
		castIcon.setHeight(30);
		castIcon.setImageResource(R.drawable.ic_cast);
		
		castButton.addComponent(castLabel);
		
		castLabel.setWidthMode(-1);
		castLabel.setGravity(Gravity.CENTER);
		castLabel.setText("投屏");
		
		castButton.addComponentWithMargin(castLabel, 5);
		castLabel.setVisible(true);
		
		rootLayout.addComponent(episodeBar);
		
		episodeBar.setWidthMode(-1);
		episodeBar.setHeight(40);
		episodeBar.setGravity(Gravity.CENTER_VERTICAL);
		episodeBar.setTouchable(false);
		episodeBar.setPaddingLeft(18);
		episodeBar.setPaddingRight(18);
		
		rootLayout.addComponentWithMargin(episodeBar, 0);
		
		episodeBar.addComponent(episodeIcon);
		
		episodeIcon.setWidth(25);
		episodeIcon.setHeight(25);
		
		episodeBar.addComponentWithLeftMargin(episodeIcon, 10);
		episodeIcon.setImageResource(R.drawable.ic_episodes);
		
		episodeBar.addComponent(episodeLabel);
		
		episodeLabel.setText("全部剧集");
		episodeLabel.setBold(true);
		episodeLabel.setSingleLine(true);
		episodeLabel.setVisible(true);
		
		rootLayout.addComponent(episodeListContainer);
		
		episodeListContainer.setWidthMode(-1);
		episodeListContainer.setHeight(80);
		episodeListContainer.setGravity(Gravity.CENTER);
		episodeListContainer.setTouchable(false);
		episodeListContainer.setPaddingLeft(18);
		episodeListContainer.setPaddingRight(18);
		episodeListContainer.setScrollEnabled(false);
		
		episodeListContainer.addComponent(episodeList);
		
		episodeList.setWidthMode(-2);
		episodeList.setHeightMode(-1);
		episodeList.setRecyclable(false);
		episodeList.setAutoLoad(true);
		
		episodeList.addComponent(episodeItemsHolder);
		
		episodeItemsHolder.setWidthMode(-2);
		episodeItemsHolder.setHeightMode(-1);
		episodeItemsHolder.setGravity(Gravity.CENTER_VERTICAL);
		
		rootLayout.addComponent(footer);
		
		footer.setWidthMode(-1);
		footer.setHeightMode(-1);
		footer.setPaddingLeft(18);
		footer.setPaddingRight(18);
		
		footer.addComponent(episodePager);
		
		episodePager.setWidthMode(-1);
		episodePager.setHeightMode(-1);
		episodePager.setDragEnabled(false);
		episodePager.setOverScroll(false);
		// The pager uses a page size of five; its item count is kept equal to the size of
		// episodeNames by setupPlayback and onBackPressed.
		episodePager.setPageSize(5);
		episodePager.setBackgroundColor(0xFFE7F0F4);
	
	
	}


	/**
	 * Wires callbacks and sets the window colors and the shared zoom animation. It then loads the
	 * episode lists for the current sourceType and starts episode 0.
	 */
	@Override
	public void setupPlayback()
	{
		// The pager builds each row through createEpisodeItem and reports a tap, by position, to
		// onEpisodeSelected.
		episodePager.setItemFactory(new LoadingIndicator.ItemFactory(){
				public BasePage2 dispatch(int position, BasePage2 recycled)
				{
					return createEpisodeItem(position, recycled);
				}});
		episodePager.setItemClickListener(new BaseListView.ItemClickListener(){
				public void dispatch(BaseViewWrapper view, int position)
				{
					onEpisodeSelected(view, position);
				}});
		episodePager.setItemFactory(new LoadingIndicator.ItemFactory(){
				public BasePage2 dispatch(int position, BasePage2 recycled)
				{
					return createEpisodeItem(position, recycled);
				}});
		episodePager.setItemClickListener(new BaseListView.ItemClickListener(){
				public void dispatch(BaseViewWrapper view, int position)
				{
					onEpisodeSelected(view, position);
				}});
		reportButton.setClickable(true);
		reportButton.setClickCallback(new BaseViewWrapper.ClickCallback(){
				public void dispatch()
				{
					openReport();
				}});
		downloadButton.setClickable(true);
		downloadButton.setClickCallback(new BaseViewWrapper.ClickCallback(){
				public void dispatch()
				{
					downloadCurrent();
				}});
		shareButton.setClickable(true);
		shareButton.setClickCallback(new BaseViewWrapper.ClickCallback(){
				public void dispatch()
				{
					shareCurrent();
				}});
		castButton.setClickable(true);
		castButton.setClickCallback(new BaseViewWrapper.ClickCallback(){
				public void dispatch()
				{
					castCurrent();
				}});
		// Player events: holding fast-forward plays at triple speed until release, a finished or
		// failed episode goes to onPlaybackCompleted, and state changes go to
		// onPlayerStateChanged.
		player.setOnFastForwardPressListener(new VideoPlayerView.OnFastForwardPressListener(){
				public void dispatch()
				{
					onPressFastForward();
				}});
		player.setOnFastForwardReleaseListener(new VideoPlayerView.OnFastForwardReleaseListener(){
				public void dispatch()
				{
					onReleaseFastForward();
				}});
		player.setOnCompletionListener(new VideoPlayerView.OnCompletionListener(){
				public void dispatch(boolean isError)
				{
					onPlaybackCompleted(isError);
				}});
		player.setOnStateChangeListener(new VideoPlayerView.OnStateChangeListener(){
				public void dispatch(boolean playing)
				{
					onPlayerStateChanged(playing);
				}});
		player.setOnFastForwardPressListener(new VideoPlayerView.OnFastForwardPressListener(){
				public void dispatch()
				{
					onPressFastForward();
				}});
		player.setOnFastForwardReleaseListener(new VideoPlayerView.OnFastForwardReleaseListener(){
				public void dispatch()
				{
					onReleaseFastForward();
				}});
		player.setOnCompletionListener(new VideoPlayerView.OnCompletionListener(){
				public void dispatch(boolean isError)
				{
					onPlaybackCompleted(isError);
				}});
		player.setOnStateChangeListener(new VideoPlayerView.OnStateChangeListener(){
				public void dispatch(boolean playing)
				{
					onPlayerStateChanged(playing);
				}});
		player.setOnFastForwardPressListener(new VideoPlayerView.OnFastForwardPressListener(){
				public void dispatch()
				{
					onPressFastForward();
				}});
		player.setOnFastForwardReleaseListener(new VideoPlayerView.OnFastForwardReleaseListener(){
				public void dispatch()
				{
					onReleaseFastForward();
				}});
		player.setOnCompletionListener(new VideoPlayerView.OnCompletionListener(){
				public void dispatch(boolean isError)
				{
					onPlaybackCompleted(isError);
				}});
		player.setOnStateChangeListener(new VideoPlayerView.OnStateChangeListener(){
				public void dispatch(boolean playing)
				{
					onPlayerStateChanged(playing);
				}});
		player.setOnFastForwardPressListener(new VideoPlayerView.OnFastForwardPressListener(){
				public void dispatch()
				{
					onPressFastForward();
				}});
		player.setOnFastForwardReleaseListener(new VideoPlayerView.OnFastForwardReleaseListener(){
				public void dispatch()
				{
					onReleaseFastForward();
				}});
		player.setOnCompletionListener(new VideoPlayerView.OnCompletionListener(){
				public void dispatch(boolean isError)
				{
					onPlaybackCompleted(isError);
				}});
		player.setOnStateChangeListener(new VideoPlayerView.OnStateChangeListener(){
				public void dispatch(boolean playing)
				{
					onPlayerStateChanged(playing);
				}});
		UiHelper.setSystemUiMode(this, 1);
		UiHelper.setFullScreen(this, false);
		UiHelper.setKeepScreenOn(this, false);
		UiHelper.setStatusBarColor(this, 0xFF000000);
		UiHelper.setNavigationBarColor(this, 0xFFE7F0F4);
		player.setControlMode(4, false);
		// Scales from 0.7 to 1.0 in both axes over 300 ms; with fill-after off, the icon returns
		// to its normal size when the animation ends.
		zoomAnimation = ScaleAnimator.createScale(0.7, 1.0, 0.7, 1.0, 0.5, 0.5, 1, 1);
		ScaleAnimator.apply(zoomAnimation, InterpolatorFactory.createInterpolator());
		AnimationHelper.setDuration(zoomAnimation, 300L);
		AnimationHelper.setFillAfter(zoomAnimation, false);
		// Start from an empty state: index 0, empty lists and a zero-length pager. A sourceType
		// matching neither case therefore leaves nothing to play and no tiles.
		currentIndex = 0;
		SplitUtil.clear(episodeNames);
		SplitUtil.clear(episodeUrls);
		episodePager.setItemCount(SplitUtil.size(episodeNames));
		switch (sourceType){
			case "数据对象":
			vodName = JsonUtils.getString(vodInfo, "vod_name");
			// vod_play_url is turned into a list of entries through replaceDelimiter with "#" and
			// split. For each entry, the name is what extractSegment returns for the bounds "" and
			// "$", and the URL is what it returns for "$" and ".m3u8", with ".m3u8" appended. Each
			// entry adds one name and one URL, so the lists stay aligned.
			ArrayList<String> episodes = SplitUtil.split(StringUtil.replaceDelimiter(JsonUtils.getString(vodInfo, "vod_play_url"), "#"));
			for (int i = 0;i < SplitUtil.size(episodes);i++){
				SplitUtil.add(episodeNames, StringUtil.extractSegment(SplitUtil.get(episodes, i), "", "$", false));
				SplitUtil.add(episodeUrls, StringUtil.extractSegment(SplitUtil.get(episodes, i), "$", ".m3u8", false) + ".m3u8");
			}
			episodePager.setItemCount(SplitUtil.size(episodeNames));
			// Stop whatever was playing, then start episode 0, since currentIndex was reset above.
			player.stop();
			refreshNowPlaying();
			for (int i = 0;i < SplitUtil.size(episodeNames);i++){
				// Each tile stores its own position as text, and its click callback parses that
				// text back with radix 10 into currentIndex. The formatted index must therefore
				// parse back to the same number.
				EpisodeItem episodeItem = new EpisodeItem(this);
				episodeItem.titleText.setText(SplitUtil.get(episodeNames, i));
				episodeItem.indexText.setText(NumberFormatter.formatIndex(i));
				episodeItemsHolder.addItem(episodeItem.getView());
				episodeItem.titleText.setClickable(true);
				episodeItem.titleText.setClickCallback(new BaseViewWrapper.ClickCallback(){
						public void dispatch()
						{
							currentIndex = StringUtil.parseInt(episodeItem.indexText.getText(), 10);
							player.stop();
							refreshNowPlaying();
						}});
			}
			break;
			case "直连对象":
			// A direct source yields exactly one episode, pointing at directUrl. vodName is not
			// read from vodInfo here, so the caption uses whatever the static vodName already
			// holds.
			SplitUtil.add(episodeNames, "正片");
			SplitUtil.add(episodeUrls, directUrl);
			episodePager.setItemCount(SplitUtil.size(episodeNames));
			player.stop();
			refreshNowPlaying();
			for (int i = 0;i < SplitUtil.size(episodeNames);i++){
				EpisodeItem episodeItem = new EpisodeItem(this);
				episodeItem.titleText.setText(SplitUtil.get(episodeNames, i));
				episodeItem.indexText.setText(NumberFormatter.formatIndex(i));
				episodeItemsHolder.addItem(episodeItem.getView());
				episodeItem.titleText.setClickable(true);
				episodeItem.titleText.setClickCallback(new BaseViewWrapper.ClickCallback(){
						public void dispatch()
						{
							currentIndex = StringUtil.parseInt(episodeItem.indexText.getText(), 10);
							player.stop();
							refreshNowPlaying();
						}});
			}
			break;
		}
	
	
	}
	
	
	/**
	 * Builds a fresh tile for each position and ignores recycled. Only the title is filled in, so
	 * pager tiles carry no index text.
	 */
	private BasePage2 createEpisodeItem(int position, BasePage2 recycled)
	{
		EpisodeItem episodeItem = new EpisodeItem(this);
		episodeItem.titleText.setText(SplitUtil.get(episodeNames, position));
		return episodeItem;
	}
	
	
	/**
	 * Pager tap handler: stop playback, point currentIndex at the tapped position, and play that
	 * episode.
	 */
	private void onEpisodeSelected(BaseViewWrapper view, int position)
	{
		player.stop();
		currentIndex = position;
		refreshNowPlaying();
	}
	
	
	/**
	 * Starts an episode: the caption is vodName plus the current episode name, and the player
	 * receives the name and URL at currentIndex before start(). Callers must set currentIndex
	 * first and keep it within the lists.
	 */
	public final void refreshNowPlaying()
	{
		nowPlayingText.setText("正在播放  " + vodName + " — " + SplitUtil.get(episodeNames, currentIndex));
		player.play(SplitUtil.get(episodeNames, currentIndex), SplitUtil.get(episodeUrls, currentIndex));
		player.start();
	}
	
	
	/**
	 * Stops playback and empties the episode state before the page closes. The pager count returns
	 * to zero, and a later setupPlayback starts from clear lists.
	 */
	@Override
	public void onBackPressed()
	{
		player.stop();
		directUrl = "";
		vodName = "";
		currentIndex = 0;
		SplitUtil.clear(episodeNames);
		SplitUtil.clear(episodeUrls);
		episodePager.setItemCount(SplitUtil.size(episodeNames));
		super.onBackPressed();
	}
	
	
	/**
	 * Each bottom-bar action first plays the shared zoom on its own icon; this one then opens
	 * ReportPage as a new activity.
	 */
	private void openReport()
	{
		reportIcon.startAnimation(zoomAnimation);
		UiHelper.newActivity(this, ReportPage.class);
	}
	
	
	/**
	 * Opens the current episode's URL through UiHelper.openUrl and pauses the player.
	 */
	private void downloadCurrent()
	{
		downloadIcon.startAnimation(zoomAnimation);
		UiHelper.openUrl(this, SplitUtil.get(episodeUrls, currentIndex));
		player.pause();
	}
	
	
	/**
	 * Shares text made of the title, " — " and the episode name, with the episode URL on a second
	 * line. For example, "Name — Ep2", then a newline, then that episode's URL.
	 */
	private void shareCurrent()
	{
		shareIcon.startAnimation(zoomAnimation);
		ShareUtils.shareText(this, vodName + " — " + SplitUtil.get(episodeNames, currentIndex) + "\n" + SplitUtil.get(episodeUrls, currentIndex));
	}
	
	
	/**
	 * Animates the icon and pauses playback; no other casting step happens here.
	 */
	private void castCurrent()
	{
		castIcon.startAnimation(zoomAnimation);
		player.pause();
	}
	
	
	/**
	 * Plays at triple speed while the fast-forward control is held; onReleaseFastForward restores
	 * 1.0.
	 */
	private void onPressFastForward()
	{
		player.setSpeed(3.0f);
	}
	
	
	private void onReleaseFastForward()
	{
		player.setSpeed(1.0f);
	}
	
	
	/**
	 * Stops first, then on a clean finish advances to the next episode. With three episodes,
	 * finishing index 2 fails the 2 < 2 check and playback stays stopped. An error instead runs
	 * the next retry rung.
	 */
	private void onPlaybackCompleted(boolean isError)
	{
		player.stop();
		if (!isError){
			// Move on only while a next episode exists
			if (currentIndex < SplitUtil.size(episodeUrls) - 1){
				currentIndex++;
				refreshNowPlaying();
			}
		} else {
			advanceStep();
		}
	}
	
	
	private void onPlayerStateChanged(boolean playing)
	{
		if (playing){
			player.stop();
			advanceStep();
		}
	}
	
	
	// Retries playback with adjusted levels, then reports an error
	public final void advanceStep()
	{
		// Retry ladder, one rung per call. Starting from levels 0/0, the player gets primary 0,
		// then 0/0, then 1/0, then 1/1, then 0/1. The sixth call stops and shows the error toast,
		// then resets stepIndex and the levels so that a later error starts the ladder again.
		switch (stepIndex){
			// Cases 0 to 4 each push levels to the player, replay the current episode through
			// refreshNowPlaying, then move to the next rung, so stepIndex never goes above 5.
			case 0:
			player.setPrimaryLevel(primaryLevel);
			refreshNowPlaying();
			stepIndex++;
			break;
			case 1:
			player.setPrimaryLevel(primaryLevel);
			player.setSecondaryLevel(secondaryLevel);
			refreshNowPlaying();
			stepIndex++;
			break;
			case 2:
			player.setPrimaryLevel(++primaryLevel);
			player.setSecondaryLevel(secondaryLevel);
			refreshNowPlaying();
			stepIndex++;
			break;
			case 3:
			player.setPrimaryLevel(primaryLevel);
			player.setSecondaryLevel(++secondaryLevel);
			refreshNowPlaying();
			stepIndex++;
			break;
			case 4:
			player.setPrimaryLevel(--primaryLevel);
			player.setSecondaryLevel(secondaryLevel);
			refreshNowPlaying();
			stepIndex++;
			break;
			// The reset also pushes 0/0 to the player, so the next attempt runs at the same levels
			// as the first rung.
			case 5:
			player.stop();
			UiHelper.showToast(this, "播放错误", false);
			stepIndex = 0;
			primaryLevel = 0;
			secondaryLevel = 0;
			player.setPrimaryLevel(primaryLevel);
			player.setSecondaryLevel(secondaryLevel);
			break;
		}
	}
	
	
	
}
