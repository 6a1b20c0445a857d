/*
 * Binds one overlay position to a click that opens a repair request. The station at that index is
 * looked up first and then passed to the fragment's openRepairRequest.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

import com.prisano.qbicycle.model.BikeStation;

class BikeItemRepairListener implements View.OnClickListener {
    final QBicycleFragment.BikeOverlay owner;
    /**
     * Captured once at construction and never reassigned.
     */
    private final int position;

    /**
     * @param position The position that has been clicked.
     */
    BikeItemRepairListener(QBicycleFragment.BikeOverlay owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The station is resolved from the fragment's current stationResult only on click, so the
        // stored position must remain valid.
        BikeStation bike = owner.fragment.stationResult.getStations().get(
                position);
        owner.fragment.openRepairRequest(bike);
    }
}
