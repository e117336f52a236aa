/*
 * Robolectric tests of the resource tab, category lists, app and source details, built-in
 * downloads and the recommend page, with their failure paths. Before each test a default
 * uncaught-exception handler starts collecting errors from other threads into workerErrors, and a
 * returning user goes through the splash into HomeScreen, which is kept in home. The previous
 * handler is restored after each test. Screens are reached by clicking tab texts and through
 * tapItem, which clicks the AdapterView item holding a text. pullUp pages lists with a scripted
 * drag at the list's end, and most checks wait with waitFor for rows that arrive later.
 */
package app.Help.Test;

import static app.Help.Test.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import uiextras.controls.widgets.ToggleSwitch;
import uikit.core.widget.EnvironmentUtil;

/** The resource home, category lists, app details, built-in apps, IAPP sources and the recommend page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class StoreTest {
    /**
     * Errors thrown on any thread without its own handler, gathered by the default handler that
     * openHome installs; the worker test expects the list to be empty.
     */
    private final List<Throwable> workerErrors = new ArrayList<>();
    /**
     * The handler in place before the test, which restore puts back so later tests keep the usual
     * behaviour.
     */
    private Thread.UncaughtExceptionHandler previous;
    /**
     * The HomeScreen reached in openHome, shared by the tests and helpers of this class.
     */
    private HomeScreen home;

    /** A returning user reaches HomeScreen through the splash, which loads json/配置文件.json; it opens on the centre tab. */
    @Before
    public void openHome() throws Exception {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        // With this handler, a failing worker thread does not go unseen: its error lands in
        // workerErrors.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> workerErrors.add(error));
        seedNewUser();
        WelcomeActivity splash = start(WelcomeActivity.class);
        advance(1000);
        // The cast holds only if the splash's next started activity is HomeScreen.
        home = (HomeScreen) next(splash);
        advance(1000);
    }

    @After
    public void restore() {
        // @After runs even when a test fails, so the handler is always restored.
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void resourceHomeListsRecommendedAppsAndARowOpensItsDetails() {
        ResourceHomeView page = resources();
        JSONObject first = (JSONObject) page.rawItems.get(0);
        // The first page of recommended apps holds ten titles.
        assertEquals(10, page.titles.size());
        List<String> shown = texts();
        assertTrue(shown.contains(first.optString("title")));
        assertTrue(shown.contains(first.optString("size")));
        String content = first.optString("content");
        // The content is shown as its first ten characters plus ……, and Math.min keeps short text
        // whole: a four-character content shows as itself plus …….
        assertTrue(shown.contains(content.substring(0, Math.min(10, content.length())) + "……"));
        // An icon address is the stub host prefix joined with the item's icon path.
        assertEquals("http://source.example/" + first.optString("icon"), page.iconUrls.get(0));

        // the page scrolled to its end shows its last row above the tab bar
        ((View) page.bodyScrollView.getView()).scrollTo(0, 100000);
        int[] last = new int[2], bar = new int[2];
        // From the last title's text view the loop climbs to the row that is a direct child of the
        // AdapterView, so the whole row is measured.
        View lastRow = findText(page.titles.get(9));
        while (!(lastRow.getParent() instanceof AdapterView)) lastRow = (View) lastRow.getParent();
        lastRow.getLocationInWindow(last);
        home.tabBar.getLocationInWindow(bar);
        // The row's bottom edge must not pass the tab bar's top; the failure message shows both
        // values.
        assertTrue(last[1] + lastRow.getHeight() + " > " + bar[1], last[1] + lastRow.getHeight() <= bar[1]);
        for (String card : new String[]{"结绳源码", "网站源码", "其他源码"}) {
            // Reset, so each card's toast is checked on its own and not left over from the
            // previous card.
            ShadowToast.reset();
            clickText(card);
            assertEquals(card, "等待开放", ShadowToast.getTextOfLatestToast());
        }

        tapItem(first.optString("title"));
        AppDetailActivity detail = (AppDetailActivity) next(home);
        // sourceType is static, so it holds the kind of the detail page opened last.
        assertEquals("简源", AppDetailActivity.sourceType);
        assertEquals(first.optString("title"), detail.appNameLabel.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCategoryListsItsAppsInThreeTabsAndLoadsMore() {
        resources();
        tapItem("实用工具");
        AppStoreHomePage store = (AppStoreHomePage) next(home);
        assertEquals("实用工具", store.recommendLabel.getText().toString());
        // The category name and the three tab labels must lie wholly on screen.
        for (String text : new String[]{"实用工具", "最新发布", "最多下载", "最多浏览"}) assertWhollyShown(findText(text));
        NewestPage newest = store.newestPage;
        assertTrue(waitFor(() -> newest.titles.size() == 5));
        // a row's name is not under its 下载 button
        frame();
        DownloadItemView row = (DownloadItemView) newest.appList.getView().getChildAt(0);
        Rect name = new Rect(), button = new Rect();
        row.titleText.getGlobalVisibleRect(name);
        row.downloadButton.getGlobalVisibleRect(button);
        assertFalse(name + " under " + button, Rect.intersects(name, button));
        // Rows come in non-increasing id order; assertSorted compares each pair of neighbours.
        assertSorted(newest.rawItems, "id");
        // Every row belongs to the category's typeName 实用软件.
        for (Object item : newest.rawItems) assertEquals("实用软件", ((JSONObject) item).optString("typeName"));

        // the list pulled up at its end asks for page 2, which is past the last page
        pullUp(newest.listView);
        // pageIndex becomes 2 on the pull, even though the stub has no second page.
        assertEquals(2, newest.pageIndex);
        assertTrue(waitFor(() -> !newest.listView.isLoadingMore()));
        // With no more rows to load, the loading state ends and the count stays at 5.
        assertEquals(5, newest.appList.getView().getCount());

        clickText("最多下载");
        assertTrue(waitFor(() -> store.mostDownloadedPage.titles.size() == 5));
        assertSorted(store.mostDownloadedPage.rawItems, "download");
        clickText("最多浏览");
        assertTrue(waitFor(() -> store.mostViewedPage.titles.size() == 5));
        assertSorted(store.mostViewedPage.rawItems, "view");
    }

    @Test
    public void serverAppDetailsShowScreenshotsWithAPreviewAndDownloadOpensTheLink() {
        ResourceHomeView page = resources();
        JSONObject app = (JSONObject) page.rawItems.get(0);
        tapItem(app.optString("title"));
        AppDetailActivity detail = (AppDetailActivity) next(home);
        assertEquals(app.optString("size"), detail.sizeValue.getText().toString());
        assertEquals(app.optString("edition"), detail.editionValue.getText().toString());
        assertEquals(app.optString("content"), detail.aboutContent.getText().toString());
        // Three screenshots; the test waits until the first one's image holds a bitmap.
        assertEquals(3, detail.screenshotList.getContainer().getChildCount());
        LoadingPanel2 shot = (LoadingPanel2) detail.screenshotList.getContainer().getChildAt(0);
        assertTrue(waitFor(() -> shot.icon.getDrawable() instanceof BitmapDrawable));

        click(shot.icon);
        assertTrue(detail.previewOverlay.isVisible());
        // The preview shows the same Bitmap instance as the thumbnail, not another one.
        assertSame(((BitmapDrawable) shot.icon.getDrawable()).getBitmap(), ((BitmapDrawable) detail.previewImage.getDrawable()).getBitmap());
        tap(detail.previewOverlay);
        assertFalse(detail.previewOverlay.isVisible());
        click(shot.icon);
        // Back while the preview shows only closes the overlay; the activity stays open.
        detail.onBackPressed();
        assertFalse(detail.previewOverlay.isVisible());
        assertFalse(detail.isFinishing());

        clickText("下载安装");
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Download on a server app passes its download_url to an ACTION_VIEW intent.
        assertEquals(app.optString("download_url"), open.getDataString());
    }

    @Test
    public void builtInDirectLinkDownloadsAndStartsTheInstallerAndAWebLinkOpensTheBrowser() {
        // The built-in list comes from the loaded config and holds two apps.
        assertTrue(waitFor(() -> home.mediaPage.softwareList.getView().getCount() == 2));
        for (String text : new String[]{"记事本", "直链下载", "1.2MB", "计算器", "网页下载"}) assertNotNull(text, findText(text));

        tapItem("记事本");
        AppDetailActivity detail = (AppDetailActivity) next(home);
        assertEquals("内置", AppDetailActivity.sourceType);
        // A built-in app shows its package name and its three screenshots.
        assertEquals("com.example.notepad", detail.appPackageLabel.getText().toString());
        assertEquals(3, detail.screenshotList.getContainer().getChildCount());
        assertNotNull(findText("笔记"));
        clickText("下载安装");
        PackageInstaller installer = detail.getPackageManager().getPackageInstaller();
        // A direct link downloads the file and then opens an installer session, so once a session
        // exists the download has ended.
        assertTrue(waitFor(() -> !installer.getAllSessions().isEmpty()));
        assertEquals("已下载：100%", detail.downloadButton.getText().toString());
        // The apk is saved under storage root, then sessionId, then 安卓软件, named by the app name
        // plus its version: here 记事本1.0.apk.
        File apk = new File(EnvironmentUtil.getStorageRoot() + "/" + ApiConfig.sessionId + "/安卓软件/记事本1.0.apk");
        assertTrue(apk.length() > 0);

        tapItem("计算器");
        AppDetailActivity web = (AppDetailActivity) next(home);
        clickText("下载安装");
        Intent open = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // A web link opens in the browser through ACTION_VIEW instead of being downloaded.
        assertEquals("https://apps.example.com/pages/calculator.html", open.getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void iappSourcesListTenTabsAndASourceShowsItsDetailsWithDownloadNotOpenYet() {
        resources();
        clickText("IAPP源码");
        IappSourcePage sources = (IappSourcePage) next(home);
        // Each tab label in tagNames must fit inside its view.
        for (String tab : sources.tagNames) assertTextFits(findText(tab));
        SourceListPage first = (SourceListPage) sources.itemList.getView().getChildAt(0);
        assertTrue(waitFor(() -> first.titles.size() == 10));
        JSONObject source = (JSONObject) first.items.get(0);
        tapItem(source.optString("title"));
        // The detail page is started from the IAPP page, not from home.
        SourceDetailPage detail = (SourceDetailPage) next(sources);
        // packageText shows the source's date field, and uiValue shows its power field.
        assertEquals(source.optString("date"), detail.packageText.getText().toString());
        assertEquals(source.optString("power"), detail.uiValue.getText().toString());
        assertEquals(3, detail.imageList.getContainer().getChildCount());
        clickText("下载源码");
        // Source download is not offered yet: the button only shows the 等待开放 toast.
        assertEquals("等待开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHeaderEndIconOpensTheRecommendPage() {
        ResourceHomeView page = resources();
        click(page.headerEndLayout);
        RecommendPage recommend = (RecommendPage) next(home);
        assertNotNull(findText("应用推荐"));
        assertTrue(waitFor(() -> recommend.listPage.titles.size() == 10));
        // Recommended apps come sorted by download count, largest first.
        assertSorted(recommend.listPage.rawItems, "download");
    }

    // ---------------------------------------------------------------- faults

    @Test
    public void listsSizedAfterTheConfigIsReadOnAWorkerThreadAreSizedOnTheMainThread() throws Exception {
        // the worker thread reads the configuration only once the screen has been laid out
        CountDownLatch laidOut = new CountDownLatch(1);
        // A copy of userInfo whose opt blocks on every thread except the main one until laidOut
        // counts down, so any worker read of the config waits for the latch.
        ApiConfig.userInfo = new JSONObject(ApiConfig.userInfo.toString()) {
            @Override
            public Object opt(String name) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    try {
                        laidOut.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                return super.opt(name);
            }
        };
        // A second HomeScreen, started directly, reads the wrapped config.
        HomeScreen again = start(HomeScreen.class);
        // Released only after start has returned, so worker threads read the config after the
        // screen was laid out.
        laidOut.countDown();
        assertTrue(waitFor(() -> again.mediaPage.softwareList.getView().getCount() == 2));
        // The heights must follow the two loaded entries: 2 rows of 70 for the software list and 2
        // of 66 for the grid.
        assertEquals(2 * 70, again.mediaPage.softwareList.getHeight());
        assertEquals(2 * 66, again.homePage.recommendGrid.getHeight());
        // No worker thread may have thrown, for example from sizing a view off the main thread.
        assertEquals(List.of(), workerErrors);
    }

    @Test
    public void aFailedPageOfTheMostViewedTabEndsLoadingAndSaysSo() {
        resources();
        tapItem("实用工具");
        AppStoreHomePage store = (AppStoreHomePage) next(home);
        clickText("最多浏览");
        AppListPage viewed = store.mostViewedPage;
        assertTrue(waitFor(() -> viewed.titles.size() == 5));
        // Pointing the list at a missing path makes the next page request fail.
        viewed.listUrl = ApiConfig.imageBaseUrl + "apply/missing.php";
        pullUp(viewed.listView);
        // The failed page must end with the 已经没有更多了 toast, stop loading and keep the five rows.
        assertTrue(waitFor(() -> "已经没有更多了".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(viewed.listView.isLoadingMore());
        assertEquals(5, viewed.titles.size());
    }

    @Test
    public void aListAnswerOtherThan200SaysTheListFailedAndKeepsTheRows() {
        resources();
        tapItem("实用工具");
        NewestPage newest = ((AppStoreHomePage) next(home)).newestPage;
        assertTrue(waitFor(() -> newest.titles.size() == 5));
        // Sends one more list request on the page's own client; the test expects 列表获取失败 and the
        // five rows kept.
        newest.httpClient.requestAsync(newest.apiUrl, "type=hot&page=1&typeName=", null, 6000, "UTF-8");
        assertTrue(waitFor(() -> "列表获取失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(5, newest.titles.size());
    }

    @Test
    public void iappSourcesAppendTheNextPageAndStopAtTheLast() {
        resources();
        clickText("IAPP源码");
        IappSourcePage sources = (IappSourcePage) next(home);
        SourceListPage first = (SourceListPage) sources.itemList.getView().getChildAt(0);
        assertTrue(waitFor(() -> first.titles.size() == 10));
        // The second page adds two rows: 10 become 12.
        pullUp(first.refreshList);
        assertTrue(waitFor(() -> first.titles.size() == 12));
        pullUp(first.refreshList);
        // A further pull moves page to 3, past the last page, and the list stays at 12 rows.
        assertEquals(3, first.page);
        assertTrue(waitFor(() -> !first.refreshList.isLoadingMore()));
        assertEquals(12, first.itemList.getView().getCount());
    }

    @Test
    public void aBuiltInDownloadThatFailsSaysSoAndResetsTheButton() throws Exception {
        assertTrue(waitFor(() -> home.mediaPage.softwareList.getView().getCount() == 2));
        // Replaces the link of the first 精品推荐 entry in the loaded config, so the 记事本 download
        // fails.
        ApiConfig.userInfo.getJSONObject("功能配置").getJSONObject("软件").getJSONArray("精品推荐").getJSONObject(0)
                .put("软件链接", "http://source.example/apk/missing");
        tapItem("记事本");
        AppDetailActivity detail = (AppDetailActivity) next(home);
        clickText("下载安装");
        assertTrue(waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast())));
        // After the failure the button reads 下载安装 again and no installer session has been opened.
        assertEquals("下载安装", detail.downloadButton.getText().toString());
        assertTrue(detail.getPackageManager().getPackageInstaller().getAllSessions().isEmpty());
    }

    // ---------------------------------------------------------------- helpers

    /** Tab 0, with its recommended apps loaded. */
    private ResourceHomeView resources() {
        // 资源 is tab 0; the wait ends once ten titles are loaded and the first of them is on
        // screen.
        clickText("资源");
        ResourceHomeView page = home.homePage;
        assertTrue(waitFor(() -> page.titles.size() == 10 && findText(page.titles.get(0)) != null));
        return page;
    }

    /** Taps the list or grid item that shows the text. */
    private static void tapItem(String text) {
        View item = findText(text);
        assertNotNull("no item shows " + text + ": " + texts(), item);
        while (!(item.getParent() instanceof AdapterView)) item = (View) item.getParent();
        AdapterView<?> list = (AdapterView<?>) item.getParent();
        int position = list.getPositionForView(item);
        // performItemClick calls the list's item click listener directly, with the item's position
        // and id, and sends no touch.
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** A finger's tap on the middle of the view. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Coordinates are local to the view, so a 100 by 40 view is touched at (50, 20); both
            // events share time t.
            MotionEvent event = MotionEvent.obtain(t, t, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            // The events go straight to the view, so its parents never see them or get a chance to
            // intercept them.
            view.dispatchTouchEvent(event);
            // Each obtained event is recycled once it has been dispatched.
            event.recycle();
        }
        idle();
    }

    /** The user scrolls the list to its end, drags it up and lets go. */
    private static void pullUp(ToggleSwitch list) {
        AdapterView<?> grid = adapterIn(list);
        // Selecting the last item scrolls the list to its end, where a pull up asks for more rows.
        grid.setSelection(grid.getCount() - 1);
        idle();
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 pixels above the list's bottom edge, at its horizontal middle.
        float x = list.getWidth() / 2f, y = list.getHeight() - 10;
        // Down at y, moves to y-30 and y-250, then up at y-250: for an 800-pixel list that is 790,
        // 760, 540, 540, with events 20 ms apart.
        float[] ys = {y, y - 30, y - 250, y - 250};
        for (int i = 0; i < ys.length; i++) {
            // The first index is the down, the last is the up, and those in between are moves.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, action, x, ys[i], 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    private static AdapterView<?> adapterIn(View view) {
        // Depth-first search that returns the first AdapterView found, the view itself included,
        // or null if there is none.
        if (view instanceof AdapterView) return (AdapterView<?>) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> found = adapterIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void assertSorted(List<Object> items, String key) {
        for (int i = 1; i < items.size(); i++) {
            // Each item's key must be at least the next one's: [5, 3, 3] passes and [3, 5] fails.
            // optInt gives 0 for a missing key.
            assertTrue(key, ((JSONObject) items.get(i - 1)).optInt(key) >= ((JSONObject) items.get(i)).optInt(key));
        }
    }
}
