/*
 * Builds, in one pass, a fixed page showing a sun-in-Capricorn reading: a colored card with two
 * round icon slots, two names and four short text rows, followed by four labeled paragraphs (basic
 * traits, specific traits, working style, blind spots). All text is set here as literals, and no
 * other code in this class changes the views afterwards. Every view is created first. The tree is
 * then assembled top-down, with each child attached to its parent by addComponent just before its
 * own size, gravity and content are set. The views are held in public fields so other code can
 * reach them, and the fields stay null until onInit has run.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Context;

import uikit.core.widget.BasePage2;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.ContainerView;
import uikit.core.widget.ImageView;
import uikit.core.widget.OptionToggle;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.TextLabel;

/**
 * A page subclass whose whole view tree comes from onInit; besides the view fields it declares no
 * state.
 */
public class SunDetailLayout extends BasePage2 {
    /**
     * The fields roughly follow creation order. Not every name ending in Spacer is empty:
     * firstSpacer, secondSpacer and thirdSpacer each hold a text label, and nameSpacer holds the
     * arrow icon.
     */
    public ContainerView rootLayout;
    public ContainerView topSection;
    public RelativeContainerView contentColumn;
    public ContainerView startSpacer;
    public ContainerView endSpacer;
    public ContainerView titleRow;
    public OptionToggle titleToggle;
    public ContainerView detailsSection;
    public ContainerView bannerBox;
    public BubbleFrame signCard;
    public ContainerView textColumn;
    public ContainerView infoColumn;
    public ContainerView nameRow;
    public BubbleFrame avatarCircle;
    public ContainerView avatarWrap;
    public ImageView avatarFrame;
    public TextLabel nameText;
    public ContainerView nameSpacer;
    public ImageView iconImage;
    public ContainerView signRow;
    public BubbleFrame signBadge;
    public ContainerView badgeWrap;
    public ImageView badgeIcon;
    public TextLabel signNameText;
    public ContainerView introSpacer;
    public ContainerView introLabel;
    public TextLabel introText;
    public ContainerView firstSpacer;
    public TextLabel firstText;
    public ContainerView secondSpacer;
    public TextLabel secondText;
    public ContainerView thirdSpacer;
    public TextLabel thirdText;
    public ContainerView traitsSpacer;
    public ContainerView traitsColumn;
    public TextLabel traitsLabel;
    public TextLabel traitsText;
    public ContainerView detailTraitsSpacer;
    public ContainerView detailTraitsColumn;
    public TextLabel detailTraitsLabel;
    public TextLabel detailTraitsText;
    public ContainerView styleSpacer;
    public ContainerView styleColumn;
    public TextLabel styleLabel;
    public TextLabel styleText;
    public ContainerView blindSpotSpacer;
    public ContainerView blindSpotColumn;
    public TextLabel blindSpotLabel;
    public TextLabel blindSpotText;
    public ContainerView closingSpacer;

    /**
     * Only passes the context up; no views exist yet at this point.
     */
    public SunDetailLayout(Context context) {
        super(context);
    }

    /**
     * Creates every view up front, then wires and styles them; all of them are built with the
     * inherited context field, so this relies on the base class having set it.
     */
    @Override
    public void onInit() {
        rootLayout = new ContainerView(context);
        // The root is registered as the page layout before any child is added, so everything
        // attached later ends up inside the page content.
        this.setLayout(rootLayout);
        topSection = new ContainerView(context);
        contentColumn = new RelativeContainerView(context);
        startSpacer = new ContainerView(context);
        endSpacer = new ContainerView(context);
        titleRow = new ContainerView(context);
        titleToggle = new OptionToggle(context);
        detailsSection = new ContainerView(context);
        bannerBox = new ContainerView(context);
        signCard = new BubbleFrame(context);
        textColumn = new ContainerView(context);
        infoColumn = new ContainerView(context);
        nameRow = new ContainerView(context);
        avatarCircle = new BubbleFrame(context);
        avatarWrap = new ContainerView(context);
        avatarFrame = new ImageView(context);
        nameText = new TextLabel(context);
        nameSpacer = new ContainerView(context);
        iconImage = new ImageView(context);
        signRow = new ContainerView(context);
        signBadge = new BubbleFrame(context);
        badgeWrap = new ContainerView(context);
        badgeIcon = new ImageView(context);
        signNameText = new TextLabel(context);
        introSpacer = new ContainerView(context);
        introLabel = new ContainerView(context);
        introText = new TextLabel(context);
        firstSpacer = new ContainerView(context);
        firstText = new TextLabel(context);
        secondSpacer = new ContainerView(context);
        secondText = new TextLabel(context);
        thirdSpacer = new ContainerView(context);
        thirdText = new TextLabel(context);
        traitsSpacer = new ContainerView(context);
        traitsColumn = new ContainerView(context);
        traitsLabel = new TextLabel(context);
        traitsText = new TextLabel(context);
        detailTraitsSpacer = new ContainerView(context);
        detailTraitsColumn = new ContainerView(context);
        detailTraitsLabel = new TextLabel(context);
        detailTraitsText = new TextLabel(context);
        styleSpacer = new ContainerView(context);
        styleColumn = new ContainerView(context);
        styleLabel = new TextLabel(context);
        styleText = new TextLabel(context);
        blindSpotSpacer = new ContainerView(context);
        blindSpotColumn = new ContainerView(context);
        blindSpotLabel = new TextLabel(context);
        blindSpotText = new TextLabel(context);
        closingSpacer = new ContainerView(context);

        // Two kinds of size setter appear throughout: setLayoutWidth and setLayoutHeight only ever
        // receive the codes -1 or -2, while setWidth and setHeight receive plain sizes such as 10,
        // 80 or 230.
        rootLayout.setLayoutWidth(-1);
        rootLayout.setLayoutHeight(-1);
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.addComponent(topSection);

        topSection.setLayoutWidth(-1);
        topSection.setLayoutHeight(-2);
        topSection.addComponent(contentColumn);

        // contentColumn is the only relative container in the tree; where startSpacer, endSpacer
        // and titleRow end up depends on the setAnchorRule, setAlignRule and setLayoutRule calls
        // that follow.
        contentColumn.setLayoutWidth(-1);
        contentColumn.setLayoutHeight(-2);
        contentColumn.addComponent(startSpacer);

        // Both side spacers are 10 wide with height code -1; they differ only in weight, 1 here
        // and 2 on endSpacer.
        startSpacer.setWidth(10);
        startSpacer.setLayoutHeight(-1);
        startSpacer.setWeight(1);
        contentColumn.addComponent(endSpacer);

        endSpacer.setWidth(10);
        endSpacer.setLayoutHeight(-1);
        // Each rule call in this block receives a child that has already been added to
        // contentColumn.
        contentColumn.setAnchorRule(endSpacer, true);

        endSpacer.setWeight(2);
        contentColumn.addComponent(titleRow);

        titleRow.setLayoutWidth(-1);
        titleRow.setLayoutHeight(-1);
        titleRow.setGravity(Gravity.CENTER);
        titleRow.setExpandable(true);

        // The raw values 2 and 1 are passed as the relative container defines them; change them
        // only together with that container's rule handling.
        contentColumn.setAlignRule(titleRow, 2);
        contentColumn.setLayoutRule(titleRow, 1);
        titleRow.addComponent(titleToggle);

        titleToggle.setLayoutWidth(-1);
        titleToggle.setLayoutHeight(-2);
        // The toggle is disabled but still focusable, and it wraps detailsSection, so all the page
        // content below sits inside this one toggle.
        titleToggle.setEnabled(false);
        titleToggle.setFocusable(true);
        titleToggle.addComponent(detailsSection);

        // In add order, detailsSection holds the banner, then five 20-high spacers alternating
        // with the four labeled paragraphs, ending with closingSpacer.
        detailsSection.setLayoutWidth(-1);
        detailsSection.setLayoutHeight(-2);
        detailsSection.setExpandable(true);
        detailsSection.addComponent(bannerBox);

        bannerBox.setLayoutWidth(-1);
        // The banner is 230 high around a 220-high card, which leaves 10 of vertical room around
        // the centered card.
        bannerBox.setHeight(230);
        bannerBox.setGravity(Gravity.CENTER);
        bannerBox.addComponent(signCard);

        // Card content has to fit in 220: infoColumn 80, plus introSpacer 10, plus four 30-high
        // rows gives 80 + 10 + 4 × 30 = 210. Adding a row or raising any of these heights goes
        // past 220.
        signCard.setHeight(220);
        signCard.setWidth(340);
        signCard.setRadius(24);
        signCard.setRadiusOffset(0);
        signCard.setStrokeWidth(0);
        // 0xFF7286F0 is an ARGB int with alpha 0xFF, so the card is fully opaque; the white text
        // on it uses -1, which as an int is 0xFFFFFFFF.
        signCard.setBackgroundColor(0xFF7286F0);
        signCard.addComponent(textColumn);

        textColumn.setLayoutWidth(-1);
        textColumn.setLayoutHeight(-1);
        textColumn.setExpandable(true);
        textColumn.addComponent(infoColumn);

        // The header row is 80 high and holds three fixed-width parts in order: the name group,
        // the arrow and the sign group, taking 100 + 50 + 100 = 250 of the card's 340 width.
        infoColumn.setHeight(80);
        infoColumn.setLayoutWidth(-1);
        infoColumn.setGravity(Gravity.CENTER);
        infoColumn.addComponent(nameRow);

        // The name group is expandable and centered, and shows the avatar circle followed by the
        // name "太阳" (the Sun).
        nameRow.setWidth(100);
        nameRow.setLayoutHeight(-1);
        nameRow.setGravity(Gravity.CENTER);
        nameRow.setExpandable(true);
        nameRow.addComponent(avatarCircle);

        avatarCircle.setWidth(50);
        avatarCircle.setHeight(50);
        // A radius of 180 on a 50 × 50 bubble is far above half its side (25); signBadge repeats
        // the same size, radius, stroke and color, so the two icon slots are styled alike.
        avatarCircle.setRadius(180);
        avatarCircle.setStrokeWidth(0);
        avatarCircle.setBackgroundColor(0xFFEFEFEF);
        avatarCircle.addComponent(avatarWrap);

        avatarWrap.setLayoutWidth(-1);
        avatarWrap.setLayoutHeight(-1);
        avatarWrap.setGravity(Gravity.CENTER);
        avatarWrap.addComponent(avatarFrame);

        // avatarFrame takes the full size of avatarWrap, which itself fills the 50 × 50 circle.
        avatarFrame.setLayoutWidth(-1);
        avatarFrame.setLayoutHeight(-1);
        nameRow.addComponent(nameText);

        nameText.setTextColor(-1);
        nameText.setGravity(Gravity.CENTER);
        nameText.setText("太阳");
        infoColumn.addComponent(nameSpacer);

        nameSpacer.setWidth(50);
        nameSpacer.setLayoutHeight(-1);
        nameSpacer.setGravity(Gravity.CENTER);
        nameSpacer.addComponent(iconImage);

        // The arrow drawable is turned by 180 degrees, and at 30 × 30 it leaves 20 of the 50-wide
        // nameSpacer.
        iconImage.setImageResource(R.drawable.icon_arrow);
        iconImage.setRotation(180.0);
        iconImage.setWidth(30);
        iconImage.setHeight(30);
        infoColumn.addComponent(signRow);

        signRow.setWidth(100);
        signRow.setLayoutHeight(-1);
        signRow.setGravity(Gravity.CENTER);
        signRow.setExpandable(true);
        signRow.addComponent(signBadge);

        signBadge.setWidth(50);
        signBadge.setHeight(50);
        signBadge.setRadius(180);
        signBadge.setStrokeWidth(0);
        signBadge.setBackgroundColor(0xFFEFEFEF);
        signBadge.addComponent(badgeWrap);

        badgeWrap.setLayoutWidth(-1);
        badgeWrap.setLayoutHeight(-1);
        badgeWrap.setGravity(Gravity.CENTER);
        badgeWrap.addComponent(badgeIcon);

        badgeIcon.setLayoutWidth(-1);
        badgeIcon.setLayoutHeight(-1);
        signRow.addComponent(signNameText);

        // The sign name "摩羯座" (Capricorn) matches the sign used in every paragraph below, so
        // changing the sign means changing all of those texts too.
        signNameText.setTextColor(-1);
        signNameText.setGravity(Gravity.CENTER);
        signNameText.setText("摩羯座");
        // Below the header, textColumn gets a 10-high gap and then four 30-high rows, each a
        // vertically centered ContainerView holding one white multiline label.
        textColumn.addComponent(introSpacer);

        introSpacer.setLayoutWidth(-1);
        introSpacer.setHeight(10);
        textColumn.addComponent(introLabel);

        introLabel.setLayoutWidth(-1);
        introLabel.setHeight(30);
        introLabel.setGravity(Gravity.CENTER_VERTICAL);
        introLabel.addComponent(introText);

        // The leading two spaces in these texts act as an indent; each of the four labels is
        // multiline, yet its row stays fixed at 30 high.
        introText.setTextColor(-1);
        introText.setText("  太阳代表：自我、外在形象、外显的和生命能量。");
        introText.setMultiline(true);
        textColumn.addComponent(firstSpacer);

        firstSpacer.setLayoutWidth(-1);
        firstSpacer.setHeight(30);
        firstSpacer.setGravity(Gravity.CENTER_VERTICAL);
        firstSpacer.addComponent(firstText);

        firstText.setTextColor(-1);
        firstText.setText("  太阳代表：自我、外在形象、外显的和生命能量。");
        firstText.setMultiline(true);
        textColumn.addComponent(secondSpacer);

        secondSpacer.setLayoutWidth(-1);
        secondSpacer.setHeight(30);
        secondSpacer.setGravity(Gravity.CENTER_VERTICAL);
        secondSpacer.addComponent(secondText);

        secondText.setTextColor(-1);
        secondText.setText("  太阳代表：自我、外在形象、外显的和生命能量。");
        secondText.setMultiline(true);
        textColumn.addComponent(thirdSpacer);

        thirdSpacer.setLayoutWidth(-1);
        thirdSpacer.setHeight(30);
        thirdSpacer.setGravity(Gravity.CENTER_VERTICAL);
        thirdSpacer.addComponent(thirdText);

        thirdText.setTextColor(-1);
        thirdText.setText("  太阳代表：自我、外在形象、外显的和生命能量。");
        thirdText.setMultiline(true);
        // From here on, children go into detailsSection rather than textColumn, so they come after
        // the banner and not on the card.
        detailsSection.addComponent(traitsSpacer);

        // All five 20-high spacers in detailsSection share the same width code, start-top gravity
        // and non-expandable setting; keep them in step when changing the spacing.
        traitsSpacer.setLayoutWidth(-1);
        traitsSpacer.setGravity(Gravity.START | Gravity.TOP);
        traitsSpacer.setExpandable(false);
        traitsSpacer.setHeight(20);
        detailsSection.addComponent(traitsColumn);

        // Each paragraph column has height code -2, start-top gravity and is non-expandable,
        // holding a bold label and then its body text.
        traitsColumn.setLayoutWidth(-1);
        traitsColumn.setLayoutHeight(-2);
        traitsColumn.setGravity(Gravity.START | Gravity.TOP);
        traitsColumn.setExpandable(false);
        traitsColumn.addComponent(traitsLabel);

        // All four labels use width 80, size 16, bold text and color 0xFF0961AF; the shared fixed
        // width gives every paragraph a label of the same width.
        traitsLabel.setWidth(80);
        traitsLabel.setLayoutHeight(-2);
        traitsLabel.setText("基本特质：");
        traitsLabel.setBold(true);
        traitsLabel.setTextSize(16);
        traitsLabel.setTextColor(0xFF0961AF);
        traitsColumn.addComponent(traitsText);

        // Body texts take width code -1 and height code -2 at size 16, with no color set here,
        // unlike the white texts on the card.
        traitsText.setLayoutWidth(-1);
        traitsText.setLayoutHeight(-2);
        traitsText.setText("太阳位于摩羯座的人，很有自己的想法，很注重实际，耐力十足，意志坚定，有很强的时间观念，重视权威和名声，有不错的组织领导能力，是值得依赖的人。");
        traitsText.setTextSize(16);
        detailsSection.addComponent(detailTraitsSpacer);

        detailTraitsSpacer.setLayoutWidth(-1);
        detailTraitsSpacer.setGravity(Gravity.START | Gravity.TOP);
        detailTraitsSpacer.setExpandable(false);
        detailTraitsSpacer.setHeight(20);
        // detailTraitsColumn shows the 具体特质 section.
        detailsSection.addComponent(detailTraitsColumn);

        detailTraitsColumn.setLayoutWidth(-1);
        detailTraitsColumn.setLayoutHeight(-2);
        detailTraitsColumn.setGravity(Gravity.START | Gravity.TOP);
        detailTraitsColumn.setExpandable(false);
        detailTraitsColumn.addComponent(detailTraitsLabel);

        detailTraitsLabel.setWidth(80);
        detailTraitsLabel.setLayoutHeight(-2);
        detailTraitsLabel.setText("具体特质：");
        detailTraitsLabel.setBold(true);
        detailTraitsLabel.setTextSize(16);
        detailTraitsLabel.setTextColor(0xFF0961AF);
        detailTraitsColumn.addComponent(detailTraitsText);

        detailTraitsText.setLayoutWidth(-1);
        detailTraitsText.setLayoutHeight(-2);
        detailTraitsText.setTextSize(16);
        // The specific-traits body is the longest text and calls Capricorn the tenth sign of the
        // zodiac, ruled by Saturn.
        detailTraitsText.setText("摩羯座是黄道宫上的第十个星座，主宰星为土星，有着成熟认真的人生观。太阳落在摩羯座的人，就像将领，能担当大任，追求高难度的理想，喜欢控制全局，善于独立实现自己心中的理想。喜欢从容不迫、深思熟虑，待人亲切和蔼、心胸宽广、有抱负，以踏实的方式追求成功，信奉有付出就会有回报的信条。一步一个脚印，即使遇到挫折也能坚持下去，顽强的毅力及耐力是你迈向成功的不二法门。");
        detailsSection.addComponent(styleSpacer);

        styleSpacer.setLayoutWidth(-1);
        styleSpacer.setGravity(Gravity.START | Gravity.TOP);
        styleSpacer.setExpandable(false);
        styleSpacer.setHeight(20);
        // styleColumn shows the 行事风格 section. The 个性盲点 section is in blindSpotColumn.
        detailsSection.addComponent(styleColumn);

        styleColumn.setLayoutWidth(-1);
        styleColumn.setLayoutHeight(-2);
        styleColumn.setGravity(Gravity.START | Gravity.TOP);
        styleColumn.setExpandable(false);
        styleColumn.addComponent(styleLabel);

        styleLabel.setWidth(80);
        styleLabel.setLayoutHeight(-2);
        styleLabel.setText("行事风格：");
        styleLabel.setBold(true);
        styleLabel.setTextSize(16);
        styleLabel.setTextColor(0xFF0961AF);
        styleColumn.addComponent(styleText);

        styleText.setLayoutWidth(-1);
        styleText.setLayoutHeight(-2);
        styleText.setTextSize(16);
        // The working-style body describes steady, low-key, planned work and a concern for
        // fairness.
        styleText.setText("你做事脚踏实地，行事低调深沉，竭尽全力去超越跑在前面的人，不会存有侥幸心理。善于计划，而且按部就班的执行；任何事都讲求公平合理，凡事能运筹帷幄，从一而终，令人放心且欣赏。");
        detailsSection.addComponent(blindSpotSpacer);

        blindSpotSpacer.setLayoutWidth(-1);
        blindSpotSpacer.setGravity(Gravity.START | Gravity.TOP);
        blindSpotSpacer.setExpandable(false);
        blindSpotSpacer.setHeight(20);
        detailsSection.addComponent(blindSpotColumn);

        blindSpotColumn.setLayoutWidth(-1);
        blindSpotColumn.setLayoutHeight(-2);
        blindSpotColumn.setGravity(Gravity.START | Gravity.TOP);
        blindSpotColumn.setExpandable(false);
        blindSpotColumn.addComponent(blindSpotLabel);

        blindSpotLabel.setWidth(80);
        blindSpotLabel.setLayoutHeight(-2);
        blindSpotLabel.setText("个性盲点：");
        blindSpotLabel.setBold(true);
        blindSpotLabel.setTextSize(16);
        blindSpotLabel.setTextColor(0xFF0961AF);
        blindSpotColumn.addComponent(blindSpotText);

        blindSpotText.setLayoutWidth(-1);
        blindSpotText.setLayoutHeight(-2);
        blindSpotText.setTextSize(16);
        // The blind-spot body lists seriousness, stubbornness, insecurity and pent-up stress, and
        // ends with advice to relax.
        blindSpotText.setText("你比较严肃，不容易亲近；有时过于坚持己见，会有点顽固；内心有着极度的不安全感，对他人不太信任；情绪较压抑，容易给自己施加太大的压力。应放轻松一些，别让神经总是处于紧张状态，休息才能走更长远的路。");
        // closingSpacer is the last child of detailsSection and gives 20 of space after the
        // blind-spot paragraph at the end of the page.
        detailsSection.addComponent(closingSpacer);

        closingSpacer.setLayoutWidth(-1);
        closingSpacer.setGravity(Gravity.START | Gravity.TOP);
        closingSpacer.setExpandable(false);
        closingSpacer.setHeight(20);
    }
}
