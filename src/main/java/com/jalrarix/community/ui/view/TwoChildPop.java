/*
 * Shows a two-level picker: a left list of parent categories and a right list of the children of
 * the chosen parent. parseCate2String turns a Category list into groups, the parent names, and
 * children, the child names keyed by parent index, and both list adapters are filled from these.
 * Clicking a parent with children refills the right list; clicking a parent without children, or
 * clicking a child, reports the choice to the OnTwoSelectListener with the matching Category
 * objects and changes the text that getShowText returns.
 */
package com.jalrarix.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Category;
import com.jalrarix.community.ui.adapter.PopSelectListAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 父级选项， 子级选项 的两级树形结构pop
 * 
 */
public class TwoChildPop extends LinearLayout {
	/**
	 * Index of the last clicked parent, starting at 0 like tEaraPosition, so the children shown at
	 * init belong to parent 0; the child click handler uses it to find the parent Category.
	 */
	private int category_parent;
	private ListView regionListView;// 区域
	private ListView plateListView;// 版块

	private ArrayList<String> groups = new ArrayList<String>(); // 列表数据
	private LinkedList<String> childrenItem = new LinkedList<String>(); // 默认子级数组-显示
	private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>(); // 子级条目
	private int tEaraPosition = 0; // 选择的区域位置
	private int tBlockPosition = 0; // 选择的版块位置

	private PopSelectListAdapter earaListViewAdapter;
	private PopSelectListAdapter plateListViewAdapter;

	private String showString = "不限"; // 默认显示：不限

	private OnTwoSelectListener mOnSelectListener;
	private List<Category> categories;

	/**
	 * Reloads only the parent list; the right list and childrenItem keep the earlier children
	 * until a parent is clicked.
	 */
	public void updateUI(List<Category> list) {
		categories = list;
		parseCate2String(categories);
		earaListViewAdapter.clear();
		earaListViewAdapter.addAll(groups);
		earaListViewAdapter.notifyDataSetChanged();
	}

	/**
	 * 二级目录条目
	 */
	private void parseCate2String(List<Category> list2) {
		// groups is cleared even for a null list, which leaves the parent list empty.
		groups.clear();
		if (list2 == null) {
			return;
		}
		for (int i = 0; i < list2.size(); i++) {
			groups.add(list2.get(i).getName());
			LinkedList<String> tItem = new LinkedList<String>();
			if (list2.get(i).getList() != null) {
				for (int j = 0; j < list2.get(i).getList().size(); j++) {
					tItem.add(list2.get(i).getList().get(j).getName());
				}
			}
			// For parents A with children x and y, and B with no list, groups becomes [A, B] and
			// children maps 0 to [x, y] and 1 to an empty list.
			children.put(i, tItem);
		}
	}

	public TwoChildPop(Context context) {
		super(context);
		init(context);
	}

	public TwoChildPop(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Stores the list before init, because init parses categories to fill the adapters; the other
	 * constructors start with null and show empty lists until updateUI.
	 */
	public TwoChildPop(Context context, List<Category> categoryList) {
		super(context);
		categories = categoryList;
		init(context);
	}

	private void init(Context context) {
		// Gets the inflater by its system service name; inflating with attach true makes both
		// lists children of this view.
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
		mInflater.inflate(R.layout.search_condition_pop_layout, this, true);

		regionListView = (ListView) findViewById(R.id.grade_list);
		plateListView = (ListView) findViewById(R.id.expand_list);

		parseCate2String(categories);
		earaListViewAdapter = new PopSelectListAdapter(context);
		earaListViewAdapter.addAll(groups);
		regionListView.setAdapter(earaListViewAdapter);
		regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterview, View view, int position, long param) {
				tEaraPosition = position;
				childrenItem.clear();
				// childrenItem mirrors the right list, so the child click handler can map a row
				// position back to its name.
				childrenItem.addAll(children.get(tEaraPosition));
				earaListViewAdapter.clearAllView();
				earaListViewAdapter.onItemClick(view, position);
				// A parent with a non-empty child list refills the right list; otherwise the
				// parent itself is the choice and is reported with a new empty Category as child.
				if (children.get(position) != null && children.get(position).size() != 0) {
					if (position < children.size()) {
						plateListViewAdapter.clear();
						plateListViewAdapter.addAll(children.get(position));
						plateListViewAdapter.notifyDataSetChanged();
					}
				} else {
					showString = groups.get(position); // 此种情况，选择的是区域属性
					plateListViewAdapter.clear();
					plateListViewAdapter.notifyDataSetChanged();
					if (mOnSelectListener != null) {
						mOnSelectListener.getValue(TwoChildPop.this, categories.get(position), new Category());
					}
				}
				category_parent = position;
			}
		});
		// Preloads parent 0's children when any parent exists, so the right list is filled before
		// any click.
		if (tEaraPosition < children.size()) {
			childrenItem.addAll(children.get(tEaraPosition));
		}
		plateListViewAdapter = new PopSelectListAdapter(context);
		plateListViewAdapter.addAll(childrenItem);
		plateListView.setAdapter(plateListViewAdapter);
		plateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterview, View view, int position, long param) {
				plateListViewAdapter.clearAllView();
				plateListViewAdapter.onItemClick(view, position);
				showString = childrenItem.get(position); // plateList表示的是版特征
				if (mOnSelectListener != null) {
					// Takes the child Category at the clicked row's index, which lines up because
					// childrenItem was built from that parent's list in order.
					mOnSelectListener.getValue(TwoChildPop.this, categories.get(category_parent), categories.get(category_parent)
							.getList().get(position));
				}
			}
		});

		if (tBlockPosition < childrenItem.size()) {
			showString = childrenItem.get(tBlockPosition);
		}
		// Every occurrence of the default text is removed, so a label that is only the default
		// becomes an empty string.
		if (showString.contains("不限")) {
			showString = showString.replace("不限", "");
		}

		setDefaultSelect();
	}

	public void setDefaultSelect() {
		regionListView.setSelection(tEaraPosition);
		plateListView.setSelection(tBlockPosition);
	}

	public String getShowText() {
		return showString;
	}

	public void setOnSelectListener(OnTwoSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	/**
	 * 自定义接口
	 *
	 */
	public interface OnTwoSelectListener {
		void getValue(View view, Category pCategory, Category cCategory);
	}

}
