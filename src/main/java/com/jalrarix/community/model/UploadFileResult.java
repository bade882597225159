/*
 * Unlike the other replies, result here is a String, so success is tested by string comparison;
 * data is kept by reference.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

/**
 * The reply of an image upload: result as text ("1" on success), data the stored file names.
 */
public class UploadFileResult extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * Compare with "1".equals(result), which also gives false on null.
	 */
	private String result;
	private String msg;
	private List<String> data;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}
}
