/*
 * Hosts a pull-to-refresh list backed by a BaseListAdapter and forwards item clicks and refresh
 * events to callbacks set from outside. A refresh listener set before the view exists is stored,
 * then attached in onCreateView, where it also triggers an immediate header refresh. A listener
 * set after onActivityCreated is attached straight to the list. getItemData reads rows from the
 * adapter's list with bounds checks.
 */
package com.jalrarix.community.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalrarix.community.R;
import com.jalrarix.community.interfaces.OnListFragmentItemClickListener;
import com.jalrarix.community.ui.view.BaseRefreshListFragment;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

@SuppressWarnings("rawtypes")
public class ComplaintFragment<T> extends BaseRefreshListFragment<T> {
	private PullToRefreshListView lv_listview;
	private OnListFragmentItemClickListener onItemClickListener;
	private PullToRefreshBase.OnRefreshListener onRefreshListener;
	private boolean isActivityCreated = false;
	private boolean dontNeedDivider ;
	
	@Override
	@SuppressWarnings("unchecked")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fr_list, null, false);
		lv_listview = (PullToRefreshListView) view
				.findViewById(android.R.id.list);
		// When dontNeedDivider is true the divider drawable is installed; when false the layout's
		// own divider stays.
		if(dontNeedDivider){
			lv_listview.getRefreshableView().setDivider(getActivity().getResources().getDrawable(R.drawable.divider));
		}
		// A fully transparent selector removes the default press highlight on rows.
		lv_listview.getRefreshableView().setSelector(new ColorDrawable(0));
		if (onRefreshListener != null) {
			lv_listview.setOnRefreshListener(onRefreshListener);
			// Starts the first load as soon as the view is built, without waiting for a pull
			// gesture.
			onRefreshListener.onHeaderRefresh();
		}
		return view;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// setOnItemClickListener must have been called first, because the stored listener is used
		// without a null check.
		onItemClickListener.onItemClickListener(this, v, position, id);
	}

	@SuppressWarnings("unchecked")
	public void setAdapter(BaseListAdapter<T> adapter) {
		this.setListAdapter(adapter);
	}

	@SuppressWarnings("unchecked")
	public T getItemData(int position) {
		List<T> list = getListAdapter().getList();
		// Out-of-range positions and a missing list return null. With three items, position 3 or
		// -1 gives null and position 2 gives the last item.
		if(position<0 || list== null || (list!=null&&position>=list.size()))
			return null;
		else
			return getListAdapter().getList().get(position);
	}

	public PullToRefreshListView getRefreshListview() {
		return lv_listview;
	}

	public void setOnItemClickListener(
			OnListFragmentItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public PullToRefreshBase.OnRefreshListener getOnRefreshListener() {
		return onRefreshListener;
	}
	
	public void setDontNeedDivider(boolean dontNeedDivider){
		this.dontNeedDivider = dontNeedDivider;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isActivityCreated = true;
	}

	public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
		if (isActivityCreated) {
			lv_listview.setOnRefreshListener(onRefreshListener);
		}
	}
}
