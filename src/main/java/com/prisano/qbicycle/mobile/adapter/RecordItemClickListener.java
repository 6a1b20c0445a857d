/*
 * Row click handler that flips the expanded flag of the record at its stored position, then
 * notifies the adapter so RecordAdapter's getView shows or hides the detail row.
 */
package com.prisano.qbicycle.mobile.adapter;

import android.view.View;

class RecordItemClickListener implements View.OnClickListener {
	final RecordAdapter adapter;
	private final int position;

	RecordItemClickListener(RecordAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (this.adapter.records.get(position).isExpanded()) {
			this.adapter.records.get(position).setExpanded(false);
		} else {
			this.adapter.records.get(position).setExpanded(true);
		}

		adapter.notifyDataSetChanged();
	}
}
