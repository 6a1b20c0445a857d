/*
 * List adapter for Profile items that shows each profile's mobile, email and nickname in a
 * three-line row with a fixed icon. Rows are recycled through a view holder kept in the row's tag,
 * and the background alternates by position.
 */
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
import com.prisano.qbicycle.mobile.model.Profile;

import java.util.List;

public class MobileItemAdapter extends BaseAdapter {
	private List<Profile> items = null;

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public List<Profile> getItems() {
		return items;
	}

	/**
	 * This does not notify the list, so callers must call notifyDataSetChanged afterwards.
	 */
	public void setItems(List<Profile> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	public Profile getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MobileViewHolder listItemViewHolder = null;
		if (view == null) {
			listItemViewHolder = new MobileViewHolder();

			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.mobile_item, null);

			listItemViewHolder.titleView = (TextView) view
					.findViewById(R.id.textView1);
			listItemViewHolder.contentView = (TextView) view
					.findViewById(R.id.textView2);
			listItemViewHolder.extraView = (TextView) view
					.findViewById(R.id.textView3);

			ImageView iconView = (ImageView) view.findViewById(R.id.newsicon);
			// The icon is the same for every row, so it is set once when the row is inflated
			// rather than on each bind.
			if (iconView != null)
				iconView.setImageResource(R.drawable.nearmobile_icon);
			view.setTag(listItemViewHolder);
		}

		if (listItemViewHolder == null) {
			listItemViewHolder = (MobileViewHolder) view.getTag();
		}

		Profile item = getItemAt(position);
		listItemViewHolder.titleView.setText(item.getMobile());
		listItemViewHolder.contentView.setText(item.getEmail());
		listItemViewHolder.extraView.setVisibility(View.VISIBLE);
		listItemViewHolder.extraView.setText(item.getNickname());
		// The background is set on every bind because a recycled row may come from a position of
		// the other parity: position 2 gets #f0f0f0 and position 3 gets #fcfcfc.
		if (position % 2 == 0)
			view.setBackgroundColor(Color.parseColor("#f0f0f0"));
		else
			view.setBackgroundColor(Color.parseColor("#fcfcfc"));

		return view;
	}

	class MobileViewHolder {
		TextView titleView;
		TextView contentView;
		TextView extraView;
	}
}
