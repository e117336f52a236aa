/*
 * Builds one card row for the spread lists. It is a fixed-size rounded card holding a bold name
 * line above a picture box and a grey description. The spread pages create or reuse these items
 * and write into the public nameLabel, descriptionLabel, cardPicture and cardButton fields right
 * after construction, so onInit must have built those fields by then. The placeholder texts set
 * here show until a page overwrites them.
 */
package app.Help.Test;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import uikit.core.widget.ContainerView;
import uikit.core.widget.BubbleFrame;
import uikit.core.widget.TextLabel;
import framework.core.ui.PictureView;
import uikit.core.widget.BasePage2;

public class TarotCardItem extends BasePage2
{
    /**
     * These fields are public so the spread pages can set text, an image and a click callback on
     * each bound row.
     */
    public ContainerView rootContainer, cardWrapper, textWrapper, pictureWrapper, pictureFrame, nameSpacer, descSpacer;
    public TextLabel nameLabel, descriptionLabel;
    public PictureView cardPicture;
    public BubbleFrame cardButton, pictureBox;
    
    public TarotCardItem(Context context)
	{ super(context); }

	@Override
	public void onInit()
	{
		// Nesting from the outside in: rootContainer, cardWrapper, cardButton, textWrapper, then
		// the name row and the picture-and-description row.
		setLayout(rootContainer = new ContainerView(context));
		{
			cardWrapper = new ContainerView(context);
			cardButton = new BubbleFrame(context);
			textWrapper = new ContainerView(context);
			nameSpacer = new ContainerView(context);
			nameLabel = new TextLabel(context);
			pictureWrapper = new ContainerView(context);
			pictureFrame = new ContainerView(context);
			pictureBox = new BubbleFrame(context);
			cardPicture = new PictureView(context);
			descSpacer = new ContainerView(context);
			descriptionLabel = new TextLabel(context);
			{
				rootContainer.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				rootContainer.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				rootContainer.setCentered(true);
				rootContainer.setBackgroundColor(0xffe5ecf2);
				rootContainer.setGravity(Gravity.CENTER);
				rootContainer.addComponent(cardWrapper);
				{
					// The 320×170 wrapper around the 300×150 button leaves 20 spare in each
					// direction, which is 10 per side when centered.
					cardWrapper.setFixedWidth(320);
					cardWrapper.setGravity(Gravity.CENTER);
					cardWrapper.setFixedHeight(170);
					cardWrapper.addComponent(cardButton);
					{
						cardButton.setFixedWidth(300);
						cardButton.setFixedHeight(150);
						cardButton.setRadius(20);
						// The whole text area sits inside cardButton, so the click callback the
						// pages attach covers the entire card.
						cardButton.addComponent(textWrapper);
						{
							textWrapper.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
							textWrapper.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
							textWrapper.setCentered(true);
							textWrapper.addComponent(nameSpacer);
							{
								nameSpacer.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
								// The 40-high name row leaves 110 of the button's 150 for the
								// picture row below it.
								nameSpacer.setFixedHeight(40);
								nameSpacer.addComponent(nameLabel);
								{
									nameLabel.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
									nameLabel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
									nameLabel.setGravity(Gravity.CENTER);
									// Placeholder name that the pages replace on every bind.
									nameLabel.setText("牌阵名称");
									nameLabel.setBold(true);
									nameLabel.setTextSize(16);
									nameLabel.setTextColor(0xff000000);
								}
							}
						}
						textWrapper.addComponent(pictureWrapper);
						{
							pictureWrapper.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
							pictureWrapper.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
							pictureWrapper.addComponent(pictureFrame);
							{
								// The 145×100 frame around the 125×80 picture box leaves a 10
								// margin on each side when centered.
								pictureFrame.setFixedWidth(145);
								pictureFrame.setFixedHeight(100);
								pictureFrame.setGravity(Gravity.CENTER);
								pictureFrame.addComponent(pictureBox);
								{
									pictureBox.setFixedWidth(125);
									pictureBox.setFixedHeight(80);
									pictureBox.setBackgroundColor(0xffffffff);
									pictureBox.setRadius(20);
									pictureBox.addComponent(cardPicture);
									{
										cardPicture.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
										cardPicture.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
										cardPicture.setScaleType(0);
									}
								}
							}
							pictureWrapper.addComponent(descSpacer);
							{
								descSpacer.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
								// Together with pictureFrame, this column is 145 + 145 = 290 wide,
								// within the 300 width of cardButton.
								descSpacer.setFixedHeight(100);
								descSpacer.setGravity(Gravity.CENTER_VERTICAL);
								descSpacer.addComponent(descriptionLabel);
								{
									descriptionLabel.setFixedHeight(80);
									descriptionLabel.setFixedWidth(145);
									descriptionLabel.setBold(false);
									descriptionLabel.setTextColor(0xffc0c0c0);
									// Placeholder text that stays unless a page sets an intro. It
									// is the same text the six- and seven-card pages show as a
									// toast.
									descriptionLabel.setText("等待添加更多牌阵");
									descriptionLabel.setGravity(Gravity.CENTER_VERTICAL);
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onLoad()
	{}
}
