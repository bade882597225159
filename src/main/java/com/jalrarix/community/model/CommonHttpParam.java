/*
 * A generic envelope used for replies of any payload type. Because T is erased at run time, an
 * instance alone does not tell which type data should be parsed into.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * The reply envelope {result, msg, data}, data parsed into T: ui.util.ReflectUtil fills the
 * field declared as T, so it must stay declared that way.
 */
public class CommonHttpParam<T> extends BaseBean {
	private static final long serialVersionUID = 1L;
	private int result;
	private String msg;
	private T data;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
