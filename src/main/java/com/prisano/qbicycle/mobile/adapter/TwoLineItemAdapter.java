/*
 * Generic list adapter that inflates a mobile_item row once and caches its two text views in a
 * holder stored in the row's tag. On each bind it writes the subclass's titleOf and dateOf strings
 * and a striped background. setItems keeps the given list reference, so callers must call
 * notifyDataSetChanged after changing it.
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
import java.util.List;

/**
 * Items on the mobile_item layout: a title line and a second line (the date). The third view keeps
 * whatever the layout gives it. NewsItemAdapter (news), MobileItemAdapter2 (community notices) and
 * ComboItemAdapter (data packages) say which text goes on each line.
 */
public abstract class TwoLineItemAdapter<T> extends BaseAdapter {
	/**
	 * Null until setItems is called, and getCount reports 0 then.
	 */
	private List<T> items = null;

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public T getItemAt(int position) {
		// Called from getView only for positions below getCount.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Always 0, so rows have no stable ids.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ItemViewHolder listItemViewHolder = null;
		if (view == null) {
			listItemViewHolder = new ItemViewHolder();

			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the root's layout_ attributes are not applied.
			view = inflater.inflate(R.layout.mobile_item, null);
			listItemViewHolder.titleView = (TextView) view
					.findViewById(R.id.textView1);
			listItemViewHolder.contentView = (TextView) view
					.findViewById(R.id.textView2);
			// May be absent from the layout, hence the null check before use.
			ImageView iconView = (ImageView) view.findViewById(R.id.newsicon);
			// The icon is the same for every row, so it is set only at inflation.
			if (iconView != null)
				iconView.setImageResource(R.drawable.newsicon);
			view.setTag(listItemViewHolder);
		}

		if (listItemViewHolder == null) {
			// Only a recycled view reaches here with a null holder, and its tag is the holder set
			// at inflation.
			listItemViewHolder = (ItemViewHolder) view.getTag();
		}

		T item = getItemAt(position);
		listItemViewHolder.titleView.setText(titleOf(item));
		listItemViewHolder.contentView.setText(dateOf(item));

		// Alternates #f0f0f0 on even positions and #fcfcfc on odd ones.
		if (position % 2 == 0)
			view.setBackgroundColor(Color.parseColor("#f0f0f0"));
		else
			view.setBackgroundColor(Color.parseColor("#fcfcfc"));

		return view;
	}

	/**
	 * Supplies textView1's text. It is package-private, so implementing subclasses must live in
	 * this package.
	 */
	abstract String titleOf(T item);

	abstract String dateOf(T item);

	/**
	 * Caches the two text views that change per row, so binding skips the lookups.
	 */
	class ItemViewHolder {
		TextView titleView;
		TextView contentView;
	}
}
