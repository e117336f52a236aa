/*
 * Collects a name, gender, birth date and time, and birthplace on one form, then runs eight web
 * lookups one after another and opens MarriageTimeActivity when the last one finishes. onInit
 * builds the view tree, and onReady wires the click, text and network callbacks to private
 * handlers. The pickers and the gender boxes write straight into the page's public fields, and
 * queryFortune reads those fields. queryFortune starts the first GET request. Each success or
 * failure handler writes a file for its step under the app folder and starts the next request, so
 * the steps always run in a fixed order.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Intent;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.json.JSONArray;

import component.dialog.widget.DialogBuilder;
import uiextras.controls.widgets.ProgressDialog;
import uiextras.controls.widgets.ToggleSwitch;

import uikit.core.widget.ContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import uikit.core.widget.DelayedTask;
import core.runtime.components.TouchAction;
import core.runtime.components.MotionEventHelper;
import uikit.core.widget.HttpClient;
import uikit.core.widget.EnvironmentUtil;
import uikit.core.widget.AssetReader;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.JsonArrayUtil;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.TextLabel;
import uikit.core.widget.InputField;
import core.runtime.components.CheckBoxItem;
import uikit.core.widget.PathUtil;

import apputil.common.helper.SplitUtil;

import framework.util.text.StringUtil;
import component.util.text.NumberFormatter;

/**
 * Form state lives in public fields rather than being read back from the widgets at submit time.
 * The one exception is the birthplace text in the constellation step, which is read from the
 * birthplaceValue label.
 */
public class FortunePage extends BasePage {

    public ContainerView rootLayout;
    public ContainerView titleBar;
    public TextLabel titleText;
    public ContainerView bannerContainer;
    public ToggleSwitch bannerAd;
    public ContainerView formPanel;
    public ContainerView formContent;
    public ContainerView topSpacer;
    public ContainerView nameRow;
    public BubbleFrame nameCard;
    public ContainerView nameInputRow;
    public TextLabel nameLabel;
    public InputField nameInput;
    public ContainerView genderRow;
    public BubbleFrame genderCard;
    public ContainerView genderInputRow;
    public TextLabel genderLabel;
    public ContainerView genderOptions;
    public CheckBoxItem maleOption;
    public CheckBoxItem femaleOption;
    public ContainerView birthRow;
    public BubbleFrame birthCard;
    public ContainerView birthInputRow;
    public TextLabel birthLabel;
    public ContainerView birthValueRow;
    public TextLabel birthValue;
    public ContainerView birthplaceRow;
    public BubbleFrame birthplaceCard;
    public ContainerView birthplaceInputRow;
    public TextLabel birthplaceLabel;
    public ContainerView birthplaceValueRow;
    public TextLabel birthplaceValue;
    public ContainerView bottomSpacer;
    public ContainerView submitRow;
    public BubbleFrame submitCard;
    public ContainerView submitInputRow;
    public TextLabel submitButton;
    /**
     * There is one HttpClient per step, and onReady gives each a fixed pair of handlers. A client
     * is never reused for a different step, so its listeners always point at that step's handlers.
     */
    public HttpClient sanShiShuTask = new HttpClient();
    public HttpClient boneWeightTask = new HttpClient();
    public HttpClient fortuneTask = new HttpClient();
    public HttpClient yiZhangJingTask = new HttpClient();
    public HttpClient taohuaTask = new HttpClient();
    public HttpClient marriageTask = new HttpClient();
    public HttpClient constellationTask = new HttpClient();
    public HttpClient marriageTimeTask = new HttpClient();
    /**
     * "你" is both the default name and the marker for "not entered". queryFortune refuses to run
     * while userName still equals it, so a user who types exactly "你" is also rejected.
     */
    public String userName = "你";
    /**
     * "1" means male and "0" means female. The default matches maleOption being checked in onInit.
     * onConstellationDownloaded maps "1" to "男" and any other value to "女".
     */
    public String sex = "1";
    /**
     * These values seed the date picker wheels each time it opens. The wheel listeners then
     * overwrite them as the user scrolls.
     */
    public int birthYear = 1990;
    public int birthMonth = 1;
    public int birthDay = 1;
    public int birthHour = 0;
    public int birthMinute = 0;
    /**
     * These stay empty until the birthplace dialog is confirmed. queryFortune only checks the
     * label text, not these fields.
     */
    public String provinceName = "";
    public String cityName = "";
    /**
     * A single Intent is kept for the page's lifetime. Each finished chain puts "姓名" into it again
     * before launching the result activity.
     */
    public Intent extraIntent = new Intent();

    @Override
    public void onInit() {
        rootLayout = new ContainerView(this);
        setLayout(rootLayout);
        titleBar = new ContainerView(this);
        titleText = new TextLabel(this);
        bannerContainer = new ContainerView(this);
        bannerAd = new ToggleSwitch(this);
        formPanel = new ContainerView(this);
        formContent = new ContainerView(this);
        topSpacer = new ContainerView(this);
        nameRow = new ContainerView(this);
        nameCard = new BubbleFrame(this);
        nameInputRow = new ContainerView(this);
        nameLabel = new TextLabel(this);
        nameInput = new InputField(this);
        genderRow = new ContainerView(this);
        genderCard = new BubbleFrame(this);
        genderInputRow = new ContainerView(this);
        genderLabel = new TextLabel(this);
        genderOptions = new ContainerView(this);
        maleOption = new CheckBoxItem(this);
        femaleOption = new CheckBoxItem(this);
        birthRow = new ContainerView(this);
        birthCard = new BubbleFrame(this);
        birthInputRow = new ContainerView(this);
        birthLabel = new TextLabel(this);
        birthValueRow = new ContainerView(this);
        birthValue = new TextLabel(this);
        birthplaceRow = new ContainerView(this);
        birthplaceCard = new BubbleFrame(this);
        birthplaceInputRow = new ContainerView(this);
        birthplaceLabel = new TextLabel(this);
        birthplaceValueRow = new ContainerView(this);
        birthplaceValue = new TextLabel(this);
        bottomSpacer = new ContainerView(this);
        submitRow = new ContainerView(this);
        submitCard = new BubbleFrame(this);
        submitInputRow = new ContainerView(this);
        submitButton = new TextLabel(this);
        // The root is a vertical stack: the title bar, then a container holding the whole form.
        rootLayout.setWidth(-1);
        rootLayout.setHeight(-1);
        rootLayout.setVertical(true);
        rootLayout.setBackgroundColor(-1708814);
        rootLayout.addComponent(titleBar);
        titleBar.setWidth(-1);
        // The title bar has a fixed 50-unit height, and its label fills it with centred bold text.
        titleBar.setFixedHeight(50);
        titleBar.addComponent(titleText);
        titleText.setWidth(-1);
        titleText.setHeight(-1);
        titleText.setGravity(Gravity.CENTER);
        titleText.setText("算命理");
        titleText.setBold(true);
        titleText.setTextSize(18);
        titleText.setTextColor(-16777216);
        rootLayout.addComponent(bannerContainer);
        bannerContainer.setWidth(-1);
        bannerContainer.setHeight(-1);
        bannerContainer.setGravity(Gravity.CENTER);
        // bannerAd is used here purely as a container: formPanel and everything below it are its
        // children.
        bannerContainer.addComponent(bannerAd);
        bannerAd.setWidth(-1);
        bannerAd.setHeight(-1);
        bannerAd.setAnimated(false);
        bannerAd.setAutoCheck(false);
        bannerAd.setShadowVisible(true);
        bannerAd.addComponent(formPanel);
        formPanel.setWidth(-1);
        formPanel.setHeight(-1);
        formPanel.setVertical(true);
        formPanel.setGravity(Gravity.CENTER);
        // formContent stacks the spacer, four input rows, a second spacer and the submit row. It
        // is centred horizontally inside formPanel.
        formPanel.addComponent(formContent);
        formContent.setWidth(-1);
        formContent.setHeight(-2);
        formContent.setVertical(true);
        formContent.setGravity(Gravity.CENTER_HORIZONTAL);
        formContent.addComponent(topSpacer);
        topSpacer.setWidth(-1);
        topSpacer.setFixedHeight(10);
        // Each input row follows the same pattern. A 70-tall full-width row centres a 300×50
        // BubbleFrame card whose radius of 25 equals half its height, which gives round ends.
        // Inside the card, a label and a value area are laid out side by side.
        formContent.addComponent(nameRow);
        nameRow.setWidth(-1);
        nameRow.setFixedHeight(70);
        nameRow.setGravity(Gravity.CENTER);
        nameRow.addComponent(nameCard);
        nameCard.setFixedWidth(300);
        nameCard.setFixedHeight(50);
        nameCard.setRadius(25);
        nameCard.setElevation(0);
        nameCard.addComponent(nameInputRow);
        nameInputRow.setWidth(-1);
        nameInputRow.setHeight(-1);
        nameInputRow.addComponent(nameLabel);
        // The 50-wide label plus the 240-wide input makes 290, which fits inside the 300-wide
        // card.
        nameLabel.setFixedWidth(50);
        nameLabel.setHeight(-1);
        nameLabel.setGravity(Gravity.CENTER);
        nameLabel.setText("姓名");
        nameLabel.setBold(true);
        nameLabel.setTextSize(17);
        nameInputRow.addComponent(nameInput);
        nameInput.setHeight(-1);
        nameInput.setHint("请输入");
        nameInput.setSingleLine(true);
        nameInput.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        nameInput.setBold(true);
        nameInput.setTextColor(-8553091);
        nameInput.setFocusable(true);
        nameInput.setBackgroundColor(16777215);
        // The field starts empty, so userName keeps its "你" default until the text-change callback
        // fires.
        nameInput.setText("");
        nameInput.setFixedWidth(240);
        formContent.addComponent(genderRow);
        genderRow.setWidth(-1);
        genderRow.setFixedHeight(70);
        genderRow.setGravity(Gravity.CENTER);
        genderRow.addComponent(genderCard);
        genderCard.setFixedWidth(300);
        genderCard.setFixedHeight(50);
        genderCard.setRadius(25);
        genderCard.setElevation(0);
        genderCard.addComponent(genderInputRow);
        genderInputRow.setWidth(-1);
        genderInputRow.setHeight(-1);
        genderInputRow.addComponent(genderLabel);
        genderLabel.setFixedWidth(50);
        genderLabel.setHeight(-1);
        genderLabel.setGravity(Gravity.CENTER);
        genderLabel.setText("性别");
        genderLabel.setBold(true);
        genderLabel.setTextSize(17);
        genderInputRow.addComponent(genderOptions);
        genderOptions.setFixedWidth(240);
        genderOptions.setHeight(-1);
        genderOptions.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        genderOptions.addComponent(maleOption);
        maleOption.setText("男");
        maleOption.setBold(true);
        maleOption.setTextColor(-8553091);
        maleOption.setTextSize(17);
        maleOption.setFixedWidth(70);
        // Only male starts checked, matching the default sex of "1".
        maleOption.setChecked(true);
        genderOptions.addComponent(femaleOption);
        femaleOption.setText("女");
        femaleOption.setBold(true);
        femaleOption.setTextColor(-8553091);
        femaleOption.setTextSize(17);
        femaleOption.setFixedWidth(60);
        formContent.addComponent(birthRow);
        birthRow.setWidth(-1);
        birthRow.setFixedHeight(70);
        birthRow.setGravity(Gravity.CENTER);
        birthRow.addComponent(birthCard);
        birthCard.setFixedWidth(300);
        birthCard.setFixedHeight(50);
        birthCard.setRadius(25);
        birthCard.setElevation(0);
        birthCard.addComponent(birthInputRow);
        birthInputRow.setWidth(-1);
        birthInputRow.setHeight(-1);
        birthInputRow.addComponent(birthLabel);
        birthLabel.setFixedWidth(50);
        birthLabel.setHeight(-1);
        birthLabel.setGravity(Gravity.CENTER);
        birthLabel.setText("阳历");
        birthLabel.setBold(true);
        birthLabel.setTextSize(17);
        birthInputRow.addComponent(birthValueRow);
        birthValueRow.setFixedWidth(240);
        birthValueRow.setHeight(-1);
        birthValueRow.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        birthValueRow.addComponent(birthValue);
        birthValue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        birthValue.setBold(true);
        // This placeholder must match the string compared in queryFortune character for character,
        // including the three spaces and the symbol. Otherwise an unset date would pass the check,
        // or a set one would fail it.
        birthValue.setText("请选择   ✧");
        birthValue.setTextSize(17);
        birthValue.setTextColor(-8553091);
        formContent.addComponent(birthplaceRow);
        birthplaceRow.setWidth(-1);
        birthplaceRow.setFixedHeight(70);
        birthplaceRow.setGravity(Gravity.CENTER);
        birthplaceRow.addComponent(birthplaceCard);
        birthplaceCard.setFixedWidth(300);
        birthplaceCard.setFixedHeight(50);
        birthplaceCard.setRadius(25);
        birthplaceCard.setElevation(0);
        birthplaceCard.addComponent(birthplaceInputRow);
        birthplaceInputRow.setWidth(-1);
        birthplaceInputRow.setHeight(-1);
        birthplaceInputRow.addComponent(birthplaceLabel);
        // The birthplace label is 60 wide, not 50, to fit three characters. Its value area shrinks
        // to 230 so the total stays at 290.
        birthplaceLabel.setFixedWidth(60);
        birthplaceLabel.setHeight(-1);
        birthplaceLabel.setGravity(Gravity.CENTER);
        birthplaceLabel.setText("出生地");
        birthplaceLabel.setBold(true);
        birthplaceLabel.setTextSize(17);
        birthplaceInputRow.addComponent(birthplaceValueRow);
        birthplaceValueRow.setFixedWidth(230);
        birthplaceValueRow.setHeight(-1);
        birthplaceValueRow.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        birthplaceValueRow.addComponent(birthplaceValue);
        birthplaceValue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        birthplaceValue.setBold(true);
        // This is the same placeholder as the birth row, and queryFortune tests it the same way.
        birthplaceValue.setText("请选择   ✧");
        birthplaceValue.setTextSize(17);
        birthplaceValue.setTextColor(-8553091);
        formContent.addComponent(bottomSpacer);
        bottomSpacer.setWidth(-1);
        // A 50-unit gap separates the inputs from the submit row.
        bottomSpacer.setFixedHeight(50);
        formContent.addComponent(submitRow);
        submitRow.setWidth(-1);
        submitRow.setFixedHeight(70);
        submitRow.setGravity(Gravity.CENTER);
        submitRow.addComponent(submitCard);
        submitCard.setFixedWidth(300);
        submitCard.setFixedHeight(50);
        submitCard.setRadius(25);
        submitCard.setElevation(0);
        submitCard.addComponent(submitInputRow);
        submitInputRow.setWidth(-1);
        submitInputRow.setHeight(-1);
        submitInputRow.addComponent(submitButton);
        submitButton.setFixedWidth(0);
        submitButton.setHeight(-1);
        submitButton.setGravity(Gravity.CENTER);
        submitButton.setText("立即查看");
        submitButton.setBold(true);
        submitButton.setTextSize(17);
        submitButton.setWidth(-1);
        // The submit "button" is a TextLabel filling its card. It becomes clickable only in
        // onReady.
        submitButton.setBackgroundColor(-8930576);
        submitButton.setTextColor(-1);
    }

    @Override
    public void onReady() {
        UiHelper.setTitleBarVisible(this, false);
        UiHelper.setTranslucent(this, true);
        UiHelper.setTitleBarColor(this, -1708814);
        UiHelper.setBottomBarColor(this, -1708814);
        // The whole birth card is the tap target, not just the value text.
        birthCard.setClickable(true);
        birthCard.setClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() {
                FortunePage.this.showBirthDatePicker();
            }
        });
        maleOption.setClickable(true);
        maleOption.setClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() {
                FortunePage.this.onMaleChecked();
            }
        });
        femaleOption.setClickable(true);
        femaleOption.setClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() {
                FortunePage.this.onFemaleChecked();
            }
        });
        // Text-change events are switched on before the callback is set, so each edit of the name
        // field reaches onNameChanged.
        nameInput.setTextChangeEnabled(true);
        nameInput.setTextChangeCallback(new TextLabel.TextChangeCallback() {
            @Override
            public void dispatch() {
                FortunePage.this.onNameChanged();
            }
        });
        birthplaceCard.setClickable(true);
        birthplaceCard.setClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() {
                FortunePage.this.showCityPicker();
            }
        });
        submitButton.setClickable(true);
        submitButton.setClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() {
                FortunePage.this.queryFortune();
            }
        });
        // The three GET steps (sanShiShu, boneWeight, fortune) register through
        // setResponseListener and setFailureListener. Each success handler receives the url, the
        // raw bytes and the charset.
        sanShiShuTask.setResponseListener(new HttpClient.ResponseListener() {
            @Override
            public void dispatch(String url, byte[] content, String charset) {
                FortunePage.this.onSanShiShuDownloaded(url, content, charset);
            }
        });
        sanShiShuTask.setFailureListener(new HttpClient.FailureListener() {
            @Override
            public void dispatch() {
                FortunePage.this.onSanShiShuFailed();
            }
        });
        sanShiShuTask.setResponseListener(new HttpClient.ResponseListener() {
            @Override
            public void dispatch(String url, byte[] content, String charset) {
                FortunePage.this.onSanShiShuDownloaded(url, content, charset);
            }
        });
        sanShiShuTask.setFailureListener(new HttpClient.FailureListener() {
            @Override
            public void dispatch() {
                FortunePage.this.onSanShiShuFailed();
            }
        });
        boneWeightTask.setResponseListener(new HttpClient.ResponseListener() {
            @Override
            public void dispatch(String url, byte[] content, String charset) {
                FortunePage.this.onBoneWeightDownloaded(url, content, charset);
            }
        });
        boneWeightTask.setFailureListener(new HttpClient.FailureListener() {
            @Override
            public void dispatch() {
                FortunePage.this.onBoneWeightFailed();
            }
        });
        boneWeightTask.setResponseListener(new HttpClient.ResponseListener() {
            @Override
            public void dispatch(String url, byte[] content, String charset) {
                FortunePage.this.onBoneWeightDownloaded(url, content, charset);
            }
        });
        boneWeightTask.setFailureListener(new HttpClient.FailureListener() {
            @Override
            public void dispatch() {
                FortunePage.this.onBoneWeightFailed();
            }
        });
        fortuneTask.setResponseListener(new HttpClient.ResponseListener() {
            @Override
            public void dispatch(String url, byte[] content, String charset) {
                FortunePage.this.onFortuneDownloaded(url, content, charset);
            }
        });
        fortuneTask.setFailureListener(new HttpClient.FailureListener() {
            @Override
            public void dispatch() {
                FortunePage.this.onFortuneFailed();
            }
        });
        fortuneTask.setResponseListener(new HttpClient.ResponseListener() {
            @Override
            public void dispatch(String url, byte[] content, String charset) {
                FortunePage.this.onFortuneDownloaded(url, content, charset);
            }
        });
        fortuneTask.setFailureListener(new HttpClient.FailureListener() {
            @Override
            public void dispatch() {
                FortunePage.this.onFortuneFailed();
            }
        });
        // From this point the four POST steps register through the setResponseListener2 and
        // setFailureListener2 variants. Their handlers have the same shape as the GET ones.
        yiZhangJingTask.setResponseListener2(new HttpClient.ResponseListener2() {
            @Override
            public void dispatch(String url, byte[] content, String charset) {
                FortunePage.this.onYiZhangJingDownloaded(url, content, charset);
            }
        });
        yiZhangJingTask.setFailureListener2(new HttpClient.FailureListener2() {
            @Override
            public void dispatch() {
                FortunePage.this.onYiZhangJingFailed();
            }
        });
        yiZhangJingTask.setResponseListener2(new HttpClient.ResponseListener2() {
            @Override
            public void dispatch(String url, byte[] content, String charset) {
                FortunePage.this.onYiZhangJingDownloaded(url, content, charset);
            }
        });
        yiZhangJingTask.setFailureListener2(new HttpClient.FailureListener2() {
            @Override
            public void dispatch() {
                FortunePage.this.onYiZhangJingFailed();
            }
        });
        taohuaTask.setResponseListener2(new HttpClient.ResponseListener2() {
            @Override
            public void dispatch(String url, byte[] content, String charset) {
                FortunePage.this.onTaohuaDownloaded(url, content, charset);
            }
        });
        taohuaTask.setFailureListener2(new HttpClient.FailureListener2() {
            @Override
            public void dispatch() {
                FortunePage.this.onTaohuaFailed();
            }
        });
        taohuaTask.setResponseListener2(new HttpClient.ResponseListener2() {
            @Override
            public void dispatch(String url, byte[] content, String charset) {
                FortunePage.this.onTaohuaDownloaded(url, content, charset);
            }
        });
        taohuaTask.setFailureListener2(new HttpClient.FailureListener2() {
            @Override
            public void dispatch() {
                FortunePage.this.onTaohuaFailed();
            }
        });
        marriageTask.setResponseListener2(new HttpClient.ResponseListener2() {
            @Override
            public void dispatch(String url, byte[] content, String charset) {
                FortunePage.this.onMarriageDownloaded(url, content, charset);
            }
        });
        marriageTask.setFailureListener2(new HttpClient.FailureListener2() {
            @Override
            public void dispatch() {
                FortunePage.this.onMarriageFailed();
            }
        });
        marriageTask.setResponseListener2(new HttpClient.ResponseListener2() {
            @Override
            public void dispatch(String url, byte[] content, String charset) {
                FortunePage.this.onMarriageDownloaded(url, content, charset);
            }
        });
        marriageTask.setFailureListener2(new HttpClient.FailureListener2() {
            @Override
            public void dispatch() {
                FortunePage.this.onMarriageFailed();
            }
        });
        constellationTask.setResponseListener2(new HttpClient.ResponseListener2() {
            @Override
            public void dispatch(String url, byte[] content, String charset) {
                FortunePage.this.onConstellationDownloaded(url, content, charset);
            }
        });
        constellationTask.setFailureListener2(new HttpClient.FailureListener2() {
            @Override
            public void dispatch() {
                FortunePage.this.onConstellationFailed();
            }
        });
        constellationTask.setResponseListener2(new HttpClient.ResponseListener2() {
            @Override
            public void dispatch(String url, byte[] content, String charset) {
                FortunePage.this.onConstellationDownloaded(url, content, charset);
            }
        });
        constellationTask.setFailureListener2(new HttpClient.FailureListener2() {
            @Override
            public void dispatch() {
                FortunePage.this.onConstellationFailed();
            }
        });
        // marriageTimeTask is the last step: both of its handlers end the chain and open the
        // result activity.
        marriageTimeTask.setResponseListener2(new HttpClient.ResponseListener2() {
            @Override
            public void dispatch(String url, byte[] content, String charset) {
                FortunePage.this.onMarriageTimeDownloaded(url, content, charset);
            }
        });
        marriageTimeTask.setFailureListener2(new HttpClient.FailureListener2() {
            @Override
            public void dispatch() {
                FortunePage.this.onMarriageTimeFailed();
            }
        });
        marriageTimeTask.setResponseListener2(new HttpClient.ResponseListener2() {
            @Override
            public void dispatch(String url, byte[] content, String charset) {
                FortunePage.this.onMarriageTimeDownloaded(url, content, charset);
            }
        });
        marriageTimeTask.setFailureListener2(new HttpClient.FailureListener2() {
            @Override
            public void dispatch() {
                FortunePage.this.onMarriageTimeFailed();
            }
        });
    }

    /**
     * This opens a dialog holding a DatePickerView. The wheels are seeded from the birth fields,
     * and the wheel listeners keep those fields in step with the user's scrolling.
     */
    private void showBirthDatePicker() {
        DialogBuilder dialog = new DialogBuilder();
        DatePickerView picker = new DatePickerView(this);
        dialog.setView(picker);
        dialog.setStyle(4);
        dialog.setTitle("选择你的生日");
        dialog.setPositiveText("确定");
        dialog.setCancelable(true);
        dialog.show();
        // The wheels are seeded only after show(), and before any value-change listener is
        // attached. Seeding therefore cannot feed back into the fields.
        picker.yearWheel.setValue2(birthYear);
        picker.monthWheel.setValue2(birthMonth);
        picker.dayWheel.setValue2(birthDay);
        picker.hourWheel.setValue2(birthHour);
        picker.minuteWheel.setValue2(birthMinute);
        // Confirm only rebuilds the label text from the five birth fields, joined with 年, 月, 日, 时
        // and 分. The fields themselves were already updated by the wheel listeners below.
        dialog.setConfirmListener(new DialogBuilder.ConfirmListener() {
            @Override
            public boolean dispatch() {
                FortunePage.this.birthValue.setText(NumberFormatter.format(FortunePage.this.birthYear) + "年" + NumberFormatter.format(FortunePage.this.birthMonth) + "月" + NumberFormatter.format(FortunePage.this.birthDay) + "日 " + NumberFormatter.format(FortunePage.this.birthHour) + "时" + NumberFormatter.format(FortunePage.this.birthMinute) + "分");
                return false;
            }
        });
        // Each wheel writes its value into its field immediately. If the dialog is cancelled, the
        // fields keep the scrolled values but the label stays as it was. A later query then uses
        // the new values only if the label had already been set from an earlier confirm.
        picker.yearWheel.setValueChangeListener(new NumberPickerWrapper.ValueChangeListener() {
            @Override
            public void dispatch(int value) {
                FortunePage.this.birthYear = value;
            }
        });
        picker.monthWheel.setValueChangeListener(new NumberPickerWrapper.ValueChangeListener() {
            @Override
            public void dispatch(int value) {
                FortunePage.this.birthMonth = value;
            }
        });
        picker.dayWheel.setValueChangeListener(new NumberPickerWrapper.ValueChangeListener() {
            @Override
            public void dispatch(int value) {
                FortunePage.this.birthDay = value;
            }
        });
        picker.hourWheel.setValueChangeListener(new NumberPickerWrapper.ValueChangeListener() {
            @Override
            public void dispatch(int value) {
                FortunePage.this.birthHour = value;
            }
        });
        picker.minuteWheel.setValueChangeListener(new NumberPickerWrapper.ValueChangeListener() {
            @Override
            public void dispatch(int value) {
                FortunePage.this.birthMinute = value;
            }
        });
    }

    /**
     * This clears the other box and records "1". Nothing here re-checks maleOption itself.
     */
    private void onMaleChecked() {
        femaleOption.setChecked(false);
        sex = "1";
    }

    /**
     * This is the mirror of onMaleChecked: it unchecks male and records "0".
     */
    private void onFemaleChecked() {
        maleOption.setChecked(false);
        sex = "0";
    }

    /**
     * A null text restores the "你" marker. Any other text, including an empty string, is stored as
     * the name as it is.
     */
    private void onNameChanged() {
        if (nameInput.getText() == null) {
            userName = "你";
        } else {
            userName = nameInput.getText();
        }
    }

    /**
     * This opens a two-column birthplace dialog. The left column lists provinces from a bundled
     * JSON asset. The right column is refilled with that province's cities once the left selection
     * settles, and confirm copies both choices into the fields and the label.
     */
    private void showCityPicker() {
        DialogBuilder dialog = new DialogBuilder();
        BirthPlacePanel birthPlace = new BirthPlacePanel(this);
        dialog.setView(birthPlace);
        dialog.setStyle(4);
        dialog.setTitle("选择你的出生地");
        dialog.setPositiveText("确定");
        dialog.setCancelable(true);
        dialog.show();
        ArrayList<String> list = new ArrayList<>();
        // The asset is a JSON array of province objects, and each object's "省份" string becomes one
        // entry in the left list. The loop leaves provinces in the same order as the array, so a
        // list index maps back to the same array element.
        JSONArray provinces = JsonArrayUtil.parse(AssetReader.read(this, "json/全国.json", "UTF-8"));
        for (int i = 0; i < JsonArrayUtil.length(provinces); i++) {
            SplitUtil.addItem(list, JsonUtils.getString(JsonArrayUtil.getObject(provinces, i), "省份"));
        }
        birthPlace.leftPicker.setVisibleItemCount(4);
        // Index 1 is selected before the items are set. settledIndex below starts from whatever
        // getSelectedIndex returns after setItems.
        birthPlace.leftPicker.setSelectedIndex(1);
        birthPlace.leftPicker.setItems(list);
        DelayedTask timer = new DelayedTask();
        // A one-element array lets the anonymous touch and timer callbacks share and update the
        // last index they saw.
        final int[] settledIndex = {birthPlace.leftPicker.getSelectedIndex()};
        timer.setDelay(200);
        birthPlace.leftPicker.setTouchEnabled(true);
        birthPlace.leftPicker.setTouchCallback(new BaseViewWrapper.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent motion) {
                // On finger lift, the current index is recorded and the 200 ms timer is re-armed.
                // Returning false leaves the event to the picker, so scrolling still works.
                if (MotionEventHelper.actionOf(motion) == TouchAction.UP) {
                    settledIndex[0] = birthPlace.leftPicker.getSelectedIndex();
                    timer.setDelay(200);
                    return false;
                }
                return false;
            }
        });
        // Rebuilds the city list for the province currently selected on the left, once the
        // selection has stayed the same for 200 ms.
        timer.setTimerCallback(new DelayedTask.TimerCallback() {
            @Override
            public void dispatch() {
                // The delay is reset to 0 first. A path that does not re-arm it therefore leaves
                // the timer at 0.
                timer.setDelay(0);
                // This is the settle check. Example: the user lifts at index 3 while the wheel
                // coasts on to 5. On this tick, 5 differs from 3, so 5 is recorded and the timer
                // is re-armed. On the next tick, 5 equals 5, and the cities for province 5 are
                // built.
                int currentIndex = birthPlace.leftPicker.getSelectedIndex();
                if (currentIndex != settledIndex[0]) {
                    settledIndex[0] = currentIndex;
                    timer.setDelay(200);
                    return;
                }
                ArrayList<String> cityList = new ArrayList<>();
                // Each province object holds its city array under a key equal to its own province
                // name. The selected item text is therefore the key. Each city element supplies
                // its "城市" string.
                JSONArray cities = JsonUtils.getChildArray(JsonArrayUtil.getObject(provinces, birthPlace.leftPicker.getSelectedIndex()),
                        birthPlace.leftPicker.getSelectedItem());
                for (int j = 0; j < JsonArrayUtil.length(cities); j++) {
                    SplitUtil.addItem(cityList, JsonUtils.getString(JsonArrayUtil.getObject(cities, j), "城市"));
                }
                birthPlace.rightPicker.setVisibleItemCount(4);
                // The city column is reset to its first entry whenever a new province's list is
                // loaded.
                birthPlace.rightPicker.setSelectedIndex(0);
                birthPlace.rightPicker.setItems(cityList);
            }
        });
        dialog.setConfirmListener(new DialogBuilder.ConfirmListener() {
            @Override
            public boolean dispatch() {
                // The left and right selections are stored separately for the POST bodies. The
                // label shows them joined by "、", and the constellation step sends that label text
                // as the place.
                FortunePage.this.provinceName = birthPlace.leftPicker.getSelectedItem();
                FortunePage.this.cityName = birthPlace.rightPicker.getSelectedItem();
                FortunePage.this.birthplaceValue.setText(FortunePage.this.provinceName + "、" + FortunePage.this.cityName);
                return false;
            }
        });
    }

    /**
     * All three checks must pass before any request is sent. They are: the name differs from the
     * "你" marker, the birth label differs from its placeholder, and the birthplace label differs
     * from its placeholder. Each failed check shows the same tip and returns.
     */
    private void queryFortune() {
        if (!StringUtil.isEqual(userName, "你")) {
            if (!StringUtil.isEqual(birthValue.getText(), "请选择   ✧")) {
                if (!StringUtil.isEqual(birthplaceValue.getText(), "请选择   ✧")) {
                    StringUtil.isSame(sex, "1");
                    // The first request is a GET whose query carries the name, the date as
                    // year-month-day, the hour and the sex code. The values are concatenated into
                    // the URL as they are.
                    String url = "https://m.shensuantang.com/suanming/index/sanshishu.html?xing=" + userName + "&birthday=" + NumberFormatter.format(birthYear) + "-" + NumberFormatter.format(birthMonth) + "-" + NumberFormatter.format(birthDay) + "&hour=" + NumberFormatter.format(birthHour) + "&sex=" + sex;
                    // This starts the chain. Every later request is sent from the previous step's
                    // success or failure handler with the same 6000 timeout value.
                    sanShiShuTask.getAsync(url, null, 6000, "UTF-8");
                    // The progress dialog stays up across all eight steps and is dismissed only in
                    // the marriageTime handlers.
                    ProgressDialog.show("正在测算……");
                    return;
                }
                ProgressDialog.showTip("请认真填写信息");
                return;
            }
            ProgressDialog.showTip("请认真填写信息");
            return;
        }
        ProgressDialog.showTip("请认真填写信息");
    }

    // Each handler saves its result (or an empty one on failure) and starts the next query in the chain.
    private void onSanShiShuDownloaded(String url, byte[] content, String encoding) {
        // Files go under the external storage root, then ".blueberry", then the app folder, then
        // "算命理". Each step uses its own file name, here "算三世".
        AssetReader.write(EnvironmentUtil.getExternalRoot() + "/.blueberry/" + PathUtil.getAppFolder(this) + "/算命理/算三世", url);
        // The second GET uses exactly the same query parameters as the first, against a different
        // page.
        String url2 = "https://m.shensuantang.com/suanming/index/chenggu.html?xing=" + userName + "&birthday=" + NumberFormatter.format(birthYear) + "-" + NumberFormatter.format(birthMonth) + "-" + NumberFormatter.format(birthDay) + "&hour=" + NumberFormatter.format(birthHour) + "&sex=" + sex;
        boneWeightTask.getAsync(url2, null, 6000, "UTF-8");
    }

    /**
     * On failure, this step's file is written with an empty string. The same next request is then
     * sent as on success, so one failed step does not stop the chain.
     */
    private void onSanShiShuFailed() {
        AssetReader.write(EnvironmentUtil.getExternalRoot() + "/.blueberry/" + PathUtil.getAppFolder(this) + "/算命理/算三世", "");
                    String url = "https://m.shensuantang.com/suanming/index/chenggu.html?xing=" + userName + "&birthday=" + NumberFormatter.format(birthYear) + "-" + NumberFormatter.format(birthMonth) + "-" + NumberFormatter.format(birthDay) + "&hour=" + NumberFormatter.format(birthHour) + "&sex=" + sex;
        boneWeightTask.getAsync(url, null, 6000, "UTF-8");
    }

    /**
     * This writes the "称骨算命" file and moves on to the third GET, again with the same query
     * parameters.
     */
    private void onBoneWeightDownloaded(String url, byte[] content, String encoding) {
        AssetReader.write(EnvironmentUtil.getExternalRoot() + "/.blueberry/" + PathUtil.getAppFolder(this) + "/算命理/称骨算命", url);
        String url2 = "https://m.shensuantang.com/suanming/index/yuncheng.html?xing=" + userName + "&birthday=" + NumberFormatter.format(birthYear) + "-" + NumberFormatter.format(birthMonth) + "-" + NumberFormatter.format(birthDay) + "&hour=" + NumberFormatter.format(birthHour) + "&sex=" + sex;
        fortuneTask.getAsync(url2, null, 6000, "UTF-8");
    }

    /**
     * The failure path writes "" to "称骨算命" and sends the identical third request.
     */
    private void onBoneWeightFailed() {
        AssetReader.write(EnvironmentUtil.getExternalRoot() + "/.blueberry/" + PathUtil.getAppFolder(this) + "/算命理/称骨算命", "");
                    String url = "https://m.shensuantang.com/suanming/index/yuncheng.html?xing=" + userName + "&birthday=" + NumberFormatter.format(birthYear) + "-" + NumberFormatter.format(birthMonth) + "-" + NumberFormatter.format(birthDay) + "&hour=" + NumberFormatter.format(birthHour) + "&sex=" + sex;
        fortuneTask.getAsync(url, null, 6000, "UTF-8");
    }

    /**
     * This writes the "八字算命" file and switches to POST. The form body adds the minute and the
     * stored province and city names, and the year, month, day, hour and minute are appended as
     * plain ints.
     */
    private void onFortuneDownloaded(String url, byte[] content, String encoding) {
        AssetReader.write(EnvironmentUtil.getExternalRoot() + "/.blueberry/" + PathUtil.getAppFolder(this) + "/算命理/八字算命", url);
        String url2 = "txtName=" + userName + "&rdoSex=" + sex + "&data_type=0&cboYear=" + birthYear + "&cboMonth=" + birthMonth + "&cboDay=" + birthDay + "&cboHour=" + birthHour + "&cboMinute=" + birthMinute + "&pid=" + provinceName + "&cid=" + cityName;
        yiZhangJingTask.postAsync("https://m.zhouyi.cc/zhouyi/yizhangjing/Yizhangjing.php", url2, null, 6000, "UTF-8");
    }

    /**
     * The failure path writes "" to "八字算命" and posts the same body to the same endpoint.
     */
    private void onFortuneFailed() {
        AssetReader.write(EnvironmentUtil.getExternalRoot() + "/.blueberry/" + PathUtil.getAppFolder(this) + "/算命理/八字算命", "");
                    String url = "txtName=" + userName + "&rdoSex=" + sex + "&data_type=0&cboYear=" + birthYear + "&cboMonth=" + birthMonth + "&cboDay=" + birthDay + "&cboHour=" + birthHour + "&cboMinute=" + birthMinute + "&pid=" + provinceName + "&cid=" + cityName;
        yiZhangJingTask.postAsync("https://m.zhouyi.cc/zhouyi/yizhangjing/Yizhangjing.php", url, null, 6000, "UTF-8");
    }

    /**
     * This writes "一掌经" and posts to the next endpoint. Here the year and month go through
     * NumberFormatter, while the day, hour and minute are appended as plain ints.
     */
    private void onYiZhangJingDownloaded(String url, byte[] content, String encoding) {
        AssetReader.write(EnvironmentUtil.getExternalRoot() + "/.blueberry/" + PathUtil.getAppFolder(this) + "/算命理/一掌经", url);
        String url2 = "txtName=" + userName + "&rdoSex=" + sex + "&data_type=0&cboYear=" + NumberFormatter.format(birthYear) + "&cboMonth=" + NumberFormatter.format(birthMonth) + "&cboDay=" + birthDay + "&cboHour=" + birthHour + "&cboMinute=" + birthMinute + "&pid=" + provinceName + "&cid=" + cityName;
        taohuaTask.postAsync("https://m.zhouyi.cc/bazi/taohua/taohua.php", url2, null, 6000, "UTF-8");
    }

    /**
     * The failure path writes "" to "一掌经" and posts the same mixed-format body.
     */
    private void onYiZhangJingFailed() {
        AssetReader.write(EnvironmentUtil.getExternalRoot() + "/.blueberry/" + PathUtil.getAppFolder(this) + "/算命理/一掌经", "");
                    String url = "txtName=" + userName + "&rdoSex=" + sex + "&data_type=0&cboYear=" + NumberFormatter.format(birthYear) + "&cboMonth=" + NumberFormatter.format(birthMonth) + "&cboDay=" + birthDay + "&cboHour=" + birthHour + "&cboMinute=" + birthMinute + "&pid=" + provinceName + "&cid=" + cityName;
        taohuaTask.postAsync("https://m.zhouyi.cc/bazi/taohua/taohua.php", url, null, 6000, "UTF-8");
    }

    /**
     * This writes "桃花运" and posts a body with the same fields as the 八字算命 step, all as plain ints.
     */
    private void onTaohuaDownloaded(String url, byte[] content, String encoding) {
        AssetReader.write(EnvironmentUtil.getExternalRoot() + "/.blueberry/" + PathUtil.getAppFolder(this) + "/算命理/桃花运", url);
        String url2 = "txtName=" + userName + "&rdoSex=" + sex + "&data_type=0&cboYear=" + birthYear + "&cboMonth=" + birthMonth + "&cboDay=" + birthDay + "&cboHour=" + birthHour + "&cboMinute=" + birthMinute + "&pid=" + provinceName + "&cid=" + cityName;
        marriageTask.postAsync("https://m.zhouyi.cc/bazi/hunyin/hunyin.php", url2, null, 6000, "UTF-8");
    }

    /**
     * The failure path writes "" to "桃花运" and posts the same body.
     */
    private void onTaohuaFailed() {
        AssetReader.write(EnvironmentUtil.getExternalRoot() + "/.blueberry/" + PathUtil.getAppFolder(this) + "/算命理/桃花运", "");
                    String url = "txtName=" + userName + "&rdoSex=" + sex + "&data_type=0&cboYear=" + birthYear + "&cboMonth=" + birthMonth + "&cboDay=" + birthDay + "&cboHour=" + birthHour + "&cboMinute=" + birthMinute + "&pid=" + provinceName + "&cid=" + cityName;
        marriageTask.postAsync("https://m.zhouyi.cc/bazi/hunyin/hunyin.php", url, null, 6000, "UTF-8");
    }

    /**
     * This writes "婚姻" and posts to a different service. The date is joined as year-month-day from
     * plain ints. The time uses "%3A", the percent-encoded colon, so hour 8 and minute 30 are sent
     * as "8%3A30". The place is the birthplace label text rather than the separate fields.
     */
    private void onMarriageDownloaded(String url, byte[] content, String encoding) {
        AssetReader.write(EnvironmentUtil.getExternalRoot() + "/.blueberry/" + PathUtil.getAppFolder(this) + "/算命理/婚姻", url);
        String parameters = "date=" + birthYear + "-" + birthMonth + "-" + birthDay + "&time=" + birthHour + "%3A" + birthMinute + "&place=" + birthplaceValue.getText();
        constellationTask.postAsync("https://m.xzw.com/Cquery/post.php", parameters, null, 6000, "UTF-8");
    }

    /**
     * The failure path writes "" to "婚姻" and posts the same date, time and place body.
     */
    private void onMarriageFailed() {
        AssetReader.write(EnvironmentUtil.getExternalRoot() + "/.blueberry/" + PathUtil.getAppFolder(this) + "/算命理/婚姻", "");
                    String url = "date=" + birthYear + "-" + birthMonth + "-" + birthDay + "&time=" + birthHour + "%3A" + birthMinute + "&place=" + birthplaceValue.getText();
        constellationTask.postAsync("https://m.xzw.com/Cquery/post.php", url, null, 6000, "UTF-8");
    }

    /**
     * This writes "精准星座". The next service takes the sex as a character rather than the numeric
     * code, and the body sends plain-int date and hour fields plus "action=test".
     */
    private void onConstellationDownloaded(String url, byte[] content, String encoding) {
        AssetReader.write(EnvironmentUtil.getExternalRoot() + "/.blueberry/" + PathUtil.getAppFolder(this) + "/算命理/精准星座", url);
        String sexText = StringUtil.isSame(sex, "1") ? "男" : "女";
        String url2 = "year=" + birthYear + "&month=" + birthMonth + "&day=" + birthDay + "&hour=" + birthHour + "&sex=" + sexText + "&action=test";
        marriageTimeTask.postAsync("https://m.buyiju.com/bazi/yinyuan/", url2, null, 6000, "UTF-8");
    }

    /**
     * The failure path writes "" to "精准星座" and builds the same character-based sex and body.
     */
    private void onConstellationFailed() {
        AssetReader.write(EnvironmentUtil.getExternalRoot() + "/.blueberry/" + PathUtil.getAppFolder(this) + "/算命理/精准星座", "");
                    String sexText = StringUtil.isSame(sex, "1") ? "男" : "女";
                    String url = "year=" + birthYear + "&month=" + birthMonth + "&day=" + birthDay + "&hour=" + birthHour + "&sex=" + sexText + "&action=test";
        marriageTimeTask.postAsync("https://m.buyiju.com/bazi/yinyuan/", url, null, 6000, "UTF-8");
    }

    // Last step of the chain: closes the progress dialog and opens the result page.
    private void onMarriageTimeDownloaded(String url, byte[] content, String encoding) {
        // This writes "何时结婚", which is the last file of the chain.
        AssetReader.write(EnvironmentUtil.getExternalRoot() + "/.blueberry/" + PathUtil.getAppFolder(this) + "/算命理/何时结婚", url);
        // The name is attached to the reused intent. With no name entered, the chain never starts,
        // so the "你" marker is never passed here.
        this.extraIntent.putExtra("姓名", userName);
        // The progress dialog is closed before the new activity is launched.
        ProgressDialog.dismiss();
        Intent intent = this.extraIntent;
        // The else branch passes the intent carrying "姓名" to the new activity. The first branch
        // launches the same class without extras.
        if (intent == null) {
            UiHelper.newActivity(this, MarriageTimeActivity.class);
        } else {
            UiHelper.newActivity2(this, MarriageTimeActivity.class, intent);
        }
    }

    /**
     * The failure path ends the chain exactly as success does, apart from writing an empty "何时结婚"
     * file. The result page therefore opens whatever happened to the last request.
     */
    private void onMarriageTimeFailed() {
        AssetReader.write(EnvironmentUtil.getExternalRoot() + "/.blueberry/" + PathUtil.getAppFolder(this) + "/算命理/何时结婚", "");
        this.extraIntent.putExtra("姓名", userName);
        ProgressDialog.dismiss();
        Intent intent = this.extraIntent;
        if (intent == null) {
            UiHelper.newActivity(this, MarriageTimeActivity.class);
        } else {
            UiHelper.newActivity2(this, MarriageTimeActivity.class, intent);
        }
    }
}
