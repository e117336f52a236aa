/*
 * Robolectric tests that drive the tarot pages as a new user would: the deck picker, buying a deck
 * with 蓝币, the quick draw into a three-card reading, the 78-card gallery, a card's meaning page,
 * the spread tabs and the reading's pick-and-flip flow. Before each test, newUser starts the stub
 * server, copies the new user's files and loads ApiConfig from an asset and from the copied
 * personal data file. Pages hand data to each other through static fields such as deckName,
 * spreadName, cardIndex and maxFlips. Tests either read these after a tap or set them before
 * starting a page. Checks on what was persisted re-read the personal data file through saved().
 */
package app.Help.Test;

import static app.Help.Test.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import uikit.core.widget.AssetReader;
import uikit.core.widget.BasePage2;
import uikit.core.widget.ImageView;
import uikit.core.widget.LoadingIndicator;
import uikit.core.widget.PathUtil;

/** Tarot: decks, purchase with 蓝币, quick draw, gallery, card meanings, spreads, readings. */
@RunWith(RobolectricTestRunner.class)
public class TarotTest {
    /**
     * The first test shows FREE at pager index 0 and PRICED at index 1, and the purchase test
     * shows PRICED selling for 66 蓝币.
     */
    private static final String FREE = "邪月塔罗牌", PRICED = "青岚塔罗牌";
    private Context context;

    /** A new user (0 蓝币, no deck), loaded as WelcomeActivity.openHome does. */
    @Before
    public void newUser() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Starts the stub server the first time it is called and re-points the HTTP host map at it
        // before each test.
        server();
        seedNewUser();
        // userInfo is parsed from the bundled asset, while settingsJson is read from the data file
        // that seedNewUser has just copied under the base path.
        ApiConfig.userInfo = asset("json/配置文件.json");
        ApiConfig.settingsJson = new JSONObject(AssetReader.readFile(dataFile(), "UTF-8"));
    }

    private String dataFile() {
        // Holds the keys the tests check after pages write to it: 蓝币, 拥有塔罗牌 and 使用塔罗牌.
        return PathUtil.getBasePath(context) + "/配置文件/个人数据/个人数据.json";
    }

    private JSONObject saved() throws Exception {
        // Parses the file anew on each call instead of using ApiConfig.settingsJson, so assertions
        // see what was written to disk.
        return new JSONObject(AssetReader.readFile(dataFile(), "UTF-8"));
    }

    private static JSONObject asset(String path) throws Exception {
        // The expected counts, names and texts in the tests come from these bundled assets.
        return new JSONObject(AssetReader.readAsset(RuntimeEnvironment.getApplication(), path, "UTF-8"));
    }

    /** Earns coins and the free deck the way the app grants them: the first daily sign-in of the profile tab. */
    private void signIn() {
        HomeScreen home = start(HomeScreen.class);
        clickText("我的");
        // The first daily sign-in is what grants the coins and the FREE deck that the later steps
        // of several tests rely on.
        click(home.profilePage.signInButton);
        home.finish();
    }

    private static boolean shown(ImageView image) {
        // A picture counts as shown once its platform ImageView holds a BitmapDrawable; a null
        // drawable or any other drawable type fails.
        return ((android.widget.ImageView) image.getView()).getDrawable() instanceof BitmapDrawable;
    }

    private static String toast() {
        // Runs the main looper first, so a toast posted there has appeared before the latest one
        // is read.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static BasePage2 item(LoadingIndicator list, int position) {
        GridView grid = list.getView();
        // Asks the adapter for the cell with no view to reuse, so this works even if the grid has
        // laid out no children.
        return (BasePage2) grid.getAdapter().getView(position, null, grid);
    }

    private static int count(LoadingIndicator list) {
        // Counts the items in the adapter, not the rows laid out on screen.
        return list.getView().getAdapter().getCount();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void picksFromTheDeckListOpeningOnTheSavedDeck() throws Exception {
        HomeScreen home = start(HomeScreen.class);
        clickText("塔罗牌");
        TarotDrawPage page = (TarotDrawPage) next(home);
        JSONArray decks = asset("Divination/塔罗牌/塔罗牌列表.json").getJSONArray("塔罗牌列表");
        // The pager has one page for each entry of the deck list asset.
        assertEquals(decks.length(), page.cardPicker.getPageCount());
        for (int i = 0; i < decks.length(); i++) {
            OwnedCardItemView slot = (OwnedCardItemView) page.cardPicker.getView().getChildAt(i);
            assertEquals(decks.getJSONObject(i).getString("名称"), slot.ownedLabel.getText());
            assertTrue(shown(slot.cardImage));
        }
        // 使用塔罗牌 "0": the first deck, reported by the pager
        assertEquals(0, page.cardPicker.getCurrentPage());
        assertEquals(FREE, page.selectedDeckName);
        // Jumping without smooth scrolling updates selectedDeckName at once.
        page.cardPicker.setCurrentPage(1, false);
        assertEquals(PRICED, page.selectedDeckName);
    }

    /**
     * A new user from newUser has 0 蓝币 and an empty 拥有塔罗牌, so the first purchase must fail and the
     * second, after signIn, must succeed.
     */
    @Test
    public void buysAPricedDeckOnlyWithEarnedCoins() throws Exception {
        TarotDrawPage page = start(TarotDrawPage.class);
        // the free deck is not sold: its way of getting it is shown
        clickText("开始抽牌");
        // FREE is not sold, so tapping draw only toasts how to get it.
        assertEquals("完成首次签到即可获得", toast());
        // a new user has 0 蓝币: refused, nothing changes
        page.cardPicker.setCurrentPage(1, false);
        clickText("开始抽牌");
        // The purchase dialog is titled with the deck name and shows its price.
        assertEquals(PRICED, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNotNull(findText("售价 蓝币：66"));
        clickText("确定购买");
        assertEquals("您的蓝币不足", toast());
        // A refused purchase leaves both the balance and the owned list unchanged on disk.
        assertEquals("0", saved().getString("蓝币"));
        assertEquals("", saved().getString("拥有塔罗牌"));
        page.finish();

        signIn();
        // The balance after sign-in is read rather than assumed, so the check below holds whatever
        // sign-in grants; for example, 100 coins must leave 34.
        int coins = Integer.parseInt(saved().getString("蓝币"));
        page = start(TarotDrawPage.class);
        page.cardPicker.setCurrentPage(1, false);
        clickText("开始抽牌");
        clickText("确定购买");
        assertEquals("购买成功", toast());
        assertEquals(String.valueOf(coins - 66), saved().getString("蓝币"));
        // Owned decks are kept as one string in which each name is followed by a Chinese comma:
        // FREE from sign-in first, then PRICED appended.
        assertEquals(FREE + "，" + PRICED + "，", saved().getString("拥有塔罗牌"));
        // owned now: the button draws instead of selling
        clickText("开始抽牌");
        assertFalse(page.cardPicker.isVisible());
    }

    @Test
    public void quickDrawGrowsTheCardThenOpensTheThreeCardSpread() throws Exception {
        signIn();
        // The controller is kept so that this same page can be paused and resumed at the end.
        ActivityController<TarotDrawPage> controller = Robolectric.buildActivity(TarotDrawPage.class).setup();
        TarotDrawPage page = controller.get();
        clickText("开始抽牌");
        assertTrue(page.selectedCardImage.isVisible());
        assertFalse(page.drawButtonPanel.isVisible());
        // 30 ms in, the card has already grown past its starting width of 170, and no reading has
        // been started yet.
        advance(30);
        assertTrue(page.selectedCardImage.getLayoutWidth() > 170);
        assertNull(shadowOf(page).getNextStartedActivity());
        // By about 2030 ms the animation has ended and the reading's statics are set: the
        // three-card spread on FREE with 3 flips.
        advance(2000);
        assertEquals("三张无牌阵", DivinationActivity2.spreadName);
        assertEquals(FREE, DivinationActivity2.deckName);
        assertEquals(3, DivinationActivity2.maxFlips);
        // The chosen deck's pager index is saved as a string.
        assertEquals("0", saved().getString("使用塔罗牌"));
        DivinationActivity2 reading = (DivinationActivity2) next(page);
        assertEquals("三张无牌阵", reading.spreadLabel.getText());
        // The spread switcher's current page is the threeCardSpread view.
        assertEquals(reading.threeCardSpread, reading.spreadSwitcher.getView().getChildAt(reading.spreadSwitcher.getCurrentPage()));
        // back on the page, it is ready for a new draw
        controller.pause().resume();
        assertTrue(page.cardPicker.isVisible());
        assertFalse(page.selectedCardImage.isVisible());
        // Resuming restores the card's width to 170 as well as the picker.
        assertEquals(170, page.selectedCardImage.getLayoutWidth());
    }

    @Test
    public void galleryShows78CardsAndOpensThemOnlyForAnOwnedDeck() throws Exception {
        TarotDrawPage draw = start(TarotDrawPage.class);
        // Tapping a deck's picture opens the gallery even when the deck is not owned.
        click(((OwnedCardItemView) draw.cardPicker.getView().getChildAt(0)).cardImage);
        TarotPage gallery = (TarotPage) next(draw);
        assertEquals(FREE, TarotPage.deckName);
        LoadingIndicator[] suits = {gallery.majorGrid, gallery.cupsGrid, gallery.wandsGrid, gallery.swordsGrid, gallery.coinsGrid};
        int cards = 0;
        for (LoadingIndicator suit : suits) cards += count(suit);
        // 78 = 22 major cards + 4 suits of 14; the numbering checked below gives major cards 1 to
        // 22, cups from 23 and the last coins cell (index 13) as 78.
        assertEquals(78, cards);
        TarotCardView last = (TarotCardView) item(gallery.coinsGrid, 13);
        // waitFor is needed because the picture is loaded off the main thread and posted back.
        assertTrue(waitFor(() -> shown(last.cardPicture)));
        click(last.cardButton);
        assertNotNull(findText("您未拥有此牌"));
        // Without the deck, a card tap shows a message and starts no page.
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // Signing in while the gallery stays open makes the same cells open cards.
        signIn();
        click(((TarotCardView) item(gallery.cupsGrid, 0)).cardButton);
        assertEquals(23, TarotCardPage.cardIndex);
        assertEquals(FREE, TarotCardPage.deckName);
        assertNotNull(shadowOf(gallery).getNextStartedActivity());
        // last is still the cell built before sign-in.
        click(last.cardButton);
        assertEquals(78, TarotCardPage.cardIndex);
    }

    @Test
    public void showsTheMeaningOfEntryNMinusOneUprightOrReversed() throws Exception {
        // The expected texts come straight from the deck's readings asset.
        JSONArray readings = asset("Divination/塔罗牌/" + FREE + "/塔罗牌解读.json").getJSONArray("塔罗牌解读");
        TarotCardPage.deckName = FREE;
        // cardIndex counts from 1: index 1 shows entry 0 upright.
        TarotCardPage.cardIndex = 1;
        TarotCardPage page = start(TarotCardPage.class);
        JSONObject fool = readings.getJSONObject(0);
        assertEquals(fool.getString("牌名"), page.cardNameText.getText());
        assertEquals(fool.getString("别名"), page.aliasText.getText());
        assertEquals(fool.getString("星象"), page.starText.getText());
        assertEquals(fool.getString("牌面解读"), page.cardFaceText.getText());
        assertEquals(fool.getJSONObject("正位解读").getString("人物状态"), page.uprightPersonText.getText());
        assertEquals(fool.getJSONObject("逆位解读").getString("其他含义"), page.reverseOtherText.getText());
        assertEquals("正位", page.orientationText.getText());
        assertTrue(page.starRow.isVisible());
        assertTrue(waitFor(() -> shown(page.frontCardImage)));
        // tapping the card shows it large; back returns to the texts
        click(page.frontCardView);
        assertTrue(page.backPanel.isVisible());
        page.onBackPressed();
        assertTrue(page.frontPanel.isVisible());
        // Back first closes the enlarged card, and the page does not finish.
        assertFalse(page.isFinishing());

        // 78 + 2: the second card, reversed; like it upright it shows 星象 and 加强 (suits hide them)
        TarotCardPage.cardIndex = 80;
        // 80 = 78 + 2, so this is entry 1 reversed, drawn rotated 180 degrees.
        TarotCardPage reversed = start(TarotCardPage.class);
        assertEquals(readings.getJSONObject(1).getString("牌名"), reversed.cardNameText.getText());
        assertEquals("逆位", reversed.orientationText.getText());
        assertEquals(180f, reversed.frontCardImage.getRotation(), 0f);
        assertTrue(reversed.starRow.isVisible());
        assertTrue(reversed.strengthRow.isVisible());
        // 78 is the last upright index and shows entry 77.
        TarotCardPage.cardIndex = 78;
        assertEquals(readings.getJSONObject(77).getString("牌名"), start(TarotCardPage.class).cardNameText.getText());
    }

    @Test
    public void spreadTabsOpenTheReadingOrSayMoreAreComing() throws Exception {
        TarotDrawPage draw = start(TarotDrawPage.class);
        // Without an owned deck, the spreads button toasts and starts nothing.
        click(draw.spreadsButton);
        assertEquals("您未拥有此牌", toast());
        assertNull(shadowOf(draw).getNextStartedActivity());

        signIn();
        click(draw.spreadsButton);
        TarotPage2 spreads = (TarotPage2) next(draw);
        assertEquals(FREE, TarotPage2.deckName);
        JSONObject groups = asset("Divination/塔罗牌/" + FREE + "/牌阵/牌阵.json");
        assertEquals(7, spreads.spreadPager.getPageCount());
        assertNotNull(findText("七张牌"));
        LoadingIndicator[] lists = {spreads.oneCardPage.cardList, spreads.twoCardPage.cardList, spreads.threeCardPage.cardList,
                spreads.fourCardPage.cardList, spreads.fiveCardPage.cardList, spreads.sixCardPage.cardList, spreads.sevenCardPage.cardList};
        for (int tab = 0; tab < 7; tab++) {
            // Each tab title is a key of the spreads asset, whose array lists that tab's rows.
            JSONObject first = groups.getJSONArray(spreads.tabTitles.get(tab)).getJSONObject(0);
            assertEquals(groups.getJSONArray(spreads.tabTitles.get(tab)).length(), count(lists[tab]));
            // the tab, then the first row of its list, by touch
            touch(findText(spreads.tabTitles.get(tab)));
            advance(1000);
            GridView shownList = lists[tab].getView();
            // Rows exist only once the list has laid them out, after the tab switch.
            assertTrue(waitFor(() -> shownList.getChildCount() > 0));
            TarotCardItem row = (TarotCardItem) shownList.getChildAt(0);
            assertEquals(first.getString("牌阵名称"), row.nameLabel.getText());
            assertTrue(waitFor(() -> shown(row.cardPicture)));
            touch(row.cardButton);
            Intent started = shadowOf(spreads).getNextStartedActivity();
            // Tabs 0 to 4 (one to five cards) open a reading whose maxFlips is tab + 1, so the
            // third tab allows 3; the six- and seven-card tabs only toast.
            if (tab < 5) {
                assertEquals(DivinationActivity2.class.getName(), started.getComponent().getClassName());
                assertEquals(first.getString("牌阵名称"), DivinationActivity2.spreadName);
                assertEquals(first.getString("牌阵解读"), DivinationActivity2.spreadPositions);
                assertEquals(tab + 1, DivinationActivity2.maxFlips);
            } else {
                assertNull(started);
                assertEquals("等待添加更多牌阵", toast());
            }
        }
    }

    @Test
    public void picksFlipsAndOpensTheCardsOfTheReading() throws Exception {
        DivinationActivity2.deckName = FREE;
        DivinationActivity2.spreadName = "三张无牌阵";
        // Each place is written as name=label and ended by a slash; here all the labels are empty.
        DivinationActivity2.spreadPositions = "第一张=/第二张=/第三张=/";
        DivinationActivity2.maxFlips = 3;
        ActivityController<DivinationActivity2> controller = Robolectric.buildActivity(DivinationActivity2.class).setup();
        DivinationActivity2 page = controller.get();
        idle();
        assertEquals(77, page.cardRow.getLinearLayout().getChildCount());
        // a first tap raises a face-down card, a second one picks it (the first card counts at once)
        click(((CardSlotView) page.cardRow.getLinearLayout().getChildAt(0)).icon);
        click(((CardSlotView) page.cardRow.getLinearLayout().getChildAt(5)).icon);
        // The raised card is lifted 15 pixels.
        assertEquals(-15f, page.cardRow.getLinearLayout().getChildAt(5).getTranslationY(), 0f);
        // Only slot 0 counts so far: slot 5 has been raised but not yet picked.
        assertEquals(1, page.flipCount);
        click(((CardSlotView) page.cardRow.getLinearLayout().getChildAt(5)).icon);
        click(((CardSlotView) page.cardRow.getLinearLayout().getChildAt(9)).icon);
        click(((CardSlotView) page.cardRow.getLinearLayout().getChildAt(9)).icon);
        // Slots 0, 5 and 9 are picked, which reaches maxFlips.
        assertEquals(3, page.flipCount);
        // Drawn values run from 1 to 156: 1 to 78 are upright and 79 to 156 are the same cards
        // reversed, the same scheme as TarotCardPage.cardIndex.
        assertTrue(page.drawnCard1 >= 1 && page.drawnCard1 <= 156);

        // flip the first slot: the face is shown at 90 degrees, the card ends upright
        click(page.threeCardSpread.leftLabel);
        advance(1000);
        assertEquals(0f, page.threeCardSpread.leftLabel.getRotation(), 0f);
        // shownCard1 folds the reversed range back, so 80 shows card 2.
        assertEquals(page.drawnCard1 > 78 ? page.drawnCard1 - 78 : page.drawnCard1, page.shownCard1);
        // A reversed card ends with a rotationY of 180 degrees.
        assertEquals(page.drawnCard1 > 78 ? 180f : 0f, page.threeCardSpread.leftLabel.getRotationY(), 0f);
        assertTrue(shown(page.threeCardSpread.leftIcon));
        int drawn = page.drawnCard1;
        // A second tap on a flipped card opens its meaning with the drawn index, so a reversed
        // card stays reversed there.
        click(page.threeCardSpread.leftLabel);
        assertEquals(TarotCardPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(drawn, TarotCardPage.cardIndex);
        assertEquals(FREE, TarotCardPage.deckName);

        // coming back keeps the reading: the created hook runs once
        controller.pause().stop().restart().start().resume();
        // The drawn card and the 77 slots survive the restart unchanged.
        assertEquals(drawn, page.drawnCard1);
        assertEquals(77, page.cardRow.getLinearLayout().getChildCount());
    }

    /** The four- and five-card spreads show the card of each place whole on a phone's screen. */
    @Test
    @Config(qualifiers = "w400dp-h800dp")
    public void spreadsShowEveryPlaceOnTheScreen() throws Exception {
        DivinationActivity2.deckName = FREE;
        DivinationActivity2.spreadName = "事情进展";
        DivinationActivity2.spreadPositions = "第一张=起因/第二张=现状/第三张=阻碍/第四张=结果/";
        DivinationActivity2.maxFlips = 4;
        // The four-card spread lays its places out on eventSpread, labelled with the text after
        // each "=" in the positions string.
        StepStatusPanel steps = start(DivinationActivity2.class).eventSpread;
        assertEquals("起因", steps.leftLabel.getText());
        assertEquals("现状", steps.midLabel.getText());
        assertEquals("阻碍", steps.rightLabel.getText());
        assertEquals("结果", steps.lowerLabel.getText());
        for (View place : new View[] {steps.leftBadge, steps.midBadge, steps.rightBadge, steps.lowerBadge}) {
            // Each badge must be drawn whole inside the 400x800 dp window set by the qualifiers.
            TestSupport.assertWhollyShown(place);
        }

        DivinationActivity2.spreadName = "二选一";
        DivinationActivity2.spreadPositions = "第一张=现状/第二张=选择一/第三张=选择二/第四张=结果一/第五张=结果二/";
        DivinationActivity2.maxFlips = 5;
        DivinationActivity2 reading = start(DivinationActivity2.class);
        DetailStatusPanel choice = reading.choiceSpread;
        assertEquals("选择一", choice.midLabel.getText());
        assertEquals("选择二", choice.thirdLabel.getText());
        for (View place : new View[] {choice.secondBadge, choice.midBadge, choice.thirdBadge, choice.topBadge, choice.bottomBadge}) {
            TestSupport.assertWhollyShown(place);
        }
        // five cards picked, the first place flipped: its face fills the card
        click(((CardSlotView) reading.cardRow.getLinearLayout().getChildAt(0)).icon);
        // Slot 0 counts at once; slots 5, 9, 13 and 17 each need two taps (raise, then pick), so 1
        // + 4 = 5 picks.
        for (int slot = 5; slot <= 17; slot += 4) {
            click(((CardSlotView) reading.cardRow.getLinearLayout().getChildAt(slot)).icon);
            click(((CardSlotView) reading.cardRow.getLinearLayout().getChildAt(slot)).icon);
        }
        assertEquals(5, reading.flipCount);
        touch(choice.secondBadge);
        advance(1000);
        assertTrue(shown(choice.secondIcon));
        // One more frame lets the newly set bitmap be laid out before the sizes are compared.
        frame();
        // Comparing a single "WxH" string makes a failure report both sizes.
        assertEquals(choice.secondBadge.getWidth() + "x" + choice.secondBadge.getHeight(),
                choice.secondIcon.getWidth() + "x" + choice.secondIcon.getHeight());
    }
}
