/*
 * Keeps the PersonalFragment given at construction so that a click on the attached view calls
 * applyForCard on that same fragment.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalApplyForCardClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalApplyForCardClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view and just starts the card application.
        owner.applyForCard();
    }
}
