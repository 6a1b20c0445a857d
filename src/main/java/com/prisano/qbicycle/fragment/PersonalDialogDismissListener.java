/*
 * Dialog button listener for PersonalFragment that only dismisses its dialog, whichever button
 * triggered it.
 */
package com.prisano.qbicycle.fragment;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
class PersonalDialogDismissListener implements DialogInterface.OnClickListener {
    final PersonalFragment owner;

    PersonalDialogDismissListener(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
