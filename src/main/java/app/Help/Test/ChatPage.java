/*
 * Builds a single-screen chat page where each user question, typed or picked from a phrase list,
 * is answered with text typed out one character at a time. onInit builds the view tree.
 * onViewReady wires the buttons, loads a JSON word bank from assets and types a startup line
 * followed by the phrase buttons. Sending a message adds a user bubble and starts idleTimer; after
 * one second it calls fetchReply. fetchReply takes the answer from the word bank, from a random
 * line of a bundled text file, or from an HTTP POST, then calls typeReply. The sent-message paths,
 * fetchReply and typeReply hand data to each other through the shared fields userQuery,
 * currentSentence, charIndex and isReplying.
 */
package app.Help.Test;

import android.view.Gravity;
import android.view.animation.ScaleAnimation;

import org.json.JSONObject;

import rn_12197.rn_12198.rn_12199.ContextMenuDialog;

import animkit.core.util.ScaleAnimator;
import animkit.core.util.InterpolatorFactory;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.OptionToggle;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import uikit.core.widget.DelayedTask;
import uikit.core.widget.HttpClient;
import uikit.widget.view.SpeechPlayer;
import uikit.core.widget.ClipboardHelper;
import uikit.core.widget.RandomUtils;
import uikit.core.widget.AssetReader;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.InputField;
import uikit.core.widget.ImageView;
import uikit.widget.view.Spacer;
import uikit.core.widget.AnimationHelper;
import uikit.core.widget.ShapeUtils;
import uikit.view.widget.UrlCodec;

import framework.util.text.StringUtil;
import textkit.string.util.TextUtils;
import textkit.string.util.CharUtils;

/**
 * Page that owns every view and timer of the chat screen; the views are created in onInit and must
 * exist before onViewReady attaches callbacks to them.
 */
public class ChatPage extends BasePage {

	public RelativeContainerView rootLayout;
	public OptionToggle scrollBox;
	public ContainerView replyPanel;
	public ImageView avatarImage;
	public ContainerView messageList, bottomPanel, inputPanel;
	public BubbleFrame inputBubble;
	public RelativeContainerView inputRow;
	public InputField inputField;
	public ImageView sendButton, speakButton;
	public Spacer spacer;
	/**
	 * Reads bubble text aloud for the context-menu read item and for the speaker icon on reply
	 * bubbles; created first in onInit so it exists before any callback can fire.
	 */
	public SpeechPlayer speechPlayer;
	/**
	 * One animation instance that every user bubble starts, built once in onViewReady.
	 */
	public ScaleAnimation pulseAnimation;

	/**
	 * Parsed built-in word bank: keys are exact question strings and values are ready answers,
	 * plus the startup text key read in onViewReady.
	 */
	public JSONObject wordBank = new JSONObject();
	/**
	 * currentSentence is the text the active typing ticker reads from, and userQuery is the
	 * question fetchReply answers; both are overwritten by every send and every reply.
	 */
	public String currentSentence = "", userQuery = "";
	/**
	 * False from the moment a message is sent until typeReply starts, so pollTimer knows when to
	 * hide the user bubble's loading image.
	 */
	public boolean isReplying = false;
	/**
	 * Reused by every send: each send replaces its callback, so only the newest user bubble gets
	 * its loading image hidden.
	 */
	public DelayedTask pollTimer = new DelayedTask();
	public HttpClient httpClient = new HttpClient();
	/**
	 * Position of the last character already typed; typeReply and the startup ticker reset it to
	 * -1 so the first tick writes index 0.
	 */
	public int charIndex = 0;
	/**
	 * One-second delay between sending and fetchReply; the code uses setInterval(0) to halt a
	 * timer and a positive value to run it.
	 */
	public DelayedTask idleTimer = new DelayedTask();
	/**
	 * Runs while the second back press can still exit; its callback clears backPressed.
	 */
	public DelayedTask backPressTimer = new DelayedTask();
	/**
	 * Set by the first back press, cleared by resetBackPress when backPressTimer fires.
	 */
	public boolean backPressed = false;

	/**
	 * Builds the view hierarchy only: a scrollable column with the avatar, message list and a
	 * blank bottom block, and an input bar pinned to the bottom of the root so it overlaps the
	 * scroll area.
	 */
	@Override
	public void onInit() {
		speechPlayer = new SpeechPlayer(this);
		setLayout(rootLayout = new RelativeContainerView(this));
		scrollBox = new OptionToggle(this);
		replyPanel = new ContainerView(this);
		avatarImage = new ImageView(this);
		messageList = new ContainerView(this);
		bottomPanel = new ContainerView(this);
		inputPanel = new ContainerView(this);
		inputBubble = new BubbleFrame(this);
		inputRow = new RelativeContainerView(this);
		inputField = new InputField(this);
		sendButton = new ImageView(this);
		speakButton = new ImageView(this);
		spacer = new Spacer(this);

		// ======================== 根布局 ========================
		rootLayout.setWidth(-1);
		rootLayout.setHeight(-1);
		rootLayout.setBackgroundColor(-1);

		rootLayout.addComponent(scrollBox);

		scrollBox.setWidth(-1);
		scrollBox.setHeight(-2);
		scrollBox.setScrollBarVisible(false);
		scrollBox.setFillViewport(true);
		
		scrollBox.addComponent(replyPanel);
		replyPanel.setWidth(-1);
		replyPanel.setHeight(-1);
		replyPanel.setGravity(Gravity.CENTER_HORIZONTAL);
		replyPanel.setVertical(true);
		replyPanel.addComponent(avatarImage);
		avatarImage.setWidthDp(180);
		avatarImage.setHeightDp(180);
		avatarImage.setImageResource(R.drawable.chat_avatar);
		replyPanel.setChildMarginTop(avatarImage, 50);
		replyPanel.setChildMarginBottom(avatarImage, 30);
		replyPanel.addComponent(messageList);
		messageList.setWidth(-1);
		messageList.setHeight(-1);
		messageList.setVertical(true);
		messageList.setPaddingLeft(20);
		messageList.setPaddingRight(20);
		replyPanel.setChildMarginBottom(messageList, 20);
		replyPanel.addComponent(bottomPanel);
		bottomPanel.setWidth(-1);
		// Fixed-height filler under the message list, so the last bubbles can scroll up clear of
		// the 88 dp input bar drawn over them.
		bottomPanel.setHeightDp(180);
		bottomPanel.setBackgroundColor(-1);

		rootLayout.addComponent(inputPanel);
		inputPanel.setWidth(-1);
		inputPanel.setHeightDp(88);
		inputPanel.setGravity(Gravity.CENTER);
		inputPanel.setVertical(true);
		// Pins the input bar to the bottom of the relative root instead of stacking it after the
		// scroll box.
		rootLayout.setAlignParentBottom(inputPanel, true);
		inputPanel.setPaddingLeft(20);
		inputPanel.setPaddingRight(20);
		inputPanel.setBackgroundColor(-1);

		inputPanel.addComponent(inputBubble);
		inputBubble.setWidth(-1);
		inputBubble.setHeightDp(50);
		inputBubble.setCornerRadius(170);
		inputBubble.setCardElevation(5);
		inputPanel.setChildMarginTop(inputBubble, 5);
		inputPanel.setChildMarginBottom(inputBubble, 3);
		inputPanel.setChildMarginLeft(inputBubble, 3);
		inputPanel.setChildMarginRight(inputBubble, 3);

		inputBubble.addComponent(inputRow);
		inputRow.setWidth(-1);
		inputRow.setHeight(-1);

		inputRow.addComponent(inputField);
		inputField.setWidth(-1);
		inputField.setHeight(-1);
		// Keeps the text field to the left of the view with id 3 (speakButton); the ids set
		// further down must match these numbers.
		inputRow.setLeftOf(inputField, 3);
		inputField.setPaddingLeft(20);
		inputField.setPaddingTop(0);
		inputField.setBackgroundColor(16777215);
		inputField.setSingleLine(true);
		inputField.setHint("请输入问题");
		inputField.setFocusableInTouchMode(true);
		inputField.setText("");
		inputField.setTextColor(-16777216);
		inputField.setPaddingRight(8);

		inputRow.addComponent(sendButton);
		sendButton.setWidthDp(25);
		sendButton.setHeightDp(25);
		inputRow.setAlignParentRight(sendButton, true);
		inputRow.setCenterVertical(sendButton, true);
		inputRow.setChildMarginRight(sendButton, 20);
		// Id 1 is what speakButton's setLeftOf refers to, and id 3 on speakButton is what the
		// input field refers to; changing either breaks the row order.
		sendButton.setId(1);
		sendButton.setImageResource(R.drawable.send_icon);
		inputRow.setChildMarginLeft(sendButton, 10);

		inputRow.addComponent(speakButton);
		speakButton.setWidthDp(25);
		speakButton.setHeightDp(25);
		speakButton.setImageResource(R.drawable.speak_icon);
		inputRow.setLeftOf(speakButton, 1);
		inputRow.setAlignParentRight(speakButton, true);
		speakButton.setId(3);
		rootLayout.addComponent(spacer);
	}

	@Override
	public void onViewReady() {
		// ======================== 点击事件 ========================
		backPressTimer.setTimerCallback(new DelayedTask.TimerCallback() {
				@Override
				public void dispatch() {
					// Fires once the five-second window from onBackPressed elapses and returns the
					// page to needing two presses.
					resetBackPress();
				}
			});
		// The speaker icon only closes the soft keyboard.
		speakButton.setClickable(true);
		speakButton.setClickCallback(new BaseViewWrapper.ClickCallback() {
				@Override
				public void dispatch() {
					hideKeyboard();
				}
			});
		sendButton.setClickable(true);//设置控件可点击
		sendButton.setClickCallback(new BaseViewWrapper.ClickCallback() {
				@Override
				public void dispatch() {
					sendTypedMessage();
				}
			});
		// Runs one second after a send; fetchReply stops this timer first so the reply is fetched
		// only once per send.
		idleTimer.setTimerCallback(new DelayedTask.TimerCallback() {
				@Override
				public void dispatch() {
					fetchReply();
				}
			});
		// ======================== 初始化配置 ========================
		UiHelper.setScreenOrientation(this, 1);
		UiHelper.setFullScreen(this, false);
		UiHelper.setLightStatusBar(this, true);
		UiHelper.setStatusBarColor(this, -1);
		UiHelper.setNavigationBarColor(this, -1);
		AudioPlayer.playAsset(this, "mp3/回复消息.mp3");
		// The word bank must be loaded before the startup text is read from it and before any
		// fetchReply looks keys up.
		wordBank = JsonUtils.parse(AssetReader.readText(this, "json/内置词库.json", "UTF-8"));
		// First reply bubble, typed with the startup text from the word bank.
		SearchBarView searchBar = new SearchBarView(this);
		ShapeUtils.setRoundedBackground(searchBar.inputField, -657931, 0, 28, 28, 28);
		messageList.addView(searchBar.getView());
		currentSentence = JsonUtils.getString(wordBank, "启动文本");
		final DelayedTask ticker = new DelayedTask();
		// Starts at -1 so the first tick appends character 0; for a three-character text the ticks
		// write indexes 0, 1, 2 and the fourth tick stops the timer.
		charIndex = -1;
		ticker.setInterval(150);
		ticker.setTimerCallback(new DelayedTask.TimerCallback(){

				@Override
				public void dispatch() {
					if (charIndex < TextUtils.length(currentSentence) -1) {
						charIndex ++;
						searchBar.inputField.setText(searchBar.inputField.getText() + CharUtils.valueOf(TextUtils.charAt(currentSentence, charIndex)));
					} else {
						// Stops this ticker and adds the phrase panel once the last character is
						// shown, so the buttons appear only after the greeting is fully typed.
						ticker.setInterval(0);
						PhraseListPanel phraseList = new PhraseListPanel(ChatPage.this);
						ShapeUtils.setRoundedBackground(phraseList.phraseOne, -657931, 28, 28, 28, 28);
						ShapeUtils.setRoundedBackground(phraseList.phraseTwo, -657931, 28, 28, 28, 28);
						ShapeUtils.setRoundedBackground(phraseList.phraseThree, -657931, 28, 28, 28, 28);
						// The panel fields start at phraseFive with no phraseFour here, so six
						// buttons are styled and wired.
						ShapeUtils.setRoundedBackground(phraseList.phraseFive, -657931, 28, 28, 28, 28);
						ShapeUtils.setRoundedBackground(phraseList.phraseSix, -657931, 28, 28, 28, 28);
						ShapeUtils.setRoundedBackground(phraseList.phraseSeven, -657931, 28, 28, 28, 28);
						messageList.addView(phraseList.getView());
						phraseList.phraseOne.setClickable(true);
						phraseList.phraseOne.setClickCallback(new BaseViewWrapper.ClickCallback(){

								@Override
								public void dispatch() {
									// Clearing both fields before the send keeps text from the
									// greeting or an earlier reply out of the new question; the
									// fixed string passed on becomes the word-bank or switch key
									// in fetchReply.
									currentSentence = "";
									userQuery = "";
									sendUserMessage("随机一言");
								}
							});
						phraseList.phraseTwo.setClickable(true);
						phraseList.phraseTwo.setClickCallback(new BaseViewWrapper.ClickCallback(){

								@Override
								public void dispatch() {
									currentSentence = "";
									userQuery = "";
									sendUserMessage("毒鸡汤");
								}
							});
						phraseList.phraseThree.setClickable(true);
						phraseList.phraseThree.setClickCallback(new BaseViewWrapper.ClickCallback(){

								@Override
								public void dispatch() {
									currentSentence = "";
									userQuery = "";
									sendUserMessage("经典语录");
								}
							});
						phraseList.phraseFive.setClickable(true);
						phraseList.phraseFive.setClickCallback(new BaseViewWrapper.ClickCallback(){

								@Override
								public void dispatch() {
									currentSentence = "";
									userQuery = "";
									sendUserMessage("心灵鸡汤");
								}
							});
						phraseList.phraseSix.setClickable(true);
						phraseList.phraseSix.setClickCallback(new BaseViewWrapper.ClickCallback(){

								@Override
								public void dispatch() {
									currentSentence = "";
									userQuery = "";
									sendUserMessage("社会语录");
								}
							});
						phraseList.phraseSeven.setClickable(true);
						phraseList.phraseSeven.setClickCallback(new BaseViewWrapper.ClickCallback(){

								@Override
								public void dispatch() {
									currentSentence = "";
									userQuery = "";
									sendUserMessage("精简词句");
								}
							});
					}
				}
			});
		// Speaker icon on the greeting bubble: it swaps to an animated image while the bubble text
		// is read aloud.
		searchBar.clearIcon.setClickable(true);
		searchBar.clearIcon.setClickCallback(new BaseViewWrapper.ClickCallback() {
				@Override
				public void dispatch() {
					searchBar.closeButton.loadImage("png/v2.gif");
					searchBar.closeButton.setVisible(true);
					searchBar.clearIcon.setVisible(false);
					speechPlayer.speak(searchBar.inputField.getText());
					// Polls every two seconds and swaps the icons back once speech has ended, then
					// stops itself; the display can lag the end of speech by up to two seconds.
					final DelayedTask timer = new DelayedTask();
					timer.setInterval(2000);
					timer.setTimerCallback(new DelayedTask.TimerCallback() {
							@Override
							public void dispatch() {
								if (!speechPlayer.isSpeaking()) {
									searchBar.closeButton.setVisible(false);
									searchBar.clearIcon.setVisible(true);
									timer.setInterval(0);
								}
							}
						});

				}
			});
		// Shared animation for user bubbles; the 300 ms duration and fill-after set below keep
		// each bubble at the animation's end state after it plays.
		pulseAnimation = ScaleAnimator.create(0.1, 1.0, 0.1, 1.0, 0.5, 0.5, 1, 1);
		ScaleAnimator.setInterpolator(pulseAnimation, InterpolatorFactory.defaultInterpolator());
		AnimationHelper.setDuration(pulseAnimation, 300L);
		AnimationHelper.setFillAfter(pulseAnimation, true);
		// Mode 2 is the hidden soft-input state of the Android window.
		getWindow().setSoftInputMode(2);//当界面出现输入框时，隐藏键盘
	}


	/**
	 * Exit needs two presses within five seconds: the first arms backPressed and starts the timer,
	 * and only a second press while it is armed reaches the default back handling.
	 */
	@Override
	public void onBackPressed() {
		if (!backPressed) {
			backPressed = true;
			UiHelper.showToast(this, "在按一次退出", false);
			backPressTimer.setInterval(5000);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Halts the timer first so it does not fire again, then disarms the exit flag.
	 */
	private void resetBackPress() {
		backPressTimer.setInterval(0);
		backPressed = false;
	}

	private void hideKeyboard() {
		inputField.hideSoftInput();
	}

	/**
	 * Sends a fixed phrase from the phrase panel; the steps match sendTypedMessage except the
	 * question comes from the argument, and callers clear currentSentence and userQuery
	 * beforehand.
	 */
	public final void sendUserMessage(String question) {
		// Reset so the new pollTimer callback keeps the loading image visible until typeReply sets
		// this flag again.
		isReplying = false;
		inputField.hideSoftInput();
		AudioPlayer.playAsset(this, "mp3/发送消息.mp3");// 播放音频
		// New bubble for the user's message; it is captured by the menu and poll callbacks below,
		// so each keeps acting on its own bubble.
		final ChatInputBar chatInput = new ChatInputBar(this);
		this.userQuery = question;
		chatInput.messageInput.setText(userQuery);
		inputField.setText("");
		ShapeUtils.setRoundedBackground(chatInput.messageInput, -657931, 28, 0, 28, 28);
		chatInput.messageInput.startAnimation(pulseAnimation);
		messageList.addView(chatInput.getView());
		scrollBox.scrollToBottom();
		// Loading image shown beside the user bubble until a reply starts typing.
		chatInput.avatarView.loadImage("png/v2.gif");
		chatInput.avatarView.setVisible(true);
		chatInput.messageInput.setLongClickable(true);
		// Long press opens a four-item menu whose positions 0 to 3 match the switch cases: copy,
		// read aloud, remove this bubble from the list, or cancel.
		chatInput.messageInput.setLongClickListener(new BaseViewWrapper.LongClickListener(){
				@Override
				public void dispatch() {
					ContextMenuDialog menu = new ContextMenuDialog();
					menu.setItemSelectListener(new ContextMenuDialog.ItemSelectListener() {
							@Override
							public boolean dispatch(int pos, String text) {
								switch (pos) {
									case 0:
										ClipboardHelper.copy(ChatPage.this, chatInput.messageInput.getText());
										break;
									case 1:
										speechPlayer.speak(chatInput.messageInput.getText());
										break;
									case 2:
										messageList.removeView(chatInput.getView());
										break;
									case 3:
										break;
								}
								// Returns false for every choice, including cancel.
								return false;
							}
						});
					menu.setItems(new String[]{"复制", "朗读", "删除", "取消"});
					menu.show();
				}
			});
		// Checks every second whether typeReply has started and then hides this bubble's loading
		// image and stops itself.
		pollTimer.setInterval(1000);
		pollTimer.setTimerCallback(new DelayedTask.TimerCallback() {
				@Override
				public void dispatch() {
					if (isReplying) {
						pollTimer.setInterval(0);
						chatInput.avatarView.setVisible(false);
					}
				}
			});
		// Starting idleTimer last means fetchReply sees the userQuery set above one second later.
		idleTimer.setInterval(1000);
	}

	/**
	 * Sends whatever is in the input field, with the same bubble, menu and timer steps as
	 * sendUserMessage; an empty field still sends an empty question.
	 */
	private void sendTypedMessage() {
		isReplying = false;
		currentSentence = "";
		userQuery = "";
		inputField.hideSoftInput();
		AudioPlayer.playAsset(this, "mp3/发送消息.mp3");
		final ChatInputBar chatInput = new ChatInputBar(this);
		// Read before the field is cleared two lines below; the order matters because clearing
		// first would send an empty question.
		userQuery = inputField.getText();
		chatInput.messageInput.setText(userQuery);
		inputField.setText("");
		ShapeUtils.setRoundedBackground(chatInput.messageInput, -657931, 28, 0, 28, 28);
		chatInput.messageInput.startAnimation(pulseAnimation);
		messageList.addView(chatInput.getView());
		scrollBox.scrollToBottom();
		chatInput.avatarView.loadImage("png/v2.gif");
		chatInput.avatarView.setVisible(true);
		chatInput.messageInput.setLongClickable(true);
		chatInput.messageInput.setLongClickListener(new BaseViewWrapper.LongClickListener(){
				@Override
				public void dispatch() {
					ContextMenuDialog menu = new ContextMenuDialog();
					menu.setItemSelectListener(new ContextMenuDialog.ItemSelectListener() {
							@Override
							public boolean dispatch(int pos, String text) {
								switch (pos) {
									case 0:
										ClipboardHelper.copy(ChatPage.this, chatInput.messageInput.getText());
										break;
									case 1:
										speechPlayer.speak(chatInput.messageInput.getText());
										break;
									case 2:
										messageList.removeView(chatInput.getView());
										break;
									case 3:
										break;
								}
								return false;
							}
						});
					menu.setItems(new String[]{"复制", "朗读", "删除", "取消"});
					menu.show();
				}
			});
		pollTimer.setInterval(1000);
		pollTimer.setTimerCallback(new DelayedTask.TimerCallback() {
				@Override
				public void dispatch() {
					if (isReplying) {
						pollTimer.setInterval(0);
						chatInput.avatarView.setVisible(false);
					}
				}
			});
		idleTimer.setInterval(1000);
	}

	/**
	 * Chooses where the answer to userQuery comes from: an exact word-bank key wins, then the six
	 * phrase names load a random line from their bundled text file, and anything else goes to the
	 * remote endpoint; every branch ends in typeReply.
	 */
	private void fetchReply() {
		idleTimer.setInterval(0);
		// An exact key match in the word bank takes priority over the phrase names and the
		// network.
		if (!JsonUtils.has(wordBank, userQuery)) {
			switch (userQuery) {
				case "随机一言":
					// Each phrase file holds one candidate answer per line, split on newline
					// characters.
					String[] msg1 = StringUtil.split(AssetReader.readText(this, "txt/随机一言.txt", "UTF-8"), "\n");
					int start1 = 0;
					// Picks a line using 0 and the array's last index as bounds.
					currentSentence = msg1[RandomUtils.nextInt(start1, msg1.length - 1)];
					typeReply();
					break;
				case "毒鸡汤":
					String[] msg2 = StringUtil.split(AssetReader.readText(this, "txt/毒鸡汤.txt", "UTF-8"), "\n");
					int start2 = 0;
					currentSentence = msg2[RandomUtils.nextInt(start2, msg2.length - 1)];
					typeReply();
					break;
				case "经典语录":
					String[] msg3 = StringUtil.split(AssetReader.readText(this, "txt/经典语录.txt", "UTF-8"), "\n");
					int start3 = 0;
					currentSentence = msg3[RandomUtils.nextInt(start3, msg3.length - 1)];
					typeReply();
					break;
				case "心灵鸡汤":
					String[] msg4 = StringUtil.split(AssetReader.readText(this, "txt/心灵鸡汤.txt", "UTF-8"), "\n");
					int start4 = 0;
					currentSentence = msg4[RandomUtils.nextInt(start4, msg4.length - 1)];
					typeReply();
					break;
				case "社会语录":
					String[] msg5 = StringUtil.split(AssetReader.readText(this, "txt/社会语录.txt", "UTF-8"), "\n");
					int start5 = 0;
					currentSentence = msg5[RandomUtils.nextInt(start5, msg5.length - 1)];
					typeReply();
					break;
				case "精简词句":
					String[] msg6 = StringUtil.split(AssetReader.readText(this, "txt/精简词句.txt", "UTF-8"), "\n");
					int start6 = 0;
					currentSentence = msg6[RandomUtils.nextInt(start6, msg6.length - 1)];
					typeReply();
					break;
				default:
					// Form-encoded POST with a 6000 timeout; only the question is URL-encoded,
					// while the credentials from ApiConfig are joined as they are.
					httpClient.postAsync(
						ApiConfig.apiBaseUrl + "ai.php", 
						"admin=" + ApiConfig.supportId + 
						"&pass=" + ApiConfig.accessKey + 
						"&msg=" + UrlCodec.encode(userQuery, "UTF-8"), null, 6000, "UTF-8");
					// The response text becomes the reply as it is; typeReply types whatever
					// string arrives.
					httpClient.setResponseListener(new HttpClient.ResponseListener2() {
							
							@Override
							public void dispatch(String result, byte[] ptr, String charset) {
								currentSentence = result;
								typeReply();
							}
						});
					break;
			}
		} else {
			// Uses the stored answer for a word-bank key directly, with no network call.
			currentSentence =  JsonUtils.getString(wordBank, userQuery);
			typeReply();
		}
	}

	/**
	 * Shows currentSentence as a new reply bubble, typing one character every 150 ms; it also
	 * marks the reply as started so the pending user bubble's loading image is hidden.
	 */
	public final void typeReply() {
		// Read by the pollTimer callback from the last send, which then hides that bubble's
		// loading image within a second.
		isReplying = true;
		// Halts idleTimer again in case typeReply is reached by a path other than fetchReply.
		idleTimer.setInterval(0);
		AudioPlayer.playAsset(this, "mp3/回复消息.mp3");
		final SearchBarView searchBar = new SearchBarView(this);
		ShapeUtils.setRoundedBackground(searchBar.inputField, -657931, 0, 28, 28, 28);
		messageList.addView(searchBar.getView());
		scrollBox.scrollToBottom();
		final DelayedTask ticker = new DelayedTask();
		// Shares charIndex with any other running ticker; resetting it here restarts counting from
		// the first character of currentSentence.
		charIndex = -1;
		searchBar.inputField.setLongClickable(true);
		searchBar.inputField.setLongClickListener(new BaseViewWrapper.LongClickListener(){
				@Override
				public void dispatch() {
					ContextMenuDialog menu = new ContextMenuDialog();
					menu.setItemSelectListener(new ContextMenuDialog.ItemSelectListener() {
							@Override
							public boolean dispatch(int pos, String text) {
								switch (pos) {
									case 0:
										ClipboardHelper.copy(ChatPage.this, searchBar.inputField.getText());
										break;
									case 1:
										speechPlayer.speak(searchBar.inputField.getText());
										break;
									case 2:
										messageList.removeView(searchBar.getView());
										break;
									case 3:
										break;
								}
								return false;
							}
						});
					menu.setItems(new String[]{"复制", "朗读", "删除", "取消"});
					menu.show();
				}
			});
		ticker.setInterval(150);
		ticker.setTimerCallback(new DelayedTask.TimerCallback(){
				@Override
				public void dispatch() {
					// Appends the next character while any remain and scrolls so the growing
					// bubble stays visible; the else branch stops the ticker once charIndex
					// reaches the last index.
					if (charIndex < TextUtils.length(currentSentence) -1) {
						charIndex ++;
						searchBar.inputField.setText(searchBar.inputField.getText() + CharUtils.valueOf(TextUtils.charAt(currentSentence, charIndex)));
						scrollBox.scrollToBottom();
					} else {
						ticker.setInterval(0);
						scrollBox.scrollToBottom();
					}
				}
			});
		// Same speak-and-restore behaviour as the greeting bubble's speaker icon, bound to this
		// reply bubble's text.
		searchBar.clearIcon.setClickable(true);
		searchBar.clearIcon.setClickCallback(new BaseViewWrapper.ClickCallback() {
				@Override
				public void dispatch() {
					searchBar.closeButton.loadImage("png/v2.gif");
					searchBar.closeButton.setVisible(true);
					searchBar.clearIcon.setVisible(false);
					speechPlayer.speak(searchBar.inputField.getText());
					final DelayedTask timer = new DelayedTask();
					timer.setInterval(2000);
					timer.setTimerCallback(new DelayedTask.TimerCallback() {
							@Override
							public void dispatch() {
								// Restores the icons only after speech has ended, checked on each
								// two-second tick.
								if (!speechPlayer.isSpeaking()) {
									searchBar.closeButton.setVisible(false);
									searchBar.clearIcon.setVisible(true);
									timer.setInterval(0);
								}
							}
						});

				}
			});
	}
}
