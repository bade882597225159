/*
 * Shows category names in a vertical list and reports the tapped Category. The names are taken
 * from the categories once, at construction, and a click maps its row position back to the
 * category at that index. The caller registers the listener with setOnSelectListener.
 */
package com.jalrarix.community.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Category;
import com.jalrarix.community.ui.adapter.PopSelectListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单级选项的pop：一列选项，点选即回调
 */
public class OneChildPop extends LinearLayout {
	private List<Category> categories;
	private PopSelectListAdapter adapter;
	private OnSelectListener mOnSelectListener;

	public OneChildPop(Context context, List<Category> categoryList) {
		super(context);
		// A null list is treated as empty and gives an empty menu.
		categories = categoryList == null ? new ArrayList<Category>() : categoryList;
		setOrientation(VERTICAL);
		setBackgroundColor(context.getResources().getColor(R.color.white));

		List<String> names = new ArrayList<String>();
		for (Category c : categories) {
			// Row positions match list indices, which lets the click look up the category by
			// position.
			names.add(c.getName());
		}
		adapter = new PopSelectListAdapter(context);
		adapter.addAll(names);
		ListView listView = new ListView(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.clearAllView();
				adapter.onItemClick(view, position);
				// The pop itself is passed, so the listener can read the tag the caller gave it.
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue(OneChildPop.this, categories.get(position));
				}
			}
		});
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	/**
	 * 选中回调
	 */
	public interface OnSelectListener {
		/**
		 * Receives this pop as the view, together with the category at the tapped position.
		 */
		void getValue(View view, Category category);
	}
}
