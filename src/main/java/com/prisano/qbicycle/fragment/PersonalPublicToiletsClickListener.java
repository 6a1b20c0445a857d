/*
 * Keeps the PersonalFragment given at construction so that a click on the attached view calls
 * openPublicToilets on that same fragment.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalPublicToiletsClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalPublicToiletsClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view and just opens the public toilets.
        owner.openPublicToilets();
    }
}
