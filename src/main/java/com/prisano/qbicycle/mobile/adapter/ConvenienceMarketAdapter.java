/*
 * List adapter for Balance items. setItems swaps in the list, and getCount and getItemAt read it.
 * getView fills one row with the item's title and, after a fixed label, its description, reusing
 * recycled rows through a view holder stored in the row's tag.
 */
package com.prisano.qbicycle.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.mobile.model.Balance;

import java.util.List;

public class ConvenienceMarketAdapter extends BaseAdapter {
	private List<Balance> items = null;

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public List<Balance> getItems() {
		return items;
	}

	/**
	 * This does not notify the list, so callers must call notifyDataSetChanged afterwards.
	 */
	public void setItems(List<Balance> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows before setItems is called.
		return items == null ? 0 : items.size();
	}

	public Balance getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ConvenienceViewHolder convenienceViewHolder = null;
		if (view == null) {
			convenienceViewHolder = new ConvenienceViewHolder();

			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(
					R.layout.subview__listview_conveniencemarket, null);
			convenienceViewHolder.nameView = (TextView) view
					.findViewById(R.id.subview__listview_conveniencemarket__text_name);
			convenienceViewHolder.addressView = (TextView) view
					.findViewById(R.id.subview__listview_conveniencemarket__text_address);
			view.setTag(convenienceViewHolder);
		}

		// This branch is reached for recycled rows, whose holder was stored as the tag when they
		// were inflated.
		if (convenienceViewHolder == null) {
			convenienceViewHolder = (ConvenienceViewHolder) view.getTag();
		}

		Balance item = getItemAt(position);
		convenienceViewHolder.nameView.setText(item.getTitle());
		convenienceViewHolder.addressView.setText("地址："+item.getDescription());
		return view;
	}

	class ConvenienceViewHolder {
		TextView nameView;
		TextView addressView;
	}
}
