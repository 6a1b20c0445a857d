package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalFifthClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalFifthClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view and just opens the feedback page.
        owner.openFeedback();
    }
}
