// Stand-in for the parts of an address in the Baidu map SDK's search answers
// (com.baidu.mapapi.search): the type of MKAddrInfo.addressComponents. The app reads only the city.
package com.baidu.mapapi.search;

public class MKAddressComponent {

	public String city;

	public MKAddressComponent() {
	}
}
