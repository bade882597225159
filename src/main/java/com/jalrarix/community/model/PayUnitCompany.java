/*
 * Wraps the pay units for one bill kind; the list is stored and returned by reference and is null
 * until set.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

/**
 * The utility companies that take payments for one kind of bill.
 */
public class PayUnitCompany extends BaseBean {
	private static final long serialVersionUID = 1L;
	private List<PayUnitBean> payUnit;

	public List<PayUnitBean> getPayUnit() {
		return payUnit;
	}

	public void setPayUnit(List<PayUnitBean> payUnit) {
		this.payUnit = payUnit;
	}
}
