/*
 * Generic callback that hands one result of type V to its receiver.
 */
package com.jalrarix.community.interfaces;

public interface DealResultListener<V> {
	public void dealResult(V result);
}
