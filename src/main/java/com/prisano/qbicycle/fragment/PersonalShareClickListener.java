/*
 * Turns any click into a call to the fragment's showPopupMessage with fixed arguments, so the
 * clicked view never affects what is shown.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalShareClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalShareClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Always the same arguments: false and two empty strings.
        owner.showPopupMessage(false, "", "");
    }
}
