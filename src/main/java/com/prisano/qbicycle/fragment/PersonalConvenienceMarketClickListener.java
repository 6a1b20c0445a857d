/*
 * Keeps the PersonalFragment given at construction so that a click on the attached view calls
 * openConvenienceMarket on that same fragment.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalConvenienceMarketClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalConvenienceMarketClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view and just opens the convenience market.
        owner.openConvenienceMarket();
    }
}
