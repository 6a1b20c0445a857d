/*
 * Updates PersonalFragment's get-code button on the thread of the Looper this Handler was created
 * on. It is driven by messages whose what is 1 (still counting, arg1 seconds left) or 2 (countdown
 * finished).
 */
package com.prisano.qbicycle.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 获取验证码按钮的倒计时处理：1 为倒计时中（arg1 为剩余秒数），2 为倒计时结束
 */
class PersonalCountdownHandler extends Handler {

    final PersonalFragment owner;

    PersonalCountdownHandler(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the fragment has no activity, every message leaves the button alone, and what
        // values other than 1 and 2 are ignored.
        if (owner.getActivity() != null) {
            switch (msg.what) {
                case 1:
                    if (owner.getCodeButton.isEnabled()) {
                        owner.getCodeButton.setEnabled(false);
                    }
                    // For arg1 = 45 the label reads "45 秒".
                    owner.getCodeButton.setText(String.format("%d 秒", msg.arg1));
                    break;
                case 2:
                    owner.getCodeButton.setEnabled(true);
                    owner.getCodeButton.setText("获取验证码");
                    break;
            }
        }
        super.handleMessage(msg);
    }

}
