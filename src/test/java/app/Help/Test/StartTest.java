/*
 * Robolectric tests that drive the splash, the agreement dialog, the five-tab HomeScreen and its
 * launch grids with taps and Back presses, then check what was started, shown or written. setUp
 * runs before each test: it takes the application and calls server(). openHome seeds a returning
 * user and goes through the splash to HomeScreen. tap draws a frame and sends a down/up pair to
 * the view's root window, while textIn and collect find only text views that are shown and on
 * screen. startedHomeScreens drains the queue of started intents, so each start is counted once.
 */
package app.Help.Test;

import static app.Help.Test.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import uikit.core.widget.AssetReader;
import uikit.core.widget.PathUtil;

/** The splash and agreement, the five-tab home shell, the divination cards and the feature grids. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class StartTest {
    /**
     * The application, taken again before each test; the helpers read assets, paths and the
     * package manager through it.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // server() is called before every test, as StartApp also does before it launches the app.
        server();
    }

    /**
     * Path of the personal data JSON under the app's base path. The first-run test expects it to
     * be absent until permissions are granted, and the refusal test expects it to stay absent.
     */
    private String dataFile() {
        return PathUtil.getBasePath(context) + "/配置文件/个人数据/个人数据.json";
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void firstRunAsksForTheAgreementThenCopiesTheFilesAndOpensHomeOnce() throws Exception {
        WelcomeActivity splash = start(WelcomeActivity.class);
        advance(1000);
        assertEquals(100, splash.progressView.getProgress2());
        // nothing is asked before the agreement
        assertNull(shadowOf(splash).getLastRequestedPermission());
        // the button stands below the greeting
        int[] button = new int[2], greeting = new int[2];
        findText("立即体验").getLocationInWindow(button);
        findText("好久不见！").getLocationInWindow(greeting);
        // The button's top must lie below the greeting's bottom: with the greeting at y 300 and 40
        // high, a button at 341 passes and one at 340 fails.
        assertTrue(button[1] + " over " + greeting[1], button[1] > greeting[1] + findText("好久不见！").getHeight());
        tapText("立即体验");
        // Tapping 立即体验 must bring up the agreement dialog that shows 用户协议及隐私政策.
        assertNotNull(findText("用户协议及隐私政策"));

        // Each link opens AgreementActivity with its type. assertAgreementShown finishes that
        // page, so the splash is back in front for the next tap.
        tapText("《用户协议》");
        assertAgreementShown(splash, "用户协议");
        tapText("查看隐私政策");
        assertAgreementShown(splash, "隐私政策");

        tapText("同意");
        // Accepting alone writes nothing; the data file appears only after grantAsked answers the
        // permission request.
        assertFalse(new File(dataFile()).exists());
        grantAsked(splash);
        JSONObject data = new JSONObject(AssetReader.readFile(dataFile(), "UTF-8"));
        // A new user's 蓝币 balance starts as the string "0", not a number.
        assertEquals("0", data.getString("蓝币"));
        // Exactly one HomeScreen start is expected, so a second start from the splash fails the
        // test.
        assertEquals(1, startedHomeScreens(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunOpensHomeAtOnce() throws Exception {
        // After seedNewUser the test expects no 立即体验 button and no permission request. ApiConfig
        // must hold the loaded settings: 蓝币 "0", and a 功能配置 section in userInfo.
        seedNewUser();
        WelcomeActivity splash = start(WelcomeActivity.class);
        advance(1000);
        assertNull(findText("立即体验"));
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals(1, startedHomeScreens(splash));
        assertEquals("0", ApiConfig.settingsJson.getString("蓝币"));
        assertTrue(ApiConfig.userInfo.has("功能配置"));
    }

    @Test
    public void fiveTabsOpenOnTheCentreOneEachShowsItsPageAndBackTwiceLeaves() {
        HomeScreen home = openHome();
        // HomeScreen opens on index 2, the centre tab, which shows mediaPage.
        assertShown(home, 2, home.mediaPage);
        // the tab bar and its centre button sit at the bottom, over the pages
        int[] at = new int[2];
        home.centreButton.getLocationInWindow(at);
        // The centre button's top must lie within 100 pixels of the window's bottom edge.
        assertTrue(at[1] > home.getWindow().getDecorView().getHeight() - 100);
        assertWhollyShown(home.centreIcon.getView());
        // labels and pages run in parallel by tab index. The null at index 2 marks the centre tab,
        // which has no label and is reached through centreButton.
        String[] labels = {"资源", "更多", null, "功能", "我的"};
        View[] pages = {home.homePage, home.devicePage, home.mediaPage, home.toolsPage, home.profilePage};
        for (int i = 0; i < 5; i++) {
            if (labels[i] != null) tap(textIn(home.tabBar, labels[i]));
            else tap(home.centreButton);
            advance(1000);
            assertShown(home, i, pages[i]);
        }
        // The first Back only shows the exit toast. The second, within the warning time, finishes
        // the activity and kills the process.
        back(home);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void eachDivinationCardOpensItsScreen() {
        HomeScreen home = openHome();
        tap(textIn(home.tabBar, "更多"));
        advance(1000);
        // cards and screens are parallel arrays: card i must open screens[i], and the assertion
        // message names the card that failed.
        String[] cards = {"星盘占卜", "塔罗牌", "命理查询", "占星骰子", "六十四卦", "星座运势", "答案之书"};
        Class<?>[] screens = {ChartActivity.class, TarotDrawPage.class, FortunePage.class, StarDiceActivity.class,
                DivinationActivity.class, HoroscopeActivity.class, AnswerBookActivity.class};
        for (int i = 0; i < cards.length; i++) {
            tap(textIn(home.devicePage, cards[i]));
            Activity screen = next(home);
            assertEquals(cards[i], screens[i], screen.getClass());
            // Each screen is finished before the next card is tapped, so home is in front again.
            screen.finish();
        }
    }

    @Test
    public void eachFeatureGridEntryOpensTheScreenItNames() throws Exception {
        HomeScreen home = openHome();
        tap(textIn(home.tabBar, "功能"));
        advance(1000);
        // The expected entries come from the config the splash loaded into ApiConfig, not from the
        // shipped asset.
        JSONObject lists = ApiConfig.userInfo.getJSONObject("功能配置").getJSONObject("功能");
        for (String tab : new String[]{"热门功能", "接口功能", "娱乐功能"}) {
            tap(textIn(home.toolsPage, tab));
            advance(1000);
            JSONArray entries = lists.getJSONArray(tab);
            for (int i = 0; i < entries.length(); i++) {
                tap(textIn(home.toolsPage, entries.getJSONObject(i).getString("功能名称")));
                Activity screen = next(home);
                // Each entry's 切换窗口 value is a class name relative to the app package: package p
                // with value Foo expects p.Foo.
                assertEquals(context.getPackageName() + "." + entries.getJSONObject(i).getString("切换窗口"), screen.getClass().getName());
                screen.finish();
            }
        }
    }

    /** Every screen of the manifest is opened: it is the launcher, another file names its class, or the shipped config lists it. */
    @Test
    public void theShippedConfigListsEveryScreenThatNothingElseOpens() throws Exception {
        // Reads the shipped asset itself and collects the 切换窗口 name of every entry in all three
        // tabs.
        JSONObject lists = new JSONObject(AssetReader.readAsset(context, "json/配置文件.json", "UTF-8"))
                .getJSONObject("功能配置").getJSONObject("功能");
        TreeSet<String> listed = new TreeSet<>();
        for (String tab : new String[]{"热门功能", "接口功能", "娱乐功能"}) {
            JSONArray entries = lists.getJSONArray(tab);
            for (int i = 0; i < entries.length(); i++) listed.add(entries.getJSONObject(i).getString("切换窗口"));
        }
        // All main sources joined into one string. allSources removes each file's own Name.class
        // first, so a class counts as reached only when another file names it.
        String sources = allSources(new File("src/main/java"), new StringBuilder()).toString();
        String launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
        TreeSet<String> unreached = new TreeSet<>();
        TreeSet<String> screens = new TreeSet<>();
        for (ActivityInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Simple name after the last dot: app.x.FooActivity gives FooActivity, which is
            // matched against the sources and the listed names.
            String name = info.name.substring(info.name.lastIndexOf('.') + 1);
            screens.add(name);
            // A screen is reached if it is the launcher, if a source names Name.class, or if the
            // config lists it. The launcher is compared by full name, the others by simple name.
            if (!info.name.equals(launcher) && !sources.contains(name + ".class") && !listed.contains(name)) unreached.add(name);
        }
        assertEquals("screens nothing opens", new TreeSet<>(), unreached);
        // The reverse check: every listed name must be a declared activity, so a misspelt 切换窗口
        // fails here.
        assertTrue("listed but not declared: " + listed, screens.containsAll(listed));
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void refusingTheAgreementClearsTheDataAndNeverOpensHome() {
        WelcomeActivity splash = start(WelcomeActivity.class);
        advance(1000);
        tapText("立即体验");
        // 不同意 must clear the app's user data through ActivityManager, ask for no permission and
        // start no HomeScreen.
        tapText("不同意");
        ShadowActivityManager manager = shadowOf((android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        assertTrue(manager.isApplicationUserDataCleared());
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals(0, startedHomeScreens(splash));
        assertFalse(new File(dataFile()).exists());
    }

    @Test
    public void theAgreementCannotBeSkippedWithBack() {
        WelcomeActivity splash = start(WelcomeActivity.class);
        advance(1000);
        tapText("立即体验");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back goes to the dialog's own window, not to the splash's window behind it.
        pressBack(dialog.getWindow().getDecorView());
        // Five seconds later the dialog must still be showing, with no HomeScreen started.
        advance(5000);
        assertTrue(dialog.isShowing());
        assertEquals(0, startedHomeScreens(splash));
    }

    @Test
    public void aBackAfterTheWarningHasRunOutOnlyWarnsAgain() {
        HomeScreen home = openHome();
        back(home);
        // 3100 ms lets the first warning run out. The second Back then counts as a new first press
        // and only warns again, and the third one leaves.
        advance(3100);
        back(home);
        assertFalse(home.isFinishing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        back(home);
        assertTrue(home.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** HomeScreen as a returning user reaches it: through the splash. */
    private HomeScreen openHome() {
        // seedNewUser throws checked exceptions, which this helper wraps in AssertionError so its
        // callers need no throws clause.
        try {
            seedNewUser();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        WelcomeActivity splash = start(WelcomeActivity.class);
        advance(1000);
        // The cast holds only if the splash's next started activity is HomeScreen.
        HomeScreen home = (HomeScreen) next(splash);
        advance(1000);
        return home;
    }

    private void assertAgreementShown(Activity from, String type) {
        // The page started from the given activity. It is finished at the end, so the next link's
        // page is the one found.
        Activity page = next(from);
        assertEquals(AgreementActivity.class, page.getClass());
        assertEquals(type, page.getIntent().getStringExtra("协议类型"));
        // The page text must equal the asset txt/<type>.txt, e.g. txt/隐私政策.txt for the privacy
        // link.
        assertEquals(AssetReader.readAsset(context, "txt/" + type + ".txt", "UTF-8"), ((AgreementActivity) page).contentText.getText());
        page.finish();
    }

    /** Grants what the page asked Android for, as the user does when Android asks. */
    private static void grantAsked(Activity page) {
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertNotNull("no permission was asked", asked);
        // The permissions are granted on the shadow application first, so later checks pass, and
        // only then is the result the page waits for delivered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array holds only zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission reads as granted.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        idle();
    }

    private static int startedHomeScreens(Activity from) {
        int count = 0;
        // Drains the activity's queue of started intents, so a second call counts only starts made
        // since the first; intents without a component are skipped.
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(HomeScreen.class.getName())) count++;
        }
        return count;
    }

    private static void assertShown(HomeScreen home, int index, View page) {
        assertEquals(index, home.tabPages.getCurrentPage());
        Rect seen = new Rect();
        // The page must be on screen, as wide as the window and taller than half of it: in a
        // 1600-pixel window, 801 passes and 800 fails.
        assertTrue(page.getGlobalVisibleRect(seen));
        assertEquals(home.getWindow().getDecorView().getWidth(), seen.width());
        assertTrue(seen.height() > home.getWindow().getDecorView().getHeight() / 2);
    }

    private static void back(Activity page) {
        pressBack(page.getWindow().getDecorView());
    }

    private static void pressBack(View window) {
        // Android acts on Back at the key-up that follows a tracked key-down, so both events are
        // sent.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** A finger tap on the middle of the shown text, topmost window first. */
    static void tapText(String text) {
        TextView label = findText(text);
        // The failure message lists every shown text, to help find a label that has changed.
        assertNotNull("no view shows \"" + text + "\"; shown: " + texts(), label);
        tap(label);
    }

    /** A finger tap (down and up) on the middle of the view, given to its window as a touch. */
    static void tap(View view) {
        Rect seen = new Rect();
        // The view must have a visible rect, so a tap on a page that is off screen fails here
        // instead of landing on some other view.
        assertTrue("not on screen: " + view, view.getGlobalVisibleRect(seen));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates: a view at (20, 700) that is 100 by 40 is touched at
        // (70, 720).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // The events go to the root view, so they pass through the whole view tree, including
        // parents that intercept touches.
        View window = view.getRootView();
        // a frame is drawn before the finger lands, which ends finished scroll animations (Robolectric draws none)
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        // Down and up share one down time and arrive 50 ms apart, which makes a tap rather than a
        // long press.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // lists click once the pressed look has shown
        advance(200);
    }

    /** The text view inside root that shows the text and is on screen. */
    private static TextView textIn(View root, String text) {
        // Matches keep depth-first order and the first is returned, so the root should hold the
        // text once, or hold the wanted match first.
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        assertFalse("no \"" + text + "\" on screen", found.isEmpty());
        return found.get(0);
    }

    private static void collect(View view, String text, List<TextView> found) {
        // Hidden subtrees and views outside the screen, such as a pager's other pages, are skipped
        // along with all their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    private static StringBuilder allSources(File dir, StringBuilder out) throws Exception {
        // listFiles returns null for a missing folder, which ends that branch with nothing added.
        File[] files = dir.listFiles();
        if (files == null) return out;
        for (File file : files) {
            if (file.isDirectory()) allSources(file, out);
            else if (file.getName().endsWith(".java")) {
                // For Foo.java the string Foo.class is removed from its own text, so a class's
                // references to itself don't count as reaching it.
                String own = file.getName().substring(0, file.getName().length() - 5) + ".class";
                out.append(new String(Files.readAllBytes(file.toPath()), "UTF-8").replace(own, "")).append('\n');
            }
        }
        return out;
    }
}
