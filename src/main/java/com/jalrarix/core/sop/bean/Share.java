/*
 * A process-wide singleton holding the next share's text and image fields, which setters fill and
 * ShareUtil reads.
 */
package com.jalrarix.core.sop.bean;

/**
 * The content of the next share, one instance for the whole process. clearData empties it
 * between shares but keeps the screen size.
 */
public class Share {
	/**
	 * Created lazily by getInstance and never replaced.
	 */
	private static Share instance;

	private String app;
	private String title;
	private String description;
	private String webpageUrl;
	private String systemMsg;
	private String extInfo;
	private String urlImage;
	private String thumbUrl;
	/**
	 * Width and height survive clearData.
	 */
	private int width;
	private int height;

	private Share() {
	}

	/**
	 * The method is synchronized so that two threads calling at once still get the same instance.
	 */
	public static synchronized Share getInstance() {
		if (instance == null) {
			instance = new Share();
		}
		return instance;
	}

	/** Empties every field except width and height. */
	public void clearData() {
		app = null;
		title = null;
		description = null;
		webpageUrl = null;
		systemMsg = null;
		extInfo = null;
		urlImage = null;
		thumbUrl = null;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getWebpageUrl() {
		return webpageUrl;
	}

	public void setWebpageUrl(String webpageUrl) {
		this.webpageUrl = webpageUrl;
	}

	/** The text of a share through SMS or the system share sheet. */
	public String getSystemMsg() {
		return systemMsg;
	}

	public void setSystemMsg(String systemMsg) {
		this.systemMsg = systemMsg;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public void setUrlImage(String urlImage) {
		this.urlImage = urlImage;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
