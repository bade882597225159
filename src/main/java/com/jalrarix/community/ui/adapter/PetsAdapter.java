/*
 * Binds a list of pet posts into rows that reuse the housekeeping item layout. getView inflates a
 * row once, caches its child views in a ViewHouder through getViewHolder, and binds the item at
 * that position with putDataIntoView. These two package-level methods are also called directly by
 * the favourites adapter for pet rows, so they must work on any view inflated from that layout.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.PetsInfo;
import com.jalrarix.community.model.User;
import com.jalrarix.community.ui.view.BusinessCardView;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.NoScrollGridView;

public class PetsAdapter extends BaseListAdapter<PetsInfo> {

	public PetsAdapter(Context context) {
		super(context);

	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHouder holder;
		if (contentView == null) {
			holder = new ViewHouder();
			contentView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_housekeeping, null);
			getViewHolder(contentView, holder);
			contentView.setTag(holder);
		} else {
			// The holder is stored with the plain setTag, so any non-null recycled view is assumed
			// to have been built by this adapter.
			holder = (ViewHouder) contentView.getTag();
		}
		PetsInfo petsInfo = list.get(position);
		putDataIntoView(holder, petsInfo);
		return contentView;
	}

	/**
	 * Must run before putDataIntoView on the same holder, because every field set here is read
	 * there without a null check.
	 */
	void getViewHolder(View contentView, ViewHouder holder) {
		holder.hk_category = (Button) contentView
				.findViewById(R.id.housekeeping_item_category);
		holder.hk_title = (TextView) contentView
				.findViewById(R.id.housekeeping_item_title);
		holder.hk_label = (TextView) contentView
				.findViewById(R.id.housekeeping_item_label);
		holder.hk_premise_require = (TextView) contentView
				.findViewById(R.id.housekeeping_item_premise_require);
		holder.businessCardView = (BusinessCardView) contentView
				.findViewById(R.id.housekeeping_item_businesscard);
		holder.noScrollGridView = (NoScrollGridView) contentView
				.findViewById(R.id.edit_upload_photo_grid);
		holder.photo_view = contentView.findViewById(R.id.photo_view);
	}

	void putDataIntoView(final ViewHouder holder, PetsInfo entity) {
		if (entity != null) {
			// Maps pet_type 1 to 4 to a label and background. Any other value leaves the button as
			// it was, which on a recycled row is the previous item's label.
			switch (entity.getPet_type()) {
			case 1:
				holder.hk_category.setText(R.string.text_pets_adoption);
				holder.hk_category.setBackgroundResource(R.drawable.icon_buy);
				break;
			case 2:
				holder.hk_category.setText(R.string.text_pets_pass);
				holder.hk_category.setBackgroundResource(R.drawable.icon_pass);
				break;
			case 3:
				holder.hk_category.setText(R.string.text_pets_tryst);
				holder.hk_category.setBackgroundResource(R.drawable.icon_sale);
				break;
			case 4:
				holder.hk_category.setText(R.string.text_pets_loss);
				holder.hk_category.setBackgroundResource(R.drawable.icon_loss);
				break;
			default:
				break;
			}
			holder.hk_title.setText(entity.getPet_title() + "");
			// The shared layout's label view is not used for pets, so it is always hidden.
			holder.hk_label.setVisibility(View.GONE);
			if (entity.getPet_thumbs() != null
					&& entity.getPet_thumbs().size() > 0) {
				holder.photo_view.setVisibility(View.VISIBLE);
				// Clicks, focus and input are turned off on the grid so that it acts only as a
				// display of thumbnails.
				holder.noScrollGridView.setClickable(false);
				holder.noScrollGridView.setFocusable(false);
				holder.noScrollGridView.setEnabled(false);
				// A new grid adapter is created on each bind, so thumbnails from an earlier item
				// on a recycled row are not carried over.
				ImageItemGridAdapter imageGridAdapter = new ImageItemGridAdapter(
						context);
				imageGridAdapter.addAll(entity.getPet_thumbs());
				holder.noScrollGridView.setAdapter(imageGridAdapter);
			} else {
				holder.photo_view.setVisibility(View.GONE);
			}
			User user = entity.getPet_user();
			if (user != null) {
				holder.businessCardView.setVisibility(View.VISIBLE);
				// When there is no community the street text is cleared so the previous row's
				// value does not show.
				if (user.getU_community() != null
						&& !"".equals(user.getU_community())) {
					holder.hk_premise_require.setText(user.getU_community()
							.getC_street());
				} else {
					holder.hk_premise_require.setText("");
				}
				holder.businessCardView.setData(user, entity.getPet_time(), true);

			} else {
				// Without a user the card is hidden, and the street text keeps whatever the last
				// bind on this view set.
				holder.businessCardView.setVisibility(View.GONE);
			}

		}

	}

	static class ViewHouder {
		Button hk_category;
		TextView hk_title;
		TextView hk_label;
		TextView hk_premise_require;
		BusinessCardView businessCardView;
		NoScrollGridView noScrollGridView;
		View photo_view;
	}
}
