/*
 * Shows a swipeable picker of tarot decks read from a bundled JSON asset, lets the user buy decks
 * with a coin balance kept in the shared settings JSON, and starts a three-card reading with the
 * chosen deck. onInit builds the widget tree; loadCardData wires every handler, fills the three
 * parallel lists, adds one OwnedCardItemView per deck and jumps to the saved deck index. Page
 * changes update selectedDeckName; the draw button either runs a grow-and-fade animation driven by
 * drawTimer or offers a purchase dialog. onPageResume calls resetDrawUi, which puts the pre-draw
 * layout back after a reading.
 */
package app.Help.Test;

import android.view.Gravity;
import java.util.ArrayList;

import org.json.JSONArray;

import component.dialog.widget.DialogBuilder;
import dialogkit.common.popup.ToastUtil;
import uiextras.controls.widgets.ProgressDialog;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.BasePageViewWrapper;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import uikit.core.widget.DelayedTask;
import uikit.core.widget.ClipboardHelper;
import uikit.core.widget.AssetReader;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.JsonArrayUtil;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import uikit.core.widget.BasePage2;
import uikit.core.widget.PathUtil;

import listutil.core.collection.ListUtils;

import framework.util.text.HtmlUtil;
import framework.util.text.StringUtil;
import component.util.text.NumberFormatter;

/**
 * Picker pages and the three lists share one index: page i shows card i, whose name, price and
 * obtain method sit at index i of deckNames, deckPrices and deckObtainMethods.
 */
public class TarotDrawPage extends BasePage {
	public RelativeContainerView rootLayout;
	public RelativeContainerView contentLayout;
	public ContainerView titleLabel;
	public ImageView spreadsButton;
	public RelativeContainerView drawPanel;
	public ImageView cardBackImage;
	public RelativeContainerView instructionPanel;
	public TextLabel instructionText;
	public RelativeContainerView drawButtonPanel;
	public BubbleFrame drawButton;
	public TextLabel drawButtonLabel;
	public ImageView selectedCardImage;
	public BasePageViewWrapper cardPicker;
	/**
	 * Written only by onCardSelected, so it stays empty until the picker reports a selected page.
	 */
	public String selectedDeckName = "";
	public ArrayList<Object> deckNames = new ArrayList<>();
	public ArrayList<Object> deckPrices = new ArrayList<>();
	public ArrayList<Object> deckObtainMethods = new ArrayList<>();
	/**
	 * Loaded from the "蓝币" setting in loadCardData, reduced on each purchase and written back as a
	 * formatted string.
	 */
	public int coinBalance = 0;
	/**
	 * Read from the "使用塔罗牌" setting; onDrawFinished stores the current page under the same key, so
	 * the picker reopens on the deck last used for a reading.
	 */
	public int lastDeckIndex = 0;
	/**
	 * Each tick runs onDrawFinished, which reschedules this timer to step the animation.
	 */
	public DelayedTask drawTimer = new DelayedTask();

	@Override
    public void onInit() {
		setLayout(rootLayout = new RelativeContainerView(this));
		contentLayout = new RelativeContainerView(this);
		titleLabel = new ContainerView(this);
		spreadsButton = new ImageView(this);
		drawPanel = new RelativeContainerView(this);
		cardBackImage = new ImageView(this);
		instructionPanel = new RelativeContainerView(this);
		instructionText = new TextLabel(this);
		drawButtonPanel = new RelativeContainerView(this);
		drawButton = new BubbleFrame(this);
		drawButtonLabel = new TextLabel(this);
		selectedCardImage = new ImageView(this);
		cardPicker = new BasePageViewWrapper(this);

		rootLayout.setLayoutWidth(-1);
		rootLayout.setLayoutHeight(-1);
		rootLayout.setBgColor(-1708814);
		rootLayout.addComponent(contentLayout);

		contentLayout.setLayoutWidth(-1);
		contentLayout.setLayoutHeightDp(60);
		contentLayout.addComponent(titleLabel);

		titleLabel.setLayoutWidthDp(50);
		titleLabel.setLayoutHeight(-1);
		titleLabel.setContentGravity(Gravity.CENTER_VERTICAL);
		contentLayout.alignParentLeft(titleLabel, true);
		titleLabel.addComponent(spreadsButton);

		spreadsButton.setLayoutWidthDp(29);
		spreadsButton.setLayoutHeightDp(29);
		spreadsButton.setImageResource(R.drawable.title_icon);
		rootLayout.addComponent(drawPanel);

		drawPanel.setLayoutWidth(-1);
		drawPanel.setVisible(true);
		drawPanel.setLayoutHeightDp(500);
		drawPanel.addComponent(cardBackImage);
		drawPanel.centerInParent(cardBackImage, true);
		cardBackImage.setLayoutWidthDp(170);
		cardBackImage.setLayoutHeightDp(240);
		rootLayout.addComponent(instructionPanel);

		instructionPanel.setLayoutWidth(-1);
		rootLayout.centerInParent(instructionPanel, true);
		instructionPanel.setLayoutHeightDp(250);
		instructionPanel.addComponent(instructionText);
		instructionPanel.centerInParent(instructionText, true);
		instructionPanel.alignParentBottom(instructionText, true);

		instructionText.setContentGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		instructionText.setText("在开始占卜之前,需要您集中精神,心中默念您的问题,然后请点击“开始抽牌”，进行抽牌");
		instructionText.setTextSize(15);
		instructionText.setTextColor(-8355969);
		instructionText.setLayoutWidthDp(300);
		instructionText.setLayoutHeightDp(130);
		rootLayout.addComponent(drawButtonPanel);

		drawButtonPanel.setLayoutWidth(-1);
		rootLayout.alignParentBottom(drawButtonPanel, true);
		drawButtonPanel.setLayoutHeightDp(300);
		drawButtonPanel.addComponent(drawButton);
		drawButtonPanel.centerInParent(drawButton, true);

		drawButton.setCornerRadius(75);
		drawButton.setShadowSize(2);
		drawButton.setBgColor(-16727056);
		drawButton.setOpacity(0.81d);
		drawButton.setLayoutWidthDp(240);
		drawButton.setLayoutHeightDp(50);
		drawButton.addComponent(drawButtonLabel);

		drawButtonLabel.setLayoutWidth(-1);
		drawButtonLabel.setLayoutHeight(-1);
		drawButtonLabel.setContentGravity(Gravity.CENTER);
		drawButtonLabel.setText("开始抽牌");
		drawButtonLabel.setBold(true);
		drawButtonLabel.setTextColor(-1);
		drawButtonLabel.setTextSize(18);
		rootLayout.addComponent(selectedCardImage);
		rootLayout.centerInParent(selectedCardImage, true);

		// The 170x240 dp size and the -110 vertical offset are the same values resetDrawUi
		// restores after the grow animation has changed them.
		selectedCardImage.setMargin(0);
		selectedCardImage.setVisible(true);
		selectedCardImage.setLayoutWidthDp(170);
		selectedCardImage.setLayoutHeightDp(240);
		selectedCardImage.setOffsetY(-110);
		rootLayout.addComponent(cardPicker);

		cardPicker.setLayoutWidth(-1);
		rootLayout.centerInParent(cardPicker, true);

		cardPicker.setMargin(0);
		cardPicker.setLayoutHeightDp(300);
		cardPicker.setOffsetY(-80);
	}

	@Override
    public void loadCardData() {
		ListUtils.clear(deckNames);
		ListUtils.clear(deckPrices);
		ListUtils.clear(deckObtainMethods);
		UiHelper.setFullscreen(this, false);
		UiHelper.setLightStatusBar(this, true);
		UiHelper.setStatusBarColor(this, -1708814);
		UiHelper.setNavigationBarColor(this, -1708814);
		// The page handler is registered before any pages are added and before the jump to
		// lastDeckIndex, so selections the picker reports during setup reach onCardSelected.
		cardPicker.setOnPageSelectedHandler(new BasePageViewWrapper.OnPageSelectedHandler(){

				@Override
				public void dispatch(int p1) {
					onCardSelected(p1);
				}
			});

		drawButton.setClickEnabled(true);
		drawButton.setOnClickHandler(new BaseViewWrapper.OnClickHandler(){

				@Override
				public void dispatch() {
					onDrawClicked();
				}
			});

		drawTimer.setOnTickHandler(new DelayedTask.OnTickHandler(){
        		@Override
        		public void dispatch(){
        			onDrawFinished();
        		}
        	});

		spreadsButton.setClickEnabled(true);
		spreadsButton.setOnClickHandler(new BaseViewWrapper.OnClickHandler(){

				@Override
				public void dispatch() {
					openDeckSpreads();
				}
			});

		selectedCardImage.setVisible(false);
		// The asset holds an object whose "塔罗牌列表" array gives each deck's "名称", "价格" and "获得方式" as
		// strings.
		String cardsJson = AssetReader.readText(this, "Divination/塔罗牌/塔罗牌列表.json", "UTF-8");
		JSONArray cardsArray = JsonUtils.getArray(JsonUtils.parseObject(cardsJson), "塔罗牌列表");
		// Coins and the last deck index are stored as strings in the settings JSON and parsed in
		// base 10.
		coinBalance = StringUtil.parseInt(JsonUtils.getString(ApiConfig.settingsJson, "蓝币"), 10);
		lastDeckIndex = StringUtil.parseInt(JsonUtils.getString(ApiConfig.settingsJson, "使用塔罗牌"), 10);

		for (int i = 0; i < JsonArrayUtil.length(cardsArray); i++) {
			ListUtils.add(deckNames, JsonUtils.getString(JsonArrayUtil.getObject(cardsArray, i), "名称"));
			ListUtils.add(deckPrices, JsonUtils.getString(JsonArrayUtil.getObject(cardsArray, i), "价格"));
			ListUtils.add(deckObtainMethods, JsonUtils.getString(JsonArrayUtil.getObject(cardsArray, i), "获得方式"));
			// createCardSlot reads deckNames at index i, so the name must be added before the slot
			// is built; the two orders have to match for page i to stay tied to card i.
			cardPicker.addPage(createCardSlot(i));
		}

		cardPicker.setCurrentPage(lastDeckIndex, true);
	}

	/**
	 * Builds the picker page for one deck: the label shows the name, and the image loads from
	 * "Divination/塔罗牌/<name>/<name>". For a deck named X, the path is Divination/塔罗牌/X/X.
	 */
	public final BasePage2 createCardSlot(int index) {
		OwnedCardItemView slot = new OwnedCardItemView(this);
		slot.ownedLabel.setText((String)ListUtils.get(deckNames, index));
		slot.cardImage.setImageBitmap(BitmapLoader.loadAssetBitmap(this, "Divination/塔罗牌/" + ListUtils.get(deckNames, index) + "/" + ListUtils.get(deckNames, index)));
		slot.cardImage.setClickEnabled(true);
		slot.cardImage.setOnClickHandler(new BaseViewWrapper.OnClickHandler(){

				@Override
				public void dispatch() {
					// Reads selectedDeckName when the image is tapped, not the index this slot was
					// built with.
					TarotPage.deckName = selectedDeckName;
					// The chosen deck reaches TarotPage through its static field, which is set
					// just before the activity starts.
					UiHelper.newActivity(TarotDrawPage.this, TarotPage.class);
				}
			});
		return slot;
	}

	private void onCardSelected(int index) {
		// Keeps selectedDeckName and the enlarged image in step with the picker page.
		selectedDeckName = (String)ListUtils.get(deckNames, index);
		// Uses the same asset path pattern as createCardSlot, so the enlarged image matches the
		// picker page.
		selectedCardImage.setImageBitmap(BitmapLoader.loadAssetBitmap(this, "Divination/塔罗牌/" + ListUtils.get(deckNames, index) + "/" + HtmlUtil.valueOf(ListUtils.get(deckNames, index))));
	}

	private void onDrawClicked() {
		// Owned decks are stored as one comma-separated string
		if (StringUtil.indexOf(JsonUtils.getString(ApiConfig.settingsJson, "拥有塔罗牌"), HtmlUtil.valueOf(ListUtils.get(deckNames, cardPicker.getCurrentPage())), 0) != -1) {
			// The deck is owned: hide the picker, instructions and button, show the enlarged card,
			// save the settings, then start the animation with a 10 tick delay.
			cardPicker.setVisible(false);
			selectedCardImage.setVisible(true);
			instructionPanel.setVisible(false);
			drawButtonPanel.setVisible(false);
			JsonUtils.saveToFile(ApiConfig.settingsJson, PathUtil.getRootPath(this) + "/配置文件/个人数据/个人数据.json");
			drawTimer.schedule(10);
		} else if (StringUtil.isEqual(HtmlUtil.valueOf(ListUtils.get(deckPrices, cardPicker.getCurrentPage())), "免费")) {
			UiHelper.showMessage(this, HtmlUtil.valueOf(ListUtils.get(deckObtainMethods, cardPicker.getCurrentPage())), false);
		} else {
			// The deck is unowned and has a price, so a confirm dialog offers it for coins.
			final DialogBuilder dialog = new DialogBuilder();
			dialog.setConfirmListener(new DialogBuilder.ConfirmListener(){

					@Override
					public boolean dispatch() {
						dialog.dismiss();
						// The price is parsed again when the user confirms, using whatever page is
						// current at that moment.
						int cardPrice = StringUtil.parseInt(HtmlUtil.valueOf(ListUtils.get(deckPrices, cardPicker.getCurrentPage())), 10);

						// Example: with a balance of 100 and a price of 30, the balance becomes 70
						// and "70" is stored. The deck name plus "，" is appended to the owned
						// string, and the settings file is saved.
						if (coinBalance >= cardPrice) {
							coinBalance -= cardPrice;
							JsonUtils.put(ApiConfig.settingsJson, "蓝币", NumberFormatter.format(coinBalance));
							JsonUtils.put(ApiConfig.settingsJson, "拥有塔罗牌", JsonUtils.getString(ApiConfig.settingsJson, "拥有塔罗牌") + HtmlUtil.valueOf(ListUtils.get(deckNames, cardPicker.getCurrentPage())) + "，");
							JsonUtils.saveToFile(ApiConfig.settingsJson, PathUtil.getRootPath(TarotDrawPage.this) + "/配置文件/个人数据/个人数据.json");
							ToastUtil.show("购买成功", 2000);
						} else {
							ProgressDialog.showError("您的蓝币不足");
						}

						return false;
					}
				});
			dialog.setTitle(selectedDeckName);
			dialog.setMessage("售价 蓝币：" + HtmlUtil.valueOf(ListUtils.get(deckPrices, cardPicker.getCurrentPage())));
			dialog.setConfirmText("确定购买");
			dialog.setCancelText("取消");
			dialog.setCancelable(true);
			dialog.show();
		}
	}

	/**
	 * Each tick while the card is narrower than the screen adds 30 to its height and 20 to its
	 * width, lowers its opacity by 0.04 and reschedules itself. After 10 ticks the card has grown
	 * by 200 in width and 300 in height, and its opacity has dropped from 1.0 to 0.6.
	 */
	private void onDrawFinished() {
		drawTimer.schedule(0);
        selectedCardImage.setMargin(0);
		// Grow and fade the card until it is as wide as the screen, then open the spread
		if(selectedCardImage.getLayoutWidth() < ClipboardHelper.getScreenWidth(this)){
			selectedCardImage.setLayoutHeight(selectedCardImage.getLayoutHeight() + 30);
			selectedCardImage.setLayoutWidth(selectedCardImage.getLayoutWidth() + 20);
			selectedCardImage.setOpacity(selectedCardImage.getOpacity() - 0.04d);
			drawTimer.schedule(10);
		}else{
			// Saving the current page under "使用塔罗牌" makes the next loadCardData open on this deck.
			JsonUtils.put(ApiConfig.settingsJson, "使用塔罗牌", NumberFormatter.format(cardPicker.getCurrentPage()));
			JsonUtils.saveToFile(ApiConfig.settingsJson, PathUtil.getRootPath(this) + "/配置文件/个人数据/个人数据.json");
			// DivinationActivity2 takes its spread settings from static fields, so all of them are
			// set before it starts: three named positions and at most 3 flips.
			DivinationActivity2.spreadName = "三张无牌阵";
			DivinationActivity2.deckName = selectedDeckName;
			DivinationActivity2.spreadPositions = "第一张=/第二张=/第三张=/";
			DivinationActivity2.maxFlips = 3;
			UiHelper.newActivity(this, DivinationActivity2.class);
			UiHelper.setTransition(this, 2);
		}
	}

	/**
	 * Reverses every visibility change and animation step made by a draw. Because onPageResume
	 * calls it, returning from a reading shows the picker, instructions and button again with the
	 * card back at its starting size, offset and full opacity.
	 */
	public final void resetDrawUi() {
		cardPicker.setVisible(true);
		selectedCardImage.setVisible(false);
		instructionPanel.setVisible(true);
		drawButtonPanel.setVisible(true);
		selectedCardImage.setOpacity(1d);
		selectedCardImage.setLayoutWidthDp(170);
		selectedCardImage.setLayoutHeightDp(240);
		selectedCardImage.setOffsetY(-110);
	}

	/**
	 * Wired to spreadsButton. It opens the deck view only for decks listed as owned.
	 */
	private void openDeckSpreads() {
		if (StringUtil.indexOf(JsonUtils.getString(ApiConfig.settingsJson, "拥有塔罗牌"), HtmlUtil.valueOf(ListUtils.get(deckNames, cardPicker.getCurrentPage())), 0) != -1) {
			// The deck name reaches TarotPage2 through a static field, which is set before the
			// activity starts.
			TarotPage2.deckName = HtmlUtil.valueOf(ListUtils.get(deckNames, cardPicker.getCurrentPage()));
			UiHelper.newActivity(this, TarotPage2.class);
		} else {
			ProgressDialog.showWarning("您未拥有此牌");
		}
	}

	@Override
	public void onPageResume() {
		resetDrawUi();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
