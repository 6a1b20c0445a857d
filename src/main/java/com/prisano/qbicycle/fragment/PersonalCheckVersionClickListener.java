/*
 * Keeps the PersonalFragment given at construction so that a click on the attached view calls
 * checkVersion on that fragment.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalCheckVersionClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalCheckVersionClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view and just starts the version check.
        owner.checkVersion();
    }
}
