/*
 * Binds ParentChildInfo posts to rows holding a title, an optional thumbnail grid and an optional
 * author card. getView creates or reuses the ViewHouder, then putDataIntoView fills it. The photo
 * area is shown only when the post has at least one thumbnail, and the BusinessCardView only when
 * a user is attached; each is hidden otherwise. Every bind that has thumbnails gives the grid a
 * new ImageItemGridAdapter.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.ParentChildInfo;
import com.jalrarix.community.model.User;
import com.jalrarix.community.ui.view.BusinessCardView;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.NoScrollGridView;

public class ParentChildAdapter extends BaseListAdapter<ParentChildInfo> {

	public ParentChildAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHouder holder;
		if (contentView == null) {
			holder = new ViewHouder();
			contentView = LayoutInflater.from(context).inflate(R.layout.item_list_parentchild, null);

			getViewHolder(contentView, holder);

			contentView.setTag(holder);
		} else {
			holder = (ViewHouder) contentView.getTag();
		}
		ParentChildInfo parentChildInfo = list.get(position);
		putDataIntoView(holder, parentChildInfo);
		return contentView;
	}

	void getViewHolder(View contentView, ViewHouder holder) {
		holder.businessCardView = (BusinessCardView) contentView.findViewById(R.id.pc_item_businesscard);
		holder.pc_title = (TextView) contentView.findViewById(R.id.parentchild_item_title);
		holder.noScrollGridView = (NoScrollGridView) contentView.findViewById(R.id.edit_upload_photo_grid);
		holder.photo_view = (View) contentView.findViewById(R.id.photo_view);
	}

	void putDataIntoView(ViewHouder holder, ParentChildInfo parentChildInfo) {
		// Concatenating with "" turns a null title into the text "null" rather than passing null
		// to setText.
		holder.pc_title.setText("" + parentChildInfo.getPc_title());
		if (parentChildInfo.getPc_thumbs() != null && parentChildInfo.getPc_thumbs().size() > 0) {
			holder.photo_view.setVisibility(View.VISIBLE);
			// The grid is made non-clickable, non-focusable and disabled so it does not take the
			// touch and focus meant for the list row itself.
			holder.noScrollGridView.setClickable(false);
			holder.noScrollGridView.setFocusable(false);
			holder.noScrollGridView.setEnabled(false);
			// A new adapter on each bind means a recycled row shows only this post's thumbnails,
			// not those of the post it showed before.
			ImageItemGridAdapter imageGridAdapter=new ImageItemGridAdapter(context);
			imageGridAdapter.addAll(parentChildInfo.getPc_thumbs());
			holder.noScrollGridView.setAdapter(imageGridAdapter);
		} else {
			holder.photo_view.setVisibility(View.GONE);
		}
		User user = parentChildInfo.getPc_user();
		if (user != null) {
			holder.businessCardView.setVisibility(View.VISIBLE);
			// The card gets the user together with the post time; the last argument is always true
			// from this adapter.
			holder.businessCardView.setData(user, parentChildInfo.getPc_time(),true);
		} else {
			holder.businessCardView.setVisibility(View.GONE);
		}
	}

	static class ViewHouder {
		LinearLayout img_layout;
		BusinessCardView businessCardView;
		ImageView pc_head;
		TextView pc_name;
		TextView pc_sendtime;
		TextView pc_title;
		NoScrollGridView noScrollGridView;
		View photo_view;
	}
}
