// Stand-in for the Baidu map SDK's MKWalkingRouteResult (com.baidu.mapapi.search): the answer to a
// walking route search, its plans and its start node.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKWalkingRouteResult {

	private final MKPlanNode start;
	private final MKPlanNode end;
	private final List<MKRoutePlan> plans;

	MKWalkingRouteResult(MKPlanNode start, MKPlanNode end, List<MKRoutePlan> plans) {
		this.start = start;
		this.end = end;
		this.plans = new ArrayList<MKRoutePlan>(plans);
	}

	public MKRoutePlan getPlan(int index) {
		if (index < 0 || index >= plans.size()) {
			return null;
		}
		return plans.get(index);
	}

	public MKPlanNode getStart() {
		return start;
	}
}
