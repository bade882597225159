package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A coupon offered when an order is chosen (OrderChooseInfo.coupons).
 */
public class CouponsModel extends BaseBean {
	private static final long serialVersionUID = 1L;
}
