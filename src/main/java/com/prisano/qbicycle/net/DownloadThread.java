/*
 * Downloads one image via ImageLoader.fetchDrawable off the calling thread and stores it in the
 * loader's soft-reference cache. It then sends the drawable as obj of a what-0 message, so the
 * handler's own thread receives it.
 */
package com.prisano.qbicycle.net;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class DownloadThread extends Thread {
  private final String urlString;
  private final Handler handler;
  final ImageLoader loader;

  DownloadThread(ImageLoader loader, String urlString, Handler handler) {
    this.loader = loader;
    this.urlString = urlString;
    this.handler = handler;
  }

  @Override
  public void run() {
    Drawable drawable = ImageLoader.fetchDrawable(urlString);
    // A failed download is cached as a soft reference to null. loadDrawable treats that entry as a
    // miss and downloads again.
    loader.cache.put(urlString, new SoftReference<Drawable>(drawable));
    Message message = handler.obtainMessage(0, drawable);
    handler.sendMessage(message);
  }
}
