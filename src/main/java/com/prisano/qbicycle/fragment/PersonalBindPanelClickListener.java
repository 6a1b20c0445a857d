/*
 * Keeps the PersonalFragment given at construction so that a click on the attached view calls
 * showBindPanel on that fragment.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalBindPanelClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalBindPanelClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view and just shows the bind panel.
        owner.showBindPanel();
    }
}
