/*
 * Runnable that, when run, asks ImageLoader to load the image at the stored path into the stored
 * ImageView, passing a fresh String copy of the path.
 */
package com.prisano.qbicycle.mobile;

import android.widget.ImageView;

import telderex.image.ImageLoader;

class ImageLoadTask implements Runnable {

	final RefinedAppActivity activity;
	private final ImageView imageView;
	private final String imagePath;

	ImageLoadTask(RefinedAppActivity activity, ImageView imageView,
			String imagePath) {
		this.activity = activity;
		this.imageView = imageView;
		this.imagePath = imagePath;
	}

	@Override
	public void run() {
		ImageLoader.loadImage(this.imageView, new String(imagePath));
	}

}
