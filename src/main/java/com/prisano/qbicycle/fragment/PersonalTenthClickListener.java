package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalTenthClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalTenthClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view and just shows the bind panel.
        owner.showBindPanel();
    }
}
