/*
 * List adapter for RentRecord items. Each row shows the start time and the end time, plus, for a
 * non-negative status, that status formatted by CoordinateParser with a unit suffix. Rows are
 * recycled through a view holder kept in the row's tag.
 */
package com.prisano.qbicycle.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.mobile.model.RentRecord;

import java.util.List;

import telderex.util.CoordinateParser;

public class PublicToiletAdapter extends BaseAdapter {
	private List<RentRecord> items = null;

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public List<RentRecord> getItems() {
		return items;
	}

	/**
	 * This does not notify the list, so callers must call notifyDataSetChanged afterwards.
	 */
	public void setItems(List<RentRecord> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	public RentRecord getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PublicToiletViewHolder publicToiletViewHolder = null;
		if (view == null) {
			publicToiletViewHolder = new PublicToiletViewHolder();

			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(
					R.layout.subview__listview_publictoilets, null);
			publicToiletViewHolder.nameView = (TextView) view
					.findViewById(R.id.subview__listview_publictoilets__text_name);
			publicToiletViewHolder.addressView = (TextView) view
					.findViewById(R.id.subview__listview_publictoilets__text_address);
			publicToiletViewHolder.distanceView = (TextView) view
					.findViewById(R.id.subview__listview_publictoilets__text_distance);
			view.setTag(publicToiletViewHolder);
		}

		// This branch is reached for recycled rows, whose holder was stored as the tag when they
		// were inflated.
		if (publicToiletViewHolder == null) {
			publicToiletViewHolder = (PublicToiletViewHolder) view.getTag();
		}

		RentRecord item = getItemAt(position);
		publicToiletViewHolder.nameView.setText(item.getStartTime());
		publicToiletViewHolder.addressView.setText(item.getEndTime());
		// A negative status blanks the field, and the blank is set explicitly so that a recycled
		// row does not keep the previous record's distance.
		if (item.getStatus() < 0)
			publicToiletViewHolder.distanceView.setText("");
		else
			publicToiletViewHolder.distanceView.setText(CoordinateParser
					.formatDistance(item.getStatus())
					+ "米");
		return view;
	}

	class PublicToiletViewHolder {
		TextView nameView;
		TextView addressView;
		TextView distanceView;
	}
}
