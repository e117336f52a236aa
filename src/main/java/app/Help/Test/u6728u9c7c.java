/*
 * Shows a full-screen page with a tappable image that counts "merit". onInit builds the view tree
 * and onLoad wires callbacks, reads the saved ids and count from ApiConfig.settingsJson, then
 * calls refreshTheme, so onInit must run first. Each finger lift on the panel goes through
 * handleFishTouch to tapFish, which plays a sound, raises and saves the count, updates the label
 * and replays both animations. Clicking the count label moves on to the next skin image.
 */
package app.Help.Test;

import android.view.Gravity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.animation.Animation;

import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import framework.ui.core.MotionAction;
import framework.ui.core.MotionHelper;
import framework.ui.core.ColorUtils;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import uikit.core.widget.AnimationHelper;
import framework.ui.core.AnimationFactory;
import uikit.core.widget.PathUtil;
import uikit.core.widget.ShapeUtils;

import component.util.text.NumberFormatter;

public class u6728u9c7c extends BasePage
{
    public RelativeContainerView rootLayout;
    public ImageView backgroundImage;
    public RelativeContainerView fishPanel;
    public RelativeContainerView fishBody;
    public ImageView skinImage;
    public TextLabel meritPopup;
    public RelativeContainerView meritPanel;
    public TextLabel meritCountLabel;

    /**
     * These ids pick the numbered asset files for background, skin and sound, and backgroundId
     * also picks the bar colors in refreshTheme; all default to 0 when a settings key is missing.
     */
    public int backgroundId = 0;
    public int skinId = 0;
    public int soundId = 0;
    public int defaultColor = Color.BLACK;
    public int tapCount = 0;
    /**
     * Loaded from settings in onLoad, raised by one per tap and written back at once.
     */
    public int meritCount = 0;

    /**
     * Each animation is one shared instance that every tap restarts, not a new object per tap.
     */
    public Animation bounceAnimation = AnimationFactory.createMove(1.0, 1.0, 1.0, -10.0);
    public Animation slideOutAnimation = AnimationFactory.createMove(1.0, 1.0, 1.0, -200.0);

    @Override
    public void onInit()
    {
        // Every view is created before any is attached, and refreshTheme and the callbacks in
        // onLoad use these fields, so they must be set here.
        rootLayout = new RelativeContainerView(this);
        setLayout(rootLayout);

        backgroundImage = new ImageView(this);
        fishPanel = new RelativeContainerView(this);

        fishBody = new RelativeContainerView(this);
        skinImage = new ImageView(this);
        meritPopup = new TextLabel(this);

        meritPanel = new RelativeContainerView(this);
        meritCountLabel = new TextLabel(this);

        rootLayout.setWidth(-1);
        rootLayout.setHeight(-1);
        rootLayout.addComponent(backgroundImage);
        backgroundImage.setWidth(-1);
        backgroundImage.setHeight(-1);
        backgroundImage.setAlpha(0);
        
        rootLayout.addComponent(fishPanel);
        fishPanel.setWidth(-1);
        fishPanel.setHeight(-1);
        rootLayout.setChildGravity(fishPanel, 2);

        fishPanel.addComponent(fishBody);
        fishBody.setFixedWidth(180);
        fishBody.setFixedHeight(180);
        fishPanel.setChildStretch(fishBody, true);
        fishBody.setOrientation(1);

        fishBody.addComponent(skinImage);
        skinImage.setFixedWidth(150);
        skinImage.setFixedHeight(150);
        fishBody.setChildStretch(skinImage, true);
        skinImage.setAlpha(0);

        fishPanel.addComponent(meritPopup);
        meritPopup.setText("功德 +1");
        meritPopup.setWrap(true);
        meritPopup.setTextSize(22);
        fishPanel.setChildAlignX(meritPopup, 1);
        fishPanel.setChildAlignY(meritPopup, 1);
        // The popup stays hidden until the first tap; tapFish shows it and its action callback
        // hides it again.
        meritPopup.setVisible(false);
        meritPopup.setScale(0.76);

        rootLayout.addComponent(meritPanel);
        meritPanel.setWidth(-1);
        meritPanel.setFixedHeight(45);
        meritPanel.setMarginTop(20);
        meritPanel.setMarginBottom(20);
        meritPanel.addComponent(meritCountLabel);
        meritCountLabel.setEnabled(false);
        meritCountLabel.setTextSize(16);
        meritCountLabel.setTextColor(Color.WHITE);
        meritCountLabel.setWrap(true);
        meritCountLabel.setGravity(Gravity.CENTER);
        // Placeholder only; onLoad puts the stored count in its place.
        meritCountLabel.setText("我的功德：0");
        meritCountLabel.setSpacing(5);
        meritPanel.setChildStretch(meritCountLabel, true);
        meritCountLabel.setScale(0.79);
    }

    @Override
    public void onLoad()
    {
        // The touch callback returns true for every event, so the panel takes the whole gesture
        // and tapFish runs only on the up action.
        fishPanel.setTouchable(true);
        fishPanel.setTouchCallback(new BaseViewWrapper.TouchCallback(){
            @Override
            public boolean dispatch(MotionEvent event)
            {
                return handleFishTouch(event);
            }
        });
        
        meritPopup.setActionCallback(new BaseViewWrapper.ActionCallback(){

            @Override
            public void dispatch()
            {
                hideMeritPopup();
            }
        });
        
        // Clicks come through the click callback, which is set separately from setEnabled(false)
        // in onInit.
        meritCountLabel.setClickable(true);
        meritCountLabel.setClickCallback(new BaseViewWrapper.ClickCallback(){

            @Override
            public void dispatch()
            {
                advanceSkin();
            }
        });
        
        UiHelper.setStatusBarStyle(this, 1);
        UiHelper.setStatusBarVisible(this, false);
        
        AnimationHelper.playAfter(bounceAnimation, 100L);
        AnimationHelper.playAfter(slideOutAnimation, 300L);
        
        // The ids are read before refreshTheme below, because it builds asset paths and picks
        // colors from them.
        backgroundId = JsonUtils.getInt(ApiConfig.settingsJson, "木鱼背景", 0);
        skinId = JsonUtils.getInt(ApiConfig.settingsJson, "木鱼皮肤", 0);
        soundId = JsonUtils.getInt(ApiConfig.settingsJson, "木鱼音效", 0);
        meritCount = JsonUtils.getInt(ApiConfig.settingsJson, "木鱼功德数", 0);
        
        meritCountLabel.setText("我的功德：" + NumberFormatter.format(meritCount));
        
        ShapeUtils.applyShadow(meritCountLabel, 2, Color.WHITE, 0.0, 15.0, 0.0, 15.0);
        
        refreshTheme();
    }

    public final void refreshTheme()
    {
        // Only backgroundId 1 gets its own bar colors. Every other value, including 0, uses
        // defaultColor, and only that branch also sets the root background and the popup's white
        // text.
        switch (backgroundId)
        {
            case 1:
                UiHelper.setNavBarVisible(this, true);
                UiHelper.setTopBarColor(this, ColorUtils.parseColor("#4E0A06"));
                UiHelper.setBottomBarColor(this, ColorUtils.parseColor("#410805"));
                break;
            default:
                UiHelper.setNavBarVisible(this, false);
                UiHelper.setTopBarColor(this, defaultColor);
                UiHelper.setBottomBarColor(this, defaultColor);
                rootLayout.setBackgroundColor(defaultColor);
                meritPopup.setTextColor(Color.WHITE);
                break;
        }
        // The path ends in the formatted id with no extension, so the asset must be stored under
        // exactly that name.
        backgroundImage.setImagePath(BitmapLoader.loadAssetBitmap(this, "Divination/功德/木鱼/背景/" + NumberFormatter.format(backgroundId)));
        skinImage.setImagePath(BitmapLoader.loadAssetBitmap(this, "Divination/功德/木鱼/皮肤/" + NumberFormatter.format(skinId)));
    }

    // A tap counts when the finger is lifted.
    private boolean handleFishTouch(MotionEvent event)
    {
        int _action = MotionHelper.getAction(event);
        if (_action == MotionAction.UP)
        {
            tapFish();
        }
        return true;
    }

    public final void tapFish()
    {
        // The sound file is picked by soundId the same way the images are picked in refreshTheme.
        AudioPlayer.playAsset(this, "Divination/功德/木鱼/音效/" + NumberFormatter.format(soundId));
        tapCount++;
        meritCount++;
        // Persist the new merit count right away.
        JsonUtils.putInt(ApiConfig.settingsJson, "木鱼功德数", meritCount);
        // The whole settings object is rewritten to the file on every tap, not just the count key.
        JsonUtils.saveJson(ApiConfig.settingsJson, PathUtil.getAppPath(this) + "/配置文件/个人数据/个人数据.json");
        meritCountLabel.setText("我的功德：" + NumberFormatter.format(meritCount));
        // Starting the animations again on each tap replays the bounce and the popup slide even if
        // the last run has not ended.
        skinImage.startAnimation(bounceAnimation);
        meritPopup.setVisible(true);
        meritPopup.startAnimation(slideOutAnimation);
    }

    private void hideMeritPopup()
    {
        meritPopup.setVisible(false);
    }

    private void advanceSkin()
    {
        // Every click asks for the next numbered skin asset, and past the last one the first comes
        // again. The new value is not stored in the settings, so the next start reads the saved
        // skin again.
        skinId++;
        // The skin is probed by loading its bitmap, and null means no asset has that number. With
        // skins 0 to 2, a click on skin 2 makes skinId 3, the load returns null, and skinId goes
        // back to 0.
        if (BitmapLoader.loadAssetBitmap(this, "Divination/功德/木鱼/皮肤/" + NumberFormatter.format(skinId)) == null)
        {
            skinId = 0;
        }
        // refreshTheme loads the skin bitmap again and also reapplies the bar colors and the
        // background for the unchanged backgroundId.
        refreshTheme();
    }
}
