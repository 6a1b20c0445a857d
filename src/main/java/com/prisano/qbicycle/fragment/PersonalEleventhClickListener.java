package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalEleventhClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalEleventhClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view and shows the bind panel once more.
        owner.showBindPanelAgain();
    }
}
