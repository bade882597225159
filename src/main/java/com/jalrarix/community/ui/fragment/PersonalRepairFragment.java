package com.jalrarix.community.ui.fragment;

/**
 * The list of the user's own repair requests (apply type 2), filled by PersonalRepairAsyncTask.
 */
public class PersonalRepairFragment<T> extends RefreshListFragment<T> {
}
