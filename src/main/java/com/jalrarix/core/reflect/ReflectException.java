/*
 * A checked exception for a bean that could not be built; it carries a message or the underlying
 * cause.
 */
package com.jalrarix.core.reflect;

/**
 * Any failure of ReflectUtil while building a bean from JSON.
 */
public class ReflectException extends Exception {
	private static final long serialVersionUID = 1L;

	public ReflectException(String message) {
		super(message);
	}

	public ReflectException(Throwable cause) {
		super(cause);
	}
}
