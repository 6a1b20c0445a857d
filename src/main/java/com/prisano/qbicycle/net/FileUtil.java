/*
 * Static file helpers for deriving a file name from a URL, checking external storage, making sure
 * a download directory under the app cache exists, and formatting a byte count.
 */
package com.prisano.qbicycle.net;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.sql.Timestamp;
import java.text.DecimalFormat;

public class FileUtil {
  /**
   * Takes everything after the last slash, so a/b/c.png gives c.png. A string ending in a slash
   * gives an empty name, and a string with no slash gets the current Timestamp text.
   */
  public static String getFileName(String url) {
    String filename;
    int pos = url.lastIndexOf("/");
    if(pos != -1) filename = url.substring(pos + 1, url.length());
    else {
      Timestamp ts = new Timestamp(System.currentTimeMillis());
      filename = ts.toString();
    }
    return filename;
  }

  public static boolean isExternalStorageReady() {
    return Environment.getExternalStorageState()
        .equals(Environment.MEDIA_MOUNTED);
  }

  /**
   * The directory lies under getCacheDir, so the system may delete its files when storage runs
   * low.
   */
  public static String getDownloadDir(Context context) {
    String dir = context.getCacheDir().getAbsolutePath() + File.separator
        + "BikeShare" + File.separator + "downloads";
    File dirFile = new File(dir);
    if(!dirFile.exists()){
      dirFile.mkdirs();
      Log.e("file", "目录不存在   创建目录    ");
    } else {
      Log.e("file", "");
    }
    return dir;
  }

  /**
   * The unit is chosen by the thresholds 1024, 1048576 and 1073741824, but no unit is appended, so
   * callers must know which range applied. The #.00 pattern keeps two decimals and drops a leading
   * zero: 1536 gives 1.50, 512 gives 512.00 and 0 gives .00.
   */
  public static String formatFileSize(int fileS) {
    DecimalFormat df = new DecimalFormat("#.00");
    String fileSizeString = "";
    if (fileS < 1024) {
      fileSizeString = df.format((double) fileS) + "";
    } else if (fileS < 1048576) {
      fileSizeString = df.format((double) fileS / 1024) + "";
    } else if (fileS < 1073741824) {
      fileSizeString = df.format((double) fileS / 1048576) + "";
    } else {
      fileSizeString = df.format((double) fileS / 1073741824) + "";
    }
    return fileSizeString;
  }
}
