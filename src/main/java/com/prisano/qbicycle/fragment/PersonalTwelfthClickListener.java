package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalTwelfthClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalTwelfthClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view and just opens the service guide.
        owner.openServiceGuide();
    }
}
