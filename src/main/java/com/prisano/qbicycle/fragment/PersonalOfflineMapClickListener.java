/*
 * Keeps the PersonalFragment given at construction so that a click on the attached view calls
 * openOfflineMap on that fragment.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalOfflineMapClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalOfflineMapClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view and just opens the offline map.
        owner.openOfflineMap();
    }
}
