/*
 * Callback for the launch ad image. When the drawable arrives, it is shown in the ad view and
 * saved, and a what-0 message is queued on the activity's delayed handler to fire three seconds
 * later.
 */
package com.prisano.qbicycle.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.prisano.qbicycle.net.ImageLoader;

class LaunchImageLoadCallback implements ImageLoader.ImageCallback {

	private final String imageUrl;
	final ___Old___LaunchActivity activity;
	
    LaunchImageLoadCallback(___Old___LaunchActivity activity, final String imageUrl) {
		this.activity = activity;
		this.imageUrl = imageUrl;
	}
	
	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {

		this.activity.adImageView.setBackgroundDrawable(imageDrawable);
		this.activity.adImageView.setVisibility(View.VISIBLE);
		// Saves under the URL given at construction; the imageUrl parameter of this method is not
		// used.
		this.activity.saveImage(this.imageUrl, imageDrawable);
		this.activity.delayedHandler.sendEmptyMessageDelayed(0, 3000L);
	}

}
