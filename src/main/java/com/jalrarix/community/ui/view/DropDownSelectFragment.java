/*
 * Shows a two-level category picker as a panel inside this frame: a first list of categories and,
 * for categories that have children, a second list of those children. initSecondView must run
 * first, since it inflates the panel and creates the lists and adapters that the other methods
 * use. setGradedata fills the first list for one trigger view and restores a prior choice from
 * that view's tags. Item taps then report through the SearchFinishListener and hide the panel. The
 * trigger's TextView and arrow are kept so that reset and a tap on the empty area can restore
 * their idle color and icon.
 */
package com.jalrarix.community.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.SearchFinishListener;
import com.jalrarix.community.model.Category;
import com.jalrarix.community.ui.adapter.SearchPopupViewAdapter;

import java.util.List;

public class DropDownSelectFragment extends FrameLayout {
	private final static String TAG = "DropDownSelectFragment";
	private View view_first;
	/**
	 * Values for the type argument of setGradedata: SINGLE hides the second list and DOUBLE shows
	 * it.
	 */
	public final static int SINGLE = 1;
	public final static int DOUBLE = 2;
	private List<Category> list;
	/**
	 * Selected positions in the first and second lists; -1 means nothing is selected.
	 */
	private int grade = -1, expand = -1;
	private SearchPopupViewAdapter gradeAdapter, expandAdapter;
	private ListView grade_list, expand_list;
	private SearchFinishListener listener;
	private Context context;

	private View currentView;
	private ImageView arrow;
	private TextView textView;
	private int screenWidth,screenHeight,width,height;

	/**
	 * The context must be an Activity whose application is a CommunityApplication, or the casts
	 * throw. The panel defaults to full screen width and half the screen height, so a 1080x1920
	 * screen gives 1080x960.
	 */
	public DropDownSelectFragment(Context context) {
		super(context);
		this.context = context;
		screenWidth = ((CommunityApplication)((Activity) context)
				.getApplication()).getScreenWidth();
		screenHeight = ((CommunityApplication)((Activity) context)
				.getApplication()).getScreenHeight();
		width = screenWidth;
		height = screenHeight / 2;
	}

	public DropDownSelectFragment(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		screenWidth = ((CommunityApplication)((Activity) context)
				.getApplication()).getScreenWidth();
		screenHeight = ((CommunityApplication)((Activity) context)
				.getApplication()).getScreenHeight();
		width = screenWidth;
		height = screenHeight / 2;
	}

	public void initSecondView() {
		initPopWindow();
	}

	public void setFirstView(View view) {
		this.view_first = view;
		removeViewAt(0);
		addView(view_first, 0);
	}

	public void setFirstView(int view_id) {
		setFirstView(LayoutInflater.from(context).inflate(view_id, null));
	}

	public View getFirstView() {
		return view_first;
	}

	/**
	 * popview是否展示
	 * 
	 * @return
	 */
	public boolean isSelectShown() {
		return view_first == null ? false : view_first.isShown();
	}

	/**
	 * Takes effect only if called before initSecondView, because initPopWindow reads width and
	 * height once to size the panel.
	 */
	public void setWidthHeight(int w, int h) {
		width = w;
		height = h;
	}

	/**
	 * Restores the current trigger's grey text and down arrow, then clears both lists and
	 * selections. It needs initSecondView to have run, because resetGrade and resetExpand use the
	 * adapters.
	 */
	public void reset() {
		if (textView != null)
			textView.setTextColor(0xff666666);
		if (arrow != null)
			arrow.setImageResource(R.drawable.arrow_down_normal);
		resetGrade();
		resetExpand();
	}

	private void initPopWindow() {
		view_first = LayoutInflater.from(context).inflate(
				R.layout.drop_down_select_fragment, null);
		addView(view_first);

		RelativeLayout  relativeLayout  = (RelativeLayout) view_first.findViewById(R.id.drop_down_select_pop);
		relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(width,height));

		grade_list = (ListView) view_first.findViewById(R.id.grade_list);
		expand_list = (ListView) view_first.findViewById(R.id.expand_list);

		gradeAdapter = new SearchPopupViewAdapter(context,
				1);
		expandAdapter = new SearchPopupViewAdapter(context,
				2);

		grade_list.setAdapter(gradeAdapter);
		expand_list.setAdapter(expandAdapter);
		// 点空白区域隐藏pop
		view_first.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				view_first.setVisibility(View.GONE);
				resetGrade();
				resetExpand();

				// textView and arrow are set only by setGradedata, so they may still be null here.
				if (textView != null)
					textView.setTextColor(0xff666666);
				if (arrow != null)
					arrow.setImageResource(R.drawable.arrow_down_normal);

			}
		});

		grade_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A second tap on the category that is already selected does nothing, so its child
				// list is not rebuilt.
				if (position == grade)
					return;
				grade = position;
				gradeAdapter.setGrade(grade);
				gradeAdapter.notifyDataSetChanged();
				// Clears the old child list before checking whether the new category has children.
				resetExpand();
				// A category without children is a final choice: the listener gets the finished
				// callback and the panel closes. Otherwise the listener is told of the choice and
				// the child list is filled. setOnChosedListener must be called before any item is
				// tapped.
				if (list.get(position).getList() == null
						|| list.get(position).getList().size() == 0) {
					listener.onGradeChosedFinished(currentView, textView,
							arrow, list, grade);
					if (view_first.isShown())
						view_first.setVisibility(View.GONE);
				} else {
					listener.OnGradeChosed(currentView, textView, list, grade);
					List<Category> data = list.get(position).getList();
					setExpandData(data);
				}

			}

		});
		expand_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A child tap always completes the choice and reports both positions, for example
				// grade 2 and expand 0.
				expand = position;
				expandAdapter.setExpand(expand);
				listener.OnExpandChosedFinished(currentView, textView, arrow,
						list, grade, expand);
				if (view_first.isShown())
					view_first.setVisibility(View.GONE);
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

	/**
	 * 重置控件
	 * 
	 * @param view
	 * @param tv
	 */
	public void resetView(View view, TextView tv, String text) {
		// Writing -1 under both index tags makes the next setGradedata for this view start with
		// nothing selected.
		view.setTag(R.id.tag_first_index, -1);
		view.setTag(R.id.tag_first, -1);
		view.setTag(R.id.tag_second_index, -1);
		view.setTag(R.id.tag_second, -1);
		tv.setText(text);
		view_first.setVisibility(GONE);
	}

	public void setGradedata(List<Category> list, View view, TextView tv,
			ImageView arrow, int type) {
		// reset runs before the new trigger fields are stored, so it greys out the previous
		// trigger's text and arrow, not the new ones.
		reset();
		// Any other type leaves the second list's visibility as it was.
		switch (type) {
		case SINGLE:
			expand_list.setVisibility(GONE);
			break;
		case DOUBLE:
			expand_list.setVisibility(VISIBLE);
			break;
		default:
			break;
		}
		this.currentView = view;
		this.textView = tv;
		this.arrow = arrow;
		int tagFirst = -1, tagSecond = -1;
		// Restores a prior choice stored on the trigger view. For example, tag_first_index 2 and
		// tag_second_index 0 set grade to 2 and expand to 0, so the loop below refills the child
		// list from list.get(2) with item 0 marked.
		if (view.getTag(R.id.tag_first_index) != null)
			tagFirst = (Integer) view.getTag(R.id.tag_first_index);
		
		if (view.getTag(R.id.tag_second_index) != null)
			tagSecond = (Integer) view.getTag(R.id.tag_second_index);

		if (tagFirst != -1)
			this.grade = tagFirst;
		if (tagSecond != -1)
			this.expand = tagSecond;

		gradeAdapter.clear();
		gradeAdapter.setGrade(grade);
		for (int i = 0; i < list.size(); i++) {

			gradeAdapter.addItem(list.get(i));
			if(i == grade&&list.get(i).getList()!=null)
				setExpandData(list.get(i).getList());
		}
		this.list = list;
		gradeAdapter.notifyDataSetChanged();
	
		// Marks the trigger as open with orange text and an up arrow.
		tv.setTextColor(0xfffe923b);
		this.arrow.setImageResource(R.drawable.arrow_up_selected);
		if (!view_first.isShown()) {
			view_first.setVisibility(VISIBLE);
		}

	}

	/**
	 * Appends to the child adapter without clearing it; callers clear it first through reset or
	 * resetExpand.
	 */
	private void setExpandData(List<Category> list) {
		expandAdapter.setExpand(expand);
		for (int i = 0; i < list.size(); i++)
			expandAdapter.addItem(list.get(i));
		expandAdapter.notifyDataSetChanged();
	}

	public void setOnChosedListener(SearchFinishListener listener) {
		this.listener = listener;
	}
}
