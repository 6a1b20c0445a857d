/*
 * ImageLoader callback that hands the loaded drawable to LaunchActivity.saveCmobileImage. The
 * drawable is keyed by the URL captured at construction, and the imageUrl the loader reports is
 * ignored.
 */
package com.prisano.qbicycle.activity;

import android.graphics.drawable.Drawable;

import com.prisano.qbicycle.net.ImageLoader;

class LaunchCmobileImageCallback implements ImageLoader.ImageCallback{
	final LaunchActivity activity;
	private final String url;
	LaunchCmobileImageCallback(LaunchActivity activity, String url){
		this.activity = activity;
		this.url = url;
	}
	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		activity.saveCmobileImage(url,drawable);
		
	}

}
