/*
 * Backs a list of RefinedApp rows, each showing a name, instructions and an icon, with a download
 * button that calls back into the activity with the row's position. Rows are inflated once and
 * then recycled through a view holder kept in the view's tag, so reuse only rebinds text, icon and
 * position. The activity both handles download clicks and loads the icons.
 */
package com.prisano.qbicycle.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.mobile.RefinedAppActivity;
import com.prisano.qbicycle.mobile.model.RefinedApp;

import java.util.List;

/**
 * Keeps the list it is given, not a copy. Callers must call notifyDataSetChanged after setApps.
 * The icon is loaded by the activity; the download button opens the row's download address.
 */
public class RefinedAppAdapter extends BaseAdapter {
	private final RefinedAppActivity activity;
	/**
	 * Starts null, and getCount treats that as an empty list.
	 */
	private List<RefinedApp> apps = null;

	public RefinedAppAdapter(RefinedAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object getItem(int position) {
		// Returns the same object as getItemAt, typed as Object for BaseAdapter.
		return getItemAt(position);
	}

	public void setApps(List<RefinedApp> apps) {
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps == null ? 0 : apps.size();
	}

	public RefinedApp getItemAt(int position) {
		// Indexes apps directly. getView only asks for positions below getCount, which is 0 while
		// apps is null.
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Always 0, so rows carry no distinct ids.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		RefinedAppViewHolder refinedAppViewHolder = null;
		if (view == null) {
			refinedAppViewHolder = new RefinedAppViewHolder();

			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the root's layout_ attributes are not applied and the
			// list supplies default layout parameters.
			view = inflater.inflate(R.layout.subview__listview_refinedapp, null);
			refinedAppViewHolder.iconView = (ImageView) view
					.findViewById(R.id.subview__listview_refinedapp__image_icon);
			refinedAppViewHolder.nameView = (TextView) view
					.findViewById(R.id.subview__listview_refinedapp__text_name);
			refinedAppViewHolder.instructionsView = (TextView) view
					.findViewById(R.id.subview__listview_refinedapp__text_instructions);
			refinedAppViewHolder.downloadButton = view
					.findViewById(R.id.subview__listview_refinedapp__button_download);
			// The listener reads the holder's position at click time, so a recycled row opens
			// the app it now shows.
			final RefinedAppViewHolder holder = refinedAppViewHolder;
			refinedAppViewHolder.downloadButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					activity.openDownload(holder.position);
				}
			});
			// The holder in the tag lets a recycled row skip the findViewById lookups.
			view.setTag(refinedAppViewHolder);
		}

		// Only a recycled view reaches here with a null holder, and its tag must be the holder
		// stored above.
		if (refinedAppViewHolder == null) {
			refinedAppViewHolder = (RefinedAppViewHolder) view.getTag();
		}

		RefinedApp app = getItemAt(position);
		// Updated on every bind, recycled rows included.
		refinedAppViewHolder.position = position;
		refinedAppViewHolder.nameView.setText(app.getName());
		refinedAppViewHolder.instructionsView.setText(app.getInstructions());
		// Called on every bind with the current row's icon URL, including for recycled rows.
		activity.loadIcon(refinedAppViewHolder.iconView, app.getIconUrl());
		return view;
	}

	/**
	 * Caches one row's views plus the position currently bound. position is the only field that
	 * changes after inflation.
	 */
	class RefinedAppViewHolder {
		ImageView iconView;
		TextView nameView;
		TextView instructionsView;
		View downloadButton;
		int position;
	}
}
