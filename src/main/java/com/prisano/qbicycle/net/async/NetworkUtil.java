/*
 * Static helpers for connectivity checks and plain HttpURLConnection work: reading text by GET or
 * form POST, fetching images, and saving a URL to a file. Each request opens its own connection
 * with a 60-second connect timeout and reads the body only on HTTP 200. I/O and URL errors are
 * reported by printing the trace and returning "", null or 0 rather than throwing. No state is
 * shared between the methods, and the text readers join lines without their line breaks.
 */
package com.prisano.qbicycle.net.async;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Map;

public class NetworkUtil {

	public final static int CONNECT_TIMEOUT = 60000;
	public final static int READ_TIMEOUT = 60000;

	/**
	 * check if the network is available
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		// Returns true as soon as a network of any type reports CONNECTED; a missing service or a
		// null list gives false.
		ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (mgr != null) {
			NetworkInfo[] info = mgr.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Checks only the Wi-Fi network, whether or not it is the active one; null info counts as not
	 * connected.
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (activeNetInfo == null || !activeNetInfo.isConnected()) {
			return false;
		}
		return true;
	}

	// check mobile network
	public static boolean isMobileNetworkAvailable(Activity context) {
		// Gives true only when the active network is connected and is either Wi-Fi, or mobile UMTS
		// while not roaming. Other mobile subtypes return false, as does having background data
		// turned off.
		boolean netstate = false;
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		if ((networkInfo == null) || !connectivity.getBackgroundDataSetting()) {
			return false;
		}
		int state = networkInfo.getType();
		int subType = networkInfo.getSubtype();
		if (state == ConnectivityManager.TYPE_WIFI) {
			netstate = networkInfo.isConnected();
		} else if (state == ConnectivityManager.TYPE_MOBILE && subType == TelephonyManager.NETWORK_TYPE_UMTS
				&& !telephonyManager.isNetworkRoaming()) {
			netstate = networkInfo.isConnected();
		}
		return netstate;
	}

	// get ipaddress
	public static String getLocalIpAddress() {
		// Returns the first non-loopback address across all interfaces in enumeration order, which
		// may be IPv4 or IPv6; a SocketException or finding no such address gives null.
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> ipenum = intf.getInetAddresses(); ipenum.hasMoreElements();) {
					InetAddress inetAddress = ipenum.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
		}
		return null;
	}

	/**
	 * Get方式
	 * 
	 * @param path
	 * @return
	 */
	public static String httpGet(String path) {
		// A non-200 response leaves is null, so the result is "" just as on an error. Lines are
		// joined without separators: a body "a\nb" comes back as "ab", read with the platform
		// default charset.
		HttpURLConnection conn = null;
		InputStream is = null;
		StringBuffer buffer = new StringBuffer();
		try {
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();

			// GET不向URL输出内容，doOutput为true会把请求变成POST
			conn.setConnectTimeout(CONNECT_TIMEOUT);//设置连接时限
			conn.setReadTimeout(READ_TIMEOUT);//设置读取数据的时限
			conn.setDoOutput(false);
			conn.setDoInput(true);

			int code = conn.getResponseCode();
			if (HttpURLConnection.HTTP_OK == code) {
				is = conn.getInputStream();

			}
			if (is != null) {
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader buff = new BufferedReader(isr, 8192);
				String line;
				while ((line = buff.readLine()) != null) {
					buffer.append(line);
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			// These closes run in finally, so the stream and connection are released on both the
			// success and the error paths.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return buffer.toString();
	}

	/**
	 * Post方式
	 * 
	 * @param path
	 * @param params
	 * @return
	 */
	public static String httpPost(String path, Map<String, Object> params) {
		// Every pair, including the first, is written with a leading '&': {a=1} sends "&a=1". Keys
		// are not encoded, values go through String.valueOf, and a non-200 reply returns "".
		StringBuffer buffer = new StringBuffer();
		HttpURLConnection conn = null;
		try {
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();

			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setDoInput(true);
			// 当我们向URL输出内容时，总是把ＵＲＬ连接的doOutput属性设置为ｔｒｕｅ
			conn.setDoOutput(true);
			// HttpURLConnection不支持POST方法的大小写
			conn.setRequestMethod("POST");
			// 不使用缓存
			conn.setUseCaches(false);

			// 当我们向URL输出内容时，总是把ＵＲＬ连接的doOutput属性设置为ｔｒｕｅ
			OutputStream os = conn.getOutputStream();

			for (String key : params.keySet()) {
				os.write(("&" + key + "=" + URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8")).getBytes());
			}

			os.flush();
			os.close();

			// Closing the output stream first completes the request body; getResponseCode() is the
			// call that waits for the server's reply.
			int code = conn.getResponseCode();
			if (HttpURLConnection.HTTP_OK == code) {
				InputStream is = conn.getInputStream();
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader buff = new BufferedReader(isr, 8192);
				String line;
				while ((line = buff.readLine()) != null) {
					buffer.append(line);
				}
				buff.close();
				isr.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return buffer.toString();
	}

	/**
	 * load drawable
	 * 
	 * @param path
	 * @return
	 */
	public static Drawable loadDrawable(String path) {
		// Decodes the body returned by URL.getContent() straight into a BitmapDrawable; no
		// timeouts are set on this fetch.
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			URL url = new URL(path);
			is = (InputStream) url.getContent();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		bitmap = BitmapFactory.decodeStream(is);
		Drawable d = new BitmapDrawable(bitmap);
		return d;
	}

	/**
	 * Download file
	 * 
	 * @param url
	 * @param filePath
	 * @return
	 */
	public static Integer downloadFile(String url, String filePath) {
		// Returns 1 only for a 200 reply whose body was fully copied to filePath, and 0 otherwise.
		Integer result = 0;
		InputStream is = null;
		File file = new File(filePath);
		// A download is attempted only when nothing exists at filePath yet.
		if (!file.exists()) {
			FileOutputStream fos = null;
			HttpURLConnection connection = null;
			try {
				URL downloadeUrl = new URL(url);
				fos = new FileOutputStream(filePath);

				connection = (HttpURLConnection) downloadeUrl.openConnection();
				connection.setConnectTimeout(CONNECT_TIMEOUT);
				connection.setDoInput(true);

				int code = connection.getResponseCode();
				if (HttpURLConnection.HTTP_OK == code) {
					is = connection.getInputStream();
					byte[] buffer = new byte[1024];
					int len = -1;
					while ((len = is.read(buffer)) > 0) {
						fos.write(buffer, 0, len);
					}
				}
				fos.close();
				connection.disconnect();
				// result is set only after the copy loop and closes finish, so an IOException
				// partway through keeps 0.
				result = HttpURLConnection.HTTP_OK == code ? 1 : 0;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// With 0, the empty or partial file created by FileOutputStream is removed.
		if (result==0 && file.exists()){
			file.delete();
		}
		return result;
	}

	/**
	 * 下载并返回图片bitmap、
	 * 
	 * @param url
	 * @param filePath
	 *            保存到本地的文件名
	 * @return
	 */
	public static Bitmap downloadBitmap(String url, String filePath) {
		// Writes the reply into filePath, replacing any earlier content, then decodes the bitmap
		// from that saved file rather than from the network stream. A non-200 reply leaves an
		// empty file, from which BitmapFactory decodes null.
		InputStream is = null;
		Bitmap bitmap = null;
		FileOutputStream fos;
		HttpURLConnection connection = null;
		try {
			URL downloadeUrl = new URL(url);
			fos = new FileOutputStream(filePath);
			connection = (HttpURLConnection) downloadeUrl.openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setDoInput(true);

			int code = connection.getResponseCode();

			if (HttpURLConnection.HTTP_OK == code) {
				is = connection.getInputStream();
				byte[] buffer = new byte[1024];
				int len = -1;
				while ((len = is.read(buffer)) > 0) {
					fos.write(buffer, 0, len);
				}
			}

			fos.flush();
			fos.close();
			connection.disconnect();

		} catch (IOException e) {
			e.printStackTrace();
		}
		// 从本地文件解码图片
		try {
			FileInputStream fis = new FileInputStream(filePath);
			bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 根据文件路径加载图片
	 * 
	 * @param path
	 * @return
	 */
	public static Drawable loadDrawableFromFile(String path) {
		// A missing file is caught and null is returned.
		Drawable drawable = null;
		File file = new File(path);
		try {
			FileInputStream fis = new FileInputStream(file.getAbsolutePath());
			Bitmap bitmap = BitmapFactory.decodeStream(fis);
			drawable = new BitmapDrawable(bitmap);
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return drawable;

	}

	/**
	 * fetch the content by specific url
	 * 
	 * @param httpUrl
	 * @return the content fetched, return empty string (even if network error)
	 */
	public static String fetchPage(String httpUrl) {
		// Follows the same GET flow as httpGet: a non-200 status or any error gives "", and lines
		// are joined without separators.
		StringBuffer sb = new StringBuffer();
		HttpURLConnection conn = null;
		try {
			URL url = new URL(httpUrl);
			conn = (HttpURLConnection) url.openConnection();

			conn.setConnectTimeout(CONNECT_TIMEOUT);// 设置连接时限
			conn.setReadTimeout(READ_TIMEOUT);// 设置读取数据的时限
			conn.setDoOutput(false);// GET不输出内容，为true时请求会变成POST
			conn.setDoInput(true);

			int code = conn.getResponseCode();
			if (HttpURLConnection.HTTP_OK == code) {
				InputStream is = conn.getInputStream();

				InputStreamReader isReader = new InputStreamReader(is);
				BufferedReader bReader = new BufferedReader(isReader);
				String line;
				while ((line = bReader.readLine()) != null) {
					sb.append(line);
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}

		return sb.toString();
	}
}
