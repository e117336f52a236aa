/*
 * Drives the divination pages under Robolectric the way a new user would: each test starts an
 * activity through TestSupport, taps, drags or turns its views, advances the clock and then checks
 * the shown texts, toasts, started activities and the files the pages write. Setup gets the local
 * server, seeds a new user's files and loads the two JSON objects ApiConfig keeps as static state,
 * which the pages read and change; the after-hook resets the HTTP host map because some tests
 * redirect a site to make its request fail. The private helpers at the end read assets and files,
 * search shown views from the topmost window down, and fake wheel turns, slow drags and list-item
 * taps.
 */
package app.Help.Test;

import static app.Help.Test.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import framework.core.api.StoragePaths;
import uikit.core.widget.AssetReader;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.EnvironmentUtil;
import uikit.core.widget.HttpClient;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.PathUtil;
import uikit.core.widget.TextLabel;

/** Hexagrams, astrology dice, answer book, birth chart, fortune, horoscope, wooden fish. */
@RunWith(RobolectricTestRunner.class)
public class DivinationTest {
    /**
     * Application context, set anew before each test; the asset reader and the data-file paths go
     * through it.
     */
    private Context context;

    @Before
    public void newUser() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // server() hands back the local server; its hostMap() is what restoreSites puts back after
        // each test.
        server();
        // Seeding comes before the reads below, which load the personal data file at its seeded
        // path.
        seedNewUser();
        // as WelcomeActivity.openHome does
        ApiConfig.userInfo = JsonUtils.parseObject(AssetReader.readAsset(context, "json/配置文件.json", "UTF-8"));
        // settingsJson holds the saved personal data in memory, so a test can compare it with the
        // file after a page writes, as the coin checks do.
        ApiConfig.settingsJson = JsonUtils.parseObject(AssetReader.readFile(PathUtil.getBasePath(context) + "/配置文件/个人数据/个人数据.json", "UTF-8"));
    }

    /**
     * Runs after every test, including those that never changed a host, so a redirect made by one
     * test cannot reach the next.
     */
    @After
    public void restoreSites() {
        HttpClient.setHostMap(server().hostMap());
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void castsAutomaticallyTopLineFirstAndByHand() throws Exception {
        DivinationActivity page = start(DivinationActivity.class);
        // by hand on a new page: 屯 is 坎 over 震, 010001 top line first; the wheels show a broken row
        // (0) at first, and only the two solid lines are turned, to row 3
        click(page.iconHolder);
        // Manual casting shows the six line wheels; the short advance lets them appear before they
        // are dragged.
        clickText("手动起卦");
        advance(100);
        // Drags take a wheel row as 40 px, so -40 * 3 = -120 moves the wheel up three rows, from
        // the broken row 0 to row 3.
        drag(page.line5Wheel.getView(), -40 * 3);
        drag(page.line1Wheel.getView(), -40 * 3);
        clickText("查看卦辞");
        // hexagramKey is a static on DivinationPage written by the casting page, so it can be read
        // here without the reading page.
        assertEquals("010001", DivinationPage.hexagramKey);
        // next(page) is the activity the casting page started; its title must match the key just
        // checked.
        assertEquals("屯卦", ((DivinationPage) next(page)).nameLabel.getText());

        click(page.iconHolder);
        clickText("自动起卦");
        // One press per line: six presses fill all six rows, and an unfilled row would turn into
        // '?' below and break the key match.
        for (int i = 0; i < 6; i++) clickText("开始起卦");
        // the rows as the screen shows them, top (line six) first: solid 1, broken 0
        TextLabel[] rows = {page.line6Result, page.line5Result, page.line4Result, page.line3Result, page.line2Result, page.line1Result};
        StringBuilder shown = new StringBuilder();
        // Each row becomes a digit by its exact bar text, solid 1 and broken 0, anything else '?';
        // for example solid, broken, broken, broken, broken, solid reads "100001".
        for (TextLabel row : rows) shown.append(row.getText().equals("▬▬▬▬▬") ? '1' : row.getText().equals("▬▬    ▬▬") ? '0' : '?');
        clickText("查看卦辞");
        assertEquals(shown.toString(), DivinationPage.hexagramKey);
        DivinationPage reading = (DivinationPage) next(page);
        // The expected name comes from the bundled reading asset for the same key, not from a
        // fixed string, because the automatic cast is random.
        assertEquals(reading(shown.toString()).getString("卦名"), reading.nameLabel.getText());
        // casting again starts with empty rows
        click(page.iconHolder);
        clickText("自动起卦");
        // Reopening the automatic mode must clear the rows, here seen on line one.
        assertEquals("", page.line1Result.getText());
    }

    @Test
    public void readsImageAndAllTextsOfItsKey() throws Exception {
        // Set before start() so the page created by it shows this key's entry.
        DivinationPage.hexagramKey = "101001";
        DivinationPage page = start(DivinationPage.class);
        JSONObject entry = reading("101001");
        // The entry for this key has exactly 28 texts; each one must appear somewhere on screen,
        // and a missing text is the failure message.
        assertEquals(28, entry.length());
        for (Iterator<String> keys = entry.keys(); keys.hasNext(); ) {
            String text = entry.getString(keys.next());
            assertNotNull(text, findText(text));
        }
        assertNotNull(((android.widget.ImageView) page.hexagramImage.getView()).getDrawable());
        // the enlarged card shows only after a tap, so a back from the texts leaves
        assertFalse(page.resultPanel.isVisible());
        click(page.openPanelButton);
        assertTrue(page.resultPanel.isVisible());
        assertFalse(page.contentPanel.isVisible());
        // Back while the enlarged card is open only returns to the texts, so the page is not
        // finishing.
        page.onBackPressed();
        assertTrue(page.contentPanel.isVisible());
        assertFalse(page.isFinishing());
    }

    @Test
    public void browsesSixtyFourAndOpensOne() throws Exception {
        DivinationActivity cast = start(DivinationActivity.class);
        // The coin row opens the page listing all sixty-four hexagrams.
        click(cast.coinRow);
        HexagramPage page = (HexagramPage) next(cast);
        GridView grid = (GridView) page.hexagramListRight.getView();
        assertEquals(64, grid.getAdapter().getCount());
        // getView(2, ...) builds the third cell directly from the adapter; that cell is 屯, whose
        // key is 010001, the same as the manual cast above.
        HexagramCardView card = TestSupport.find(grid.getAdapter().getView(2, null, grid), HexagramCardView.class);
        click(card.cardImage);
        assertEquals("010001", DivinationPage.hexagramKey);
        assertEquals("屯卦", ((DivinationPage) next(page)).nameLabel.getText());
    }

    @Test
    public void throwsReadsAndBuysASkinOnlyWithCoins() throws Exception {
        HomeScreen home = start(HomeScreen.class);
        clickText("占星骰子");
        StarDiceActivity dice = (StarDiceActivity) next(home);
        click(dice.diceBoard);
        // After 1000 ms the die must have faded fully in; its alpha is allowed 0.05 off 1.
        advance(1000);
        assertEquals(1f, dice.diceA.getAlpha(), 0.05f);
        click(dice.diceA);
        JSONObject signs = new JSONObject(asset("Divination/占星骰子/解读_星座.json"));
        // zodiacIndex counts from 1, so one is taken off to index the JSON array; index 1 reads
        // the first sign.
        JSONObject sign = signs.getJSONArray("占星骰子解读").getJSONObject(dice.zodiacIndex - 1);
        assertNotNull(findText(sign.getString("名称")));
        assertNotNull(findText(sign.getString("解读")));
        clickText("确定");

        // a new user has 0 蓝币: the priced skin is refused
        dice.onBackPressed();
        // The header image opens the skin list; tapItem("30", 0) taps the first list item showing
        // the price 30.
        click(dice.headerImage);
        tapItem("30", 0);
        clickText("确定购买");
        assertEquals("您的蓝币不足", ShadowToast.getTextOfLatestToast());
        // The refusal must leave the balance untouched at "0".
        assertEquals("0", JsonUtils.getString(ApiConfig.settingsJson, "蓝币"));
        // Finishing the dice page brings back the home screen, where the sign-in text is tapped.
        dice.finish();

        // the daily sign-in grants 100..500, then the skin is bought and chosen
        clickText("签到");
        // The grant is random, so the balance is read back rather than expected; the minimum grant
        // is 100, which covers the price of 30.
        int coins = Integer.parseInt(JsonUtils.getString(ApiConfig.settingsJson, "蓝币"));
        assertTrue(coins >= 100);
        dice = start(StarDiceActivity.class);
        click(dice.headerImage);
        tapItem("30", 0);
        clickText("确定购买");
        // Buying takes the price from the in-memory balance: 250 coins would become "220".
        assertEquals(String.valueOf(coins - 30), JsonUtils.getString(ApiConfig.settingsJson, "蓝币"));
        click(dice.headerImage);
        // After buying, two items show 已拥有; index 1 is the second, the skin chosen here, which the
        // saved file must then name.
        tapItem("已拥有", 1);
        // Read from disk to prove the choice and the spent coins were written, not only kept in
        // memory.
        JSONObject saved = new JSONObject(readFile(PathUtil.getBasePath(context) + "/配置文件/个人数据/个人数据.json"));
        assertEquals("星空", saved.getString("使用骰子"));
        assertEquals(String.valueOf(coins - 30), saved.getString("蓝币"));
        click(dice.diceBoard);
        dice.onBackPressed();
        // skinName on the page follows the chosen skin after a throw and a back.
        assertEquals("星空", dice.skinName);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void answerBookShowsOneOfItsAnswers() throws Exception {
        AnswerBookActivity page = start(AnswerBookActivity.class);
        JSONArray answers = new JSONArray(asset("Divination/答案之书/答案之书.json"));
        for (int round = 0; round < 3; round++) {
            // A tap on the root opens the book, each round.
            click(page.rootLayout);
            // an opened book asks first: its confirm button (重开) closes and reopens it
            if (round > 0) clickText("重开");
            // 5000 ms is given for the answer to appear after the tap.
            advance(5000);
            assertTrue(page.questionText.isVisible());
            boolean found = false;
            // found is OR-ed over every answer, so the shown text passes if any entry's 内容 equals
            // it exactly.
            for (int i = 0; i < answers.length(); i++) found |= answers.getJSONObject(i).getString("内容").equals(page.questionText.getText());
            assertTrue(page.questionText.getText(), found);
            // the cover shown with the answer lets it show
            assertReadable(findText(page.questionText.getText()));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void birthChartPostsTheFormAndShowsTheAnswer() throws Exception {
        ChartActivity page = start(ChartActivity.class);
        page.nameInput.setText("林月");
        click(page.femaleBox);
        click(page.dateCard);
        DatePickerPanel date = find(DatePickerPanel.class);
        assertReadable(date.yearPicker.getView());
        // The header must be 200 dp tall in pixels for the current density, e.g. 400 px at density
        // 2, allowed 1 px off.
        assertEquals(200 * context.getResources().getDisplayMetrics().density, date.headerBox.getHeight(), 1);
        // turn() sets each wheel and fires its listener, as the panel only learns of a change
        // through that listener.
        turn(date.yearPicker, 1995);
        turn(date.monthPicker, 6);
        turn(date.dayPicker, 15);
        turn(date.hourPicker, 8);
        turn(date.minutePicker, 30);
        clickText("确定");
        // The form shows the hour and minute without padding.
        assertEquals("1995年6月15日 8时30分", page.dateValue.getText());
        click(page.placeCard);
        BirthPlacePanel place = find(BirthPlacePanel.class);
        // Row 1 of the province wheel; the expected text is built from province index 1 of
        // 全国.json, which must be 上海市, and its first city.
        choose(place.leftPicker, 1);
        clickText("确定");
        assertEquals("上海市、" + firstCity(1), page.placeValue.getText());

        clickText("立即查看");
        // The chart request runs in the background, so the test waits until a next activity has
        // been started.
        assertTrue(waitFor(() -> shadowOf(page).peekNextStartedActivity() != null));
        AstrologyChartPage chart = (AstrologyChartPage) next(page);
        assertEquals("林月的星盘", chart.titleText.getText());
        assertTrue(AstrologyChartPage.pageHtml.contains("林月"));
        // The page HTML pads the hour to two digits, 08:30, unlike the form's 8时30分.
        assertTrue(AstrologyChartPage.pageHtml.contains("1995年6月15日 08:30"));
        assertTrue(AstrologyChartPage.pageHtml.contains("上海市、"));
        // The web view must have been loaded with exactly the static pageHtml, through
        // loadDataWithBaseURL.
        assertEquals(AstrologyChartPage.pageHtml, shadowOf(chart.chartView).getLastLoadDataWithBaseURL().data);
        // The form is also saved as a temporary data file, with the gender written as 性别:"女".
        assertTrue(readFile(StoragePaths.getDataDir(page) + "/配置文件/个人数据/星盘占卜临时数据").contains("性别:\"女\""));
    }

    @Test
    public void fortuneRunsEightQueriesAndShowsThem() throws Exception {
        FortunePage page = fillFortune();
        // Starts the fortune queries; the next page starts only once they have run.
        clickText("立即查看");
        assertTrue(waitFor(() -> shadowOf(page).peekNextStartedActivity() != null));
        MarriageTimeActivity result = (MarriageTimeActivity) next(page);
        assertEquals("林月的命理", result.titleText.getText());
        // Every result named by the page must be both shown and saved as a non-empty file in the
        // result folder.
        for (String name : result.resultNames) {
            assertNotNull(findText(name));
            assertFalse(name, readFile(resultFolder(page) + name).isEmpty());
        }
        // The 何时结婚 file must hold that query's answer text.
        assertTrue(readFile(resultFolder(page) + "何时结婚").contains("宜婚之年"));
    }

    @Test
    public void horoscopeCardOpensTheHoroscope() throws Exception {
        HomeScreen home = start(HomeScreen.class);
        clickText("星座运势");
        Activity horoscope = next(home);
        assertTrue(horoscope instanceof HoroscopeActivity);
        assertNotNull(findText("摩羯座"));
        assertNotNull(findText("基本特质："));
    }

    @Test
    public void woodenFishCountsSavesAndSwitchesSkin() throws Exception {
        u6728u9c7c fish = start(u6728u9c7c.class);
        // the fish and the count are drawn, the count in full and not on a fill of its own colour
        assertWhollyShown(fish.skinImage.getView());
        assertWhollyShown(fish.backgroundImage.getView());
        assertWhollyShown(fish.meritCountLabel.getView());
        assertEquals("我的功德：0", fish.meritCountLabel.getText());
        android.text.Layout text = fish.meritCountLabel.getView().getLayout();
        // The count's text layout fits inside its label and stays on one line.
        assertTrue(text.getHeight() <= fish.meritCountLabel.getView().getHeight());
        assertEquals(1, text.getLineCount());
        android.graphics.drawable.Drawable behind = fish.meritCountLabel.getBackground();
        // fill is the label background's solid colour when it is a GradientDrawable with a colour
        // set, otherwise 0; the text colour must differ from it so the count can be read.
        int fill = behind instanceof android.graphics.drawable.GradientDrawable && ((android.graphics.drawable.GradientDrawable) behind).getColor() != null
                ? ((android.graphics.drawable.GradientDrawable) behind).getColor().getDefaultColor() : 0;
        assertNotEquals(fish.meritCountLabel.getView().getCurrentTextColor(), fill);
        // Each touch on the fish adds one merit: two touches give 2.
        touch(fish.skinImage);
        touch(fish.skinImage);
        assertEquals("我的功德：2", fish.meritCountLabel.getText());
        // The count is written to the personal data file at once, not only shown.
        assertEquals(2, new JSONObject(readFile(PathUtil.getBasePath(context) + "/配置文件/个人数据/个人数据.json")).getInt("木鱼功德数"));
        Object skin0 = ((android.widget.ImageView) fish.skinImage.getView()).getDrawable();
        // A touch on the count label switches to the next skin, from skinId 0 to 1, with another
        // image.
        touch(fish.meritCountLabel);
        assertEquals(1, fish.skinId);
        assertNotSame(skin0, ((android.widget.ImageView) fish.skinImage.getView()).getDrawable());
        // past the last skin the first comes again
        touch(fish.meritCountLabel);
        touch(fish.meritCountLabel);
        assertNotNull(((android.widget.ImageView) fish.skinImage.getView()).getDrawable());
        fish.finish();
        // A fresh page reads the saved count, so it shows 2 again.
        assertEquals("我的功德：2", start(u6728u9c7c.class).meritCountLabel.getText());
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void fortuneRefusesAnUnfilledForm() throws Exception {
        FortunePage page = start(FortunePage.class);
        // The empty form is refused with a toast and nothing else.
        clickText("立即查看");
        assertEquals("请认真填写信息", ShadowToast.getTextOfLatestToast());
        page.nameInput.setText("林月");
        clickText("立即查看");
        // With only the name filled the form is still refused; the 7000 ms advance gives any
        // pending work time to show that nothing starts and no result file is written.
        advance(7000);
        assertEquals("请认真填写信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).peekNextStartedActivity());
        assertFalse(new File(resultFolder(page) + "算三世").exists());
    }

    @Test
    public void fortuneGoesOnWhenASiteFails() throws Exception {
        FortunePage page = fillFortune();
        // Only this site's host is sent to a local port where nothing answers; restoreSites undoes
        // it.
        HttpClient.mapHost("https://m.zhouyi.cc", "http://127.0.0.1:1");
        clickText("立即查看");
        // A failed site must not stop the run: the result page still opens.
        assertTrue(waitFor(() -> shadowOf(page).peekNextStartedActivity() != null));
        // The queries on the failed site leave their files empty, while a query on another site
        // still writes its answer.
        assertEquals("", readFile(resultFolder(page) + "一掌经"));
        assertEquals("", readFile(resultFolder(page) + "婚姻"));
        assertFalse(readFile(resultFolder(page) + "精准星座").isEmpty());
        assertEquals("林月的命理", ((MarriageTimeActivity) next(page)).titleText.getText());
    }

    @Test
    public void chartNeedsDateAndPlaceAndReportsAFailedRequest() throws Exception {
        ChartActivity page = start(ChartActivity.class);
        // The chart site is made unreachable so the final request fails.
        HttpClient.mapHost("https://m.xzw.com", "http://127.0.0.1:1");
        clickText("立即查看");
        assertEquals("出生日期不可为空", ShadowToast.getTextOfLatestToast());
        click(page.dateCard);
        // Confirming the date panel untouched sets a date, so the next refusal is about the place.
        clickText("确定");
        clickText("立即查看");
        assertEquals("出生地不可为空", ShadowToast.getTextOfLatestToast());
        click(page.placeCard);
        // Same for the place panel; after this both fields are filled and the request is sent.
        clickText("确定");
        clickText("立即查看");
        // The failure toast comes from the background request, so the test waits for it.
        assertTrue(waitFor(() -> "排盘失败,请检查网络".equals(ShadowToast.getTextOfLatestToast())));
        // A failed request must not open the chart page.
        assertNull(shadowOf(page).peekNextStartedActivity());
    }

    // ---------------------------------------------------------------- helpers

    private FortunePage fillFortune() throws Exception {
        FortunePage page = start(FortunePage.class);
        page.nameInput.setText("林月");
        click(page.femaleOption);
        click(page.birthCard);
        DatePickerView date = find(DatePickerView.class);
        turn(date.yearWheel, 1995);
        turn(date.monthWheel, 6);
        clickText("确定");
        click(page.birthplaceCard);
        // The place panel is given 300 ms to show before its wheel is dragged.
        advance(300);
        choose(find(BirthPlacePanel.class).leftPicker, 1);
        clickText("确定");
        // Same expected place as the birth chart test: province row 1 and its first city.
        assertEquals("上海市、" + firstCity(1), page.birthplaceValue.getText());
        return page;
    }

    private static String resultFolder(Activity page) {
        // Results are saved under the external root, not the app's base path, in a folder for this
        // app.
        return EnvironmentUtil.getExternalRoot() + "/.blueberry/" + PathUtil.getAppFolder(page) + "/算命理/";
    }

    private JSONObject reading(String key) throws Exception {
        // The bundled reading of all sixty-four hexagrams, keyed by the six-digit line string.
        return new JSONObject(asset("Divination/六爻占卜/六十四卦解读.json")).getJSONObject(key);
    }

    private String firstCity(int province) throws Exception {
        JSONObject p = new JSONArray(asset("json/全国.json")).getJSONObject(province);
        // Each province object names its own city array by its 省份 value; the first city of that
        // array is returned.
        return p.getJSONArray(p.getString("省份")).getJSONObject(0).getString("城市");
    }

    private String asset(String path) throws Exception {
        // try-with-resources closes the asset stream even when reading fails.
        try (InputStream in = context.getAssets().open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String readFile(String path) throws Exception {
        // Reads the file as UTF-8; a missing file throws, so callers that check for an empty
        // string rely on the page having written it.
        return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /** The first shown view of the class, searched from the topmost window. */
    private static <T extends View> T find(Class<T> type) {
        // Roots are searched from the last, the topmost window, so a panel in a dialog is found
        // before views behind it.
        for (int i = roots().size() - 1; i >= 0; i--) {
            T found = TestSupport.find(roots().get(i), type);
            if (found != null) return found;
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The list item showing the text (the n-th such, 0-based), tapped. */
    private static void tapItem(String text, int n) {
        java.util.List<View> hits = new java.util.ArrayList<>();
        for (View root : roots()) collectText(root, text, hits);
        // Hits are in window order and then in depth-first order within a window; n picks among
        // them, and too few hits throw.
        View item = hits.get(n);
        while (!(item.getParent() instanceof android.widget.AdapterView)) item = (View) item.getParent();
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) item.getParent();
        // The climb stops at the view directly inside the AdapterView, whose position the list can
        // give.
        int position = list.getPositionForView(item);
        // performItemClick runs the list's item listener as a tap would, with the row's own id.
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        idle();
    }

    private static void collectText(View view, String text, java.util.List<View> out) {
        // Hidden views and their whole subtrees are skipped, so only text the user can see is
        // matched.
        if (!view.isShown()) return;
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), text, out);
        }
    }

    /** A number wheel turned by the user to the value. */
    private static void turn(NumberPickerWrapper wheel, int value) {
        NumberPicker picker = wheel.getView();
        int old = picker.getValue();
        picker.setValue(value);
        // setValue alone fires no change listener, so the listener is called by hand with the old
        // and new values, as a user turn would.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    /** A text wheel dragged slowly by the user (the finger down for a while) from the first row to the row, then lifted. */
    private static void choose(WheelViewWrapper wheel, int row) {
        View list = wheel.getView();
        // The row height is read from the first row of the wheel's first child.
        int rowHeight = ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(0).getHeight();
        int slop = android.view.ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 200 and is held 300 ms, so the wheel takes it as a slow drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 200, 0));
        advance(300);
        // Moving up by the touch slop plus row times rowHeight passes the slop and then moves the
        // wheel by row rows; with slop 16, rowHeight 50 and row 1 the finger ends at y 134.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 1, 200 - slop - row * rowHeight, 0));
        // The lift comes 2000 ms after the move at the same spot, so no speed is left to fling the
        // wheel on.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, 1, 200 - slop - row * rowHeight, 0));
        advance(500);
    }

    /** A finger dragged up (dy < 0) or down on the view. */
    private static void drag(View view, int dy) {
        // The drag goes halfway first and then to the end, so the view sees a move before the
        // lift.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100 + dy / 2));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100 + dy));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 100 + dy));
        idle();
    }

    /** A finger put down and lifted on the view. */
    private static void tap(View view) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10));
        idle();
    }

    private static MotionEvent event(int action, float y) {
        // Down and up time are both now; only the action and y differ between the events of one
        // gesture.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, y, 0);
    }
}
