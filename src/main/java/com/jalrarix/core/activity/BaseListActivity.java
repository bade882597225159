/*
 * Redeclares clean as abstract, so every list screen must implement it.
 */
package com.jalrarix.core.activity;

/**
 * The base of a screen built around a list: it must clear its adapter when it closes.
 */
public abstract class BaseListActivity extends BaseCommonActivity {

	@Override
	protected abstract void clean();
}
