/*
 * Runnable that, when run, loads the image at a given URL into a given ImageView through
 * ImageLoader.
 */
package com.prisano.qbicycle.fragment;

import android.widget.ImageView;

import telderex.image.ImageLoader;

class PersonalLoadImageRunnable
	implements Runnable
{
	PersonalLoadImageRunnable(PersonalFragment personalfragment, ImageView imageview, String imageUrl)
	{
		owner = personalfragment;
		imageView = imageview;
		url = imageUrl;
	}

	public void run()
	{
		// Passes a fresh String copy of the URL.
		ImageLoader.loadImage(imageView, new String(url));
	}

	final PersonalFragment owner;
	private final ImageView imageView;
	private final String url;
}
