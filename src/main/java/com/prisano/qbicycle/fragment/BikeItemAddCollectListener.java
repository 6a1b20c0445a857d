/*
 * Binds one overlay position to a click that collects that station from the map. addCollectFromMap
 * receives both the index and the station object.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class BikeItemAddCollectListener implements View.OnClickListener {
    final QBicycleFragment.BikeOverlay owner;
    /**
     * Final, so it keeps the index given at construction even if the list later changes.
     */
    private final int position;

    /**
     * @param position The position that has been clicked.
     */
    BikeItemAddCollectListener(QBicycleFragment.BikeOverlay owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Passes the position together with the station at that position, both read from
        // stationResult when the click happens.
        owner.fragment.addCollectFromMap(position, owner.fragment.stationResult
                .getStations().get(position));
    }
}
