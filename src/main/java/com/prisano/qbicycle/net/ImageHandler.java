/*
 * Receives the message DownloadThread sends and passes message.obj, which is null after a failed
 * download, to the ImageCallback with the URL it was built for. It runs on the Looper of the
 * thread that constructed it.
 */
package com.prisano.qbicycle.net;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler {

  private final ImageLoader.ImageCallback callback;
  private final String urlString;
  final ImageLoader loader;

  ImageHandler(ImageLoader loader, final ImageLoader.ImageCallback callback, final String urlString) {
    this.loader = loader;
    this.callback = callback;
    this.urlString = urlString;
  }

  @Override
  public void handleMessage(Message message) {
    if (message != null && callback != null) {
      callback.onImageLoaded((Drawable) message.obj, urlString);
    }
  }
}
