/*
 * Wraps a VerticalPageView as a page-view wrapper, made by onCreateView and cast back by getView.
 */
package app.Help.Test;

import android.content.Context;

import rn_1.VerticalPageView;

import uikit.core.widget.BasePageViewWrapper;

public class VerticalPageWrapper extends BasePageViewWrapper
{
	public VerticalPageWrapper(Context ctx){
		super(ctx);
	}
	@Override
	public  VerticalPageView onCreateView(Context context)
	{
		return new VerticalPageView(context);
	}

	@Override
	public VerticalPageView getView()
	{
		return (VerticalPageView) view;}

}
