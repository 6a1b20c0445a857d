/*
 * Keeps the PersonalFragment given at construction so that a click on the attached view calls
 * openRemind on that fragment.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalRemindClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalRemindClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view and just opens the reminder page.
        owner.openRemind();
    }
}
