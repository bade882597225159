/*
 * A plain mutable holder: the worker sets it and the UI thread reads it. A fresh instance reads as
 * result 0, ok, with null data.
 */
package com.jalrarix.core.bean.common;

/**
 * What a CommonAsyncTask hands from its worker to the UI thread: a result code (0 ok,
 * 1 network unavailable, 2 http error, 3 parse error) and the data.
 */
public class CommonTaskInfo<V> {
	private int result;
	private V data;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public V getData() {
		return data;
	}

	public void setData(V data) {
		this.data = data;
	}
}
