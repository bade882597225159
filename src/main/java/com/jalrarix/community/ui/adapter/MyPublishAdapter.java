/*
 * Shows the user's own posts of six kinds in one list and marks the rows the user has chosen. Each
 * MyPublishInfo's info type string is matched against KEYWORD. Carpool posts use the carpool row
 * layout and holder, and all other kinds share the item_publish layout and PublishHolder; getView
 * fills whichever fields belong to that kind. The caller passes a SparseBooleanArray of chosen
 * list positions through notifyDataSetChanged. getView reads it to draw a highlight overlay, and
 * when asked, notifyDataSetChanged also removes the chosen posts from the list before refreshing.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Community;
import com.jalrarix.community.model.Hk_category;
import com.jalrarix.community.model.MyPublishInfo;
import com.jalrarix.community.model.TutorAgesItem;
import com.jalrarix.community.model.User;
import com.jalrarix.community.ui.view.BusinessCardView;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.NoScrollGridView;

import java.util.List;

public class MyPublishAdapter extends BaseListAdapter<MyPublishInfo> {
	private LayoutInflater inflater;
	
	/**
	 * Order matters: a post's kind code is its index here, so getItemType and the switch in
	 * getView both depend on carpool staying at 0 and the other kinds keeping their places.
	 */
	public static final String KEYWORD[] = {"carpool","secondhand","housekeeping","pet","tutor","child"};
	/**
	 * Keys are list positions and a true value marks that row as chosen; getView reads it on every
	 * bind, so it starts as an empty map rather than null.
	 */
	private SparseBooleanArray chooseMap = new SparseBooleanArray();
	
	public MyPublishAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Always replaces the stored map; with updateList false the list and screen are left alone, so
	 * new highlights appear only when rows are next drawn.
	 */
	public void notifyDataSetChanged(SparseBooleanArray chooseMap, boolean updateList){
		this.chooseMap = chooseMap;
		
		if (updateList) {
			if(chooseMap!=null && chooseMap.size()>0){
				// Walks from the highest key down: keyAt returns keys in ascending order, so
				// removing the largest positions first keeps the smaller ones pointing at the same
				// posts. With chosen positions 1 and 3 in a five-item list, item 3 goes first,
				// then item 1, leaving items 0, 2 and 4.
				for(int i=chooseMap.size()-1;i>=0;i--){
					int key = chooseMap.keyAt(i);
					// Only keys whose value is true are removed; a position stored as false stays
					// in the list.
					if(chooseMap.get(key, false)){
						list.remove(key);
					}
				}
			}
			// Calls the base refresh directly, since this two-argument method is an overload and
			// not the override.
			super.notifyDataSetChanged();
		}
	}
	
	//0:拼车 1:二手 2管家 3宠物 4家教 5儿童
	public int getItemType(int position){
		int type = -1;
		for(int i=0;i<KEYWORD.length;i++){
			String infoType = list.get(position).getInfo_type();
			if(KEYWORD[i].equals(infoType)){
				type = i;
				break;
			}
		}
		return type;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Starts from the base class's value, which is returned unchanged for an info type outside
		// KEYWORD.
		int type = super.getItemViewType(position);
		for(int i=0;i<KEYWORD.length;i++){
			String infoType = list.get(position).getInfo_type();
			if(KEYWORD[i].equals(infoType)){
				// Collapses the six kinds into the two layouts: carpool is type 0 and every other
				// known kind is type 1. The list recycles a row only into a position of the same
				// type, which is what lets getView cast the tag to the matching holder.
				type = i == 0 ? 0 : 1;
				break;
			}
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values getItemViewType gives for known kinds.
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarpoolAdapter.Holder carpoolHolder = null;
		PublishHolder viewHolder = null;
		MyPublishInfo info = list.get(position);
		
		// A -1 kind also takes the shared-layout branch, then matches no case below and only gets
		// its highlight set.
		if(getItemType(position) == 0){
			if (convertView == null) {
				carpoolHolder = new CarpoolAdapter.Holder();
				convertView = inflater.inflate(R.layout.item_listview_carpoll, null);
				carpoolHolder.cp_root_view = (FrameLayout) convertView.findViewById(R.id.root_view_fl);
				carpoolHolder.category = (Button) convertView.findViewById(R.id.carpool_item_category);
				carpoolHolder.fromwhere = (TextView) convertView.findViewById(R.id.carpool_item_fromwhere);
				carpoolHolder.towhere = (TextView) convertView.findViewById(R.id.carpool_item_towhere);
				carpoolHolder.street = (TextView)convertView.findViewById(R.id.carpool_item_steet);
				carpoolHolder.gotime = (TextView) convertView.findViewById(R.id.carpool_item_gotime);
				carpoolHolder.businessCard = (BusinessCardView)convertView.findViewById(R.id.carpool_item_businesscard);
				// The holder is stored as the tag so a recycled row skips the findViewById
				// lookups.
				convertView.setTag(carpoolHolder);
			} else {
				carpoolHolder = (CarpoolAdapter.Holder) convertView.getTag();
			}
		} else {
			if (convertView == null) {
				viewHolder = new PublishHolder();
				convertView = inflater.inflate(R.layout.item_publish, null);
				viewHolder.root_view = (FrameLayout) convertView.findViewById(R.id.root_view_fl);
				viewHolder.category = (Button) convertView.findViewById(R.id.publish_item_category);
				viewHolder.title = (TextView) convertView.findViewById(R.id.publish_item_title);
				viewHolder.label = (TextView) convertView.findViewById(R.id.publish_item_label);//标签
				viewHolder.premise_require = (TextView) convertView.findViewById(R.id.publish_item_premise_require);
				viewHolder.businessCard = (BusinessCardView)convertView.findViewById(R.id.publish_item_businesscard);
				viewHolder.noScrollGridView = (NoScrollGridView)convertView.findViewById(R.id.edit_upload_photo_grid);
				viewHolder.photo_view = convertView.findViewById(R.id.photo_view);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (PublishHolder) convertView.getTag();
			}
		}
		
		// Each case sets both the text and the visibility of the fields it uses, since a recycled
		// row may still hold another post's values or hidden state.
		switch (getItemType(position)) {
		case 0:
			if(info!=null){
				// Only cp_type 1 and 2 set the badge; any other value leaves whatever text and
				// background the recycled row had.
				switch (info.getCp_type()) {
				case 1:
					carpoolHolder.category.setText(R.string.text_find_passenger);
					carpoolHolder.category.setBackgroundResource(R.drawable.icon_buy);
					break;
				case 2:
					carpoolHolder.category.setText(R.string.text_find_carowener);
					carpoolHolder.category.setBackgroundResource(R.drawable.icon_sale);
					break;
				}
				
				carpoolHolder.fromwhere.setText(""+info.getCp_from());
				carpoolHolder.towhere.setText(""+info.getCp_to());
				carpoolHolder.gotime.setText("出发时间 "+info.getCp_start_time());
				User user = info.getCp_user();
				if(user!=null){
					// The street line shows only when the poster has a community with a non-empty
					// street, and is hidden otherwise.
					if(user.getU_community() != null && !TextUtils.isEmpty(user.getU_community().getC_street())){
						carpoolHolder.street.setText(user.getU_community().getC_street());
						carpoolHolder.street.setVisibility(View.VISIBLE);
					}else{
						carpoolHolder.street.setVisibility(View.GONE);
					}
					carpoolHolder.businessCard.setData(user,info.getCp_update_time(),false);
				}
			}
			
			break;
		case 1:
			// Set visible again because the case for the last kind hides the badge, and this row
			// may have been recycled from one.
			viewHolder.category.setVisibility(View.VISIBLE);
			if(info!=null){
				switch (info.getSh_type()) {
				case 1:
					viewHolder.category.setText(R.string.text_second_hand_sale);
					viewHolder.category.setBackgroundResource(R.drawable.icon_sale);
					break;
				case 2:
					viewHolder.category.setText(R.string.text_second_hand_buy);
					viewHolder.category.setBackgroundResource(R.drawable.icon_buy);
					break;
				}
				
				viewHolder.title.setText(info.getSh_title());
				viewHolder.label.setVisibility(View.VISIBLE);
				// Only the first non-empty of price, condition and category name is shown. With a
				// price of "200" the label is "200" and the other two are skipped; trim then cuts
				// the two trailing spaces.
				String rest = "";
				if (!TextUtils.isEmpty(info.getSh_price())) {
					rest += info.getSh_price() + "  ";
				} else if (!TextUtils.isEmpty(info.getSh_new())) {
					rest += info.getSh_new() + "  ";
				} else if (!TextUtils.isEmpty(info.getSh_categoty_name())) {
					rest += info.getSh_categoty_name() + "  ";
				}
				viewHolder.label.setText(rest.trim());
				
				if(info.getSh_thumbs()!=null && info.getSh_thumbs().size()>0){
					viewHolder.photo_view.setVisibility(View.VISIBLE);
					// The grid is made non-focusable, disabled and non-clickable so it does not
					// take focus or taps from the list row. A new image adapter is built on every
					// bind from this post's thumbnails.
					viewHolder.noScrollGridView.setFocusable(false);
					viewHolder.noScrollGridView.setEnabled(false);
					viewHolder.noScrollGridView.setClickable(false);
					ImageItemGridAdapter imageGridAdapter = new ImageItemGridAdapter(context);
					imageGridAdapter.addAll(info.getSh_thumbs());
					viewHolder.noScrollGridView.setAdapter(imageGridAdapter);
				}else{
					// Hiding the photo area matters because a recycled row may still show an
					// earlier post's grid.
					viewHolder.photo_view.setVisibility(View.GONE);
				}
				
				User user = info.getSh_user();
				if(user!=null){
					if(user.getU_community() != null && !TextUtils.isEmpty(user.getU_community().getC_street())){
						viewHolder.premise_require.setText(user.getU_community().getC_street());
						viewHolder.premise_require.setVisibility(View.VISIBLE);
					}else{
						viewHolder.premise_require.setVisibility(View.GONE);
					}	
					viewHolder.businessCard.setData(user,info.getSh_time(),false);
				}
			}
			break;
		case 2:
			viewHolder.category.setVisibility(View.VISIBLE);
			if(info!=null){
				switch (info.getHk_type()) {
				case 1:
					viewHolder.category.setText(R.string.text_recommend);
					viewHolder.category.setBackgroundResource(R.drawable.icon_buy);
					break;
				case 2:
					viewHolder.category.setText(R.string.text_begrecommend);
					viewHolder.category.setBackgroundResource(R.drawable.icon_sale);
					break;
				}
				
				viewHolder.title.setText(""+info.getHk_title());
				StringBuffer sb = new StringBuffer();
				List<Hk_category> categories = info.getHk_category_names();
				// Category names are joined with one space after each, so "Cook" and "Clean" give
				// "Cook Clean ", and the trailing space is kept.
				if(categories!=null){
					for (int i = 0; i < categories.size(); i++) {
						sb.append(categories.get(i).getCname()+" ");
					}
				}

				// An empty or null category list leaves the buffer empty and hides the label; any
				// single name gives at least two characters and shows it.
				if(sb.length()>1){
					viewHolder.label.setText(sb.toString());
					viewHolder.label.setVisibility(View.VISIBLE);
				}else{
					viewHolder.label.setVisibility(View.GONE);
				}

				if(info.getHk_thumbs()!=null && info.getHk_thumbs().size()>0){
					viewHolder.photo_view.setVisibility(View.VISIBLE);
					viewHolder.noScrollGridView.setFocusable(false);
					viewHolder.noScrollGridView.setEnabled(false);
					viewHolder.noScrollGridView.setClickable(false);
					ImageItemGridAdapter imageGridAdapter = new ImageItemGridAdapter(context);
					imageGridAdapter.addAll(info.getHk_thumbs());
					viewHolder.noScrollGridView.setAdapter(imageGridAdapter);
				}else{
					viewHolder.photo_view.setVisibility(View.GONE);
				}
				
				User user = info.getHk_user();
				if(user!=null){
					// The business card is filled before the street line here, the reverse of the
					// other kinds; the two calls touch different views.
					viewHolder.businessCard.setData(user,info.getHk_time(),false);
					
					Community community = user.getU_community();
					
					if(community != null && !TextUtils.isEmpty(community.getC_street())){
						viewHolder.premise_require.setText(community.getC_street());
						viewHolder.premise_require.setVisibility(View.VISIBLE);
					}else{
						viewHolder.premise_require.setVisibility(View.GONE);
					}
				}
			}
			break;
		case 3:
			viewHolder.category.setVisibility(View.VISIBLE);
			if(info!=null){
				switch (info.getPet_type()) {
				case 1:
					viewHolder.category.setText(R.string.text_pets_adoption);
					viewHolder.category.setBackgroundResource(R.drawable.icon_buy);
					break;
				case 2:
					viewHolder.category.setText(R.string.text_pets_pass);
					viewHolder.category.setBackgroundResource(R.drawable.icon_pass);
					break;
				case 3:
					viewHolder.category.setText(R.string.text_pets_tryst);
					viewHolder.category.setBackgroundResource(R.drawable.icon_sale);
					break;
				case 4:
					viewHolder.category.setText(R.string.text_pets_loss);
					viewHolder.category.setBackgroundResource(R.drawable.icon_loss);
					break;
				}
				
				viewHolder.title.setText(""+info.getPet_title());
				// Pet posts never show the label line.
				viewHolder.label.setVisibility(View.GONE);
				
				if(info.getPet_thumbs()!=null && info.getPet_thumbs().size()>0){
					viewHolder.photo_view.setVisibility(View.VISIBLE);
					viewHolder.noScrollGridView.setFocusable(false);
					viewHolder.noScrollGridView.setEnabled(false);
					viewHolder.noScrollGridView.setClickable(false);
					ImageItemGridAdapter imageGridAdapter = new ImageItemGridAdapter(context);
					imageGridAdapter.addAll(info.getPet_thumbs());
					viewHolder.noScrollGridView.setAdapter(imageGridAdapter);
				}else{
					viewHolder.photo_view.setVisibility(View.GONE);
				}
				
				User user = info.getPet_user();
				if(user!=null){
					if(user.getU_community() != null && !TextUtils.isEmpty(user.getU_community().getC_street())){
						viewHolder.premise_require.setText(user.getU_community().getC_street());
						viewHolder.premise_require.setVisibility(View.VISIBLE);
					}else{
						viewHolder.premise_require.setVisibility(View.GONE);
					}	
					viewHolder.businessCard.setData(user,info.getPet_time(),false);
				}
			}
			break;
		case 4:
			viewHolder.category.setVisibility(View.VISIBLE);
			if(info!=null){
				switch (info.getTutor_type()) {
				case 1:
					viewHolder.category.setText(R.string.text_recommend);
					viewHolder.category.setBackgroundResource(R.drawable.icon_buy);
					break;
				case 2:
					viewHolder.category.setText(R.string.text_begrecommend);
					viewHolder.category.setBackgroundResource(R.drawable.icon_sale);
					break;
				}
				
				viewHolder.title.setText(""+info.getTutor_title());
				
				StringBuilder sb = new StringBuilder();
				if(info.getTutor_category_name() != null && info.getTutor_category_name().length() > 0) {
					sb.append(info.getTutor_category_name());
				}
				List<TutorAgesItem> items = info.getTutor_ages_names();
				// items is used without a null check, so a tutor post must carry a non-null ages
				// list. A separator of three spaces goes before the first age only when a category
				// precedes it. For example, category "Math" with ages "A","B" gives "Math   A B "
				// before trimming.
				for(int i = 0; i < items.size(); i++) {
					if(sb.length() > 0 && i == 0) {
						sb.append("   ");
					}
					sb.append(items.get(i).getName() + " ");
				}
				
				if(sb.length()>1){
					// When ages were added, the last character cut here is the space after the
					// final age name.
					viewHolder.label.setText(sb.substring(0,sb.length()-1));
					viewHolder.label.setVisibility(View.VISIBLE);
				}else{
					viewHolder.label.setVisibility(View.GONE);
				}

				if(info.getHk_thumbs()!=null && info.getHk_thumbs().size()>0){
					viewHolder.photo_view.setVisibility(View.VISIBLE);
					viewHolder.noScrollGridView.setFocusable(false);
					viewHolder.noScrollGridView.setEnabled(false);
					viewHolder.noScrollGridView.setClickable(false);
					ImageItemGridAdapter imageGridAdapter = new ImageItemGridAdapter(context);
					imageGridAdapter.addAll(info.getHk_thumbs());
					viewHolder.noScrollGridView.setAdapter(imageGridAdapter);
				}else{
					viewHolder.photo_view.setVisibility(View.GONE);
				}
				
				User user = info.getTutor_user();
				if(user!=null){
					if(user.getU_community() != null && !TextUtils.isEmpty(user.getU_community().getC_street())){
						viewHolder.premise_require.setText(user.getU_community().getC_street());
						viewHolder.premise_require.setVisibility(View.VISIBLE);
					}else{
						viewHolder.premise_require.setVisibility(View.GONE);
					}
					viewHolder.businessCard.setData(user,info.getTutor_time(),false);
				}
			}
			break;
		case 5:
			// The last kind hides the badge, label and street line, and shows only the title,
			// photos and business card.
			if(info!=null){
				viewHolder.category.setVisibility(View.GONE);
				viewHolder.label.setVisibility(View.GONE);
				viewHolder.premise_require.setVisibility(View.GONE);
				
				viewHolder.title.setText(""+info.getPc_title());
				if(info.getPc_thumbs()!=null && info.getPc_thumbs().size()>0){
					viewHolder.photo_view.setVisibility(View.VISIBLE);
					viewHolder.noScrollGridView.setFocusable(false);
					viewHolder.noScrollGridView.setEnabled(false);
					viewHolder.noScrollGridView.setClickable(false);
					ImageItemGridAdapter imageGridAdapter = new ImageItemGridAdapter(context);
					imageGridAdapter.addAll(info.getPc_thumbs());
					viewHolder.noScrollGridView.setAdapter(imageGridAdapter);
				}else{
					viewHolder.photo_view.setVisibility(View.GONE);
				}
				
				User user = info.getPc_user();
				if(user!=null){
					// No street line is set for this kind, even when the poster has a community.
					viewHolder.businessCard.setData(user,info.getPc_time(),false);
				}
			}
			
			break;
		default:
			break;
		}
		
		// Sets the row's foreground from chooseMap. Chosen positions get the select_font_bg
		// drawable over the row and others get a plain ColorDrawable, so a recycled row does not
		// keep the previous position's highlight.
		if(getItemType(position) == 0){
			if (!chooseMap.get(position, false)) {
				carpoolHolder.cp_root_view.setForeground(new ColorDrawable(
						android.R.color.transparent));
			} else {
				carpoolHolder.cp_root_view.setForeground(context.getResources()
						.getDrawable(R.drawable.select_font_bg));
			}
			
		} else {
			if (!chooseMap.get(position, false)) {
				viewHolder.root_view.setForeground(new ColorDrawable(
						android.R.color.transparent));
			} else {
				viewHolder.root_view.setForeground(context.getResources()
						.getDrawable(R.drawable.select_font_bg));
			}
		}
		return convertView;
	}
	
	/**
	 * Caches the shared layout's views for every kind except carpool; photo_view is shown or
	 * hidden together with the thumbnail grid.
	 */
	static class PublishHolder{
		FrameLayout root_view;
		Button category;
		TextView title;
		TextView label;
		TextView premise_require;//小区要求
		BusinessCardView businessCard;
		NoScrollGridView noScrollGridView;
		View photo_view;
	}
}
