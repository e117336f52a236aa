/*
 * A page that takes pasted share text, pulls out the first http or https link and passes it to a
 * ShareLinkParser when the link contains a fixed keyword. When the parser returns a playable URL,
 * the page plays it in an embedded video player, and tapping the video offers to download the file
 * or copy the parser's message. onInit builds the view tree and onReady wires the listeners, so
 * onInit must run first. sourceUrl, videoUrl, fileName and copyText carry state between the parse,
 * result, copy and download steps.
 */
package app.Help.Test;

import android.view.Gravity;
import java.util.ArrayList;

import component.dialog.widget.DialogBuilder;
import uiextras.controls.widgets.ProgressDialog;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import uikit.core.widget.HttpClient;
import uikit.core.widget.ClipboardHelper;
import uikit.core.widget.EnvironmentUtil;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.TextLabel;
import uikit.core.widget.InputField;
import uikit.core.widget.ImageView;
import uikit.core.widget.BaseVideoViewWrapper;

import base.lang.util.RegexUtil;

import framework.util.text.StringUtil;

public class VideoParseActivity2 extends BasePage {
    public ContainerView rootLayout;
    public RelativeContainerView contentLayout;
    public TextLabel titleView;
    public TextLabel subtitleView;
    public ContainerView coverLayout;
    public ImageView helpButton;
    public ContainerView footerLayout;
    /**
     * Sits inside the 4-unit footer strip under the header and is styled as a thin bar in onReady.
     */
    public HorizontalProgressPanel loadingIndicator;
    public ContainerView inputRow;
    public BubbleFrame inputBox;
    public RelativeContainerView inputCard;
    public ContainerView inputFieldLayout;
    public InputField urlInput;
    public RelativeContainerView resultLayout;
    public BubbleFrame resultLeft;
    public ContainerView coverContainer;
    public BubbleFrame resultDivider;
    public TextLabel resultTitleView;
    public ContainerView footerRow;
    public BubbleFrame downloadButton;
    public ContainerView footerSpacer;
    public BaseVideoViewWrapper videoPlayer;

    /**
     * The parser reports back only through the result and message listeners registered in onReady,
     * so those must be in place before parseLink calls fetch.
     */
    public ShareLinkParser linkParser = new ShareLinkParser();
    public MediaUrlFetcher cacheManager = new MediaUrlFetcher();
    public VideoInfoFetcher historyStore = new VideoInfoFetcher();


    /**
     * Holds a copy of the input text taken when a parse starts, so later edits to the field do not
     * change the link being parsed.
     */
    public String sourceUrl = "";
    /**
     * Filled by the parser's message listener; both copy actions skip their work while it is still
     * the empty string.
     */
    public String copyText = "";
    /**
     * The last URL accepted as playable; the download action reads it when the user confirms, not
     * when the result arrives.
     */
    public String videoUrl = "";
    /**
     * Built from the result's title or author name plus ".mp4", and joined to downloadDir as the
     * download target.
     */
    public String fileName = "";
    public ArrayList<String> urlList = new ArrayList<String>();
    /**
     * Computed once, when the page object is constructed, from the storage directory,
     * ApiConfig.sessionId and a fixed folder name ending in "/", so fileName can be appended
     * directly.
     */
    public String downloadDir = EnvironmentUtil.getStorageDir() + "/" + ApiConfig.sessionId + "/短视频解析/";

    /**
     * Creates every widget first and then adds and sizes them from the top down, so any widget can
     * be referred to when a later step needs it.
     */
    @Override
    public void onInit() {
        // 初始化各组件

        // 主容器
        rootLayout = new ContainerView(this);
        // The root container is installed as the page layout before any children are added to it.
        setLayout(rootLayout);
        // 内容区域
        contentLayout = new RelativeContainerView(this);
        // 标题标签
        titleView = new TextLabel(this);
        // 副标题标签
        subtitleView = new TextLabel(this);
        // 封面（容器）
        coverLayout = new ContainerView(this);
        // 帮助图标
        helpButton = new ImageView(this);
        // 页脚
        footerLayout = new ContainerView(this);
        // 加载指示器
        loadingIndicator = new HorizontalProgressPanel(this);
        // 输入行
        inputRow = new ContainerView(this);
        // 输入框包装
        inputBox = new BubbleFrame(this);
        // 输入卡片
        inputCard = new RelativeContainerView(this);
        // 输入字段容器
        inputFieldLayout = new ContainerView(this);
        // URL 输入框
        urlInput = new InputField(this);
        // 结果布局
        resultLayout = new RelativeContainerView(this);
        // 结果左侧（信息）
        resultLeft = new BubbleFrame(this);
        // 封面图容器
        coverContainer = new ContainerView(this);
        // 结果分隔线
        resultDivider = new BubbleFrame(this);
        // 结果标题
        resultTitleView = new TextLabel(this);
        // 底部操作行
        footerRow = new ContainerView(this);
        // 下载按钮
        downloadButton = new BubbleFrame(this);
        // 占位填充
        footerSpacer = new ContainerView(this);
        // 内置视频
        videoPlayer =new BaseVideoViewWrapper(this);

        // 根容器：全屏、纵向、浅色背景
        rootLayout.setWidth(-1);
        // Fills the screen, stacks children vertically and uses the same light background that
        // onReady later applies to the status and navigation bars.
        rootLayout.setHeight(-1);
        rootLayout.setVertical(true);
        rootLayout.setBackgroundColor(0xFFE7F0F4);

        // 内容区域：固定高度 45，左右内边距 18
        rootLayout.addComponent(contentLayout);
        contentLayout.setWidth(-1);
        contentLayout.setFixedHeight(45);
        contentLayout.setPaddingStart(18);
        contentLayout.setPaddingEnd(18);
        // Places a 10-unit gap after the header row.
        rootLayout.setBelow(contentLayout, 10);

        // 标题标签
        contentLayout.addComponent(titleView);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setText("解析");
        titleView.setBold(true);
        titleView.setTextSize(20);
        titleView.setTextColor(0xFF000000);
        titleView.setHeight(-1);
        titleView.setLayoutGravity(Gravity.CENTER_HORIZONTAL);

        // 副标题标签
        contentLayout.addComponent(subtitleView);
        subtitleView.setHeight(-1);
        subtitleView.setText("短视频");
        subtitleView.setGravity(Gravity.CENTER_VERTICAL);
        // The subtitle is positioned through rules on its relative parent rather than through its
        // own gravity.
        contentLayout.setRuleTop(subtitleView, 1);
        contentLayout.setRuleStart(subtitleView, 1);
        subtitleView.setMaxLines(2);
        subtitleView.setTextSize(16);
        subtitleView.setBold(true) ;

        // 封面
        contentLayout.addComponent(coverLayout);
        coverLayout.setHeight(-1);
        // Anchors the cover container to the end edge of the header, so the help icon sits at that
        // end.
        contentLayout.setRuleEndParent(coverLayout, true);
        coverLayout.setGravity(Gravity.CENTER);

        // 帮助图标
        coverLayout.addComponent(helpButton);
        // The help icon is a fixed 21 by 21 square; its tap and long-press handlers are attached
        // in onReady.
        helpButton.setImageResource(R.drawable.ic_help);
        helpButton.setFixedWidth(21);
        helpButton.setFixedHeight(21);

        // 页脚
        rootLayout.addComponent(footerLayout);
        footerLayout.setWidth(-1);
        // A fixed height of 4 minus 1 unit of top padding and 1 of bottom padding leaves 2 units
        // for the loading bar.
        footerLayout.setFixedHeight(4);
        footerLayout.setGravity(Gravity.CENTER);
        footerLayout.setPaddingEnd(20);
        footerLayout.setPaddingStart(20);
        footerLayout.setPaddingTop(1);
        footerLayout.setPaddingBottom(1) ;

        // 加载条
        footerLayout.addComponent(loadingIndicator);
        loadingIndicator.setWidth(-1);
        loadingIndicator.setHeight(-1) ;

        // 输入行
        rootLayout.addComponent(inputRow);
        inputRow.setWidth(-1);
        inputRow.setHeight(-2);
        inputRow.setGravity(Gravity.CENTER_HORIZONTAL);
        inputRow.setVertical(true);
        inputRow.setPaddingEnd(20);
        inputRow.setPaddingStart(20) ;
        inputRow.setPaddingTop(10);

        // 输入框
        inputRow.addComponent(inputBox);
        inputBox.setWidth(-1);
        inputBox.setFixedHeight(40);
        inputBox.setMinWidth(75);
        inputBox.setMinHeight(0);
        // Gives the input box a layout weight of 15 inside the vertical input row.
        inputRow.setRuleWeight(inputBox, 15);

        // 输入卡片
        inputBox.addComponent(inputCard);
        inputCard.setWidth(-1);
        inputCard.setHeight(-1);
        inputCard.setWeight(1.0);
        inputCard.setBackgroundColor(0xFFFAFAFA);

        // 输入字段容器
        inputCard.addComponent(inputFieldLayout);
        inputFieldLayout.setWidth(-1);
        inputFieldLayout.setHeight(-1);
        inputFieldLayout.setPaddingStart(15);
        inputFieldLayout.setPaddingEnd(3);
        inputFieldLayout.setPaddingTop(2);
        inputFieldLayout.setPaddingBottom(2);
        // Places the text field container inside the input card.
        inputCard.setRuleBelow(inputFieldLayout, 1);

        // 输入框
        inputFieldLayout.addComponent(urlInput);
        // The URL field fills its container and stays on a single line, so a pasted multi-line
        // share text is shown on one line.
        urlInput.setWidth(-1);
        urlInput.setHeight(-1);
        urlInput.setInputType(0);
        urlInput.setBackgroundColor(0x00FFFFFF);
        urlInput.setHint("");
        urlInput.setSingleLine(true);
        urlInput.setGravity(Gravity.CENTER_VERTICAL);
        urlInput.setTextColor(0xFF000000);
        urlInput.setCursorVisible(true);
        urlInput.setTextSize(16);
        urlInput.setBold(true);
        urlInput.setText("");
        urlInput.setEditable(true) ;

        // 结果布局
        inputCard.addComponent(resultLayout);
        // This 60-unit-wide block is anchored to the end of the input card and acts as the parse
        // button; its click handler, set in onReady, calls startParse.
        resultLayout.setFixedWidth(60);
        resultLayout.setHeight(-1) ;
        resultLayout.setLayoutGravity(Gravity.CENTER_HORIZONTAL);
        inputCard.setRuleStartParent(resultLayout, false);
        inputCard.setRuleEndParent(resultLayout, true) ;

        // 结果左侧信息容器
        resultLayout.addComponent(resultLeft);
        resultLeft.setMinWidth(75);
        resultLeft.setMinHeight(0);
        resultLeft.setWidth(-1);
        // Shifted up 3 units; the title label below is shifted up 2 units to line up with it.
        resultLeft.setTranslationY(-3);
        resultLeft.setFixedHeight(35) ;
        resultLayout.setRuleTopParent(resultLeft, true);
        resultLayout.setRuleStartParent(resultLeft, false);
        resultLayout.setRuleEndParent(resultLeft, true) ;

        // 封面图容器
        resultLeft.addComponent(coverContainer);
        coverContainer.setWidth(-1);
        coverContainer.setHeight(-1);
        coverContainer.setBackgroundColor(0xFF5187F4) ;

        // 分隔线
        resultLayout.addComponent(resultDivider);
        resultDivider.setMinWidth(0);
        resultDivider.setMinHeight(0);
        resultDivider.setFixedHeight(35);
        resultLayout.setRuleTopParent(resultDivider, true);
        resultDivider.setBackgroundColor(0xFF5187F4);
        resultLayout.setRuleEndParent(resultDivider, false);
        // A 25-unit block in the same blue as the cover container, anchored to the start edge of
        // resultLayout.
        resultDivider.setFixedWidth(25);
        resultLayout.setRuleStartParent(resultDivider, true) ;

        // 结果标题
        resultLayout.addComponent(resultTitleView);
        resultLayout.setRuleTopParent(resultTitleView, true);
        resultLayout.setRuleEndParent(resultTitleView, false);
        resultTitleView.setText("解析");
        resultTitleView.setBold(true);
        resultTitleView.setTextSize(17);
        // The button label is placed by rules on its relative parent and drawn in white over the
        // blue blocks.
        resultLayout.setRuleAbove(resultTitleView, 5);
        resultTitleView.setTextColor(0xFFFFFFFF);
        resultLayout.setRuleStartParent(resultTitleView, false);
        resultTitleView.setTranslationY(-2) ;

        // 底部操作行
        rootLayout.addComponent(footerRow);
        footerRow.setWidth(-1);
        footerRow.setHeight(-1);
        footerRow.setPaddingStart(20);
        footerRow.setPaddingEnd(20);
        footerRow.setGravity(Gravity.CENTER);
        footerRow.setPaddingBottom(8) ;

        // 下载按钮
        footerRow.addComponent(downloadButton);
        downloadButton.setWidth(-1) ;
        downloadButton.setHeight(-2);
        downloadButton.setMinHeight(0);
        downloadButton.setMinWidth(24);
        // Made visible here but hidden again in onReady; it wraps the video player, so the player
        // appears only after a playable result.
        downloadButton.setVisible(true);
        downloadButton.setBackgroundColor(0xFFE7F0F4);

        // 占位填充
        downloadButton.addComponent(footerSpacer);
        footerSpacer.setWidth(-1);
        footerSpacer.setHeight(-2);
        footerSpacer.setGravity(Gravity.CENTER);
        footerSpacer.setBackgroundColor(0xFFE7F0F4);
        // The player is nested in footerSpacer, which is inside downloadButton, so hiding
        // downloadButton also hides the player.
        footerSpacer.addComponent(videoPlayer);
        videoPlayer.setWidth(-1);
        videoPlayer.setHeight(-2);

    }

    /**
     * Runs after onInit because every listener below is attached to a widget that onInit creates.
     */
    @Override
    public void onReady() {
        // 绑定事件监听

        resultLayout.setClickable(true);
        // Tapping the blue block at the end of the input card is the only way to start a parse.
        resultLayout.setClickCallback(new BaseViewWrapper.ClickCallback() {
                                    @Override
                                    public void dispatch() {
                                        startParse();
                                    }
                                });
        // All seven parsed fields are forwarded, but handleParseResult uses only title, authorName
        // and videoUrl.
        linkParser.setResultListener(new ShareLinkParser.ResultListener() {
                                    @Override
                                    public void dispatch(String title,
                                                         String authorName,
                                                         String authorAvatarUrl,
                                                         String musicName,
                                                         String musicAuthorName,
                                                         String musicCoverUrl,
                                                         String videoUrl) {
                                        handleParseResult(title, authorName, authorAvatarUrl, musicName, musicAuthorName, musicCoverUrl, videoUrl);
                                    }
                                });
        // The message text is kept in copyText so the help-icon long-press and the download
        // dialog's copy button can both reach it.
        linkParser.setMessageListener(new ShareLinkParser.MessageListener() {
        @Override
        public void dispatch(String text) {
            setCopyText(text);
        }
    });
        linkParser.setResultListener(new ShareLinkParser.ResultListener() {
        @Override
        public void dispatch(String title,
                             String authorName,
                             String authorAvatarUrl,
                             String musicName,
                             String musicAuthorName,
                             String musicCoverUrl,
                             String videoUrl) {
                handleParseResult(title, authorName, authorAvatarUrl, musicName, musicAuthorName, musicCoverUrl, videoUrl);
                return;
                }
    });
        linkParser.setMessageListener(new ShareLinkParser.MessageListener() {
        @Override
        public void dispatch(String text) {
                setCopyText(text);
                return;
                }
    });
        helpButton.setClickable(true);
        // A tap on the help icon shows the notice dialog, and a long press copies the stored
        // message.
        helpButton.setClickCallback(new BaseViewWrapper.ClickCallback() {
        @Override
        public void dispatch() {
                showNoticeDialog();
                }
    });
        helpButton.setLongClickable(true);
        helpButton.setLongClickListener(new BaseViewWrapper.LongClickListener() {
        @Override
        public void dispatch() {
                copyShareText();
                }
    });
        helpButton.setClickable(true);
        helpButton.setClickCallback(new BaseViewWrapper.ClickCallback() {
        @Override
        public void dispatch() {
                showNoticeDialog();
                }
    });
        helpButton.setLongClickable(true);
        helpButton.setLongClickListener(new BaseViewWrapper.LongClickListener() {
        @Override
        public void dispatch() {
                copyShareText();
                }
    });
        videoPlayer.setClickable(true);
        // A tap on the playing video opens the download and copy dialog.
        videoPlayer.setClickCallback(new BaseViewWrapper.ClickCallback() {
        @Override
        public void dispatch() {
                showDownloadDialog();
                }
    });
        // When playback finishes, reloadVideo calls reload on the player.
        videoPlayer.setCompletionListener(new BaseVideoViewWrapper.CompletionListener() {
        @Override
        public void dispatch() {
                reloadVideo();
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
                reloadVideo();
                }
    });
        // Styles the status bar and navigation bar to match the root background.
        UiHelper.setStatusBar(this, 1);
        // 状态栏图标颜色控制
        UiHelper.setStatusBarLight(this, false);
        // 状态栏可见性控制
        UiHelper.setStatusBarVisible(this, true);
        // 状态栏背景色
        UiHelper.setStatusBarColor(this, 0xFFE7F0F4);
        // 导航栏背景色
        UiHelper.setNavBarColor(this, 0xFFE7F0F4);
        // 键盘模式
        this.getWindow().setSoftInputMode(2);

        // Hides the button, and with it the player, until handleParseResult accepts a URL.
        downloadButton.setVisible(false);

        // 加载条样式
        loadingIndicator.setStartColor2("#FF9CD4FC");
        loadingIndicator.setEndColor2("#FF9CD4FC");
        loadingIndicator.setTrackColor2("#FFF3F3F3");
        loadingIndicator.setProgressTextVisible(false);
        loadingIndicator.setTrackWidth2(4);
        loadingIndicator.setTrackEnabled2(true);
        loadingIndicator.setProgressCornerRadius2(8);
    }

    /**
     * Only the exact empty string is rejected here; text with only spaces passes and is rejected
     * later in parseLink because no link is found.
     */
    private void startParse() {
        if (StringUtil.isEqual(urlInput.getText(), "")) {
            UiHelper.showToast(VideoParseActivity2.this, "请输入视频链接", false);
            return;
        }
        // The previous video is stopped and hidden before the new request, so an old result never
        // stays on screen during a parse.
        videoPlayer.stopPlayback();
        downloadButton.setVisible(false);
        // The loading dialog opened here is closed in parseLink when no supported link is found,
        // or in handleParseResult when the parser returns.
        ProgressDialog.showLoading("正在解析");
        sourceUrl = urlInput.getText();
        parseLink();
    }

    public final void parseLink() {
        String[] links = RegexUtil.matchGroups(sourceUrl, "http[s]?:\\/\\/[\\w.]+[\\w]*\\S+");
        // Only the first match is used; an empty result array gives the empty string, which then
        // fails the keyword check below.
        String url = links.length == 0 ? "" : links[0];
        // Only links containing "douyin" go to linkParser; any other link, or text without one,
        // gets a toast and no request is made.
        if (StringUtil.contains(url, "douyin")) {
            // The request goes out with the loading dialog still open; the result listener set in
            // onReady closes it.
            linkParser.fetch(url);
        } else {
            ProgressDialog.dismissLoading();
            UiHelper.showToast(VideoParseActivity2.this, "目前仅支持抖音", false);
            return;
        }
    }

    /**
     * Runs from the parser's result listener. The videoUrl parameter is final so the UI-thread
     * runnable below can capture it, and it shadows the field of the same name.
     */
    private void handleParseResult(String title, String authorName, String authorAvatarUrl, String musicName,
        String musicAuthorName, String musicCoverUrl, final String videoUrl) {
        // The file name comes from the title, or from the author name when the title is empty. It is
        // computed before the URL check below, so it changes even when no playable URL arrives.
        if(StringUtil.isEqual(title, "")){
            // For example, an empty title with author "a/b" gives fileName "a_b.mp4".
            fileName = toFileName(authorName) + ".mp4";
        }else{
            fileName = toFileName(title) + ".mp4";
        }
        // Only a URL starting with "h" counts as playable. Otherwise the loading dialog closes with
        // a toast, the button stays hidden and this.videoUrl keeps its earlier value.
        if (StringUtil.startsWith(videoUrl, "h", 0)) {
            // The loading dialog is closed and the player is shown before the video starts
            // loading.
            ProgressDialog.dismissLoading();
            downloadButton.setVisible(true);
            // The field is updated only on this branch, so the download dialog uses the last
            // accepted URL.
            this.videoUrl = videoUrl;
            // Loading and starting the player run on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The accepted URL is loaded into the embedded player and playback starts at
                    // once.
                    videoPlayer.loadUrl(videoUrl, true);
                    videoPlayer.start();
                }
            });

        } else {
            ProgressDialog.dismissLoading();
            UiHelper.showToast(VideoParseActivity2.this, "解析失败", false);
        }
    }

    private void setCopyText(String text) {
        copyText = text;
    }

    /**
     * Replaces '/', '\\' and NUL with '_', so "a/b\\c" becomes "a_b\\c" with both separators as
     * '_', giving "a_b_c". String.valueOf turns a null name into "null", so a null author with an
     * empty title gives "null.mp4".
     */
    private static String toFileName(String name) {
        return String.valueOf(name).replace('/', '_').replace('\\', '_').replace('\0', '_');
    }

    /**
     * Shows a one-button dialog with the usage note; it holds no reference to page state.
     */
    private void showNoticeDialog() {
        DialogBuilder dialog = new DialogBuilder();
        dialog.setType(3);
        dialog.setTitle("系统提示");
        dialog.setMessage("点击视频即可下载，目前仅支持抖音");
        dialog.setPositiveButton("确定");
        dialog.show();
    }

    /**
     * Does nothing, without a toast, until the parser has sent a non-empty message.
     */
    private void copyShareText() {
        if (StringUtil.isNotEqual(copyText, "")) {
            ClipboardHelper.copy(this, copyText);
            UiHelper.showToast(VideoParseActivity2.this, "视频详情已复制", false);
        }
    }

    /**
     * Offers three actions on the current video: download, copy the parser message, or cancel. The
     * listeners are attached after show is called.
     */
    private void showDownloadDialog() {
        final DialogBuilder dialog = new DialogBuilder();
        dialog.setType(3);
        dialog.setTitle("系统提示");
        dialog.setMessage("你需要?");
        dialog.setPositiveButton("下载视频");
        dialog.setNeutralButton("复制链接");
        dialog.setNegativeButton("取消");
        dialog.setCancelable(true);
        dialog.show();
        dialog.setConfirmListener(new DialogBuilder.ConfirmListener() {
                                @Override
                                public boolean dispatch() {
                                    dialog.dismiss();
                                    // A new progress dialog and HTTP client are created on each
                                    // confirm, so each download has its own progress display.
                                    final ProgressDialog progress = new ProgressDialog();
                                    HttpClient hhc = new HttpClient();
                                    progress.setMessage("正在下载");
                                    progress.show();
                                    // The target path is downloadDir plus the current fileName, so
                                    // a second download of a video with the same title uses the
                                    // same path.
                                    hhc.downloadAsync(videoUrl,downloadDir + fileName, null, 6000,"UTF-8");
                                    hhc.setProgressListener(new HttpClient.ProgressListener() {
                                        @Override
                                        public void dispatch(double percentage) {
                                            // The percentage is divided by 100 before it reaches
                                            // the dialog, so a reported 45 becomes 0.45.
                                            progress.setProgress(percentage / 100);
                                            return;
                                        }
                                    });
                                    hhc.setCompleteListener(new HttpClient.CompleteListener() {
                                        @Override
                                        public void dispatch(String responseText) {
                                            // The success state stays up for 1800 ms and then
                                            // closes. The wait runs on its own thread, so the
                                            // complete listener returns at once; the dialog is
                                            // changed on the UI thread.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The success state and message are set on the UI
                                                            // thread before the 1800 ms wait starts.
                                                            progress.setState(1);
                                                            progress.setMessage("下载成功");
                                                        }
                                                    });
                                                    try {
                                                        // An interrupted sleep is only logged; the dialog is
                                                        // still dismissed below.
                                                        Thread.sleep(1800);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            progress.dismiss();
                                                        }
                                                    });
                                                }
                                            }).start();
                                        }
                                    });
                                    return false;
                                }
                            });
        // The 复制链接 button copies the parser message. When copyText is empty, nothing is copied
        // and no toast appears.
        dialog.setNeutralListener(new DialogBuilder.NeutralListener() {
            @Override
            public boolean dispatch() {
                // Uses the same non-empty check as copyShareText but shows a different toast.
                if (StringUtil.isNotEqual(copyText, "")) {
                    ClipboardHelper.copy(VideoParseActivity2.this, copyText);
                    UiHelper.showToast(VideoParseActivity2.this, "视频信息已复制", false);
                }
                return false;
            }
        });
    }

    /**
     * Called from the player's completion listener.
     */
    private void reloadVideo() {
        videoPlayer.reload();
    }

    /**
     * A back press with text in the field only clears the field. A second back press, now with an
     * empty field, stops the player and leaves the page.
     */
    @Override
    public void onBackPressed() {
        String titleText = urlInput.getText();
        // 输入框为空时停止播放并返回，否则清空输入
        if (StringUtil.isEqual(titleText, "")) {
            videoPlayer.stopPlayback();
            super.onBackPressed();
        } else {
            // Clearing the field does not stop the video or hide the player; only leaving the page
            // or starting a new parse does that.
            urlInput.setText("");
        }
    }


}
