/*
 * Shows a form page that takes a longitude and a latitude, sends them to a map service's
 * reverse-geocoding endpoint and prints the returned address, nearby roads and nearby crossings as
 * selectable text. onInit builds the whole view tree, and initListeners then wires the submit
 * click and the HTTP callbacks, so it depends on onInit having run first. A click runs
 * requestAddress, which checks both inputs and starts an asynchronous request on the shared
 * httpClient. The response comes back through parseResponse, which writes into resultText; a
 * failed request goes to showFetchError instead.
 */
package app.Help.Test;

import android.view.Gravity;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import dialogkit.common.popup.ToastUtil;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.OptionToggle;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.UiHelper;
import uikit.core.widget.BasePage;
import uikit.core.widget.HttpClient;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.JsonArrayUtil;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.TextLabel;
import uikit.core.widget.InputField;

import apputil.common.helper.SplitUtil;

import framework.util.text.StringUtil;
import component.util.text.NumberFormatter;

/**
 * Page class whose public view fields are all created in onInit and later read by the listener and
 * request methods.
 */
public class u5750u6807u67e5u8be2 extends BasePage {
	/**
	 * View tree: title bar, then a scrolling area holding the two coordinate cards, the submit
	 * button and the result text, in that order.
	 */
	public ContainerView rootLayout;
	public RelativeContainerView titleBar;
	public TextLabel queryButton;
	public TextLabel nearbyLabel;
	public OptionToggle scrollView;
	public ContainerView contentLayout;
	public BubbleFrame addressRow;
	public ContainerView coordinateCard;
	public RelativeContainerView longitudeRow;
	public BubbleFrame longitudeBar;
	public ContainerView longitudeDivider;
	public BubbleFrame longitudeUnderline;
	public TextLabel longitudeLabel;
	public ContainerView longitudeInputWrap;
	public InputField longitudeInput;
	public BubbleFrame secondAddressRow;
	public ContainerView latitudeCard;
	public RelativeContainerView latitudeRow;
	public BubbleFrame latitudeBar;
	public ContainerView latitudeDivider;
	public BubbleFrame latitudeUnderline;
	public TextLabel latitudeLabel;
	public ContainerView latitudeInputWrap;
	public InputField latitudeInput;
	public RelativeContainerView buttonContainer;
	public BubbleFrame submitButton;
	public ContainerView submitButtonContent;
	public BubbleFrame fetchButton;
	public TextLabel fetchLabel;
	public TextLabel resultText;

	/**
	 * Single client shared by requestAddress and the listeners, so the callbacks registered in
	 * initListeners apply to every request made from the submit button.
	 */
	public HttpClient httpClient = new HttpClient();

	@Override
	public void onInit() {
		// Every view is constructed before any of them is configured or attached, so the setup
		// calls below can reference any field without ordering concerns.
		rootLayout=new ContainerView(this);
		setLayout(rootLayout);
		titleBar=new RelativeContainerView(this);
		queryButton=new TextLabel(this);
		nearbyLabel=new TextLabel(this);
		scrollView=new OptionToggle(this);
		contentLayout=new ContainerView(this);
		addressRow=new BubbleFrame(this);
		coordinateCard=new ContainerView(this);
		longitudeRow=new RelativeContainerView(this);
		longitudeBar=new BubbleFrame(this);
		longitudeDivider=new ContainerView(this);
		longitudeUnderline=new BubbleFrame(this);
		longitudeLabel=new TextLabel(this);
		longitudeInputWrap=new ContainerView(this);
		longitudeInput=new InputField(this);
		secondAddressRow=new BubbleFrame(this);
		latitudeCard=new ContainerView(this);
		latitudeRow=new RelativeContainerView(this);
		latitudeBar=new BubbleFrame(this);
		latitudeDivider=new ContainerView(this);
		latitudeUnderline=new BubbleFrame(this);
		latitudeLabel=new TextLabel(this);
		latitudeInputWrap=new ContainerView(this);
		latitudeInput=new InputField(this);
		buttonContainer=new RelativeContainerView(this);
		submitButton=new BubbleFrame(this);
		submitButtonContent=new ContainerView(this);
		fetchButton=new BubbleFrame(this);
		fetchLabel=new TextLabel(this);
		resultText=new TextLabel(this);
		// The root is a vertical stack, so children appear top to bottom in the order they are
		// added with addComponent.
		rootLayout.setWidthMode(-1);
		rootLayout.setHeightMode(-1);
		rootLayout.setVertical(true);
		rootLayout.setBackgroundColor(-1576716);
		rootLayout.addComponent(titleBar);
		titleBar.setWidthMode(-1);
		titleBar.setHeightDp(45);
		titleBar.setPaddingLeft(18);
		titleBar.setPaddingRight(18);
		rootLayout.setTopMargin(titleBar, 10);
		// The title bar holds two labels: the page title and the nearby-buildings caption placed
		// relative to it.
		titleBar.addComponent(queryButton);
		queryButton.setTextSize(16);
		queryButton.setText("查询");
		queryButton.setBold(true);
		queryButton.setGravity(20);
		queryButton.setTextColor(-16777216);
		queryButton.setHeightMode(-1);
		queryButton.setMaxLines(1);
		titleBar.addComponent(nearbyLabel);
		nearbyLabel.setHeightMode(-1);
		nearbyLabel.setText("附近建筑");
		nearbyLabel.setTextSize(16);
		titleBar.setRightOf(nearbyLabel, 1);
		titleBar.setBelow(nearbyLabel, 1);
		nearbyLabel.setStyle(2);
		nearbyLabel.setGravity(Gravity.CENTER_VERTICAL);
		// Only this child scrolls, and only vertically, so a long result list scrolls while the
		// title bar stays fixed above it.
		rootLayout.addComponent(scrollView);
		scrollView.setWidthMode(-1);
		scrollView.setHeightMode(-2);
		scrollView.setHorizontalScroll(false);
		scrollView.setVerticalScroll(true);
		scrollView.addComponent(contentLayout);
		contentLayout.setWidthMode(-1);
		contentLayout.setHeightMode(-2);
		contentLayout.setTextSize(1);
		contentLayout.setVertical(true);
		contentLayout.setPaddingLeft(20);
		contentLayout.setPaddingRight(20);
		contentLayout.setPaddingTop(10);
		// Longitude card: a 40dp-high frame holding a row with a 60dp-wide label block on the left
		// and the input filling the rest.
		contentLayout.addComponent(addressRow);
		addressRow.setWidthMode(-1);
		addressRow.setHeightDp(40);
		addressRow.setMinWidth(75);
		addressRow.setMinHeight(0);
		contentLayout.setBottomMargin(addressRow, 15);
		addressRow.addComponent(coordinateCard);
		coordinateCard.setWidthMode(-1);
		coordinateCard.setHeightMode(-1);
		coordinateCard.setAlpha(1d);
		coordinateCard.setBackgroundColor(-328966);
		coordinateCard.addComponent(longitudeRow);
		longitudeRow.setWidthDp(60);
		longitudeRow.setHeightMode(-1);
		longitudeRow.addComponent(longitudeBar);
		longitudeBar.setMinWidth(75);
		longitudeBar.setMinHeight(0);
		longitudeBar.setWidthMode(-1);
		longitudeBar.setStrokeWidth(3);
		longitudeBar.setHeightDp(35);
		// Aligning the bar to both start and end stretches it across the full 60dp label block.
		longitudeRow.alignStart(longitudeBar, true);
		longitudeRow.alignEnd(longitudeBar, true);
		longitudeBar.addComponent(longitudeDivider);
		longitudeDivider.setWidthMode(-1);
		longitudeDivider.setHeightMode(-1);
		longitudeDivider.setBackgroundColor(-11433996);
		// A 25dp strip drawn with the same color as the bar, pinned to the top-left of the label
		// block.
		longitudeRow.addComponent(longitudeUnderline);
		longitudeUnderline.setMinWidth(0);
		longitudeUnderline.setMinHeight(0);
		longitudeUnderline.setHeightDp(35);
		longitudeRow.alignStart(longitudeUnderline, true);
		longitudeUnderline.setBackgroundColor(-11433996);
		longitudeRow.alignTop(longitudeUnderline, true);
		longitudeUnderline.setWidthDp(25);
		// The label is added after the bar and strip, so it is drawn over them.
		longitudeRow.addComponent(longitudeLabel);
		longitudeRow.alignStart(longitudeLabel, true);
		longitudeRow.alignTop(longitudeLabel, true);
		longitudeLabel.setText("经度");
		longitudeLabel.setBold(true);
		longitudeLabel.setGravity(Gravity.CENTER);
		longitudeRow.setStartMargin(longitudeLabel, 5);
		longitudeLabel.setTextColor(-1);
		// The input wrapper takes the space to the right of the label block; its padding keeps the
		// text off the card edges.
		coordinateCard.addComponent(longitudeInputWrap);
		longitudeInputWrap.setWidthMode(-1);
		longitudeInputWrap.setHeightMode(-1);
		longitudeInputWrap.setPaddingLeft(3);
		longitudeInputWrap.setPaddingRight(13);
		longitudeInputWrap.setPaddingTop(2);
		longitudeInputWrap.setPaddingBottom(2);
		longitudeInputWrap.addComponent(longitudeInput);
		longitudeInput.setWidthMode(-1);
		longitudeInput.setHeightMode(-1);
		longitudeInput.setInputType(0);
		longitudeInput.setBackgroundColor(16777215);
		// The hint asks for the longitude, the same text requestAddress shows when this field is
		// empty.
		longitudeInput.setHint("请输入经度");
		longitudeInput.setSingleLine(true);
		longitudeInput.setTextSize(16);
		longitudeInput.setTextColor(-16777216);
		longitudeInput.setFocusable(true);
		longitudeInput.setGravity(Gravity.CENTER_VERTICAL);
		longitudeInput.setBold(true);
		longitudeInput.setImeOptions(1);
		// Latitude card mirrors the longitude card in size, colors and padding; the only extra
		// setting is the focusable label.
		contentLayout.addComponent(secondAddressRow);
		secondAddressRow.setWidthMode(-1);
		secondAddressRow.setHeightDp(40);
		secondAddressRow.setMinWidth(75);
		secondAddressRow.setMinHeight(0);
		contentLayout.setBottomMargin(secondAddressRow, 15);
		secondAddressRow.addComponent(latitudeCard);
		latitudeCard.setWidthMode(-1);
		latitudeCard.setHeightMode(-1);
		latitudeCard.setBackgroundColor(-328966);
		latitudeCard.addComponent(latitudeRow);
		latitudeRow.setWidthDp(60);
		latitudeRow.setHeightMode(-1);
		latitudeRow.addComponent(latitudeBar);
		latitudeBar.setMinWidth(75);
		latitudeBar.setMinHeight(0);
		latitudeBar.setWidthMode(-1);
		latitudeBar.setStrokeWidth(3);
		latitudeBar.setHeightDp(35);
		latitudeRow.alignStart(latitudeBar, true);
		latitudeRow.alignEnd(latitudeBar, true);
		latitudeBar.addComponent(latitudeDivider);
		latitudeDivider.setWidthMode(-1);
		latitudeDivider.setHeightMode(-1);
		latitudeDivider.setBackgroundColor(-11433996);
		latitudeRow.addComponent(latitudeUnderline);
		latitudeUnderline.setMinWidth(0);
		latitudeUnderline.setMinHeight(0);
		latitudeUnderline.setHeightDp(35);
		latitudeRow.alignStart(latitudeUnderline, true);
		latitudeUnderline.setBackgroundColor(-11433996);
		latitudeRow.alignTop(latitudeUnderline, true);
		latitudeUnderline.setWidthDp(25);
		latitudeRow.addComponent(latitudeLabel);
		latitudeRow.alignStart(latitudeLabel, true);
		latitudeRow.alignTop(latitudeLabel, true);
		latitudeLabel.setText("纬度");
		latitudeLabel.setBold(true);
		latitudeLabel.setGravity(Gravity.CENTER);
		latitudeRow.setStartMargin(latitudeLabel, 5);
		latitudeLabel.setTextColor(-1);
		latitudeLabel.setFocusable(true);
		latitudeCard.addComponent(latitudeInputWrap);
		latitudeInputWrap.setWidthMode(-1);
		latitudeInputWrap.setHeightMode(-1);
		latitudeInputWrap.setPaddingLeft(3);
		latitudeInputWrap.setPaddingRight(13);
		latitudeInputWrap.setPaddingTop(2);
		latitudeInputWrap.setPaddingBottom(2);
		latitudeInputWrap.addComponent(latitudeInput);
		latitudeInput.setWidthMode(-1);
		latitudeInput.setHeightMode(-1);
		latitudeInput.setInputType(0);
		latitudeInput.setBackgroundColor(16777215);
		// The hint asks for the latitude, the same text requestAddress shows when this field is
		// empty.
		latitudeInput.setHint("请输入纬度");
		latitudeInput.setSingleLine(true);
		latitudeInput.setTextSize(16);
		latitudeInput.setTextColor(-16777216);
		latitudeInput.setFocusable(true);
		latitudeInput.setGravity(Gravity.CENTER_VERTICAL);
		latitudeInput.setBold(true);
		latitudeInput.setImeOptions(1);
		// Button area: submitButton (150dp) wraps fetchButton (145dp), which wraps the visible
		// label, giving a small border around the coloured label.
		contentLayout.addComponent(buttonContainer);
		buttonContainer.setPaddingLeft(5);
		buttonContainer.setPaddingRight(5);
		// submitButton is the view that receives the click callback in initListeners, so a tap
		// anywhere inside its 150dp frame starts the query.
		buttonContainer.addComponent(submitButton);
		submitButton.setHeightDp(37);
		submitButton.setMinWidth(75);
		submitButton.setMinHeight(0);
		submitButton.setWidthDp(150);
		buttonContainer.alignTop(submitButton, true);
		submitButton.addComponent(submitButtonContent);
		submitButtonContent.setWidthMode(-1);
		submitButtonContent.setHeightMode(-1);
		submitButtonContent.setTextSize(17);
		submitButtonContent.addComponent(fetchButton);
		fetchButton.setHeightDp(32);
		fetchButton.setMinWidth(75);
		fetchButton.setMinHeight(0);
		fetchButton.setWidthDp(145);
		fetchButton.addComponent(fetchLabel);
		fetchLabel.setWidthMode(-1);
		fetchLabel.setHeightMode(-1);
		fetchLabel.setTextColor(-1);
		fetchLabel.setBackgroundColor(-11433996);
		fetchLabel.setTextSize(17);
		fetchLabel.setText("开始获取");
		fetchLabel.setBold(true);
		fetchLabel.setGravity(Gravity.CENTER);
		// Receives the full text built by parseResponse; it starts empty and is replaced wholesale
		// on each successful response.
		contentLayout.addComponent(resultText);
		resultText.setWidthMode(-1);
		resultText.setHeightMode(-2);
		contentLayout.setTopMargin(resultText, 15);
		contentLayout.setBottomMargin(resultText, 20);
	}

	@Override
	public void initListeners() {
		// The click is registered on the outer frame, not on the inner label, so the whole button
		// area reacts.
		submitButton.setClickable(true);
		submitButton.setClickCallback(new BaseViewWrapper.ClickCallback() {
			@Override
			public void dispatch() {
				requestAddress();
			}
		});
		// Hands each successful response body, plus the raw bytes and text, to parseResponse.
		httpClient.setResponseListener(new HttpClient.ResponseListener() {
			@Override
			public void dispatch(String response, byte[] rawData, String rawText) {
				parseResponse(response,rawData,rawText);
			}
		});
		// Any request failure ends in the same short toast from showFetchError.
		httpClient.setErrorListener(new HttpClient.ErrorListener() {
			@Override
			public void dispatch() {
				showFetchError();
			}
		});
		httpClient.setResponseListener(new HttpClient.ResponseListener() {
			@Override
			public void dispatch(String response, byte[] rawData, String rawText) {
				parseResponse(response,rawData,rawText);
			}
		});
		httpClient.setErrorListener(new HttpClient.ErrorListener() {
			@Override
			public void dispatch() {
				showFetchError();
			}
		});
		// The status bar and navigation bar get the same color value as the root background, so
		// the page reads as one continuous surface.
		UiHelper.setStatusBarStyle(this, 1);
		UiHelper.setLightStatusBar(this, false);
		UiHelper.setTransparentStatusBar(this, true);
		UiHelper.setStatusBarColor(this, -1576716);
		UiHelper.setNavigationBarColor(this, -1576716);
		getWindow().setSoftInputMode(2);
		// Lets the user select and copy the address and coordinate details from the result.
		resultText.getView().setTextIsSelectable(true);
	}

	private void requestAddress(){
		// Clearing focus from both inputs before validating stops either field from keeping the
		// cursor while the request runs.
		longitudeInput.clearFocus();
		latitudeInput.clearFocus();
		// Longitude is checked first, so when both fields are empty only the longitude prompt is
		// shown and no request is sent.
		if(StringUtil.equals(longitudeInput.getText(),"")){
			UiHelper.showMessage(this,"请输入经度",false);
		} else if(StringUtil.equals(latitudeInput.getText(),"")){
			UiHelper.showMessage(this,"请输入纬度",false);
		} else {
			// The raw input text is concatenated into the query string as typed; requestAddress
			// does no numeric or range check on either value.
			String url = "https://ditu.amap.com/service/regeo?longitude=" + longitudeInput.getText() + "&latitude=" + latitudeInput.getText();
			// Asynchronous request with a 6000 timeout argument and UTF-8 charset; the result
			// arrives later through the listeners set in initListeners, not as a return value
			// here.
			httpClient.requestAsync(url, null, 6000, "UTF-8");
		}
	}

	// Builds the readable address, road and building summary from the reverse-geocoding response
	private void parseResponse(String response,byte[] rawData,String rawText){
		// Every later lookup starts again from this parsed root and its "data" object, rather than
		// keeping the "data" object in a local variable.
		JSONObject jSON= JsonUtils.parseObject(response);
		// Each top-level field is a separate string lookup under "data"; a missing key leaves
		// whatever JsonUtils.getString returns, which is then printed as is.
		String country= JsonUtils.getString(JsonUtils.getJsonObject(jSON, "data"), "country");
		String province= JsonUtils.getString(JsonUtils.getJsonObject(jSON, "data"), "province");
		String city= JsonUtils.getString(JsonUtils.getJsonObject(jSON, "data"), "city");
		String district= JsonUtils.getString(JsonUtils.getJsonObject(jSON, "data"), "district");
		String tel= JsonUtils.getString(JsonUtils.getJsonObject(jSON, "data"), "tel");
		String districtadcode= JsonUtils.getString(JsonUtils.getJsonObject(jSON, "data"), "districtadcode");
		String pos= JsonUtils.getString(JsonUtils.getJsonObject(jSON, "data"), "pos");
		// Parallel lists: index i in every road list refers to the same entry of "road_list", and
		// index i in every building list to the same entry of "cross_list".
		ArrayList<String> road_direction = new ArrayList<>();
		ArrayList<String> road_distance = new ArrayList<>();
		ArrayList<String> road_longitude = new ArrayList<>();
		ArrayList<String> road_latitude = new ArrayList<>();
		ArrayList<String> road_level = new ArrayList<>();
		ArrayList<String> road_name = new ArrayList<>();
		ArrayList<String> roadid = new ArrayList<>();
		ArrayList<String> width = new ArrayList<>();
		ArrayList<String> building_direction = new ArrayList<>();
		ArrayList<String> building_distance = new ArrayList<>();
		ArrayList<String> building_longitude = new ArrayList<>();
		ArrayList<String> building_latitude = new ArrayList<>();
		ArrayList<String> building_level = new ArrayList<>();
		ArrayList<String> building_name = new ArrayList<>();
		ArrayList<String> building_width = new ArrayList<>();
		// Hold one formatted multi-line block per road and per crossing entry, joined into the
		// final text at the end.
		ArrayList<String> Road_List= new ArrayList<>();
		ArrayList<String> Building_List= new ArrayList<>();
		// The loop bound re-reads the array length on every pass, and each pass adds one field of
		// the i-th road entry to each road list, keeping them aligned.
		for(int i=0;i< JsonArrayUtil.length(JsonUtils.getJsonArray(JsonUtils.getJsonObject(jSON, "data"), "road_list"));i++){
			SplitUtil.add(road_direction, JsonUtils.getString(JsonArrayUtil.getJsonObject(JsonUtils.getJsonArray(JsonUtils.getJsonObject(jSON, "data"), "road_list"),i),"direction"));
			SplitUtil.add(road_distance,JsonUtils.getString(JsonArrayUtil.getJsonObject(JsonUtils.getJsonArray(JsonUtils.getJsonObject(jSON, "data"), "road_list"),i),"distance"));
			SplitUtil.add(road_longitude,JsonUtils.getString(JsonArrayUtil.getJsonObject(JsonUtils.getJsonArray(JsonUtils.getJsonObject(jSON, "data"), "road_list"),i),"longitude"));
			SplitUtil.add(road_latitude,JsonUtils.getString(JsonArrayUtil.getJsonObject(JsonUtils.getJsonArray(JsonUtils.getJsonObject(jSON, "data"), "road_list"),i),"latitude"));
			SplitUtil.add(road_level,JsonUtils.getString(JsonArrayUtil.getJsonObject(JsonUtils.getJsonArray(JsonUtils.getJsonObject(jSON, "data"), "road_list"),i),"level"));
			SplitUtil.add(road_name,JsonUtils.getString(JsonArrayUtil.getJsonObject(JsonUtils.getJsonArray(JsonUtils.getJsonObject(jSON, "data"), "road_list"),i),"name"));
			SplitUtil.add(roadid,JsonUtils.getString(JsonArrayUtil.getJsonObject(JsonUtils.getJsonArray(JsonUtils.getJsonObject(jSON, "data"), "road_list"),i),"roadid"));
			SplitUtil.add(width,JsonUtils.getString(JsonArrayUtil.getJsonObject(JsonUtils.getJsonArray(JsonUtils.getJsonObject(jSON, "data"), "road_list"),i),"width"));
		}
		// Entries of "cross_list" fill the building lists; these are what the page later labels as
		// nearby buildings.
		for(int i=0;i< JsonArrayUtil.length(JsonUtils.getJsonArray(JsonUtils.getJsonObject(jSON, "data"), "cross_list"));i++){
			SplitUtil.add(building_direction, JsonUtils.getString(JsonArrayUtil.getJsonObject(JsonUtils.getJsonArray(JsonUtils.getJsonObject(jSON, "data"), "cross_list"),i),"direction"));
			SplitUtil.add(building_distance, JsonUtils.getString(JsonArrayUtil.getJsonObject(JsonUtils.getJsonArray(JsonUtils.getJsonObject(jSON, "data"), "cross_list"),i),"distance"));
			SplitUtil.add(building_longitude, JsonUtils.getString(JsonArrayUtil.getJsonObject(JsonUtils.getJsonArray(JsonUtils.getJsonObject(jSON, "data"), "cross_list"),i),"longitude"));
			SplitUtil.add(building_latitude, JsonUtils.getString(JsonArrayUtil.getJsonObject(JsonUtils.getJsonArray(JsonUtils.getJsonObject(jSON, "data"), "cross_list"),i),"latitude"));
			SplitUtil.add(building_level, JsonUtils.getString(JsonArrayUtil.getJsonObject(JsonUtils.getJsonArray(JsonUtils.getJsonObject(jSON, "data"), "cross_list"),i),"level"));
			SplitUtil.add(building_name, JsonUtils.getString(JsonArrayUtil.getJsonObject(JsonUtils.getJsonArray(JsonUtils.getJsonObject(jSON, "data"), "cross_list"),i),"name"));
			SplitUtil.add(building_width, JsonUtils.getString(JsonArrayUtil.getJsonObject(JsonUtils.getJsonArray(JsonUtils.getJsonObject(jSON, "data"), "cross_list"),i),"width"));
		}
		// The number of road blocks follows the size of road_name, and every other road list is
		// read at the same index. Numbering is shifted by one, so entry 0 is printed as road 1.
		for(int i=0;i<SplitUtil.size(road_name);i++){
			SplitUtil.add(Road_List, "道路"+ NumberFormatter.format(i+1)+"" +
					"\n"+"道路名称："+SplitUtil.get(road_name,i)+
					"\n"+"道路方向："+SplitUtil.get(road_direction,i)+
					"\n"+"道路距离："+SplitUtil.get(road_distance,i)+
					"\n"+"道路经度："+SplitUtil.get(road_longitude,i)+
					"\n"+"道路纬度："+SplitUtil.get(road_latitude,i)+
					"\n"+"道路ID："+SplitUtil.get(roadid,i)+
					"\n"+"道路水平："+SplitUtil.get(road_level,i)+
					"\n"+"\n");
		}
		// Same scheme for crossing entries; the block includes the crossing "width" value, printed
		// under the size label.
		for(int i=0;i<SplitUtil.size(building_name);i++){
			SplitUtil.add(Building_List, "建筑"+ NumberFormatter.format(i+1)+"" +
					"\n"+"建筑名称："+ SplitUtil.get(building_name,i)+
					"\n"+"建筑方向："+ SplitUtil.get(building_direction,i)+
					"\n"+"建筑距离："+ SplitUtil.get(building_distance,i)+
					"\n"+"建筑经度："+ SplitUtil.get(building_longitude,i)+
					"\n"+"建筑纬度："+ SplitUtil.get(building_latitude,i)+
					"\n"+"建筑尺寸："+ SplitUtil.get(building_width,i)+
					"\n"+"建筑水平："+ SplitUtil.get(building_level,i)+
					"\n"+"\n");
		}
		// Each list is turned into text with Arrays.toString, and then the separators and brackets
		// are stripped. For example, blocks "A\n\n" and "B\n\n" give "[A\n\n, B\n\n]", which
		// becomes "A\n\nB\n\n". An empty list gives "[]", which becomes an empty string, so only
		// the section heading remains.
		resultText.setText("国家："+country +"\n"+"省份："+province+"\n"+"市区："+city+"\n"+"县区："+district+"\n"+"区号："+tel+"\n"+"代码："+districtadcode+"\n"+"定位："+pos+"\n\n"+"附近道路："+"\n"+ StringUtil.replace(StringUtil.replace(StringUtil.replace(Arrays.toString(SplitUtil.toArray(Road_List)),", ",""),"[",""),"]","")+"\n\n"+"附近建筑："+"\n"+ StringUtil.replace(StringUtil.replace(StringUtil.replace(Arrays.toString(SplitUtil.toArray(Building_List)),", ",""),"[",""),"]","")+"\n\n");
	}

	/**
	 * Runs from the error listener; it shows a fixed failure toast with a 2000 duration argument
	 * and leaves the previous result text unchanged.
	 */
	private void showFetchError(){
		ToastUtil.show("获取失败",2000);
	}
}
