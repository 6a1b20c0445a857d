package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalPrimaryClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalPrimaryClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view and just opens the convenience market.
        owner.openConvenienceMarket();
    }
}
