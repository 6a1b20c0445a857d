/*
 * Keeps the PersonalFragment given at construction and calls its logout the moment the attached
 * view is clicked.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalLogoutClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalLogoutClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view and logs out right away.
        owner.logout();
    }
}
