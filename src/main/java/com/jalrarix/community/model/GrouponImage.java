/*
 * Has no fields or methods of its own beyond BaseBean.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A picture of a group-buy (GrouponInfo.g_images).
 */
public class GrouponImage extends BaseBean {
	private static final long serialVersionUID = 1L;
}
