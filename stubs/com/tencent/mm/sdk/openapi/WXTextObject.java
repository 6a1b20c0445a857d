// Stand-in for the WeChat SDK's WXTextObject (com.tencent.mm.sdk.openapi): plain-text content of a
// WXMediaMessage.
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {

	public String text;

	public WXTextObject() {
	}
}
