package com.prisano.qbicycle.fragment;

import android.view.View;

class MoreActionOneClickListener implements View.OnClickListener {
    final MoreFragment owner;

    MoreActionOneClickListener(MoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Any click, whatever the view, goes straight to sharing.
        owner.shareWeChat();
    }
}
