/*
 * Holds one post as received, plus an image list that only addImage fills. Counts and position are
 * kept as text while dateline is a long; the list is created on the first addImage, so getImages
 * returns null for a post that never had an image added.
 */
package com.jalrarix.community.model;

import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.core.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A post of a thread; message is HTML, first is "1" for the opening post.
 */
public class Post extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String pid;
	private String tid;
	private String fid;
	private String fname;
	private String subject;
	private String message;
	private String author;
	private String authorid;
	private String avatar;
	/**
	 * A primitive long, so it reads 0 when unset.
	 */
	private long dateline;
	private String position;
	private String replies;
	private String views;
	/**
	 * Held as text, so spotting the opening post takes a string comparison such as
	 * "1".equals(first), which is false on null.
	 */
	private String first;
	/** The full-size images of message, collected by the client while the post is shown. */
	private List<ImageItem> images;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthorid() {
		return authorid;
	}

	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public long getDateline() {
		return dateline;
	}

	public void setDateline(long dateline) {
		this.dateline = dateline;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getReplies() {
		return replies;
	}

	public void setReplies(String replies) {
		this.replies = replies;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes the post.
	 */
	public List<ImageItem> getImages() {
		return images;
	}

	/**
	 * Duplicates are not filtered: adding the same item twice stores it twice.
	 */
	public void addImage(ImageItem image) {
		if (images == null) {
			// An ArrayList keeps call order, so images come back in the order addImage received
			// them.
			images = new ArrayList<ImageItem>();
		}
		images.add(image);
	}
}
