// Stand-in for the Baidu map SDK's MKRoute (com.baidu.mapapi.search): a route, as its steps and its
// length in metres.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKRoute {

	private final List<MKStep> steps;
	private final int distance;

	MKRoute(List<MKStep> steps, int distance) {
		this.steps = new ArrayList<MKStep>(steps);
		this.distance = distance;
	}

	public int getNumSteps() {
		return steps.size();
	}

	public int getDistance() {
		return distance;
	}

	public MKStep getStep(int index) {
		if (index < 0 || index >= steps.size()) {
			return null;
		}
		return steps.get(index);
	}
}
