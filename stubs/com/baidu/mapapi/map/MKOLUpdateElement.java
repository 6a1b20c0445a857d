// Stand-in for the Baidu map SDK's MKOLUpdateElement (com.baidu.mapapi.map): what MKOfflineMap knows
// of one offline city package. A package found on the device is complete: ratio 100, status 1.
package com.baidu.mapapi.map;

public class MKOLUpdateElement {

	public int cityID;
	public String cityName;
	/**
	 * Size of the package file in bytes.
	 */
	public int size;
	/**
	 * Percentage of the package present.
	 */
	public int ratio;
	/**
	 * 1 = complete on the device (the only state this stand-in produces).
	 */
	public int status;

	public MKOLUpdateElement() {
	}
}
