/*
 * A checked exception for an unavailable network that carries a message, a cause or both, so
 * callers must handle it.
 */
package com.jalrarix.core.http.exception;

public class NetworkUnavailableException extends Exception {
	private static final long serialVersionUID = 1L;

	public NetworkUnavailableException(String message) {
		super(message);
	}

	public NetworkUnavailableException(String message, Throwable cause) {
		super(message, cause);
	}

	public NetworkUnavailableException(Throwable cause) {
		super(cause);
	}
}
