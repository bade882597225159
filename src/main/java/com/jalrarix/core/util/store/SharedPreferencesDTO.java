/*
 * SharedPreferencesUtil calls isSame on the item searched for, passing each stored item, so the
 * subclass decides which entries match.
 */
package com.jalrarix.core.util.store;

import com.jalrarix.core.bean.BaseBean;

import java.io.Serializable;

/**
 * A bean that SharedPreferencesUtil can store; isSame tells whether two stored items are
 * the same entry.
 */
public abstract class SharedPreferencesDTO<T> extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public abstract boolean isSame(T o);
}
