/*
 * A checked parse failure that carries a message, a cause or both, which callers must catch or
 * declare.
 */
package com.jalrarix.core.http.exception;

public class HttpParseException extends Exception {
	private static final long serialVersionUID = 1L;

	public HttpParseException(String message) {
		super(message);
	}

	public HttpParseException(String message, Throwable cause) {
		super(message, cause);
	}

	public HttpParseException(Throwable cause) {
		super(cause);
	}
}
