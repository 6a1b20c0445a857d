// Stand-in for the Baidu map SDK's MKOfflineMap (com.baidu.mapapi.map): the offline city packages on
// the device. scan() finds the files "<name>_<cityId>.dat" under
// <external storage>/BaiduMapSDK/vmp/h (BicycleQueryApplication copies huhehaote_321.dat there) and
// keeps each as a complete local map; remove(cityID) deletes one. Each found or removed package is
// reported to the listener as onGetOfflineMapState(0, cityID), posted to the main thread.
package com.baidu.mapapi.map;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MKOfflineMap {

	private static final Pattern PACKAGE_NAME = Pattern.compile("(.+)_(\\d+)\\.dat");

	private MapController controller = null;
	private MKOfflineMapListener listener = null;
	private final ArrayList<MKOLUpdateElement> localMaps = new ArrayList<MKOLUpdateElement>();
	private final ArrayList<File> localFiles = new ArrayList<File>();

	public MKOfflineMap() {
	}

	public boolean init(MapController controller, MKOfflineMapListener listener) {
		this.controller = controller;
		this.listener = listener;
		return true;
	}

	/**
	 * Picks up the packages on the device that are not yet known. Returns how many were new.
	 */
	public int scan() {
		File folder = new File(Environment.getExternalStorageDirectory(), "BaiduMapSDK" + File.separator
				+ "vmp" + File.separator + "h");
		File[] files = folder.listFiles();
		if (files == null) {
			return 0;
		}
		int found = 0;
		for (File file : files) {
			Matcher matcher = PACKAGE_NAME.matcher(file.getName());
			if (!file.isFile() || !matcher.matches()) {
				continue;
			}
			int cityID;
			try {
				cityID = Integer.parseInt(matcher.group(2));
			}
			catch (NumberFormatException e) {
				continue;
			}
			if (getUpdateInfo(cityID) != null) {
				continue;
			}
			MKOLUpdateElement element = new MKOLUpdateElement();
			element.cityID = cityID;
			element.cityName = matcher.group(1);
			element.size = (int) Math.min(Integer.MAX_VALUE, file.length());
			element.ratio = 100;
			element.status = 1;
			localMaps.add(element);
			localFiles.add(file);
			found++;
			report(cityID);
		}
		return found;
	}

	/**
	 * The package of a city, or null when there is none.
	 */
	public MKOLUpdateElement getUpdateInfo(int cityID) {
		for (MKOLUpdateElement element : localMaps) {
			if (element.cityID == cityID) {
				return element;
			}
		}
		return null;
	}

	/**
	 * All known packages, in the order they were found.
	 */
	public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
		return new ArrayList<MKOLUpdateElement>(localMaps);
	}

	/**
	 * Deletes a city's package. False when there is none.
	 */
	public boolean remove(int cityID) {
		for (int index = 0; index < localMaps.size(); index++) {
			if (localMaps.get(index).cityID == cityID) {
				localMaps.remove(index);
				File file = localFiles.remove(index);
				file.delete();
				report(cityID);
				return true;
			}
		}
		return false;
	}

	private void report(final int cityID) {
		final MKOfflineMapListener target = listener;
		if (target == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onGetOfflineMapState(0, cityID);
			}
		});
	}
}
