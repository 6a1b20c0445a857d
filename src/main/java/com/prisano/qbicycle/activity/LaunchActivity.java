/*
 * Shows the launch screen, checks the server for a newer app version, downloads and installs the
 * APK when one exists, and caches two splash images on disk. onCreate shows the cached images, or
 * the bundled drawables if there are none. Without Wi‑Fi it hands off to LaunchNoNetworkTask;
 * otherwise it sends the version request, whose reply arrives in onResult. requestType decides how
 * onResult reads a reply: 1 means version data, any other value means a pair of image URLs. The
 * download runs on a worker thread in downloadApk and reports through stateHandler, while delayed
 * outcomes go through delayedHandler. Each image has a PNG file and an .ini file holding its
 * source file name, both on external storage when mounted, otherwise in the private qb_dir
 * directory.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.model.LabelPair;
import com.prisano.qbicycle.mobile.model.Profile;
import com.prisano.qbicycle.net.ImageLoader;
import com.prisano.qbicycle.net.ResponseParser;
import com.prisano.qbicycle.net.async.NetworkUtil;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.prisano.qbicycle.net.async.RequestExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Receives the network replies through onResult and onFinish, the two RequestCallback methods
 * overridden here.
 */
public class LaunchActivity extends Activity implements RequestCallback {
	View logoView;
	View cmobileView;
	View updateView;
	TextView statusText;
	Context context;
	private static final String TAG = "IndexActivity";
	protected AlertDialog dialog = null;
	ProgressBar progressBar;
	/**
	 * Message codes posted to stateHandler by downloadApk and to delayedHandler by onResult and
	 * onFinish. MSG_FAILED is sent both on real failures and, two seconds later, when the
	 * installed version already matches the server's.
	 */
	static final int MSG_START = 0;
	static final int MSG_PROGRESS = 1;
	static final int MSG_DONE = 2;
	static final int MSG_FAILED = 3;
	/**
	 * Static, yet reassigned from resources on every onCreate, so the last created instance's
	 * resources are the ones held.
	 */
	private static Drawable defaultStartImage = null;
	private static Drawable defaultCmobileImage = null;
	/**
	 * Stay null when no cached image file exists or it cannot be decoded; onCreate then falls back
	 * to the static defaults.
	 */
	private Drawable startImage = null;
	private Drawable cmobileImage = null;
	private ImageView startImageView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		this.dialog = null;
		defaultStartImage = getResources().getDrawable(
				R.drawable.default_startimage);
		defaultCmobileImage = getResources().getDrawable(
				R.drawable.default_cmobileimage);
		// The cached images must be loaded before the views are filled, because the null checks
		// below choose between cached and default drawables.
		startImage = loadStartImage();
		cmobileImage = loadCmobileImage();
		context = LaunchActivity.this;
		logoView = this.findViewById(R.id.logoview);
		cmobileView = this.findViewById(R.id.cmobile);
		updateView = this.findViewById(R.id.updateview);
		this.startImageView = (ImageView) this.findViewById(R.id.startimageview);
		progressBar = (ProgressBar) this.findViewById(R.id.progressBar1);
		statusText = (TextView) this.findViewById(R.id.textView1);
		if (this.startImage == null) {
			this.startImageView.setImageDrawable(defaultStartImage);
		} else {
			this.startImageView.setImageDrawable(this.startImage);
		}
		if (this.cmobileImage == null) {
			this.cmobileView.setBackgroundDrawable(defaultCmobileImage);
		} else {
			this.cmobileView.setBackgroundDrawable(this.cmobileImage);
		}
		// INVISIBLE keeps the update view's layout space while hiding it, whereas GONE removes the
		// cmobile view from layout entirely.
		logoView.setVisibility(View.VISIBLE);
		cmobileView.setVisibility(View.GONE);
		updateView.setVisibility(View.INVISIBLE);
		// Without Wi‑Fi no version request is made at all, so onResult and onFinish only run on
		// the Wi‑Fi path.
		if (!NetworkUtil.isWifiConnected(context)) {
			new LaunchNoNetworkTask(this).execute(0);
		} else {
			String url = City.buildKey() + "/GetBike.asmx/GetVersions";
			// Must be set before get(), because onResult and onFinish branch on requestType when
			// the reply comes back.
			requestType = 1;
			RequestExecutor.getInstance().get(url, "", this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For a Back key-down, returns false without calling super, so the default Back handling
		// does not see the press; all other keys get the normal handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	int requestType = 1; // 1-取更新 其他-取切换图片
	/**
	 * First holds the raw reply while it is stripped, then is replaced by the APK address from
	 * version.getAvatar(); downloadApk opens whatever it holds.
	 */
	String apkUrl = null;
	/**
	 * Set in onResult before the download thread starts; downloadApk writes to it and
	 * getDownloadPath exposes it.
	 */
	String downloadPath;
	/**
	 * totalLength is the server's content length; downloadedLength grows by each chunk written, so
	 * 512000 of 1024000 bytes means half done.
	 */
	int totalLength = 0;
	int downloadedLength = 0;

	@Override
	public void onResult(String result) {
		// Version reply: strips the XML wrapper and every square bracket so that, for example, a
		// wrapped "[{...}]" becomes "{...}" for parseDataCenter. Brackets inside the payload are
		// removed too.
		if (requestType == 1) {
			apkUrl = result;
			apkUrl = apkUrl.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
			apkUrl = apkUrl.replace(
					"<string xmlns=\"http://webservice.example/\">", "");
			apkUrl = apkUrl.replace(
					"</string>", "");
			apkUrl = apkUrl.trim();
			apkUrl = apkUrl.replace("[", "");
			apkUrl = apkUrl.replace("]", "");
			// A null result means the reply could not be parsed; the screen then gets MSG_FAILED
			// after two seconds.
			Profile version = ResponseParser.parseDataCenter(apkUrl);
			if (version != null) {
				try {
					String oldVersion = getAppVersionName();
					// Plain string equality against the installed versionName, so any difference
					// counts as an update, older or newer, and "1.2" versus "1.2.0" also triggers
					// one.
					if (!oldVersion.equals(version.getNickname())) {
						apkUrl = version.getAvatar();
						// Wi‑Fi is checked again because the connection can change after onCreate;
						// off Wi‑Fi the user chooses in a dialog and this method returns before
						// any download.
						if (!NetworkUtil.isWifiConnected(this)) { // 如果不是WIFI上网
							AlertDialog.Builder builder = new AlertDialog.Builder(
									this);
							// This local dialog shadows the dialog field, which stays null.
							final AlertDialog dialog = builder.create();
							dialog.setTitle("更新提示:");
							dialog.setMessage("有新版本，但当前非WIFI上网。现在要下载更新么?");
							dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
									new LaunchSkipUpdateListener(this));
							dialog.setButton(AlertDialog.BUTTON_POSITIVE,
									"更新", new UpdateDownloadListener(this));
							dialog.show();
							return;
						} else { // 如果是WIFI上网
							updateView.setVisibility(View.VISIBLE); // 显示更新视图
							// On external storage the file keeps the last path segment of apkUrl,
							// e.g. ".../files/app.apk" gives ".../QBicycle/update/app.apk"; with
							// no '/', lastIndexOf gives -1, so the whole string is used.
							if (Environment.getExternalStorageState().equals(
									Environment.MEDIA_MOUNTED)) {
								downloadPath = Environment
										.getExternalStorageDirectory()
										.toString()
										+ File.separator
										+ "QBicycle"
										+ File.separator
										+ "update"
										+ File.separator
										+ apkUrl.substring(apkUrl
												.lastIndexOf("/") + 1);
								File downloadFile = new File(downloadPath);
								// mkdir creates only one level, so QBicycle is created before
								// QBicycle/update.
								if (!downloadFile.getParentFile().getParentFile().exists()) {
									downloadFile.getParentFile().getParentFile()
											.mkdir();
								}
								if (!downloadFile.getParentFile().exists()) {
									downloadFile.getParentFile().mkdir();
								}
							} else {
								// Internal storage uses the fixed name update.apk, and a leftover
								// copy is deleted first.
								File f = getDir("qb_dir",
										Context.MODE_PRIVATE);
								if (f != null) {
									downloadPath = f.getAbsolutePath()
											+ File.separator + "update.apk";
									File downloadFile = new File(downloadPath);
									if (downloadFile.exists()) {
										downloadFile.delete();
									}
								} else {
									// With no usable directory the update is abandoned: a toast,
									// then MSG_FAILED after two seconds.
									Toast.makeText(this, "无法自动更新!",
											Toast.LENGTH_LONG).show();
									delayedHandler.sendEmptyMessageDelayed(
											MSG_FAILED, 2 * 1000);
									return;
								}
							}
							// The download runs off the UI thread; it reports back only through
							// postState.
							new Thread(new LaunchApkDownloadRunnable(this)).start();
						}
					} else { // 已经是最新版本!
						// Same version: nothing to download, so the screen moves on after the
						// two-second delay.
						delayedHandler.sendEmptyMessageDelayed(MSG_FAILED,
								2 * 1000);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				delayedHandler.sendEmptyMessageDelayed(MSG_FAILED, 2 * 1000);
			}
		} else {
			// Image reply: stripped like the version reply but keeping brackets; parseLogoPics
			// yields the start image URL as key and the cmobile image URL as value.
			result = result.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
			result = result.replace("<string xmlns=\"http://webservice.example/\">", "");
			result = result.replace("</string>", "");
			result = result.trim();
			LabelPair pair = ResponseParser.parseLogoPics(result);
			if (pair != null) {
			String startImageUrl = pair.getKey();
			// Missing URLs become empty strings, so the blocks below are simply skipped.
			if (startImageUrl == null) {
				startImageUrl = "";
			}
			startImageUrl = startImageUrl.trim();
			String cmobileImageUrl = pair.getValue();
			if (cmobileImageUrl == null) {
				cmobileImageUrl = "";
			}
			cmobileImageUrl = cmobileImageUrl.trim();
			if (!startImageUrl.equals("")) {
				// The name recorded in startimagefile.ini decides whether the image has to be
				// fetched again.
				String oldStartImageName = this.readStartImageName();
				if (oldStartImageName == null) {
					oldStartImageName = "";
				}
				oldStartImageName = oldStartImageName.trim();
				String newStartImagePicName;
				if (startImageUrl == null || startImageUrl.length() <= 0) {
					newStartImagePicName = "";
				} else {
					// The file name is whatever follows the last '/', or the last '\' if there is
					// no '/'. "img/a.png" gives "a.png", while "img/" or "a.png" with no separator
					// gives "".
					int separatorIndex = startImageUrl.lastIndexOf('/');
					if (separatorIndex < 0) {
						separatorIndex = startImageUrl.lastIndexOf('\\');
					}
					if (separatorIndex < 0
							|| separatorIndex >= startImageUrl.length() - 1) {
						newStartImagePicName = "";
					} else {
						newStartImagePicName = startImageUrl
								.substring(separatorIndex + 1);
					}
				}
				// Fetches when nothing is recorded or the name changed. With an empty new name,
				// saveStartImage returns early, so nothing is recorded.
				if (oldStartImageName.equals("")
						|| !oldStartImageName.equals(newStartImagePicName)) {
					// A drawable returned at once by loadDrawable is saved right away under the
					// new name.
					Drawable temp = new ImageLoader().loadDrawable(
							startImageUrl, new LaunchStartImageCallback(
									this, newStartImagePicName));
					if (temp != null) {
						this.saveStartImage(newStartImagePicName, temp);
					}
				}
			}
			// Same steps as for the start image, using imagefile.ini and ImageFile.png.
			if (!cmobileImageUrl.equals("")) {
				String oldCmobileImageName = this.readCmobileImageName();
				if (oldCmobileImageName == null) {
					oldCmobileImageName = "";
				}
				oldCmobileImageName = oldCmobileImageName.trim();
				String newCmobileImagePicName;
				if (cmobileImageUrl == null || cmobileImageUrl.length() <= 0) {
					newCmobileImagePicName = "";
				} else {
					int separatorIndex = cmobileImageUrl.lastIndexOf('/');
					if (separatorIndex < 0) {
						separatorIndex = cmobileImageUrl.lastIndexOf('\\');
					}
					if (separatorIndex < 0
							|| separatorIndex >= cmobileImageUrl.length() - 1) {
						newCmobileImagePicName = "";
					} else {
						newCmobileImagePicName = cmobileImageUrl
								.substring(separatorIndex + 1);
					}
				}
				if (oldCmobileImageName.equals("")
						|| !oldCmobileImageName.equals(newCmobileImagePicName)) {
					Drawable temp = new ImageLoader().loadDrawable(
							cmobileImageUrl, new LaunchCmobileImageCallback(
									this, newCmobileImagePicName));
					if (temp != null) {
						this.saveCmobileImage(newCmobileImagePicName, temp);
					}
				}
			}
			}
		}
	}

	@Override
	public void onFinish() {
		// For version requests, MSG_FAILED is posted two seconds after the request finishes,
		// whatever onResult did.
		if (requestType == 1) {
			delayedHandler.sendEmptyMessageDelayed(MSG_FAILED, 2 * 1000);
		}
	}

	/**
	 * Throws PackageManager.NameNotFoundException if the package is not found; onResult catches it
	 * as Exception.
	 */
	private String getAppVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// 取当前应用包的信息，flags为0
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		return packInfo.versionName;
	}

	
	/**
	 * downloadApk runs on a worker thread and reports each state only through this method, never
	 * by touching views itself.
	 */
	private void postState(int what) {
		Message msg = new Message();
		msg.what = what;
		stateHandler.sendMessage(msg);
	}

	/**
	 * Order: connect, check the size, post MSG_START, replace any old file, copy in 1 KB chunks
	 * posting MSG_PROGRESS, then MSG_DONE. Any exception posts MSG_FAILED.
	 */
	final void downloadApk() {
		try {
			URL url = new URL(apkUrl); // 新建URL来描述要下载Apk的地址。

			URLConnection conn = url.openConnection(); // 打开连接，并取得conn

			// Both timeouts are in milliseconds, so 100000 is 100 seconds.
			conn.setConnectTimeout(100000); // 设置超时参数，100秒

			conn.setReadTimeout(100000);

			InputStream inputStream = conn.getInputStream(); // 获取下载文件的输入流

			totalLength = conn.getContentLength(); // 获取下载文件的大小

			// getContentLength returns -1 when the length is unknown, as with chunked responses,
			// so such downloads fail here before any file is touched.
			if (totalLength < 1 || inputStream == null) {
				postState(MSG_FAILED);
				return;
			}
			postState(MSG_START);
			File downloadFile = new File(downloadPath); // 新建一个文件
			// An existing file at the path is removed first, so an earlier partial download is not
			// kept.
			if (downloadFile.exists()) {
				downloadFile.delete();
			}
			FileOutputStream fileOutStream = new FileOutputStream(downloadPath); // 将输入流中数据写到文件
			byte[] buf = new byte[1024]; // 准备好字节数组
			while (true) {
				int readbyte = 0; // 读出的字节数
				readbyte = inputStream.read(buf);
				// read() returns -1 only at end of stream; a 0 is skipped and the loop reads
				// again.
				if (readbyte == -1) { // 下载完成 一定要关闭输入输出流
					inputStream.close();
					fileOutStream.close();
					break;
				} else if (readbyte != 0) { // 0代表需要多读
					fileOutStream.write(buf, 0, readbyte);
					fileOutStream.flush(); // 适时真正写到缓冲区
					downloadedLength += readbyte;
					// One progress message per chunk of up to 1024 bytes, so a 1 MB file posts
					// about a thousand messages.
					postState(MSG_PROGRESS);
				}
			}
			postState(MSG_DONE);
			return;
		} catch (Exception e) {
			postState(MSG_FAILED);
			e.printStackTrace();
		}
	}

	/**
	 * Returns null until onResult has chosen a path.
	 */
	public String getDownloadPath() {
		return this.downloadPath;
	}

	
	/**
	 * Receives the download states posted by postState.
	 */
	private Handler stateHandler = new LaunchDownloadHandler(this);
	

	

	/**
	 * Receives the MSG_FAILED messages that onResult and onFinish post after a two-second delay.
	 */
	Handler delayedHandler = new LaunchResultHandler(this);

	/**
	 * With no external storage the APK sits in the private qb_dir directory, so chmod 644 makes it
	 * readable by other apps before install. If chmod cannot be started, the install is not
	 * attempted.
	 */
	final void installApk(String downloadPath) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String[] argvs = new String[] { "chmod", "644", downloadPath };
			ProcessBuilder builder = new ProcessBuilder(argvs);
			try {
				builder.start();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		File downloadFile = new File(downloadPath);
		Intent intent = new Intent();
		// NEW_TASK lets the installer start as its own task; finish() then closes this launch
		// screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(downloadFile),
				"application/vnd.android.package-archive");
		startActivity(intent);
		this.finish(); // 退出
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page and session started in onResume; the two overrides must stay
		// paired.
		com.umeng.analytics.MobclickAgent.onPageEnd("LaunchActivity"); // 友盟
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("LaunchActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	
	/**
	 * Returns null when no name is recorded, storage is unavailable, the file is missing or it
	 * will not decode. The recorded name only gates loading; the file read is always
	 * ImageFile.png.
	 */
	private Drawable loadCmobileImage() {
		Drawable result = null;
		String imageFileName = readCmobileImageName();
		if (imageFileName == null) {
			imageFileName = "";
		}
		imageFileName = imageFileName.trim();
		if (imageFileName.equals("")) {
			return result;
		}
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) { // 外部存储卡
			imageFileName = Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ "QBicycle"
					+ File.separator
					+ "image"
					+ File.separator + "ImageFile.png";
			File downloadFile = new File(imageFileName);
			// Directories are created even on this read path, one level at a time, since mkdir
			// creates a single level.
			if (!downloadFile.getParentFile().getParentFile().exists()) {
				downloadFile.getParentFile().getParentFile().mkdir();
			}
			if (!downloadFile.getParentFile().exists()) {
				downloadFile.getParentFile().mkdir();
			}
		} else {
			File f = getDir("qb_dir",
					LaunchActivity.MODE_PRIVATE);
			if (f != null) {
				imageFileName = f.getAbsolutePath() + File.separator
						+ "ImageFile.png";
			} else {
				return result;
			}
		}
		File imageFile = new File(imageFileName);
		if (!imageFile.exists()) {
			return result;
		}
		Bitmap bitmap = null;
		try {
			FileInputStream imageStream = new FileInputStream(imageFileName);
			// decodeStream returns null for undecodable data, so a corrupt file gives null, not an
			// exception.
			bitmap = BitmapFactory.decodeStream(imageStream);
			imageStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			bitmap = null;
		}
		if (bitmap != null) {
			result = new BitmapDrawable(bitmap);
		}
		return result;
	}

	/**
	 * Same as loadCmobileImage, but gated by startimagefile.ini and reading StartImageFile.png.
	 */
	private Drawable loadStartImage() {
		Drawable result = null;
		String imageFileName = readStartImageName();
		if (imageFileName == null) {
			imageFileName = "";
		}
		imageFileName = imageFileName.trim();
		if (imageFileName.equals("")) {
			return result;
		}
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) { // 外部存储卡
			imageFileName = Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ "QBicycle"
					+ File.separator
					+ "image"
					+ File.separator + "StartImageFile.png";
			File downloadFile = new File(imageFileName);
			if (!downloadFile.getParentFile().getParentFile().exists()) {
				downloadFile.getParentFile().getParentFile().mkdir();
			}
			if (!downloadFile.getParentFile().exists()) {
				downloadFile.getParentFile().mkdir();
			}
		} else {
			File f = getDir("qb_dir",
					LaunchActivity.MODE_PRIVATE);
			if (f != null) {
				imageFileName = f.getAbsolutePath() + File.separator
						+ "StartImageFile.png";
			} else {
				return result;
			}
		}
		File imageFile = new File(imageFileName);
		if (!imageFile.exists()) {
			return result;
		}
		Bitmap bitmap = null;
		try {
			FileInputStream imageStream = new FileInputStream(imageFileName);
			bitmap = BitmapFactory.decodeStream(imageStream);
			imageStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			bitmap = null;
		}
		if (bitmap != null) {
			result = new BitmapDrawable(bitmap);
		}
		return result;
	}

	/**
	 * Draws the drawable into a bitmap at its intrinsic size, using ARGB_8888 unless it is opaque.
	 * It then overwrites ImageFile.png and records the name last, so the .ini never names an image
	 * that failed to save.
	 */
	final void saveCmobileImage(String filename, Drawable drawable) {
		if (filename == null) {
			filename = "";
		}
		filename = filename.trim();
		if (filename.equals("")) {
			return;
		}
		if (drawable == null) {
			return;
		}
		Bitmap bitmap = null;
		try {
			// A drawable without an intrinsic size reports -1, which makes createBitmap throw; the
			// catch turns that into a silent return.
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(),
					drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
							: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			drawable.draw(canvas);
		} catch (Exception e) {
			bitmap = null;
		}
		if (bitmap == null) {
			return;
		}
		String imageFileName = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) { // 外部存储卡
			imageFileName = Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ "QBicycle"
					+ File.separator
					+ "image" + File.separator + "ImageFile.png";
			File downloadFile = new File(imageFileName);
			if (!downloadFile.getParentFile().getParentFile().exists()) {
				downloadFile.getParentFile().getParentFile().mkdir();
			}
			if (!downloadFile.getParentFile().exists()) {
				downloadFile.getParentFile().mkdir();
			}
		} else { // 手机内部存储器
			File f = getDir("qb_dir",
					LaunchActivity.MODE_PRIVATE);
			if (f != null) {
				imageFileName = f.getAbsolutePath() + File.separator
						+ "ImageFile.png";
			} else {
				return;
			}
		}
		File imageFile = new File(imageFileName);
		if (imageFile.exists()) {
			imageFile.delete();
		}
		File dstFile = new File(imageFileName);
		try {
			dstFile.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(dstFile);
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (out != null) {
				try {
					out.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			return;
		}
		try {
			bitmap.recycle();
		} catch (Exception e) {

		}
		// Reached only after the PNG was written and closed.
		writeCmobileImageName(filename);
	}

	/**
	 * Same as saveCmobileImage, but writes StartImageFile.png and startimagefile.ini.
	 */
	final void saveStartImage(String filename, Drawable drawable) {
		if (filename == null) {
			filename = "";
		}
		filename = filename.trim();
		if (filename.equals("")) {
			return;
		}
		if (drawable == null) {
			return;
		}
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(),
					drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
							: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			drawable.draw(canvas);
		} catch (Exception e) {
			bitmap = null;
		}
		if (bitmap == null) {
			return;
		}
		String imageFileName = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) { // 外部存储卡
			imageFileName = Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ "QBicycle"
					+ File.separator
					+ "image"
					+ File.separator
					+ "StartImageFile.png";
			File downloadFile = new File(imageFileName);
			if (!downloadFile.getParentFile().getParentFile().exists()) {
				downloadFile.getParentFile().getParentFile().mkdir();
			}
			if (!downloadFile.getParentFile().exists()) {
				downloadFile.getParentFile().mkdir();
			}
		} else { // 手机内部存储器
			File f = getDir("qb_dir",
					LaunchActivity.MODE_PRIVATE);
			if (f != null) {
				imageFileName = f.getAbsolutePath() + File.separator
						+ "StartImageFile.png";
			} else {
				return;
			}
		}
		File imageFile = new File(imageFileName);
		if (imageFile.exists()) {
			imageFile.delete();
		}
		File dstFile = new File(imageFileName);
		try {
			dstFile.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(dstFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (out != null) {
				try {
					out.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			return;
		}
		try {
			bitmap.recycle();
		} catch (Exception e) {

		}
		writeStartImageName(filename);
	}

	/**
	 * Reads imagefile.ini with a single read of up to 2048 chars. An empty or missing file gives
	 * "", and so does any error.
	 */
	private String readCmobileImageName() {
		String result = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String iniFile = Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ "QBicycle"
					+ File.separator
					+ "imagefile.ini";
			File f = new File(iniFile);
			if (!f.exists()) {
				return result;
			}
			FileReader in = null;
			try {
				in = new FileReader(f);
				char[] buffer = new char[2048];
				int size = in.read(buffer);
				// A read that fills the whole 2048-char buffer is treated as invalid, so only
				// names under 2048 chars are accepted.
				if (size <= 0 || size >= 2048) {
					in.close();
					return result;
				}
				result = new String(buffer, 0, size);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (in != null) {
					try {
						in.close();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				result = "";
			}
		} else {
			// Internal storage fallback: the same read from qb_dir; no directory gives "".
			File f = getDir("qb_dir",
					LaunchActivity.MODE_PRIVATE);
			if (f == null) {
				return "";
			}
			String iniFile = f.getAbsolutePath() + File.separator
					+ "imagefile.ini";
			File ff = new File(iniFile);
			if (!ff.exists()) {
				return result;
			}
			FileReader in = null;
			try {
				in = new FileReader(ff);
				char[] buffer = new char[2048];
				int size = in.read(buffer);
				if (size <= 0 || size >= 2048) {
					in.close();
					return result;
				}
				result = new String(buffer, 0, size);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (in != null) {
					try {
						in.close();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				result = "";
			}
		}
		return result;
	}

	/**
	 * Same rules as readCmobileImageName, reading startimagefile.ini.
	 */
	private String readStartImageName() {
		String result = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) { // 外部存储卡
			String iniFile = Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ "QBicycle"
					+ File.separator
					+ "startimagefile.ini";
			File f = new File(iniFile);
			if (!f.exists()) {
				return result;
			}
			FileReader in = null;
			try {
				in = new FileReader(f);
				char[] buffer = new char[2048];
				int size = in.read(buffer);
				if (size <= 0 || size >= 2048) {
					in.close();
					return result;
				}
				result = new String(buffer, 0, size);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (in != null) {
					try {
						in.close();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				result = "";
			}
		} else { // 手机内部存储器
			File f = getDir("qb_dir",
					LaunchActivity.MODE_PRIVATE);
			if (f == null) {
				return "";
			}
			String iniFile = f.getAbsolutePath() + File.separator
					+ "startimagefile.ini";
			File ff = new File(iniFile);
			if (!ff.exists()) {
				return result;
			}
			FileReader in = null;
			try {
				in = new FileReader(ff);
				char[] buffer = new char[2048];
				int size = in.read(buffer);
				if (size <= 0 || size >= 2048) {
					in.close();
					return result;
				}
				result = new String(buffer, 0, size);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (in != null) {
					try {
						in.close();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				result = "";
			}
		}
		return result;
	}

	/**
	 * FileWriter truncates the file and writes the bare name with no newline, so the reader gets
	 * back exactly this name.
	 */
	private void writeCmobileImageName(String imageFileName) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) { // 外部存储卡
			String iniFile = Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ "QBicycle"
					+ File.separator
					+ "imagefile.ini";
			File f = new File(iniFile);
			if (!f.getParentFile().exists()) {
				f.getParentFile().mkdir();
			}
			if (!f.exists()) {
				try {
					f.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			FileWriter out = null;
			try {
				out = new FileWriter(f);
				out.write(imageFileName);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (out != null) {
					try {
						out.close();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		} else { // 手机内部存储器
			File f = getDir("qb_dir",
					LaunchActivity.MODE_PRIVATE);
			if (f == null) {
				return;
			}
			String iniFile = f.getAbsolutePath() + File.separator
					+ "imagefile.ini";
			File ff = new File(iniFile);
			if (!ff.exists()) {
				try {
					ff.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			FileWriter out = null;
			try {
				out = new FileWriter(ff);
				out.write(imageFileName);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (out != null) {
					try {
						out.close();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Same as writeCmobileImageName, but for startimagefile.ini.
	 */
	private void writeStartImageName(String imageFileName) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) { // 外部存储卡
			String iniFile = Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ "QBicycle"
					+ File.separator
					+ "startimagefile.ini";
			File f = new File(iniFile);
			if (!f.getParentFile().exists()) {
				f.getParentFile().mkdir();
			}
			if (!f.exists()) {
				try {
					f.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			FileWriter out = null;
			try {
				out = new FileWriter(f);
				out.write(imageFileName);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (out != null) {
					try {
						out.close();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		} else {
			File f = getDir("qb_dir",
					LaunchActivity.MODE_PRIVATE);
			if (f == null) {
				return;
			}
			String iniFile = f.getAbsolutePath() + File.separator
					+ "startimagefile.ini";
			File ff = new File(iniFile);
			if (!ff.exists()) {
				try {
					ff.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			FileWriter out = null;
			try {
				out = new FileWriter(ff);
				out.write(imageFileName);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (out != null) {
					try {
						out.close();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	}
}
