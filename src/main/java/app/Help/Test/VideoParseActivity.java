/*
 * Turns a pasted share link into a playable, downloadable short video. onInit builds the view
 * tree, and onReady wires the clicks and the shared HttpClient listeners to it, using the fields
 * onInit created. Pressing the parse action pulls the first http(s) URL out of the input, fetches
 * that page and reads an item list from JSON embedded in one of its scripts. Each item's play URL
 * goes through a VideoUrlChecker, and the callback stores the result in videoPlayUrl and fileName
 * and starts playback. Tapping the video then offers a download of videoPlayUrl into saveDir.
 */
package app.Help.Test;

import android.view.Gravity;
import java.util.ArrayList;

import android.view.WindowManager;

import org.json.JSONArray;
import org.json.JSONObject;

import component.dialog.widget.DialogBuilder;
import uiextras.controls.widgets.ProgressDialog;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import uikit.core.widget.HttpClient;
import uikit.core.widget.EnvironmentUtil;
import corelib.android.component.ScriptDataExtractor;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.JsonArrayUtil;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.TextLabel;
import uikit.core.widget.InputField;
import uikit.core.widget.ImageView;
import uikit.core.widget.BaseVideoViewWrapper;

import base.lang.util.RegexUtil;

import framework.util.text.HtmlUtil;
import framework.util.text.StringUtil;

/**
 * A page that runs the whole flow: it reads the input text, fetches the page, finds the video
 * address, plays it and downloads it on request.
 */
public class VideoParseActivity extends BasePage {

    public ContainerView rootLayout;
    public RelativeContainerView contentLayout;
    public TextLabel titleText;
    public TextLabel subtitleText;
    public ContainerView logoRow;
    public ImageView logoImage;
    public ContainerView footerLayout;
    public HorizontalProgressPanel progressIndicator;
    public ContainerView inputSection;
    public BubbleFrame inputLabel;
    public RelativeContainerView inputRow;
    public ContainerView inputBox;
    public InputField urlInput;
    public RelativeContainerView actionLayout;
    public BubbleFrame parseButtonBox;
    public ContainerView parseButtonIcon;
    public BubbleFrame actionHint;
    public TextLabel parseButtonText;
    public ContainerView resultSection;
    public BubbleFrame downloadButton;
    public ContainerView resultActions;
    public BaseVideoViewWrapper videoPlayer;

    /**
     * Raw text copied from urlInput when parsing starts; startParse searches it for the first URL
     * rather than using it as is.
     */
    public String videoUrl = "";
    /**
     * Shared client for the page fetch; its response and failure listeners are set once in onReady
     * and reused by every parse.
     */
    public HttpClient httpClient = new HttpClient();
    public ArrayList<String> urlList = new ArrayList<>();
    /**
     * Set only by a checker callback with a value starting with "h"; while it is empty
     * showDownloadDialog does nothing.
     */
    public String videoPlayUrl =  "";
    /**
     * Built from the item's desc or aweme_id by toFileName and appended to saveDir when
     * downloading.
     */
    public String fileName = "";
    /**
     * Download folder made of the external directory, the session id and a fixed subfolder; it is
     * computed once, when the page object is created.
     */
    public String saveDir = EnvironmentUtil.getExternalDir() + "/" + ApiConfig.sessionId + "/短视频解析/";

    @Override
    public void onInit() {
        // Creates every widget first and lays them out afterwards, so all fields are non-null
        // before onReady touches them.
        this.setLayout(rootLayout = new ContainerView(this));
        contentLayout = new RelativeContainerView(this);
        titleText = new TextLabel(this);
        subtitleText = new TextLabel(this);
        logoRow = new ContainerView(this);
        logoImage = new ImageView(this);
        footerLayout = new ContainerView(this);
        progressIndicator = new HorizontalProgressPanel(this);
        inputSection = new ContainerView(this);
        inputLabel = new BubbleFrame(this);
        inputRow = new RelativeContainerView(this);
        inputBox = new ContainerView(this);
        urlInput = new InputField(this);
        actionLayout = new RelativeContainerView(this);
        parseButtonBox = new BubbleFrame(this);
        parseButtonIcon = new ContainerView(this);
        actionHint = new BubbleFrame(this);
        parseButtonText = new TextLabel(this);
        resultSection = new ContainerView(this);
        downloadButton = new BubbleFrame(this);
        resultActions = new ContainerView(this);
        videoPlayer = new BaseVideoViewWrapper(this);

        // The root stacks four rows vertically: a header with title, subtitle and logo; a thin bar
        // holding the progress panel; the URL input with its parse action; and the result area
        // holding the video player.
        this.rootLayout.setWidth(-1);
        this.rootLayout.setHeight(-1);
        this.rootLayout.setVertical(true);
        this.rootLayout.setBackgroundColor(-1576716);
        this.rootLayout.addComponent(this.contentLayout);
        this.contentLayout.setWidth(-1);
        this.contentLayout.setFixedHeight(45);
        this.contentLayout.setPaddingLeft(18);
        this.contentLayout.setPaddingRight(18);
        this.rootLayout.setConstraintTop(this.contentLayout, 10);
        this.contentLayout.addComponent(this.titleText);
        this.titleText.setGravity(Gravity.CENTER_VERTICAL);
        this.titleText.setText("解析");
        this.titleText.setBold(true);
        this.titleText.setTextSize(20);
        this.titleText.setTextColor(-16777216);
        this.titleText.setHeight(-1);
        this.titleText.setBorderWidth(1);
        this.contentLayout.addComponent(this.subtitleText);
        this.subtitleText.setHeight(-1);
        this.subtitleText.setText("短视频");
        this.subtitleText.setGravity(Gravity.CENTER_VERTICAL);
        this.contentLayout.setConstraintBottom(this.subtitleText, 1);
        this.contentLayout.setConstraintLeft(this.subtitleText, 1);
        this.subtitleText.setMaxLines(2);
        this.subtitleText.setTextSize(16);
        this.subtitleText.setBold(true);
        this.contentLayout.addComponent(this.logoRow);
        this.logoRow.setHeight(-1);
        // The logo row takes the space left in the header, and its centred image is the tap target
        // that opens the tip dialog.
        this.contentLayout.setConstraintFill(this.logoRow, true);
        this.logoRow.setGravity(Gravity.CENTER);
        this.logoRow.addComponent(this.logoImage);
        this.logoImage.setImageResource(R.drawable.ic_logo);
        this.logoImage.setFixedWidth(21);
        this.logoImage.setFixedHeight(21);
        this.rootLayout.addComponent(this.footerLayout);
        this.footerLayout.setWidth(-1);
        this.footerLayout.setFixedHeight(4);
        this.footerLayout.setGravity(Gravity.CENTER);
        this.footerLayout.setPaddingRight(20);
        this.footerLayout.setPaddingLeft(20);
        this.footerLayout.setPaddingTop(1);
        this.footerLayout.setPaddingBottom(1);
        this.footerLayout.addComponent(this.progressIndicator);
        this.progressIndicator.setWidth(-1);
        this.progressIndicator.setHeight(-1);
        this.rootLayout.addComponent(this.inputSection);
        this.inputSection.setWidth(-1);
        this.inputSection.setHeight(-2);
        this.inputSection.setGravity(Gravity.CENTER_HORIZONTAL);
        this.inputSection.setVertical(true);
        this.inputSection.setPaddingLeft(20);
        this.inputSection.setPaddingRight(20);
        this.inputSection.setPaddingTop(10);
        this.inputSection.addComponent(this.inputLabel);
        this.inputLabel.setWidth(-1);
        this.inputLabel.setFixedHeight(40);
        this.inputLabel.setMinWidth(75);
        this.inputLabel.setMinHeight(0);
        this.inputSection.setConstraintMargin(this.inputLabel, 15);
        this.inputLabel.addComponent(this.inputRow);
        this.inputRow.setWidth(-1);
        this.inputRow.setHeight(-1);
        this.inputRow.setWeight(1.0);
        this.inputRow.setBackgroundColor(-328966);
        this.inputRow.addComponent(this.inputBox);
        this.inputBox.setWidth(-1);
        this.inputBox.setHeight(-1);
        this.inputBox.setPaddingLeft(15);
        this.inputBox.setPaddingRight(3);
        this.inputBox.setPaddingTop(2);
        this.inputBox.setPaddingBottom(2);
        this.inputRow.setConstraintStart(this.inputBox, 1);
        this.inputBox.addComponent(this.urlInput);
        this.urlInput.setWidth(-1);
        this.urlInput.setHeight(-1);
        this.urlInput.setInputType(0);
        this.urlInput.setBackgroundColor(16777215);
        this.urlInput.setHint("");
        this.urlInput.setSingleLine(true);
        this.urlInput.setGravity(Gravity.CENTER_VERTICAL);
        this.urlInput.setTextColor(-16777216);
        this.urlInput.setCursorVisible(true);
        this.urlInput.setTextSize(16);
        this.urlInput.setBold(true);
        this.urlInput.setText("");
        this.urlInput.setSelectOnFocus(true);
        // actionLayout sits at the end of the input row at a fixed width and holds the coloured
        // box, the hint strip and the label; onReady makes this whole container the click target.
        this.inputRow.addComponent(this.actionLayout);
        this.actionLayout.setFixedWidth(60);
        this.actionLayout.setHeight(-1);
        this.actionLayout.setBorderWidth(1);
        this.inputRow.setConstraintWrap(this.actionLayout, false);
        this.inputRow.setConstraintFill(this.actionLayout, true);
        this.actionLayout.addComponent(this.parseButtonBox);
        this.parseButtonBox.setMinWidth(75);
        this.parseButtonBox.setMinHeight(0);
        this.parseButtonBox.setWidth(-1);
        this.parseButtonBox.setLayoutMode(-3);
        this.parseButtonBox.setFixedHeight(35);
        this.actionLayout.setConstraintStretch(this.parseButtonBox, true);
        this.actionLayout.setConstraintWrap(this.parseButtonBox, false);
        this.actionLayout.setConstraintFill(this.parseButtonBox, true);
        this.parseButtonBox.addComponent(this.parseButtonIcon);
        this.parseButtonIcon.setWidth(-1);
        this.parseButtonIcon.setHeight(-1);
        this.parseButtonIcon.setBackgroundColor(-11433996);
        this.actionLayout.addComponent(this.actionHint);
        this.actionHint.setMinWidth(0);
        this.actionHint.setMinHeight(0);
        this.actionHint.setFixedHeight(35);
        this.actionLayout.setConstraintStretch(this.actionHint, true);
        this.actionHint.setBackgroundColor(-11433996);
        this.actionLayout.setConstraintFill(this.actionHint, false);
        this.actionHint.setFixedWidth(25);
        this.actionLayout.setConstraintWrap(this.actionHint, true);
        this.actionLayout.addComponent(this.parseButtonText);
        this.actionLayout.setConstraintStretch(this.parseButtonText, true);
        this.actionLayout.setConstraintFill(this.parseButtonText, false);
        this.parseButtonText.setText("解析");
        this.parseButtonText.setBold(true);
        this.parseButtonText.setTextSize(17);
        this.actionLayout.setConstraintCenter(this.parseButtonText, 5);
        this.parseButtonText.setTextColor(-1);
        this.actionLayout.setConstraintWrap(this.parseButtonText, false);
        this.parseButtonText.setLayoutMode(-2);
        // The result section takes the remaining height; the video player sits inside
        // downloadButton, so tapping the player is how a download is offered.
        this.rootLayout.addComponent(this.resultSection);
        this.resultSection.setWidth(-1);
        this.resultSection.setHeight(-1);
        this.resultSection.setPaddingLeft(20);
        this.resultSection.setPaddingRight(20);
        this.resultSection.setGravity(Gravity.CENTER);
        this.resultSection.setPaddingBottom(8);
        this.resultSection.addComponent(this.downloadButton);
        this.downloadButton.setWidth(-1);
        this.downloadButton.setHeight(-2);
        this.downloadButton.setMinHeight(0);
        this.downloadButton.setMinWidth(24);
        this.downloadButton.setEnabled(true);
        this.downloadButton.setBackgroundColor(-1576716);
        this.downloadButton.addComponent(this.resultActions);
        this.resultActions.setWidth(-1);
        this.resultActions.setHeight(-2);
        this.resultActions.setGravity(Gravity.CENTER);
        this.resultActions.setBackgroundColor(-1576716);
        this.resultActions.addComponent(this.videoPlayer);
        this.videoPlayer.setWidth(-1);
        this.videoPlayer.setHeight(-2);


    }

    /**
     * Runs after onInit, because every listener here is attached to widgets that onInit created.
     */
    @Override
    public void onReady() {
        // 解析按钮
        actionLayout.setClickable(true);
        // A tap anywhere on the parse action, not only on its label, starts onParseClick.
        actionLayout.setClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() {
                onParseClick();
            }
        });

        // 监听网页返回数据
        httpClient.setResponseListener(new HttpClient.ResponseListener() {
            @Override
            public void dispatch(String result, byte[] resultBytes, String resultCode) {
                onPageLoaded(result, resultBytes, resultCode);
            }
        });
        // Hides the progress dialog that onParseClick opened, so a failed fetch does not leave it
        // on screen.
        httpClient.setOnFailListener(new HttpClient.FailListener() {
            @Override
            public void dispatch() {
                ProgressDialog.hide();
                UiHelper.showToast(VideoParseActivity.this, "解析失败", false);
            }
        });

        // 提示按钮
        logoImage.setClickable(true);
        logoImage.setClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() {
                showTipDialog();
            }
        });

        // 视频
        videoPlayer.setClickable(true);
        // Tapping the player opens the download prompt; that prompt returns early until a video
        // address has been resolved.
        videoPlayer.setClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() {
                showDownloadDialog();
            }
        });
        // Stops the player when playback reaches the end.
        videoPlayer.setCompletionListener(new BaseVideoViewWrapper.CompletionListener() {
            @Override
            public void dispatch() {
                stopVideo();
            }
        });
        videoPlayer.setClickable(true);
        videoPlayer.setClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() {
                showDownloadDialog();
            }
        });
        videoPlayer.setCompletionListener(new BaseVideoViewWrapper.CompletionListener() {
            @Override
            public void dispatch() {
                stopVideo();
            }
        });


        // 设置状态栏
        UiHelper.setStatusBarStyle(VideoParseActivity.this, 1);
        UiHelper.setLightStatusBar(VideoParseActivity.this, false);
        UiHelper.setFitsSystemWindows(VideoParseActivity.this, true);
        UiHelper.setStatusBarColor(VideoParseActivity.this, -1576716);
        UiHelper.setNavigationBarColor(VideoParseActivity.this, -1576716);

        // 不自动弹出虚拟键盘
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // 控件
        downloadButton.setEnabled(false);
        progressIndicator.setStartColor2("#FF9CD4FC");
        progressIndicator.setEndColor2("#FF9CD4FC");
        progressIndicator.setTrackColor2("#FFF3F3F3");
        progressIndicator.setProgressTextVisible(false);
        progressIndicator.setTrackWidth2(4);
        progressIndicator.setTrackEnabled2(true);
        progressIndicator.setProgressCornerRadius2(8);

    }

    // 点击解析
    private void onParseClick() {
        // An empty input only shows a toast; no request is made and no dialog is opened.
        if (StringUtil.isEqual(urlInput.getText(), "")) {
            UiHelper.showToast(VideoParseActivity.this, "请输入视频链接", false);
        } else {
            // Releases the current video and disables download before the new request, so the
            // previous result cannot be played or offered while the new one loads.
            videoPlayer.release();
            downloadButton.setEnabled(false);
            // This dialog is hidden in four places: when no URL is found, on fetch failure, on an
            // empty item list, or when a checker returns an address.
            ProgressDialog.show("正在解析");
            videoUrl = urlInput.getText();
            startParse();
        }
    }

    // 开始解析
    public final void startParse() {
        String[] content = RegexUtil.findAll(videoUrl, "http[s]?:\\/\\/[\\w.]+[\\w]*\\S+");
        if (content.length != 0) {
            // Sends a mobile browser User-Agent, so the server answers as it would to a phone
            // browser.
            httpClient.setHeader("User-Agent", "Mozilla/5.0 (Linux; Android 10; VOG-AL10 Build/HUAWEIVOG-AL10) AppleWebKit/537.36 (KHTML, like Gecko)  Chrome/83.0.4103.106 Mobile Safari/537.36");
            // Fetches the normalised URL asynchronously with a 6000 timeout; the result arrives
            // through the listeners set in onReady.
            httpClient.fetchAsync(HtmlUtil.fixUrl(content[0]), null, 6000, "UTF-8");
        } else {
            // Hides the dialog opened in onParseClick, because no request will follow to do it.
            ProgressDialog.hide();
            UiHelper.showToast(VideoParseActivity.this, "请输入正确的链接", false);
        }
    }

    // 解析完成
    private void onPageLoaded(String result, byte[] resultBytes, String resultCode) {
        // Takes the text between the "window._ROUTER_DATA = " assignment and the closing script
        // tag, which holds the page's embedded state.
        String str = StringUtil.substringBetween(result, "window._ROUTER_DATA = ", "</script>", false);
        // Passes that text through ScriptDataExtractor, parses it, and follows loaderData, then
        // "video_(id)/page", then videoInfoRes, down to the item_list array.
        JSONArray list = JsonUtils.getArray(JsonUtils.getObject(JsonUtils.getObject(JsonUtils.getObject(JsonUtils.parse(ScriptDataExtractor.extractJson(str)), "loaderData"), "video_(id)/page"), "videoInfoRes"), "item_list");
        // An empty item list ends the parse with a failure toast, and no checker is started.
        if (JsonArrayUtil.length(list) == 0) {
            ProgressDialog.hide();
            UiHelper.showToast(VideoParseActivity.this, "解析失败", false);
            return;
        }
        for (int i = 0; i < JsonArrayUtil.length(list); i++) {
            JSONObject object = JsonArrayUtil.getObject(list, i);
            // desc becomes the file name; aweme_id is the fallback when desc is empty.
            String desc = JsonUtils.getString(object, "desc");
            String awemeId = JsonUtils.getString(object, "aweme_id");
            // Only the first entry of video.play_addr.url_list is used.
            JSONArray urlArray = JsonUtils.getArray(JsonUtils.getObject(JsonUtils.getObject(object, "video"), "play_addr"), "url_list");
            String playUrl = JsonArrayUtil.getString(urlArray, 0);
            // Every "playwm" in the address becomes "play"; an address without "playwm" passes
            // through unchanged.
            String newVideoPlayUrl = StringUtil.replace(playUrl, "playwm", "play");


            // Each item gets its own checker, and every usable result overwrites fileName and
            // videoPlayUrl. With several items, the last result to arrive is the one that gets
            // played and downloaded.
            VideoUrlChecker videoUrlChecker = new VideoUrlChecker();
            // Hands the rewritten address to the checker together with this page; its answer
            // arrives later through the listener set below.
            videoUrlChecker.bind(VideoParseActivity.this, newVideoPlayUrl);
            videoUrlChecker.setResultListener(new VideoUrlChecker.ResultListener() {
                @Override
                public void dispatch(String videoUrl) {
                    // Any answer that does not start with "h" is ignored, so fileName and
                    // videoPlayUrl keep their previous values.
                    if (!StringUtil.startsWithAt(videoUrl, "h", 0)) {
                        return;
                    }
                    if (StringUtil.isEqual(desc, "")) {
                        // For example, an empty desc with aweme_id "123" gives "123.mp4", and a
                        // desc of "a/b" gives "a_b.mp4".
                        fileName = toFileName(awemeId + ".mp4");
                    } else {
                        fileName = toFileName(desc + ".mp4");
                    }

                    if (StringUtil.startsWithAt(videoUrl, "h", 0)) {
                        ProgressDialog.hide();
                        downloadButton.setEnabled(true);
                        videoPlayUrl = videoUrl;
                        new Thread(new Runnable() {
                            public void run() {
                                // Play and start run on a new thread, outside the listener
                                // callback.
                                videoPlayer.play(videoPlayUrl, true);
                                videoPlayer.start();
                            }
                        }).start();
                    }
                }
            });
        }
    }

    // 提示
    private void showTipDialog() {
        // A one-button notice shown from the logo tap; it only informs the user and has no
        // listener.
        final DialogBuilder dialog = new DialogBuilder();
        dialog.setStyle(3);
        dialog.setTitle("系统提示");
        dialog.setMessage("点击视频即可下载，目前仅支持抖音");
        dialog.setPositiveText("确定");
        dialog.show();
    }

    // 确认下载弹窗
    private void showDownloadDialog() {
        // Nothing has been resolved yet, so there is nothing to download.
        if (StringUtil.isEqual(videoPlayUrl, "")) {
            return;
        }
        final DialogBuilder dialog = new DialogBuilder();
        dialog.setStyle(3);
        dialog.setTitle("系统提示");
        dialog.setMessage("你需要?");
        dialog.setPositiveText("下载视频");
        dialog.setNegativeText("取消");
        dialog.show();

        dialog.setConfirmListener(new DialogBuilder.ConfirmListener() {
            @Override
            public boolean dispatch() {
                dialog.dismiss();
                final ProgressDialog progressDialog = new ProgressDialog();
                // A new client for each download, so its progress and completion listeners do not
                // replace the page-fetch listeners on the shared httpClient.
                HttpClient httpClient = new HttpClient();
                progressDialog.setMessage("正在下载");
                progressDialog.show();
                // Saves to saveDir + fileName, using the values current when the user confirms, so
                // a later parse does not redirect a download already running.
                httpClient.downloadAsync(videoPlayUrl, saveDir + fileName, null, 6000, "UTF-8");
                httpClient.setProgressListener(new HttpClient.ProgressListener() {
                    @Override
                    public void dispatch(double progress) {
                        // Progress is divided by 100 before it is passed on; for example, 45
                        // becomes 0.45.
                        progressDialog.setProgress(progress / 100d);
                    }
                });
                httpClient.setCompleteListener(new HttpClient.CompleteListener() {
                    @Override
                    public void dispatch(String result) {
                        // On a background thread, switches the dialog to its finished state, holds
                        // it for 1800 ms so the success message can be read, then dismisses it.
                        new Thread(new Runnable() {
                            public void run() {
                                progressDialog.setState(1);
                                progressDialog.setMessage("下载成功");
                                // 延时关闭
                                try {
                                    Thread.sleep(1800);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                progressDialog.dismiss();
                            }
                        }).start();
                    }
                });
                return false;
            }
        });
    }

    /**
     * Called from the completion listener when playback ends.
     */
    private void stopVideo() {
        videoPlayer.stop();
    }

    // 文件名中不能包含路径分隔符
    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

    @Override
    public void onBackPressed() {
        // Back works in two steps: with text in the input, the first press only clears it; with
        // the input empty, the video is released and the page closes normally.
        if (StringUtil.isEqual(urlInput.getText(), "")) {
            videoPlayer.release();
            super.onBackPressed();
        } else {
            urlInput.setText("");
        }
    }

}
