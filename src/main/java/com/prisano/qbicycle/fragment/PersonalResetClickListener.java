package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalResetClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalResetClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Always the same arguments: false and two empty strings.
        owner.showPopupMessage(false, "", "");
    }
}
