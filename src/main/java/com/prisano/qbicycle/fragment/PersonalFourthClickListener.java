package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalFourthClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalFourthClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view and just starts the version check.
        owner.checkVersion();
    }
}
