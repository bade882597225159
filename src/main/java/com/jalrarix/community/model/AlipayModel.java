/*
 * Has no fields or methods of its own beyond what BaseBean gives.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * The payment parameters that payment.getPayInfo returns for the Alipay client.
 */
public class AlipayModel extends BaseBean {
	private static final long serialVersionUID = 1L;
}
