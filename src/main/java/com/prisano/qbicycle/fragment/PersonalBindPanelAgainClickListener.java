/*
 * Keeps the PersonalFragment given at construction so that a click on the attached view calls
 * showBindPanelAgain on that fragment.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalBindPanelAgainClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalBindPanelAgainClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view and shows the bind panel once more.
        owner.showBindPanelAgain();
    }
}
