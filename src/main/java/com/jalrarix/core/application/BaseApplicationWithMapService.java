/*
 * getApi is synchronized, so threads calling it together make only one API object.
 */
package com.jalrarix.core.application;

/**
 * An application that owns the app's API object, made on first use by instanceApi().
 */
public abstract class BaseApplicationWithMapService<T> extends BaseApplication {
	private T api;

	public synchronized T getApi() {
		if (api == null) {
			api = instanceApi();
		}
		return api;
	}

	protected abstract T instanceApi();
}
