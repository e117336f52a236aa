/*
 * Builds and runs the personal-center page of an Android app: onInit constructs a fixed tree of
 * containers, labels and images in code, and onLoaded then attaches click handlers, sizes the two
 * halves to the screen, paints the theme color and fills the fields from ApiConfig.settingsJson.
 * That shared JSON object is where this page reads and writes user data: refreshUserInfo only
 * reads it, while the frame picker, signIn, resetSignIn and the reward dialogs write keys into it
 * and save it to 个人数据.json under the root path. Click handlers open dialogs for avatar and frame
 * choice, daily sign-in rewards, membership plans and QQ groups. hostActivity is never assigned
 * here, so the owner has to set it before onLoaded runs, since nearly every step passes it on.
 */
package app.Help.Test;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import java.util.ArrayList;

import org.json.JSONArray;

import component.dialog.widget.DocumentWriter;
import component.dialog.widget.DialogBuilder;
import uiextras.controls.widgets.ProgressDialog;
import component.dialog.widget.MessageDialog;
import uiextras.controls.widgets.ToggleSwitch;

import component.image.loader.ImageLoader;

import uikit.core.widget.ContainerView;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.UiHelper;
import uikit.core.widget.DelayedTask;
import component.ui.core.ItemClickSource;
import uikit.core.widget.LoadingIndicator;
import uikit.core.widget.ClipboardHelper;
import component.ui.core.ColorUtil;
import uikit.core.widget.RandomUtils;
import uikit.core.widget.AssetReader;
import component.ui.core.DateUtil;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.JsonArrayUtil;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.TextLabel;
import uikit.core.widget.ImageView;
import component.ui.core.AssetImageView;
import component.ui.core.ChartCanvasView;
import uikit.core.widget.BasePage2;
import uikit.core.widget.PathUtil;
import uikit.core.widget.ViewHelper;
import uikit.core.widget.ShapeUtils;

import listutil.core.collection.ListUtils;

import framework.util.text.HtmlUtil;
import framework.util.text.StringUtil;
import component.util.text.NumberFormatter;

/**
 * Page whose widgets are all public fields so other code can reach them; they are created in
 * onInit and must exist before onLoaded and refreshUserInfo touch them, so the two lifecycle
 * methods have to run in that order.
 */
public class ProfileView extends BasePage2 {//个人中心

	public RelativeContainerView rootLayout;
	/**
	 * headerCard fills the top and bottomPanel the bottom of rootLayout; onLoaded resets both
	 * heights to half the screen height, so the values set in onInit only hold until then.
	 */
	public ContainerView headerCard,bottomPanel;
	/**
	 * Used as a plain container for the whole user panel: onInit hides its thumb and track and
	 * sets it checked and visible, so only its child content shows.
	 */
	public ToggleSwitch settingsSwitch;
	public RelativeContainerView userInfoPanel;//信息展示
	public ContainerView avatarBackground;//头像背景
	public ContainerView avatarBorder;
	public ContainerView avatarRow;
	public BubbleFrame avatarImage;
	public RelativeContainerView infoColumn;//信息展示
	public RelativeContainerView nameColumn;
	public RelativeContainerView avatarView;
	/**
	 * Shows the user's avatar picture; refreshUserInfo loads it from the root path plus the 头像
	 * key, and editProfile copies its image id into the membership panel.
	 */
	public ChartCanvasView avatarPicture;
	/**
	 * avatarFrameImage and avatarFrameDefault sit over the avatar in the same box, and
	 * refreshUserInfo and the frame picker keep exactly one of them visible: the ImageView when
	 * the frame type is 静态, the AssetImageView otherwise.
	 */
	public ImageView avatarFrameImage;
	
	
	
	public AssetImageView avatarFrameDefault;
	public ContainerView nicknameRow;
	public ContainerView nicknameContainer;
	public TextLabel nicknameText;
	/**
	 * Hidden in onInit; only the member branch of refreshUserInfo makes it visible, and nothing in
	 * this class hides it again.
	 */
	public RelativeContainerView nicknameArrow;
	public ContainerView signInRow;
	public ImageView signInIcon;
	public ContainerView accountRow;
	public TextLabel accountText;
	public ContainerView signatureRow;
	public TextLabel signatureText;
	public ContainerView signInButton;
	public ImageView signInBadge;
	public TextLabel signInLabel;
	public ContainerView balanceRow;
	public ContainerView balanceColumn;
	public TextLabel balanceValue;
	public TextLabel balanceLabel;
	public ContainerView signInColumn;
	public TextLabel signInValue;
	public TextLabel signInLabel2;
	public ContainerView rewardColumn;
	public TextLabel rewardValue;
	public TextLabel rewardLabel;
	public ContainerView ticketColumn;
	public TextLabel ticketValue;
	public TextLabel ticketLabel;
	public ContainerView vipRow;
	public BubbleFrame vipIcon;
	public RelativeContainerView vipCard;
	public TextLabel vipTitle;
	public TextLabel vipDescription;
	public ImageView vipBadge;
	/**
	 * Italic SVIP label hidden in onInit; the member branch of refreshUserInfo shows it while
	 * hiding vipBadge in the same card.
	 */
	public TextLabel svipText;
	public ContainerView menuPanel;
	public ContainerView menuRow;
	public BubbleFrame menuIcon;
	public ContainerView qqGroupRow;
	public ContainerView qqGroupColumn;
	public BubbleFrame qqGroupDot;
	public TextLabel qqGroupText;
	public RelativeContainerView knitRow;
	public TextLabel knitText;
	public ImageView knitIcon;
	public BubbleFrame sourceRowIcon;
	public ContainerView sourceRow;
	public ContainerView sourceColumn;
	public BubbleFrame sourceDot;
	public TextLabel sourceText;
	public RelativeContainerView occupyRow;
	public TextLabel occupyLabel;
	public ImageView occupyIcon;
	public BubbleFrame menuDividerIcon;
	public ContainerView occupyRowContainer;
	public ContainerView occupyColumn;
	public BubbleFrame occupyDot;
	public TextLabel occupyText;
	public RelativeContainerView occupyRowTitle;
	public TextLabel occupyTitle;
	public ImageView occupyIconRight;
	public ContainerView moreColumn;
	public BubbleFrame moreRow;
	public ContainerView moreRowContainer;
	public ContainerView moreColumnInner;
	public BubbleFrame moreDot;
	public TextLabel moreText;
	public ContainerView moreSpacer;
	/**
	 * Holds the content of the 更多功能 card; onInit turns off its scrolling and fast scroll so it
	 * does not scroll on its own inside the page.
	 */
	public LoadingIndicator moreSwitch;
	/**
	 * Transparent bar that onInit hides together with its left icon; nothing in this class shows
	 * it again.
	 */
	public RelativeContainerView bottomBar;//底部导航条
	public ImageView bottomIcon;
	public TextLabel personalCenterText;
	public ImageView personalCenterIcon;
	
	/**
	 * Index into the frame-name list of the last tapped frame; the neutral button of the avatar
	 * menu sets it to -1 before opening the picker, and a grid tap stores the tapped position,
	 * which is then used to read the name back.
	 */
	public int selectedAvatarIndex=0;//当前选中索引
	/**
	 * Value handed to UiHelper.openPayment from the membership dialog; it keeps this initial text
	 * until a plan is tapped, and because it is a field it also keeps the last plan chosen across
	 * later openings of that dialog.
	 */
	public String selectedTheme="0.1";//当前选择会员
	/**
	 * Shared by all instances because it is static; onLoaded parses it once per use and applies it
	 * to the header, avatar background, VIP card, sign-in button, the four card dots and the four
	 * card captions.
	 */
	public  static String themeColor="#0085FF";
	
	/**
	 * One timer object reused by every sign-in: setting the interval to 25 starts the frame
	 * animation in the catch dialog, and both dialog buttons set it to 0 to stop it.
	 */
	public DelayedTask rewardAnimationTimer=new DelayedTask();
	/**
	 * Current frame of the catch animation; it starts at 0 and is not reset between sign-ins, so a
	 * later animation resumes from wherever the previous one stopped, wrapping back to 1.
	 */
	public int spriteFrame=0;
	/**
	 * Blue coins granted by the last sign-in draw; signIn and resetSignIn both clear it first, and
	 * signIn reports it in the final 签到成功 message.
	 */
	public int rewardAmount=0;
	/**
	 * Activity used for paths, assets, dialogs, screen size and navigation; it is read everywhere
	 * but assigned nowhere in this class.
	 */
	public HomeScreen hostActivity;
	
	public ProfileView(Context context)
	{
		super(context);
	}
	
	
	
	
    /**
     * Creates every widget first and only then assembles the tree, so each addComponent and align
     * call below refers to an object that already exists; headerHint is created here even though
     * its field is declared at the end of the class.
     */
    @Override
    public void onInit() {
		setLayout(rootLayout = new RelativeContainerView(context));
		headerCard=new ContainerView(context);
		headerHint=new TextLabel(context);

		bottomPanel=new ContainerView(context);
		settingsSwitch=new ToggleSwitch(context);
		userInfoPanel=new RelativeContainerView(context);
		avatarBackground=new ContainerView(context);
		avatarBorder=new ContainerView(context);
		avatarRow=new ContainerView(context);
		avatarImage=new BubbleFrame(context);
		infoColumn=new RelativeContainerView(context);
		nameColumn=new RelativeContainerView(context);
		avatarView=new RelativeContainerView(context);
		avatarPicture=new ChartCanvasView(context);
		avatarFrameImage=new ImageView(context);
		avatarFrameDefault=new AssetImageView(context);
		nicknameRow=new ContainerView(context);
		nicknameContainer=new ContainerView(context);
		nicknameText=new TextLabel(context);
		nicknameArrow=new RelativeContainerView(context);
		signInRow=new ContainerView(context);
		signInIcon=new ImageView(context);
		accountRow=new ContainerView(context);
		accountText=new TextLabel(context);
		signatureRow=new ContainerView(context);
		signatureText=new TextLabel(context);
		signInButton=new ContainerView(context);
		signInBadge=new ImageView(context);
		signInLabel=new TextLabel(context);
		balanceRow=new ContainerView(context);
		balanceColumn=new ContainerView(context);
		balanceValue=new TextLabel(context);
		balanceLabel=new TextLabel(context);
		signInColumn=new ContainerView(context);
		signInValue=new TextLabel(context);
		signInLabel2=new TextLabel(context);
		rewardColumn=new ContainerView(context);
		rewardValue=new TextLabel(context);
		rewardLabel=new TextLabel(context);
		ticketColumn=new ContainerView(context);
		ticketValue=new TextLabel(context);
		ticketLabel=new TextLabel(context);
		vipRow=new ContainerView(context);
		vipIcon=new BubbleFrame(context);
		vipCard=new RelativeContainerView(context);
		vipTitle=new TextLabel(context);
		vipDescription=new TextLabel(context);
		vipBadge=new ImageView(context);
		svipText=new TextLabel(context);
		menuPanel=new ContainerView(context);
		menuRow=new ContainerView(context);
		menuIcon=new BubbleFrame(context);
		qqGroupRow=new ContainerView(context);
		qqGroupColumn=new ContainerView(context);
		qqGroupDot=new BubbleFrame(context);
		qqGroupText=new TextLabel(context);
		knitRow=new RelativeContainerView(context);
		knitText=new TextLabel(context);
		knitIcon=new ImageView(context);
		sourceRowIcon=new BubbleFrame(context);
		sourceRow=new ContainerView(context);
		sourceColumn=new ContainerView(context);
		sourceDot=new BubbleFrame(context);
		sourceText=new TextLabel(context);
		occupyRow=new RelativeContainerView(context);
		occupyLabel=new TextLabel(context);
		occupyIcon=new ImageView(context);
		menuDividerIcon=new BubbleFrame(context);
		occupyRowContainer=new ContainerView(context);
		occupyColumn=new ContainerView(context);
		occupyDot=new BubbleFrame(context);
		occupyText=new TextLabel(context);
		occupyRowTitle=new RelativeContainerView(context);
		occupyTitle=new TextLabel(context);
		occupyIconRight=new ImageView(context);
		moreColumn=new ContainerView(context);
		moreRow=new BubbleFrame(context);
		moreRowContainer=new ContainerView(context);
		moreColumnInner=new ContainerView(context);
		moreDot=new BubbleFrame(context);
		moreText=new TextLabel(context);
		moreSpacer=new ContainerView(context);
		moreSwitch=new LoadingIndicator(context);
		bottomBar=new RelativeContainerView(context);
		bottomIcon=new ImageView(context);
		personalCenterText=new TextLabel(context);
		personalCenterIcon=new ImageView(context);
		
		 
		  // rootLayout is the page's single root, set through setLayout above; the header is
		  // pinned to its top and bottomPanel to its bottom, and the user panel inside
		  // settingsSwitch is added after them.
		  rootLayout.setLayoutWidth(LayoutParams.MATCH_PARENT);
          rootLayout.setLayoutHeight(LayoutParams.WRAP_CONTENT);
          rootLayout.addComponent(headerCard);

          headerCard.setLayoutWidth(LayoutParams.MATCH_PARENT);
          headerCard.setLayoutHeight(LayoutParams.MATCH_PARENT);
          // This fixed blue is only the initial look; onLoaded replaces it with the parsed
          // themeColor.
          headerCard.setBackgroundColor( 0xFF426DFF);
          headerCard.setGravity(Gravity.CENTER_HORIZONTAL);
		  
		 

          rootLayout.alignParentTop(headerCard,true);

          headerCard.addComponent(headerHint);
          headerHint.setText("这里可以添加任何组件容器");
          headerHint.setTextColor(0xFFFFFFFF);

          headerCard.alignBelow(headerHint,8);

          rootLayout.addComponent(bottomPanel);

          bottomPanel.setLayoutWidth(LayoutParams.MATCH_PARENT);
          // A fixed height of 1000 until onLoaded sets the panel to half the screen height.
          bottomPanel.setLayoutHeight(1000);
          bottomPanel.setBackgroundColor( 0xFFE7F0F4);
          bottomPanel.setGravity(Gravity.CENTER_HORIZONTAL);

          rootLayout.alignParentBottom(bottomPanel,true);

          rootLayout.addComponent(settingsSwitch);

          settingsSwitch.setLayoutWidth(LayoutParams.MATCH_PARENT);
          settingsSwitch.setLayoutHeight(LayoutParams.WRAP_CONTENT);
          settingsSwitch.setShowThumb(false);
          settingsSwitch.setShowTrack(false);
          settingsSwitch.setChecked(true);
          settingsSwitch.setVisible(true);

          settingsSwitch.addComponent(userInfoPanel);

          userInfoPanel.setLayoutWidth(LayoutParams.MATCH_PARENT);
          userInfoPanel.setLayoutHeight(LayoutParams.WRAP_CONTENT);
          userInfoPanel.addComponent(avatarBackground);

          avatarBackground.setLayoutWidth(LayoutParams.MATCH_PARENT);
          // The colored band behind the top of the avatar card; it gets the theme color in
          // onLoaded, and setDepth(3) versus avatarRow's setDepth(2) sets how the two overlap.
          avatarBackground.setHeight(150);
          avatarBackground.setBackgroundColor( 0xFF426DFF);
          avatarBackground.setDepth(3);

          userInfoPanel.addComponent(avatarBorder);

          avatarBorder.setLayoutWidth(LayoutParams.MATCH_PARENT);
          avatarBorder.setLayoutHeight(LayoutParams.MATCH_PARENT);

          userInfoPanel.alignHorizontal(avatarBorder,3);

          avatarBorder.setBackgroundColor(0xFFE7F0F4);

          userInfoPanel.addComponent(avatarRow);

          avatarRow.setLayoutWidth(LayoutParams.MATCH_PARENT);
          // Bottom gravity plus 5 of bottom padding push the 200-high card down in this 255-high
          // row, so with the usual gravity rules the card spans 50 to 250 and its upper part lies
          // over the 150-high colored band.
          avatarRow.setHeight(255);
          avatarRow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
          avatarRow.setPaddingLeft(13);
          avatarRow.setPaddingRight(13);
          avatarRow.setPaddingBottom(5);
          avatarRow.setDepth(2);
          avatarRow.addComponent(avatarImage);

          avatarImage.setLayoutWidth(LayoutParams.MATCH_PARENT);
          avatarImage.setHeight(200);
          avatarImage.setCornerRadius(24);
          avatarImage.setBorderWidth(3);

          avatarRow.alignAbove(avatarImage,2);

          avatarImage.addComponent(infoColumn);

          infoColumn.setLayoutWidth(LayoutParams.MATCH_PARENT);
          infoColumn.setLayoutHeight(LayoutParams.MATCH_PARENT);
          infoColumn.addComponent(nameColumn);

          nameColumn.setLayoutWidth(LayoutParams.MATCH_PARENT);
          nameColumn.setHeight(100);
          nameColumn.setPaddingLeft(15);
          nameColumn.setPaddingRight(15);
          nameColumn.setPaddingTop(0);
          nameColumn.setPaddingBottom(0);
          nameColumn.setDepth(7);
          nameColumn.addComponent(avatarView);

          // A 75 by 75 box stacking three children: the 57 by 57 picture at its start and two
          // frame views that fill the whole box, so the frame is drawn larger than the picture
          // around it.
          avatarView.setWidth(75);
          avatarView.setHeight(75);

          nameColumn.alignParentStart(avatarView,true);

          nameColumn.alignParentLeft(avatarView,true);

          avatarView.setDepth(6);
          avatarView.addComponent(avatarPicture);

          avatarPicture.setImageResource(R.drawable.avatar_picture);
          avatarPicture.setWidth(57);
          avatarPicture.setHeight(57);

          avatarView.alignParentStart(avatarPicture,true);

          // Rounds the avatar picture's corners; the frame views added next are drawn over it.
          avatarPicture.setRadius(6);
          avatarView.addComponent(avatarFrameImage);

          avatarFrameImage.setLayoutWidth(LayoutParams.MATCH_PARENT);
          avatarFrameImage.setLayoutHeight(LayoutParams.MATCH_PARENT);
          avatarFrameImage.setImageResource(R.drawable.avatar_frame);
          avatarView.addComponent(avatarFrameDefault);

          avatarFrameDefault.setLayoutWidth(LayoutParams.MATCH_PARENT);
          avatarFrameDefault.setLayoutHeight(LayoutParams.MATCH_PARENT);
          nameColumn.addComponent(nicknameRow);

          nicknameRow.setHeight(75);
          nicknameRow.setLayoutWidth(LayoutParams.MATCH_PARENT);

          nameColumn.alignParentStart(nicknameRow,true);

          // The nickname column starts 6 to the right of the avatar box and keeps 10 from the
          // right edge, and setVertical(true) stacks nickname, account and signature lines.
          nameColumn.placeRightOf(nicknameRow,6);

          nicknameRow.setGravity(Gravity.CENTER_VERTICAL);
          nicknameRow.setVertical(true);

          nameColumn.alignRight(nicknameRow,10);

          nicknameRow.setOffsetY(3);
          nicknameRow.addComponent(nicknameContainer);

          nicknameContainer.setLayoutWidth(LayoutParams.MATCH_PARENT);
          nicknameContainer.addComponent(nicknameText);

          // Initial text; refreshUserInfo replaces it with the 昵称 value, and the three
          // newbie-guide handlers compare whatever this label then shows against 新手入门.
          nicknameText.setText("未登录");
          nicknameText.setBold(true);
          nicknameText.setTextColor(0xFF000000);
          nicknameText.setTextSize(14);
          nicknameContainer.addComponent(nicknameArrow);

          nicknameArrow.setHeight(18);
          nicknameArrow.setWidth(35);

          nicknameContainer.alignRight(nicknameArrow,10);

          nicknameArrow.setPadding(2);
          nicknameArrow.setVisible(false);
          nicknameArrow.addComponent(signInRow);

          signInRow.setLayoutWidth(LayoutParams.MATCH_PARENT);
          signInRow.setLayoutHeight(LayoutParams.MATCH_PARENT);
          signInRow.setGravity(Gravity.CENTER);
          // Grey fill that onLoaded replaces with a rounded grey shape, and the member branch of
          // refreshUserInfo with a rounded orange one.
          signInRow.setBackgroundColor(0xFFA9A3BE);
          signInRow.addComponent(signInIcon);

          signInIcon.setImageResource(R.drawable.sign_in_icon);
          signInIcon.setHeight(15);
          signInIcon.setWidth(15);
          nicknameRow.addComponent(accountRow);

          accountRow.setLayoutWidth(LayoutParams.MATCH_PARENT);
          accountRow.setHeight(20);
          accountRow.setGravity(Gravity.CENTER_VERTICAL);
          accountRow.addComponent(accountText);

          // Initial account line, replaced by the 账号 value in refreshUserInfo.
          accountText.setText("账号：10000000");
          accountText.setTextSize(12);
          nicknameRow.addComponent(signatureRow);

          signatureRow.setLayoutWidth(LayoutParams.MATCH_PARENT);
          signatureRow.setHeight(20);
          signatureRow.setGravity(Gravity.CENTER_VERTICAL);
          signatureRow.addComponent(signatureText);

          // Single-line so a long signature stays on one row; refreshUserInfo replaces this text
          // with the 签名 value.
          signatureText.setText("这个人很懒，什么都没留下。");
          signatureText.setTextSize(12);
          signatureText.setSingleLine(true);
          nameColumn.addComponent(signInButton);

          // A 60 by 25 button pinned to the far end of the name column and raised by 8; onLoaded
          // turns it into a rounded pill in the theme color and wires tap and long press to it.
          signInButton.setWidth(60);
          signInButton.setHeight(25);
          signInButton.setBackgroundColor( 0xFF2BB7F0);

          nameColumn.alignParentStart(signInButton,true);

          nameColumn.alignParentEnd(signInButton,true);

          signInButton.setOffsetY(-8);
          signInButton.setGravity(Gravity.CENTER);
          signInButton.addComponent(signInBadge);

          signInBadge.setWidth(18);
          signInBadge.setHeight(18);

          signInButton.alignRight(signInBadge,3);

          signInButton.alignLeft(signInBadge,3);

          signInBadge.setImageResource(R.drawable.sign_in_badge);
          signInButton.addComponent(signInLabel);

          signInLabel.setText("签到");
          signInLabel.setTextSize(12);
          signInLabel.setTextColor(0xFFFFFFFF);
          signInLabel.setBold(true);
          infoColumn.addComponent(balanceRow);

          // Four columns of width 80 each, 320 in total, centered in the row; each shows a value
          // over a bold label.
          balanceRow.setLayoutWidth(LayoutParams.MATCH_PARENT);
          balanceRow.setHeight(50);

          infoColumn.alignHorizontal(balanceRow,7);

          balanceRow.setGravity(Gravity.CENTER);
          balanceRow.addComponent(balanceColumn);

          balanceColumn.setLayoutHeight(LayoutParams.MATCH_PARENT);
          balanceColumn.setWidth(80);
          balanceColumn.setVertical(true);
          balanceColumn.setGravity(Gravity.CENTER);
          balanceColumn.addComponent(balanceValue);

          // Starts at 0; refreshUserInfo writes the 蓝币 value here, and rewardValue receives the
          // 签到次数 value, while signInValue and ticketValue are only ever set to 0 in this class.
          balanceValue.setText("0");
          balanceValue.setTextSize(12);
          balanceValue.setTextColor(0xFF939191);
          balanceValue.setBold(false);
          balanceValue.setGravity(Gravity.CENTER);

          balanceColumn.alignTop(balanceValue,5);

          balanceColumn.addComponent(balanceLabel);

          balanceLabel.setText("余额");
          balanceLabel.setTextSize(12);
          balanceLabel.setTextColor(0xFF000000);
          balanceLabel.setBold(true);
          balanceLabel.setGravity(Gravity.CENTER);
          balanceRow.addComponent(signInColumn);

          signInColumn.setLayoutHeight(LayoutParams.MATCH_PARENT);
          signInColumn.setWidth(80);
          signInColumn.setVertical(true);
          signInColumn.setGravity(Gravity.CENTER);
          signInColumn.addComponent(signInValue);

          signInValue.setText("0");
          signInValue.setTextSize(12);
          signInValue.setTextColor(0xFF939191);
          signInValue.setBold(false);
          signInValue.setGravity(Gravity.CENTER);

          signInColumn.alignTop(signInValue,5);

          signInColumn.addComponent(signInLabel2);

          signInLabel2.setText("余额");
          signInLabel2.setTextSize(12);
          signInLabel2.setTextColor(0xFF000000);
          signInLabel2.setBold(true);
          signInLabel2.setGravity(Gravity.CENTER);
          balanceRow.addComponent(rewardColumn);

          rewardColumn.setLayoutHeight(LayoutParams.MATCH_PARENT);
          rewardColumn.setWidth(80);
          rewardColumn.setVertical(true);
          rewardColumn.setGravity(Gravity.CENTER);
          rewardColumn.addComponent(rewardValue);

          rewardValue.setText("0");
          rewardValue.setTextSize(12);
          rewardValue.setTextColor(0xFF939191);
          rewardValue.setBold(false);
          rewardValue.setGravity(Gravity.CENTER);

          rewardColumn.alignTop(rewardValue,5);

          rewardColumn.addComponent(rewardLabel);

          rewardLabel.setText("签到");
          rewardLabel.setTextSize(12);
          rewardLabel.setTextColor(0xFF000000);
          rewardLabel.setBold(true);
          rewardLabel.setGravity(Gravity.CENTER);
          balanceRow.addComponent(ticketColumn);

          ticketColumn.setLayoutHeight(LayoutParams.MATCH_PARENT);
          ticketColumn.setWidth(80);
          ticketColumn.setVertical(true);
          ticketColumn.setGravity(Gravity.CENTER);
          ticketColumn.addComponent(ticketValue);

          ticketValue.setText("0");
          ticketValue.setTextSize(12);
          ticketValue.setTextColor(0xFF939191);
          ticketValue.setBold(false);
          ticketValue.setGravity(Gravity.CENTER);

          ticketColumn.alignTop(ticketValue,5);

          ticketColumn.addComponent(ticketLabel);

          ticketLabel.setText("余额");
          ticketLabel.setTextSize(12);
          ticketLabel.setTextColor(0xFF000000);
          ticketLabel.setBold(true);
          ticketLabel.setGravity(Gravity.CENTER);
          infoColumn.addComponent(vipRow);

          vipRow.setLayoutWidth(LayoutParams.MATCH_PARENT);
          vipRow.setHeight(50);
          vipRow.setGravity(Gravity.CENTER);

          // The VIP strip is pinned to the bottom of the card's info column, below the name block
          // and the four-value row.
          infoColumn.alignParentBottom(vipRow,true);

          vipRow.setPaddingLeft(10);
          vipRow.setPaddingRight(10);
          vipRow.setPaddingTop(5);
          vipRow.addComponent(vipIcon);

          vipIcon.setLayoutWidth(LayoutParams.MATCH_PARENT);
          vipIcon.setLayoutHeight(LayoutParams.MATCH_PARENT);

          vipRow.alignAbove(vipIcon,0);

          vipIcon.setBorderWidth(0);
          vipIcon.setCornerRadius(24);
          vipIcon.setOffsetY(7);

          vipIcon.addComponent(vipCard);

          vipCard.setLayoutWidth(LayoutParams.MATCH_PARENT);
          vipCard.setLayoutHeight(LayoutParams.MATCH_PARENT);
          // Fixed green that onLoaded replaces with the theme color; tapping this card opens
          // editProfile.
          vipCard.setBackgroundColor( 0xFF039244);
          vipCard.setPaddingLeft(20);
          vipCard.setPaddingRight(15);
          vipCard.addComponent(vipTitle);

          vipTitle.setLayoutHeight(LayoutParams.MATCH_PARENT);
          vipTitle.setText("蓝莓");
          vipTitle.setGravity(Gravity.CENTER);
          vipTitle.setTextSize(32);
          vipTitle.setTextColor(0xFFFFFFFF);
          vipTitle.setLetterSpacing(0.12);
          vipTitle.setOffsetY(-3);
          vipCard.addComponent(vipDescription);

          vipDescription.setGravity(Gravity.CENTER_VERTICAL);
          vipDescription.setLayoutHeight(LayoutParams.MATCH_PARENT);
          vipDescription.setBold(true);
          vipDescription.setTextColor(0xFFFFFFFF);
          vipDescription.setSingleLine(true);
          vipDescription.setText("开通会员，享受专属特权");
          vipDescription.setOffsetY(-3);
          vipCard.addComponent(vipBadge);

          vipBadge.setWidth(20);
          vipBadge.setHeight(20);
          vipBadge.setImageResource(R.drawable.vip_badge);

          vipCard.alignParentEnd(vipBadge,true);

          vipCard.alignParentStart(vipBadge,true);

          // The badge image is drawn rotated by 180 degrees at the end of the VIP card; the member
          // branch of refreshUserInfo hides it and shows svipText instead.
          vipBadge.setRotation(180.0);
          vipBadge.setOffsetY(-3);
          vipCard.addComponent(svipText);

          svipText.setGravity(Gravity.CENTER_VERTICAL);
          svipText.setLayoutHeight(LayoutParams.MATCH_PARENT);
          svipText.setBold(true);
          svipText.setTextColor(0xFFFFFFFF);
          svipText.setSingleLine(true);
          svipText.setText("SVIP");
          svipText.setOffsetY(-3);
          svipText.setItalic(true);
          svipText.setTextSize(22);
          svipText.setLetterSpacing(0.33);

          vipCard.alignParentEnd(svipText,true);

          svipText.setVisible(false);
          userInfoPanel.addComponent(menuPanel);

          menuPanel.setLayoutWidth(LayoutParams.MATCH_PARENT);
          menuPanel.setLayoutHeight(LayoutParams.MATCH_PARENT);

          menuPanel.setVertical(true);

          userInfoPanel.alignHorizontal(menuPanel,2);

          menuPanel.setBackgroundColor( 0xFFE7F0F4);
          // A 70-high row of three cards each 103 wide; the first is spaced 15 on its right, the
          // middle 10 on both sides, the last 15 on its left.
          menuPanel.addComponent(menuRow);

          menuRow.setLayoutWidth(LayoutParams.MATCH_PARENT);
          menuRow.setHeight(70);
          menuRow.setGravity(Gravity.CENTER);

          menuPanel.alignBelow(menuRow,3);

          menuRow.addComponent(menuIcon);

          menuIcon.setLayoutHeight(LayoutParams.MATCH_PARENT);
          menuIcon.setWidth(103);
          menuIcon.setBorderWidth(0);
          menuIcon.setCornerRadius(18);

          menuRow.alignRight(menuIcon,15);

          // Each menu card repeats the same structure: a small dot plus a caption on top, then a
          // row with a title at the start and a 90-degree rotated 18 by 18 icon in the bottom end
          // corner.
          menuIcon.addComponent(qqGroupRow);

          qqGroupRow.setLayoutWidth(LayoutParams.MATCH_PARENT);
          qqGroupRow.setLayoutHeight(LayoutParams.MATCH_PARENT);
          qqGroupRow.setPadding(8);
          qqGroupRow.setGravity(Gravity.START | Gravity.TOP);
          qqGroupRow.setVertical(true);
          qqGroupRow.addComponent(qqGroupColumn);

          qqGroupColumn.setLayoutWidth(LayoutParams.MATCH_PARENT);
          qqGroupColumn.setHeight(16);
          qqGroupColumn.setGravity(Gravity.CENTER_VERTICAL);
          qqGroupColumn.addComponent(qqGroupDot);

          qqGroupDot.setWidth(5);
          qqGroupDot.setHeight(10);
          qqGroupDot.setBorderWidth(0);
          qqGroupDot.setBackgroundColor( 0xFF195CBC);

          qqGroupColumn.alignLeft(qqGroupDot,5);

          qqGroupColumn.addComponent(qqGroupText);

          // The caption color set here is replaced by the theme color in onLoaded, the same as for
          // the other three cards.
          qqGroupText.setText("QQ群聊");
          qqGroupText.setTextColor( 0xFF451AB9);
          qqGroupText.setSingleLine(false);
          qqGroupText.setTextSize(13);
          qqGroupText.setBold(true);
          qqGroupText.setOffsetY(-2);
          qqGroupRow.addComponent(knitRow);

          knitRow.setLayoutWidth(LayoutParams.MATCH_PARENT);
          knitRow.setLayoutHeight(LayoutParams.MATCH_PARENT);
          knitRow.addComponent(knitText);

          knitRow.alignParentStart(knitText,true);

          knitText.setText("结绳");
          knitText.setTextSize(15);
          knitRow.addComponent(knitIcon);

          knitIcon.setWidth(18);
          knitIcon.setHeight(18);

          knitRow.alignParentBottom(knitIcon,true);

          knitRow.alignParentEnd(knitIcon,true);

          knitIcon.setImageResource(R.drawable.knit_icon);
          knitIcon.setRotation(90.0);
          menuRow.addComponent(sourceRowIcon);

          sourceRowIcon.setLayoutHeight(LayoutParams.MATCH_PARENT);
          sourceRowIcon.setWidth(103);
          sourceRowIcon.setBorderWidth(0);
          sourceRowIcon.setCornerRadius(18);

          menuRow.alignRight(sourceRowIcon,10);

          menuRow.alignLeft(sourceRowIcon,10);

          // This inner column is the click target that onLoaded wires to joinQqGroupTwo, while
          // qqGroupRow goes to joinQqGroupOne and occupyRowContainer to joinQqGroupThree.
          sourceRowIcon.addComponent(sourceRow);

          sourceRow.setLayoutWidth(LayoutParams.MATCH_PARENT);
          sourceRow.setLayoutHeight(LayoutParams.MATCH_PARENT);
          sourceRow.setPadding(8);
          sourceRow.setGravity(Gravity.START | Gravity.TOP);
          sourceRow.setVertical(true);
          sourceRow.addComponent(sourceColumn);

          sourceColumn.setLayoutWidth(LayoutParams.MATCH_PARENT);
          sourceColumn.setHeight(16);
          sourceColumn.setGravity(Gravity.CENTER_VERTICAL);
          sourceColumn.addComponent(sourceDot);

          sourceDot.setWidth(5);
          sourceDot.setHeight(10);
          sourceDot.setBorderWidth(0);
          sourceDot.setBackgroundColor( 0xFF195CBC);

          sourceColumn.alignLeft(sourceDot,5);

          sourceColumn.addComponent(sourceText);

          sourceText.setText("QQ群聊");
          sourceText.setTextColor( 0xFF451AB9);
          sourceText.setSingleLine(false);
          sourceText.setTextSize(13);
          sourceText.setBold(true);
          sourceText.setOffsetY(-2);
          sourceRow.addComponent(occupyRow);

          occupyRow.setLayoutWidth(LayoutParams.MATCH_PARENT);
          occupyRow.setLayoutHeight(LayoutParams.MATCH_PARENT);
          occupyRow.addComponent(occupyLabel);

          occupyRow.alignParentStart(occupyLabel,true);

          occupyLabel.setText("源码");
          occupyLabel.setTextSize(15);
          occupyRow.addComponent(occupyIcon);

          occupyIcon.setWidth(18);
          occupyIcon.setHeight(18);

          occupyRow.alignParentBottom(occupyIcon,true);

          occupyRow.alignParentEnd(occupyIcon,true);

          occupyIcon.setImageResource(R.drawable.occupy_icon);
          occupyIcon.setRotation(90.0);
          menuRow.addComponent(menuDividerIcon);

          menuDividerIcon.setLayoutHeight(LayoutParams.MATCH_PARENT);
          menuDividerIcon.setWidth(103);
          menuDividerIcon.setBorderWidth(0);
          menuDividerIcon.setCornerRadius(18);

          menuRow.alignLeft(menuDividerIcon,15);

          menuDividerIcon.addComponent(occupyRowContainer);

          occupyRowContainer.setLayoutWidth(LayoutParams.MATCH_PARENT);
          occupyRowContainer.setLayoutHeight(LayoutParams.MATCH_PARENT);
          occupyRowContainer.setPadding(8);
          occupyRowContainer.setGravity(Gravity.START | Gravity.TOP);
          occupyRowContainer.setVertical(true);
          occupyRowContainer.addComponent(occupyColumn);

          occupyColumn.setLayoutWidth(LayoutParams.MATCH_PARENT);
          occupyColumn.setHeight(16);
          occupyColumn.setGravity(Gravity.CENTER_VERTICAL);
          occupyColumn.addComponent(occupyDot);

          occupyDot.setWidth(5);
          occupyDot.setHeight(10);
          occupyDot.setBorderWidth(0);
          occupyDot.setBackgroundColor( 0xFF195CBC);

          occupyColumn.alignLeft(occupyDot,5);

          occupyColumn.addComponent(occupyText);

          occupyText.setText("QQ群聊");
          occupyText.setTextColor( 0xFF451AB9);
          occupyText.setSingleLine(false);
          occupyText.setTextSize(13);
          occupyText.setBold(true);
          occupyText.setOffsetY(-2);
          occupyRowContainer.addComponent(occupyRowTitle);

          occupyRowTitle.setLayoutWidth(LayoutParams.MATCH_PARENT);
          occupyRowTitle.setLayoutHeight(LayoutParams.MATCH_PARENT);
          occupyRowTitle.addComponent(occupyTitle);

          occupyRowTitle.alignParentStart(occupyTitle,true);

          occupyTitle.setText("占卜");
          occupyTitle.setTextSize(15);
          occupyRowTitle.addComponent(occupyIconRight);

          occupyIconRight.setWidth(18);
          occupyIconRight.setHeight(18);

          occupyRowTitle.alignParentBottom(occupyIconRight,true);

          occupyRowTitle.alignParentEnd(occupyIconRight,true);

          occupyIconRight.setImageResource(R.drawable.occupy_icon_right);
          occupyIconRight.setRotation(90.0);
          menuPanel.addComponent(moreColumn);

          moreColumn.setLayoutWidth(LayoutParams.MATCH_PARENT);
          moreColumn.setGravity(Gravity.CENTER);

          // The 更多功能 card fills the rest of menuPanel below the three-card row, with 15 of side
          // padding.
          menuPanel.alignBelow(moreColumn,10);

          moreColumn.setPaddingLeft(15);
          moreColumn.setPaddingRight(15);

          menuPanel.alignTop(moreColumn,20);

          moreColumn.setLayoutHeight(LayoutParams.MATCH_PARENT);
          moreColumn.addComponent(moreRow);

          moreRow.setLayoutWidth(LayoutParams.MATCH_PARENT);
          moreRow.setLayoutHeight(LayoutParams.MATCH_PARENT);
          moreRow.setBorderWidth(0);
          moreRow.setCornerRadius(18);
          moreRow.addComponent(moreRowContainer);

          moreRowContainer.setLayoutWidth(LayoutParams.MATCH_PARENT);
          moreRowContainer.setLayoutHeight(LayoutParams.MATCH_PARENT);
          moreRowContainer.setPadding(8);
          moreRowContainer.setGravity(Gravity.START | Gravity.TOP);
          moreRowContainer.setVertical(true);
          moreRowContainer.addComponent(moreColumnInner);

          moreColumnInner.setLayoutWidth(LayoutParams.MATCH_PARENT);
          moreColumnInner.setHeight(16);
          moreColumnInner.setGravity(Gravity.CENTER_VERTICAL);
          moreColumnInner.addComponent(moreDot);

          moreDot.setWidth(5);
          moreDot.setHeight(10);
          moreDot.setBorderWidth(0);
          moreDot.setBackgroundColor( 0xFF195CBC);

          moreColumnInner.alignLeft(moreDot,5);

          moreColumnInner.addComponent(moreText);

          moreText.setText("更多功能");
          moreText.setTextColor( 0xFF451AB9);
          moreText.setSingleLine(false);
          moreText.setTextSize(13);
          moreText.setBold(true);
          moreText.setOffsetY(-2);
          moreRowContainer.addComponent(moreSpacer);

          moreSpacer.setLayoutWidth(LayoutParams.MATCH_PARENT);
          moreSpacer.setLayoutHeight(LayoutParams.MATCH_PARENT);

          moreRowContainer.alignBelow(moreSpacer,10);

          moreSpacer.addComponent(moreSwitch);

          moreSwitch.setLayoutWidth(LayoutParams.MATCH_PARENT);
          moreSwitch.setLayoutHeight(LayoutParams.MATCH_PARENT);
          moreSwitch.setScrollEnabled(false);
          moreSwitch.setFastScroll(false);

          // The bar and its left icon are hidden here, while personalCenterIcon still gets a white
          // tint in onLoaded.
          rootLayout.addComponent(bottomBar);

          bottomBar.setLayoutWidth(LayoutParams.MATCH_PARENT);
          bottomBar.setHeight(45);
          bottomBar.setBackgroundColor( 0x00FFFFFF);
          bottomBar.setPaddingLeft(13);
          bottomBar.setPaddingRight(13);
          bottomBar.setVisible(false);
          bottomBar.addComponent(bottomIcon);

          bottomIcon.setWidth(25);
          bottomIcon.setHeight(25);

          bottomBar.alignParentLeft(bottomIcon,true);

          bottomBar.alignParentStart(bottomIcon,true);

          bottomIcon.setImageResource(R.drawable.bottom_icon);
          bottomIcon.setDepth(1);
          bottomIcon.setVisible(false);
          bottomBar.addComponent(personalCenterText);

          bottomBar.placeRightOf(personalCenterText,1);

          bottomBar.alignParentStart(personalCenterText,true);

          bottomBar.alignRight(personalCenterText,3);

          personalCenterText.setTextColor(0xFFFFFFFF);
          personalCenterText.setText("个人中心");
          personalCenterText.setBold(true);
          personalCenterText.setTextSize(14);
          personalCenterText.setSingleLine(true);
          bottomBar.addComponent(personalCenterIcon);

          personalCenterIcon.setWidth(25);
          personalCenterIcon.setHeight(25);
          personalCenterIcon.setImageResource(R.drawable.personal_center_icon);

          bottomBar.alignParentStart(personalCenterIcon,true);

          bottomBar.alignParentEnd(personalCenterIcon,true);
    }

  
 /**
  * Order matters: theme colors and shapes are applied before refreshUserInfo, so the member branch
  * of that method can override the grey sign-in row with orange; reversing them would paint the
  * grey back over it.
  */
 @Override
 public void onLoaded()
            {
            // Tapping the avatar box opens the avatar menu with its choice of a new picture or a
            // new frame.
            avatarView.setClickable(true);
			avatarView.setClickCallback(new BaseViewWrapper.ClickCallback(){

					@Override
					public void dispatch()
					{
						showAvatarMenu();
						
					}

				
				});
				qqGroupRow.setClickable(true);
				qqGroupRow.setClickCallback(new BaseViewWrapper.ClickCallback(){
					@Override
					public void dispatch()
					{
						joinQqGroupOne();
					}
				});
				sourceRow.setClickable(true);
				sourceRow.setClickCallback(new BaseViewWrapper.ClickCallback(){
					@Override
					public void dispatch()
					{
						joinQqGroupTwo();
					}
				});
				occupyRowContainer.setClickable(true);
				occupyRowContainer.setClickCallback(new BaseViewWrapper.ClickCallback(){
					@Override
					public void dispatch()
					{
						joinQqGroupThree();
					}
				});
				// All three text lines of the name column lead to the same check, so tapping the
				// nickname, account or signature opens RegisterPage only while the nickname reads
				// 新手入门.
				nicknameText.setClickable(true);
				nicknameText.setClickCallback(new BaseViewWrapper.ClickCallback(){
					@Override
					public void dispatch()
					{
						openNewbieGuide();
					}

				
				});
				accountText.setClickable(true);
				accountText.setClickCallback(new BaseViewWrapper.ClickCallback(){
					
					@Override
					public void dispatch()
					{
						openNewbieGuideFromAccount();
					}
				});
				signatureText.setClickable(true);
				signatureText.setClickCallback(new BaseViewWrapper.ClickCallback(){
					@Override
					public void dispatch()
					{
						openNewbieGuideFromSignature();
					}
				});
				signInRow.setClickable(true);
				signInRow.setClickCallback(new BaseViewWrapper.ClickCallback(){
					@Override
					public void dispatch()
					{
						onPlaceholderClick();
					}

					
				});
				// Long press on the sign-in button clears the stored sign-in date through
				// resetSignIn, while a normal tap runs signIn.
				signInButton.setLongClickable(true);
				signInButton.setLongClickCallback(new BaseViewWrapper.LongClickListener(){

					@Override
					public void dispatch()
					{
						resetSignIn();
					}
				});
				signInButton.setClickable(true);
				signInButton.setClickCallback(new BaseViewWrapper.ClickCallback(){
					@Override
					public void dispatch()
					{
						signIn();
					}
				});
				signInButton.setLongClickable(true);
				signInButton.setLongClickCallback(new BaseViewWrapper.LongClickListener(){
					@Override
					public void dispatch()
					{
						resetSignIn();
					}
					
				});
				signInButton.setClickable(true);
				signInButton.setClickCallback(new BaseViewWrapper.ClickCallback(){
					@Override
					public void dispatch()
					{
						signIn();
					}
				});
				// Tapping the VIP card opens the membership dialog through editProfile.
				vipCard.setClickable(true);
				vipCard.setClickCallback(new BaseViewWrapper.ClickCallback(){
					@Override
					public void dispatch()
					{
						editProfile();
					}
				});
				
	// An int color of -1 is 0xFFFFFFFF, so both icons are tinted opaque white.
	ViewHelper.setTint(personalCenterIcon.getImageId(),-1);
	ViewHelper.setTint(signInIcon.getImageId(),-1);
	// Each half gets half the screen height, so header and bottom panel together span the screen
	// behind the user panel.
	headerCard.setLayoutHeight(ClipboardHelper.getScreenHeight(hostActivity) / 2);
	bottomPanel.setLayoutHeight(ClipboardHelper.getScreenHeight(hostActivity)/2);
	// Radius 24 on all four corners turns the button into a pill shape filled with the parsed
	// theme color.
	ShapeUtils.setCornerRadii(signInButton,ColorUtil.parseColor(themeColor), 24.0, 24.0, 24.0, 24.0);
	ShapeUtils.setCornerRadii(signInRow,0xFF969696, 24.0, 24.0, 24.0, 24.0);
	headerCard.setBackgroundColor(ColorUtil.parseColor(themeColor));
	
	avatarBackground.setBackgroundColor(ColorUtil.parseColor(themeColor));
	vipCard.setBackgroundColor(ColorUtil.parseColor(themeColor));
	sourceDot.setBackgroundColor(ColorUtil.parseColor(themeColor));
	qqGroupDot.setBackgroundColor(ColorUtil.parseColor(themeColor));
	occupyDot.setBackgroundColor(ColorUtil.parseColor(themeColor));
	moreDot.setBackgroundColor(ColorUtil.parseColor(themeColor));
	qqGroupText.setTextColor(ColorUtil.parseColor(themeColor));
	sourceText.setTextColor(ColorUtil.parseColor(themeColor));
	occupyText.setTextColor(ColorUtil.parseColor(themeColor));
	moreText.setTextColor(ColorUtil.parseColor(themeColor));
	refreshUserInfo();
            
       }
        /**
         * Copies the saved profile from ApiConfig.settingsJson into the page: avatar file,
         * nickname, account, signature, coin balance and sign-in count, then picks the frame view.
         * It only reads the JSON, so signIn and the reward dialogs call it after writing new
         * values, and it shows whatever was last stored.
         */
        public final void refreshUserInfo() {
            // The avatar key holds a path relative to the app root path, which is prefixed here
            // before loading the file.
            avatarPicture.setImageFile(PathUtil.getRootPath(hostActivity)+JsonUtils.getValue(ApiConfig.settingsJson,"头像"));
            nicknameText.setText(JsonUtils.getValue(ApiConfig.settingsJson,"昵称"));
            accountText.setText(JsonUtils.getValue(ApiConfig.settingsJson,"账号"));
            signatureText.setText(JsonUtils.getValue(ApiConfig.settingsJson,"签名"));
            balanceValue.setText(JsonUtils.getValue(ApiConfig.settingsJson,"蓝币"));
            rewardValue.setText(JsonUtils.getValue(ApiConfig.settingsJson,"签到次数"));

            // When the 会员 value matches the compared string, the sign-in row turns orange, the
            // description shows that value, vipBadge is swapped for svipText and the nickname
            // arrow appears; when it does not match, nothing in this block runs, so these changes
            // stay until the page is rebuilt.
            if (StringUtil.isEqual(JsonUtils.getValue(ApiConfig.settingsJson,"会员"), "")) {
				ShapeUtils.setCornerRadii(signInRow,ColorUtil.parseColor("#FF9E05"), 24.0, 24.0, 24.0, 24.0);
                vipDescription.setText(JsonUtils.getValue(ApiConfig.settingsJson,"会员"));
                vipBadge.setVisible(false);
                svipText.setVisible(true);
                nicknameArrow.setVisible(true);
            } 
            // A 静态 frame is decoded as a bitmap into avatarFrameImage; any other type is handed by
            // asset path to avatarFrameDefault. In both cases the file name comes from the 使用头像框
            // key under the same frame folder.
            if (StringUtil.isSame(JsonUtils.getValue(ApiConfig.settingsJson,"当前头像框类型"), "静态")) {
                avatarFrameDefault.setVisible(false);
                avatarFrameImage.setVisible(true);
                avatarFrameImage.setImageAsset(BitmapLoader.loadAssetBitmap(hostActivity,  "Divination/资源文件/头像框/头像框/" + JsonUtils.getValue(ApiConfig.settingsJson,"使用头像框")));
            } else {
                avatarFrameDefault.setVisible(true);
                avatarFrameImage.setVisible(false);
                avatarFrameDefault.setAssetPath( "Divination/资源文件/头像框/头像框/" + JsonUtils.getValue(ApiConfig.settingsJson,"使用头像框") );
            }
        }

        /**
         * Opens a small choice dialog. The confirm button starts image picking with request code 1
         * through the activity's imagePicker. The neutral listener opens the frame picker. Tapping
         * outside or pressing back closes it with no action.
         */
        private void showAvatarMenu() {
            DialogBuilder ruler_dialog = new DialogBuilder();

            // 设置按钮一的点击效果
            ruler_dialog.setConfirmListener(new DialogBuilder.ConfirmListener() {
					@Override
					public boolean dispatch() {
                        hostActivity.imagePicker.pickImage(hostActivity, 1);
                        return false;
                    }
                });
            // 设置按钮二的点击效果
            ruler_dialog.setNeutralListener(new DialogBuilder.NeutralListener() {
					@Override
					public boolean dispatch() {
                        // Clears the previous choice before the picker opens, so
                        // selectedAvatarIndex holds a valid position only after a grid tap.
                        selectedAvatarIndex = -1;
                        showAvatarPicker();
                        return false;
                    }
                });

            ruler_dialog.setType(4);
            // 设置对话框默认标题
            ruler_dialog.setTitle("请选择");
            // 设置对话框默认内容
            ruler_dialog.setMessage("");
            //按钮1
            ruler_dialog.setPositiveText("更换头像");
            //按钮2
            ruler_dialog.setNegativeText("取消");
            //按钮3
            ruler_dialog.setNeutralText("更换挂件");
            ruler_dialog.setCanceledOnTouchOutside(true);
            ruler_dialog.setCancelable(true);

            ruler_dialog.show();
        }

        /**
         * Reads the frame list from a JSON asset and shows it as a grid inside a dialog; tapping
         * an item stores and saves that frame as the user's static frame and shows it at once.
         */
        public final void showAvatarPicker() {
            final ArrayList names = new ArrayList<>();
            final ArrayList<Object> prices = new ArrayList<>();
            final ArrayList<Object> sources = new ArrayList<>();

            // The asset holds a 头像框列表 array whose objects carry 名称, 价格 and 获得方式; the loop below
            // copies each field into its own list, so entry i in all three lists comes from the
            // same object.
            String avatarList = AssetReader.readAsset(hostActivity,  "Divination/资源文件/头像框/头像框列表.json", "UTF-8");
            JSONArray array = JsonUtils.getJsonArray(JsonUtils.parseJson(avatarList), "头像框列表");

            for (int i = 0; i < JsonArrayUtil.length(array); i++) {
                ListUtils.add(names, JsonUtils.getValue(JsonArrayUtil.getJsonObject(array, i), "名称"));
                ListUtils.add(prices, JsonUtils.getValue(JsonArrayUtil.getJsonObject(array, i), "价格"));
                ListUtils.add(sources, JsonUtils.getValue(JsonArrayUtil.getJsonObject(array, i), "获得方式"));
            }

            // 创建对话框构建器
            DialogBuilder ruler_dialog = new DialogBuilder();

            final CenteredEditorPanel panel = new CenteredEditorPanel(context);
            // The grid has exactly one item per frame name; with an empty array the count is 0 and
            // the grid stays empty.
            panel.frameGrid.setItemCount(ListUtils.size(names));
            panel.frameGrid.setItemFactory(new LoadingIndicator.ItemFactory() {
					@Override
					public BasePage2  dispatch(int index, BasePage2  convertView) {
						AvatarBadgePanel badge = new AvatarBadgePanel(context);

						// When the grid hands back an earlier view it is reused instead of the new
						// one built above, and only its image is reloaded for the new index.
						if (convertView != null) {
                            badge = (AvatarBadgePanel) convertView;
                        }
                        ImageLoader.load(badge.badgeIcon, 
                            "file:///android_asset/Divination/资源文件/头像框/头像框/" + ListUtils.get(names, index), null, null);
						// The grid-level listener is installed from inside the item factory, so it
						// exists once the first item has been built; its own index parameter is
						// the tapped position and shadows the factory's index.
						panel.frameGrid.setItemClickListener(new ItemClickSource.ItemClickListener(){
								@Override
								public void dispatch(BaseViewWrapper view,int index)
								{
									selectedAvatarIndex=index;
									
									// Stores the frame type as 静态 and the escaped name, then
									// writes the whole settings JSON to 个人数据.json so the choice
									// survives a restart.
									JsonUtils.putValue(ApiConfig.settingsJson,"当前头像框类型","静态");
									JsonUtils.putValue(ApiConfig.settingsJson,"使用头像框",
									                   HtmlUtil.escape(ListUtils.get(names, selectedAvatarIndex)));
										
									JsonUtils.saveToFile(ApiConfig.settingsJson,
										PathUtil.getRootPath(hostActivity)+"/配置文件/个人数据/个人数据.json");	
									// Updates the two frame views directly, the same way the
									// static branch of refreshUserInfo does, so the new frame
									// shows without a full refresh.
									avatarFrameDefault.setVisible(false);
									avatarFrameImage.setVisible(true);
									avatarFrameImage.setImageAsset(BitmapLoader.loadAssetBitmap(hostActivity, "Divination/资源文件/头像框/头像框/" + HtmlUtil.escape(ListUtils.get(names, selectedAvatarIndex))));
									// Shows a notice with a 2000 value, which keeps it up for two
									// seconds if the value is in milliseconds.
									MessageDialog.showNotice("设置完成", "设置已生效！", 2000); 
								}

								
							});
                        return badge;
                    }
                });		

            //设置对话框类型
            ruler_dialog.setType(4);
            //设置对话框标题
            ruler_dialog.setTitle("头像框");
            //设置对话框内容视图
            ruler_dialog.setCustomView(panel);
            //按钮1
            ruler_dialog.setPositiveText("确定");
            ruler_dialog.setCancelable(true);
            //显示对话框
            ruler_dialog.show();
        }


        private void joinQqGroupOne() {
            // Passes a fixed group identifier string to UiHelper.joinQqGroup; the first two
            // handlers use getActivity() and the third uses hostActivity.
            UiHelper.joinQqGroup(this.getActivity(),  "100000001");
        }
        private void joinQqGroupTwo() {
            UiHelper.joinQqGroup(this.getActivity(),  "100000002");
        }
        private void joinQqGroupThree() {
            UiHelper.joinQqGroup(hostActivity,  "100000003");
        }

        private void openNewbieGuide() {
            // Compares the label text shown on screen, not the stored JSON value, so the result
            // depends on what refreshUserInfo last wrote there.
            if (StringUtil.isSame(nicknameText.getText(), "新手入门")) {
                UiHelper.newActivity(hostActivity,  RegisterPage.class);
            }
        }

        private void openNewbieGuideFromAccount() {
            if (StringUtil.isSame(nicknameText.getText(), "新手入门")) {
                UiHelper.newActivity(hostActivity,  RegisterPage.class);
            }
        }

        private void openNewbieGuideFromSignature() {
            if (StringUtil.isSame(nicknameText.getText(), "新手入门")) {
                UiHelper.newActivity(hostActivity,  RegisterPage.class);
            }
        }

        private void onPlaceholderClick() {

        }

        /**
         * Clears only the stored sign-in date and the last reward; the sign-in count and coin
         * balance stay as they are. The JSON is saved before the toast, so the reset is on disk
         * even if the page closes right after.
         */
        private void resetSignIn() {
            rewardAmount = 0;
            JsonUtils.putValue(ApiConfig.settingsJson,"签到时间","0");

            JsonUtils.saveToFile(ApiConfig.settingsJson,
                PathUtil.getRootPath(hostActivity)+"/配置文件/个人数据/个人数据.json");
            ProgressDialog.showToast("重置成功");

        }


        /**
         * Adds one to the stored sign-in count and a random coin reward to the balance, writes
         * today's date, saves, and opens a reward dialog. For example, with 签到次数 "4", 蓝币 "250" and
         * a draw of 300, the JSON gets 5 and 550 and the final message shows 300.
         */
        private void signIn() {
            rewardAmount = 0;
            // Unparsable values fall back to 10, so a missing count or balance is treated as 10
            // rather than 0.
            int signCount = StringUtil.parseIntOrDefault(JsonUtils.getValue(ApiConfig.settingsJson,"签到次数"), 10);
            int balance = StringUtil.parseIntOrDefault(JsonUtils.getValue(ApiConfig.settingsJson,"蓝币"), 10);

            AudioPlayer.playAsset(hostActivity,  "mp3/获得蓝币.mp3");

            // The date is stored as yyyyMMdd text, for example 20240131 for 31 January 2024.
            JsonUtils.putValue(ApiConfig.settingsJson,"签到时间",HtmlUtil.escape(DateUtil.formatNow("yyyyMMdd")));

            int signCount1 = signCount + 1;
            // The assignment inside the expression both records the draw in rewardAmount for the
            // closing message and adds it to the balance.
            int balance1 = balance + (rewardAmount = RandomUtils.nextInt(100, 500));

            JsonUtils.putValue(ApiConfig.settingsJson,"蓝币",NumberFormatter.format(balance1));
            JsonUtils.putValue(ApiConfig.settingsJson,"签到次数",NumberFormatter.format(signCount1));

            // A count of exactly 1 after the increment, that is the first sign-in, grants a tarot
            // card; every other count opens the creature-catch dialog instead.
            switch (signCount1) {
				case 1:

					String tarot = JsonUtils.getValue(ApiConfig.settingsJson,"拥有塔罗牌");

					// Owned cards are kept as one string with a trailing comma per card, so this
					// appends the new name to what is already there.
					JsonUtils.putValue(ApiConfig.settingsJson,"拥有塔罗牌", tarot + "邪月塔罗牌，");

					DialogBuilder tarotPanel = new DialogBuilder();
					CirclePhotoPanel circlePhotoPanel = new CirclePhotoPanel(context);
					tarotPanel.setType(3);
					tarotPanel.setCustomView(circlePhotoPanel);
					circlePhotoPanel.overlayIcon.setImageAsset(BitmapLoader.loadAssetBitmap(hostActivity,"Divination/塔罗牌/邪月塔罗牌/邪月塔罗牌"));
					tarotPanel.setTitle("🎉恭喜您🎉");
					tarotPanel.setMessage("意外获得：塔罗牌 —《邪月塔罗牌》");
					tarotPanel.setPositiveText("领取");
					tarotPanel.setCancelable(false);
					tarotPanel.show();
					// The listener is attached after show(); on 领取 it only calls refreshUserInfo,
					// since the JSON was already updated and saved earlier in signIn.
					tarotPanel.setConfirmListener(new DialogBuilder.ConfirmListener(){
							@Override
							public boolean dispatch()
							{
								refreshUserInfo();
								return false;
							}
						});
				break;
				default:
					

                DialogBuilder catchDialog = new DialogBuilder();
                final PictureIconPanel pictureIconPanel = new PictureIconPanel(context);
                catchDialog.setCustomView(pictureIconPanel);
                catchDialog.setType(3);

                // Picks which image sequence folder to animate; the folder holds a 数量 file with
                // the frame count and frames named by number.
                int seqId = RandomUtils.nextInt(1,2);

                // If the count file cannot be parsed, 10 frames are assumed.
                final int frameCount = StringUtil.parseIntOrDefault(AssetReader.readAsset(hostActivity,  
				                                                                         "Divination/资源文件/序列图/" + NumberFormatter.format(seqId) + "/数量", "UTF-8"), 10);
                rewardAnimationTimer.setInterval(25);
                rewardAnimationTimer.setTimerCallback(new DelayedTask.TimerCallback() {
						@Override
						public void dispatch() {
							spriteFrame++;
							// Frames cycle from 1 to frameCount minus 1: with frameCount 10, frame
							// 9 steps to 10, which resets to 1, so frame 10 is never shown.
							if (spriteFrame >= frameCount) {
								spriteFrame = 1;
							}
							pictureIconPanel.pictureIcon.setImageAsset(BitmapLoader.loadAssetBitmap(hostActivity, "Divination/资源文件/序列图/" + seqId + "/" + spriteFrame));
						}
					});

                catchDialog.setTitle("🌲偶遇小妖🌲");
                catchDialog.setPositiveText("捕获");
                catchDialog.setNeutralText("放生");
                catchDialog.setCancelable(false);
                catchDialog.show();

                catchDialog.setConfirmListener(new DialogBuilder.ConfirmListener() {
						@Override
						public boolean dispatch() {
							// Interval 0 stops the animation before the dialog is dismissed, so no
							// further frame updates reach the dismissed panel.
							rewardAnimationTimer.setInterval(0);
							catchDialog.dismiss();

							DialogBuilder noticeDialog = new DialogBuilder();
							noticeDialog.setType(3);
							noticeDialog.setTitle("🌪️小妖逃走了💨");
							int rewardLow = RandomUtils.nextInt(100,1000);
							noticeDialog.setMessage("开自小妖的遗落：🐚 蓝币 +" + NumberFormatter.format(rewardLow));
							noticeDialog.setPositiveText("领取");
							noticeDialog.setCancelable(false);
							noticeDialog.show();
							// Re-reads the balance from the JSON, which already includes the
							// sign-in reward written above, adds this second draw and saves at
							// once, independently of the save at the end of signIn.
							int reward = StringUtil.parseIntOrDefault(JsonUtils.getValue(ApiConfig.settingsJson,"蓝币"), 10) + rewardLow;
							JsonUtils.putValue(ApiConfig.settingsJson,"蓝币",NumberFormatter.format(reward));

							JsonUtils.saveToFile(ApiConfig.settingsJson,
								PathUtil.getRootPath(hostActivity)+"/配置文件/个人数据/个人数据.json");
							noticeDialog.setConfirmListener(new DialogBuilder.ConfirmListener() {
									@Override
									public boolean dispatch() {
										refreshUserInfo();
										return false;
									}
								});
							return false;
						}
					});

                // Release works like capture: it stops the animation, dismisses, grants a second
                // random coin draw, saves, and refreshes the page when the reward dialog is
                // confirmed.
                catchDialog.setNeutralListener(new DialogBuilder.NeutralListener() {
						@Override
						public boolean dispatch() {
							rewardAnimationTimer.setInterval(0);
							catchDialog.dismiss();

							DialogBuilder thanksDialog = new DialogBuilder();
							thanksDialog.setType(3);
							thanksDialog.setTitle("🎁小妖的礼物🎁");
							int rewardHigh = RandomUtils.nextInt(100,1000);
							thanksDialog.setMessage("来自小妖的答谢：🐚 蓝币 +" + NumberFormatter.format(rewardHigh));
							thanksDialog.setPositiveText("领取");
							thanksDialog.setCancelable(false);
							thanksDialog.show();
							int rewardHigher = StringUtil.parseIntOrDefault(JsonUtils.getValue(ApiConfig.settingsJson,"蓝币"), 10) + rewardHigh;
							JsonUtils.putValue(ApiConfig.settingsJson,"蓝币",NumberFormatter.format(rewardHigher));

							JsonUtils.saveToFile(ApiConfig.settingsJson,
								PathUtil.getRootPath(hostActivity)+"/配置文件/个人数据/个人数据.json");

							thanksDialog.setConfirmListener(new DialogBuilder.ConfirmListener() {
									@Override
									public boolean dispatch() {
										refreshUserInfo();
										return false;
									}
								});
							return false;
						}
					});
					break;
            }

            // Runs right after the dialogs are shown and before any of their buttons are pressed,
            // so the new count, balance, date and tarot entry are on disk even if the user never
            // taps.
            JsonUtils.saveToFile(ApiConfig.settingsJson,
                PathUtil.getRootPath(hostActivity)+"/配置文件/个人数据/个人数据.json");

            // Reports only the sign-in draw held in rewardAmount, not the extra coins that the
            // catch dialog grants later.
            MessageDialog message = new MessageDialog();
            message.setTitle("签到成功！");
            message.setMessage("获得蓝币：" + NumberFormatter.format(rewardAmount));
            message.create();
            message.show();
        }
		
		/**
		 * Opens the membership purchase panel when the 会员 value passes the StringUtil.isSame
		 * check; otherwise the tap does nothing. The panel shows the current avatar and nickname,
		 * lets the user pick one of three plans, and its footer starts payment with the chosen
		 * plan's text.
		 */
		private void editProfile() {
            String vipLevel = JsonUtils.getValue(ApiConfig.settingsJson,"会员");
            if (StringUtil.isSame(vipLevel, "")) {
                final DocumentWriter vip_dialog      =  new DocumentWriter();
                final MembershipCardPanel memberPanel =  new MembershipCardPanel(context);
                // Copies the avatar image id and the nickname text currently on the page, so the
                // panel mirrors whatever refreshUserInfo last displayed.
                memberPanel.userIcon.setImageId(avatarPicture.getImageId());
                memberPanel.loginPrompt.setText(nicknameText.getText());
                vip_dialog.setContentView(memberPanel);
                vip_dialog.show();

                memberPanel.firstPlanDetail.setClickable(true);
				memberPanel.firstPlanDetail.setClickCallback(new BaseViewWrapper.ClickCallback(){

						@Override
						public void dispatch()
						{
                        // Each plan handler stores that plan's text in selectedTheme and colors
                        // its own two parts blue and light blue while resetting the other two
                        // plans to greys, so exactly one plan looks selected.
                        selectedTheme = memberPanel.priceValue.getText();
                        memberPanel.firstPlanBody.setBackgroundColor(ColorUtil.parseColor("#41A2F0"));
                        memberPanel.firstPlanDetail.setBackgroundColor(ColorUtil.parseColor("#C6E4FC"));
                        memberPanel.secondPlanBody.setBackgroundColor(ColorUtil.parseColor("#A1A1A1"));
                        memberPanel.secondPlanDetail.setBackgroundColor(ColorUtil.parseColor("#E2E2E2"));
                        memberPanel.thirdPlanBody.setBackgroundColor(ColorUtil.parseColor("#A1A1A1"));
                        memberPanel.thirdPlanDetail.setBackgroundColor(ColorUtil.parseColor("#E2E2E2"));
						}
					});
					
					memberPanel.secondPlanDetail.setClickable(true);
					memberPanel.secondPlanDetail.setClickCallback(new BaseViewWrapper.ClickCallback(){
							@Override
							public void dispatch()
							{
                        selectedTheme = memberPanel.secondPlanValue.getText();
                        memberPanel.firstPlanBody.setBackgroundColor(ColorUtil.parseColor("#A1A1A1"));
                        memberPanel.firstPlanDetail.setBackgroundColor(ColorUtil.parseColor("#E2E2E2"));
                        memberPanel.secondPlanBody.setBackgroundColor(ColorUtil.parseColor("#41A2F0"));
                        memberPanel.secondPlanDetail.setBackgroundColor(ColorUtil.parseColor("#C6E4FC"));
                        memberPanel.thirdPlanBody.setBackgroundColor(ColorUtil.parseColor("#A1A1A1"));
                        memberPanel.thirdPlanDetail.setBackgroundColor(ColorUtil.parseColor("#E2E2E2"));
							}
						});
					memberPanel.thirdPlanDetail.setClickable(true);
					memberPanel.thirdPlanDetail.setClickCallback(new BaseViewWrapper.ClickCallback(){
					@Override
						public void dispatch()
						{
							selectedTheme=memberPanel.thirdPlanValue.getText();
							memberPanel.firstPlanBody.setBackgroundColor(ColorUtil.parseColor("#A1A1A1"));
							memberPanel.firstPlanDetail.setBackgroundColor(ColorUtil.parseColor("#E2E2E2"));
							memberPanel.secondPlanBody.setBackgroundColor(ColorUtil.parseColor("#A1A1A1"));
							memberPanel.secondPlanDetail.setBackgroundColor(ColorUtil.parseColor("#E2E2E2"));
							memberPanel.thirdPlanBody.setBackgroundColor(ColorUtil.parseColor("#41A2F0"));
							memberPanel.thirdPlanDetail.setBackgroundColor(ColorUtil.parseColor("#C6E4FC"));
						}
					});
                // Payment uses selectedTheme as it stands; if no plan was tapped in this dialog,
                // it is the initial value or the plan chosen in an earlier opening.
                memberPanel.footerLabel.setClickable(true);
				memberPanel.footerLabel.setClickCallback(new BaseViewWrapper.ClickCallback(){
						@Override
						public void dispatch()
						{
							UiHelper.openPayment(hostActivity, selectedTheme, false);
						}
					});
            }
        }
		
    /**
     * Label in the header card showing a fixed hint text; it is created and attached in onInit
     * like the other widgets.
     */
    public TextLabel headerHint;
}
