/*
 * Binds a list row's position to a click that starts navigation to that row's item. The item is
 * read from the adapter's items list and passed to its fragment's openNavigation.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class BikeListNavigateListener implements View.OnClickListener {
    final QBicycleFragment.BikeListAdapter owner;
    /**
     * Final, set once in the constructor.
     */
    private final int position;

    /**
     * @param position The position that has been clicked.
     */
    BikeListNavigateListener(QBicycleFragment.BikeListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Reads owner.items when the click happens, so the position captured at construction must
        // still fit that list.
        owner.fragment.openNavigation(owner.items.get(position));
    }
}
