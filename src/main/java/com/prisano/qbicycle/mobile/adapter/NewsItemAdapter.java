package com.prisano.qbicycle.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.mobile.model.Route;

import java.util.List;

/**
 * Shares the mobile_item layout with MobileItemAdapter but binds only two text views. The third
 * view keeps whatever the layout gives it.
 */
public class NewsItemAdapter extends BaseAdapter {
	private List<Route> items = null;

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public List<Route> getItems() {
		return items;
	}

	public void setItems(List<Route> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Route getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		NewsViewHolder listItemViewHolder = null;
		if (view == null) {
			listItemViewHolder = new NewsViewHolder();

			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.mobile_item, null);
			listItemViewHolder.titleView = (TextView) view
					.findViewById(R.id.textView1);
			listItemViewHolder.contentView = (TextView) view
					.findViewById(R.id.textView2);
			ImageView iconView = (ImageView) view.findViewById(R.id.newsicon);
			// The icon is the same for every row, so it is set only at inflation.
			if (iconView != null)
				iconView.setImageResource(R.drawable.newsicon);
			view.setTag(listItemViewHolder);
		}

		if (listItemViewHolder == null) {
			listItemViewHolder = (NewsViewHolder) view.getTag();
		}

		Route item = getItemAt(position);
		listItemViewHolder.titleView.setText(item.getEnd());
		listItemViewHolder.contentView.setText(item.getRemark());

		// Alternates #f0f0f0 on even positions and #fcfcfc on odd ones.
		if (position % 2 == 0)
			view.setBackgroundColor(Color.parseColor("#f0f0f0"));
		else
			view.setBackgroundColor(Color.parseColor("#fcfcfc"));

		return view;
	}

	class NewsViewHolder {
		TextView titleView;
		TextView contentView;
	}
}
