/*
 * A read-only envelope with no setters. data stays raw text, so a caller parses it again into
 * whatever type it expects. Unfilled, result reads 0, which is not success.
 */
package com.jalrarix.core.bean.common;

import com.jalrarix.core.bean.BaseBean;

/**
 * The common reply envelope {result, msg, data}: result 1 is success, msg is shown to the user,
 * and data holds the JSON text of whatever the server sent (object, array or plain text).
 */
public class CommonResultInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	private int result;
	private String msg;
	private String data;

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public String getData() {
		return data;
	}
}
