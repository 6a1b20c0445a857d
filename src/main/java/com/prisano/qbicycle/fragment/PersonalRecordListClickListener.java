/*
 * Keeps the PersonalFragment given at construction so that a click on the attached view calls
 * openRecordList on that fragment.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class PersonalRecordListClickListener implements View.OnClickListener {
    final PersonalFragment owner;

    PersonalRecordListClickListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ignores the clicked view and just opens the record list.
        owner.openRecordList();
    }
}
