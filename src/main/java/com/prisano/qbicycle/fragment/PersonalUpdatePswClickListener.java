/*
 * Keeps the PersonalFragment given at construction so that a click on the attached view calls
 * showUpdatePswPanel on that same fragment.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalUpdatePswClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalUpdatePswClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view and just shows the password update panel.
        owner.showUpdatePswPanel();
    }
}
