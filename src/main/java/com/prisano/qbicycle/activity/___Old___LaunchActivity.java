/*
 * Runs a launch screen that asks the server for the current app version, can download and install
 * a newer APK, and otherwise shows an ad image cached on disk. onCreate issues the version
 * request, and onResult handles every reply according to checkMode, reusing content for the raw
 * reply, then the download URL or image URL. downloadUpdate does blocking network I/O and reports
 * progress through statusHandler, while delayedHandler receives the timed messages 1 and 0. The ad
 * cache is one fixed-name PNG plus an ini file holding the name of the image it came from.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prisano.qbicycle.R;
import com.prisano.qbicycle.model.City;
import com.prisano.qbicycle.mobile.model.Profile;
import com.prisano.qbicycle.net.ImageLoader;
import com.prisano.qbicycle.net.ResponseParser;
import com.prisano.qbicycle.net.async.NetworkUtil;
import com.prisano.qbicycle.net.async.RequestCallback;
import com.prisano.qbicycle.net.async.RequestExecutor;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ___Old___LaunchActivity extends Activity implements RequestCallback {

	View logoView;
	View adImageView;// 广告图片View
	View updateView;
	Context context;
	ProgressBar progressBar;
	TextView statusText;
	/**
	 * Destination of the update download, set in onResult before the download thread starts;
	 * getFilePath exposes it.
	 */
	String filePath;

	protected AlertDialog updateDialog = null;

	/**
	 * Status codes sent through sendStatus by downloadUpdate: START once the length is known,
	 * PROGRESS after each written chunk, then DONE or FAILED.
	 */
	static final int MSG_START = 0;
	static final int MSG_PROGRESS = 1;
	static final int MSG_DONE = 2;
	static final int MSG_FAILED = 3;

	int checkMode = 1; // 1:检测版本，否则下载广告图片
	/**
	 * Holds the stripped server reply, then the APK URL in version mode or the image URL in ad
	 * mode.
	 */
	String content = null;

	/**
	 * Both are filled by downloadUpdate; a reported length below 1 counts as failure.
	 */
	int contentLength = 0;
	int downloadedBytes = 0;

	private static final String INDEX_ACTIVITY_NAME = "IndexActivity";

	/**
	 * Receives the MSG_* codes from sendStatus, so status posted from the download thread is
	 * handled by LaunchProgressHandler.
	 */
	private Handler statusHandler = new LaunchProgressHandler(this);

	Handler delayedHandler = new LaunchHandler(this);

	/**
	 * Streams the URL in content into filePath, so onResult must have set both first. Connect and
	 * read timeouts are 100 seconds each, and any exception, such as an unwritable path, sends
	 * MSG_FAILED.
	 */
	final void downloadUpdate() {
		try {
			URL url = new URL(this.content);
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(100 * 1000);
			conn.setReadTimeout(100 * 1000);
			InputStream is = conn.getInputStream();
			this.contentLength = conn.getContentLength();
			// An unknown length (-1) or a missing stream stops here, before any earlier file at
			// filePath is touched.
			if (this.contentLength < 1 || is == null) {
				sendStatus(MSG_FAILED);
				return;
			}

			sendStatus(MSG_START);

			// An earlier file at the path is removed so the download starts from an empty file.
			File file = new File(this.filePath);
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream os = new FileOutputStream(this.filePath);

			int ch = -1;
			byte[] buffer = new byte[1024];

			// Reads up to 1 KB per pass; each written chunk is flushed, added to downloadedBytes
			// and followed by MSG_PROGRESS, so a 10 KB file gives about ten progress messages.
			while ((ch = is.read(buffer)) != -1) {
				if (ch == 0) {
					continue;
				}
				os.write(buffer, 0, ch);
				os.flush();
				this.downloadedBytes += ch;
				sendStatus(MSG_PROGRESS);
			}
			is.close();
			os.close();
			sendStatus(MSG_DONE);
		} catch (Exception e) {
			sendStatus(MSG_FAILED);
			e.printStackTrace();
		}
	}

	public String getFilePath() {
		return filePath;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_launch);

		this.updateDialog = null;
		this.context = this;

		this.logoView = this.findViewById(R.id.logoview);
		this.adImageView = this.findViewById(R.id.cmobile);// 动态加载显示
		this.updateView = this.findViewById(R.id.updateview);

		this.progressBar = (ProgressBar) this.findViewById(R.id.progressBar1);
		this.statusText = (TextView) this.findViewById(R.id.textView1);

		this.logoView.setVisibility(View.VISIBLE);
		this.adImageView.setVisibility(View.GONE);
		this.updateView.setVisibility(View.INVISIBLE);

		if (!NetworkUtil.isWifiConnected(this.context)) {
			new LaunchCheckNetworkTask(this).execute(0);
		} else {
			checkMode = 1;
			RequestExecutor.getInstance().get(
					City.buildKey() + "/GetBike.asmx/GetVersions", "", this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A Back key-down returns without calling the superclass, so the default Back handling is
		// not started on this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResult(String str) {
		this.content = str;
		this.content = this.content
				.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
		this.content = this.content.replace(
				"<string xmlns=\"http://service.example/\">", "");
		this.content = this.content.replace("</string>", "");
		this.content = this.content.trim();
		if (checkMode == 1) {
			// In version mode the square brackets are removed before parsing. An unparsable reply,
			// or a Profile whose nickname equals the installed versionName, only queues message 1
			// after 2 seconds.
			this.content = this.content.replace("[", "");
			this.content = this.content.replace("]", "");
			Profile version = ResponseParser.parseDataCenter(this.content);
			if (version == null) {
				delayedHandler.sendEmptyMessageDelayed(1, 2000L);
				return;
			}
			try {
				if (getVersionName().equals(version.getNickname())) {
					delayedHandler.sendEmptyMessageDelayed(1, 2000L);
					return;
				}

				// From here content holds the APK URL taken from the Profile's avatar field, which
				// downloadUpdate reads.
				this.content = version.getAvatar();

				// Off Wi-Fi the user decides: the negative button goes to
				// LaunchSkipUpdateClickListener, the positive one to
				// LaunchUpdateDownloadClickListener, and this method stops here.
				if (!NetworkUtil.isWifiConnected(this)) {
					AlertDialog dialog = new AlertDialog.Builder(this).create();
					dialog.setTitle("更新提示:");
					dialog.setMessage("有新版本，但当前非WIFI上网。现在要下载更新么?");
					dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
							new LaunchSkipUpdateClickListener(this));
					dialog.setButton(AlertDialog.BUTTON_POSITIVE, "更新",
							new LaunchUpdateDownloadClickListener(this));
					dialog.show();
					return;
				}

				updateView.setVisibility(View.VISIBLE);

				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// The file name is the URL's last path segment; for example a URL ending in
					// /apk/app2.apk gives QBicycle/update/app2.apk under external storage.
					this.filePath = Environment.getExternalStorageDirectory()
							.toString()
							+ File.separator
							+ "QBicycle"
							+ File.separator
							+ "update"
							+ File.separator
							+ this.content.substring(this.content
									.lastIndexOf("/") + 1);
					File saveUpdateFile = new File(this.filePath);
					// mkdir creates a single level, so QBicycle is created before update.
					if (!saveUpdateFile.getParentFile().getParentFile()
							.exists()) {
						saveUpdateFile.getParentFile().getParentFile().mkdir();
					}
					if (!saveUpdateFile.getParentFile().exists()) {
						saveUpdateFile.getParentFile().mkdir();
					}
				} else {
					// Without external storage the APK goes to the app's private qb_dir as
					// update.apk, replacing any earlier download.
					File dir = this.getDir("qb_dir",
							Context.MODE_PRIVATE);
					if (dir == null) {
						Toast.makeText(this, "无法自动更新!", Toast.LENGTH_LONG).show();
						delayedHandler.sendEmptyMessageDelayed(1, 2000L);
						return;
					}
					this.filePath = dir.getAbsolutePath()
							+ File.separator + "update.apk";
					if (new File(this.filePath).exists()) {
						File file = new File(this.filePath);
						file.delete();
					}
				}

				// The download runs on its own thread through LaunchRunnable; an exception in any
				// step above is only printed.
				new Thread(new LaunchRunnable(this)).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// In ad mode the image name is the text after the last '/' or, if there is none, the
			// last '\\'. For example .../ads/a1.png gives a1.png, while an empty reply or a
			// trailing separator gives an empty name, which never matches the cache.
			String imageFileName;
			if (this.content != null && this.content.length() > 0) {
				int pos = this.content.lastIndexOf('/');
				if (pos < 0) {
					pos = this.content.lastIndexOf('\\');
				}
				if (pos < 0 || pos >= this.content.length() - 1) {
					imageFileName = "";
				} else {
					imageFileName = this.content.substring(pos + 1);
				}
			} else {
				imageFileName = "";
			}
			// A cached image is used only when the stored key equals this name; it is shown and
			// message 0 follows after 3 seconds.
			Drawable dw = loadSavedImage(imageFileName);

			if (dw != null) {
				adImageView.setBackgroundDrawable(dw);

				adImageView.setVisibility(View.VISIBLE);
				delayedHandler.sendEmptyMessageDelayed(0, 3000L);
			} else {
				// Otherwise ImageLoader is asked for the image, with the name passed to
				// LaunchImageLoadCallback. If a drawable comes back at once it is shown, cached
				// under the name, and message 0 is queued; if null comes back, nothing more
				// happens here.
				ImageLoader imageLoader = new ImageLoader();
				dw = imageLoader.loadDrawable(this.content,
						new LaunchImageLoadCallback(this, imageFileName));

				if (dw != null) {
					adImageView.setBackgroundDrawable(dw);

					adImageView.setVisibility(View.VISIBLE);
					saveImage(imageFileName, dw);
					delayedHandler.sendEmptyMessageDelayed(0, 3000L);
				}
			}
		}
	}

	@Override
	public void onFinish() {
		// In version mode every finished request also queues message 1 after 2 seconds; in ad mode
		// nothing happens.
		if (checkMode == 1) {
			this.delayedHandler.sendEmptyMessageDelayed(1, 2000L);
			return;
		}
	}

	/**
	 * A lookup failure throws into onResult's catch, which skips the rest of the update path.
	 */
	private String getVersionName() throws Exception { // 获取版本号
		return this.getPackageManager().getPackageInfo(this.getPackageName(),
				0).versionName;
	}

	/**
	 * Sets aStatus as the message's what and posts it to statusHandler; this is how downloadUpdate
	 * reports status.
	 */
	private void sendStatus(int aStatus) {
		Message msg = new Message();
		msg.what = aStatus;
		statusHandler.sendMessage(msg);
	}

	/**
	 * Opens the APK with the package-archive viewer in a new task, then finishes this activity.
	 */
	final void installApk(String apkFilePath) {
		// When storage is not mounted, the APK sits in the private qb_dir, so chmod 644 makes it
		// readable to the installer; if the command cannot start, the install is abandoned.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			List<String> command = new ArrayList<String>();
			command.clear();
			command.add("chmod");
			command.add("644");
			command.add(apkFilePath);
			ProcessBuilder builder = new ProcessBuilder(command);
			try {
				builder.start();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		File apkFile = new File(apkFilePath);

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		startActivity(intent);
		finish();
	}

	/**
	 * Ends LaunchActivity page timing here; onResume starts it, so the analytics calls stay
	 * paired.
	 */
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LaunchActivity");
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LaunchActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * Returns the cached ad only when aImageFileName and the ini key are both non-blank and match
	 * after trimming. The bitmap always comes from the fixed ImageFile.png, so only one image is
	 * cached at a time.
	 */
	private Drawable loadSavedImage(String aImageFileName) {
		String iniContents = aImageFileName;
		if (null == iniContents) {
			iniContents = "";
		}
		iniContents = iniContents.trim();
		if (iniContents.equals("")) {
			return null;
		}
		iniContents = readSavedImageKey();
		if (null == iniContents) {
			iniContents = "";
		}
		iniContents = iniContents.trim();
		if (iniContents.equals("")) {
			return null;
		}
		if (!aImageFileName.trim().equals(iniContents)) {
			return null;
		}
		String imagePath;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			imagePath = Environment.getExternalStorageDirectory().toString()
					+ File.separator + "QBicycle" + File.separator + "image"
					+ File.separator + "ImageFile.png";

			// Creates QBicycle and then image, one level at a time.
			File imageFile = new File(imagePath);
			if (!imageFile.getParentFile().getParentFile().exists()) {
				imageFile.getParentFile().getParentFile().mkdir();
			}
			if (!imageFile.getParentFile().exists()) {
				imageFile.getParentFile().mkdir();
			}
		} else {
			File dir = this.getDir("qb_dir",
					Context.MODE_PRIVATE);
			if (dir == null) {
				return null;
			}
			imagePath = dir.getAbsolutePath() + File.separator
					+ "ImageFile.png";
		}

		// A missing or undecodable file gives null, so onResult falls back to ImageLoader.
		if (!new File(imagePath).exists()) {
			return null;
		}

		Bitmap bmImg = null;

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(imagePath);
			bmImg = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			bmImg = null;
		}

		if (null == bmImg) {
			return null;
		}

		return new BitmapDrawable(bmImg);
	}

	/**
	 * Draws the drawable into a bitmap of its intrinsic size, ARGB_8888 unless it is opaque,
	 * writes it as PNG over ImageFile.png, and only then records aImageFileName as the ini key. A
	 * blank name or null image returns at once.
	 */
	final void saveImage(String aImageFileName, Drawable aImage) {
		String iniContents = aImageFileName;
		if (null == iniContents) {
			iniContents = "";
		}
		iniContents = iniContents.trim();
		if (iniContents.equals("")) {
			return;
		}
		if (null == aImage) {
			return;
		}
		Bitmap bp = null;
		try {
			// A drawable without an intrinsic size (-1) makes createBitmap throw; the exception is
			// caught and ends the save.
			bp = Bitmap.createBitmap(aImage.getIntrinsicWidth(),
					aImage.getIntrinsicHeight(),
					aImage.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
							: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bp);
			aImage.setBounds(0, 0, aImage.getIntrinsicWidth(),
					aImage.getIntrinsicHeight());
			aImage.draw(canvas);
		} catch (Exception e) {
			bp = null;
		}
		if (null == bp) {
			return;
		}
		String imagePath;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			imagePath = Environment.getExternalStorageDirectory().toString()
					+ File.separator + "QBicycle" + File.separator + "image"
					+ File.separator + "ImageFile.png";

			File imageFile = new File(imagePath);
			if (!imageFile.getParentFile().getParentFile().exists()) {
				imageFile.getParentFile().getParentFile().mkdir();
			}
			if (!imageFile.getParentFile().exists()) {
				imageFile.getParentFile().mkdir();
			}
		} else {
			File dir = this.getDir("qb_dir",
					Context.MODE_PRIVATE);
			if (dir == null) {
				return;
			}
			imagePath = dir.getAbsolutePath() + File.separator
					+ "ImageFile.png";
		}

		// The old file is deleted before writing, so a failed write leaves no image and
		// loadSavedImage returns null.
		File imageFile = new File(imagePath);
		if (imageFile.exists()) {
			imageFile.delete();
		}
		FileOutputStream fos = null;
		imageFile = new File(imagePath);
		try {
			imageFile.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			fos = new FileOutputStream(imageFile);
			bp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			fos = null;
		} catch (Exception e) {
			e.printStackTrace();
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			return;
		}

		// The bitmap was needed only for compression, so it is recycled once the file is written.
		try {
			bp.recycle();
			bp = null;
		} catch (Exception e) {
		}

		writeSavedImageKey(iniContents);
	}

	/**
	 * Reads the ini file with one read into a 2048-character buffer. A missing file, an empty
	 * read, a read that fills the buffer, or any error returns an empty string, so keys must stay
	 * under 2048 characters.
	 */
	private String readSavedImageKey() {
		String content = null;
		FileReader fr = null;
		String iniPath;
		int totalBytes = 0;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			iniPath = Environment.getExternalStorageDirectory().toString()
					+ File.separator + "QBicycle" + File.separator
					+ "imagefile.ini";
			File file = new File(iniPath);
			if (!file.exists()) {
				return "";
			}
			try {
				fr = new FileReader(file);
				char[] buffer = new char[2048];
				totalBytes = fr.read(buffer);
				if (totalBytes <= 0 || totalBytes >= 2048) {
					fr.close();
					return "";
				}
				content = new String(buffer, 0, totalBytes);
				fr.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (fr != null) {
					try {
						fr.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				return "";
			}
		} else {
			// Same read, but from imagefile.ini in the private qb_dir.
			File dir = this.getDir("qb_dir",
					Context.MODE_PRIVATE);
			if (dir == null) {
				return "";
			}
			iniPath = dir.getAbsolutePath() + File.separator
					+ "imagefile.ini";
			File file = new File(iniPath);
			if (!file.exists()) {
				return "";
			}
			totalBytes = 0;
			try {
				fr = new FileReader(file);
				char[] buffer = new char[2048];
				totalBytes = fr.read(buffer);
				if (totalBytes <= 0 || totalBytes >= 2048) {
					fr.close();
					return "";
				}
				content = new String(buffer, 0, totalBytes);
				fr.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (fr != null) {
					try {
						fr.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				return "";
			}
		}
		return content;
	}

	/**
	 * Overwrites imagefile.ini with aKey in the same location that readSavedImageKey uses for the
	 * current storage state; failures are only printed.
	 */
	private void writeSavedImageKey(String aKey) {
		FileWriter fw = null;
		String iniPath;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			iniPath = Environment.getExternalStorageDirectory().toString()
					+ File.separator + "QBicycle" + File.separator
					+ "imagefile.ini";
			File file = new File(iniPath);
			// Only the QBicycle directory is created here; in the other branch getDir provides
			// qb_dir.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdir();
			}
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			try {
				fw = new FileWriter(file);
				fw.write(aKey);
				fw.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (fw != null) {
					try {
						fw.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				return;
			}
		} else {
			File dir = this.getDir("qb_dir",
					Context.MODE_PRIVATE);
			if (dir == null) {
				return;
			}

			iniPath = dir.getAbsolutePath() + File.separator
					+ "imagefile.ini";

			File file = new File(iniPath);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			try {
				fw = new FileWriter(file);
				fw.write(aKey);
				fw.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (fw != null) {
					try {
						fw.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				return;
			}
		}

	}
}
