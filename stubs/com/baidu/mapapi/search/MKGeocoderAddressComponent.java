// Stand-in for the Baidu map SDK's MKGeocoderAddressComponent (com.baidu.mapapi.search): the parts of
// an address, the type of MKAddrInfo.addressComponents. The app reads only the city.
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {

	public String city;

	public MKGeocoderAddressComponent() {
	}
}
