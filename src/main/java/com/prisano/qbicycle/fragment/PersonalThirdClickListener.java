package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalThirdClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalThirdClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view and just opens the offline map.
        owner.openOfflineMap();
    }
}
