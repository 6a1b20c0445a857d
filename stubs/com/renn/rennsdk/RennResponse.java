// Stand-in for the RenRen SDK's RennResponse (com.renn.rennsdk): the reply to a RennExecutor request.
// Here it carries the message that was published.
package com.renn.rennsdk;

public class RennResponse {

	private final String message;

	RennResponse(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
