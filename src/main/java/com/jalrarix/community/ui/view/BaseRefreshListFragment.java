/*
 * Connects a fragment to a pull-to-refresh list. The adapter lives in a field, so it can be set
 * before or after the view exists, and onViewCreated attaches both the stored adapter and a click
 * listener. Subclasses must create the list in onCreateView and return it from getRefreshListview.
 * Every method here reaches the list through that call, so all of them see null until the view
 * exists.
 */
package com.jalrarix.community.ui.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

/**
 * ListFragment counterpart for a pull-to-refresh list: keeps the adapter and passes clicks on the
 * inner list to onListItemClick. Subclasses build the view and return its list from
 * getRefreshListview.
 */
public abstract class BaseRefreshListFragment<T> extends Fragment {

	/**
	 * Kept here so that an adapter set before onViewCreated is not lost; isListEmpty also reads
	 * it.
	 */
	private BaseListAdapter<T> listAdapter;

	/** The list of this fragment's view, or null before the view is created. */
	public abstract PullToRefreshListView getRefreshListview();

	/** Sets the adapter; it reaches the list now if the view exists, otherwise in onViewCreated. */
	public void setListAdapter(BaseListAdapter<T> adapter) {
		listAdapter = adapter;
		if (getRefreshListview() != null) {
			getRefreshListview().setAdapter(adapter);
		}
	}

	public BaseListAdapter<T> getListAdapter() {
		return listAdapter;
	}

	/** The ListView inside the pull-to-refresh list, or null before the view is created. */
	public ListView getListView() {
		PullToRefreshListView refreshListView = getRefreshListview();
		return refreshListView == null ? null : refreshListView.getActureListView();
	}

	/** True when no adapter is set or the adapter holds no item. */
	public boolean isListEmpty() {
		// An adapter whose list is empty counts the same as having no adapter.
		return listAdapter == null || listAdapter.getList().isEmpty();
	}

	/**
	 * Called for a click on a list row. The position is the list's own, so a header view counts
	 * as position 0.
	 */
	public void onListItemClick(ListView l, View v, int position, long id) {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final PullToRefreshListView refreshListView = getRefreshListview();
		if (refreshListView == null) {
			return;
		}
		// Header views are added in onCreateView, so the adapter is set after them.
		if (listAdapter != null) {
			refreshListView.setAdapter(listAdapter);
		}
		// The listener sits on the pull-to-refresh wrapper but reports the inner ListView, so
		// subclasses get the same list that getListView returns.
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				onListItemClick(refreshListView.getActureListView(), v, position, id);
			}
		});
	}
}
