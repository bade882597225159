package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * Recommended goods item; all values, price included, are strings.
 */
public class RecomGoodsBean extends BaseBean {

	private String rg_id;
	private String rg_name;
	private String rg_price;
	/**
	 * Separate thumbnail path and full path are held independently.
	 */
	private String rg_thumbpath;
	private String rg_path;
	

	/**
	 * @return the rg_id
	 */
	public String getRg_id() {
		return rg_id;
	}

	/**
	 * @param rg_id
	 *            the rg_id to set
	 */
	public void setRg_id(String rg_id) {
		this.rg_id = rg_id;
	}

	/**
	 * @return the rg_name
	 */
	public String getRg_name() {
		return rg_name;
	}

	/**
	 * @param rg_name
	 *            the rg_name to set
	 */
	public void setRg_name(String rg_name) {
		this.rg_name = rg_name;
	}

	/**
	 * @return the rg_price
	 */
	public String getRg_price() {
		return rg_price;
	}

	/**
	 * @param rg_price
	 *            the rg_price to set
	 */
	public void setRg_price(String rg_price) {
		this.rg_price = rg_price;
	}

	/**
	 * @return the rg_thumbpath
	 */
	public String getRg_thumbpath() {
		return rg_thumbpath;
	}

	/**
	 * @param rg_thumbpath
	 *            the rg_thumbpath to set
	 */
	public void setRg_thumbpath(String rg_thumbpath) {
		this.rg_thumbpath = rg_thumbpath;
	}

	/**
	 * @return the rg_path
	 */
	public String getRg_path()
	{
		return rg_path;
	}

	/**
	 * @param rg_path the rg_path to set
	 */
	public void setRg_path(String rg_path)
	{
		this.rg_path = rg_path;
	}

}
