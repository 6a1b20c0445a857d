/*
 * Keeps the PersonalFragment given at construction so that a click on the attached view calls
 * openServiceGuide on that same fragment.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalServiceGuideClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalServiceGuideClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view and just opens the service guide.
        owner.openServiceGuide();
    }
}
