/*
 * Turns a pasted share link into a browsable file list with per-file downloads. onParseClicked
 * fetches the share page with httpClient. onShareLoaded scrapes a token, a key and form values
 * from it and posts for the list. onListLoaded fills six parallel lists that buildItem and
 * onItemClicked read by the same index. Tapping a row opens a detail dialog whose download button
 * loads a second page, runs its values through scriptView and saves the resulting URL under
 * downloadDir with progress shown in progressDialog.
 */
package app.Help.Test;

import android.view.Gravity;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import android.view.WindowManager;

import component.dialog.widget.DialogBuilder;
import uiextras.controls.widgets.ProgressDialog;
import uiextras.controls.widgets.ToggleSwitch;

import component.image.loader.ImageLoader;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import uikit.core.widget.HttpClient;
import core.runtime.component.ItemListView;
import uikit.core.widget.LoadingIndicator;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.JsonArrayUtil;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.TextLabel;
import uikit.core.widget.InputField;
import uikit.core.widget.ImageView;
import uikit.core.widget.EnvironmentUtil;
import uikit.widget.view.Spacer;
import core.runtime.component.ListItemView;

import apputil.common.helper.SplitUtil;
import base.lang.util.RegexUtil;

import framework.util.text.HtmlUtil;
import framework.util.text.StringUtil;
import component.util.text.NumberFormatter;

public class LanzouParseActivity extends BasePage {
	public ContainerView rootContainer;
	public RelativeContainerView headerRow;
	public TextLabel parseTitle;
	public TextLabel brandTitle;
	public ContainerView iconHolder;
	public ImageView iconView;
	public ContainerView inputSection;
	public BubbleFrame inputBubble;
	public RelativeContainerView inputRow;
	public ContainerView inputBox;
	public InputField linkInput;
	public RelativeContainerView actionRow;
	public BubbleFrame parseButtonBubble;
	public ContainerView parseButtonInner;
	public BubbleFrame parseButtonBackground;
	public TextLabel parseButtonLabel;
	public ContainerView listSection;
	public ToggleSwitch toggleSwitch;
	/**
	 * Single-column list whose row count is set from fileNames and whose rows come from buildItem.
	 */
	public LoadingIndicator fileList;
	/**
	 * Zero-sized view used only to evaluate the joined download-page values; its listener supplies
	 * the download URL.
	 */
	public Spacer scriptView;
	
	@Override
	public void onInit() {
		// The root is installed as the page layout first; every other view is then added beneath
		// it.
		setLayout(rootContainer = new ContainerView(this));
		headerRow = new RelativeContainerView(this);
		parseTitle = new TextLabel(this);
		brandTitle = new TextLabel(this);
		iconHolder = new ContainerView(this);
		iconView = new ImageView(this);
		inputSection = new ContainerView(this);
		inputBubble = new BubbleFrame(this);
		inputRow = new RelativeContainerView(this);
		inputBox = new ContainerView(this);
		linkInput = new InputField(this);
		actionRow = new RelativeContainerView(this);
		parseButtonBubble = new BubbleFrame(this);
		parseButtonInner = new ContainerView(this);
		parseButtonBackground = new BubbleFrame(this);
		parseButtonLabel = new TextLabel(this);
		listSection = new ContainerView(this);
		toggleSwitch = new ToggleSwitch(this);
		fileList = new LoadingIndicator(this);
		scriptView = new Spacer(this);
		rootContainer.setWidth(-1);
		rootContainer.setHeight(-1);
		rootContainer.setFillWidth(true);
		rootContainer.setBackgroundColor(0xffe7f0f4);
		rootContainer.addComponent(headerRow);
		headerRow.setWidth(-1);
		headerRow.setFixedHeight(45);
		headerRow.setPaddingLeft(18);
		headerRow.setPaddingRight(18);
		rootContainer.setRuleParent(headerRow, 10);
		headerRow.addComponent(parseTitle);
		parseTitle.setGravity(Gravity.CENTER_VERTICAL);
		parseTitle.setText("解析");
		parseTitle.setBold(true);
		parseTitle.setTextSize(20);
		parseTitle.setTextColor(0xff000000);
		parseTitle.setHeight(-1);
		parseTitle.setWeight(1);
		headerRow.addComponent(brandTitle);
		brandTitle.setHeight(-1);
		brandTitle.setText("蓝奏云");
		brandTitle.setGravity(Gravity.CENTER_VERTICAL);
		headerRow.setRuleAfter(brandTitle, 1);
		headerRow.setRuleBefore(brandTitle, 1);
		brandTitle.setMaxLines(2);
		brandTitle.setTextSize(16);
		headerRow.addComponent(iconHolder);
		iconHolder.setHeight(-1);
		headerRow.setRuleFilled(iconHolder, true);
		iconHolder.setGravity(Gravity.CENTER);
		iconHolder.setClickable(false);
		iconHolder.addComponent(iconView);
		iconView.setImageResource(R.drawable.ic_header);
		iconView.setFixedWidth(21);
		iconView.setFixedHeight(21);
		rootContainer.addComponent(inputSection);
		inputSection.setWidth(-1);
		inputSection.setHeight(-2);
		inputSection.setGravity(Gravity.CENTER_HORIZONTAL);
		inputSection.setFillWidth(true);
		inputSection.setPaddingLeft(20);
		inputSection.setPaddingRight(20);
		inputSection.setPaddingTop(10);
		inputSection.addComponent(inputBubble);
		inputBubble.setWidth(-1);
		inputBubble.setFixedHeight(40);
		inputBubble.setArrowPosition(75);
		inputBubble.setArrowOffset(0);
		inputSection.setRuleAlignTop(inputBubble, 15);
		inputBubble.addComponent(inputRow);
		inputRow.setWidth(-1);
		inputRow.setHeight(-1);
		inputRow.setAlpha(1.0);
		inputRow.setBackgroundColor(0xfffafafa);
		inputRow.addComponent(inputBox);
		inputBox.setWidth(-1);
		inputBox.setHeight(-1);
		inputBox.setPaddingLeft(15);
		inputBox.setPaddingRight(3);
		inputBox.setPaddingTop(2);
		inputBox.setPaddingBottom(2);
		inputRow.setRuleBelow(inputBox, 1);
		inputBox.addComponent(linkInput);
		linkInput.setWidth(-1);
		linkInput.setHeight(-1);
		linkInput.setInputType(0);
		linkInput.setBackgroundColor(0x00ffffff);
		linkInput.setHint("输入蓝奏云链接");
		linkInput.setSingleLine(true);
		linkInput.setGravity(Gravity.CENTER_VERTICAL);
		linkInput.setTextColor(0xff000000);
		linkInput.setFocusable(true);
		linkInput.setTextSize(16);
		linkInput.setBold(true);
		linkInput.setText("");
		linkInput.setEditable(true);
		inputRow.addComponent(actionRow);
		actionRow.setFixedWidth(60);
		actionRow.setHeight(-1);
		actionRow.setWeight(1);
		inputRow.setRuleCentered(actionRow, false);
		inputRow.setRuleFilled(actionRow, true);
		actionRow.addComponent(parseButtonBubble);
		parseButtonBubble.setArrowPosition(75);
		parseButtonBubble.setArrowOffset(0);
		parseButtonBubble.setWidth(-1);
		parseButtonBubble.setOffsetY(-3);
		parseButtonBubble.setFixedHeight(35);
		actionRow.setRuleStart(parseButtonBubble, true);
		actionRow.setRuleCentered(parseButtonBubble, false);
		actionRow.setRuleFilled(parseButtonBubble, true);
		parseButtonBubble.addComponent(parseButtonInner);
		parseButtonInner.setWidth(-1);
		parseButtonInner.setHeight(-1);
		parseButtonInner.setBackgroundColor(0xff5187f4);
		actionRow.addComponent(parseButtonBackground);
		parseButtonBackground.setArrowPosition(0);
		parseButtonBackground.setArrowOffset(0);
		parseButtonBackground.setFixedHeight(35);
		actionRow.setRuleStart(parseButtonBackground, true);
		parseButtonBackground.setBackgroundColor(0xff5187f4);
		actionRow.setRuleFilled(parseButtonBackground, false);
		parseButtonBackground.setFixedWidth(25);
		actionRow.setRuleCentered(parseButtonBackground, true);
		actionRow.addComponent(parseButtonLabel);
		actionRow.setRuleStart(parseButtonLabel, true);
		actionRow.setRuleFilled(parseButtonLabel, false);
		parseButtonLabel.setText("解析");
		parseButtonLabel.setBold(true);
		parseButtonLabel.setTextSize(17);
		actionRow.setRuleAlignEnd(parseButtonLabel, 5);
		parseButtonLabel.setTextColor(0xffffffff);
		actionRow.setRuleCentered(parseButtonLabel, false);
		parseButtonLabel.setOffsetY(-2);
		rootContainer.addComponent(listSection);
		listSection.setWidth(-1);
		listSection.setHeight(-1);
		listSection.setPaddingLeft(20);
		listSection.setPaddingRight(20);
		listSection.addComponent(toggleSwitch);
		toggleSwitch.setWidth(-1);
		toggleSwitch.setHeight(-1);
		toggleSwitch.setAnimated(false);
		toggleSwitch.setCheckable(false);
		toggleSwitch.addComponent(fileList);
		fileList.setWidth(-1);
		fileList.setHeight(-1);
		fileList.setRefreshable(false);
		fileList.setLoadMoreEnabled(false);
		fileList.setColumnCount(1);
		rootContainer.addComponent(scriptView);
		scriptView.setWidth(0);
		scriptView.setHeight(0);
	}

	/**
	 * Stays 1 here: onParseClicked resets it and onShareLoaded appends it after "pg=" in the list
	 * request.
	 */
	public int page = 1;
	public HttpClient httpClient = new HttpClient();
	/**
	 * Holds only the part of the input from the first "http" onward, so share text around the link
	 * is dropped.
	 */
	public String shareUrl = "";
	public String baseUrl = "";
	/**
	 * These six lists are parallel: onListLoaded appends to all of them once per entry, and
	 * onParseClicked clears them together, so one index always names one file across all six.
	 */
	public ArrayList<String> fileNames = new ArrayList<String>();
	public ArrayList<String> fileExtensions = new ArrayList<String>();
	public ArrayList<String> fileSizes = new ArrayList<String>();
	public ArrayList<String> fileTimes = new ArrayList<String>();
	public ArrayList<String> fileLinks = new ArrayList<String>();
	public ArrayList<String> fileIconUrls = new ArrayList<String>();
	/**
	 * Target folder for downloads; isPlainFileName keeps the saved file directly inside it.
	 */
	public String downloadDir = EnvironmentUtil.getStorageDir() + "/Download/";
	/**
	 * formParams ends in "&pg=" so the page number goes right after it, and formTail follows with
	 * the token and key; both are set in onShareLoaded.
	 */
	public String formParams = "";
	public String formTail = "";
	/**
	 * Separate clients keep the detail and download listeners from replacing httpClient's GET and
	 * POST listeners, which drive the parse flow.
	 */
	public HttpClient detailClient = new HttpClient();
	public HttpClient downloadClient = new HttpClient();
	/**
	 * One dialog is reused for every download's progress and final message.
	 */
	public ProgressDialog progressDialog = new ProgressDialog();
	@Override
	public void onShow() {
		actionRow.setEnabled(true);
		actionRow.setClickCallback(new BaseViewWrapper.ClickCallback() {
			@Override
			public void dispatch() {
				onParseClicked();
			}
		});
		// GET replies go to onShareLoaded and POST replies to onListLoaded; that split lets one
		// client serve both parse steps.
		httpClient.setResponseListener(new HttpClient.ResponseListener() {
			@Override
			public void dispatch(String response, byte[] data, String requestUrl) {
				onShareLoaded(response, data, requestUrl);
			}
		});
		httpClient.setPostResponseListener(new HttpClient.PostResponseListener() {
			@Override
			public void dispatch(String response, byte[] data, String requestUrl) {
				onListLoaded(response, data, requestUrl);
			}
		});
		httpClient.setResponseListener(new HttpClient.ResponseListener() {
			@Override
			public void dispatch(String response, byte[] data, String requestUrl) {
				onShareLoaded(response, data, requestUrl);
			}
		});
		httpClient.setPostResponseListener(new HttpClient.PostResponseListener() {
			@Override
			public void dispatch(String response, byte[] data, String requestUrl) {
				onListLoaded(response, data, requestUrl);
			}
		});
		// Rows are built from the parallel lists by position.
		fileList.setItemFactory(new LoadingIndicator.ItemFactory() {
			@Override
			public ListItemView dispatch(int index, ListItemView existingView) {
				return buildItem(index, existingView);
			}
		});
		fileList.setItemClickListener(new ItemListView.ItemClickListener() {
			@Override
			public void dispatch(BaseViewWrapper view, int index) {
				onItemClicked(view, index);
			}
		});
		fileList.setItemFactory(new LoadingIndicator.ItemFactory() {
			@Override
			public ListItemView dispatch(int index, ListItemView existingView) {
				return buildItem(index, existingView);
			}
		});
		fileList.setItemClickListener(new ItemListView.ItemClickListener() {
			@Override
			public void dispatch(BaseViewWrapper view, int index) {
				onItemClicked(view, index);
			}
		});
		// Bars are tinted with the same colour as the root background.
		UiHelper.setStatusBarMode(this, 1);
		UiHelper.setStatusBarTranslucent(this, false);
		UiHelper.setLightStatusBar(this, true);
		UiHelper.setStatusBarColor(this, 0xffe7f0f4);
		UiHelper.setNavigationBarColor(this, 0xffe7f0f4);
		// Keeps the keyboard hidden until the user taps the input.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		{
			// This notice is shown on every onShow, before any parsing can start.
			DialogBuilder dialog = new DialogBuilder();
			dialog.setTitle("系统提示");
			dialog.setContent("该功能暂不可用，待修复");
			dialog.setPositiveText("确定");
			dialog.show();
		}
	}
	
	
	/**
	 * Starts a parse: validates input, resets state and fires the GET whose reply reaches
	 * onShareLoaded.
	 */
	private void onParseClicked() {
		// Paired with the toggle at the end of onListLoaded, which flips the switch back once the
		// list reply is handled.
		toggleSwitch.toggle();
		if (StringUtil.equals(linkInput.getText(), "")) {
			UiHelper.showToast(this, "请输入蓝奏云链接", false);
			return;
		}
		// Clearing and setting the row count to zero removes rows from a previous parse before the
		// new request goes out.
		SplitUtil.clear(fileNames);
		SplitUtil.clear(fileExtensions);
		SplitUtil.clear(fileSizes);
		SplitUtil.clear(fileTimes);
		SplitUtil.clear(fileLinks);
		SplitUtil.clear(fileIconUrls);
		fileList.setItems(SplitUtil.size(fileNames));
		ProgressDialog.showLoading("正在解析");
		page = 1;
		shareUrl = RegexUtil.match(linkInput.getText(), "https?.*")[0];
		// 6000 is the timeout passed to the client and "UTF-8" the response encoding; the same
		// pair is used for every request here.
		httpClient.getAsync(shareUrl, null, 6000, "UTF-8");
	}
	
	// Reads the token and key from the share page, then requests the file list
	private void onShareLoaded(String response, byte[] bytes, String actionUrl) {
		// The token is the first quoted value in an assignment; for "var t = 'abc';" it is "abc".
		String token = StringUtil.substringBetween(response, " = '", "';", false);
		// The key is the next quoted assignment after the token's own "'token';", found by cutting
		// the page after the token and reading the first " = '...'" value there.
		String key = StringUtil.substringBetween(StringUtil.substringBetween(response, "'" + token + "';", "';", true), " = '", "';", false);
		// The prefix of shareUrl between "http" and "com/" is the same one onListLoaded uses for
		// file links; filemoreajax.php is appended to it to form the list endpoint.
		String ajaxUrl = StringUtil.substringBetween(shareUrl, "http", "com/", true) + "filemoreajax.php";
		// ajaxBlock is the page's own list request setup, from "filemoreajax.php" up to the first
		// "},", and lx, fid and uid are read from it.
		String ajaxBlock = StringUtil.substringBetween(response, "filemoreajax.php", "},", false);
		// Each value runs up to the next comma, and uid has its single quotes removed; for example
		// lx 2, fid 123 and uid '456' give "lx=2&fid=123&uid=456&pg=".
		formParams = "lx=" + StringUtil.substringBetween(ajaxBlock, "'lx':", ",", false) + "&fid=" + StringUtil.substringBetween(ajaxBlock, "'fid':", ",", false) + "&uid=" + StringUtil.replace(StringUtil.substringBetween(ajaxBlock, "'uid':", ",", false), "'", "") + "&pg=";
		formTail = "&rep=0&t=" + token + "&k=" + key + "&up=1&vip=0";
		// The body is formParams, the page number and formTail, so the first request carries
		// "pg=1"; the share page URL is passed along as the third argument.
		httpClient.postAsync(ajaxUrl, formParams + NumberFormatter.format((page)) + formTail, actionUrl, 6000, "UTF-8");
	}
	
	/**
	 * Parses the JSON list reply and fills the parallel lists.
	 */
	private void onListLoaded(String response, byte[] bytes, String actionUrl) {
		JSONObject map = JsonUtils.parseObject(response);
		// The lists are filled unless "info" contains this text (past the last page). Then they stay
		// empty from onParseClicked, and only the loading state is cleared.
		if (!StringUtil.contains(JsonUtils.getString(map, "info"), "没有了")) {
			// Each object in "text" supplies name_all, icon, size, time, id and ico for one file.
			JSONArray list = JsonUtils.getArray(map, "text");
			for (int _i = 0; _i < JsonArrayUtil.length(list); _i++) {
				// The stored name drops "." plus the icon value. For example, "a.apk" with icon
				// "apk" becomes "a". The dialog and the download target add the extension back
				// from fileExtensions.
				SplitUtil.add(fileNames, StringUtil.replace(JsonUtils.getString(JsonArrayUtil.getObject(list, _i), "name_all"), "." + JsonUtils.getString(JsonArrayUtil.getObject(list, _i), "icon"), ""));
				SplitUtil.add(fileExtensions, JsonUtils.getString(JsonArrayUtil.getObject(list, _i), "icon"));
				SplitUtil.add(fileSizes, JsonUtils.getString(JsonArrayUtil.getObject(list, _i), "size"));
				SplitUtil.add(fileTimes, JsonUtils.getString(JsonArrayUtil.getObject(list, _i), "time"));
				SplitUtil.add(fileLinks, StringUtil.substringBetween(shareUrl, "http", "com/", true) + JsonUtils.getString(JsonArrayUtil.getObject(list, _i), "id"));
				SplitUtil.add(fileIconUrls, JsonUtils.getString(JsonArrayUtil.getObject(list, _i), "ico"));
			}
			// The row count is updated on the UI thread because this runs from the client's reply
			// callback.
			runOnUiThread(new Runnable() {
				@Override public void run() {
					fileList.setItems(SplitUtil.size(fileNames)); 
				}
			});
		}
		// Runs for both the filled and the last-page case, so the loading state is always cleared
		// once a list reply arrives.
		ProgressDialog.hideLoading();
		toggleSwitch.toggle();
	}
	
	/**
	 * Creates a new ItemHolder for every call and does not reuse _view; the name and size are
	 * HTML-decoded for display.
	 */
	private ListItemView buildItem(final int _position, ListItemView _view) {
		final ItemHolder holder = new ItemHolder(this);
		holder.titleLabel.setText(HtmlUtil.decodeHtml(SplitUtil.get(fileNames, _position)));
		holder.subtitleLabel.setText(HtmlUtil.decodeHtml(SplitUtil.get(fileSizes, _position)));
		// Entries whose ico value contains "null" get no icon load, so the row keeps its default
		// image.
		if (!StringUtil.contains(SplitUtil.get(fileIconUrls, _position), "null")) {
			ImageLoader.load(holder.iconView, "https://image.woozooo.com/image/ico/" + SplitUtil.get(fileIconUrls, _position), null, null);
		}
		return holder;
	}
	
	/**
	 * Shows a detail dialog for the tapped file, loads its description and sets up the download
	 * chain.
	 */
	private void onItemClicked(final BaseViewWrapper _view, final int _position) {
		final DialogBuilder dialog = new DialogBuilder();
		final DetailHolder holder = new DetailHolder(this);
		if (!StringUtil.contains(SplitUtil.get(fileIconUrls, _position), "null")) {
			holder.iconView.loadFromUrl("https://image.woozooo.com/image/ico/" + SplitUtil.get(fileIconUrls, _position));
		}
		// The name is shown with its extension added back, for example "a" and "apk" give "a.apk".
		holder.nameLabel.setText(HtmlUtil.decodeHtml(SplitUtil.get(fileNames, _position)) + "." + HtmlUtil.decodeHtml(SplitUtil.get(fileExtensions, _position)));
		holder.infoLabel.setText(HtmlUtil.decodeHtml(SplitUtil.get(fileSizes, _position)) + " • " + HtmlUtil.decodeHtml(SplitUtil.get(fileTimes, _position)));
		dialog.setView(holder);
		dialog.setCancelable(true);
		dialog.show();
		// The detail page is fetched at the file link; its reply fills descLabel in the dialog.
		detailClient.getAsync(HtmlUtil.decodeHtml(SplitUtil.get(fileLinks, _position)), null, 6000, "UTF-8");
		detailClient.setResponseListener(new HttpClient.ResponseListener() {
			@Override
			public void dispatch(String response, byte[] bytes, String actionUrl) {
				// The description is the appdes div content up to a non-breaking space before
				// "</div>", with each "<br />" turned into a newline.
				String desc = StringUtil.replace(StringUtil.substringBetween(response, "<div class=\"appdes\">", "\u00a0</div>", false), "<br />", "\n");
				holder.descLabel.setText(desc);
			}
		});
		holder.downloadButton.setEnabled(true);
		holder.downloadButton.setClickCallback(new BaseViewWrapper.ClickCallback() {
			@Override
			public void dispatch() {
				// The dialog closes before the download page is fetched, so later messages come
				// only from progressDialog.
				dialog.dismiss();
				downloadClient.getAsync(StringUtil.replace(SplitUtil.get(fileLinks, _position), "com/", "com/tp/"), null, 6000, "UTF-8");
				downloadClient.setResponseListener(new HttpClient.ResponseListener() {
					@Override
					public void dispatch(String response, byte[] bytes, String actionUrl) {
						String vkjxld = StringUtil.substringBetween(response, "var vkjxld = '", "';", false);
						String hyggid = StringUtil.substringBetween(response, "var hyggid = '", "';", false);
						// The two page values are joined and handed to the scriptView. Its listener's
						// first argument is then used as the download URL.
						scriptView.setScript(vkjxld + hyggid);
						scriptView.setScriptListener(new Spacer.ScriptListener() {
							@Override
							public void dispatch(String _result, String _message, String _value, long _timestamp) {
								// The local name uses the stored name and extension without HTML
								// decoding, unlike the dialog text.
								String localName = SplitUtil.get(fileNames, _position) + "." + SplitUtil.get(fileExtensions, _position);
								// Names that are not a single path component are refused with a
								// toast, so nothing is written outside downloadDir.
								if (!isPlainFileName(localName)) {
									UiHelper.showToast(LanzouParseActivity.this, "下载失败", false);
									return;
								}
								// The listener's first argument is the source URL, and the file is
								// saved as downloadDir plus localName.
								downloadClient.downloadAsync(_result, downloadDir + localName, null, 6000, "UTF-8");
								progressDialog.setMessage("正在下载");
								progressDialog.show();
								downloadClient.setProgressListener(new HttpClient.ProgressListener() {
									@Override
									public void dispatch(double progress) {
										// Reported progress is divided by 100, so 45 becomes 0.45
										// on the dialog.
										progressDialog.setProgress(progress / 100);
									}
								});
								downloadClient.setCompleteListener(new HttpClient.CompleteListener() {
									@Override
									public void dispatch(String _path) {
										// A separate thread holds the final message for 1800 ms
										// before dismissing, so the client's callback thread is
										// not held up by the pause.
										new Thread(new Runnable() {
											@Override public void run() {
												// State 1 goes with the success message here, and
												// state 3 with the failure message below.
												progressDialog.setState(1);
												progressDialog.setMessage("下载成功");
												try {Thread.sleep(1800);} catch (Exception e) {e.printStackTrace();}
												progressDialog.dismiss();
											}
										}).start();
									}
								});
								downloadClient.setFailureListener(new HttpClient.FailureListener() {
									@Override
									public void dispatch() {
										new Thread(new Runnable() {
											@Override public void run() {
												progressDialog.setState(3);
												progressDialog.setMessage("下载失败");
												try {Thread.sleep(1800);} catch (Exception e) {e.printStackTrace();}
												progressDialog.dismiss();
											}
										}).start();
									}
								});
							}
						});
					}
				});
			}
		});
	}
	
	/**
	 * Accepts only a single file name: null, empty, "." and ".." are refused, as is any name
	 * containing '/', '\\' or a NUL character; the last check requires File.getName to return the
	 * name unchanged, so "a.apk" passes and "../a.apk" does not.
	 */
	private static boolean isPlainFileName(String name) {
		if (name == null || name.isEmpty() || name.equals(".") || name.equals("..")) {
			return false;
		}
		if (name.indexOf('/') >= 0 || name.indexOf('\\') >= 0 || name.indexOf('\0') >= 0) {
			return false;
		}
		return new File(name).getName().equals(name);
	}

}
