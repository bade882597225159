/*
 * Shows a dropdown popup with one or two ListViews of search conditions, and reports the pick
 * through a label view and a broadcast. A data setter fills the first-level list, works out the
 * preselected item and calls show(). show() anchors the popup under the label and reveals the
 * backdrop view; each setter stops after storing the label and type when the first-level list is
 * empty. Clicking a first-level item loads its second-level list from map, or, when there is none,
 * marks the label through setMarked and closes the popup. Clicking a second-level item writes
 * "first+second" into the label's text and tag, broadcasts the condition type and closes the
 * popup. The static helpers parse that tag back and recolor tab titles.
 */
package com.jalrarix.community.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.tool.AppMethods;
import com.jalrarix.community.ui.adapter.DefineArrayAdapter;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchConditionPopView {

	/**
	 * Extra key of the broadcast; its value is choseType, and the chosen text itself travels only
	 * in the label's text and tag (see setMarked).
	 */
	public static final String INTENT_FROM_CONDITION = "chose_condition";
	private TextView showDataView;// 显示数据的view

	/**
	 * @return the condition_group
	 */
	public RadioGroup getCondition_group() {
		return condition_group;
	}

	/**
	 * @return the rb_region
	 */
	public RadioButton getrb_region() {
		return rb_region;
	}

	/**
	 * @return the rb_subway
	 */
	public RadioButton getrb_subway() {
		return rb_subway;
	}

	private DefineArrayAdapter<String> gradeAdapter;// 一级的adapter
	private DefineArrayAdapter<String> expandAdapter;// 二级的adapter
	/**
	 * Maps each first-level item to its second-level list. Only the two-level setGradeData clears
	 * it before refilling, so after the other setters entries from an earlier call stay and
	 * setExpandData may still find a second level for them.
	 */
	private LinkedHashMap<String, List<String>> map = new LinkedHashMap<String, List<String>>();
	/**
	 * True only until the first setter or first-level click; while it is true, showGrade hides the
	 * second list without writing the label, so the very first setup leaves the label's existing
	 * text.
	 */
	private boolean init = true;
	private boolean showOnView = true;// 是否显示到初始view上,因为有只用来显示排序，区域等
	private boolean fromMapSearch = false;

	/**
	 * @param showOnView
	 *            the showOnView to set
	 */
	public void setShowOnView(boolean showOnView) {
		this.showOnView = showOnView;
	}

	/**
	 * choseType value for which a first-level click does not broadcast at once; the broadcast
	 * waits for the second-level pick or for setExpandData finding no second level.
	 */
	private static final int REGION_CHOSED = 1;// 区域
	private int choseType;// 选择的类型

	private Context context;

	private View contentView;
	private ListView expand_list;
	private ListView grade_list;

	private int width;
	private int height;
	private View currentGradeView = null;// 展开view

	// 当一级为区域的时候，需要有地铁跟区域的展开关系
	private RadioGroup condition_group;
	private RadioButton rb_region;
	private RadioButton rb_subway;
	private List<String> gradeData;
	private List<String> expandData;
	private View black_alpha_view;

	private MyPopView popWindow;

	/**
	 * @param showBottom
	 *            the showBottom to set
	 */
	public void setShowBottom(boolean showBottom) {
		this.showBottom = showBottom;
	}

	private boolean showBottom;

	public boolean isFromMapSearch() {
		return fromMapSearch;
	}

	public void setFromMapSearch(boolean fromMapSearch) {
		this.fromMapSearch = fromMapSearch;
	}

	/**
	 * back is the backdrop view shown with the popup and hidden again by MyPopView.dismiss; width
	 * and height go straight to the popup's size.
	 */
	public SearchConditionPopView(Context context, View back, int width,
			int height) {
		this.context = context;
		this.width = width;
		this.height = height;
		this.black_alpha_view = back;
		initPopWindow();
	}

	private void initPopWindow() {
		popWindow = new MyPopView(context);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.search_condition_pop_layout, null);
		grade_list = (ListView) contentView.findViewById(R.id.grade_list);
		expand_list = (ListView) contentView.findViewById(R.id.expand_list);
		popWindow.setAnimationStyle(R.style.AnimationFade);
		popWindow.setWidth(width);
		popWindow.setHeight(height);
		popWindow.setContentView(contentView);
		popWindow.setFocusable(true);
		popWindow.setTouchable(true);
		popWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.bg_grade_normal));
		popWindow.setOutsideTouchable(false);

		// Both listeners share firstGrade, firstExpand and the adapters, so a data setter must
		// have run before any click.
		grade_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (currentGradeView == null
						|| (currentGradeView.getId() != view.getId())) {
					init = false;

					// Kept so the second-level click can prefix it to the item chosen there.
					firstGrade = (String) gradeAdapter.getItem(position);

					setExpandData(firstGrade, true);
					gradeAdapter.setChosedGrade(firstGrade);
					gradeAdapter.notifyDataSetChanged();
					// For any other type the first-level pick is reported at once.
					if (choseType != REGION_CHOSED) {
						sendBroad();
					}

				}
			}
		});
		expand_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The 任意 and 默认 items stand for no second-level choice, so only the first level is
				// marked; any other item is joined with "+", e.g. firstGrade "A" and item "B" give
				// "A+B", the form setDoubleCondition splits again.
				if ((expandAdapter.getItem(position)).equals("任意")
						|| ((String) expandAdapter.getItem(position))
								.equals("默认")) {
					setMarked(firstGrade);
				} else {
					setMarked(firstGrade + "+"
							+ (String) expandAdapter.getItem(position));

				}
				// firstExpand is handed to the adapter and then cleared by sendBroad, so the next
				// second-level list opens without a preselected item.
				firstExpand = (String) expandAdapter.getItem(position);
				expandAdapter.setChosedGrade(firstExpand);
				expandAdapter.notifyDataSetChanged();
				sendBroad();
				if (popWindow.isShowing())
					popWindow.dismiss();
			}

		});

	}

	private String firstGrade;
	private String firstExpand;

	/**
	 * Sends only the type; clearing firstExpand afterwards keeps an old second-level value from
	 * reaching the next expand adapter.
	 */
	private void sendBroad() {
		Intent intent = new Intent("com.jalrarix.community.intent.action.INTENT_SEARCH_CONDITION_FINISH");
		intent.putExtra(INTENT_FROM_CONDITION, choseType);
		context.sendBroadcast(intent);
		firstExpand = null;
	}

	/**
	 * 用于只有一层，个数多的情况下
	 * 
	 * @param data
	 * @param showDataview
	 * @param chosed
	 * @param choseType
	 */
	public void setGradeData(List<String> data, TextView showDataview,
			String chosed, int choseType) {
		// An empty chosed falls back to the first item; a non-empty chosed becomes firstGrade
		// unchanged.
		this.gradeData = data;
		this.showDataView = showDataview;
		this.choseType = choseType;
		if (data != null && data.size() > 0) {
			gradeAdapter = new DefineArrayAdapter<String>(context,
					R.id.h_name, data);
			gradeAdapter.setGratiy(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			if (TextUtils.isEmpty(chosed)) {
				firstGrade = data.get(0);
			} else {
				firstGrade = chosed;
			}
			gradeAdapter.setChosedGrade(firstGrade);
			gradeAdapter.setSingle(true);
			grade_list.setAdapter(gradeAdapter);
			// is_send is false, so opening this popup never broadcasts; with no second level,
			// showGrade writes the label only once init is already false from an earlier setup.
			setExpandData(firstGrade, false);
			init = false;
			show();
		}
	}

	/**
	 * 适用于 两级联动
	 * 
	 * @param showDataview
	 * @param chosed
	 * @param regionData
	 * @param type
	 */
	public void setShopRegionGradeData(TextView showDataview, String chosed,
			LinkedHashMap<String, LinkedHashMap<String, String>> regionData,
			int type) {
		this.showDataView = showDataview;
		this.choseType = type;
		gradeData = AppMethods.mapKeyTolistSubWay(regionData, false);
		if (gradeData != null && gradeData.size() > 0) {
			Iterator<Map.Entry<String, LinkedHashMap<String, String>>> iter = regionData
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();

				map.put(entry.getKey().toString(), AppMethods.mapKeyTolistSubWay(
						(LinkedHashMap) entry.getValue(), false));
			}
			setDoubleCondition(chosed);
		}
	}

	/**
	 * 一般情况下使用
	 * 
	 * @param showDataview
	 * @param chosedString
	 * @param regionData
	 * @param type
	 */
	public void setGradeData(TextView showDataview, String chosedString,
			LinkedHashMap<String, LinkedHashMap<String, String>> regionData,
			int type) {
		this.showDataView = showDataview;
		this.choseType = type;
		gradeData = AppMethods.mapKeyTolistSubWay(regionData, false);
		// Cleared before the empty check, so an empty regionData also empties the second levels
		// without showing the popup.
		map.clear();
		if (gradeData != null && gradeData.size() > 0) {
			Iterator<Map.Entry<String, LinkedHashMap<String, String>>> iter = regionData
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();

				map.put(entry.getKey().toString(), AppMethods.mapKeyTolistSubWay(
						(LinkedHashMap) entry.getValue(), false));
			}
			setDoubleCondition(chosedString);
		}
	}

	private void setDoubleCondition(String chosedString) {
		gradeAdapter = new DefineArrayAdapter<String>(context,
				R.id.h_name, gradeData);
		gradeAdapter.setGratiy(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);

		// "A+B" splits at the first "+" into firstGrade "A" and firstExpand "B"; "A" alone keeps
		// whatever firstExpand already holds, and null or empty picks the first item.
		if (!TextUtils.isEmpty(chosedString)) {
			if (chosedString.indexOf("+") != -1) {
				firstGrade = chosedString.substring(0,
						chosedString.indexOf("+"));
				firstExpand = chosedString.substring(
						chosedString.indexOf("+") + 1, chosedString.length());
			} else {
				firstGrade = chosedString;
			}

		} else {
			firstGrade = gradeData.get(0);
		}
		gradeAdapter.setChosedGrade(firstGrade);
		grade_list.setAdapter(gradeAdapter);
		// is_send is true: if the chosen grade has no second-level list, the broadcast is sent as
		// soon as the popup is set up.
		setExpandData(firstGrade, true);
		init = false;
		show();
	}

	/**
	 * Takes the single-level path when map is empty, the grade is empty, or map has no non-empty
	 * list for it; otherwise shows the second list with firstExpand passed to the adapter.
	 */
	private void setExpandData(String firstgrade, boolean is_send) {
		if (map == null || map.isEmpty() || TextUtils.isEmpty(firstgrade)) {
			showGrade(firstgrade, false);
			if (is_send) {
				sendBroad();
			}
			return;
		}
		expandData = map.get(firstgrade);
		if (expandData != null && expandData.size() > 0) {
			expandAdapter = new DefineArrayAdapter<String>(context,
					R.id.h_name, expandData);
			expandAdapter.setGratiy(Gravity.LEFT);
			expandAdapter.setExpand(firstExpand);
			expand_list.setAdapter(expandAdapter);
			expand_list.setVisibility(View.VISIBLE);
		} else {
			showGrade(firstgrade, false);
			if (is_send) {
				sendBroad();
			}

		}
	}

	private void showGrade(String firstgrade, boolean showchange) {
		expand_list.setVisibility(View.GONE);
		if (!init) {
			setMarked(firstgrade);
			if (popWindow.isShowing()) {
				popWindow.dismiss();
			}
		}
	}

	/**
	 * Returns the first index whose non-empty element equals str, or 0 when none does, so 0 also
	 * means not found: ["a","b"] with "b" gives 1, with "c" gives 0. data must not be null.
	 */
	public static int getIndex(List<String> data, String str) {
		int index = 0;
		for (int i = 0; i < data.size(); i++) {
			String temp = data.get(i);
			if (!TextUtils.isEmpty(temp)) {
				if (temp.equals(str)) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	/**
	 * 设置folker的值
	 * 
	 * @param akey
	 */
	private void setMarked(String akey) {
		// Writes only when showOnView is on and showBottom is off; the 任意 and 默认 keys display
		// firstGrade instead, but the tag keeps akey as given.
		if (showOnView && !showBottom) {
			if (akey.equals("任意") || akey.equals("默认")) {
				showDataView.setText(firstGrade);
			} else {
				showDataView.setText(akey);
			}
			// Tag is type, " : ", key: choseType 1 and "A+B" give "1 : A+B", which getTagFlag and
			// getTagData parse.
			showDataView.setTag(choseType + " : " + akey);

		}
	}

	/**
	 * Parses the trimmed text before the first ':': "1 : A+B" gives 1. null or a tag without ':'
	 * gives 0; a non-numeric prefix throws NumberFormatException.
	 */
	public static int getTagFlag(Object tagObj) {
		int temp = 0;
		if (tagObj != null) {
			String tag = tagObj.toString();
			if (tag.indexOf(":") != -1) {
				temp = Integer.parseInt(tag
						.substring(0, tag.indexOf(":")).trim());
			}
		}
		return temp;
	}

	/**
	 * Returns everything after the first ':', including the space setMarked puts there: "1 : A+B"
	 * gives " A+B". null or no ':' gives "任意".
	 */
	public static String getTagData(Object tagObj) {
		String temp = "任意";
		if (tagObj != null) {
			String tag = tagObj.toString();
			if (tag.indexOf(":") != -1) {
				temp = tag.substring(tag.indexOf(":") + 1,
						tag.length());
			}
		}
		return temp;
	}

	/**
	 * folker点击刷新位置
	 * 
	 * @param folkers
	 *            节点
	 * @param titles
	 *            title节点
	 * @param folkerview
	 * @param titleview
	 * @param con
	 */
	public static void refreshViews(List<View> folkers,
			List<TextView> titles, View folkerview, TextView titleview,
			Context con) {
		// Walks folkers and titles in step, so titles needs at least as many entries as folkers;
		// the pair matching both ids turns group_blue and every other title gray.
		for (int j = 0; j < folkers.size(); j++) {
			if (folkerview.getId() == folkers.get(j).getId()
					&& titles.get(j).getId() == titleview.getId()) {
				// 选中的folker
				titleview
						.setTextColor(con.getResources().getColor(
								R.color.group_blue));
			} else {
				titles.get(j)
						.setTextColor(
								con.getResources().getColor(
										R.color.gray));
			}
		}
	}

	/**
	 * folker点击刷新位置
	 * 
	 * @param folkers
	 * @param titles
	 * @param folkerview
	 * @param titleview
	 * @param con
	 * @param color
	 */
	public static void refreshViews(List<View> folkers,
			List<TextView> titles, View folkerview, TextView titleview,
			Context con, int color) {
		// Same as above, but unselected titles take color, a color resource id passed to getColor.
		for (int j = 0; j < folkers.size(); j++) {
			if (folkerview.getId() == folkers.get(j).getId()
					&& titles.get(j).getId() == titleview.getId()) {
				// 选中的folker
				titleview
						.setTextColor(con.getResources().getColor(
								R.color.group_blue));
			} else {
				titles.get(j).setTextColor(
						con.getResources().getColor(color));
			}
		}
	}

	/**
	 * folker点击刷新位置orange
	 * 
	 * @param titles
	 *            title节点
	 * @param titleview
	 * @param con
	 */
	public static void refreshViews(List<TextView> titles,
			TextView titleview, Context con) {
		// Matches by title id alone; the match turns orange and the rest gray.
		for (int j = 0; j < titles.size(); j++) {
			if (titleview.getId() == titles.get(j).getId()) {
				// 选中的folker
				titleview.setTextColor(con.getResources().getColor(
						R.color.orange));
			} else {
				titles.get(j).setTextColor(con.getResources().getColor(
						R.color.gray));
			}
		}

	}

	public void setFirstGrade(String firstGrade) {
		this.firstGrade = firstGrade;
	}

	public void setFirstExpand(String firstExpand) {
		this.firstExpand = firstExpand;
	}

	public int getChoseType() {
		return choseType;
	}

	/**
	 * showDataView anchors the dropdown, offset 17 px down, so a data setter must have set it;
	 * calling while already showing does nothing.
	 */
	public void show() {
		if (!popWindow.isShowing()) {
			black_alpha_view.setVisibility(View.VISIBLE);
			popWindow.showAsDropDown(showDataView, 0, 17);
		}

	}

	public void dismiss() {
		popWindow.dismiss();
	}

	/**
	 * Overrides dismiss so that every dismissal through this popup, including those in showGrade
	 * and the second-level click, also hides the backdrop view.
	 */
	class MyPopView extends PopupWindow {

		public MyPopView(Context context) {
			super(context);
		}

		@Override
		public void dismiss() {
			super.dismiss();
			black_alpha_view.setVisibility(View.GONE);

		}

	}

}
