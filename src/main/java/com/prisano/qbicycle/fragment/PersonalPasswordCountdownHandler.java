/*
 * Handles countdown messages for PersonalFragment's forget-password button. What 1 disables the
 * button and shows the arg1 seconds left, and what 2 ends the countdown.
 */
package com.prisano.qbicycle.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 获取新密码按钮的倒计时处理：1 为倒计时中（arg1 为剩余秒数），2 为倒计时结束
 */
class PersonalPasswordCountdownHandler extends Handler {
    final PersonalFragment owner;

    PersonalPasswordCountdownHandler(PersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message that arrives after the fragment loses its activity changes nothing.
        if (owner.getActivity() != null) {
            switch (msg.what) {
                case 1:
                    if (owner.forgetGetPswButton.isEnabled()) {
                        owner.forgetGetPswButton.setEnabled(false);
                    }
                    owner.forgetGetPswButton.setText(String.format("%d 秒", msg.arg1));
                    break;
                case 2:
                    // generateForgetCode runs before the button is enabled and relabelled, on this
                    // handler's thread.
                    owner.generateForgetCode();
                    owner.forgetGetPswButton.setEnabled(true);
                    owner.forgetGetPswButton.setText("获取新密码");
                    break;
            }
        }
        super.handleMessage(msg);
    }

}
