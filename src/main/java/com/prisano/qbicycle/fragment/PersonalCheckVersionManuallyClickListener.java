/*
 * Keeps the PersonalFragment given at construction so that a click on the attached view calls
 * checkVersionManually on that same fragment.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalCheckVersionManuallyClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalCheckVersionManuallyClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view and just starts the manual version check.
        owner.checkVersionManually();
    }
}
