/*
 * Opens the tapped market entry on the list tab. It first hides the soft keyboard for both the
 * list's and the row's window tokens, then passes the position and row id to openMarketItem.
 */
package com.prisano.qbicycle.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ListItemClickListener implements OnItemClickListener{
	final ConvenienceMarketListTabActivity activity;
	
	ListItemClickListener(ConvenienceMarketListTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.hideKeyboard(parent.getWindowToken());
		activity.hideKeyboard(view.getWindowToken());
		activity.openMarketItem(position, id);

	}

}
