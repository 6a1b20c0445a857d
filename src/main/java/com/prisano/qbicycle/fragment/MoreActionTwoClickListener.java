package com.prisano.qbicycle.fragment;

import android.view.View;

class MoreActionTwoClickListener implements View.OnClickListener {
    final MoreFragment owner;

    MoreActionTwoClickListener(MoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Any click, whatever the view, goes straight to friend sharing.
        owner.shareWeChatFriends();
    }
}
