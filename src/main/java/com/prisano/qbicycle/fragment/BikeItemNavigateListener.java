/*
 * Binds one overlay position to a click that starts navigation to the station at that index. The
 * station object is handed to the fragment's openNavigation.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class BikeItemNavigateListener implements View.OnClickListener {
    final QBicycleFragment.BikeOverlay owner;
    /**
     * Final, so it holds the index captured at construction.
     */
    private final int position;

    /**
     * @param position The position that has been clicked.
     */
    BikeItemNavigateListener(QBicycleFragment.BikeOverlay owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The station is fetched from stationResult at click time, so position must still be
        // within the list.
        owner.fragment.openNavigation(owner.fragment.stationResult.getStations()
                .get(position));
    }
}
