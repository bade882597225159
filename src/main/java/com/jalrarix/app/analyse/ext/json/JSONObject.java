/*
 * A thin wrapper around the core JSONObject built at construction; toString returns that object's
 * JSON text, and this type exposes nothing else of it.
 */
package com.jalrarix.app.analyse.ext.json;

/**
 * A bean as JSON text from its public getters (getE_url() gives key "e_url"), as
 * com.jalrarix.core.json.JSONObject(Object) makes it. Never throws.
 */
public class JSONObject {
	private final com.jalrarix.core.json.JSONObject json;

	public JSONObject(Object bean) {
		json = new com.jalrarix.core.json.JSONObject(bean);
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
