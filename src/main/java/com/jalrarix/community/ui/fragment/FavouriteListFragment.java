/*
 * Forwards the row clicks and long clicks of the RefreshListFragment's list to one
 * OnListFragmentItemListener and passes itself, so the host knows which page they came from.
 * Without a listener, clicks fall back to the base class, and long clicks are not consumed.
 */
package com.jalrarix.community.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalrarix.community.interfaces.OnListFragmentItemListener;

/**
 * A page of PersonalCenterFavouriteActivity: a RefreshListFragment with a blank header row, so a
 * clicked position is one ahead of the data index as the host expects, that also reports long
 * clicks (they put the host into edit mode).
 */
public class FavouriteListFragment<T> extends RefreshListFragment<T> {

	private OnListFragmentItemListener onItemListener;

	public FavouriteListFragment() {
		// Set in the constructor, before any view exists.
		setHeadviewShow(true);
	}

	/** Hears both clicks and long clicks on the rows. */
	public void setOnItemClickListener(OnListFragmentItemListener onItemListener) {
		this.onItemListener = onItemListener;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Set after super.onViewCreated because getListView needs the list the base class has set
		// up.
		getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
				if (onItemListener == null) {
					// Returning false lets the list treat the press as a normal click.
					return false;
				}
				// Consumed, so no click follows the long click.
				onItemListener.onLongItemClickListener(FavouriteListFragment.this, v, position, id);
				return true;
			}
		});
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if (onItemListener != null) {
			onItemListener.onItemClickListener(this, v, position, id);
		} else {
			// With no listener, the base class handles the click as usual.
			super.onListItemClick(l, v, position, id);
		}
	}
}
