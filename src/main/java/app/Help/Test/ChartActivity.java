/*
 * Collects a name, a gender, a birth date and time and a birthplace on one scrolling form, then
 * posts them to a remote service and opens AstrologyChartPage with the HTML that comes back.
 * onInit builds the whole view tree and onReady attaches the click, text and network callbacks to
 * it, so onReady relies on onInit having already created every view. The pickers and the name
 * field write into the shared nickName, gender, birth and place fields, and the dateValue and
 * placeValue labels show what was confirmed. submitForm reads that state, starts an asynchronous
 * POST through httpClient and saves a local text copy, and then either onChartReady or
 * onSubmitFailed handles the outcome.
 */
package app.Help.Test;

import android.view.Gravity;
import android.view.MotionEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;

import framework.extra.widget.PromptDialog;
import framework.extra.widget.ToastUtils;
import framework.extra.widget.ScrollView;

import framework.core.api.LinearLayout;
import framework.core.api.RelativeLayout;
import framework.core.api.CardLayout;
import framework.core.api.ActivityUtils;
import framework.core.api.BaseActivity;
import framework.core.api.DelayTimer;
import framework.core.api.TouchActions;
import framework.core.api.TouchEvents;
import uikit.core.widget.HttpClient;
import framework.core.api.FileUtils;
import framework.core.api.JsonObjects;
import framework.core.api.JsonArrays;
import framework.core.api.ViewComponent;
import framework.core.api.Label;
import framework.core.api.EditText;
import framework.core.api.CheckBox;
import uikit.core.widget.ImageView;
import framework.core.api.StoragePaths;

import listutil.core.collection.ListUtils;

import framework.util.text.StringUtils;
import framework.util.text.NumberUtils;

/**
 * Every widget is a public field so that the callbacks set in onReady and the dialog helpers can
 * reach the views after onInit has built them.
 */
public class ChartActivity extends BaseActivity {
    public LinearLayout rootLayout;
    public LinearLayout titleBar;
    public Label titleLabel;
    public LinearLayout contentFrame;
    public ScrollView scrollView;
    public LinearLayout contentLayout;
    public RelativeLayout headerLayout;
    public ImageView avatarImage;
    public ImageView badgeImage;
    public LinearLayout headerSpacer;
    public LinearLayout nameRow;
    public CardLayout nameCard;
    public LinearLayout nameInner;
    public Label nameLabel;
    public EditText nameInput;
    public LinearLayout genderRow;
    public CardLayout genderCard;
    public LinearLayout genderInner;
    public Label genderLabel;
    public LinearLayout genderOptions;
    public CheckBox maleBox;
    public CheckBox femaleBox;
    public LinearLayout dateRow;
    public CardLayout dateCard;
    public LinearLayout dateInner;
    public Label dateLabel;
    public LinearLayout dateValueLayout;
    public Label dateValue;
    public LinearLayout placeRow;
    public CardLayout placeCard;
    public LinearLayout placeInner;
    public Label placeLabel;
    public LinearLayout placeValueLayout;
    public Label placeValue;
    public LinearLayout submitSpacer;
    public LinearLayout submitRow;
    public CardLayout submitCard;
    public LinearLayout submitInner;
    public Label submitButton;
    /**
     * These defaults stay in use until the user changes them: nickName keeps its initial value if
     * the name field never fires a change, and the five birth fields seed the date wheels each
     * time that picker opens.
     */
    public String nickName = "我";
    public String gender = "男";
    public int birthYear = 1990;
    public int birthMonth = 1;
    public int birthDay = 1;
    public int birthHour = 0;
    public int birthMinute = 0;
    /**
     * province and city are set only when the birthplace dialog is confirmed, and the POST body
     * sends the placeValue label text rather than these two fields.
     */
    public String province = "";
    public String city = "";
    /**
     * A single client serves every submission, so the response and error listeners registered in
     * onReady apply to each POST.
     */
    public HttpClient httpClient = new HttpClient();

    @Override
    public void onInit() {
        // 全屏背景
        setLayout(rootLayout = new LinearLayout(this));
        // Every widget is created first, and the blocks below then size, style and nest them: a
        // title bar above a scrolling column that holds the header, four input cards and a submit
        // card.
        titleBar = new LinearLayout(this);
        titleLabel = new Label(this);
        contentFrame = new LinearLayout(this);
        scrollView = new ScrollView(this);
        contentLayout = new LinearLayout(this);
        headerLayout = new RelativeLayout(this);
        avatarImage = new ImageView(this);
        badgeImage = new ImageView(this);
        headerSpacer = new LinearLayout(this);
        nameRow = new LinearLayout(this);
        nameCard = new CardLayout(this);
        nameInner = new LinearLayout(this);
        nameLabel = new Label(this);
        nameInput = new EditText(this);
        genderRow = new LinearLayout(this);
        genderCard = new CardLayout(this);
        genderInner = new LinearLayout(this);
        genderLabel = new Label(this);
        genderOptions = new LinearLayout(this);
        maleBox = new CheckBox(this);
        femaleBox = new CheckBox(this);
        dateRow = new LinearLayout(this);
        dateCard = new CardLayout(this);
        dateInner = new LinearLayout(this);
        dateLabel = new Label(this);
        dateValueLayout = new LinearLayout(this);
        dateValue = new Label(this);
        placeRow = new LinearLayout(this);
        placeCard = new CardLayout(this);
        placeInner = new LinearLayout(this);
        placeLabel = new Label(this);
        placeValueLayout = new LinearLayout(this);
        placeValue = new Label(this);
        submitSpacer = new LinearLayout(this);
        submitRow = new LinearLayout(this);
        submitCard = new CardLayout(this);
        submitInner = new LinearLayout(this);
        submitButton = new Label(this);

        //背景
        rootLayout.setWidth(-1);
        rootLayout.setHeight(-1);
        rootLayout.setVertical(true);
        rootLayout.setBackgroundColor(0xFFFFCC81);

        //标题栏
        rootLayout.addComponent(titleBar);
        titleBar.setWidth(-1);
        titleBar.setHeightDp(50);
        titleBar.setBackgroundColor(0xFFFFCC81);

        //标题
        titleBar.addComponent(titleLabel);
        titleLabel.setWidth(-1);
        titleLabel.setHeight(-1);
        titleLabel.setGravity(Gravity.CENTER);
        titleLabel.setText("星盘占卜");
        titleLabel.setBold(true);
        titleLabel.setTextSize(18);
        titleLabel.setTextColor(0xFF000000);

        //内容栏
        rootLayout.addComponent(contentFrame);
        contentFrame.setWidth(-1);
        contentFrame.setHeight(-1);
        contentFrame.setGravity(Gravity.CENTER);

        // 滚动区域
        contentFrame.addComponent(scrollView);
        scrollView.setWidth(-1);
        scrollView.setHeight(-1);
        scrollView.setVerticalScrollBar(false);
        scrollView.setHorizontalScrollBar(false);
        scrollView.setOverScroll(false);

        //内容
        scrollView.addComponent(contentLayout);
        contentLayout.setWidth(-1);
        contentLayout.setHeight(-1);
        contentLayout.setVertical(true);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setBackgroundColor(0xFFE5ECF2);

        // 头像区域
        contentLayout.addComponent(headerLayout);
        headerLayout.setWidth(-1);
        headerLayout.setHeightDp(150);
        headerLayout.setBackgroundColor(0xFFFFCC81);

        //头像
        headerLayout.addComponent(avatarImage);
        avatarImage.setWidth(-1);
        avatarImage.setHeight(-1);
        avatarImage.setImageResource(R.drawable.avatar_image);
        avatarImage.setScaleType(3);
        avatarImage.setClipEnabled(true);

        //云朵标志
        headerLayout.addComponent(badgeImage);
        badgeImage.setWidth(-1);
        badgeImage.setHeight(0);
        badgeImage.setImageResource(R.drawable.avatar_badge);
        // alignParentBottom pins the badge to the bottom edge of the 150 dp header, so it overlaps
        // the lower part of the avatar image that fills the same RelativeLayout.
        headerLayout.alignParentBottom(badgeImage, true);
        badgeImage.setHeightDp(50);
        badgeImage.setScaleType(0);

        // 头像和名字的间隔
        contentLayout.addComponent(headerSpacer);
        headerSpacer.setWidth(-1);
        headerSpacer.setHeightDp(50);

        //名字布局
        contentLayout.addComponent(nameRow);
        nameRow.setWidth(-1);
        nameRow.setHeightDp(70);
        nameRow.setGravity(Gravity.CENTER);
        nameRow.addComponent(nameCard);
        nameCard.setWidthDp(300);
        nameCard.setHeightDp(50);
        nameCard.setCornerRadius(25);
        nameCard.setElevation(0);
        nameCard.addComponent(nameInner);
        nameInner.setWidth(-1);
        nameInner.setHeight(-1);
        nameInner.addComponent(nameLabel);
        nameLabel.setWidthDp(50);
        nameLabel.setHeight(-1);
        nameLabel.setGravity(Gravity.CENTER);
        nameLabel.setText("姓名");
        nameLabel.setBold(true);
        nameLabel.setTextSize(17);
        nameInner.addComponent(nameInput);
        nameInput.setHeight(-1);
        nameInput.setHint("请输入");
        nameInput.setMultiLine(true);
        nameInput.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        nameInput.setBold(true);
        nameInput.setTextColor(0xFF7D7D7D);
        nameInput.setFocusable(true);
        nameInput.setBackgroundColor(0x00FFFFFF);
        nameInput.setText("");
        nameInput.setWidthDp(240);

        //性别布局
        contentLayout.addComponent(genderRow);
        genderRow.setWidth(-1);
        genderRow.setHeightDp(70);
        genderRow.setGravity(Gravity.CENTER);
        genderRow.addComponent(genderCard);
        genderCard.setWidthDp(300);
        genderCard.setHeightDp(50);
        genderCard.setCornerRadius(25);
        genderCard.setElevation(0);
        genderCard.addComponent(genderInner);
        genderInner.setWidth(-1);
        genderInner.setHeight(-1);
        genderInner.addComponent(genderLabel);
        genderLabel.setWidthDp(50);
        genderLabel.setHeight(-1);
        genderLabel.setGravity(Gravity.CENTER);
        genderLabel.setText("性别");
        genderLabel.setBold(true);
        genderLabel.setTextSize(17);
        genderInner.addComponent(genderOptions);
        genderOptions.setWidthDp(240);
        genderOptions.setHeight(-1);
        genderOptions.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        //男
        genderOptions.addComponent(maleBox);
        maleBox.setText("男");
        maleBox.setBold(true);
        maleBox.setTextColor(0xFF7D7D7D);
        maleBox.setTextSize(17);
        maleBox.setWidthDp(70);
        // The box starts checked to agree with the default gender field, and selectMale and
        // selectFemale keep the two boxes exclusive, not this layout.
        maleBox.setChecked(true);

        //女
        genderOptions.addComponent(femaleBox);
        femaleBox.setText("女");
        femaleBox.setBold(true);
        femaleBox.setTextColor(0xFF7D7D7D);
        femaleBox.setTextSize(17);
        femaleBox.setWidthDp(60);

        //阳历布局
        contentLayout.addComponent(dateRow);
        dateRow.setWidth(-1);
        dateRow.setHeightDp(70);
        dateRow.setGravity(Gravity.CENTER);
        dateRow.addComponent(dateCard);
        dateCard.setWidthDp(300);
        dateCard.setHeightDp(50);
        dateCard.setCornerRadius(25);
        dateCard.setElevation(0);
        dateCard.addComponent(dateInner);
        dateInner.setWidth(-1);
        dateInner.setHeight(-1);
        //阳历文字
        dateInner.addComponent(dateLabel);
        dateLabel.setWidthDp(50);
        dateLabel.setHeight(-1);
        dateLabel.setGravity(Gravity.CENTER);
        dateLabel.setText("阳历");
        dateLabel.setBold(true);
        dateLabel.setTextSize(17);
        dateInner.addComponent(dateValueLayout);
        dateValueLayout.setWidthDp(240);
        dateValueLayout.setHeight(-1);
        dateValueLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        //选择按钮
        dateValueLayout.addComponent(dateValue);
        dateValue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        dateValue.setBold(true);
        // submitForm compares against this exact placeholder to decide whether a date was chosen,
        // so editing it here without editing that check would let an unchosen date pass.
        dateValue.setText("请选择   ✧");
        dateValue.setTextSize(17);
        dateValue.setTextColor(0xFF7D7D7D);

        //出生地布局
        contentLayout.addComponent(placeRow);
        placeRow.setWidth(-1);
        placeRow.setHeightDp(70);
        placeRow.setGravity(Gravity.CENTER);
        placeRow.addComponent(placeCard);
        placeCard.setWidthDp(300);
        placeCard.setHeightDp(50);
        placeCard.setCornerRadius(25);
        placeCard.setElevation(0);
        placeCard.addComponent(placeInner);
        placeInner.setWidth(-1);
        placeInner.setHeight(-1);
        //出生地文字
        placeInner.addComponent(placeLabel);
        placeLabel.setWidthDp(60);
        placeLabel.setHeight(-1);
        placeLabel.setGravity(Gravity.CENTER);
        placeLabel.setText("出生地");
        placeLabel.setBold(true);
        placeLabel.setTextSize(17);
        placeInner.addComponent(placeValueLayout);
        placeValueLayout.setWidthDp(230);
        placeValueLayout.setHeight(-1);
        placeValueLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        //选择按钮
        placeValueLayout.addComponent(placeValue);
        placeValue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        placeValue.setBold(true);
        // This placeholder must also match the one submitForm tests for the birthplace.
        placeValue.setText("请选择   ✧");
        placeValue.setTextSize(17);
        placeValue.setTextColor(0xFF7D7D7D);

        contentLayout.addComponent(submitSpacer);
        submitSpacer.setWidth(-1);
        submitSpacer.setHeightDp(50);

        //提交布局
        contentLayout.addComponent(submitRow);
        submitRow.setWidth(-1);
        submitRow.setHeightDp(70);
        submitRow.setGravity(Gravity.CENTER);
        submitRow.addComponent(submitCard);
        submitCard.setWidthDp(300);
        submitCard.setHeightDp(50);
        submitCard.setCornerRadius(25);
        submitCard.setElevation(0);
        submitCard.addComponent(submitInner);
        submitInner.setWidth(-1);
        submitInner.setHeight(-1);
        submitInner.addComponent(submitButton);
        submitButton.setWidthDp(0);
        submitButton.setHeight(-1);
        submitButton.setGravity(Gravity.CENTER);
        submitButton.setText("立即查看");
        submitButton.setBold(true);
        submitButton.setTextSize(17);
        submitButton.setWidth(-1);
        submitButton.setBackgroundColor(0xFF77BAF0);
        submitButton.setTextColor(0xFFFFFFFF);
    }


    /**
     * Runs after the views exist and attaches all behaviour. The status and navigation bar colours
     * match the content and header backgrounds, and each card, box, field and button is routed to
     * one private handler.
     */
    @Override
    public void onReady() {
        ActivityUtils.setFullScreen(this, false);
        ActivityUtils.setStatusBarLight(this, true);
        ActivityUtils.setStatusBarColor(this, 0xFFE5ECF2);
        ActivityUtils.setNavBarColor(this, 0xFFFFCC81);
        //出生年月日
        dateCard.setClickable(true);
        dateCard.setClickCallback(new ViewComponent.ClickCallback() {
            @Override
            public void dispatch() {
                showBirthDatePicker();
            }
        });
        //性别选择
        maleBox.setClickable(true);
        maleBox.setClickCallback(new ViewComponent.ClickCallback() {
            @Override
            public void dispatch() {
                selectMale();
            }
        });
        femaleBox.setClickable(true);
        femaleBox.setClickCallback(new ViewComponent.ClickCallback() {
            @Override
            public void dispatch() {
                selectFemale();
            }
        });
        //姓名输入
        nameInput.setTextWatch(true);
        // Text watching is enabled so that each edit calls updateNickName, which copies the
        // field's current text into nickName.
        nameInput.setTextChangeListener(new Label.TextChangeCallback() {
            @Override
            public void dispatch() {
                updateNickName();
            }
        });
        //出生地选择
        placeCard.setClickable(true);
        placeCard.setClickCallback(new ViewComponent.ClickCallback() {
            @Override
            public void dispatch() {
                showBirthPlacePicker();
            }
        });
        //提交表单「立即查看」
        submitButton.setClickable(true);
        submitButton.setClickCallback(new ViewComponent.ClickCallback() {
            @Override
            public void dispatch() {
                submitForm();
            }
        });

        // Network outcomes arrive through these listeners: a response opens the results page
        // through onChartReady, and an error shows a failure message through onSubmitFailed.
        httpClient.setResponseListener2(new HttpClient.ResponseListener() {
            @Override
            public void dispatch(String html, byte[] bytes, String charset) {
                onChartReady(html, bytes, charset);
            }
        });

        httpClient.setErrorListener(new HttpClient.ErrorListener() {
            @Override
            public void dispatch() {
                onSubmitFailed();
            }
        });

        httpClient.setResponseListener2(new HttpClient.ResponseListener() {
            @Override
            public void dispatch(String html, byte[] bytes, String charset) {
                onChartReady(html, bytes, charset);
            }
        });

        httpClient.setErrorListener(new HttpClient.ErrorListener() {
            @Override
            public void dispatch() {
                onSubmitFailed();
            }
        });
    }

    /**
     * Builds a fresh dialog on each call, with a DatePickerPanel whose five wheels start at the
     * stored birth fields. Each wheel's change listener writes straight into its field, so turning
     * a wheel changes the stored value even if the dialog is then dismissed without confirming,
     * and confirming only copies the stored values into dateValue.
     */
    private void showBirthDatePicker() {
        final PromptDialog dialog = new PromptDialog();
        //时间选择控件
        final DatePickerPanel picker = new DatePickerPanel(this);

        dialog.setContentView(picker);
        dialog.setStyle(2 + 2);
        dialog.setTitle("选择你的生日");
        dialog.setPositiveText("确定");
        dialog.setCancelable(true);
        dialog.show();
        // The initial values are set before the change listeners are attached further down, so
        // these setValue2 calls cannot reach those listeners.
        picker.yearPicker.setValue2(birthYear);
        picker.monthPicker.setValue2(birthMonth);
        picker.dayPicker.setValue2(birthDay);
        picker.hourPicker.setValue2(birthHour);
        picker.minutePicker.setValue2(birthMinute);

        dialog.setConfirmListener(new PromptDialog.ConfirmListener() {
            @Override
            public boolean dispatch() {

                // The label is rebuilt from the five stored fields, each followed by its unit
                // character, and from then on it no longer equals the placeholder that submitForm
                // checks for.
                dateValue.setText(NumberUtils.format(birthYear) + "年"
                        + NumberUtils.format(birthMonth) + "月" + NumberUtils.format(birthDay) + "日 "
                        + NumberUtils.format(birthHour) + "时" + NumberUtils.format(birthMinute) + "分");
                return false;
            }
        });

        picker.yearPicker.setValueChangeListener(new NumberPickerWrapper.ValueChangeListener() {
            @Override
            public void dispatch(int newValue) {
                birthYear = newValue;
            }
        });
        picker.monthPicker.setValueChangeListener(new NumberPickerWrapper.ValueChangeListener() {
            @Override
            public void dispatch(int newValue) {
                birthMonth = newValue;
            }
        });
        picker.dayPicker.setValueChangeListener(new NumberPickerWrapper.ValueChangeListener() {
            @Override
            public void dispatch(int newValue) {
                birthDay = newValue;
            }
        });
        picker.hourPicker.setValueChangeListener(new NumberPickerWrapper.ValueChangeListener() {
            @Override
            public void dispatch(int newValue) {
                birthHour = newValue;
            }
        });
        picker.minutePicker.setValueChangeListener(new NumberPickerWrapper.ValueChangeListener() {
            @Override
            public void dispatch(final int newValue) {
                birthMinute = newValue;
            }
        });

    }


    /**
     * Clears the other box and records the choice. gender goes into the local data file in
     * submitForm but is not part of the POST body.
     */
    private void selectMale() {
        femaleBox.setChecked(false);
        gender = "男";
    }

    private void selectFemale() {
        maleBox.setChecked(false);
        gender = "女";
    }

    /**
     * Called on every text change. A null from getText restores the default nickName, and any
     * other text, including an empty string, is used as it is.
     */
    private void updateNickName() {
        if (nameInput.getText() == null) {
            nickName = "我";
        } else {
            nickName = nameInput.getText();
        }
    }

    /**
     * Loads provinces from a bundled JSON asset into the left wheel and fills the right wheel with
     * that province's cities once the left wheel has stopped moving, using a DelayTimer as a
     * debounce. Confirming stores both selections and shows them joined by a separator in
     * placeValue.
     */
    private void showBirthPlacePicker() {
        final PromptDialog dialog = new PromptDialog();
        //地区选择控件
        final BirthPlacePanel placePicker = new BirthPlacePanel(this);
        dialog.setContentView(placePicker);
        dialog.setStyle(2 + 2);
        dialog.setTitle("选择你的出生地");
        dialog.setPositiveText("确定");
        dialog.setCancelable(true);
        dialog.show();

        ArrayList<String> provinceNames = new ArrayList<String>();
        // The asset is read and parsed each time the dialog opens. It is expected to be an array
        // of objects, each holding its province name under the province key and, as read below, a
        // child array of city objects keyed by that same name.
        final JSONArray provinceArray = JsonArrays.parseArray(FileUtils.readAsset(this, "json/全国.json", "UTF-8"));
        for (int i = 0; i < JsonArrays.length(provinceArray); i++) {
            ListUtils.addItem(provinceNames, JsonObjects.getString(JsonArrays.getObject(provinceArray, i), "省份"));
        }
        placePicker.leftPicker.setVisibleItemCount(4);
        placePicker.leftPicker.setSelectedIndex(0);
        placePicker.leftPicker.setItems(provinceNames);

        // 省份滚动停止后延时刷新城市列表
        final DelayTimer timer = new DelayTimer();
        // A one-element array holds the last seen index because anonymous callbacks can only
        // capture effectively final locals, and both the touch callback and the timer read and
        // write it.
        final int[] settledIndex = new int[1];
        timer.setDelay(200);
        placePicker.leftPicker.setTouchEnabled(true);
        placePicker.leftPicker.setTouchCallback(new ViewComponent.TouchCallback() {
            @Override
            public boolean dispatch(MotionEvent event) {
                // Only the finger lift matters here: it records where the wheel is now and re-arms
                // the timer, so a fling that keeps turning is caught by the index check in the
                // timer callback.
                if (TouchEvents.getAction(event) == TouchActions.ACTION_UP) {
                    settledIndex[0] = placePicker.leftPicker.getSelectedIndex();
                    timer.setDelay(200);
                }
                return false;
            }
        });

        timer.setTimerCallback(new DelayTimer.TimerCallback() {
            @Override
            public void dispatch() {

                // Fires once when the dialog opens, filling the city wheel for the first province.
                // After that it fires 200 ms after each finger lift on the province wheel, and again
                // every 200 ms while the selection keeps moving, so the wheel can settle first.
                // Rebuilding resets the city selection to the first entry.
                timer.setDelay(0);
                // Worked case: a lift at index 3 sets settledIndex to 3. If the wheel has drifted
                // to 5 when the timer fires, 5 is stored and the timer re-armed, and the next tick
                // still at 5 matches, so the cities of province 5 are loaded.
                int currentIndex = placePicker.leftPicker.getSelectedIndex();
                if (currentIndex != settledIndex[0]) {
                    settledIndex[0] = currentIndex;
                    timer.setDelay(200);
                    return;
                }
                ArrayList<String> cityNames = new ArrayList<String>();
                // The city array is looked up on the selected province object, with the province
                // name itself as the key. Both the index and the name come from the left wheel, so
                // they refer to the same entry.
                JSONArray cityArray = JsonObjects.getChildArray(JsonArrays.getObject(provinceArray, placePicker.leftPicker.getSelectedIndex()), placePicker.leftPicker.getSelectedItem());
                for (int j = 0; j < JsonArrays.length(cityArray); j++) {
                    ListUtils.addItem(cityNames, JsonObjects.getString(JsonArrays.getObject(cityArray, j), "城市"));
                }
                placePicker.rightPicker.setVisibleItemCount(4);
                placePicker.rightPicker.setSelectedIndex(0);
                placePicker.rightPicker.setItems(cityNames);
            }
        });

        // Confirming copies the names shown on both wheels into province and city and moves
        // placeValue off the placeholder, which is what submitForm checks.
        dialog.setConfirmListener(new PromptDialog.ConfirmListener() {
            @Override
            public boolean dispatch() {

                province = placePicker.leftPicker.getSelectedItem();
                city = placePicker.rightPicker.getSelectedItem();

                placeValue.setText(province + "、" + city);
                return false;
            }
        });

    }

    /**
     * Submits only when both labels have left their placeholder, checking the date first, so with
     * neither chosen only the date warning appears.
     */
    private void submitForm() {
        // 生日和出生地都已选择时才提交
        if (StringUtils.notEquals(dateValue.getText(), "请选择   ✧")) {
            if (StringUtils.notEquals(placeValue.getText(), "请选择   ✧")) {
                String url = "https://m.xzw.com/xp/post.php";
                // The form-encoded body is built by hand: nickName and the place label go through
                // encodeFormValue while the numeric parts are joined raw. %3A is an encoded colon
                // between hour and minute, and the plus sign decodes to a space before the
                // trailing 0.
                String postData = "nickName=" + encodeFormValue(nickName)
                        + "&date=" + NumberUtils.format(birthYear)
                        + "-" + NumberUtils.format(birthMonth)
                        + "-" + NumberUtils.format(birthDay)
                        + "&time=" + NumberUtils.format(birthHour)
                        + "%3A" + NumberUtils.format(birthMinute)
                        + "+0&place=" + encodeFormValue(placeValue.getText());

                // The request is asynchronous, so the toast and the file write below run before
                // any response arrives, and the toast is dismissed later in onChartReady or
                // onSubmitFailed.
                httpClient.postAsync(url, postData, null, 6000, "UTF-8");
                ToastUtils.show("正在排盘……");

                // The local copy goes under the app's data directory and is written on every
                // submission, whether the request later succeeds or fails.
                String path = StoragePaths.getDataDir(this) + "/配置文件/个人数据/星盘占卜临时数据";

                // Each line holds a key, a colon and the value in double quotes, built from the
                // raw fields and the place label text, with no newline after the last line.
                String content = "姓名:\"" + nickName + "\"\n"
                        + "性别:\"" + gender + "\"\n"
                        + "年:\"" + birthYear + "\"\n"
                        + "月:\"" + birthMonth + "\"\n"
                        + "日:\"" + birthDay + "\"\n"
                        + "时:\"" + birthHour + "\"\n"
                        + "分:\"" + birthMinute + "\"\n"
                        + "地区:\"" + placeValue.getText() + "\"";
                FileUtils.writeFile(path, content);
            } else {
                ToastUtils.showWarning("出生地不可为空");
            }
        } else {
            ToastUtils.showWarning("出生日期不可为空");
        }
    }

    // 表单参数值按 UTF-8 进行 URL 编码
    private static String encodeFormValue(String value) {
        // String.valueOf turns null into the text null before encoding. URLEncoder applies form
        // encoding, so a space becomes a plus sign and each non-ASCII character becomes
        // percent-escaped UTF-8 bytes. UTF-8 is a charset every Java platform must support, so the
        // fallback that returns the unencoded text is not expected to run.
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Hands the owner name and the returned HTML to AstrologyChartPage through its static fields,
     * and assigns them before starting the page so that the new page can find them.
     */
    private void onChartReady(String html, byte[] response, String charset) {
        AstrologyChartPage.ownerName = nickName;
        AstrologyChartPage.pageHtml = html;
        ToastUtils.dismiss();
        ActivityUtils.newActivity(this, AstrologyChartPage.class);
    }

    /**
     * Dismisses the progress toast shown by submitForm and shows a network failure message. The
     * form keeps its values, so the user can submit again.
     */
    private void onSubmitFailed() {
        ToastUtils.dismiss();
        ToastUtils.showError("排盘失败,请检查网络");
    }
}
