/*
 * A checked exception that carries a message, a cause or both, which callers must catch or
 * declare.
 */
package com.jalrarix.core.http.exception;

public class HtppApiException extends Exception {
	private static final long serialVersionUID = 1L;

	public HtppApiException(String message) {
		super(message);
	}

	public HtppApiException(String message, Throwable cause) {
		super(message, cause);
	}

	public HtppApiException(Throwable cause) {
		super(cause);
	}
}
