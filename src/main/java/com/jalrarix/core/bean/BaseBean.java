/*
 * An empty Serializable base. A fixed serialVersionUID keeps serialized forms readable after
 * compatible class changes.
 */
package com.jalrarix.core.bean;

import java.io.Serializable;

/**
 * Base of the app's data beans: they travel in Intents and Bundles as Serializable.
 */
public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
