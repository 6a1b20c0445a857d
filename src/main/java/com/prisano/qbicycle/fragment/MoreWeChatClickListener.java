/*
 * Keeps the MoreFragment passed to the constructor and calls its shareWeChat each time the
 * attached view is clicked.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class MoreWeChatClickListener implements View.OnClickListener {
    final MoreFragment owner;

    MoreWeChatClickListener(MoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Any click, whatever the view, goes straight to sharing.
        owner.shareWeChat();
    }
}
