/*
 * Runs a tap-driven "answer book" sequence on one page and ends by showing an answer picked at
 * random from a JSON asset. onInit builds the view tree. onLoad wires the tap handler and five
 * DelayedTask callbacks and loads the answers. After that, each stage starts the next by timer:
 * the tap starts the cover fade, the fade starts the page frames and the opening sound, and the
 * last frame starts the page fade. The page fade then starts the flip animation, whose end shows
 * the answer. The views, the frame counter and the flip size fields are state that these stages
 * hand on to one another.
 */
package app.Help.Test;

import android.view.Gravity;
import java.util.ArrayList;

import org.json.JSONArray;

import component.dialog.widget.DialogBuilder;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import uikit.core.widget.DelayedTask;
import uikit.core.widget.RandomUtils;
import uikit.core.widget.AssetReader;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.JsonArrayUtil;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;

import listutil.core.collection.ListUtils;

import framework.util.text.HtmlUtil;
import component.util.text.NumberFormatter;

public class AnswerBookActivity extends BasePage{
	public ContainerView rootLayout;
	public RelativeContainerView contentLayout;
	public TextLabel questionText;
	public ContainerView pageLayout;
	public ImageView pageImage;
	public ImageView coverImage;
	public ImageView flipImage;
	/**
	 * answerArray holds the parsed asset, and answerList holds one "内容" string per element in the
	 * same order.
	 */
	public JSONArray answerArray = new JSONArray();
	public ArrayList<Object> answerList = new ArrayList<>();
	/**
	 * Set true on the first tap and never set back to false in this class, so every later tap
	 * takes the dialog branch.
	 */
	public boolean bookOpened = false;
	/**
	 * Each timer gets its callback in onLoad; a stage calls start with a delay to chain to the
	 * next stage and with 0 when it finishes.
	 */
	public DelayedTask fadeTimer = new DelayedTask();
	public DelayedTask soundTimer = new DelayedTask();
	public DelayedTask pageTimer = new DelayedTask();
	public DelayedTask answerTimer = new DelayedTask();
	public DelayedTask closeTimer = new DelayedTask();
	/**
	 * Frame counter for turnPage; it is reset to 0 before each run, so the frames are loaded from
	 * index 1 up to 80.
	 */
	public int pageIndex = 0;
	/**
	 * Running size of the flip image during flipPageStep; it starts from 0 rather than the 230 by
	 * 330 set in onInit, so the first step sets 6 by 16.
	 */
	public int flipWidth = 0;
	public int flipHeight = 0;
	/**
	 * Matches the -40 translation applied in onInit; flipPageStep puts it back to this value after
	 * each run.
	 */
	public int flipTopMargin = -40;
	public int bookCoverClosed = R.drawable.book_cover_closed;
	public int bookCoverOpen = R.drawable.book_cover_open;
	public int bookFlipFrameA = R.drawable.book_flip_frame_a;
	public int bookFlipFrameB = R.drawable.book_flip_frame_b;
	@Override
	public void onInit(){
		// The question label, page frame, cover and flip image all share contentLayout; the cover
		// fills it, and the flip image is centered and starts hidden.
		setLayout(rootLayout=new ContainerView(this));
		contentLayout=new RelativeContainerView(this);
		questionText=new TextLabel(this);
		pageLayout=new ContainerView(this);
		pageImage=new ImageView(this);
		coverImage=new ImageView(this);
		flipImage=new ImageView(this);
		rootLayout.setWidthMode(-1);
		rootLayout.setHeightMode(-1);
		rootLayout.setExpandable(true);
		rootLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		rootLayout.setBackgroundColor(0xFFE4F2FF);
		rootLayout.addComponent(contentLayout);
		contentLayout.setWidthMode(-1);
		contentLayout.setHeightMode(-1);
		contentLayout.addComponent(questionText);
		questionText.setGravity(Gravity.CENTER);
		contentLayout.setCenterInParent(questionText,true);
		questionText.setTextSize(20);
		questionText.setTextColor(0xFF536677);
		questionText.setBold(true);
		questionText.setText("心中想着您的问题");
		contentLayout.addComponent(pageLayout);
		pageLayout.setWidthMode(-1);
		pageLayout.setHeight(300);
		pageLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.setCenterInParent(pageLayout,true);
		pageLayout.addComponent(pageImage);
		pageImage.setWidth(240);
		pageImage.setHeight(300);
		contentLayout.addComponent(coverImage);
		coverImage.setWidthMode(-1);
		coverImage.setHeightMode(-1);
		coverImage.setImageResource(R.drawable.book_cover);
		contentLayout.addComponent(flipImage);
		flipImage.setImageResource(R.drawable.book_page_flip);
		contentLayout.setCenterInParent(flipImage,true);
		flipImage.setTranslationY(-40);
		flipImage.setWidth(230);
		flipImage.setHeight(330);
		flipImage.setVisible(false);
	}

	@Override
	public void onLoad(){
		int i = 0;
		UiHelper.setStatusBarVisible(this,false);
		UiHelper.setTransparentBar(this,true);
		UiHelper.setStatusBarColor(this,0xFFE4F2FF);
		UiHelper.setNavBarColor(this,0xFFE4F2FF);
		
		// Any tap on the root goes to onBookTapped, which starts or restarts the sequence.
		rootLayout.setClickEnabled(true);
		rootLayout.setOnClickListener(new BaseViewWrapper.ClickCallback(){
				@Override
				public void dispatch(){
					onBookTapped();
				}
		});
		
		fadeTimer.setCallback(new DelayedTask.TimerCallback(){
				@Override
				public void dispatch(){
					fadeOutBookCover();
				}
		});
		soundTimer.setCallback(new DelayedTask.TimerCallback(){
				@Override
				public void dispatch(){
					playOpeningSound();
				}
		});
		pageTimer.setCallback(new DelayedTask.TimerCallback(){
				@Override
				public void dispatch(){
					turnPage();
				}
		});
		answerTimer.setCallback(new DelayedTask.TimerCallback(){
				@Override
				public void dispatch(){
					fadeOutPage();
				}
		});
		closeTimer.setCallback(new DelayedTask.TimerCallback(){
				@Override
				public void dispatch(){
					flipPageStep();
				}
		});
		
		// Reads the asset as UTF-8 text, parses it as a JSON array and copies the "内容" field of
		// each element into answerList; an empty array leaves the list empty.
		answerArray = JsonArrayUtil.parseArray(AssetReader.read(this, "Divination/答案之书/答案之书.json", "UTF-8"));
		for(;i < JsonArrayUtil.length(answerArray);i++){
			ListUtils.add(answerList, JsonUtils.getString(JsonArrayUtil.getObject(answerArray, i), "内容"));
		}
	}

	/**
	 * The first tap opens the book; later taps show a dialog whose confirm button resets the views
	 * and reruns the same sequence, and whose cancel button leaves the page through onBackPressed.
	 */
	private void onBookTapped(){
		if(bookOpened){
			DialogBuilder dialog = new DialogBuilder();
			dialog.setOnConfirmListener(new DialogBuilder.ConfirmListener(){
					@Override
					public boolean dispatch(){
						//关上了
						coverImage.setImageResource(bookCoverClosed);
						questionText.setVisible(false);
						flipImage.setVisible(false);
						coverImage.setVisible(false);
						
						// Resetting the counter makes turnPage replay all 80 frames from the first
						// one.
						pageIndex = 0;
						pageImage.setImagePath("");//清除旧画面
						questionText.setText("");
						
						fadeTimer.start(100);//开始淡出~封面
						coverImage.setImageResource(bookCoverOpen);//盖上封面~见效果~
						
						return false;
					}
			});
			dialog.setOnCancelListener(new DialogBuilder.CancelListener(){
					@Override
					public boolean dispatch(){
						AnswerBookActivity.this.onBackPressed();
						return false;
					}
			});
			dialog.setStyle(3);
			dialog.setTitle("您需要");
			dialog.setMessage("合书重开");
			dialog.setConfirmText("重开");
			dialog.setCancelText("退出");
			dialog.setCancelable(true);
			dialog.setOutsideCancel(false);
			dialog.show();
		}else{
			//打开了封面
			coverImage.setImageResource(bookFlipFrameA);//新的画面是第一张翻页图
			questionText.setVisible(false);//问题文字
			flipImage.setVisible(false);//翻页效果
			coverImage.setVisible(false);//封面~
			
			pageIndex = 0;
			pageImage.setImagePath("");//清除旧画面
			questionText.setText("");
			
			// Starting fadeTimer hands control to fadeOutBookCover, which drives the rest of the
			// chain.
			fadeTimer.start(100);//开始淡出~封面
			coverImage.setImageResource(bookFlipFrameB);//盖上封面~见效果~
			bookOpened = true;
		}
	}

	/**
	 * Each call lowers the cover alpha by 0.1, so from 1.0 a few calls bring it below 0.7. At that
	 * point the cover is hidden and its alpha restored for the next run, the frame and sound
	 * timers are started, and fadeTimer is started with 0.
	 */
	private void fadeOutBookCover(){
		if(coverImage.getAlpha() < 0.7){
			coverImage.setVisible(false);
			pageImage.setVisible(true);
			coverImage.setAlpha(1.0);
			
			fadeTimer.start(0);
			pageTimer.start(20);
			soundTimer.start(500);
		}else{
			coverImage.setAlpha(coverImage.getAlpha() - 0.1);
		}
	}

	private void playOpeningSound(){
		soundTimer.start(0);
		AudioPlayer.playAsset(this, "mp3/答案之书_开始.mp3");
	}

	/**
	 * Each call below the limit advances pageIndex and loads the asset named by NumberFormatter
	 * from it, so frames 1, 2, ..., 80 are shown. The call that finds 80 loads nothing and passes
	 * control to answerTimer.
	 */
	private void turnPage(){
		//逐帧显示翻页图，到第80帧后转入淡出
		if(pageIndex == 80){
			pageTimer.start(0);
			answerTimer.start(10);
		}else{
			pageIndex++;
			pageImage.setImageAsset(BitmapLoader.loadAssetBitmap(this, "Divination/答案之书/答案之书/" + NumberFormatter.formatIndex(pageIndex)));
		}
	}

	/**
	 * Uses the same 0.1 alpha steps as fadeOutBookCover on the last page frame; below 0.7 the page
	 * is hidden with alpha reset to 1.0, then the flip image is shown and closeTimer started.
	 */
	private void fadeOutPage(){
		if(pageImage.getAlpha() < 0.7){
			pageImage.setVisible(false);
			pageImage.setAlpha(1.0);
			
			answerTimer.start(0);
			flipImage.setVisible(true);
			closeTimer.start(10);
		}else{
			pageImage.setAlpha(pageImage.getAlpha() - 0.1);
		}
	}

	/**
	 * Until the end test holds, each call grows the flip image by 6 in width and 16 in height and
	 * moves it down by 2; after 5 calls it is 30 by 80 at translation -30. The end step plays the
	 * closing sound, restores the flip fields, shows the cover and label again and writes a random
	 * answer into the label.
	 */
	private void flipPageStep(){
		//翻页效果
		if(flipImage.getOffset() == 0){
			AudioPlayer.playAsset(this, "mp3/答案之书_结束.mp3");
			closeTimer.start(0);
			flipWidth = 0;
			flipHeight = 0;
			flipTopMargin = -40;
			flipImage.setTranslationY(flipTopMargin);
			flipImage.setVisible(false);
			coverImage.setVisible(true);
			questionText.setVisible(true);
			// The random index is taken over answerArray's indices, which match answerList as
			// filled in onLoad. Tags are stripped from the answer before it is shown.
			questionText.setText(HtmlUtil.stripTags(ListUtils.get(answerList,RandomUtils.randomInt(0,JsonArrayUtil.length(answerArray) - 1))));
		}else{
			flipWidth += 6;
			flipImage.setWidth(flipWidth);
			flipHeight += 16;
			flipImage.setHeight(flipHeight);
			flipTopMargin += 2;
			flipImage.setTranslationY(flipTopMargin);
		}
	}

	/**
	 * The dialog's cancel button calls this to leave the page.
	 */
	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}

}
