/*
 * Binds one station position in a map overlay to a click that opens the ad detail for that
 * station's id. The fragment is reached through owner.fragment, whose stationResult supplies the
 * station.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class BikeItemAdClickListener implements View.OnClickListener {
    final QBicycleFragment.BikeOverlay owner;
    /**
     * Index into stationResult's station list. It is final, so it keeps the value from
     * construction.
     */
    private final int position;

    /**
     * @param position The position that has been clicked.
     */
    BikeItemAdClickListener(QBicycleFragment.BikeOverlay owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The station comes from the fragment's current stationResult at click time, so position
        // must still index its station list.
        owner.fragment
                .openAdDetail(owner.fragment.stationResult.getStations()
                        .get(position).getStationId());

    }

}
