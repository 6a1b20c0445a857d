/*
 * Keeps PersonalFragment's pageIndicator in step with the selection of the AdapterView this
 * listener is registered on, passing the selected position straight through as the page index.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选中项变化时同步页码指示器
 */
class PersonalPageSelectedListener implements AdapterView.OnItemSelectedListener {
    final PersonalFragment owner;

    PersonalPageSelectedListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view,
                               int position, long id) {
        owner.pageIndicator.setCurrentPage(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // With no selection the indicator is given -1.
        owner.pageIndicator.setCurrentPage(-1);
    }
}
