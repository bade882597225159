/*
 * Declares no fields of its own, so it carries only what it inherits.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * A stop of a shuttle-bus delivery method (SendMethod.s_station_detail).
 */
public class StationDetail extends BaseBean {
	private static final long serialVersionUID = 1L;
}
