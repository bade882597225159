/*
 * Generic callback invoked with a result of type T when a task finishes.
 */
package com.jalrarix.community.interfaces;

public interface TaskFinishListener<T> {
	public void onFinish(T t);
}
