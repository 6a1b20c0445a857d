/*
 * Binds one overlay position to a click that removes that station from the collection.
 * removeCollectFromMap receives both the index and the station object.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class BikeItemRemoveCollectListener implements View.OnClickListener {
    final QBicycleFragment.BikeOverlay owner;
    /**
     * Final index captured at construction and never changed.
     */
    private final int position;

    /**
     * @param position The position that has been clicked.
     */
    BikeItemRemoveCollectListener(QBicycleFragment.BikeOverlay owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Passes the position and the matching station, which is read from the fragment's current
        // stationResult when clicked.
        owner.fragment.removeCollectFromMap(position,
                owner.fragment.stationResult.getStations().get(position));
    }
}
