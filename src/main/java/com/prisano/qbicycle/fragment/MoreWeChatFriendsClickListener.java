/*
 * Keeps the MoreFragment passed to the constructor and calls its shareWeChatFriends each time the
 * attached view is clicked.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class MoreWeChatFriendsClickListener implements View.OnClickListener {
    final MoreFragment owner;

    MoreWeChatFriendsClickListener(MoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Any click, whatever the view, goes straight to friend sharing.
        owner.shareWeChatFriends();
    }
}
