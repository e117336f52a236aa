/*
 * Robolectric tests that drive several utility screens and helper classes through their views and
 * public calls, then check what a user would see: toasts, field text, background colours, bitmaps
 * and the intents a page starts. Before each test the shared server() and seedNewUser() from
 * TestSupport set up state. After each test HttpClient's host map is put back, because some tests
 * point a host at an unreachable local port. Screens come from start() and are driven with click()
 * and text setters. Results that depend on the network are polled with waitFor() rather than
 * asserted at once. Activity results go back through ShadowActivity.receiveResult, using the same
 * intent the page started.
 */
package app.Help.Test;

import static app.Help.Test.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import uikit.core.widget.EnvironmentUtil;
import uikit.core.widget.HttpClient;
import uikit.core.widget.ImageView;
import uikit.core.widget.InputField;

/** URL codec, coordinates, Lottie bench, Lanzou parser and the small public tools. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * Smallest animation document the player accepts: 30 frames per second from frame 0 to frame
     * 60, 100 by 100, with an empty layer list. The test expects this exact text to come back
     * unchanged in the code field after the file is picked.
     */
    private static final String LOTTIE = "{\"v\":\"5.7.4\",\"fr\":30,\"ip\":0,\"op\":60,\"w\":100,\"h\":100,\"layers\":[]}";
    /**
     * The Robolectric application, set before each test; used for the cache directory and to build
     * views that have no activity.
     */
    private Context context;

    @Before
    public void newUser() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Called before seeding so that its hostMap() exists when restoreSites needs it.
        server();
        seedNewUser();
    }

    @After
    public void restoreSites() {
        // Without this reset a HttpClient.mapHost redirect, such as the one in
        // coordinatesSayWhenTheServiceCannotBeReached, would stay in force and make later tests
        // fail to reach the server.
        HttpClient.setHostMap(server().hostMap());
    }

    private static String toast() {
        // Null when no toast has been shown since the last reset, which the callers compare
        // against.
        return ShadowToast.getTextOfLatestToast();
    }

    private static int colour(View view) {
        // Casts the background to GradientDrawable, so it throws ClassCastException for any other
        // kind of background; returns the default colour of its colour state list.
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    private static Bitmap bitmap(ImageView image) {
        // Returns the Bitmap object itself; listsTheShareShowsAFileAndDownloadsIt compares these
        // by reference to tell a loaded icon from the placeholder.
        return ((BitmapDrawable) image.getView().getDrawable()).getBitmap();
    }

    /** The screen the page started for a result, as the chooser hands it on. */
    private static ShadowActivity.IntentForResult started(Activity page, String action) {
        // Throws NullPointerException if the page has started nothing, so the click before it must
        // already have started the chooser.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        assertEquals(action, ((Intent) started.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The caller needs the record itself, because receiveResult matches the result to this
        // intent and its request code.
        return started;
    }

    /** A field left editable as text after setInputType(0) / setMaxLength(0). */
    private static void assertUsable(InputField field) {
        EditText edit = (EditText) field.getView();
        // An input type of 0 together with a null key listener would leave the field unable to
        // take typing, so both are checked.
        assertNotEquals(0, edit.getInputType());
        assertNotNull(edit.getKeyListener());
        // Twenty characters: if a small maximum length were still applied, the text read back
        // would come out shorter and the equality below would fail.
        field.setText("12345678901234567890");
        assertEquals("12345678901234567890", field.getText());
    }

    // ---------------------------------------------------------------- URL encode and decode

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void encodesDecodesAndFillsFromAScan() {
        UrlConverter page = start(UrlConverter.class);
        assertReadable(findText("中文转URL"));
        assertUsable(page.inputText);
        // Form encoding turns a space into '+', '&' into %26, '=' into %3D, and the one non-ASCII
        // character into its three UTF-8 bytes E4 B8 AD, which gives the expected string.
        page.inputText.setText("a b&c=中");
        click(page.encodeLabel);
        assertEquals("a+b%26c%3D%E4%B8%AD", page.resultText.getText());
        // Feeding the encoded result back and decoding it must give the original input back
        // exactly.
        page.inputText.setText(page.resultText.getText());
        click(page.decodeLabel);
        assertEquals("a b&c=中", page.resultText.getText());
        // Empty input must give an empty result, with no error and no stale text from the earlier
        // run.
        page.inputText.setText("");
        click(page.encodeLabel);
        assertEquals("", page.resultText.getText());

        click(page.scanIcon);
        // The scan is requested with request code 1, so the result below is routed back using that
        // code.
        ShadowActivity.IntentForResult scan = started(page, "com.google.zxing.client.android.SCAN");
        assertEquals(1, scan.requestCode);
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://x.example/?q=蓝莓"));
        // The scanned text is copied into the input as it is, without being encoded.
        assertEquals("https://x.example/?q=蓝莓", page.inputText.getText());
    }

    // ---------------------------------------------------------------- coordinates to address

    @Test
    public void asksForBothCoordinatesThenShowsTheAddress() {
        u5750u6807u67e5u8be2 page = start(u5750u6807u67e5u8be2.class);
        assertUsable(page.longitudeInput);
        assertUsable(page.latitudeInput);
        // Both fields are cleared first so the check order can be seen: longitude is asked for
        // before latitude.
        page.longitudeInput.setText("");
        page.latitudeInput.setText("");
        click(page.submitButton);
        assertEquals("请输入经度", toast());
        page.longitudeInput.setText("116.41");
        click(page.submitButton);
        assertEquals("请输入纬度", toast());
        page.latitudeInput.setText("39.92");
        click(page.submitButton);
        // The address arrives later, so the test polls for it. The result starts with the country
        // line and then the province line, joined by a newline.
        assertTrue(waitFor(() -> page.resultText.getText().startsWith("国家：中国\n省份：北京市")));
        assertTrue(page.resultText.getText().contains("县区：东城区"));
        assertTrue(page.resultText.getText().contains("道路名称：东长安街"));
    }

    @Test
    public void coordinatesSayWhenTheServiceCannotBeReached() {
        u5750u6807u67e5u8be2 page = start(u5750u6807u67e5u8be2.class);
        // Port 9 on the local host refuses the connection, so the request fails. The page must
        // show its failure toast and leave the result empty.
        HttpClient.mapHost("https://ditu.amap.com", "http://127.0.0.1:9");
        page.longitudeInput.setText("116.41");
        page.latitudeInput.setText("39.92");
        click(page.submitButton);
        assertTrue(waitFor(() -> "获取失败".equals(toast())));
        assertEquals("", page.resultText.getText());
    }

    // ---------------------------------------------------------------- Lottie bench

    @Test
    public void playsStopsPicksAFileAndChangesTheBackground() throws Exception {
        LottieDemoPage page = start(LottieDemoPage.class);
        assertUsable(page.codeEditText);
        page.codeEditText.setText("");
        click(page.playButton);
        // With empty code, pressing play only shows a toast and the player panel stays hidden.
        assertEquals("无动画", toast());
        assertFalse(page.playerPanel.isVisible());

        File json = new File(context.getCacheDir(), "anim.json");
        // The file is written to the cache directory and offered through a file Uri, so the pick
        // comes back as a GET_CONTENT result.
        Files.write(json.toPath(), LOTTIE.getBytes(StandardCharsets.UTF_8));
        click(page.pickFileIcon);
        ShadowActivity.IntentForResult pick = started(page, Intent.ACTION_GET_CONTENT);
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(json)));
        assertEquals(LOTTIE, page.codeEditText.getText());

        // One press before playing gives a background of 0xFF969696 once playing starts. A second
        // press later gives 0xFF000000.
        click(page.colorButton);
        // without idling: the looper would run the animation clock to its end
        page.playButton.performClick();
        assertTrue(page.playerPanel.isVisible());
        // isAnimating is read straight after performClick, before the looper runs; an idle here
        // would let the clock run to frame 60 and stop the animation.
        assertTrue(page.lottieView.getView().isAnimating());
        assertEquals(0xFF969696, colour(page.animationBackground));
        page.stopButton.performClick();
        assertFalse(page.lottieView.getView().isAnimating());
        click(page.colorButton);
        // click() idles here, which is fine: only the colour is checked after it.
        click(page.playButton);
        assertEquals(0xFF000000, colour(page.animationBackground));
    }

    // ---------------------------------------------------------------- Lanzou share parsing

    @Test
    public void listsTheShareShowsAFileAndDownloadsIt() throws Exception {
        LanzouParseActivity page = start(LanzouParseActivity.class);
        // The page opens with a prompt, which is confirmed before the link field is used.
        clickText("确定");
        assertUsable(page.linkInput);
        page.linkInput.setText("");
        click(page.actionRow);
        assertEquals("请输入蓝奏云链接", toast());

        // The link sits inside surrounding share text, so the page has to pick the URL out of it.
        // The served share lists two files.
        page.linkInput.setText("分享链接 https://www.lanzoux.com/b0demo");
        click(page.actionRow);
        GridView grid = page.fileList.getView();
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 2));
        // The row is built directly through the adapter with no view to reuse, then cast to the
        // page's ItemHolder.
        ItemHolder row = (ItemHolder) grid.getAdapter().getView(0, null, grid);
        assertEquals("使用说明", row.titleLabel.getText());
        // Sizes are shown in bytes, with a trailing " B".
        assertTrue(row.subtitleLabel.getText().endsWith(" B"));
        // A fresh holder shows the placeholder, and the loaded row's icon must end up as a
        // different Bitmap object.
        Bitmap placeholder = bitmap(new ItemHolder(page).iconView);
        assertTrue(waitFor(() -> bitmap(row.iconView) != placeholder));

        // Tapping the first row opens its detail view, whose title is the file name with a .txt
        // extension.
        grid.performItemClick(row, 0, 0);
        idle();
        assertNotNull(findText("使用说明.txt"));
        File data = new File("stubs/server/data/lanzou/b0demo/使用说明.txt");
        String firstLine = Files.readAllLines(data.toPath(), StandardCharsets.UTF_8).get(0);
        // The detail text is three parts: the size in bytes of the served file, the upload time
        // the page holds for row 0, and the first line of the file's content.
        assertTrue(waitFor(() -> findText("文件大小：" + data.length() + " B\n上传时间：" + page.fileTimes.get(0) + "\n" + firstLine) != null));

        clickText("下载");
        WebView web = page.scriptView.getWebView();
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
        String address = shadowOf(web).getLastLoadedUrl();
        // Download loads an address on the share host's /file/ path into the page's WebView.
        assertTrue(address, address.contains("/www.lanzoux.com/file/i"));
        // the page's web view starts the download, as the served address is an attachment
        shadowOf(web).getDownloadListener().onDownloadStart(address, "", "attachment", "application/octet-stream", data.length());
        // downloadDir ends with a separator, since the name is appended with no slash in between.
        File saved = new File(page.downloadDir + "使用说明.txt");
        assertTrue(saved.getPath().startsWith(EnvironmentUtil.getStorageDir()));
        assertTrue(waitFor(() -> findText("下载成功") != null));
        // The saved file must be byte-for-byte equal to the served one.
        assertArrayEquals(Files.readAllBytes(data.toPath()), Files.readAllBytes(saved.toPath()));
    }

    // ---------------------------------------------------------------- the public calls

    @Test
    public void colorPickerPageForwardsColours() {
        ColorPickerPage picker = new ColorPickerPage(context);
        List<Integer> seen = new ArrayList<>();
        // Every colour the picker forwards is collected, so both the first and the last report can
        // be checked.
        picker.setColorListener((color, fromUser, propagate) -> seen.add(color));
        picker.setInitialColor2(0x80336699);
        picker.setAlphaEnabled(false);
        assertEquals(0x80336699, (int) seen.get(0));
        // Setting 0x80336699 reports it as it is. Turning alpha off reports the same colour again
        // with alpha forced to 0xFF, giving 0xFF336699.
        assertEquals(0xFF336699, (int) seen.get(seen.size() - 1));
    }

    /**
     * Renders a red 10 by 10 SVG into an ImageView and then saves it at 64 by 32; the PNG must
     * take its size from those arguments, not from the square viewBox.
     */
    @Test
    public void svgUtilsRendersAndSavesAPng() throws Exception {
        String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 10 10\"><rect width=\"10\" height=\"10\" fill=\"#ff0000\"/></svg>";
        ImageView target = new ImageView(context);
        SvgUtils.loadSvgInto(svg, target);
        assertNotNull(target.getView().getDrawable());
        File png = new File(context.getCacheDir(), "icon.png");
        SvgUtils.saveSvgAsPng(svg, 64, 32, png.getPath());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the size is read, so no pixels are decoded.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(png.getPath(), size);
        assertEquals(64, size.outWidth);
        assertEquals(32, size.outHeight);
    }

    @Test
    public void xmlJsonConverterTurnsXmlIntoJson() throws Exception {
        // An attribute becomes a string field ("7", not 7), a text-only element becomes a string,
        // and the two repeated tag elements become an array of length 2.
        JSONObject json = new JSONObject(XmlJsonConverter.convertToJson("<app id=\"7\"><name>蓝莓</name><tag>a</tag><tag>b</tag></app>"));
        JSONObject app = json.getJSONObject("app");
        assertEquals("7", app.getString("id"));
        assertEquals("蓝莓", app.getString("name"));
        assertEquals(2, app.getJSONArray("tag").length());
    }

    @Test
    public void hexParserReadsBase16() {
        // "1f" is 1×16 + 15 = 31; any non-hex input throws NumberFormatException.
        assertEquals(31, new HexParser().parseHex("1f"));
        assertThrows(NumberFormatException.class, () -> new HexParser().parseHex("zz"));
    }

    @Test
    public void asyncHttpRequestPostsToTheUrlSetLaterAndReportsFailures() {
        HttpClientHolder holder = new HttpClientHolder();
        // The holder's config is set up before any request is made.
        holder.initConfig();
        AsyncHttpRequest request = new AsyncHttpRequest(server().baseUrl() + "/nothing");
        request.maint = true;
        request.cbody = true;
        // The address given to the constructor is replaced here, so the post must go to this later
        // address and not to /nothing.
        request.setUrl(server().baseUrl() + "/source.example/apply/get_apply.php");
        request.addBodyParam("type", "id");
        request.addBodyParam("page", "1");
        String[] body = {null};
        List<Object> states = new ArrayList<>();
        request.setResponseListener(response -> body[0] = response.getBodyText());
        request.setStateListener(states::add);
        request.post();
        // The test waits for both the body and at least one state, because each arrives through
        // its own listener.
        assertTrue(waitFor(() -> body[0] != null && !states.isEmpty()));
        assertTrue(body[0], body[0].contains("\"code\":200"));
        assertEquals(cn.zhxu.okhttps.HttpResult.State.RESPONSED, states.get(0));

        // A refused local port makes the post fail, and the failure must reach the exception
        // listener.
        AsyncHttpRequest broken = new AsyncHttpRequest("http://127.0.0.1:9/nothing");
        broken.maint = true;
        Throwable[] error = {null};
        broken.setExceptionListener(e -> error[0] = e);
        broken.post();
        assertTrue(waitFor(() -> error[0] != null));
    }

    @Test
    public void shareUtilsOpensTheSystemShareSheet() {
        Activity page = start(UrlConverter.class);
        ShareUtils.shareText(page, "看看这个");
        // shareText starts a chooser that wraps an ACTION_SEND plain-text intent. That intent has
        // no package, so the system offers every app that can take it.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("看看这个", send.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(send.getPackage());

        ShareUtils.shareContent(page, "图", "/sdcard/a.png", "com.tencent.mobileqq");
        send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(new File("/sdcard/a.png")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("com.tencent.mobileqq", send.getPackage());
    }

    @Test
    public void tencentShareHelperGetsNoResultWithoutQq() {
        Activity page = start(UrlConverter.class);
        TencentShareHelper qq = new TencentShareHelper();
        List<String> results = new ArrayList<>();
        qq.setCancelListener(() -> results.add("cancel"));
        qq.setEmptyResultListener(() -> results.add("empty"));
        qq.setJsonResultListener(json -> results.add("json"));
        // init, login, share, a result and logout are all called, and none of the three listeners
        // may fire even after idle() runs the posted work.
        qq.init("1100000000", page);
        qq.login(page);
        qq.shareToQQ(page, "标题", "摘要", "https://x.example", "https://x.example/a.png");
        qq.onActivityResult(10100, Activity.RESULT_OK, new Intent());
        qq.logout(page);
        idle();
        assertEquals(new ArrayList<String>(), results);
    }

    @Test
    public void iconExportPanelShowsItsDefaultsAndKeepsThePathReadOnly() {
        // The panel starts with these default texts. Only the export path field is read-only,
        // which shows as a null key listener.
        IconExportPanel panel = new IconExportPanel(context);
        assertEquals("名称", panel.nameValue.getText());
        assertEquals("256", panel.widthValue.getText());
        assertEquals("256", panel.heightValue.getText());
        assertEquals("PNG", panel.formatValue.getText());
        assertEquals("/蓝莓工具/矢量图/", panel.exportPathValue.getText());
        assertNotNull(((EditText) panel.nameValue.getView()).getKeyListener());
        assertNull(((EditText) panel.exportPathValue.getView()).getKeyListener());
    }

    @Test
    public void sharePanelIsATappableTileWithItsLabel() {
        // The label allows at most two lines, and the preview frame responds to taps.
        SharePanel panel = new SharePanel(context);
        assertEquals("分享1", panel.shareText.getText());
        assertEquals(2, panel.shareText.getView().getMaxLines());
        assertTrue(panel.previewFrame.isClickable());
    }

    @Test
    public void shareCardViewFillsItsCoverWithTheImage() {
        ShareCardView card = new ShareCardView(context);
        android.widget.ImageView image = card.coverImage.getView();
        // FIT_XY stretches the image over the whole cover, whatever its aspect ratio.
        assertEquals(android.widget.ImageView.ScaleType.FIT_XY, image.getScaleType());
    }

    @Test
    public void imageButtonViewCutsLongLabelsAtTwoLines() {
        ImageButtonView button = new ImageButtonView(context);
        TextView label = button.label.getView();
        assertEquals(2, label.getMaxLines());
        // Long labels are cut at two lines with an ellipsis at the end, and the image does not
        // resize its bounds to fit its content.
        assertEquals(android.text.TextUtils.TruncateAt.END, label.getEllipsize());
        assertFalse(button.image.getView().getAdjustViewBounds());
    }
}
