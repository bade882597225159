/*
 * Builds the home screen list, where each HomeTemplate row chooses a layout by its numeric model
 * type, is filled from that template's entrances, and sends taps to HomeJumpUtil. addAll prebuilds
 * a shop list for each type 8 row and keeps it in a map keyed by template id. getView uses the
 * same map to cache the thread lists of type 11 rows. Clickable child views carry a PositionBean
 * (row, entrance index) for onClick. List and grid views carry the row position as an Integer tag,
 * which onItemClick pairs with the tapped item index. latLng must be set before addAll, because
 * shop lists receive the location only when they are built.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.jalrarix.community.R;
import com.jalrarix.community.model.HomeEntrances;
import com.jalrarix.community.model.HomeTemplate;
import com.jalrarix.community.ui.util.DisplayUtil;
import com.jalrarix.community.ui.util.HomeJumpUtil;
import com.jalrarix.community.ui.util.ViewHolder;
import com.jalrarix.community.ui.view.CountdownView;
import com.jalrarix.community.ui.view.HorizontalListView;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.ImageLoaderUtil;
import com.jalrarix.core.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeTemplateAdapter extends BaseListAdapter<HomeTemplate>
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Views cached per template id: shop lists built in addAll for type 8 rows and thread lists
	 * stored by getView for type 11 rows. A repeated id keeps only the last view put.
	 */
	private HashMap<String, View> map = new HashMap<String, View>();
	/**
	 * Read only in addAll and handed to each new shop adapter there. Assigning a new value
	 * afterwards does not reach lists that are already built.
	 */
	public LatLng latLng;

	/**
	 * Tag carried by clickable child views. parent_posittion is the row index into getList(), and
	 * child_position is the index onClick passes to HomeJumpUtil. Child 0 is used for title and
	 * "more" views, and -1 is used for the "more" view of types 9 and 11.
	 */
	public static class PositionBean {

		int parent_posittion;
		int child_position;

		public PositionBean(int parent_posittion, int child_position) {
			super();
			this.parent_posittion = parent_posittion;
			this.child_position = child_position;
		}

		public int getParent_posittion() {
			return parent_posittion;
		}

		public void setParent_posittion(int parent_posittion) {
			this.parent_posittion = parent_posittion;
		}

		public int getChild_position() {
			return child_position;
		}

		public void setChild_position(int child_position) {
			this.child_position = child_position;
		}

	}

	public HomeTemplateAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemViewType(int position) {
		// The model type must lie from 0 to 11 to match getViewTypeCount. An empty type is -1,
		// which the list takes as a row it does not recycle.
		String type = getList().get(position).getL_model_type();
		// Integer.parseInt throws NumberFormatException for a non-numeric type string, so every
		// non-empty type must be a plain integer.
		return TextUtils.isEmpty(type) ? -1 : Integer.parseInt(type);
	}

	@Override
	public int getViewTypeCount() {
		return 12;
	}

	@Override
	public boolean addAll(List<? extends HomeTemplate> list) {
		// Clearing drops every view cached for earlier data, including type 11 thread lists, so
		// those rows are set up again on their next getView.
		map.clear();
		// Type 8 rows use prebuilt shop lists, keyed by template id
		for (final HomeTemplate home : list) {
			if ("8".equals(home.getL_model_type())) {
				NoScrollListView listView = new NoScrollListView(context);
				listView.setBackgroundResource(R.color.white);
				listView.setSelector(context.getResources().getDrawable(
						R.color.full_transparent));
				listView.setDivider(context.getResources().getDrawable(
						R.drawable.shape_divider_dotted));
				// Adding 0.5 before the int cast rounds a fractional pixel value to the nearest
				// whole, e.g. 2.75 becomes 3.25, which becomes 3.
				listView.setDividerHeight((int) (DisplayUtil.dp2px(context, 2) + 0.5));
				listView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				MerchantAdapter shopListAdapter = new MerchantAdapter(context);
				// Each type 8 template needs at least one entrance, because get(0) is read without
				// a size check. Only that first entrance's shop list is shown.
				shopListAdapter.addAll(home.getL_entrances().get(0)
						.getE_shop_list());
				// Uses latLng as it stands at this moment, which is why the field must be assigned
				// before addAll.
				shopListAdapter.setLocation(latLng);
				listView.setAdapter(shopListAdapter);
				// onItemClick reads this list's Integer tag, which getView sets for case 8. Until
				// the row has been bound once, the tag is null and a tap only shows a toast.
				listView.setOnItemClickListener(this);
				map.put(home.getL_id(), listView);

			}
		}
		// The list is handed to the base class only after the map is filled, so every type 8 row
		// already has its view when getView first runs.
		return super.addAll(list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HomeTemplate bean = getItem(position);
		// An empty type becomes -1 (getItemViewType). It has no layout and no case matches it, so
		// an empty view is returned.
		int type = getItemViewType(position);
		// Type 8 skips inflation because case 8 swaps in the cached list view. Other types reuse a
		// recycled view of the same type and only rebind it.
		if (convertView == null && type != 8) {
			// The layout is found by name at runtime: type 3 looks up "view_home_template3".
			// getIdentifier returns 0 when no such layout exists.
			int layout_id = context.getResources().getIdentifier(
					"view_home_template" + type, "layout",
					context.getPackageName());
			convertView = layout_id == 0 ? new View(context)
					: LayoutInflater.from(context).inflate(layout_id, parent, false);
		}

		// Types with no case here, such as 0 or -1, return the inflated or blank view without
		// binding any data.
		switch (type) {
		case 1: {
			ViewHolder.getView(convertView, R.id.vht_divider).setVisibility(
					View.GONE);
			HorizontalListView lv = (HorizontalListView) ViewHolder.getView(
					convertView, R.id.view_home_template1_lv);
			lv.setIs_four_width(true);
			// A new adapter is made on every bind. The list's tag holds the row position, so
			// onItemClick can combine it with the tapped entrance index.
			HorizontalScrollAdapter adapter = new HorizontalScrollAdapter(
					context);
			adapter.addAll(bean.getL_entrances());
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(this);
			lv.setTag(position);

		}
			break;
		case 2: {
			TextView temp2_title_tv = (TextView) ViewHolder.getView(
					convertView, R.id.home_template2_title_tv);
			TextView temp2_more_tv = (TextView) ViewHolder.getView(
					convertView, R.id.home_template2_more_tv);
			ImageView temp2_left1_iv = (ImageView) ViewHolder.getView(
					convertView, R.id.home_template2_left1_iv);
			ImageView temp2_left2_iv = (ImageView) ViewHolder.getView(
					convertView, R.id.home_template2_left2_iv);
			ImageView temp2_right1_iv = (ImageView) ViewHolder.getView(
					convertView, R.id.home_template2_right1_iv);
			// A recycled view may still hold the image and listener of another row, so every slot
			// is cleared first. A slot without an entrance then stays blank and cannot be tapped.
			temp2_left1_iv.setImageDrawable(null);
			temp2_left1_iv.setOnClickListener(null);
			temp2_left2_iv.setImageDrawable(null);
			temp2_left2_iv.setOnClickListener(null);
			temp2_right1_iv.setImageDrawable(null);
			temp2_right1_iv.setOnClickListener(null);
			// Images start at entrance 1, while index 0 is reserved for the "more" tag. With three
			// entrances, left1 shows entrance 1, left2 shows entrance 2, and right1 stays empty.
			if (bean.getL_entrances().size() >= 2) {
				displayImage(bean.getL_entrances().get(1).getE_img_url(),
						temp2_left1_iv, R.drawable.around_default);
				temp2_left1_iv.setOnClickListener(this);
			}
			if (bean.getL_entrances().size() >= 3) {
				displayImage(bean.getL_entrances().get(2).getE_img_url(),
						temp2_left2_iv, R.drawable.around_default);
				temp2_left2_iv.setOnClickListener(this);
			}
			if (bean.getL_entrances().size() >= 4) {
				displayImage(bean.getL_entrances().get(3).getE_img_url(),
						temp2_right1_iv, R.drawable.around_default);
				temp2_right1_iv.setOnClickListener(this);
			}

			// Tags are set even for slots with no entrance. Their click listeners are cleared
			// above, so those slots do nothing.
			temp2_more_tv.setTag(new PositionBean(position, 0));
			temp2_left1_iv.setTag(new PositionBean(position, 1));
			temp2_left2_iv.setTag(new PositionBean(position, 2));
			temp2_right1_iv.setTag(new PositionBean(position, 3));

			temp2_more_tv.setOnClickListener(this);
			temp2_title_tv.setText(bean.getL_name());
		}
			break;
		case 3: {

			ImageView temp3_left1_iv = (ImageView) ViewHolder.getView(
					convertView, R.id.home_template3_left1_iv);
			ImageView temp3_right1_iv = (ImageView) ViewHolder.getView(
					convertView, R.id.home_template3_right1_iv);
			ImageView temp3_right2_iv = (ImageView) ViewHolder.getView(
					convertView, R.id.home_template3_right2_iv);
			temp3_left1_iv.setImageDrawable(null);
			temp3_left1_iv.setOnClickListener(null);
			temp3_right1_iv.setImageDrawable(null);
			temp3_right1_iv.setOnClickListener(null);
			temp3_right2_iv.setImageDrawable(null);
			temp3_right2_iv.setOnClickListener(null);
			// Unlike types 2, 4 and 5, this layout has no title or "more" view, so its images map
			// to entrances from index 0: left1 to 0, right1 to 1, right2 to 2.
			if (bean.getL_entrances().size() >= 1) {
				displayImage(bean.getL_entrances().get(0).getE_img_url(),
						temp3_left1_iv, R.drawable.around_default);
				temp3_left1_iv.setOnClickListener(this);
			}
			if (bean.getL_entrances().size() >= 2) {
				displayImage(bean.getL_entrances().get(1).getE_img_url(),
						temp3_right1_iv, R.drawable.around_default);
				temp3_right1_iv.setOnClickListener(this);
			}
			if (bean.getL_entrances().size() >= 3) {
				displayImage(bean.getL_entrances().get(2).getE_img_url(),
						temp3_right2_iv, R.drawable.around_default);
				temp3_right2_iv.setOnClickListener(this);
			}

			temp3_left1_iv.setTag(new PositionBean(position, 0));
			temp3_right1_iv.setTag(new PositionBean(position, 1));
			temp3_right2_iv.setTag(new PositionBean(position, 2));

		}
			break;
		case 4: {
			TextView temp4_title_tv = (TextView) ViewHolder.getView(
					convertView, R.id.home_template4_title_tv);
			TextView temp4_more_tv = (TextView) ViewHolder.getView(
					convertView, R.id.home_template4_more_tv);
			ImageView temp4_left1_iv = (ImageView) ViewHolder.getView(
					convertView, R.id.home_template4_left1_iv);
			ImageView temp4_right1_iv = (ImageView) ViewHolder.getView(
					convertView, R.id.home_template4_right1_iv);
			ImageView temp4_right2_iv = (ImageView) ViewHolder.getView(
					convertView, R.id.home_template4_right2_iv);
			temp4_left1_iv.setImageDrawable(null);
			temp4_left1_iv.setOnClickListener(null);
			temp4_right1_iv.setImageDrawable(null);
			temp4_right1_iv.setOnClickListener(null);
			temp4_right2_iv.setImageDrawable(null);
			temp4_right2_iv.setOnClickListener(null);
			if (bean.getL_entrances().size() >= 2) {
				displayImage(bean.getL_entrances().get(1).getE_img_url(),
						temp4_left1_iv, R.drawable.around_default);
				temp4_left1_iv.setOnClickListener(this);
			}
			if (bean.getL_entrances().size() >= 3) {
				displayImage(bean.getL_entrances().get(2).getE_img_url(),
						temp4_right1_iv, R.drawable.around_default);
				temp4_right1_iv.setOnClickListener(this);
			}
			if (bean.getL_entrances().size() >= 4) {
				displayImage(bean.getL_entrances().get(3).getE_img_url(),
						temp4_right2_iv, R.drawable.around_default);
				temp4_right2_iv.setOnClickListener(this);
			}

			temp4_more_tv.setTag(new PositionBean(position, 0));
			temp4_left1_iv.setTag(new PositionBean(position, 1));
			temp4_right1_iv.setTag(new PositionBean(position, 2));
			temp4_right2_iv.setTag(new PositionBean(position, 3));

			temp4_more_tv.setOnClickListener(this);
			temp4_title_tv.setText(bean.getL_name());

		}
			break;
		case 5: {
			TextView temp5_title_tv = (TextView) ViewHolder.getView(
					convertView, R.id.home_template5_title_tv);
			TextView temp5_more_tv = (TextView) ViewHolder.getView(
					convertView, R.id.home_template5_more_tv);
			ImageView temp5_left1_iv = (ImageView) ViewHolder.getView(
					convertView, R.id.home_template5_left1_iv);
			ImageView temp5_left2_iv = (ImageView) ViewHolder.getView(
					convertView, R.id.home_template5_left2_iv);
			ImageView temp5_right1_iv = (ImageView) ViewHolder.getView(
					convertView, R.id.home_template5_right1_iv);
			ImageView temp5_right2_iv = (ImageView) ViewHolder.getView(
					convertView, R.id.home_template5_right2_iv);
			temp5_left1_iv.setImageDrawable(null);
			temp5_left1_iv.setOnClickListener(null);
			temp5_right1_iv.setImageDrawable(null);
			temp5_right1_iv.setOnClickListener(null);
			temp5_left2_iv.setImageDrawable(null);
			temp5_left2_iv.setOnClickListener(null);
			temp5_right2_iv.setImageDrawable(null);
			temp5_right2_iv.setOnClickListener(null);
			// The index order runs left1, right1, left2, right2. A row with four entrances fills
			// the first three slots and leaves right2 blank.
			if (bean.getL_entrances().size() >= 2) {
				displayImage(bean.getL_entrances().get(1).getE_img_url(),
						temp5_left1_iv, R.drawable.around_default);
				temp5_left1_iv.setOnClickListener(this);
			}
			if (bean.getL_entrances().size() >= 3) {
				displayImage(bean.getL_entrances().get(2).getE_img_url(),
						temp5_right1_iv, R.drawable.around_default);
				temp5_right1_iv.setOnClickListener(this);
			}
			if (bean.getL_entrances().size() >= 4) {
				displayImage(bean.getL_entrances().get(3).getE_img_url(),
						temp5_left2_iv, R.drawable.around_default);
				temp5_left2_iv.setOnClickListener(this);
			}
			if (bean.getL_entrances().size() >= 5) {
				displayImage(bean.getL_entrances().get(4).getE_img_url(),
						temp5_right2_iv, R.drawable.around_default);
				temp5_right2_iv.setOnClickListener(this);
			}

			temp5_more_tv.setTag(new PositionBean(position, 0));
			temp5_left1_iv.setTag(new PositionBean(position, 1));
			temp5_right1_iv.setTag(new PositionBean(position, 2));
			temp5_left2_iv.setTag(new PositionBean(position, 3));
			temp5_right2_iv.setTag(new PositionBean(position, 4));

			temp5_more_tv.setOnClickListener(this);
			temp5_title_tv.setText(bean.getL_name());
		}
			break;
		case 6: {
			TextView temp6_title_tv = (TextView) ViewHolder.getView(
					convertView, R.id.home_template6_title_tv);
			TextView temp6_more_tv = (TextView) ViewHolder.getView(
					convertView, R.id.home_template6_more_tv);
			ImageView temp6_1_iv = (ImageView) ViewHolder.getView(convertView,
					R.id.home_template6_1_iv);
			ImageView temp6_2_iv = (ImageView) ViewHolder.getView(convertView,
					R.id.home_template6_2_iv);
			ImageView temp6_3_iv = (ImageView) ViewHolder.getView(convertView,
					R.id.home_template6_3_iv);
			// Unlike the other types, the tag is set only when the entrance exists, while
			// listeners are always set below. Tapping an image with no entrance reaches the
			// null-tag branch of onClick.
			temp6_1_iv.setImageDrawable(null);
			temp6_1_iv.setTag(null);
			temp6_2_iv.setImageDrawable(null);
			temp6_2_iv.setTag(null);
			temp6_3_iv.setImageDrawable(null);
			temp6_3_iv.setTag(null);
			if (bean.getL_entrances().size() >= 2) {
				displayImage(bean.getL_entrances().get(1).getE_img_url(),
						temp6_1_iv, R.drawable.around_default);
				temp6_1_iv.setTag(new PositionBean(position, 1));
			}
			if (bean.getL_entrances().size() >= 3) {
				displayImage(bean.getL_entrances().get(2).getE_img_url(),
						temp6_2_iv, R.drawable.around_default);
				temp6_2_iv.setTag(new PositionBean(position, 2));
			}
			if (bean.getL_entrances().size() >= 4) {
				displayImage(bean.getL_entrances().get(3).getE_img_url(),
						temp6_3_iv, R.drawable.around_default);
				temp6_3_iv.setTag(new PositionBean(position, 3));
			}

			temp6_more_tv.setTag(new PositionBean(position, 0));
			temp6_more_tv.setOnClickListener(this);
			temp6_1_iv.setOnClickListener(this);
			temp6_2_iv.setOnClickListener(this);
			temp6_3_iv.setOnClickListener(this);
			temp6_title_tv.setText(bean.getL_name());
		}
			break;
		case 7: {
			TextView temp7_title_tv = (TextView) ViewHolder.getView(
					convertView, R.id.home_template7_title_tv);
			temp7_title_tv.setText(bean.getL_name());
			// The title itself is the "more" target here, tagged with child 0. Grid items jump
			// through onItemClick using their position within the grid.
			temp7_title_tv.setTag(new PositionBean(position, 0));
			temp7_title_tv.setOnClickListener(this);
			GridView temp7_gv = (GridView) ViewHolder.getView(convertView,
					R.id.home_template7_gv);
			HomeTemplateBorderAdapter adapter = new HomeTemplateBorderAdapter(
					context);
			adapter.addAll(bean.getL_entrances());
			temp7_gv.setAdapter(adapter);
			temp7_gv.setOnItemClickListener(this);
			temp7_gv.setTag(position);
		}
			break;
		case 8: {
			// Whatever convertView was passed in is discarded, and the list built in addAll is
			// returned. Its tag is refreshed because the same template can sit at a new position
			// after data changes.
			convertView = map.get(bean.getL_id());
			convertView.setTag(position);
			break;
		}
		case 9: {
			TextView temp9_title_tv = (TextView) ViewHolder.getView(
					convertView, R.id.home_template9_title_tv);
			TextView temp9_more_tv = (TextView) ViewHolder.getView(convertView,
					R.id.home_template9_more_tv);
			TextView temp9_cut_title_simple_tv = (TextView) ViewHolder
					.getView(convertView,
							R.id.home_template9_cutdown_title_simple_tv);
			LinearLayout temp9_cut_title_llt = (LinearLayout) ViewHolder
					.getView(convertView, R.id.home_template9_cutdown_llt);
			TextView temp9_cut_title_tv = (TextView) ViewHolder.getView(
					convertView, R.id.home_template9_cutdown_title_tv);
			GridView gv = (GridView) ViewHolder.getView(convertView,
					R.id.home_template9_gv);
			GroupInfoAdapter adapter = new GroupInfoAdapter(context);
			// Only the first entrance's group list is used, capped at three items. With five
			// groups, items 0 to 2 are shown through a subList view.
			if (bean.getL_entrances().get(0).getE_group_list().size() > 3) {
				adapter.addAll(bean.getL_entrances().get(0).getE_group_list()
						.subList(0, 3));
			} else {
				adapter.addAll(bean.getL_entrances().get(0).getE_group_list());
			}

			gv.setAdapter(adapter);
			gv.setTag(position);
			CountdownView temp9_cut = (CountdownView) ViewHolder.getView(
					convertView, R.id.home_template9_cutdown);
			// L_time_left is multiplied by 1000L so the millisecond product is computed in long.
			// For example, 3600 becomes 3,600,000 ms.
			getCutText(temp9_cut_title_llt, temp9_cut, temp9_cut_title_tv,
					temp9_cut_title_simple_tv, bean.getL_status(),
					bean.getL_time_left() * 1000L);
			temp9_title_tv.setText(bean.getL_name());
			temp9_more_tv.setTag(new PositionBean(position, -1));
			temp9_more_tv.setOnClickListener(this);
			gv.setOnItemClickListener(this);
		}
			break;
		case 10: {
			TextView temp10_title_tv = (TextView) ViewHolder.getView(
					convertView, R.id.home_template10_title_tv);
			TextView temp10_cut_title_tv = (TextView) ViewHolder.getView(
					convertView, R.id.home_template10_cutdown_title_tv);
			ImageView temp10_1_iv = (ImageView) ViewHolder.getView(convertView,
					R.id.home_template10_left1_iv);
			ImageView temp10_2_iv = (ImageView) ViewHolder.getView(convertView,
					R.id.home_template10_right1_iv);
			ImageView temp10_3_iv = (ImageView) ViewHolder.getView(convertView,
					R.id.home_template10_right2_iv);
			CountdownView temp10_cut = (CountdownView) ViewHolder.getView(
					convertView, R.id.home_template10_cutdown);
			// This layout uses the simpler getCutText overload, with one text view beside the
			// countdown instead of a separate layout and plain text view.
			getCutText(temp10_cut, temp10_cut_title_tv, bean.getL_status(),
					bean.getL_time_left() * 1000L);
			temp10_title_tv.setText(bean.getL_name());

			// Entrances 0 to 2 are read without a size check, so a type 10 template must have at
			// least three entrances. Every image is always clickable.
			displayImage(bean.getL_entrances().get(0).getE_img_url(),
					temp10_1_iv, R.drawable.around_default);
			displayImage(bean.getL_entrances().get(1).getE_img_url(),
					temp10_2_iv, R.drawable.around_default);
			displayImage(bean.getL_entrances().get(2).getE_img_url(),
					temp10_3_iv, R.drawable.around_default);

			temp10_1_iv.setTag(new PositionBean(position, 0));
			temp10_2_iv.setTag(new PositionBean(position, 1));
			temp10_3_iv.setTag(new PositionBean(position, 2));
			temp10_1_iv.setOnClickListener(this);
			temp10_2_iv.setOnClickListener(this);
			temp10_3_iv.setOnClickListener(this);
		}
			break;
		case 11: {
			TextView mTextView_Title_Tempplate11 = (TextView) ViewHolder.getView(
					convertView, R.id.home_template11_title_tv);
			
			TextView mTextView_More_Tempplate11 = (TextView) ViewHolder.getView(
					convertView, R.id.home_template11_more_tv);
			mTextView_More_Tempplate11.setOnClickListener(this);
			mTextView_More_Tempplate11.setTag(new PositionBean(position, -1));
			
			mTextView_Title_Tempplate11.setText(bean.getL_name());
			mTextView_Title_Tempplate11.setTag(new PositionBean(position, 0));
			mTextView_Title_Tempplate11.setOnClickListener(this);
			
			NoScrollListView mListView = (NoScrollListView) ViewHolder
					.getView(convertView, R.id.home_template11_listview);
			// The list is set up unless it is already the cached list for this template id at this
			// position. Otherwise it is left as it is.
			if (map.get(bean.getL_id()) != mListView
					|| !Integer.valueOf(position).equals(mListView.getTag())) {
				// Setup runs the first time a freshly inflated list is bound, since it is not yet
				// in the map. It also runs when a recycled list arrives for another template or
				// position. It is skipped only when this exact list was last set up for this id at
				// this position.
				mListView.setBackgroundResource(R.color.white);
				mListView.setSelector(context.getResources().getDrawable(
						R.color.full_transparent));
				mListView.setDivider(context.getResources().getDrawable(
						R.drawable.shape_divider_dotted));
				mListView.setDividerHeight((int) (DisplayUtil.dp2px(context, 2) + 0.5));
				mListView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				mListView.setTag(position);
				ThreadAdapter mAdapter_Threads_Template11 = new ThreadAdapter(
						context);
				// If the template has no entrances, get(0) throws, the exception is caught, and
				// the row shows an empty list instead of failing.
				try {
					mAdapter_Threads_Template11.addAll(bean.getL_entrances().get(0)
							.getE_thread_list());
				} catch (Exception e) {
				}
				mListView.setAdapter(mAdapter_Threads_Template11);
				mListView.setOnItemClickListener(this);

				// Storing the list is what lets the check above skip setup on the next bind.
				// map.clear in addAll removes it again.
				map.put(bean.getL_id(), mListView);

			} else {
				NoScrollListView view = (NoScrollListView) map.get(bean
						.getL_id());
			}
		}
			break;
		}
		return convertView;
	}

	/**
	 * Countdown binding for type 10. Status 1 and status 2 follow the same logic with different
	 * text, status 3 shows fixed text with no countdown, and any other status hides both views.
	 */
	private void getCutText(CountdownView cutTv, TextView tv, int type,
			long time) {
		// Whole days remaining, truncated. 90,000,000 ms gives 1, so a day count is shown in text.
		// 3,600,000 ms gives 0, so the live countdown is shown with that time.
		long dd_num = time / (24 * 60 * 60 * 1000);
		// The label is made visible first because an earlier bind of a recycled view may have
		// hidden it through the last branch.
		tv.setVisibility(View.VISIBLE);
		if (type == 1) {
			if (dd_num > 0) {
				cutTv.setVisibility(View.INVISIBLE);
				tv.setText("距离开始还有" + dd_num + "天");
			} else {
				cutTv.setVisibility(View.VISIBLE);
				tv.setText("距离开始");
				cutTv.setTime(time);
			}
		} else if (type == 2) {
			if (dd_num > 0) {
				cutTv.setVisibility(View.INVISIBLE);
				tv.setText("距离结束还有" + dd_num + "天");
			} else {
				cutTv.setVisibility(View.VISIBLE);
				tv.setText("距离结束");
				cutTv.setTime(time);
			}
		} else if (type == 3) {
			cutTv.setVisibility(View.INVISIBLE);
			tv.setText("已结束");
		} else {
			cutTv.setVisibility(View.INVISIBLE);
			tv.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Countdown binding for type 9. The countdown and its label sit inside llt, and tv_simple
	 * holds the plain text. Every branch sets both visibilities, so a recycled view never keeps an
	 * earlier state.
	 */
	private void getCutText(LinearLayout llt, CountdownView cutTv, TextView tv,
			TextView tv_simple, int type, long time) {
		long dd_num = time / (24 * 60 * 60 * 1000);
		if (type == 1) {
			if (dd_num > 0) {
				llt.setVisibility(View.INVISIBLE);
				tv_simple.setVisibility(View.VISIBLE);
				tv_simple.setText("距离开始还有" + dd_num + "天");
			} else {
				llt.setVisibility(View.VISIBLE);
				tv_simple.setVisibility(View.GONE);
				tv.setText("距离开始");
				cutTv.setTime(time);
			}
		} else if (type == 2) {
			if (dd_num > 0) {
				llt.setVisibility(View.INVISIBLE);
				tv_simple.setVisibility(View.VISIBLE);
				tv_simple.setText("距离结束还有" + dd_num + "天");
			} else {
				llt.setVisibility(View.VISIBLE);
				tv_simple.setVisibility(View.GONE);
				tv.setText("距离结束");
				cutTv.setTime(time);
			}
		} else if (type == 3) {
			// For status 3, the countdown block is hidden and only the fixed text is shown.
			llt.setVisibility(View.INVISIBLE);
			tv_simple.setVisibility(View.VISIBLE);
			tv_simple.setText("已结束");
		} else {
			llt.setVisibility(View.INVISIBLE);
			tv_simple.setVisibility(View.GONE);

		}
	}

	/**
	 * Forwards the URL, target view and placeholder resource to the shared ImageLoaderUtil
	 * instance.
	 */
	private void displayImage(String uri, ImageView view, int placeHolderId) {
		ImageLoaderUtil.getInstance().displayImage(uri, view, placeHolderId);
	}

	/**
	 * Collects each entrance's name, in list order, into a new list. An empty input gives an empty
	 * list.
	 */
	private List<String> getStringData(List<HomeEntrances> list) {
		List<String> data = new ArrayList<String>();
		for (HomeEntrances en : list) {
			data.add(en.getE_name());
		}
		return data;
	}

	@Override
	public void onClick(View v) {
		// The cast expects every view using this listener to carry a PositionBean or null. Type 6
		// image slots without an entrance carry null, which leads to the toast branch.
		PositionBean positionBean = (PositionBean) v.getTag();
		if (positionBean == null) {
			ActivityUtil.showToast(context, "无法获取你点击的选项");
		} else {
			HomeJumpUtil.doJump(context, getList(),
					positionBean.getParent_posittion(),
					positionBean.getChild_position());
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tag is the row position set in getView for types 1, 7, 8, 9 and 11. position is the
		// tapped item's index within that row's own adapter, passed on as the child index.
		Integer parent_position = (Integer) parent.getTag();
		if (parent_position == null) {
			ActivityUtil.showToast(context, "无法获取你点击的选项");
		} else {
			HomeJumpUtil.doJump(context, getList(), parent_position, position);
		}

	}

}
