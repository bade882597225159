/*
 * Adds nothing to IntegralBean, so both carry the same fields.
 */
package com.jalrarix.community.model;

/**
 * A coin (元宝) ledger entry: the same shape as a points entry.
 */
public class YBBean extends IntegralBean {
	private static final long serialVersionUID = 1L;
}
