// Stand-in for the Tencent open SDK's UiError (com.tencent.tauth): why a share failed. The app shows
// errorMessage. This stand-in's shares always succeed, so it never makes one.
package com.tencent.tauth;

/**
 * Tencent's also has errorCode, errorDetail.
 */
public class UiError {

	public String errorMessage;

	public UiError(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
