/*
 * Static helpers that start activities with fixed transition animations, open URLs, the dialer and
 * location settings, show toasts on the UI thread, and read package, display, network and
 * telephony facts. Several methods cast the given Context to Activity, so those callers must pass
 * an Activity or a ClassCastException follows. Plain starts go through startActivityClearTop and
 * result starts through the four-argument startActivityForResult, so the animation for each kind
 * is set in one place. Apart from values read from PrefsCache, no state is shared between calls.
 */
package com.prisano.qbicycle.net;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.prisano.qbicycle.R;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class ActivityUtil {

  private static final String TAG = "ActivityUtil";

  /**
   * Delegates with clearTop false, so a plain start gets the same zoom transition as a clear-top
   * start.
   */
  public static void startActivity(Context ctx, Class<?> cl, Bundle bundle) {
    startActivityClearTop(ctx, cl, bundle, false);
  }

  /**
   * Builds an explicit intent and copies the extras only when a bundle is given. With clearTop,
   * setFlags replaces any other flags with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance of cl
   * in the task comes to the front and the activities above it finish. overridePendingTransition
   * is called right after startActivity so that it applies to this transition.
   */
  public static void startActivityClearTop(Context ctx, Class<?> cl, Bundle bundle, boolean clearTop) {
    Intent intent = new Intent(ctx, cl);
    if (bundle != null) intent.putExtras(bundle);
    if (clearTop) {
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    ctx.startActivity(intent);
    ((Activity) ctx).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
  }

  /**
   * The result reaches the calling Activity's onActivityResult with requestCode. This uses the
   * right-slide animation pair instead of the zoom pair.
   */
  public static void startActivityForResult(Context ctx, Class<?> cl, int requestCode, Bundle bundle) {
    Intent intent = new Intent();
    intent.setClass(ctx, cl);
    if (bundle != null) intent.putExtras(bundle);
    ((Activity) ctx).startActivityForResult(intent, requestCode);
    ((Activity) ctx).overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
  }

  public static void startActivityForResult(Context ctx, Class<?> cl, int requestCode) {
    startActivityForResult(ctx, cl, requestCode, null);
  }

  public static void startActivity(Context ctx, Class<?> cl) {
    startActivity(ctx, cl, null);
  }

  /**
   * Returns the flag PrefsCache holds, or false when none is stored. When that flag is false, cl
   * is launched for result with code 1001, the same value as Constants.REQUEST_CODE_FIRST. It
   * slides in from the bottom with no exit animation, and the false return lets the caller stop
   * its own flow.
   */
  public static boolean startLoginActivityIfNeeded(Context ctx, Class<?> cl) {
    boolean logged = PrefsCache.getBoolean(ctx, "", false);
    if (!logged) {
      Intent intent = new Intent(ctx, cl);
      ((Activity) ctx).startActivityForResult(intent, 1001);
      ((Activity) ctx).overridePendingTransition(R.anim.bottom_slide_in, 0);
    }
    return logged;
  }

  /**
   * The URL goes to any app that handles ACTION_VIEW. If none does, ActivityNotFoundException
   * reaches the caller.
   */
  public static void openUrl(Activity activity, String url) {
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
        .parse(url)));
    activity.overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
  }

  /**
   * Wraps show() in a ToastRunnable posted to the Activity's UI thread, so this can be called from
   * background threads. runOnUiThread runs it at once when the caller is already on the UI thread.
   */
  public static void showToast(Context ctx, Toast toast) {
    ((Activity) ctx).runOnUiThread(new ToastRunnable(toast));
  }

  public static Display getDefaultDisplay(Context ctx) {
    return ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
  }

  public static String getDeviceKey(Context ctx) {
    TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    String imei = tm.getDeviceId();
    String device_key;
    // An id is used only when it is exactly 15 characters long, and then its first 11 characters
    // follow the prefix. For example, 111112222233333 becomes and11111222223. Any other id uses
    // the string PrefsCache holds under SYS_TIME_KEY, or the literal default, after the same
    // prefix.
    if (imei == null || imei.equals("") || imei.length() != 15) {
      imei = PrefsCache.getString(ctx, "SYS_TIME_KEY", "123456789012");
      device_key = "and" + imei;
    } else {
      device_key = "and" + imei.substring(0, 11);
    }
    return device_key;
  }

  public static String getDeviceModel() {
    return Build.MODEL;
  }

  /**
   * Returns 0 when the package lookup fails; the failure is only logged.
   */
  public static int getVersionCode(Context ctx) {
    int versionCode = 0;
    PackageManager pm = ctx.getPackageManager();
    try {
      PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
      versionCode = packageInfo.versionCode;
    } catch (NameNotFoundException e) {
      Log.e(TAG, e.getMessage(), e);
    }
    return versionCode;
  }

  /**
   * On a failed lookup, the initial value is returned and the error is logged.
   */
  public static String getVersionName(Context ctx) {
    String versionName = "";
    PackageManager pm = ctx.getPackageManager();
    try {
      PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
      versionName = packageInfo.versionName;
    } catch (NameNotFoundException e) {
      Log.e(TAG, e.getMessage(), e);
    }
    return versionName;
  }


  /**
   * getDimension converts the resource to pixels for the current density, so 10dp at density 2.0
   * gives 20.0.
   */
  public static float getDimensionPx(Context ctx, int id) {
    return ctx.getResources().getDimension(id);
  }

  /**
   * Returns true at the first network in the CONNECTED state. A missing manager or a null array
   * gives false.
   */
  public static boolean isNetworkConnected(Context ctx) {
    ConnectivityManager mgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (mgr != null) {
      NetworkInfo[] info = mgr.getAllNetworkInfo();
      if (info != null) {
        for (NetworkInfo networkinfo : info) {
          if (networkinfo.getState() == android.net.NetworkInfo.State.CONNECTED) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * ACTION_DIAL only opens the dialer with the number filled in and does not place the call. If no
   * app handles it, the exception is swallowed and nothing happens.
   */
  public static void dial(Context ctx, String telephone) {
    String uriStr = "" + telephone;
    try {
      Intent intent = new Intent(Intent.ACTION_DIAL);
      intent.setData(Uri.parse(uriStr));
      ctx.startActivity(intent);
    } catch (ActivityNotFoundException e) {
    }
  }

  /**
   * Does nothing when no activity handles the location-source settings action.
   */
  public static void openLocationSettings(Context ctx) {
    try {
      // 开启GPS设备
      Intent GPSIntent = new Intent();
      GPSIntent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
      ctx.startActivity(GPSIntent);
    } catch (ActivityNotFoundException e) {
    }
  }

  /**
   * Returns the first non-loopback address of the first interface that has one, in enumeration
   * order, so it may be IPv4 or IPv6. When no address qualifies or the enumeration throws
   * SocketException, the literal at the end is returned.
   */
  public static String getLocalIpAddress() {
    try {
      for (Enumeration<NetworkInterface> en = NetworkInterface
          .getNetworkInterfaces(); en.hasMoreElements() ; ) {
        NetworkInterface intf = en.nextElement();
        for (Enumeration<InetAddress> enumIpAddr = intf
            .getInetAddresses(); enumIpAddr.hasMoreElements() ; ) {
          InetAddress inetAddress = enumIpAddr.nextElement();
          if (!inetAddress.isLoopbackAddress()) {
            return inetAddress.getHostAddress().toString();
          }
        }
      }
    } catch (SocketException ex) {
    }
    return "";
  }

  public static boolean isSdCardMounted() {
    boolean sdCardExist = Environment.getExternalStorageState()
        .equals(android.os.Environment.MEDIA_MOUNTED);
    return sdCardExist;
  }

  /**
   * 根据URL获取SDCARD中图片的路径
   */
  public static String getRealPathFromUri(Activity activity, Uri uri) {
    // The cursor from managedQuery is tied to the Activity's lifecycle, so it is not closed here.
    // The path comes from the first row's DATA column.
    String[] proj = {MediaStore.Images.Media.DATA};
    @SuppressWarnings("deprecation")
    Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
    cursor.moveToFirst();
    return cursor.getString(column_index);
  }

  @SuppressWarnings("deprecation")
  public static DisplayMetrics getDisplayMetrics(Activity activity) {
    DisplayMetrics metrics = new DisplayMetrics();
    Display display = activity.getWindowManager().getDefaultDisplay();
    display.getMetrics(metrics);
    return metrics;
  }

  public static boolean isUnicom3G(Activity activity) {
    TelephonyManager tm = (TelephonyManager) activity.getSystemService(activity.TELEPHONY_SERVICE);
    int networkType = tm.getNetworkType();
    int phoneType = tm.getPhoneType();
    String networkOperator = tm.getNetworkOperator();
    // True only when the operator string equals the fixed code, the phone type is GSM and the
    // network type is HSDPA, HSUPA or HSPA. Every other network type gives false.
    boolean is3g = networkOperator.equals("46001") && phoneType == TelephonyManager.PHONE_TYPE_GSM
        && (networkType == TelephonyManager.NETWORK_TYPE_HSDPA
            || networkType == TelephonyManager.NETWORK_TYPE_HSUPA || networkType == TelephonyManager.NETWORK_TYPE_HSPA);
    return is3g;
  }

  /**
   * TelephonyManager returns null here when no subscriber id is available.
   */
  public static String getSubscriberId(Context ctx) {
    return ((TelephonyManager) ctx.getSystemService(ctx.TELEPHONY_SERVICE)).getSubscriberId();
  }

  public static boolean isWifiEnabled(Context ctx) {
    WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
    return wifi.isWifiEnabled();
  }

  /**
   * An image row is inserted into external MediaStore first, and its URI goes to the camera as
   * EXTRA_OUTPUT so the photo is written there. The URI is returned because the result intent
   * usually carries no data in this mode, so the caller keeps it to read the photo in
   * onActivityResult.
   */
  public static Uri takePhoto(Activity activity, int requestCode, String title, String description) throws Exception{
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.TITLE, title);
      values.put(MediaStore.Images.Media.DESCRIPTION, description);
      Uri mImageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      final Intent captureImage = new Intent(
          MediaStore.ACTION_IMAGE_CAPTURE, null);
      captureImage.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
      captureImage.putExtra("android.intent.extra.videoQuality", 1);
      activity.startActivityForResult(captureImage, requestCode);
      return mImageUri;
  }

  public static void pickImage(Activity activity, int requestCode) throws Exception{
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
    intent.setType("image/*");
    activity.startActivityForResult(intent, requestCode);
  }
}
