// Stand-in for the WeChat SDK's WXMediaMessage (com.tencent.mm.sdk.openapi): a message to send, its
// content object and a description.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	/**
	 * The kind of content a message carries (text here: WXTextObject).
	 */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String description;

	public WXMediaMessage() {
	}
}
