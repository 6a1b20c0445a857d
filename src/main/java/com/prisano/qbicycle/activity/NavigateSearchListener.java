/*
 * Handles map search callbacks for the navigate map tab, and only address results and
 * walking-route results do anything; the other callbacks are empty. An address result fills
 * startPoint or endPoint, depending on the activity's searchStage, and then either dispatches the
 * end stage or reports the route ready. A walking-route result becomes an ordered list of start,
 * step and end locations. That list is stored in the shared static routes field and pushed to
 * NavigateActivity.instance's route list. The map overlays are replaced with the location overlay
 * plus the new route.
 */
package com.prisano.qbicycle.activity;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKRoutePlan;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKStep;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.prisano.qbicycle.model.MapLocation;

import java.util.ArrayList;
import java.util.List;

class NavigateSearchListener implements MKSearchListener {
	final NavigateMapTabActivity activity;

	NavigateSearchListener(NavigateMapTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {
		// Failed or empty lookups return without touching searchStage, so no point is filled and
		// no next stage runs.
		if (error != 0 || res == null) {
			return;
		}
		String address = res.strAddr;
		if (address == null) {
			address = "";
		}
		address = address.trim();
		// A result with no coordinate, or with a null or blank address, is dropped the same way.
		if (res.geoPt == null || address.equals("")) {
			return;
		}
		// Coordinates arrive as integer millionths of a degree, so 39915000 divided by 1e6 gives
		// 39.915.
		double lat = res.geoPt.getLatitudeE6() / 1e6;
		double lng = res.geoPt.getLongitudeE6() / 1e6;
		// The stage decides which endpoint this reply belongs to. The start stage fills startPoint
		// and moves on to the end stage; the end stage fills endPoint and signals readiness; any
		// other stage discards the result.
		if (activity.searchStage == NavigateMapTabActivity.STATE_GEOCODING_START) {
			// The name is blanked because the point is now described only by the looked-up
			// address.
			activity.startPoint.setName("");
			activity.startPoint.setAddress(address);
			activity.startPoint.setLat(lat);
			activity.startPoint.setLng(lng);
			activity.dispatchEndStage();
		} else if (activity.searchStage == NavigateMapTabActivity.STATE_GEOCODING_END) {
			activity.endPoint.setName("");
			activity.endPoint.setAddress(address);
			activity.endPoint.setLat(lat);
			activity.endPoint.setLng(lng);
			activity.notifyRouteReady();
		}
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int error) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int error) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
		// Routes is cleared first, so a failed search publishes null rather than an earlier list.
		NavigateMapTabActivity.routes = null;
		List<MapLocation> list = new ArrayList<MapLocation>();
		// On error the null routes are pushed to the list and the map overlays are left as they
		// were.
		if (error != 0 || res == null) {
			NavigateActivity.instance.updateRouteList( NavigateMapTabActivity.routes);
		} else {
			RouteOverlay routeOverlay = new RouteOverlay(activity,activity.mapView);
			// Only the first plan and its first route are used; a missing plan yields a null
			// route.
			MKRoutePlan mkroutePlan = res.getPlan(0);
			MKRoute route = mkroutePlan!= null?(mkroutePlan.getRoute(0)): null;
			if (route != null) {
				int nums = route.getNumSteps();
				int distance = route.getDistance();
				// Converts metres to a kilometre string for the log with integer division and
				// remainder, so 12345 gives "12.345".
				String str = distance / 1000 + "" + "." + distance % 1000;
				System.out.println("距离:" + str + "公里---"+ "节点数量:" + route.getNumSteps());

				// In this branch the list always begins with a start node copied from startPoint,
				// or a blank node at 0,0 when startPoint is null.
				MapLocation nodeStart = new MapLocation();
				nodeStart.setKind(MapLocation.TYPE_START);
				if(activity.startPoint!=null){
					nodeStart.setName(activity.startPoint.getName());
					nodeStart.setAddress(activity.startPoint.getAddress());
					nodeStart.setLat(activity.startPoint.getLat());
					nodeStart.setLng(activity.startPoint.getLng());
				}else{
					nodeStart.setName("");
					nodeStart.setAddress("");
					nodeStart.setLat(0);
					nodeStart.setLng(0);
				}
				list.add(nodeStart);

				// Each route step becomes a step node, in step order, whose address holds the
				// step's content text and whose microdegree point is converted to degrees.
				if (nums > 0) {
					for (int i = 0; i < nums; i++) {
						MKStep step = route.getStep(i);
						MapLocation stepNode = new MapLocation();
						GeoPoint location = step.getPoint();
						stepNode.setKind(MapLocation.TYPE_STEP);
						stepNode.setName("");
						stepNode.setAddress(step.getContent());
						stepNode.setLat(location.getLatitudeE6() / 1e6);
						stepNode.setLng(location.getLongitudeE6() / 1e6);
						list.add(stepNode);
					}
				}
				
				// The end node is built like the start node, from endPoint or blank at 0,0, so the
				// list is start, then steps, then end.
				MapLocation nodeEnd = new MapLocation();
				nodeEnd.setKind(MapLocation.TYPE_END);
				if(activity.endPoint!=null){
					nodeEnd.setName(activity.endPoint.getName());
					nodeEnd.setAddress(activity.endPoint.getAddress());
					nodeEnd.setLat(activity.endPoint.getLat());
					nodeEnd.setLng(activity.endPoint.getLng());
				}else{
					nodeEnd.setName("");
					nodeEnd.setAddress("");
					nodeEnd.setLat(0);
					nodeEnd.setLng(0);
				}
				list.add(nodeEnd);

				routeOverlay.setData(route);
				// Clearing removes any earlier route; the location overlay is re-added before the
				// new route overlay.
				activity.mapView.getOverlays().clear();
				activity.mapView.getOverlays().add(activity.locationOverlay);
				activity.mapView.getOverlays().add(routeOverlay);
				// The map pans to the search result's start point, and refresh redraws it with the
				// new overlays.
				activity.mapView.getController().animateTo(res.getStart().pt);
				activity.mapView.refresh();
			} else {

				// Without a route the map keeps only the location overlay, and the list published
				// below stays empty.
				activity.mapView.getOverlays().clear();
				activity.mapView.getOverlays().add(activity.locationOverlay);
				activity.mapView.refresh();
			}

			// Routes is set to the list, which is empty when no route came back, and the route
			// list is updated from it.
			NavigateMapTabActivity.routes = list;
			NavigateActivity.instance.updateRouteList( NavigateMapTabActivity.routes);
		}
	}

}
