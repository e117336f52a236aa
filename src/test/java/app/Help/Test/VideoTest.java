/*
 * Robolectric tests for the video screens and helpers. They cover pulling a link out of share text
 * and playing and downloading it, searching films with paged refresh and an episode player, swipe
 * pagers of short videos, a list of random videos, a player wrapper, a stretching view, an info
 * fetcher, a note parser, wallpaper helpers, and the error paths of each. Touch input is built by
 * gesture(), which sends a down event, ten moves and an up event, so lists and refresh layouts see
 * a real drag. drag, scrollToTop, scrollToEnd and swipeUp all build on it. The shadow VideoView
 * only records the URI and its listeners, so playback events are raised by calling those listeners
 * directly, and network results are polled with waitFor().
 */
package app.Help.Test;

import static app.Help.Test.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import module.media.player.VideoPlayerWrapper;
import uikit.core.widget.HttpClient;

/** Share-link parsing and download, films and episodes, short videos, random videos, player wrappers, wallpapers. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * Share text as it looks when copied, with a short link between other words; each parser has
     * to find the URL inside it.
     */
    static final String SHARE = "7.43 复制打开抖音，看看【作品】 https://v.douyin.com/iRNBho6/ 02/18 Kjc:/";

    @Before
    public void newUser() throws Exception {
        server();
        // Called before every test, after server(), so each screen starts from the same stored
        // user state.
        seedNewUser();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void parsesShareTextThenPlaysAndDownloadsOnTap() {
        VideoParseActivity page = start(VideoParseActivity.class);
        page.urlInput.setText(SHARE);
        click(page.parseButtonText);
        // The parsed play address is handed to the VideoView, so its recorded URI shows the
        // result.
        VideoView video = page.videoPlayer.getView();
        assertTrue(waitFor(() -> shadowOf(video).getVideoURIString() != null));
        assertTrue(shadowOf(video).getVideoURIString().contains("/aweme.snssdk.com/aweme/v1/play/?video_id="));
        assertTrue(waitFor(video::isPlaying));
        // Tapping the player opens its menu, which holds the download entry.
        click(page.videoPlayer);
        clickText("下载视频");
        File file = new File(page.saveDir + page.fileName);
        // Files go in a fixed subfolder and get an .mp4 name. The served video is 48 × 1024 =
        // 49152 bytes, which the saved file must match.
        assertTrue(page.saveDir.endsWith("/短视频解析/") && page.fileName.endsWith(".mp4"));
        assertTrue(waitFor(() -> texts().contains("下载成功")));
        assertEquals(48 * 1024, file.length());
    }

    @Test
    public void parsesDouyinLinkThroughShareLinkParserAndCopiesTheDetails() {
        VideoParseActivity2 page = start(VideoParseActivity2.class);
        page.urlInput.setText(SHARE);
        // On this page the result title view is what starts the parse.
        click(page.resultTitleView);
        VideoView video = page.videoPlayer.getView();
        assertTrue(waitFor(() -> shadowOf(video).getVideoURIString() != null));
        assertTrue(shadowOf(video).getVideoURIString().contains("/aweme.snssdk.com/aweme/v1/play/?video_id="));
        assertEquals(View.VISIBLE, page.downloadButton.getVisibility());
        click(page.videoPlayer);
        clickText("复制链接");
        // The copied text starts with the title label and includes the play link.
        String copied = clipboard();
        assertTrue(copied, copied.startsWith("标题：") && copied.contains("视频链接：https://aweme.snssdk.com/aweme/v1/play/"));
        assertEquals("视频信息已复制", ShadowToast.getTextOfLatestToast());
        click(page.videoPlayer);
        clickText("下载视频");
        File file = new File(page.downloadDir + page.fileName);
        // Here the test waits for the file to reach its full size instead of waiting for a success
        // text.
        assertTrue(waitFor(() -> file.length() == 48 * 1024));
    }

    @Test
    public void searchesRefreshesAndPagesFilmsThenOpensThePlayer() {
        u5f71u89c6u5728u7ebf page = start(u5f71u89c6u5728u7ebf.class);
        // The first page lists 10 titles. Pulling up at the end appends page 2, which brings the
        // list to 14.
        assertTrue(waitFor(() -> page.titles.size() == 10));
        scrollToEnd(page.resultList.getView());
        drag(page.refreshLayout, -250);                      // pull up at the end: page 2
        assertTrue(waitFor(() -> page.titles.size() == 14));
        scrollToTop(page.resultList.getView());
        drag(page.refreshLayout, 250);                       // pull down at the top: page 1 again
        // Pulling down reloads page 1 and replaces the list, so the count drops back to 10 instead
        // of growing.
        assertTrue(waitFor(() -> page.titles.size() == 10));
        page.searchInput.setText("列车");
        click(page.searchButton);
        assertTrue(waitFor(() -> page.titles.size() == 1));
        // Layout has to settle before the test can check that the only result is shown in full.
        idle();
        assertWhollyShown(findText("午夜列车"));
        tapItem("午夜列车");
        PlayerPage player = (PlayerPage) next(page);
        // vodName is static, so it is read from the class rather than from the player instance.
        assertEquals("午夜列车", PlayerPage.vodName);
        assertEquals(List.of("正片"), player.episodeNames);
    }

    @Test
    public void watchesEpisodesAndUsesTheActionButtons() {
        u5f71u89c6u5728u7ebf films = start(u5f71u89c6u5728u7ebf.class);
        clickText("影视");
        // Both the films entry and the player entry open PlayerActivity.
        assertEquals(PlayerActivity.class, next(films).getClass());
        clickText("播放器");
        assertEquals(PlayerActivity.class, next(films).getClass());
        PlayerPage page = openSeries(films);
        int count = page.episodeNames.size();
        assertTrue(count > 2);
        // The episode strip and the episode grid each hold one entry per episode name.
        assertEquals(count, page.episodeItemsHolder.getLinearLayout().getChildCount());
        assertEquals(count, page.episodePager.getView().getAdapter().getCount());
        assertTrue(playing(page).endsWith("/1/index.m3u8"));
        // When episode 1 ends, episode 2 starts, and the now-playing text becomes "name — episode"
        // after its label and two spaces.
        screen(page).getOnCompletionListener().onCompletion(null);   // the episode ends
        assertTrue(playing(page).endsWith("/2/index.m3u8"));
        assertEquals("正在播放  " + PlayerPage.vodName + " — " + page.episodeNames.get(1), page.nowPlayingText.getText());
        clickText(page.episodeNames.get(2));                                           // the strip
        assertTrue(playing(page).endsWith("/3/index.m3u8"));
        GridView grid = page.episodePager.getView();                                    // the grid
        // Position 0 in the grid goes back to episode 1, whichever episode was playing before.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(playing(page).endsWith("/1/index.m3u8"));
        clickText("下载");
        // Download hands the current episode's address to another app as ACTION_VIEW.
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("/1/index.m3u8"));
        clickText("分享");
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text starts with the series name, a dash, the current episode name and a
        // newline.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(PlayerPage.vodName + " — " + page.episodeNames.get(0) + "\n"));
        clickText("举报");
        assertEquals(ReportPage.class, next(page).getClass());
    }

    @Test
    public void swipingShortVideosPlaysThePageShownAndPausesTheOneLeft() {
        u968fu673au77edu89c6u9891 page = start(u968fu673au77edu89c6u9891.class);
        // The pager starts with 10 pages. One swipe up selects page 1.
        assertEquals(10, page.videoPager.getPageCount());
        swipeUp(page.videoPager.getView());
        VideoItemHolder first = (VideoItemHolder) page.items.get(1);
        assertEquals(1, page.videoPager.getCurrentPage());
        assertTrue(shadowOf(first.player.getView()).getVideoURIString().endsWith("/7707bo.youzhongyouzai.com/live/cx_5113.flv"));
        // The prepared callback is fired by hand, which moves this holder's player to state 3.
        shadowOf(first.player.getView()).getOnPreparedListener().onPrepared(null);
        assertEquals(3, first.player.getState());
        assertEquals(11, page.videoPager.getPageCount());                               // one more page per selection
        swipeUp(page.videoPager.getView());
        assertEquals(2, page.videoPager.getCurrentPage());
        // After the second swipe, the page that was left is at state 4 and the new page is at
        // state 1.
        assertEquals(4, first.player.getState());
        assertEquals(1, ((VideoItemHolder) page.items.get(2)).player.getState());
    }

    @Test
    public void randomVideosPlayOneRowEachAndLoadMore() {
        u968fu673au89c6u9891 page = start(u968fu673au89c6u9891.class);
        // The first batch holds 10 addresses. The ListView is found inside videoGrid.
        assertTrue(waitFor(() -> page.videos.size() == 10));
        ListView list = find(page.videoGrid, ListView.class);
        idle();
        ItemView row = (ItemView) list.getChildAt(0);
        VideoView video = (VideoView) row.videoView.getView();
        // The row plays the address as rewritten by HttpClient.mapUrl, so the expected value is
        // mapped the same way.
        assertEquals(HttpClient.mapUrl((String) page.videos.get(0)), shadowOf(video).getVideoURIString());
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        // A pull-up loads the next 10. After scrolling to the end, another pull brings the total
        // to 30.
        drag(page.videoGrid, -250);
        assertTrue(waitFor(() -> page.videos.size() == 20));
        scrollToEnd(list);
        drag(page.videoGrid, -250);
        assertTrue(waitFor(() -> page.videos.size() == 30));
    }

    // ---------------------------------------------------------------- the calls nothing in the app makes yet

    @Test
    public void videoPlayerWrapperChoosesAKernelPlaysSeeksAndReportsItsStates() {
        VideoPlayerWrapper player = new VideoPlayerWrapper(RuntimeEnvironment.getApplication());
        // With no type set, MediaPlayer is reported; type 2 reports IjkPlayer, and after types 3
        // then 7 ExoPlayer is reported.
        assertEquals("MediaPlayer", player.getCurrentPlayerName());
        player.setPlayerType(2);
        assertEquals("IjkPlayer", player.getCurrentPlayerName());
        player.setPlayerType(3);
        player.setPlayerType(7);
        assertEquals("ExoPlayer", player.getCurrentPlayerName());
        List<String> states = new ArrayList<>();
        player.setPreparingCallback(() -> states.add("preparing"));
        player.setPlayingCallback(() -> states.add("playing"));
        player.setCompletionCallback(() -> states.add("completed"));
        player.setUpVideo("https://api.kuleu.com/video/xjj/3.mp4", "片名");
        player.startVideo();
        idle();
        // Starting runs the preparing callback and then the playing callback, once each.
        assertEquals(List.of("preparing", "playing"), states);
        assertEquals(1000, player.getDuration2());
        player.seekTo2(400);
        idle();
        player.seekForward(300);
        idle();
        // Seeking to 400 and then forward by 300 puts the position at 700 of 1000.
        assertEquals(700, player.getCurrentPosition2());
        player.setSpeed2(2f);
        // At speed 2, 400 ms of clock covers 800 ms of media, which is more than the 300 ms left,
        // so completion fires.
        advance(400);
        assertEquals(List.of("preparing", "playing", "completed"), states);
    }

    @Test
    public void stretchVideoWrapperFillsItsAreaOnlyWhenStretched() {
        StretchVideoWrapper wrapper = new StretchVideoWrapper(RuntimeEnvironment.getApplication());
        VideoView video = wrapper.getView();
        // VideoView's private size fields are set so that it sees a 160 by 90 video.
        ReflectionHelpers.setField(video, "mVideoWidth", 160);                          // a 16:9 video
        ReflectionHelpers.setField(video, "mVideoHeight", 90);
        int spec = View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY);
        video.measure(spec, spec);
        // Measured at exactly 320 by 320, the view keeps the aspect ratio: 320 × 90 / 160 = 180.
        assertEquals(180, video.getMeasuredHeight());
        wrapper.setStretch(true);
        video.measure(spec, spec);
        // Once stretched, the view takes the whole exact height of 320.
        assertEquals(320, video.getMeasuredHeight());
    }

    @Test
    public void videoInfoFetcherReportsTitleSummaryAndFirstVideoOfTheSharePage() {
        VideoInfoFetcher fetcher = new VideoInfoFetcher();
        List<String> got = new ArrayList<>();
        // The listener gets the title, the info text and one address, in that order; all three go
        // into one list.
        fetcher.setVideoInfoListener((title, info, url) -> { got.add(title); got.add(info); got.add(url); });
        fetcher.loadUrl("https://share.example/share/abc123");
        assertTrue(waitFor(() -> got.size() == 3));
        // The info text starts with the title label, then the title, then the author label.
        assertTrue(got.get(1).startsWith("标题：\n" + got.get(0) + "\n作者："));
        assertTrue(got.get(1).endsWith("/video/abc123_hd.mp4\n视频链接2：\nhttps://share.example/video/abc123_sd.mp4"));
        // The info text lists the hd and sd links, while the address reported on its own is the
        // origin one.
        assertEquals("https://share.example/video/abc123_origin.mp4", got.get(2));
    }

    @Test
    public void wallpaperUtilsSetsTheImageFileAsWallpaper() throws Exception {
        PlayerActivity page = start(PlayerActivity.class);
        File png = new File(page.getCacheDir(), "wall.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 8 by 8 PNG is written so the helper has an image it can decode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WallpaperUtils.setWallpaperFromFile(page, png.getPath());
        // The wallpaper manager shadow now holds a bitmap for the system wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(page)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void videoWallpaperUtilsAsksTheSystemForTheLiveWallpaperMuted() {
        PlayerActivity page = start(PlayerActivity.class);
        // The request is an ACTION_CHANGE_LIVE_WALLPAPER intent that names the app's wallpaper
        // service.
        VideoWallpaperUtils.setVideoWallpaper(page, true, "/sdcard/clip.mp4", true);
        Intent asked = shadowOf(page).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, asked.getAction());
        assertEquals("com.dingmouren.videowallpaper.VideoWallpaper",
                asked.<android.content.ComponentName>getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT).getClassName());
        // The mute choice is stored as "silent" in the "video_wallpaper" preferences, where the
        // service can read it.
        assertTrue(page.getSharedPreferences("video_wallpaper", Context.MODE_PRIVATE).getBoolean("silent", false));
        // The lowest window flag bit is set on the calling page.
        assertTrue((page.getWindow().getAttributes().flags & 1) != 0);
        // the system finds the service it is sent to
        List<ResolveInfo> services = page.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        // The manifest declares exactly one wallpaper service, with the BIND_WALLPAPER permission
        // and a non-zero meta-data resource.
        assertEquals(1, services.size());
        assertEquals("com.dingmouren.videowallpaper.VideoWallpaper", services.get(0).serviceInfo.name);
        assertEquals(android.Manifest.permission.BIND_WALLPAPER, services.get(0).serviceInfo.permission);
        assertNotEquals(0, services.get(0).serviceInfo.metaData.getInt(WallpaperService.SERVICE_META_DATA));
    }

    // ---------------------------------------------------------------- faults

    @Test
    public void parseRefusesEmptyInputTextWithoutALinkAndOtherSites() {
        VideoParseActivity page = start(VideoParseActivity.class);
        click(page.parseButtonText);
        // Empty input is caught before any request is made, with its own toast.
        assertEquals("请输入视频链接", ShadowToast.getTextOfLatestToast());
        page.urlInput.setText("没有链接的分享文字");
        click(page.parseButtonText);
        // Text with no URL in it gets a different toast from empty input.
        assertEquals("请输入正确的链接", ShadowToast.getTextOfLatestToast());
        // the loading dialog closes with the toast and the page stays
        assertNull(findText("正在解析"));
        assertFalse(page.isFinishing());
        VideoParseActivity2 page2 = start(VideoParseActivity2.class);
        // A link to any other site is refused with a toast, and the download button stays hidden.
        page2.urlInput.setText("看看 https://www.example.com/v/1 ");
        click(page2.resultTitleView);
        assertEquals("目前仅支持抖音", ShadowToast.getTextOfLatestToast());
        assertNull(findText("正在解析"));
        assertEquals(View.GONE, page2.downloadButton.getVisibility());
        page2.urlInput.setText("没有链接的分享文字");
        // The toast is reset here, so the equal text below proves that a new toast was shown and
        // not the earlier one.
        ShadowToast.reset();
        click(page2.resultTitleView);
        assertEquals("目前仅支持抖音", ShadowToast.getTextOfLatestToast());
        assertNull(findText("正在解析"));
    }

    @Test
    public void shareLinkParserReportsTheImagesOfANotePage() {
        ShareLinkParser parser = new ShareLinkParser();
        List<String> types = new ArrayList<>();
        List<String> images = new ArrayList<>();
        parser.setTypeListener(types::add);
        parser.setImageUrlListener(images::add);
        // Fetching a note page reports its type, with the last type reported being the image one,
        // and one URL per image, three in all.
        parser.fetch("https://www.iesdouyin.com/share/note/7300000000000000001/");
        assertTrue(waitFor(() -> images.size() == 3));
        assertEquals("图片", types.get(types.size() - 1));
        assertTrue(images.get(0).endsWith("/note/7300000000000000001_1.png"));
    }

    @Test
    public void videoInfoFetcherReportsBadLinksNetworkErrorsAndGivesUpAfterSixtyFailedParses() {
        VideoInfoFetcher fetcher = new VideoInfoFetcher();
        List<String> status = new ArrayList<>();
        fetcher.setStatusListener(status::add);
        fetcher.loadUrl("share.example/share/abc");
        // A link with no scheme is rejected at once, with no network call, so the test does not
        // wait.
        assertEquals(List.of("链接错误"), status);
        fetcher.loadUrl("https://share.example/nothing");
        assertTrue(waitFor(() -> status.contains("可能网络有异常")));
        // A direct file address has no page data to parse, so the fetcher keeps retrying until it
        // reaches its limit of 60.
        fetcher.loadUrl("https://share.example/video/abc.mp4");                       // no page data
        assertTrue(waitFor(() -> status.contains("抱歉，获取次数已起过(60)")));
        // The status list holds both a retry message with the count 59 and the final give-up
        // message.
        assertTrue(status.contains("获取失败，现在努力获取中(59)"));
    }

    @Test
    public void theJiSuSourceIsSavedAndListsPlayableFilms() throws Exception {
        u5f71u89c6u5728u7ebf page = start(u5f71u89c6u5728u7ebf.class);
        click(page.selectorIcon);
        // A source picked in the selector is saved, so a page started later opens with it; the
        // test expects index 7.
        tapItem("极速");
        u5f71u89c6u5728u7ebf again = start(u5f71u89c6u5728u7ebf.class);
        assertEquals(7, again.selectedSource);
        assertTrue(waitFor(() -> again.rawItems.size() == 10));
        JSONObject first = (JSONObject) again.rawItems.get(0);
        // The items now come from the chosen source, whose play URLs use its own address.
        assertTrue(first.getString("vod_play_url").contains("https://jszyapi.com/play/jsm3u8/"));
    }

    @Test
    public void theCategoryPickerFiltersTheNextSearchAndFailuresShowAToast() {
        u5f71u89c6u5728u7ebf page = start(u5f71u89c6u5728u7ebf.class);
        assertTrue(waitFor(() -> page.titles.size() == 10));
        // A long press opens the category list. Picking one writes its filter into the search
        // field instead of searching straight away.
        page.selectorIcon.performLongClick();
        idle();
        tapItem("2_电视剧");
        assertEquals("&t=2", page.searchInput.getText());
        click(page.searchButton);
        assertTrue(waitFor(() -> page.titles.size() == 4));
        // Every one of the four results belongs to category 2.
        for (Object item : page.rawItems) assertEquals(2, ((JSONObject) item).optInt("type_id"));
        // Port 1 refuses the connection, so the search fails; the page shows a toast and clears
        // the titles down to 0.
        HttpClient.mapHost("https://subocaiji.com", "http://127.0.0.1:1");
        click(page.searchButton);
        assertTrue(waitFor(() -> "获取失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, page.titles.size());
    }

    @Test
    public void playbackErrorsAndStallsRetryWithOtherLevelsThenReportPlayError() {
        PlayerPage page = openSeries(start(u5f71u89c6u5728u7ebf.class));
        String first = playing(page);
        // An error keeps the same episode and retries the same address.
        screen(page).getOnErrorListener().onError(null, 1, 0);        // an error ending
        assertEquals(0, page.currentIndex);
        assertEquals(first, playing(page));
        // The error was the first step of the ladder and four stalls are four more, so stepIndex
        // is 1 + 4 = 5, with no toast yet.
        for (int i = 0; i < 4; i++) advance(VideoPlayerViewStall());                      // stalls: four more rungs
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(5, page.stepIndex);
        assertEquals(0, page.primaryLevel);
        assertEquals(1, page.secondaryLevel);
        advance(VideoPlayerViewStall());
        // A fifth stall is the step after the last rung, and that shows the play-error toast.
        assertEquals("播放错误", ShadowToast.getTextOfLatestToast());
        // a later error climbs the ladder again instead of only repeating the toast
        ShadowToast.reset();
        screen(page).getOnErrorListener().onError(null, 1, 0);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLastEpisodeEndsStopped() {
        PlayerPage page = openSeries(start(u5f71u89c6u5728u7ebf.class));
        int last = page.episodeNames.size() - 1;
        clickText(page.episodeNames.get(last));
        screen(page).getOnCompletionListener().onCompletion(null);
        // Completion of the last episode leaves the index where it is; nothing beyond it is
        // started.
        assertEquals(last, page.currentIndex);
    }

    // ---------------------------------------------------------------- helpers

    /** Searches the films page for a series and opens it, as a user does. */
    private static PlayerPage openSeries(u5f71u89c6u5728u7ebf films) {
        assertTrue(waitFor(() -> films.titles.size() == 10));
        // The filter "&t=2" is searched in place of words, which gives four series; the first one
        // is opened.
        films.searchInput.setText("&t=2");
        click(films.searchButton);
        assertTrue(waitFor(() -> films.titles.size() == 4));
        tapItem(films.titles.get(0));
        return (PlayerPage) next(films);
    }

    private static long VideoPlayerViewStall() {
        // The step is read from the player view's constant, so the test follows any change to it.
        return framework.ui.widget.VideoPlayerView.STALL_MS;
    }

    private static String playing(PlayerPage page) {
        // Idling first lets any posted episode switch run before the URI is read.
        idle();
        return screen(page).getVideoURIString();
    }

    private static ShadowVideoView screen(PlayerPage page) {
        return shadowOf((VideoView) page.player.getView());
    }

    private static String clipboard() {
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Throws if the clipboard is empty, so a copy must already have happened.
        return clip.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** A finger on the list or grid row that shows the text. */
    private static void tapItem(String text) {
        // Walks up from the text to the row that is a direct child of an AdapterView, then taps
        // that row so the list's item click fires. If no AdapterView is above the text, the cast
        // of a parent that is not a View throws.
        View row = findText(text);
        assertNotNull(text, row);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        touch(row);
    }

    /** A vertical finger drag through the middle of the view: dy < 0 pulls up, dy > 0 pulls down. */
    private static void drag(View view, int dy) {
        int x = view.getWidth() / 2;
        // The finger starts 10 px inside the edge opposite to the drag. On an 800 px view, dy =
        // -250 moves from y = 790 up to 540.
        int y = dy > 0 ? 10 : view.getHeight() - 10;
        gesture(view, x, y, x, y + dy);
    }

    private static void scrollToTop(AbsListView list) {
        // At most 20 drags, stopping as soon as the list can scroll no further up. Each drag is
        // followed by 500 ms for the fling to settle.
        for (int i = 0; i < 20 && list.canScrollVertically(-1); i++) {
            drag(list, 250);
            advance(500);
        }
    }

    private static void scrollToEnd(AbsListView list) {
        // The same as scrollToTop, in the other direction.
        for (int i = 0; i < 20 && list.canScrollVertically(1); i++) {
            drag(list, -250);
            advance(500);
        }
    }

    private static void swipeUp(View view) {
        int x = view.getWidth() / 2;
        // Moves from three quarters to one quarter of the height, then waits 300 ms for the page
        // to snap.
        gesture(view, x, view.getHeight() * 3 / 4, x, view.getHeight() / 4);
        advance(300);
    }

    private static void gesture(View view, int x0, int y0, int x1, int y1) {
        // All events share one down time. The ten moves come 20 ms apart along a straight line,
        // and the up event comes 20 ms after the last move, at 220 ms.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10f, y0 + (y1 - y0) * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x1, y1, 0));
        // Posted work such as scroll and click callbacks runs before the caller checks anything.
        idle();
    }
}
