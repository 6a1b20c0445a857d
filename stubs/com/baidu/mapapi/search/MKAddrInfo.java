// Stand-in for the Baidu map SDK's MKAddrInfo (com.baidu.mapapi.search): the answer to a geocode
// (type 0) or reverse geocode (type 1): the address text, its point and its city.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {

	public String strAddr;
	public GeoPoint geoPt;
	/**
	 * 0 = answer to geocode, 1 = answer to reverseGeocode.
	 */
	public int type;
	public MKGeocoderAddressComponent addressComponents;

	public MKAddrInfo() {
	}
}
