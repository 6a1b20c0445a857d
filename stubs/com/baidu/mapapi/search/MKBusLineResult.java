// Stand-in for the Baidu map SDK's MKBusLineResult (com.baidu.mapapi.search): only a parameter type of
// MKSearchListener here; this stand-in's MKSearch never produces one.
package com.baidu.mapapi.search;

public class MKBusLineResult {

	MKBusLineResult() {
	}
}
