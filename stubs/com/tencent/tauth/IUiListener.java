// Stand-in for the Tencent open SDK's IUiListener (com.tencent.tauth): the outcome of a share.
// Written from the app's ShareUiListener classes.
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
