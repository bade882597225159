/*
 * Holds four fields with no setters or value constructor, so nothing in this class fills them.
 * Until filled, version_code reads 0 and the rest null.
 */
package com.jalrarix.core.bean;

/**
 * The update server's answer: the newest version code and name, where to download it and what
 * changed.
 */
public class VersionInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	private int version_code;
	private String version_name;
	private String url;
	private String content;

	public int getVersion_code() {
		return version_code;
	}

	public String getVersion_name() {
		return version_name;
	}

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}
}
