// Stand-in for the Baidu map SDK's MKRoutePlan (com.baidu.mapapi.search): one way of going, made of
// routes.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKRoutePlan {

	private final List<MKRoute> routes;

	MKRoutePlan(List<MKRoute> routes) {
		this.routes = new ArrayList<MKRoute>(routes);
	}

	public MKRoute getRoute(int index) {
		if (index < 0 || index >= routes.size()) {
			return null;
		}
		return routes.get(index);
	}
}
