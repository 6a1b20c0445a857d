/*
 * TwoLineItemAdapter for Route items, in which the route's end fills the title line and its remark
 * fills the date line.
 */
package com.prisano.qbicycle.mobile.adapter;

import com.prisano.qbicycle.mobile.model.Route;

public class NewsItemAdapter extends TwoLineItemAdapter<Route> {

	@Override
	String titleOf(Route item) {
		return item.getEnd();
	}

	@Override
	String dateOf(Route item) {
		return item.getRemark();
	}
}
