/*
 * Checks the profile tab of HomeScreen for a new user under Robolectric. Setup seeds the user's
 * files, loads the bundled config and the saved personal data into ApiConfig's static JSON
 * objects, starts HomeScreen and switches to the 我的 tab, keeping its profilePage. Tests tap the
 * tab's views and compare what it shows, its toasts and the intents it starts with the personal
 * data file, read fresh from disk on each saved() call. Coin rewards are random, so they are
 * checked as ranges with assertBetween against differences between saved balances.
 */
package app.Help.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import uikit.core.widget.AssetReader;
import uikit.core.widget.PathUtil;

/** The profile tab: user card, daily sign-in, avatar and frame, membership, QQ groups, registration. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private HomeScreen home;
    /**
     * The profile view held by HomeScreen, taken once the 我的 tab has been opened.
     */
    private ProfileView profile;

    /** A new user: WelcomeActivity's files, loaded as its openHome does, then HomeScreen's tab 4. */
    @Before
    public void openProfile() throws Exception {
        TestSupport.seedNewUser();
        ApiConfig.userInfo = new JSONObject(AssetReader.readAsset(RuntimeEnvironment.getApplication(), "json/配置文件.json", "UTF-8"));
        // The in-memory settings start as the file just seeded, so memory and disk agree at the
        // start of each test.
        ApiConfig.settingsJson = saved();
        home = TestSupport.start(HomeScreen.class);
        TestSupport.clickText("我的");
        // Taken only after the tab tap, once the profile view has been shown.
        profile = home.profilePage;
    }

    private static String base() {
        return PathUtil.getBasePath(RuntimeEnvironment.getApplication());
    }

    private static String dataFile() {
        return base() + "/配置文件/个人数据/个人数据.json";
    }

    /** The personal data file as saved. */
    private static JSONObject saved() throws Exception {
        // Reads the file anew on every call, so each check sees what a page last wrote.
        return new JSONObject(AssetReader.readFile(dataFile(), "UTF-8"));
    }

    private static int coins() throws Exception {
        // Throws if the saved balance is not a plain integer.
        return Integer.parseInt(saved().getString("蓝币"));
    }

    private static void assertBetween(int low, int high, int value) {
        // Both bounds are inclusive; the value and the range make up the failure message.
        assertTrue(value + " not in " + low + ".." + high, value >= low && value <= high);
    }

    private void signIn() {
        TestSupport.click(profile.signInButton);
    }

    @Test
    public void showsTheNewUsersProfile() {
        assertEquals("新手入门", profile.nicknameText.getText());
        assertEquals("账号：未注册", profile.accountText.getText());
        assertEquals("0", profile.balanceValue.getText());
        assertEquals("0", profile.rewardValue.getText());
        // 静态 frame: the bitmap view shows 青竹, the asset-path view is hidden
        assertEquals(View.VISIBLE, profile.avatarFrameImage.getVisibility());
        assertEquals(View.GONE, profile.avatarFrameDefault.getVisibility());
        assertNotNull(profile.avatarFrameImage.getView().getDrawable());
    }

    @Test
    public void firstSignInGrantsCoinsCountAndTheDeck() throws Exception {
        signIn();
        JSONObject data = saved();
        int coins = Integer.parseInt(data.getString("蓝币"));
        // The first sign-in grants 100 to 500 coins, both ends allowed.
        assertBetween(100, 500, coins);
        assertEquals("1", data.getString("签到次数"));
        assertEquals("邪月塔罗牌，", data.getString("拥有塔罗牌"));
        // The sign-in date is saved as today's yyyyMMdd.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), data.getString("签到时间"));
        assertTrue(TestSupport.texts().contains("获得蓝币：" + coins));
        assertTrue(TestSupport.texts().contains("意外获得：塔罗牌 —《邪月塔罗牌》"));
        // The balance view changes only once the reward is taken with 领取.
        TestSupport.clickText("领取");
        assertEquals(String.valueOf(coins), profile.balanceValue.getText());
        // The reward count shows the one sign-in.
        assertEquals("1", profile.rewardValue.getText());
    }

    /** No once-a-day rule: a second sign-in the same day counts again and meets the creature, whose two buttons each add a gift. */
    @Test
    public void laterSignInsMeetTheCreatureAndBothButtonsPay() throws Exception {
        signIn();
        TestSupport.clickText("领取");
        // Each grant is measured as the difference between saved balances: 300 before and 620
        // after gives 320, within range.
        int before = coins();
        signIn();
        assertEquals("2", saved().getString("签到次数"));
        int signed = coins();
        assertBetween(100, 500, signed - before);
        assertNotNull(TestSupport.findText("🌲偶遇小妖🌲"));
        TestSupport.clickText("捕获");
        assertNotNull(TestSupport.findText("🌪️小妖逃走了💨"));
        // The creature's gift, 100 to 1000, is measured from the balance right after the sign-in,
        // so it is kept apart from the sign-in grant.
        assertBetween(100, 1000, coins() - signed);
        TestSupport.clickText("领取");
        // The balance view shows the latest saved balance once the reward is taken.
        assertEquals(String.valueOf(coins()), profile.balanceValue.getText());

        before = coins();
        signIn();
        signed = coins();
        // The other button gives a gift in the same range, here with its own message.
        TestSupport.clickText("放生");
        assertNotNull(TestSupport.findText("🎁小妖的礼物🎁"));
        assertBetween(100, 1000, coins() - signed);
        assertEquals("3", saved().getString("签到次数"));
        assertBetween(100, 500, signed - before);
    }

    @Test
    public void longPressResetsOnlyTheSignInDate() throws Exception {
        signIn();
        JSONObject signed = saved();
        // A long press on the sign-in button resets the date and nothing else.
        profile.signInButton.performLongClick();
        TestSupport.idle();
        JSONObject data = saved();
        // The date is set to "0", while the coins and the count stay as the sign-in left them.
        assertEquals("0", data.getString("签到时间"));
        assertEquals(signed.getString("蓝币"), data.getString("蓝币"));
        assertEquals("1", data.getString("签到次数"));
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
    }

    /** 更换头像 opens the system picker; a cancelled pick keeps the avatar, a picked image replaces it. */
    @Test
    public void changesTheAvatarPhotoThroughTheSystemPicker() throws Exception {
        String avatar = base() + "/配置文件/个人数据/头像";
        // The avatar file's bytes before the pick, to compare with after a cancelled pick.
        byte[] old = Files.readAllBytes(Paths.get(avatar));
        TestSupport.click(profile.avatarView);
        TestSupport.clickText("更换头像");
        // The pick is started for a result, asking the system picker for any image type.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled result with no data must leave the file byte for byte as it was.
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        TestSupport.idle();
        assertArrayEquals(old, Files.readAllBytes(Paths.get(avatar)));

        // Any image bytes will do; a frame image from the assets is used as the photo.
        byte[] photo = home.getAssets().open("Divination/资源文件/头像框/头像框/星河").readAllBytes();
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The content resolver will hand these bytes out for the uri, as if the system picker had
        // chosen a stored image.
        shadowOf(home.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        TestSupport.idle();
        // The picked image replaces the avatar file with exactly its bytes.
        assertArrayEquals(photo, Files.readAllBytes(Paths.get(avatar)));
    }

    /** 取消 only closes the menu; 更换挂件 opens the frame grid, and a finger on a frame saves and shows it. */
    @Test
    @Config(qualifiers = "w400dp-h800dp")
    public void changesTheAvatarFrame() throws Exception {
        // The in-memory settings are what refreshUserInfo shows, so the frame type is changed
        // there and the view refreshed.
        ApiConfig.settingsJson.put("当前头像框类型", "动态");
        profile.refreshUserInfo();
        TestSupport.click(profile.avatarView);
        TestSupport.clickText("取消");
        // No frame dialog is open after 取消.
        assertNull(TestSupport.findText("头像框"));

        TestSupport.click(profile.avatarView);
        TestSupport.clickText("更换挂件");
        assertNotNull(TestSupport.findText("头像框"));
        GridView grid = findGrid();
        // The grid holds three frames; child 1 is the middle one.
        assertEquals(3, grid.getCount());
        final AvatarBadgePanel item = (AvatarBadgePanel) grid.getChildAt(1);
        // The frame image loads after the grid is shown, so the test waits for a drawable.
        assertTrue(TestSupport.waitFor(() -> item.badgeIcon.getView().getDrawable() != null));
        // the three frames share the dialog's width: the middle one sits at its centre, and stays shown when
        // the dialog is laid out again (as when a later image comes)
        item.requestLayout();
        // A forced layout and a frame test that the item is still attached after being laid out
        // again.
        TestSupport.frame();
        assertTrue(item.isAttachedToWindow());
        int[] at = new int[2];
        item.getLocationInWindow(at);
        // The item's centre must sit within 2 px of the window's centre: in an 800 px window a 240
        // px item at x 280 has its centre at 400.
        assertEquals(item.getRootView().getWidth() / 2f, at[0] + item.getWidth() / 2f, 2f);
        // A finger on the frame saves its name both to the file and to the in-memory settings.
        TestSupport.touch(item);
        assertEquals("星河", saved().getString("使用头像框"));
        assertEquals("星河", ApiConfig.settingsJson.getString("使用头像框"));
        assertNotNull(TestSupport.findText("设置完成"));
        assertTrue(profile.avatarFrameImage.isVisible());
    }

    private static GridView findGrid() {
        List<View> roots = TestSupport.roots();
        List<View> queue = new ArrayList<>();
        // Only the topmost window is searched, so the grid found is in the open dialog.
        queue.add(roots.get(roots.size() - 1));
        // Breadth-first: the first GridView reached level by level is returned.
        while (!queue.isEmpty()) {
            View view = queue.remove(0);
            if (view instanceof GridView) {
                return (GridView) view;
            }
            if (view instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        // Reached only when the topmost window holds no GridView.
        throw new AssertionError("no grid shown");
    }

    /** The billing stand-in answers unpaid: the sheet's 开通会员 grants nothing. */
    @Test
    public void membershipStaysUnpaid() throws Exception {
        TestSupport.click(profile.vipCard);
        assertNotNull(TestSupport.findText("会员商城"));
        TestSupport.clickText("永久会员");
        TestSupport.clickText("开通会员");
        // Payment is not completed, so a toast says so.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals("", saved().getString("会员"));
        assertEquals("", ApiConfig.settingsJson.getString("会员"));
        // Membership stays empty in memory and on disk, and no coins are taken.
        assertEquals(0, coins());
    }

    @Test
    public void qqGroupCardsHandTheGroupToQq() {
        // The three cards each open a group link, in this order.
        View[] cards = {profile.qqGroupRow, profile.sourceRow, profile.occupyRowContainer};
        for (int i = 0; i < cards.length; i++) {
            TestSupport.click(cards[i]);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("mqqapi", intent.getData().getScheme());
            // The uin query parameter differs per card: 100000001, 100000002 and 100000003.
            assertEquals("10000000" + (i + 1), intent.getData().getQueryParameter("uin"));
        }
        // no app takes the link: the user is told
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TestSupport.click(profile.qqGroupRow);
        assertEquals("未安装QQ或版本不支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingTheNewUsersNameOpensRegistration() throws Exception {
        // A new user's name opens registration.
        TestSupport.clickText("新手入门");
        Activity page = TestSupport.next(home);
        assertTrue(page instanceof RegisterPage);
        ((RegisterPage) page).nicknameInput.setText("小明");
        TestSupport.clickText("注册");
        // The nickname is saved to the personal data file, and the page finishes.
        assertEquals("小明", saved().getString("昵称"));
        assertTrue(page.isFinishing());
        // back on the home screen, the profile shows the name
        new android.app.Instrumentation().callActivityOnResume(home);
        assertEquals("小明", profile.nicknameText.getText());
    }
}
