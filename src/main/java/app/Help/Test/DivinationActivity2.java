/*
 * Runs a tarot draw page. It shows one of six spread panels chosen by the static spreadName, lays
 * 77 face-down cards in a row for the user to pick from, and draws five distinct random cards once
 * the page is ready. A pick takes two taps: the first raises a card, the second confirms it and
 * calls onCardFlipped, which puts a card back onto the next position of the shown spread. Once
 * maxFlips picks are made, the countdown bar is stopped and a timer lowers its progress. Tapping a
 * spread position spins it and reveals drawnCardN, and any later tap opens TarotCardPage. The
 * static fields must be set before the page opens, and position N in every spread shares
 * drawnCardN, shownCardN, flipTimerN and flipCountN, which works because setupSpread wires only
 * one panel.
 */
package app.Help.Test;

import android.view.Gravity;
import java.util.ArrayList;

import component.image.loader.ImageLoader;

import uikit.core.widget.BasePage;
import uikit.core.widget.BasePageViewWrapper;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.ContainerView;
import lib.ui.widget.CountdownBar;
import uikit.core.widget.DelayedTask;
import uikit.core.widget.RandomUtils;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.TextLabel;
import uikit.core.widget.UiHelper;

import listutil.core.collection.ListUtils;

import framework.util.text.HtmlUtil;
import component.util.text.NumberFormatter;
import framework.util.text.StringUtil;

/**
 * Keeps all page state in instance fields; the six panel objects are built in onInit, and only the
 * one matching spreadName is shown and given click handlers.
 */
public class DivinationActivity2 extends BasePage  {

	/**
	 * Number of confirmed picks at which onCardFlipped stops the countdown bar and starts the tick
	 * timer. It is compared with == against a flipCount that is at least 1, so 0 or a negative
	 * value is never reached.
	 */
	public static int maxFlips=0;
	/**
	 * Deck folder name used in every asset path and copied into TarotCardPage; onReady reads it,
	 * so it must be set before this page opens, like the next two statics.
	 */
	public static String deckName="";
	/**
	 * Chooses both the panel (setupSpread) and which slot each pick fills (onCardFlipped); it must
	 * equal one of the Chinese case labels exactly, otherwise no panel is wired.
	 */
	public static String spreadName="";
	/**
	 * Caption source for the positions, looked up by every setup method through
	 * StringUtil.extractValue with the keys 第一张= to 第五张=.
	 */
	public static String spreadPositions="";
	public ContainerView rootLayout;
	/**
	 * Relative container holding the two edge spacers and the content column placed between them.
	 */
	public RelativeContainerView spreadLayout;
	public ContainerView leftSpacer;
	public ContainerView rightSpacer;
	public ContainerView contentLayout;
	public ContainerView spreadBox;
	/**
	 * Title text; it starts as a placeholder and onReady replaces it with spreadName.
	 */
	public TextLabel spreadLabel;
	public ContainerView bottomLayout;
	/**
	 * Pager hosting the panels; swiping is turned off in onInit, so the page changes only through
	 * showPage in the setup methods.
	 */
	public BasePageViewWrapper spreadSwitcher;
	public ContainerView footerLayout;
	/**
	 * Wraps cardRow; its progress is the value tickCountdown lowers once all picks are made.
	 */
	public CountdownBar countdownBar;
	/**
	 * Receives the 77 card slots in index order, so child j of its LinearLayout is slot j, which
	 * the click handler in bindCard relies on.
	 */
	public ContainerView cardRow;
	/**
	 * The six panels below are all built in onInit, and onCardFlipped and the setup methods refer
	 * to them by these fields, whichever spread is chosen.
	 */
	public StatusCardPanel threeCardSpread;
	public AnswerPanel oneCardSpread;
	public StatusResultPanel dailySpread;
	public StatusGridPanel loveSpread;
	public StepStatusPanel eventSpread;
	public DetailStatusPanel choiceSpread;
	/**
	 * Asset URL of the card back; onReady sets it before loadCardImages copies it into imageUrls,
	 * and every pick loads it onto a spread slot.
	 */
	public String backImageUrl="";
	/**
	 * Confirmed picks so far; its value after the increment in onCardFlipped chooses which spread
	 * position is filled.
	 */
	public int flipCount =0;
	/**
	 * Drives tickCountdown; onCardFlipped sets its interval to 100 on the last pick, and
	 * tickCountdown sets it to 0 when progress runs out.
	 */
	public DelayedTask timer =new DelayedTask ();
	/**
	 * Card number actually displayed per position, 1..78, worked out from drawnCardN when the spin
	 * reaches 90 degrees; e.g. drawnCard1 = 100 gives shownCard1 = 22.
	 */
	public int shownCard1 =0;
	public int shownCard2 =0;
	public int shownCard3 =0;
	public int shownCard4 =0;
	public int shownCard5 =0;
	/**
	 * Raw draw per position, with values above 78 meaning reversed; TarotCardPage gets this raw
	 * value, not shownCardN, so it receives the orientation too.
	 */
	public int drawnCard1 =0;
	public int drawnCard2 =0;
	public int drawnCard3 =0;
	public int drawnCard4 =0;
	public int drawnCard5 =0;
	/**
	 * Index of the last tapped row slot; a tap on the same index confirms the pick. Because it
	 * starts at 0, the very first tap on slot 0 confirms at once.
	 */
	public int lastCardIndex =0;
	/**
	 * One image URL per row slot, indexed like the slots; loadCardImages fills every entry with
	 * backImageUrl.
	 */
	public ArrayList<Object> imageUrls=new ArrayList<>();
	/**
	 * Per-position spin timer and tap counter: flipCountN is 0 before the first tap on position N
	 * and 1 after it, which switches that position's taps from spinning to opening the detail
	 * page.
	 */
	public DelayedTask flipTimer1 =new DelayedTask ();
	public int flipCount1 =0;
	public DelayedTask flipTimer2 =new DelayedTask ();
	public int flipCount2 =0;
	public DelayedTask flipTimer3 =new DelayedTask ();
	public DelayedTask flipTimer4 =new DelayedTask ();
	public DelayedTask flipTimer5 =new DelayedTask ();
	public int flipCount3 =0;
	public int flipCount4 =0;
	public int flipCount5 =0;
	
	/**
	 * Builds the view tree once. The root fills the page, and a relative layout puts 20-wide
	 * spacers at the left and right edges with the vertical content column between them. The
	 * column stacks a 50-high title box, a 470-high pager area whose pager is 500 high, and a
	 * 140-high footer whose countdown bar wraps the card row. Only layout is set here; titles,
	 * panels and cards arrive in onReady.
	 */
	@Override
	public void onInit() {
		// The panels are created before the layout so that the setup methods and onCardFlipped can
		// reach them through their fields later.
		threeCardSpread  =new StatusCardPanel(this);
		oneCardSpread  =new AnswerPanel(this);
		dailySpread  =new StatusResultPanel(this);
		loveSpread  =new StatusGridPanel(this);
		eventSpread  =new StepStatusPanel(this);
		choiceSpread  =new DetailStatusPanel(this);
		// Assigns rootLayout and installs it as the page layout in one statement; every later
		// addComponent hangs from it.
		this.setLayout(rootLayout =new ContainerView(this));
		spreadLayout =new RelativeContainerView(this);
		leftSpacer =new ContainerView(this);
		rightSpacer =new ContainerView(this);
		contentLayout =new ContainerView(this);
		spreadBox =new ContainerView(this);
		spreadLabel =new TextLabel(this);
		bottomLayout =new ContainerView(this);
		spreadSwitcher =new BasePageViewWrapper(this);
		footerLayout =new ContainerView(this);
		countdownBar =new CountdownBar(this);
		cardRow =new ContainerView(this);
		
		
		rootLayout.setWidth(-1);
		rootLayout.setHeight(-1);
		// Same color that onReady gives the status and navigation bars, so the bars match the
		// page.
		rootLayout.setBackgroundColor(0xffe5ecf2);
		rootLayout.addComponent(spreadLayout);
		
		spreadLayout.setWidth(-1);
		spreadLayout.setHeight(-1);
		spreadLayout.addComponent(leftSpacer);
		
		leftSpacer.setFixedWidth(20);
		leftSpacer.setHeight(-1);
		spreadLayout.setAlignLeft(leftSpacer, true);
		// Ids 1 and 2 are what setAlignTop and setAlignBottom on contentLayout below pass as
		// arguments, so they must stay in step with those calls.
		leftSpacer.setId(1);
		spreadLayout.addComponent(rightSpacer);
		
		rightSpacer.setFixedWidth(20);
		rightSpacer.setHeight(-1);
		spreadLayout.setAlignRight(rightSpacer, true);
		rightSpacer.setId(2);
		spreadLayout.addComponent(contentLayout);
		
		contentLayout.setWidth(-1);
		spreadLayout.setAlignTop(contentLayout, 1);
		spreadLayout.setAlignBottom(contentLayout, 2);
		contentLayout.setHeight(-1);
		contentLayout.setVertical(true);
		contentLayout.addComponent(spreadBox);
		
		spreadBox.setWidth(-1);
		spreadBox.setFixedHeight(50);
		spreadBox.addComponent(spreadLabel);
		
		spreadLabel.setWidth(-1);
		spreadLabel.setHeight(-1);
		spreadLabel.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		spreadLabel.setText("三张无牌阵");
		spreadLabel.setBold(true);
		spreadLabel.setTextSize(18);
		spreadLabel.setTextColor(0xffc0c0c0);
		contentLayout.addComponent(bottomLayout);
		
		bottomLayout.setWidth(-1);
		// The 500-high pager sits in this 470-high box, which centers its child via
		// Gravity.CENTER.
		bottomLayout.setFixedHeight(470);
		bottomLayout.setGravity(Gravity.CENTER);
		bottomLayout.addComponent(spreadSwitcher);
		
		spreadSwitcher.setWidth(-1);
		spreadSwitcher.setFixedHeight(500);
		// With swipe off, the user cannot leave the panel chosen by setupSpread.
		spreadSwitcher.setSwipeEnabled(false);
		contentLayout.addComponent(footerLayout);
		
		footerLayout.setWidth(-1);
		footerLayout.setFixedHeight(140);
		footerLayout.addComponent(countdownBar);
		
		countdownBar.setWidth(-1);
		countdownBar.setHeight(-1);
		countdownBar.setShowTick(false);
		// Progress is shown without ticks; tickCountdown later lowers this value.
		countdownBar.setShowProgress(true);
		countdownBar.addComponent(cardRow);
		
		// Centers the 77 slots vertically inside the countdown bar.
		cardRow.setGravity(Gravity.CENTER_VERTICAL);
	}

	/**
	 * Runs after onInit. It styles the system bars, wires the countdown timer, sets the title,
	 * shows and wires the spread panel, builds the card row and then draws five cards. The draw
	 * comes last, but the handlers read drawnCardN only when a position is tapped, so by then the
	 * values are in place.
	 */
	@Override
	public void onReady() {
		// Hides the title bar and gives the status and navigation bars the page's background
		// color.
		UiHelper.setTitleBarVisible(this, false);
		UiHelper.setStatusBarLight(this, true);
		UiHelper.setStatusBarColor(this, 0xffe5ecf2);
		UiHelper.setNavBarColor(this, 0xffe5ecf2);
	
		// Only the callback is set here; ticks are paced by the interval that onCardFlipped and
		// tickCountdown set.
		timer.setCallback(new DelayedTask .TimerCallback(){
				@Override
				public void dispatch() {
					tickCountdown();
				}
			});
		// Replaces the placeholder title from onInit with the chosen spread's name.
		spreadLabel.setText(spreadName);
		// Shows and wires the panel for spreadName; it does not use backImageUrl, so it may run
		// before that field is set.
		setupSpread();
		// Must be set before loadCardImages, which copies this URL into each slot's entry.
		this.backImageUrl = "file:///android_asset/Divination/塔罗牌/" + deckName + "/塔罗牌背面";
		loadCardImages();
		// Values 1..156: above 78 the same card is shown the other way round
		drawnCard1 =RandomUtils.nextInt(1, 156);
		drawnCard2=RandomUtils.nextInt(1, 156);
		drawnCard3=RandomUtils.nextInt(1, 156);
		drawnCard4=RandomUtils.nextInt(1, 156);
		drawnCard5=RandomUtils.nextInt(1, 156);
		// When a value shows the same card as another, that card is drawn again until it differs.
		while (sameCard(drawnCard2, drawnCard1) || sameCard(drawnCard2, drawnCard3)) {
			drawnCard2 = RandomUtils.nextInt(1, 156);
		}
		// Each loop redraws until its value differs in card from every earlier value, so once the
		// last loop ends the five values name five different cards; e.g. 5 and 83 clash because
		// (5-1)%78 and (83-1)%78 are both 4. The earlier loop's check against drawnCard3 may use a
		// value that later changes, but this loop rechecks that pair.
		while(sameCard(drawnCard3, drawnCard1) || sameCard(drawnCard3, drawnCard2)){
			drawnCard3 = RandomUtils.nextInt(1, 156);
		}
		while(sameCard(drawnCard4, drawnCard1) || sameCard(drawnCard4, drawnCard2) || sameCard(drawnCard4, drawnCard3)){
			drawnCard4 = RandomUtils.nextInt(1, 156);
		}
		while(sameCard(drawnCard5, drawnCard1) || sameCard(drawnCard5, drawnCard2) || sameCard(drawnCard5, drawnCard3) || sameCard(drawnCard5, drawnCard4)){
			drawnCard5 = RandomUtils.nextInt(1, 156);
		}
	}
	/**
	 * Builds 77 face-down slots with indexes 0 to 76. Each URL is appended before bindCard(i)
	 * runs, because bindCard reads entry i of imageUrls; swapping the two calls would ask for an
	 * entry not yet added.
	 */
	public final void loadCardImages() {
		for (int i = 0; i < 77; i++) {
			// Every entry is the same back image; the face is only ever shown on the spread panel,
			// never in the row.
			ListUtils.add(imageUrls, backImageUrl);
            bindCard(i);
        }
    }
	/**
	 * Adds one slot view to cardRow, shows the back image on it and installs a two-tap pick. The
	 * first tap on a card raises it by 15; a tap on the card already raised disables its icon and
	 * counts the pick through onCardFlipped.
	 */
	public final void bindCard(final int index) {
		final CardSlotView slot = new CardSlotView(this);
		cardRow.addComponent(slot.getRootView());
		// The image goes into the slot's spacer view, while clicks are taken on its icon view;
		// both belong to the same CardSlotView.
		ImageLoader.load(slot.spacer, HtmlUtil.toUrl(ListUtils.get(imageUrls,index)), null, null);
		slot.icon .setClickable(true);
		slot.icon.setOnClickListener(new BaseViewWrapper .ClickCallback(){
				@Override
				public void dispatch() {
					// Lowers every slot first, so at most one card is raised after any tap and a
					// confirmed pick leaves the row flat.
					for (int j =0; j < cardRow.getLinearLayout().getChildCount(); j++) {
						cardRow.getLinearLayout().getChildAt(j).setTranslationY(0);
					}
					if (lastCardIndex != index) {
						// getChildAt(index) reaches this slot because slots are added to cardRow
						// in index order and nothing else is added to it.
						cardRow.getLinearLayout().getChildAt(index).setTranslationY(-15);
					} else {
						// The icon of a confirmed card is disabled before the pick is counted.
						slot.icon .setEnabled(false);
						// onCardFlipped is called only from this branch, once per confirmed tap.
						onCardFlipped();
					}
					// Stored after the branch, so a next tap on a different card raises that card
					// rather than confirming it.
					lastCardIndex = index;

				}
			});
    }
	/**
	 * Two draws name the same card when they match modulo 78 after shifting to 0-based, ignoring
	 * orientation; e.g. 78 and 156 both give 77, and 1 and 79 both give 0.
	 */
	private boolean sameCard(int a, int b) {
		return (a - 1) % 78 == (b - 1) % 78;
	}
	/**
	 * Handles one confirmed pick: flipCount is raised first, then its new value chooses the spread
	 * position that gets the back image and is made clickable. One-card spreads use position 1
	 * only, the two-card spreads 1 and 2, the three-card ones 1 to 3, 恋爱指导 and 事情进展 up to 4, and
	 * 二选一 up to 5. A pick beyond a spread's positions matches no inner case and changes nothing.
	 */
	public final void onCardFlipped() {
		// The increment comes before the comparison, so with maxFlips 3 the third pick stops the
		// bar.
		if(++flipCount ==maxFlips){
			countdownBar .setRunning(false);
			// An interval of 100 starts the ticks that call tickCountdown and lower the bar's
			// progress.
			timer .setInterval(100);
		}
		switch (flipCount) {
			// In 二选一 the first position is the panel's secondIcon and secondBadge, matching
			// setupChoiceSpread.
			case 1:
				switch (spreadName) {
					case "三张无牌阵":
						ImageLoader .load(threeCardSpread .leftIcon,backImageUrl,null,null);
						threeCardSpread .leftLabel .setClickable(true);
						break;
					// The three one-card spread names share oneCardSpread, so their cases are
					// identical.
					case "一张牌展开法":
						ImageLoader .load(oneCardSpread.titleIcon, backImageUrl, null, null);
						oneCardSpread.titleLabel .setClickable(true);
						break;
					case "把握未来展开法":
						ImageLoader .load(oneCardSpread.titleIcon, backImageUrl, null, null);
						oneCardSpread .titleLabel.setClickable(true);
						break;
					case "因为什么相爱":
						ImageLoader .load(oneCardSpread.titleIcon, backImageUrl, null, null);
						oneCardSpread.titleLabel .setClickable(true);
						break;
					// The four two-card spread names share dailySpread and fill leftIcon first.
					case "每日展开法":
						ImageLoader .load(dailySpread.leftIcon, backImageUrl, null, null);
						dailySpread .leftLabel.setClickable(true);
						break;
					case "双关展开法":
						ImageLoader .load(dailySpread.leftIcon, backImageUrl, null, null);
						dailySpread.leftLabel .setClickable(true);
						break;
					case "得失展开法":
						ImageLoader .load(dailySpread.leftIcon, backImageUrl, null, null);
						dailySpread.leftLabel .setClickable(true);
						break;
					case "优先原则":
						ImageLoader .load(dailySpread.leftIcon, backImageUrl, null, null);
						dailySpread .leftLabel.setClickable(true);
						break;
					case "过去现在未来":
						ImageLoader .load(threeCardSpread.leftIcon, backImageUrl, null, null);
						threeCardSpread.leftLabel .setClickable(true);
						break;
					case "知否展开法":
						ImageLoader .load(threeCardSpread.leftIcon, backImageUrl, null, null);
						threeCardSpread .leftLabel.setClickable(true);
						break;
					case "恋爱指导":
						ImageLoader .load(loveSpread.firstIcon, backImageUrl, null, null);
						loveSpread .firstLabel.setClickable(true);
						break;
					case "事情进展":
						ImageLoader .load(eventSpread.leftIcon, backImageUrl, null, null);
						eventSpread .leftBadge.setClickable(true);
						break;
					case "二选一":
						ImageLoader .load(choiceSpread.secondIcon, backImageUrl, null, null);
						choiceSpread .secondBadge.setClickable(true);
						break;
				}
				break;

			// Second pick: the one-card spreads have no case here.
			case 2:
				switch (spreadName) {
					case "三张无牌阵":
						ImageLoader .load(threeCardSpread.middleIcon, backImageUrl, null, null);
						threeCardSpread.middleLabel .setClickable(true);
						break;
					case "每日展开法":
						ImageLoader .load(dailySpread.rightIcon, backImageUrl, null, null);
						dailySpread .rightLabel.setClickable(true);
						break;
					case "双关展开法":
						ImageLoader .load(dailySpread.rightIcon, backImageUrl, null, null);
						dailySpread.rightLabel .setClickable(true);
						break;
					case "得失展开法":
						ImageLoader .load(dailySpread.rightIcon, backImageUrl, null, null);
						dailySpread.rightLabel .setClickable(true);
						break;
					case "优先原则":
						ImageLoader .load(dailySpread.rightIcon, backImageUrl, null, null);
						dailySpread .rightLabel.setClickable(true);
						break;
					case "过去现在未来":
						ImageLoader .load(threeCardSpread.middleIcon, backImageUrl, null, null);
						threeCardSpread.middleLabel .setClickable(true);
						break;
					case "知否展开法":
						ImageLoader .load(threeCardSpread.middleIcon, backImageUrl, null, null);
						threeCardSpread .middleLabel.setClickable(true);
						break;
					case "恋爱指导":
						ImageLoader .load(loveSpread.secondIcon, backImageUrl, null, null);
						loveSpread .secondLabel.setClickable(true);
						break;
					case "事情进展":
						ImageLoader .load(eventSpread.midIcon, backImageUrl, null, null);
						eventSpread .midBadge.setClickable(true);
						break;
					case "二选一":
						ImageLoader .load(choiceSpread.midIcon, backImageUrl, null, null);
						choiceSpread .midBadge.setClickable(true);
						break;
				}
				break;	

			// Third pick: only the three-card panel, loveSpread, eventSpread and choiceSpread have
			// a third position.
			case 3:
				switch (spreadName) {
					case "三张无牌阵":
						ImageLoader .load(threeCardSpread.rightIcon, backImageUrl, null, null);
						threeCardSpread.rightLabel .setClickable(true);
						break;
					case "过去现在未来":
						ImageLoader .load(threeCardSpread.rightIcon, backImageUrl, null, null);
						threeCardSpread .rightLabel.setClickable(true);
						break;
					case "知否展开法":
						ImageLoader .load(threeCardSpread.rightIcon, backImageUrl, null, null);
						threeCardSpread .rightLabel.setClickable(true);
						break;
					case "恋爱指导":
						ImageLoader .load(loveSpread.thirdIcon, backImageUrl, null, null);
						loveSpread .thirdLabel.setClickable(true);
						break;
					case "事情进展":
						ImageLoader .load(eventSpread.rightIcon, backImageUrl, null, null);
						eventSpread .rightBadge.setClickable(true);
						break;
					case "二选一":
						ImageLoader .load(choiceSpread.thirdIcon, backImageUrl, null, null);
						choiceSpread .thirdBadge.setClickable(true);
						break;
				}
				break;	

			// Fourth pick: only the panels with four or five positions react.
			case 4:
				switch (spreadName) {
					case "恋爱指导":
						ImageLoader .load(loveSpread.fourthIcon, backImageUrl, null, null);
						loveSpread .fourthLabel.setClickable(true);
						break;
					case "事情进展":
						ImageLoader .load(eventSpread.lowerIcon, backImageUrl, null, null);
						eventSpread .lowerBadge.setClickable(true);
						break;
					case "二选一":
						ImageLoader .load(choiceSpread.topIcon, backImageUrl, null, null);
						choiceSpread .topBadge.setClickable(true);
						break;
				}
				break;

			// Fifth pick: only 二选一 has a fifth position.
			case 5:
				switch (spreadName) {
					case "二选一":
						ImageLoader .load(choiceSpread.bottomIcon, backImageUrl, null, null);
						choiceSpread .bottomBadge.setClickable(true);
						break;
				}
				break;
		}

    }
	/**
	 * Reached only through the timer callback set in onReady. Starting from a progress of 1.0, for
	 * instance, steps of 0.2 take about five ticks to get near zero; the <= test still catches a
	 * value that floating-point rounding leaves slightly above zero, on the following tick once it
	 * has gone negative.
	 */
	private void tickCountdown() {
		// Runs on each timer tick. At progress 0 or below the bar is disabled and timer halted;
		// otherwise progress drops by 0.2.
		if(countdownBar .getProgress()<=0){
			countdownBar .setEnabled(false);
			timer .setInterval(0);
		}else{
			// Lowers progress by a fixed 0.2 per tick, whatever the interval.
			countdownBar .setProgress(countdownBar.getProgress()- 0.2);
		}
    }
	/**
	 * Maps each listed spread name to one of six setup methods. Only that method runs, so only one
	 * panel gets click handlers, and the shared flipTimerN and flipCountN fields belong to it
	 * alone. A null spreadName makes the string switch throw NullPointerException; an unlisted
	 * name calls no setup method.
	 */
	public final void setupSpread() {
		switch (spreadName) {
			case "三张无牌阵":
				setupThreeCardSpread ();
				break;
			case "一张牌展开法":
				setupOneCardSpread ();
				break;
			case "把握未来展开法":
				setupOneCardSpread ();
				break;
			case "因为什么相爱":
				setupOneCardSpread ();
				break;
			case "每日展开法":
				setupDailySpread ();
				break;
			case "双关展开法":
				setupDailySpread ();
				break;
			case "得失展开法":
				setupDailySpread ();
				break;
			case "优先原则":
				setupDailySpread ();
				break;
			case "过去现在未来":
				setupThreeCardSpread ();
				break;
			case "知否展开法":
				setupThreeCardSpread ();
				break;
			case "恋爱指导":
				setupLoveSpread ();
				break;
			case "事情进展":
				setupEventSpread ();
				break;
			case "二选一":
				setupChoiceSpread ();
				break;
		}

    }
	/**
	 * Five slots, bound in order to drawnCard1..5 and flipCount1..5. Each label reads its entry
	 * from spreadPositions by the keys 第一张= through 第五张=, passing '/' as the delimiter.
	 */
	public final void setupChoiceSpread() {
		// The captions are set before any handler is attached; the handlers never change them.
		spreadSwitcher .showPage(choiceSpread);
		choiceSpread .secondLabel.setText(StringUtil.extractValue(spreadPositions,"第一张=","/",false));
		choiceSpread .midLabel.setText(StringUtil.extractValue(spreadPositions,"第二张=","/",false));
		choiceSpread .thirdLabel.setText(StringUtil.extractValue(spreadPositions,"第三张=","/",false));
		choiceSpread .topLabel.setText(StringUtil.extractValue(spreadPositions,"第四张=","/",false));
		choiceSpread .bottomLabel.setText(StringUtil.extractValue(spreadPositions,"第五张=","/",false));
		// Position 1 of this spread lives on secondBadge and secondIcon, the slot onCardFlipped
		// fills on the first pick.
		choiceSpread .secondBadge .setClickable(true);
		choiceSpread .secondBadge.setOnClickListener(new BaseViewWrapper .ClickCallback(){
				@Override
				public void dispatch() {
					// flipCount1 becomes 1 on the first tap and never goes higher, so this branch
					// serves every tap after the first, including taps made while the spin is
					// still running.
					if(flipCount1 ==1){
						AudioPlayer .playAsset(DivinationActivity2.this,"mp3/占星骰子查看骰子.mp3");
						// TarotCardPage takes its input from static fields, so both are set before
						// newActivity starts it; cardIndex gets the raw 1..156 draw.
						TarotCardPage .deckName =deckName;
						TarotCardPage .cardIndex =drawnCard1;
						UiHelper.newActivity(DivinationActivity2.this,TarotCardPage .class);
						UiHelper.setTransitionType(DivinationActivity2.this, 2);
					}else{
						AudioPlayer.playAsset(DivinationActivity2.this,"mp3/翻牌.mp3");
						// The interval of 10 paces the spin below, and the counter is raised at
						// once, so the next tap opens the detail page instead of starting a second
						// spin.
						flipTimer1 .setInterval(10);
						flipCount1++;
						flipTimer1 .setCallback(new DelayedTask .TimerCallback(){
								@Override
								public void dispatch() {
									// Each tick turns the badge by 10 degrees. Starting from 0, on
									// the tenth tick it reads 90 and the face is loaded; on the
									// nineteenth it reads 180, is set back to 0 and the timer is
									// stopped. The exact float tests hold only while the rotation
									// starts at a multiple of 10.
									if( choiceSpread .secondBadge.getRotation() == 180f){
										choiceSpread .secondBadge.setRotation(0);
										flipTimer1 .setInterval(0);
									}else{
										if(choiceSpread .secondBadge.getRotation() == 90f){
											// drawnCard1 = 100 gives shownCard1 = 22 and mirrors
											// the badge with rotationY 180; drawnCard1 = 22 shows
											// card 22 unmirrored.
											if(drawnCard1 >78){
												shownCard1 =drawnCard1 -78;
												choiceSpread .secondBadge.setRotationY(180);
											}else{
												shownCard1 =drawnCard1 ;
											}
											// Loads the face bitmap from the app assets under the
											// deck's folder, with NumberFormatter's text for
											// shownCard1 as the last path part.
											choiceSpread .secondIcon.setImageBitmap(BitmapLoader .loadAssetBitmap(DivinationActivity2.this,"Divination/塔罗牌/" + deckName + "/塔罗牌/" + NumberFormatter.format(shownCard1 )));
										}
										choiceSpread.secondBadge.setRotation(choiceSpread .secondBadge.getRotation() + 10);
									}
								}
							});
					}
				}
			});
		
		// Position 2: same handler with midBadge, midIcon, drawnCard2, shownCard2, flipTimer2 and
		// flipCount2.
		choiceSpread .midBadge .setClickable(true);
		choiceSpread .midBadge.setOnClickListener(new BaseViewWrapper .ClickCallback(){
				@Override
				public void dispatch() {
					if(flipCount2 ==1){
						AudioPlayer .playAsset(DivinationActivity2.this,"mp3/占星骰子查看骰子.mp3");
						TarotCardPage .deckName =deckName;
						TarotCardPage .cardIndex =drawnCard2;
						UiHelper.newActivity(DivinationActivity2.this,TarotCardPage .class);
						UiHelper.setTransitionType(DivinationActivity2.this, 2);
					}else{
						AudioPlayer.playAsset(DivinationActivity2.this,"mp3/翻牌.mp3");
						flipTimer2 .setInterval(10);
						flipCount2++;
						flipTimer2 .setCallback(new DelayedTask .TimerCallback(){
								@Override
								public void dispatch() {
									if( choiceSpread .midBadge.getRotation() == 180f){
										choiceSpread .midBadge.setRotation(0);
										flipTimer2 .setInterval(0);
									}else{
										if(choiceSpread .midBadge.getRotation() == 90f){
											if(drawnCard2 >78){
												shownCard2 =drawnCard2 -78;
												choiceSpread .midBadge.setRotationY(180);
											}else{
												shownCard2 =drawnCard2 ;
											}
											choiceSpread .midIcon.setImageBitmap(BitmapLoader .loadAssetBitmap(DivinationActivity2.this,"Divination/塔罗牌/" + deckName + "/塔罗牌/" + NumberFormatter.format(shownCard2 )));
										}
										choiceSpread.midBadge.setRotation(choiceSpread .midBadge.getRotation() + 10);
									}
								}
							});
					}
				}
			});
		
		// Position 3: same handler with thirdBadge and thirdIcon and the third set of fields.
		choiceSpread .thirdBadge .setClickable(true);
		choiceSpread .thirdBadge .setOnClickListener(new BaseViewWrapper.ClickCallback(){
				@Override
				public void dispatch() {
					if(flipCount3 ==1){
						AudioPlayer .playAsset(DivinationActivity2.this,"mp3/占星骰子查看骰子.mp3");
						TarotCardPage .deckName =deckName;
						TarotCardPage .cardIndex =drawnCard3;
						UiHelper.newActivity(DivinationActivity2.this,TarotCardPage .class);
						UiHelper.setTransitionType(DivinationActivity2.this, 2);
					}else{
						AudioPlayer.playAsset(DivinationActivity2.this,"mp3/翻牌.mp3");
						flipTimer3 .setInterval(10);
						flipCount3++;
						flipTimer3 .setCallback(new DelayedTask .TimerCallback(){
								@Override
								public void dispatch() {
									if( choiceSpread .thirdBadge.getRotation() == 180f){
										choiceSpread .thirdBadge.setRotation(0);
										flipTimer3 .setInterval(0);
									}else{
										if(choiceSpread .thirdBadge.getRotation() == 90f){
											if(drawnCard3 >78){
												shownCard3 =drawnCard3 -78;
												choiceSpread .thirdBadge.setRotationY(180);
											}else{
												shownCard3 =drawnCard3 ;
											}
											choiceSpread .thirdIcon.setImageBitmap(BitmapLoader .loadAssetBitmap(DivinationActivity2.this,"Divination/塔罗牌/" + deckName + "/塔罗牌/" + NumberFormatter.format(shownCard3 )));
										}
										choiceSpread.thirdBadge.setRotation(choiceSpread .thirdBadge.getRotation() + 10);
									}
								}
							});
					}
				}
			});
	
		// Position 4: same handler with topBadge and topIcon and the fourth set of fields.
		choiceSpread .topBadge .setClickable(true);
		choiceSpread .topBadge.setOnClickListener(new BaseViewWrapper .ClickCallback(){
				@Override
				public void dispatch() {
					if(flipCount4 ==1){
						AudioPlayer .playAsset(DivinationActivity2.this,"mp3/占星骰子查看骰子.mp3");
						TarotCardPage .deckName =deckName;
						TarotCardPage .cardIndex =drawnCard4;
						UiHelper.newActivity(DivinationActivity2.this,TarotCardPage .class);
						UiHelper.setTransitionType(DivinationActivity2.this, 2);
					}else{
						AudioPlayer.playAsset(DivinationActivity2.this,"mp3/翻牌.mp3");
						flipTimer4 .setInterval(10);
						flipCount4++;
						flipTimer4 .setCallback(new DelayedTask .TimerCallback(){
								@Override
								public void dispatch() {
									if( choiceSpread .topBadge.getRotation() == 180f){
										choiceSpread .topBadge.setRotation(0);
										flipTimer4 .setInterval(0);
									}else{
										if(choiceSpread .topBadge.getRotation() == 90f){
											if(drawnCard4 >78){
												shownCard4 =drawnCard4 -78;
												choiceSpread .topBadge.setRotationY(180);
											}else{
												shownCard4 =drawnCard4 ;
											}
											choiceSpread .topIcon.setImageBitmap(BitmapLoader .loadAssetBitmap(DivinationActivity2.this,"Divination/塔罗牌/" + deckName + "/塔罗牌/" + NumberFormatter.format(shownCard4 )));
										}
										choiceSpread.topBadge.setRotation(choiceSpread .topBadge.getRotation() + 10);
									}
								}
							});
					}
				}
			});
		
		// Position 5: same handler with bottomBadge and bottomIcon, the only use of flipTimer5,
		// flipCount5, drawnCard5 and shownCard5 outside onReady.
		choiceSpread .bottomBadge .setClickable(true);
		choiceSpread .bottomBadge.setOnClickListener(new BaseViewWrapper .ClickCallback(){
				@Override
				public void dispatch() {
					if(flipCount5 ==1){
						AudioPlayer .playAsset(DivinationActivity2.this,"mp3/占星骰子查看骰子.mp3");
						TarotCardPage .deckName =deckName;
						TarotCardPage .cardIndex =drawnCard5;
						UiHelper.newActivity(DivinationActivity2.this,TarotCardPage .class);
						UiHelper.setTransitionType(DivinationActivity2.this, 2);
					}else{
						AudioPlayer.playAsset(DivinationActivity2.this,"mp3/翻牌.mp3");
						flipTimer5 .setInterval(10);
						flipCount5++;
						flipTimer5 .setCallback(new DelayedTask .TimerCallback(){
								@Override
								public void dispatch() {
									if( choiceSpread .bottomBadge.getRotation() == 180f){
										choiceSpread .bottomBadge.setRotation(0);
										flipTimer5 .setInterval(0);
									}else{
										if(choiceSpread .bottomBadge.getRotation() == 90f){
											if(drawnCard5 >78){
												shownCard5 =drawnCard5 -78;
												choiceSpread .bottomBadge.setRotationY(180);
											}else{
												shownCard5 =drawnCard5 ;
											}
											choiceSpread .bottomIcon.setImageBitmap(BitmapLoader .loadAssetBitmap(DivinationActivity2.this,"Divination/塔罗牌/" + deckName + "/塔罗牌/" + NumberFormatter.format(shownCard5 )));
										}
										choiceSpread.bottomBadge.setRotation(choiceSpread .bottomBadge.getRotation() + 10);
									}
								}
							});
					}
				}
			});
    }
	
	

	/**
	 * Shows the four-position love panel, with captions from keys 第一张= to 第四张= in firstText to
	 * fourthText. firstLabel to fourthLabel get the same spin-then-open handler as the choice
	 * spread, but here the label is what spins and mirrors, while the face goes to firstIcon to
	 * fourthIcon.
	 */
	public final void setupLoveSpread() {
		spreadSwitcher .showPage(loveSpread);
		loveSpread .firstText.setText(StringUtil.extractValue(spreadPositions,"第一张=","/",false));
		loveSpread .secondText.setText(StringUtil.extractValue(spreadPositions,"第二张=","/",false));
		loveSpread .thirdText.setText(StringUtil.extractValue(spreadPositions,"第三张=","/",false));
		loveSpread .fourthText.setText(StringUtil.extractValue(spreadPositions,"第四张=","/",false));
		loveSpread .firstLabel.setClickable(true);
		loveSpread .firstLabel.setOnClickListener(new BaseViewWrapper .ClickCallback(){
				@Override
				public void dispatch() {
					if(flipCount1 ==1){
						AudioPlayer .playAsset(DivinationActivity2.this,"mp3/占星骰子查看骰子.mp3");
						TarotCardPage .deckName =deckName;
						TarotCardPage .cardIndex =drawnCard1;
						UiHelper.newActivity(DivinationActivity2.this,TarotCardPage .class);
						UiHelper.setTransitionType(DivinationActivity2.this, 2);
					}else{
						AudioPlayer.playAsset(DivinationActivity2.this,"mp3/翻牌.mp3");
						flipTimer1 .setInterval(10);
						flipCount1++;
						flipTimer1 .setCallback(new DelayedTask .TimerCallback(){
								@Override
								public void dispatch() {
									// Rotation is read and set on firstLabel, so the 90 and 180
									// checks follow the label's own angle.
									if( loveSpread .firstLabel.getRotation() == 180f){
										loveSpread .firstLabel.setRotation(0);
										flipTimer1 .setInterval(0);
									}else{
										if(loveSpread .firstLabel.getRotation() == 90f){
											if(drawnCard1 >78){
												shownCard1 =drawnCard1 -78;
												loveSpread .firstLabel.setRotationY(180);
											}else{
												shownCard1 =drawnCard1 ;
											}
											loveSpread .firstIcon.setImageBitmap(BitmapLoader .loadAssetBitmap(DivinationActivity2.this,"Divination/塔罗牌/" + deckName + "/塔罗牌/" + NumberFormatter.format(shownCard1 )));
										}
										loveSpread.firstLabel.setRotation(loveSpread .firstLabel.getRotation() + 10);
									}
								}
							});
					}

				}
			});
		// Position 2 of the love panel: secondLabel spins, secondIcon shows drawnCard2's face.
		loveSpread .secondLabel.setClickable(true);
		loveSpread .secondLabel.setOnClickListener(new BaseViewWrapper .ClickCallback(){
				@Override
				public void dispatch() {
					if(flipCount2 ==1){
						AudioPlayer .playAsset(DivinationActivity2.this,"mp3/占星骰子查看骰子.mp3");
						TarotCardPage .deckName =deckName;
						TarotCardPage .cardIndex =drawnCard2;
						UiHelper.newActivity(DivinationActivity2.this,TarotCardPage .class);
						UiHelper.setTransitionType(DivinationActivity2.this, 2);
					}else{
						AudioPlayer.playAsset(DivinationActivity2.this,"mp3/翻牌.mp3");
						flipTimer2 .setInterval(10);
						flipCount2++;
						flipTimer2 .setCallback(new DelayedTask .TimerCallback(){
								@Override
								public void dispatch() {
									if( loveSpread .secondLabel.getRotation() == 180f){
										loveSpread .secondLabel.setRotation(0);
										flipTimer2 .setInterval(0);
									}else{
										if(loveSpread .secondLabel.getRotation() == 90f){
											if(drawnCard2 >78){
												shownCard2 =drawnCard2 -78;
												loveSpread .secondLabel.setRotationY(180);
											}else{
												shownCard2 =drawnCard2 ;
											}
											loveSpread .secondIcon.setImageBitmap(BitmapLoader .loadAssetBitmap(DivinationActivity2.this,"Divination/塔罗牌/" + deckName + "/塔罗牌/" + NumberFormatter.format(shownCard2 )));
										}
										loveSpread.secondLabel.setRotation(loveSpread .secondLabel.getRotation() + 10);
									}
								}
							});
					}

				}
			});
		// Position 3: thirdLabel and thirdIcon with the third set of fields.
		loveSpread .thirdLabel.setClickable(true);
		loveSpread .thirdLabel.setOnClickListener(new BaseViewWrapper .ClickCallback(){
				@Override
				public void dispatch() {
					if(flipCount3 ==1){
						AudioPlayer .playAsset(DivinationActivity2.this,"mp3/占星骰子查看骰子.mp3");
						TarotCardPage .deckName =deckName;
						TarotCardPage .cardIndex =drawnCard3;
						UiHelper.newActivity(DivinationActivity2.this,TarotCardPage .class);
						UiHelper.setTransitionType(DivinationActivity2.this, 2);
					}else{
						AudioPlayer.playAsset(DivinationActivity2.this,"mp3/翻牌.mp3");
						flipTimer3 .setInterval(10);
						flipCount3++;
						flipTimer3 .setCallback(new DelayedTask .TimerCallback(){
								@Override
								public void dispatch() {
									if( loveSpread .thirdLabel.getRotation() == 180f){
										loveSpread .thirdLabel.setRotation(0);
										flipTimer3 .setInterval(0);
									}else{
										if(loveSpread .thirdLabel.getRotation() == 90f){
											if(drawnCard3 >78){
												shownCard3 =drawnCard3 -78;
												loveSpread .thirdLabel.setRotationY(180);
											}else{
												shownCard3 =drawnCard3 ;
											}
											loveSpread .thirdIcon.setImageBitmap(BitmapLoader .loadAssetBitmap(DivinationActivity2.this,"Divination/塔罗牌/" + deckName + "/塔罗牌/" + NumberFormatter.format(shownCard3 )));
										}
										loveSpread.thirdLabel.setRotation(loveSpread .thirdLabel.getRotation() + 10);
									}
								}
							});
					}

				}
			});
		// Position 4: fourthLabel and fourthIcon; onCardFlipped enables this slot on the fourth
		// pick.
		loveSpread .fourthLabel.setClickable(true);
		loveSpread .fourthLabel.setOnClickListener(new BaseViewWrapper .ClickCallback(){
				@Override
				public void dispatch() {
					if(flipCount4 ==1){
						AudioPlayer .playAsset(DivinationActivity2.this,"mp3/占星骰子查看骰子.mp3");
						TarotCardPage .deckName =deckName;
						TarotCardPage .cardIndex =drawnCard4;
						UiHelper.newActivity(DivinationActivity2.this,TarotCardPage .class);
						UiHelper.setTransitionType(DivinationActivity2.this, 2);
					}else{
						AudioPlayer.playAsset(DivinationActivity2.this,"mp3/翻牌.mp3");
						flipTimer4 .setInterval(10);
						flipCount4++;
						flipTimer4 .setCallback(new DelayedTask .TimerCallback(){
								@Override
								public void dispatch() {
									if( loveSpread .fourthLabel.getRotation() == 180f){
										loveSpread .fourthLabel.setRotation(0);
										flipTimer4 .setInterval(0);
									}else{
										if(loveSpread .fourthLabel.getRotation() == 90f){
											if(drawnCard4 >78){
												shownCard4 =drawnCard4 -78;
												loveSpread .fourthLabel.setRotationY(180);
											}else{
												shownCard4 =drawnCard4 ;
											}
											loveSpread .fourthIcon.setImageBitmap(BitmapLoader .loadAssetBitmap(DivinationActivity2.this,"Divination/塔罗牌/" + deckName + "/塔罗牌/" + NumberFormatter.format(shownCard4 )));
										}
										loveSpread.fourthLabel.setRotation(loveSpread .fourthLabel.getRotation() + 10);
									}
								}
							});
					}
				}
			});
    }
	
	/**
	 * Four positions on eventSpread: captions go to leftLabel through lowerLabel, while the
	 * tappable, spinning views are leftBadge through lowerBadge, and the faces go to the matching
	 * icons. Position N uses the Nth timer, counter and card fields, as in every spread.
	 */
	public final void setupEventSpread() {
		spreadSwitcher .showPage(eventSpread);
		eventSpread .leftLabel.setText(StringUtil.extractValue(spreadPositions,"第一张=","/",false));
		eventSpread .midLabel.setText(StringUtil.extractValue(spreadPositions,"第二张=","/",false));
		eventSpread .rightLabel.setText(StringUtil.extractValue(spreadPositions,"第三张=","/",false));
		eventSpread .lowerLabel.setText(StringUtil.extractValue(spreadPositions,"第四张=","/",false));
		eventSpread .leftBadge.setClickable(true);
		eventSpread .leftBadge.setOnClickListener(new BaseViewWrapper .ClickCallback(){
				@Override
				public void dispatch() {
					if(flipCount1 ==1){
						AudioPlayer .playAsset(DivinationActivity2.this,"mp3/占星骰子查看骰子.mp3");
						TarotCardPage .deckName =deckName;
						TarotCardPage .cardIndex =drawnCard1;
						UiHelper.newActivity(DivinationActivity2.this,TarotCardPage .class);
						UiHelper.setTransitionType(DivinationActivity2.this, 2);
					}else{
						AudioPlayer.playAsset(DivinationActivity2.this,"mp3/翻牌.mp3");
						flipTimer1 .setInterval(10);
						flipCount1++;
						flipTimer1 .setCallback(new DelayedTask .TimerCallback(){
								@Override
								public void dispatch() {
									if( eventSpread .leftBadge.getRotation() == 180f){
										eventSpread .leftBadge.setRotation(0);
										flipTimer1 .setInterval(0);
									}else{
										if(eventSpread .leftBadge.getRotation() == 90f){
											if(drawnCard1 >78){
												shownCard1 =drawnCard1 -78;
												eventSpread .leftBadge.setRotationY(180);
											}else{
												shownCard1 =drawnCard1 ;
											}
											eventSpread .leftIcon.setImageBitmap(BitmapLoader .loadAssetBitmap(DivinationActivity2.this,"Divination/塔罗牌/" + deckName + "/塔罗牌/" + NumberFormatter.format(shownCard1 )));
										}
										eventSpread.leftBadge.setRotation(eventSpread .leftBadge.getRotation() + 10);
									}
								}
							});
					}

				}
			});
		// Position 2 of the event panel: midBadge and midIcon.
		eventSpread .midBadge.setClickable(true);
		eventSpread .midBadge.setOnClickListener(new BaseViewWrapper .ClickCallback(){
				@Override
				public void dispatch() {
					if(flipCount2 ==1){
						AudioPlayer .playAsset(DivinationActivity2.this,"mp3/占星骰子查看骰子.mp3");
						TarotCardPage .deckName =deckName;
						TarotCardPage .cardIndex =drawnCard2;
						UiHelper.newActivity(DivinationActivity2.this,TarotCardPage .class);
						UiHelper.setTransitionType(DivinationActivity2.this, 2);
					}else{
						AudioPlayer.playAsset(DivinationActivity2.this,"mp3/翻牌.mp3");
						flipTimer2 .setInterval(10);
						flipCount2++;
						flipTimer2 .setCallback(new DelayedTask .TimerCallback(){
								@Override
								public void dispatch() {
									if( eventSpread .midBadge.getRotation() == 180f){
										eventSpread .midBadge.setRotation(0);
										flipTimer2 .setInterval(0);
									}else{
										if(eventSpread .midBadge.getRotation() == 90f){
											if(drawnCard2 >78){
												shownCard2 =drawnCard2 -78;
												eventSpread .midBadge.setRotationY(180);
											}else{
												shownCard2 =drawnCard2 ;
											}
											eventSpread .midIcon.setImageBitmap(BitmapLoader .loadAssetBitmap(DivinationActivity2.this,"Divination/塔罗牌/" + deckName + "/塔罗牌/" + NumberFormatter.format(shownCard2 )));
										}
										eventSpread.midBadge.setRotation(eventSpread .midBadge.getRotation() + 10);
									}
								}
							});
					}

				}
			});
		// Position 3: rightBadge and rightIcon.
		eventSpread .rightBadge.setClickable(true);
		eventSpread .rightBadge.setOnClickListener(new BaseViewWrapper .ClickCallback(){
				@Override
				public void dispatch() {
					if(flipCount3 ==1){
						AudioPlayer .playAsset(DivinationActivity2.this,"mp3/占星骰子查看骰子.mp3");
						TarotCardPage .deckName =deckName;
						TarotCardPage .cardIndex =drawnCard3;
						UiHelper.newActivity(DivinationActivity2.this,TarotCardPage .class);
						UiHelper.setTransitionType(DivinationActivity2.this, 2);
					}else{
						AudioPlayer.playAsset(DivinationActivity2.this,"mp3/翻牌.mp3");
						flipTimer3 .setInterval(10);
						flipCount3++;
						flipTimer3 .setCallback(new DelayedTask .TimerCallback(){
								@Override
								public void dispatch() {
									if( eventSpread .rightBadge.getRotation() == 180f){
										eventSpread .rightBadge.setRotation(0);
										flipTimer3 .setInterval(0);
									}else{
										if(eventSpread .rightBadge.getRotation() == 90f){
											if(drawnCard3 >78){
												shownCard3 =drawnCard3 -78;
												eventSpread .rightBadge.setRotationY(180);
											}else{
												shownCard3 =drawnCard3 ;
											}
											eventSpread .rightIcon.setImageBitmap(BitmapLoader .loadAssetBitmap(DivinationActivity2.this,"Divination/塔罗牌/" + deckName + "/塔罗牌/" + NumberFormatter.format(shownCard3 )));
										}
										eventSpread.rightBadge.setRotation(eventSpread .rightBadge.getRotation() + 10);
									}
								}
							});
					}
				}
			});
		// Position 4: lowerBadge and lowerIcon, filled on the fourth pick.
		eventSpread .lowerBadge.setClickable(true);
		eventSpread .lowerBadge.setOnClickListener(new BaseViewWrapper .ClickCallback(){
				@Override
				public void dispatch() {
					if(flipCount4 ==1){
						AudioPlayer .playAsset(DivinationActivity2.this,"mp3/占星骰子查看骰子.mp3");
						TarotCardPage .deckName =deckName;
						TarotCardPage .cardIndex =drawnCard4;
						UiHelper.newActivity(DivinationActivity2.this,TarotCardPage .class);
						UiHelper.setTransitionType(DivinationActivity2.this, 2);
					}else{
						AudioPlayer.playAsset(DivinationActivity2.this,"mp3/翻牌.mp3");
						flipTimer4 .setInterval(10);
						flipCount4++;
						flipTimer4 .setCallback(new DelayedTask .TimerCallback(){
								@Override
								public void dispatch() {
									if( eventSpread .lowerBadge.getRotation() == 180f){
										eventSpread .lowerBadge.setRotation(0);
										flipTimer4 .setInterval(0);
									}else{
										if(eventSpread .lowerBadge.getRotation() == 90f){
											if(drawnCard4 >78){
												shownCard4 =drawnCard4 -78;
												eventSpread .lowerBadge.setRotationY(180);
											}else{
												shownCard4 =drawnCard4 ;
											}
											eventSpread .lowerIcon.setImageBitmap(BitmapLoader .loadAssetBitmap(DivinationActivity2.this,"Divination/塔罗牌/" + deckName + "/塔罗牌/" + NumberFormatter.format(shownCard4 )));
										}
										eventSpread.lowerBadge.setRotation(eventSpread .lowerBadge.getRotation() + 10);
									}
								}
							});
					}
				}
			});
    }
	
	/**
	 * Single-position panel shared by three spread names: the caption from key 第一张= goes to
	 * answerText, and titleLabel carries the handler for drawnCard1, with the face shown on
	 * titleIcon.
	 */
	public final void setupOneCardSpread() {
		spreadSwitcher .showPage(oneCardSpread);
		oneCardSpread .answerText.setText(StringUtil.extractValue(spreadPositions,"第一张=","/",false));
		oneCardSpread .titleLabel .setClickable(true);
		oneCardSpread .titleLabel.setOnClickListener(new BaseViewWrapper .ClickCallback(){
				@Override
				public void dispatch() {
					if(flipCount1 ==1){
						AudioPlayer .playAsset(DivinationActivity2.this,"mp3/占星骰子查看骰子.mp3");
						TarotCardPage .deckName =deckName;
						TarotCardPage .cardIndex =drawnCard1;
						UiHelper.newActivity(DivinationActivity2.this,TarotCardPage .class);
						UiHelper.setTransitionType(DivinationActivity2.this, 2);
					}else{
						AudioPlayer.playAsset(DivinationActivity2.this,"mp3/翻牌.mp3");
						flipTimer1 .setInterval(10);
						flipCount1++;
						flipTimer1 .setCallback(new DelayedTask .TimerCallback(){
								@Override
								public void dispatch() {
									if( oneCardSpread .titleLabel.getRotation() == 180f){
										oneCardSpread .titleLabel.setRotation(0);
										flipTimer1 .setInterval(0);
									}else{
										if(oneCardSpread .titleLabel.getRotation() == 90f){
											if(drawnCard1 >78){
												shownCard1 =drawnCard1 -78;
												oneCardSpread .titleLabel.setRotationY(180);
											}else{
												shownCard1 =drawnCard1 ;
											}
											oneCardSpread .titleIcon.setImageBitmap(BitmapLoader .loadAssetBitmap(DivinationActivity2.this,"Divination/塔罗牌/" + deckName + "/塔罗牌/" + NumberFormatter.format(shownCard1 )));
										}
										oneCardSpread.titleLabel.setRotation(oneCardSpread .titleLabel.getRotation() + 10);
									}
								}
							});
					}

				}
			});
    }
	
	
	
	/**
	 * Two positions shared by four spread names: leftLabel and rightLabel spin and take drawnCard1
	 * and drawnCard2, their icons show the faces, and captions go to leftText and rightText.
	 */
	public final void setupDailySpread() {
		spreadSwitcher .showPage(dailySpread);
		dailySpread .leftText.setText(StringUtil.extractValue(spreadPositions,"第一张=","/",false));
		dailySpread .rightText.setText(StringUtil.extractValue(spreadPositions,"第二张=","/",false));

		dailySpread .leftLabel.setClickable(true);
		dailySpread .leftLabel.setOnClickListener(new BaseViewWrapper .ClickCallback(){
				@Override
				public void dispatch() {
					if(flipCount1 ==1){
						AudioPlayer .playAsset(DivinationActivity2.this,"mp3/占星骰子查看骰子.mp3");
						TarotCardPage .deckName =deckName;
						TarotCardPage .cardIndex =drawnCard1;
						UiHelper.newActivity(DivinationActivity2.this,TarotCardPage .class);
						UiHelper.setTransitionType(DivinationActivity2.this, 2);
					}else{
						AudioPlayer.playAsset(DivinationActivity2.this,"mp3/翻牌.mp3");
						flipTimer1 .setInterval(10);
						flipCount1++;
						flipTimer1 .setCallback(new DelayedTask .TimerCallback(){
								@Override
								public void dispatch() {
									if( dailySpread .leftLabel.getRotation() == 180f){
										dailySpread .leftLabel.setRotation(0);
										flipTimer1 .setInterval(0);
									}else{
										if(dailySpread .leftLabel.getRotation() == 90f){
											if(drawnCard1 >78){
												shownCard1 =drawnCard1 -78;
												dailySpread .leftLabel.setRotationY(180);
											}else{
												shownCard1 =drawnCard1 ;
											}
											dailySpread .leftIcon.setImageBitmap(BitmapLoader .loadAssetBitmap(DivinationActivity2.this,"Divination/塔罗牌/" + deckName + "/塔罗牌/" + NumberFormatter.format(shownCard1 )));
										}
										dailySpread.leftLabel.setRotation(dailySpread .leftLabel.getRotation() + 10);
									}
								}
							});
					}

				}
			});
		// Position 2: rightLabel and rightIcon, enabled by onCardFlipped on the second pick.
		dailySpread .rightLabel.setClickable(true);
		dailySpread .rightLabel.setOnClickListener(new BaseViewWrapper .ClickCallback(){
				@Override
				public void dispatch() {
					if(flipCount2 ==1){
						AudioPlayer .playAsset(DivinationActivity2.this,"mp3/占星骰子查看骰子.mp3");
						TarotCardPage .deckName =deckName;
						TarotCardPage .cardIndex =drawnCard2;
						UiHelper.newActivity(DivinationActivity2.this,TarotCardPage .class);
						UiHelper.setTransitionType(DivinationActivity2.this, 2);
					}else{
						AudioPlayer.playAsset(DivinationActivity2.this,"mp3/翻牌.mp3");
						flipTimer2 .setInterval(10);
						flipCount2++;
						flipTimer2 .setCallback(new DelayedTask .TimerCallback(){
								@Override
								public void dispatch() {
									if( dailySpread .rightLabel.getRotation() == 180f){
										dailySpread .rightLabel.setRotation(0);
										flipTimer2 .setInterval(0);
									}else{
										if(dailySpread .rightLabel.getRotation() == 90f){
											if(drawnCard2 >78){
												shownCard2 =drawnCard2 -78;
												dailySpread .rightLabel.setRotationY(180);
											}else{
												shownCard2 =drawnCard2 ;
											}
											dailySpread .rightIcon.setImageBitmap(BitmapLoader .loadAssetBitmap(DivinationActivity2.this,"Divination/塔罗牌/" + deckName + "/塔罗牌/" + NumberFormatter.format(shownCard2 )));
										}
										dailySpread.rightLabel.setRotation(dailySpread .rightLabel.getRotation() + 10);
									}
								}
							});
					}
				}
			});
    }
	/**
	 * Three positions for three spread names: the left, middle and right labels are bound to
	 * drawnCard1 to drawnCard3 in that order, which is the order onCardFlipped enables them.
	 */
	public final void setupThreeCardSpread() {
		spreadSwitcher .showPage(threeCardSpread);
		threeCardSpread .leftText.setText(StringUtil.extractValue(spreadPositions,"第一张=","/",false));
		threeCardSpread .middleText.setText(StringUtil.extractValue(spreadPositions,"第二张=","/",false));
		threeCardSpread .rightText.setText(StringUtil.extractValue(spreadPositions,"第三张=","/",false));

		threeCardSpread .leftLabel.setClickable(true);
		threeCardSpread .leftLabel.setOnClickListener(new BaseViewWrapper .ClickCallback(){
				@Override
				public void dispatch() {
					if(flipCount1 ==1){
						AudioPlayer .playAsset(DivinationActivity2.this,"mp3/占星骰子查看骰子.mp3");
						TarotCardPage .deckName =deckName;
						TarotCardPage .cardIndex =drawnCard1;
						UiHelper.newActivity(DivinationActivity2.this,TarotCardPage .class);
						UiHelper.setTransitionType(DivinationActivity2.this, 2);
					}else{
						AudioPlayer.playAsset(DivinationActivity2.this,"mp3/翻牌.mp3");
						flipTimer1 .setInterval(10);
						flipCount1++;
						flipTimer1 .setCallback(new DelayedTask .TimerCallback(){
								@Override
								public void dispatch() {
									if( threeCardSpread .leftLabel.getRotation() == 180f){
										threeCardSpread .leftLabel.setRotation(0);
										flipTimer1 .setInterval(0);
									}else{
										if(threeCardSpread .leftLabel.getRotation() == 90f){
											if(drawnCard1 >78){
												shownCard1 =drawnCard1 -78;
												threeCardSpread .leftLabel.setRotationY(180);
											}else{
												shownCard1 =drawnCard1 ;
											}
											threeCardSpread .leftIcon.setImageBitmap(BitmapLoader .loadAssetBitmap(DivinationActivity2.this,"Divination/塔罗牌/" + deckName + "/塔罗牌/" + NumberFormatter.format(shownCard1 )));
										}
										threeCardSpread.leftLabel.setRotation(threeCardSpread .leftLabel.getRotation() + 10);
									}
								}
							});
					}

				}
			});
		// Position 2: middleLabel and middleIcon with the second set of fields.
		threeCardSpread .middleLabel.setClickable(true);
		threeCardSpread .middleLabel.setOnClickListener(new BaseViewWrapper .ClickCallback(){
				@Override
				public void dispatch() {
					if(flipCount2 ==1){
						AudioPlayer .playAsset(DivinationActivity2.this,"mp3/占星骰子查看骰子.mp3");
						TarotCardPage .deckName =deckName;
						TarotCardPage .cardIndex =drawnCard2;
						UiHelper.newActivity(DivinationActivity2.this,TarotCardPage .class);
						UiHelper.setTransitionType(DivinationActivity2.this, 2);
					}else{
						AudioPlayer.playAsset(DivinationActivity2.this,"mp3/翻牌.mp3");
						flipTimer2 .setInterval(10);
						flipCount2++;
						flipTimer2 .setCallback(new DelayedTask .TimerCallback(){
								@Override
								public void dispatch() {
									if( threeCardSpread .middleLabel.getRotation() == 180f){
										threeCardSpread .middleLabel.setRotation(0);
										flipTimer2 .setInterval(0);
									}else{
										if(threeCardSpread .middleLabel.getRotation() == 90f){
											if(drawnCard2 >78){
												shownCard2 =drawnCard2 -78;
												threeCardSpread .middleLabel.setRotationY(180);
											}else{
												shownCard2 =drawnCard2 ;
											}
											threeCardSpread .middleIcon.setImageBitmap(BitmapLoader .loadAssetBitmap(DivinationActivity2.this,"Divination/塔罗牌/" + deckName + "/塔罗牌/" + NumberFormatter.format(shownCard2 )));
										}
										threeCardSpread.middleLabel.setRotation(threeCardSpread .middleLabel.getRotation() + 10);
									}
								}
							});
					}
				}
			});
		// Position 3: rightLabel and rightIcon with the third set of fields.
		threeCardSpread .rightLabel.setClickable(true);
		threeCardSpread .rightLabel.setOnClickListener(new BaseViewWrapper .ClickCallback(){
				@Override
				public void dispatch() {
					if(flipCount3 ==1){
						AudioPlayer .playAsset(DivinationActivity2.this,"mp3/占星骰子查看骰子.mp3");
						TarotCardPage .deckName =deckName;
						TarotCardPage .cardIndex =drawnCard3;
						UiHelper.newActivity(DivinationActivity2.this,TarotCardPage .class);
						UiHelper.setTransitionType(DivinationActivity2.this, 2);
					}else{
						AudioPlayer.playAsset(DivinationActivity2.this,"mp3/翻牌.mp3");
						flipTimer3 .setInterval(10);
						flipCount3++;
						flipTimer3 .setCallback(new DelayedTask .TimerCallback(){
								@Override
								public void dispatch() {
									if( threeCardSpread .rightLabel.getRotation() == 180f){
										threeCardSpread .rightLabel.setRotation(0);
										flipTimer3 .setInterval(0);
									}else{
										if(threeCardSpread .rightLabel.getRotation() == 90f){
											// As in every handler, a draw of 79..156 shows card
											// 1..78 mirrored; e.g. 156 shows card 78, and 79 shows
											// card 1.
											if(drawnCard3 >78){
												shownCard3 =drawnCard3 -78;
												threeCardSpread .rightLabel.setRotationY(180);
											}else{
												shownCard3 =drawnCard3 ;
											}
											threeCardSpread .rightIcon.setImageBitmap(BitmapLoader .loadAssetBitmap(DivinationActivity2.this,"Divination/塔罗牌/" + deckName + "/塔罗牌/" + NumberFormatter.format(shownCard3 )));
										}
										threeCardSpread.rightLabel.setRotation(threeCardSpread .rightLabel.getRotation() + 10);
									}
								}
							});
					}
				}
			});
    }
	
	
	
	/**
	 * Defers entirely to BasePage's back handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


}
