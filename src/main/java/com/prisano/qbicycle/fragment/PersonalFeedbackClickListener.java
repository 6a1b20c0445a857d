/*
 * Keeps the PersonalFragment given at construction so that a click on the attached view calls
 * openFeedback on that fragment.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalFeedbackClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalFeedbackClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view and just opens the feedback page.
        owner.openFeedback();
    }
}
