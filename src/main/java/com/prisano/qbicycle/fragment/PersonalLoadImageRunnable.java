package com.prisano.qbicycle.fragment;

import android.widget.ImageView;

import telderex.image.ImageLoader;

/**
 * When run, loads the image at url into the given view.
 */
class PersonalLoadImageRunnable
	implements Runnable
{
	PersonalLoadImageRunnable(PersonalFragment personalfragment, ImageView imageview, String s)
	{
		owner = personalfragment;
		imageView = imageview;
		url = s;
	}

	public void run()
	{
		ImageLoader.loadImage(imageView, new String(url));
	}

	final PersonalFragment owner;
	private final ImageView imageView;
	private final String url;
}
