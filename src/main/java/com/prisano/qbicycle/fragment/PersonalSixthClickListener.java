package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalSixthClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalSixthClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view and just starts the card application.
        owner.applyForCard();
    }
}
