/*
 * Builds a titled, scrolling page, then on load adds one card per entry in resultNames, reading
 * each card's body from a text file of the same name. onInit creates the empty resultList. onLoad
 * must follow it, since it sets the title and appends the cards to that list. Cards appear in the
 * array's order, and each file is read once per load.
 */
package app.Help.Test;

import android.view.Gravity;
import android.text.Html;

import uikit.core.widget.ContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.OptionToggle;
import uikit.core.widget.TextLabel;
import uikit.core.widget.BasePage;
import uikit.core.widget.AssetReader;
import uikit.core.widget.EnvironmentUtil;
import uikit.core.widget.PathUtil;

/**
 * 命理测算结果页：FortunePage 测完八项后打开，标题显示传来的姓名，
 * 依次列出保存在“算命理”文件夹里的八项结果。
 */
public class MarriageTimeActivity extends BasePage {
    public ContainerView rootLayout;
    public ContainerView titleBar;
    public TextLabel titleText;
    public OptionToggle scrollBox;
    public ContainerView resultList;

    /**
     * FortunePage 保存八项结果时用的文件名，按测算顺序。
     */
    public String[] resultNames = {"算三世", "称骨算命", "八字算命", "一掌经", "桃花运", "婚姻", "精准星座", "何时结婚"};

    /**
     * onInit only builds the fixed frame: the title bar and the scrolling resultList. The cards
     * are added later, in onLoad.
     */
    @Override
    public void onInit() {
        setLayout(rootLayout = new ContainerView(this));
        titleBar = new ContainerView(this);
        titleText = new TextLabel(this);
        scrollBox = new OptionToggle(this);
        resultList = new ContainerView(this);

        rootLayout.setWidth(-1);
        rootLayout.setHeight(-1);
        rootLayout.setVertical(true);
        rootLayout.setBackgroundColor(-1708814);

        //标题栏
        rootLayout.addComponent(titleBar);
        titleBar.setWidth(-1);
        titleBar.setFixedHeight(50);
        titleBar.addComponent(titleText);
        titleText.setWidth(-1);
        titleText.setHeight(-1);
        titleText.setGravity(Gravity.CENTER);
        titleText.setBold(true);
        titleText.setTextSize(18);
        titleText.setTextColor(-16777216);

        //结果列表
        rootLayout.addComponent(scrollBox);
        scrollBox.setWidth(-1);
        scrollBox.setHeight(-1);
        scrollBox.addComponent(resultList);
        resultList.setWidth(-1);
        resultList.setHeight(-2);
        resultList.setVertical(true);
        resultList.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void onLoad() {
        // The name comes from the launching intent: with 姓名 = X the title is X的命理, and an absent
        // extra gives null的命理 through string concatenation.
        titleText.setText(getIntent().getStringExtra("姓名") + "的命理");
        // The folder is the external storage root, then the hidden .blueberry directory, then the
        // app folder from PathUtil, then 算命理. It ends with a slash so each result name can be
        // appended directly.
        String folder = EnvironmentUtil.getExternalRoot() + "/.blueberry/" + PathUtil.getAppFolder(this) + "/算命理/";
        // Each iteration builds a fresh card, a content column and two labels, so the eight names
        // produce eight cards.
        for (String name : resultNames) {
            BubbleFrame card = new BubbleFrame(this);
            ContainerView cardContent = new ContainerView(this);
            TextLabel nameText = new TextLabel(this);
            TextLabel resultText = new TextLabel(this);

            resultList.addComponent(card);
            // Cards are a fixed 340 wide and centered by resultList's CENTER_HORIZONTAL gravity.
            // The 10 top margin spaces consecutive cards apart.
            card.setWidthDp(340);
            card.setHeight(-2);
            card.setCornerRadius(15);
            card.setMarginTop(10);
            card.addComponent(cardContent);
            cardContent.setWidth(-1);
            cardContent.setHeight(-2);
            cardContent.setVertical(true);
            cardContent.setPaddingAll(15);

            cardContent.addComponent(nameText);
            nameText.setText(name);
            nameText.setBold(true);
            nameText.setTextSize(17);
            nameText.setTextColor(0xFF0961AF);

            // 保存的是网站返回的页面，去掉标签后显示；测算失败的一项保存的是空文本
            cardContent.addComponent(resultText);
            resultText.setWidth(-1);
            resultText.setHeight(-2);
            resultText.setTextSize(15);
            // Html.fromHtml strips the markup and decodes entities, toString drops styling spans,
            // and trim removes the line breaks that block tags leave at the ends. For example,
            // <p>吉</p> shows as 吉.
            resultText.setText(Html.fromHtml(AssetReader.readFile(folder + name, "UTF-8")).toString().trim());
        }
    }
}
