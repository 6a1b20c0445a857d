package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalEighthClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalEighthClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view and just opens the record list.
        owner.openRecordList();
    }
}
