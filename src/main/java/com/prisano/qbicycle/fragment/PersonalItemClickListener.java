/*
 * Opens the news detail for one gallery item, passing its content and URL to the adapter's owning
 * fragment.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalItemClickListener
	implements android.view.View.OnClickListener
{
	PersonalItemClickListener(com.prisano.qbicycle.fragment.PersonalFragment.GalleryAdapter galleryadapter, int itemPosition)
	{
		adapter = galleryadapter;
		position = itemPosition;
	}

	public void onClick(View view)
	{
		// The item is looked up at click time by the stored position.
		adapter.owner.openNewsDetail(adapter.newsItems.get(position).getContent(), adapter.newsItems.get(position).getUrl());
	}

	final PersonalFragment.GalleryAdapter adapter;
	private final int position;
}
