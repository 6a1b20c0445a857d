/*
 * List adapter for RideRecord rows. Each row shows the rent station and time as a header, plus a
 * detail row with both stations, both times and the cost, which is shown only while the record's
 * expanded flag is set. Each bind attaches a RecordItemClickListener for the row's position. That
 * listener flips the flag through the package-private records field and calls
 * notifyDataSetChanged, so getView runs again and shows or hides the detail row.
 */
package com.prisano.qbicycle.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.mobile.model.RideRecord;

import java.util.List;

public class RecordAdapter extends BaseAdapter {
	/**
	 * Package-private so that RecordItemClickListener can toggle records directly.
	 */
	List<RideRecord> records = null;
	/**
	 * These scratch references are overwritten on each getView call and hold the views of the last
	 * row bound.
	 */
	private TextView titleView = null;
	private TextView titleDateView = null;
	private TableRow detailRow = null;
	private TextView hireStationView = null;
	private TextView rentTimeView = null;
	private TextView restoreStationView = null;
	private TextView restoreTimeView = null;
	private TextView moneyView = null;

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	public List<RideRecord> getRecords() {
		return records;
	}

	public void setRecords(List<RideRecord> records) {
		this.records = records;
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	public RideRecord getRecord(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) parent.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View recordItemView = view;
		if (recordItemView == null) {
			recordItemView = inflater.inflate(R.layout.record_item, null);
		}
		// Positions outside the list get the row back unfilled.
		if (recordItemView == null || position < 0
				|| position >= records.size())
			return recordItemView;

		// A new listener is made on each bind because a recycled row may now show a different
		// position.
		recordItemView.setOnClickListener(new RecordItemClickListener(this,
				position));
		// Opaque ARGB greys alternate by position: row 0 gets 0xFFBBBBBB and row 1 gets
		// 0xFFDDDDDD.
		if (position % 2 == 0)
			recordItemView.setBackgroundColor(0xFFBBBBBB);
		else
			recordItemView.setBackgroundColor(0xFFDDDDDD);

		titleView = (TextView) recordItemView
				.findViewById(R.id.record_item__text_title);
		// Every lookup is null-checked, so a layout missing one of these ids simply leaves that
		// part out.
		if (titleView != null)
			titleView.setText(records.get(position).getRentStation());

		titleDateView = (TextView) recordItemView
				.findViewById(R.id.record_item__text_titledate);
		if (titleDateView != null)
			titleDateView.setText(records.get(position).getRentTime());

		detailRow = (TableRow) recordItemView
				.findViewById(R.id.record_item__tablerow_detail);
		// Visibility is set both ways because a recycled row may carry the previous record's
		// expanded state.
		if (detailRow != null) {
			if (records.get(position).isExpanded())
				detailRow.setVisibility(View.VISIBLE);
			else
				detailRow.setVisibility(View.GONE);
		}

		hireStationView = (TextView) recordItemView
				.findViewById(R.id.record_item__text_hirestation);
		if (hireStationView != null)
			hireStationView.setText("租车: "
					+ records.get(position).getRentStation());

		rentTimeView = (TextView) recordItemView
				.findViewById(R.id.record_item__text_renttime);
		if (rentTimeView != null)
			rentTimeView.setText(records.get(position).getRentTime());

		restoreStationView = (TextView) recordItemView
				.findViewById(R.id.record_item__text_restorestation);
		if (restoreStationView != null)
			restoreStationView.setText("还车: "
					+ records.get(position).getRestoreStation());

		restoreTimeView = (TextView) recordItemView
				.findViewById(R.id.record_item__text_restoretime);
		if (restoreTimeView != null)
			restoreTimeView.setText(records.get(position).getRestoreTime());

		moneyView = (TextView) recordItemView
				.findViewById(R.id.record_item__text_money);
		if (moneyView != null)
			moneyView.setText("扣费: " + records.get(position).getCost() + " 元");

		return recordItemView;
	}
}
