/*
 * Loads images asynchronously, caching soft references by URL. loadDrawable returns a cached
 * drawable at once. Otherwise it starts a DownloadThread and returns null, and the drawable
 * reaches the ImageCallback later through an ImageHandler. fetchDrawable does the blocking HTTP
 * fetch on the download thread.
 */
package com.prisano.qbicycle.net;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class ImageLoader {

  HashMap<String, SoftReference<Drawable>> cache;

  public ImageLoader() {
    // Soft引用的对象在 Java 虚拟机内存不够的时候会被回收.
    cache = new HashMap<String, SoftReference<Drawable>>();
  }

  /**
   * Must run on a thread with a Looper, usually the main thread, because the new ImageHandler
   * binds to the caller's Looper. Each miss starts a new thread, so two requests for the same URL
   * before either finishes download it twice.
   */
  public Drawable loadDrawable(final String urlString, final ImageCallback callback) {
    try {
      if (cache.containsKey(urlString)) {
        Drawable img = cache.get(urlString).get();
        if (img != null) { return img; }
      }

      Handler handler = new ImageHandler(this, callback, urlString);
      new DownloadThread(this, urlString, handler).start();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  public static Drawable fetchDrawable(String urlString) {
    InputStream is = null;
    HttpURLConnection urlConn = null;
    try {
      // 发一个get请求
      urlConn = (HttpURLConnection) new URL(urlString).openConnection();
      // With both timeouts at 3000 ms, a stalled connect or read fails after about three seconds
      // and the method returns null.
      urlConn.setConnectTimeout(3000);// 3秒连接超时
      urlConn.setReadTimeout(3000);// 3秒读取超时
      urlConn.connect();
      is = urlConn.getInputStream();
      // The stream is decoded fully before finally closes it and disconnects. A body that cannot
      // be decoded also yields null from createFromStream.
      return Drawable.createFromStream(is, "src");
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (is != null) { is.close();}
        if (urlConn != null) { urlConn.disconnect();}
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  public interface ImageCallback {
    public void onImageLoaded(Drawable drawable, String urlString);
  }
}
