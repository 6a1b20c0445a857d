/*
 * Dialog button listener for PersonalFragment that parses the held Profile's getAvatar() value
 * into a Uri and asks the owning fragment to start an ACTION_VIEW activity for it.
 */
package com.prisano.qbicycle.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.prisano.qbicycle.mobile.model.Profile;

/**
 * 对话框确认时用浏览器打开对应链接
 */
class PersonalUrlDialogListener implements DialogInterface.OnClickListener {
    final PersonalFragment owner;
    private final Profile info;

    PersonalUrlDialogListener(PersonalFragment owner, Profile info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse(info.getAvatar());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The launch goes through the fragment, so the fragment must be attached to an activity
        // when the button is clicked.
        owner.startActivity(intent);
    }
}
