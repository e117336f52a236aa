/*
 * Page that URL-encodes or decodes typed text with UTF-8 and can fill the input from a scan.
 * onInit builds the whole widget tree and stores each widget in a public field. onPostInit then
 * attaches click callbacks, styles the system bars and makes the result selectable, so it needs
 * onInit to have run first. Taps on the encode and decode labels read the input, pass it through
 * UrlCodec and write the output to resultText. The scan icon starts the scanner with request code
 * 1, and handleActivityResult turns the returned data into text that replaces the input.
 */
package app.Help.Test;

import android.view.Gravity;
import android.content.Intent;

import uikit.core.widget.AssetReader;
import uikit.core.widget.BasePage;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.ContainerView;
import uikit.core.widget.ImageView;
import uikit.core.widget.InputField;
import uikit.core.widget.OptionToggle;
import uikit.core.widget.RelativeContainerView;
import uikit.core.widget.TextLabel;
import uikit.core.widget.UiHelper;
import uikit.view.widget.UrlCodec;

import framework.util.text.StringUtil;

public class UrlConverter extends BasePage {

    public ContainerView rootLayout;
    public RelativeContainerView headerRow;
    public TextLabel convertLabel;
    public TextLabel urlLabel;
    public ContainerView headerDivider;
    public ImageView headerIcon;
    public OptionToggle bodyLayout;
    public ContainerView inputCard;
    public RelativeContainerView inputBox;
    public BubbleFrame inputWrapper;
    public ContainerView inputPanel;
    public BubbleFrame cardWrapper;
    public ContainerView textPanel;
    public InputField inputText;
    public RelativeContainerView buttonRow;
    public ContainerView iconContainer;
    public ImageView scanIcon;
    public ImageView clearTextIcon;
    public RelativeContainerView actionRow;
    public BubbleFrame encodeButton;
    public ContainerView encodeInner;
    public BubbleFrame encodeTextWrap;
    public TextLabel encodeLabel;
    public BubbleFrame decodeButton;
    public ContainerView decodeInner;
    public BubbleFrame decodeTextWrap;
    public TextLabel decodeLabel;
    public ContainerView resultContainer;
    public TextLabel resultText;

    /**
     * The same scanner instance starts the scan in onScanClick and later extracts its result in
     * handleActivityResult.
     */
    public QrScanner scanner = new QrScanner();
    public String placeholder = "";

    @Override
    public void onInit() {
        // All widgets are created with this page as context before any is attached; the tree runs
        // header row, then bodyLayout holding the input card with its input box, action row and
        // result area.
        setLayout(rootLayout = new ContainerView(this));

        headerRow = new RelativeContainerView(this);
        convertLabel = new TextLabel(this);
        urlLabel = new TextLabel(this);
        headerDivider = new ContainerView(this);
        headerIcon = new ImageView(this);
        bodyLayout = new OptionToggle(this);
        inputCard = new ContainerView(this);
        inputBox = new RelativeContainerView(this);
        inputWrapper = new BubbleFrame(this);
        inputPanel = new ContainerView(this);
        cardWrapper = new BubbleFrame(this);
        textPanel = new ContainerView(this);
        inputText = new InputField(this);
        buttonRow = new RelativeContainerView(this);
        iconContainer = new ContainerView(this);
        scanIcon = new ImageView(this);
        clearTextIcon = new ImageView(this);
        actionRow = new RelativeContainerView(this);
        encodeButton = new BubbleFrame(this);
        encodeInner = new ContainerView(this);
        encodeTextWrap = new BubbleFrame(this);
        encodeLabel = new TextLabel(this);
        decodeButton = new BubbleFrame(this);
        decodeInner = new ContainerView(this);
        decodeTextWrap = new BubbleFrame(this);
        decodeLabel = new TextLabel(this);
        resultContainer = new ContainerView(this);
        resultText = new TextLabel(this);

        // rootLayout stacks its children vertically and uses the same background value as
        // inputCard and the system bars set in onPostInit.
        rootLayout.setLayoutWidth(-1);
        rootLayout.setLayoutHeight(-1);
        rootLayout.setVertical(true);
        rootLayout.setBackgroundColor(-1576716);

        rootLayout.addComponent(headerRow);
        headerRow.setLayoutWidth(-1);
        headerRow.setHeight(45);
        headerRow.setPaddingLeft(18);
        headerRow.setPaddingRight(18);
        rootLayout.setBelow(headerRow, 10);
        headerRow.addComponent(convertLabel);
        convertLabel.setGravity(Gravity.CENTER_VERTICAL);
        // The header shows "转换" (convert) in bold followed by a "URL" label placed beside it; the
        // divider container with its icon is hidden from the start.
        convertLabel.setText("转换");
        convertLabel.setBold(true);
        convertLabel.setTextSize(20);
        convertLabel.setTextColor(-16777216);
        convertLabel.setLayoutHeight(-1);
        convertLabel.setMaxLines(1);
        headerRow.addComponent(urlLabel);
        urlLabel.setLayoutHeight(-1);
        urlLabel.setText("URL");
        urlLabel.setGravity(Gravity.CENTER_VERTICAL);
        headerRow.setRightOf(urlLabel, 1);
        headerRow.setAlignBaseline(urlLabel, 1);
        urlLabel.setMinLines(2);
        urlLabel.setTextSize(16);
        urlLabel.setBold(true);
        headerRow.addComponent(headerDivider);
        headerDivider.setLayoutHeight(-1);
        headerRow.setAlignParentBottom(headerDivider, true);
        headerDivider.setGravity(Gravity.CENTER);
        headerDivider.setVisible(false);
        headerDivider.addComponent(headerIcon);
        headerIcon.setWidth(21);
        headerIcon.setHeight(21);
        // In the shown code, bodyLayout serves only as the container for inputCard.
        rootLayout.addComponent(bodyLayout);
        bodyLayout.setLayoutWidth(-1);
        bodyLayout.setLayoutHeight(-2);
        bodyLayout.addComponent(inputCard);
        inputCard.setLayoutWidth(-1);
        inputCard.setLayoutHeight(-2);
        inputCard.setVertical(true);
        inputCard.setBackgroundColor(-1576716);
        inputCard.addComponent(inputBox);
        inputBox.setLayoutWidth(-1);
        // The input box has a fixed height of 200; two nested BubbleFrame and ContainerView pairs
        // wrap the text field, the outer panel with padding 3 and the inner panel with padding 7.
        inputBox.setHeight(200);
        inputBox.setPaddingLeft(18);
        inputBox.setPaddingTop(10);
        inputBox.setPaddingRight(18);
        inputBox.addComponent(inputWrapper);
        inputWrapper.setLayoutWidth(-1);
        inputWrapper.setLayoutHeight(-1);
        inputWrapper.setInnerSpacing(24);
        inputWrapper.setOuterSpacing(0);
        inputWrapper.addComponent(inputPanel);
        inputPanel.setLayoutWidth(-1);
        inputPanel.setLayoutHeight(-1);
        inputPanel.setGravity(Gravity.CENTER);
        inputPanel.setBackgroundColor(-11711155);
        inputPanel.setPadding(3);
        inputPanel.addComponent(cardWrapper);
        cardWrapper.setLayoutWidth(-1);
        cardWrapper.setLayoutHeight(-1);
        cardWrapper.setInnerSpacing(24);
        cardWrapper.setOuterSpacing(0);
        cardWrapper.addComponent(textPanel);
        textPanel.setLayoutWidth(-1);
        textPanel.setLayoutHeight(-1);
        textPanel.setGravity(Gravity.CENTER);
        textPanel.setBackgroundColor(-1);
        textPanel.setPadding(7);
        textPanel.addComponent(inputText);
        inputText.setLayoutWidth(-1);
        inputText.setLayoutHeight(-1);
        // The hint asks the user to enter the content to convert; the field starts empty, which
        // both conversion handlers treat as a special case.
        inputText.setHint("输入想转换的内容");
        inputText.setText("");
        inputText.setGravity(Gravity.START | Gravity.TOP);
        inputText.setMaxLength(0);
        inputText.setBackgroundColor(16777215);
        inputText.setTextColor(-16777216);
        // buttonRow is added to inputBox after inputWrapper and aligned to the box top, giving the
        // scan and clear icons a strip 30 high.
        inputBox.addComponent(buttonRow);
        inputBox.setAlignParentTop(buttonRow, true);
        buttonRow.setLayoutWidth(-1);
        buttonRow.setHeight(30);
        buttonRow.setPaddingRight(25);
        buttonRow.addComponent(iconContainer);
        buttonRow.setAlignParentBottom(iconContainer, true);
        iconContainer.addComponent(scanIcon);
        scanIcon.setWidth(20);
        scanIcon.setHeight(20);
        iconContainer.setAlignVertical(scanIcon, 8);
        scanIcon.setImageResource(R.drawable.ic_scan);
        iconContainer.addComponent(clearTextIcon);
        clearTextIcon.setWidth(20);
        clearTextIcon.setHeight(20);
        clearTextIcon.setImageResource(R.drawable.ic_clear_text);
        inputCard.addComponent(actionRow);
        actionRow.setLayoutWidth(-1);
        actionRow.setHeight(60);
        actionRow.setPaddingRight(25);
        // actionRow and resultContainer are each positioned on inputCard with setBelow and 4, each
        // after being added to it.
        inputCard.setBelow(actionRow, 4);
        actionRow.setPaddingLeft(25);
        // The encode and decode buttons share the same 45 by 130 size, spacing and framing; encode
        // is aligned to the right of actionRow and decode to the left.
        actionRow.addComponent(encodeButton);
        encodeButton.setHeight(45);
        encodeButton.setWidth(130);
        encodeButton.setInnerSpacing(12);
        encodeButton.setOuterSpacing(5);
        actionRow.setCenterVertical(encodeButton, true);
        actionRow.setAlignParentRight(encodeButton, true);
        actionRow.setAlignBaseline(encodeButton, 3);
        encodeButton.addComponent(encodeInner);
        encodeInner.setLayoutWidth(-1);
        encodeInner.setLayoutHeight(-1);
        encodeInner.setGravity(Gravity.CENTER);
        encodeInner.setBackgroundColor(-11711155);
        encodeInner.setPadding(3);
        encodeInner.addComponent(encodeTextWrap);
        encodeTextWrap.setInnerSpacing(16);
        encodeTextWrap.setOuterSpacing(0);
        encodeTextWrap.setLayoutWidth(-1);
        encodeTextWrap.setLayoutHeight(-1);
        encodeTextWrap.addComponent(encodeLabel);
        encodeLabel.setLayoutWidth(-1);
        encodeLabel.setLayoutHeight(-1);
        encodeLabel.setSingleLine(true);
        // The labels read "Chinese to URL" and "URL to Chinese"; onPostInit attaches the click
        // callbacks to these labels, not to the BubbleFrame buttons around them.
        encodeLabel.setText("中文转URL");
        encodeLabel.setGravity(Gravity.CENTER);
        actionRow.addComponent(decodeButton);
        decodeButton.setHeight(45);
        decodeButton.setWidth(130);
        decodeButton.setInnerSpacing(12);
        decodeButton.setOuterSpacing(5);
        actionRow.setCenterVertical(decodeButton, true);
        actionRow.setAlignParentLeft(decodeButton, true);
        actionRow.setAlignVertical(decodeButton, 3);
        decodeButton.addComponent(decodeInner);
        decodeInner.setLayoutWidth(-1);
        decodeInner.setLayoutHeight(-1);
        decodeInner.setGravity(Gravity.CENTER);
        decodeInner.setBackgroundColor(-11711155);
        decodeInner.setPadding(3);
        decodeInner.addComponent(decodeTextWrap);
        decodeTextWrap.setInnerSpacing(16);
        decodeTextWrap.setOuterSpacing(0);
        decodeTextWrap.setLayoutWidth(-1);
        decodeTextWrap.setLayoutHeight(-1);
        decodeTextWrap.addComponent(decodeLabel);
        decodeLabel.setLayoutWidth(-1);
        decodeLabel.setLayoutHeight(-1);
        decodeLabel.setSingleLine(true);
        decodeLabel.setText("URL转中文");
        decodeLabel.setGravity(Gravity.CENTER);
        inputCard.addComponent(resultContainer);
        resultContainer.setLayoutWidth(-1);
        resultContainer.setLayoutHeight(-2);
        resultContainer.setPaddingLeft(18);
        resultContainer.setPaddingRight(18);
        // resultText is added with no text and stays empty until an encode or decode tap writes to
        // it.
        inputCard.setBelow(resultContainer, 4);
        inputCard.setToRightOf(resultContainer, 40);
        resultContainer.addComponent(resultText);
    }

    @Override
    public void onPostInit() {
        // Each of the four callbacks forwards to one private handler, and each target is made
        // clickable before its callback is set.
        scanIcon.setClickable(true);
        scanIcon.setOnClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() {
                onScanClick();
            }
        });
        clearTextIcon.setClickable(true);
        clearTextIcon.setOnClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() {
                onClearClick();
            }
        });
        encodeLabel.setClickable(true);
        encodeLabel.setOnClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() {
                onEncodeClick();
            }
        });
        decodeLabel.setClickable(true);
        decodeLabel.setOnClickCallback(new BaseViewWrapper.ClickCallback() {
            @Override
            public void dispatch() {
                onDecodeClick();
            }
        });
        // The status and navigation bars get the same background value as rootLayout and
        // inputCard, so the bars match the page.
        UiHelper.setStatusBarMode(this, 1);
        UiHelper.setStatusBarLight(this, false);
        UiHelper.setStatusBarOverlay(this, true);
        UiHelper.setStatusBarColor(this, -1576716);
        UiHelper.setNavigationBarColor(this, -1576716);
        getWindow().setSoftInputMode(2);
        // Making the result selectable lets the user copy the converted output; the call goes to
        // the underlying view returned by getView.
        resultText.getView().setTextIsSelectable(true);
    }

    private void onScanClick() {
        // Request code 1 is passed to the scanner, but handleActivityResult does not check it.
        scanner.startScan(this, 1);
    }

    private void onClearClick() {
        // Clears only the input; resultText keeps the last output until the next encode or decode.
        inputText.setText("");
    }

    private void onEncodeClick() {
        // Both handlers call syncText before getText; keep that order for any new reader of the
        // input. Empty input is copied to the result instead of going to UrlCodec, so input ""
        // sets resultText to "" and clears any earlier output.
        inputText.syncText();
        if (StringUtil.isEqual(inputText.getText(), "")) {
            resultText.setText(inputText.getText());
        } else {
            // Non-empty input is encoded with the UTF-8 charset name, and the encoded string
            // replaces the earlier result rather than being appended.
            resultText.setText(UrlCodec.encode(inputText.getText(), "UTF-8"));
        }
    }

    private void onDecodeClick() {
        inputText.syncText();
        // Mirrors onEncodeClick but calls UrlCodec.decode; the same empty check means an empty
        // field clears the result.
        if (StringUtil.isEqual(inputText.getText(), "")) {
            resultText.setText(inputText.getText());
        } else {
            resultText.setText(UrlCodec.decode(inputText.getText(), "UTF-8"));
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Neither requestCode nor resultCode is checked: data goes to scanner.getResult,
        // AssetReader reads that value as UTF-8 text, and the text replaces the input while
        // resultText stays unchanged.
        inputText.setText(AssetReader.readText(scanner.getResult(this, data), "UTF-8"));
    }
}
