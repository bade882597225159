/*
 * Runs a drop-down popup for picking a category from a two-level list. It shows a first-level list
 * and, in DOUBLE mode, a second list with the chosen item's children. setGradedata loads the first
 * level, restores any selection stored in the anchor view's tags, marks the anchor's text and
 * arrow as active and shows the popup below the anchor. Choosing a first-level item that has
 * children fills the second list. Choosing one without children, or any second-level item, reports
 * to the SearchFinishListener and closes the popup. On dismissal the dimming view is hidden, the
 * anchor's colour and arrow are restored and both lists are cleared. setOnChosedListener must be
 * called before any item is tapped.
 */
package com.jalrarix.community.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.SearchFinishListener;
import com.jalrarix.community.model.Category;
import com.jalrarix.community.ui.adapter.SearchPopupViewAdapter;

import java.util.List;

public class DefinePopupWindow {
	private static final String TAG = "DefinePopupWindow";
	/**
	 * These two values select the adapter's mode and the type argument of setGradedata.
	 */
	public static final int SINGLE = 1;
	public static final int DOUBLE = 2;
	private PopupWindow popWindow;
	private View contentView;
	private ListView grade_list;
	private ListView expand_list;
	private SearchPopupViewAdapter gradeAdapter;
	private SearchPopupViewAdapter expandAdapter;
	private Context context;
	private List<Category> list;
	/**
	 * Selected positions in the first and second lists; -1 means nothing is selected.
	 */
	private int grade = -1;
	private int expand = -1;
	private View currentView;
	private TextView textView;
	private SearchFinishListener listener;
	private View black_alpha_view;
	private int screenWidth;
	private int screenHeight;
	private int width;
	private int height;
	private RotateAnimation animation;
	private ImageView arrow;

	/**
	 * update() applies the new size to a popup that is already showing.
	 */
	public void setWidthHeight(int w, int h) {
		this.width = w;
		this.height = h;
		popWindow.setWidth(width);
		popWindow.setHeight(height);
		popWindow.update();
	}

	public void reset() {
		resetGrade();
		resetExpand();
	}

	/**
	 * The width and height arguments are ignored: the popup starts at full screen width and half
	 * screen height until setWidthHeight is called. The context must be an Activity whose
	 * Application is CommunityApplication, otherwise the casts throw.
	 */
	public DefinePopupWindow(Context context, int width, int height) {
		this.context = context;
		screenWidth = ((CommunityApplication) ((Activity) context)
				.getApplication()).getScreenWidth();
		screenHeight = ((CommunityApplication) ((Activity) context)
				.getApplication()).getScreenHeight();
		this.width = screenWidth;
		this.height = screenHeight / 2;
		initPopWindow();
	}
	/**
	 * Same as the other constructor, with a dimming view that is made visible while the popup is
	 * open.
	 */
	public DefinePopupWindow(Context context, View black_alpha_view, int width, int height) {
		this.context = context;
		screenWidth = ((CommunityApplication) ((Activity) context)
				.getApplication()).getScreenWidth();
		screenHeight = ((CommunityApplication) ((Activity) context)
				.getApplication()).getScreenHeight();
		this.width = screenWidth;
		this.height = screenHeight / 2;
		this.black_alpha_view = black_alpha_view;
		initPopWindow();
	}


	private void initPopWindow() {
		popWindow = new PopupWindow(context);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.search_condition_pop_layout, null);
		grade_list = (ListView) contentView.findViewById(R.id.grade_list);
		expand_list = (ListView) contentView.findViewById(R.id.expand_list);
		popWindow.setWidth(width);
		popWindow.setHeight(height);
		popWindow.setContentView(contentView);
		popWindow.setFocusable(true);
		popWindow.setTouchable(true);
		// A non-null background together with outside-touchable lets a tap outside the popup
		// dismiss it.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setOutsideTouchable(true);

		gradeAdapter = new SearchPopupViewAdapter(context, SINGLE);
		expandAdapter = new SearchPopupViewAdapter(context, DOUBLE);
		grade_list.setAdapter(gradeAdapter);
		expand_list.setAdapter(expandAdapter);
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (black_alpha_view != null) {
					black_alpha_view.setVisibility(View.GONE);
				}
				textView.setTextColor(Color.parseColor("#666666"));
				// Clearing both adapters means each setGradedata call rebuilds the lists from
				// scratch.
				resetGrade();
				resetExpand();
				arrow.setImageResource(R.drawable.arrow_down_normal);
			}
		});
		grade_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the row that is already selected does nothing.
				if (position != grade) {
					grade = position;
					gradeAdapter.setGrade(grade);
					gradeAdapter.notifyDataSetChanged();
					// The old children are cleared before the new item's children are added, so
					// the two sets never mix.
					resetExpand();
					if (list.get(position).getList() != null && list.get(position).getList().size()>0) {
						// The popup stays open here so the user can pick a child. The finished
						// callback below is used only for items without children.
						listener.OnGradeChosed(currentView, textView, list,
								grade);
						List<Category> data = list.get(position).getList();
						setExpandData(data);
					} else {
						listener.onGradeChosedFinished(currentView, textView,arrow,
								list, grade);
						if (popWindow.isShowing()) {
							popWindow.dismiss();
						}

					}
				}
			}
		});
		expand_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Unlike the first list there is no same-position check, so tapping the same row
				// again reports it again.
				expand = position;
				expandAdapter.setExpand(expand);
				listener.OnExpandChosedFinished(currentView, textView,arrow, list,
						grade, expand);
				if (popWindow.isShowing()) {
					popWindow.dismiss();
				}

			}
		});
	}

	private void resetGrade() {
		grade = -1;
		gradeAdapter.setGrade(grade);
		gradeAdapter.clear();
		gradeAdapter.notifyDataSetChanged();
	}

	private void resetExpand() {
		expand = -1;
		expandAdapter.setExpand(expand);
		expandAdapter.clear();
		expandAdapter.notifyDataSetChanged();
	}

	public void resetView(View view, TextView tv,String text) {
		// Writing -1 into all four tags makes the next setGradedata treat this anchor as having no
		// stored selection.
		view.setTag(R.id.tag_first_index, -1);
		view.setTag(R.id.tag_first, -1);
		view.setTag(R.id.tag_second_index, -1);
		view.setTag(R.id.tag_second, -1);
		tv.setText(text);
	}

	/**
	 * Fills the popup with the given categories and shows it below the
	 * clicked view, restoring the selection stored in the view's tags.
	 * 
	 * @param list
	 *            first-level categories
	 * @param currentview
	 *            view the popup is anchored to
	 * @param tv
	 *            textview
	 * @param arrow
	 *            arrow icon of the anchor
	 * @param type
	 *            SINGLE or DOUBLE
	 */
	public void setGradedata(List<Category> list, View currentview, TextView tv,ImageView arrow,
			int type) {
		// Clears the previous selection and items before refilling the lists.
		reset();
		this.list = list;
		switch (type) {
		case SINGLE:
			expand_list.setVisibility(View.GONE);
			break;
		case DOUBLE:
			expand_list.setVisibility(View.VISIBLE);
			break;
		}
		currentView = currentview;
		textView = tv;
		this.arrow = arrow;
		int ggrade = -1;
		int eexpand = -1;
		// The tags hold Integer positions. A missing tag or -1 leaves the selection at -1.
		// Example: tags 2 and 0 select item 2 and fill the second list from its children with row
		// 0 marked.
		if (currentview.getTag(R.id.tag_first_index) != null) {
			ggrade = (Integer) currentview.getTag(R.id.tag_first_index);
		}
		if (currentview.getTag(R.id.tag_second_index) != null) {
			eexpand = (Integer) currentview.getTag(R.id.tag_second_index);
		}
		if (ggrade != -1) {
			grade = ggrade;
		}
		if (eexpand != -1) {
			expand = eexpand;
		}
		gradeAdapter.setGrade(grade);
		for (int i = 0; i < this.list.size(); i++) {
			gradeAdapter.addItem(this.list.get(i));
			// Children are loaded only for the restored item, and only when that item has a child
			// list.
			if (i == grade && this.list.get(i).getList() != null) {
				setExpandData(this.list.get(i).getList());
			}
		}
		gradeAdapter.notifyDataSetChanged();
		tv.setTextColor(context.getResources().getColor(R.color.active_color));
		this.arrow.setImageResource(R.drawable.arrow_up_selected);
		// Anchored directly below the clicked view, offset by 1 pixel vertically.
		popWindow.showAsDropDown(currentview, 0, 1);
		if (black_alpha_view != null) {
			black_alpha_view.setVisibility(View.VISIBLE);
		}
	}

	private void setExpandData(List<Category> list) {
		// The selection is set before the rows are added, so an expand position restored in
		// setGradedata is marked when the list redraws.
		expandAdapter.setExpand(expand);

		for (int i = 0; i < list.size(); i++)
			expandAdapter.addItem(list.get(i));
		expandAdapter.notifyDataSetChanged();
	}

	public void setOnChosedListener(SearchFinishListener listener) {
		this.listener = listener;
	}

}
