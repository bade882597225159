package com.jalrarix.community.model;

import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.core.bean.BaseBean;

import java.util.List;

/**
 * A review of an order; holds images both as ImageItem lists and as plain string lists, each set
 * on its own.
 */
public class Review extends BaseBean {

	/**
	 * Declared but not read anywhere in this class.
	 */
	private static final String TAG = "Review";
	private int id;
	private String o_id;
	private String u_name;
	private String s_price;
	private String s_content;
	private List<ImageItem> sh_images;
	private List<ImageItem> sh_thumbs;
	private List<String> s_thumb_images;
	private List<String> s_images;

	/**
	 * @return the s_price
	 */
	public String getS_price() {
		return s_price;
	}

	/**
	 * @param s_price
	 *            the s_price to set
	 */
	public void setS_price(String s_price) {
		this.s_price = s_price;
	}

	private User sh_user;
	/**
	 * Boxed Long, so an unset time is null and unboxing it throws.
	 */
	private Long s_time;
	/**
	 * Primitive float, so an absent score reads as 0.
	 */
	private float s_score;
	
	//来自哪里:1.点击评论按钮 2.关于评论列表
	private int type;

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @return the u_name
	 */
	public String getU_name() {
		return u_name;
	}

	/**
	 * @param u_name
	 *            the u_name to set
	 */
	public void setU_name(String u_name) {
		this.u_name = u_name;
	}

	/**
	 * @return the s_content
	 */
	public String getS_content() {
		return s_content;
	}

	/**
	 * @param s_content
	 *            the s_content to set
	 */
	public void setS_content(String s_content) {
		this.s_content = s_content;
	}

	/**
	 * @return the sh_user
	 */
	public User getSh_user() {

		return sh_user;
	}

	/**
	 * @param sh_user
	 *            the sh_user to set
	 */
	public void setSh_user(User sh_user) {
		this.sh_user = sh_user;
	}

	/**
	 * @return the s_time
	 */
	public Long getS_time() {

		return s_time;
	}

	/**
	 * @param s_time
	 *            the s_time to set
	 */
	public void setS_time(Long s_time) {
		this.s_time = s_time;
	}

	/**
	 * @return the s_score
	 */
	public float getS_score() {
		return s_score;
	}

	/**
	 * @param s_score
	 *            the s_score to set
	 */
	public void setS_score(float s_score) {
		this.s_score = s_score;
	}

	/**
	 * @return the s_thumb_images
	 */
	public List<String> getS_thumb_images() {
		return s_thumb_images;
	}

	public void setS_thumb_images(List<String> s_thumb_images) {
		this.s_thumb_images = s_thumb_images;
	}

	/**
	 * @return the s_images
	 */
	public List<String> getS_images() {
		return s_images;
	}

	/**
	 * @param s_images
	 *            the s_images to set
	 */
	public void setS_images(List<String> s_images) {
		this.s_images = s_images;
	}

	/**
	 * @return the sh_thumbs
	 */
	public List<ImageItem> getSh_thumbs() {
		return sh_thumbs;
	}

	/**
	 * @param sh_thumbs
	 *            the sh_thumbs to set
	 */
	public void setSh_thumbs(List<ImageItem> sh_thumbs) {
		this.sh_thumbs = sh_thumbs;
	}

	/**
	 * @return the sh_images
	 */
	public List<ImageItem> getSh_images() {
		return sh_images;
	}

	/**
	 * @param sh_images
	 *            the sh_images to set
	 */
	public void setSh_images(List<ImageItem> sh_images) {
		this.sh_images = sh_images;
	}

	/**
	 * @return the o_id
	 */
	public String getO_id() {
		return o_id;
	}

	/**
	 * @param o_id
	 *            the o_id to set
	 */
	public void setO_id(String o_id) {
		this.o_id = o_id;
	}
	
	/**
	 * @return the type
	 */
	public int getType()
	{
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(int type)
	{
		this.type = type;
	}

	/**
	 * The text leaves out o_id, s_price and type.
	 */
	@Override
	public String toString() {
		return "Review [id=" + id + ", u_name=" + u_name + ", s_content="
				+ s_content + ", sh_user=" + sh_user + ", s_time=" + s_time
				+ ", s_score=" + s_score + ", sh_thumbs=" + sh_thumbs
				+ ", sh_images=" + sh_images + ", s_thumb_images="
				+ s_thumb_images + ", s_images=" + s_images + "]";
	}

}
