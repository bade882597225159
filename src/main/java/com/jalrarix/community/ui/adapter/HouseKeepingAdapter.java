/*
 * Renders housekeeping listing rows: a type badge, title, tag labels, an optional grid of
 * thumbnails and the poster's business card with a street line. getView follows the holder
 * pattern: on first inflation getViewHolder looks up every child into a ViewHouder stored as the
 * row's tag, and recycled rows read the tag back. putDataIntoView then fills the holder from
 * list.get(position). Rows are recycled, so any field that a branch leaves unset keeps the text or
 * visibility of whichever item last used the row.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Hk_category;
import com.jalrarix.community.model.HouseKeepingInfo;
import com.jalrarix.community.model.User;
import com.jalrarix.community.ui.view.BusinessCardView;
import com.jalrarix.core.adapter.BaseCacheListAdapter;
import com.jalrarix.core.view.NoScrollGridView;

import java.util.List;

public class HouseKeepingAdapter extends BaseCacheListAdapter<HouseKeepingInfo> {
	
	public HouseKeepingAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHouder holder;
		if (contentView == null) {
			holder = new ViewHouder();
			// With a null root the layout_* attributes of the item's root view are not resolved
			// against the list.
			contentView = (View) LayoutInflater.from(context).inflate(
					R.layout.item_listview_housekeeping, null);
			getViewHolder(contentView, holder);
			contentView.setTag(holder);
		} else {
			holder = (ViewHouder) contentView.getTag();
		}
		// Items are read straight from the base class's list, so the position must be within its
		// size; a null element is allowed and leaves the row as it was.
		HouseKeepingInfo info = list.get(position);
		putDataIntoView(holder, info);
		return contentView;
	}

	void getViewHolder(View contentView, ViewHouder holder) {
		holder.hk_category = (Button) contentView
				.findViewById(R.id.housekeeping_item_category);
		holder.hk_title = (TextView) contentView
				.findViewById(R.id.housekeeping_item_title);
		holder.hk_label = (TextView) contentView
				.findViewById(R.id.housekeeping_item_label);
		holder.hk_require = (TextView) contentView
				.findViewById(R.id.housekeeping_item_premise_require);
		holder.businessCardView = (BusinessCardView) contentView
				.findViewById(R.id.housekeeping_item_businesscard);
		
		holder.noScrollGridView = (NoScrollGridView) contentView.findViewById(R.id.edit_upload_photo_grid);
		holder.photo_view = contentView.findViewById(R.id.photo_view);
	}

	void putDataIntoView(ViewHouder holder, HouseKeepingInfo info) {

		if (info != null) {
			// Only types 1 and 2 set the badge; any other value changes neither text nor
			// background, so the button keeps what it had.
			switch (info.getHk_type()) {
			case (1):
				holder.hk_category.setText(R.string.text_recommend);
				holder.hk_category.setBackgroundResource(R.drawable.icon_buy);
				break;
			case (2):
				holder.hk_category.setText(R.string.text_begrecommend);
				holder.hk_category.setBackgroundResource(R.drawable.icon_sale);
				break;
			}
			// The grid and its container appear only for a non-null, non-empty thumb list; a new
			// ImageItemGridAdapter is built and filled on every bind of such a row.
			if(info.getHk_thumbs() != null && info.getHk_thumbs().size() > 0){
				holder.photo_view.setVisibility(View.VISIBLE);
				holder.noScrollGridView.setEnabled(false);
				holder.noScrollGridView.setClickable(false);
				holder.noScrollGridView.setFocusable(false);
				ImageItemGridAdapter imageGridAdapter = new ImageItemGridAdapter(context);
				imageGridAdapter.addAll(info.getHk_thumbs());
				holder.noScrollGridView.setAdapter(imageGridAdapter);
			}else{
				holder.photo_view.setVisibility(View.GONE);
			}
			// Concatenating with "" turns a null title into the text "null" instead of throwing.
			holder.hk_title.setText("" + info.getHk_title());
			//标签获取
			List<Hk_category> categories = info.getHk_category_names();
			// Each category name is followed by two spaces, so names A and B give "A  B  "; when
			// the list is null the label keeps its earlier text.
			if(categories!=null)
			{
				StringBuffer sb = new StringBuffer();
				for(int i = 0;i<categories.size();i++)
				{
					sb.append(categories.get(i).getCname()+"  ");
				}
				holder.hk_label.setText(sb.toString());
			}
			
			// With no user the whole card is hidden and the street line is not touched.
			User user = info.getHk_user();
			if (user != null) {
				holder.businessCardView.setVisibility(View.VISIBLE);
				// Street is set when a community exists and cleared otherwise.
				if(user.getU_community()!=null&&!"".equals(user.getU_community()))
				holder.hk_require.setText(user.getU_community().getC_street());
				else
				holder.hk_require.setText("");
				// The card gets the user, the listing time and true.
				holder.businessCardView.setData(user, info.getHk_time(), true);
			} else {
				holder.businessCardView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Filled once per inflated row by getViewHolder and then reused for every item bound into that
	 * row.
	 */
	static class ViewHouder {
		Button hk_category;
		TextView hk_title, hk_label, hk_require;
		BusinessCardView businessCardView;
		NoScrollGridView noScrollGridView;
		View photo_view;
	}

}
