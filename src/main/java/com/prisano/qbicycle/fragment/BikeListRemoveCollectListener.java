/*
 * Binds a list row's position to a click that removes that row's item from the collection. The
 * item is taken from the adapter's items list and passed to its fragment's removeCollectFromList.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class BikeListRemoveCollectListener implements View.OnClickListener {
    final QBicycleFragment.BikeListAdapter owner;
    /**
     * Final, set once in the constructor.
     */
    private final int position;

    /**
     * @param position The position that has been clicked.
     */
    BikeListRemoveCollectListener(QBicycleFragment.BikeListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The item is looked up in owner.items only at click time, so the stored position must
        // still be a valid index there.
        owner.fragment.removeCollectFromList(owner.items.get(position));
    }
}
