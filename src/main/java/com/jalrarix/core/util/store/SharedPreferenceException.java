/*
 * A checked exception thrown by SharedPreferencesUtil.getObject, wrapping the JSON or reflection
 * error that stopped the stored text from becoming an object.
 */
package com.jalrarix.core.util.store;

/**
 * A stored value that cannot be read back as the wanted object.
 */
public class SharedPreferenceException extends Exception {
	private static final long serialVersionUID = 1L;

	public SharedPreferenceException(String message) {
		super(message);
	}

	public SharedPreferenceException(Throwable cause) {
		super(cause);
	}
}
