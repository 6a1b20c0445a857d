/*
 * Shows the Toast it was given; ActivityUtil.showToast posts it to the UI thread.
 */
package com.prisano.qbicycle.net;

import android.widget.Toast;

class ToastRunnable implements Runnable {

  private final Toast toast;

  ToastRunnable(Toast toast){
    this.toast = toast;
  }

  @Override
  public void run() {
    this.toast.show();
  }
}
