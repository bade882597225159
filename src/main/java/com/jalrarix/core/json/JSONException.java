/*
 * A checked JSON failure; the library's JSON types wrap every org.json exception in it.
 */
package com.jalrarix.core.json;

public class JSONException extends Exception {
	private static final long serialVersionUID = 1L;

	public JSONException(String message) {
		super(message);
	}

	public JSONException(Throwable cause) {
		// The message is copied from the cause, so getMessage shows the cause's own text.
		super(cause.getMessage(), cause);
	}
}
