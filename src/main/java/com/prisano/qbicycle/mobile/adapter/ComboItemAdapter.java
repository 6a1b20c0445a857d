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
import com.prisano.qbicycle.mobile.model.ComboItem;

import java.util.List;

/**
 * Data packages on the mobile_item layout: the title, then the date (ComboItem keeps ddTime
 * in tag). The third view keeps whatever the layout gives it.
 */
public class ComboItemAdapter extends BaseAdapter {
	private List<ComboItem> items = null;

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public void setItems(List<ComboItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public ComboItem getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ComboItemViewHolder listItemViewHolder = null;
		if (view == null) {
			listItemViewHolder = new ComboItemViewHolder();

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
			listItemViewHolder = (ComboItemViewHolder) view.getTag();
		}

		ComboItem item = getItemAt(position);
		listItemViewHolder.titleView.setText(item.getTitle());
		listItemViewHolder.contentView.setText(item.getTag());

		// Alternates #f0f0f0 on even positions and #fcfcfc on odd ones.
		if (position % 2 == 0)
			view.setBackgroundColor(Color.parseColor("#f0f0f0"));
		else
			view.setBackgroundColor(Color.parseColor("#fcfcfc"));

		return view;
	}

	class ComboItemViewHolder {
		TextView titleView;
		TextView contentView;
	}
}
