/*
 * Dialog button listener for MoreFragment that only dismisses the dialog it is attached to,
 * whichever button was pressed.
 */
package com.prisano.qbicycle.fragment;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
class MoreDialogDismissListener implements DialogInterface.OnClickListener {
    final MoreFragment owner;

    MoreDialogDismissListener(MoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
