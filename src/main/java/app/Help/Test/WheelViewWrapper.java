package app.Help.Test;

import android.content.Context;

import java.util.ArrayList;

import uikit.core.widget.BaseViewWrapper;

import zdy.WheelView;

/**
 * Exposes WheelView calls under wrapper names. Items, offset and selection are passed through
 * without checks.
 */
public class WheelViewWrapper extends BaseViewWrapper{

	public WheelViewWrapper(Context ctx){
		super(ctx);
	}

	// Creates the WheelView; getView casts the stored view back to WheelView
	@Override
	public WheelView onCreateView(Context ctx){
		return new WheelView(ctx);
	}

	@Override
	public WheelView getView()
	{
		return (WheelView) view;}


	public final void setItems(ArrayList<String> items1){
		getView().setItems(items1);
	}

	public final void setVisibleItemCount(int offset1){
		getView().setOffset(offset1);
	}

	/**
	 * The index refers to the list given to setItems, so set the items before selecting.
	 */
	public final void setSelectedIndex(int selection1){
		getView().setSeletion(selection1);
	}

	public final int getSelectedIndex(){
		return getView().getSeletedIndex();
	}

	public final String getSelectedItem(){
		return getView().getSeletedItem();
	}


}
