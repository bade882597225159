package com.jalrarix.community.ui.fragment;

/**
 * The list of public repair requests (apply type 3), filled by PublicRepairAsyncTask.
 */
public class PublicRepairFragment<T> extends RefreshListFragment<T> {
}
