/*
 * Shows a mixed list of favourited nearby posts in which each row is one of six kinds: carpool,
 * second-hand, housekeeping, pet, tutor or parent-child. getView reads the row's info_type string,
 * matches it against INFO_TYPE and hands off to one builder per kind. Each builder inflates or
 * reuses the row view and fills a holder through the matching single-type adapter's getViewHolder.
 * It then binds the nested model with that adapter's putDataIntoView, so all field lookup and
 * binding stays in those adapters. Holders are stored under a per-kind tag key, which is how a
 * recycled row of another kind is detected and replaced.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.community.R;
import com.jalrarix.community.model.CarpoolInfo;
import com.jalrarix.community.model.HouseKeepingInfo;
import com.jalrarix.community.model.ParentChildInfo;
import com.jalrarix.community.model.PersonalFavouriteNear;
import com.jalrarix.community.model.PetsInfo;
import com.jalrarix.community.model.SecondHand;
import com.jalrarix.community.model.TeacherInfo;

public class PersonalFavouriteNearAdapter extends BaseChoseAdapter<PersonalFavouriteNear> {

	/**
	 * Order matters: getView compares info_type against these by index, 0 for carpool through 5
	 * for child, so reordering or inserting entries changes which builder a row goes to. Matching
	 * uses equals, so spelling and case must match exactly.
	 */
	public static final String[] INFO_TYPE = { "carpool", "secondhand",
			"housekeeping", "pet", "tutor", "child" };

	/**
	 * One helper adapter per kind, each built once in the constructor with the same context. They
	 * are used only for their holder lookup and binding methods, and their own item lists are
	 * never filled here.
	 */
	CarpoolAdapter carpoolAdapter;
	SecondhandListAdapter secondhandListAdapter;
	HouseKeepingAdapter houseKeepingAdapter;
	PetsAdapter petsAdapter;
	TeacherAdapter teacherAdapter;
	ParentChildAdapter parentChildAdapter;

	public PersonalFavouriteNearAdapter(Context context) {
		super(context);
		carpoolAdapter = new CarpoolAdapter(context);
		secondhandListAdapter = new SecondhandListAdapter(context);
		houseKeepingAdapter = new HouseKeepingAdapter(context);
		petsAdapter = new PetsAdapter(context);
		teacherAdapter = new TeacherAdapter(context);
		parentChildAdapter = new ParentChildAdapter(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row whose info_type matches none of the six entries keeps the convertView it was
		// given, which may be null on first layout, and that view still goes to setSelected.
		PersonalFavouriteNear neighber = getItem(position);
		if (neighber.getInfo_type().equals(INFO_TYPE[0])) {
			convertView = getCarpoolHolderView(neighber, convertView, position);
		} else if (neighber.getInfo_type().equals(INFO_TYPE[1])) {
			convertView = getSecondHandView(neighber, convertView, position);
		} else if (neighber.getInfo_type().equals(INFO_TYPE[2])) {
			convertView = getHouseKeepView(neighber, convertView, position);
		} else if (neighber.getInfo_type().equals(INFO_TYPE[3])) {
			convertView = getPetsView(neighber, convertView, position);
		} else if (neighber.getInfo_type().equals(INFO_TYPE[4])) {
			convertView = getTeacherView(neighber, convertView, position);
		} else if (neighber.getInfo_type().equals(INFO_TYPE[5])) {
			convertView = getParentChildView(neighber, convertView, position);
		}
		// Selection state is applied after the kind-specific binding, on whichever view the
		// builder returned, so it lands on the final row view.
		setSelected(convertView, position);

		return convertView;
	}

	/**
	 * A null convertView gets a new item_listview_carpoll layout. A recycled view is reused only
	 * if it carries a holder under the type_carpool key; a view built for any other kind has no
	 * such tag and is replaced by a fresh inflation. Example: a row last used for a pet holds its
	 * holder under type_pet, so getTag(type_carpool) returns null and a new carpool view is
	 * inflated.
	 */
	public View getCarpoolHolderView(PersonalFavouriteNear neighber,
			View convertView, int position) {
		CarpoolAdapter.Holder holder;
		if (convertView == null) {
			holder = new CarpoolAdapter.Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_carpoll, null);
			carpoolAdapter.getViewHolder(convertView, holder);
			// A keyed tag rather than the plain setTag lets one view be recognised by its kind;
			// the key must match the one read in the else branch.
			convertView.setTag(R.id.type_carpool, holder);
		} else {
			holder = (CarpoolAdapter.Holder) convertView
					.getTag(R.id.type_carpool);
			if (holder == null) {
				holder = new CarpoolAdapter.Holder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_listview_carpoll, null);
				carpoolAdapter.getViewHolder(convertView, holder);
				convertView.setTag(R.id.type_carpool, holder);
			}
		}
		// The helper adapter does all the field binding from the nested carpool model.
		CarpoolInfo item = neighber.getCarpoolInfo();
		carpoolAdapter.putDataIntoView(holder, item);
		return convertView;
	}

	/**
	 * Same reuse rule as the carpool builder, keyed on type_secondhand with the
	 * item_list_second_hand layout.
	 */
	private View getSecondHandView(PersonalFavouriteNear neighber,
			View convertView, int position) {
		SecondhandListAdapter.ViewHolder holder;
		if (convertView == null) {
			holder = new SecondhandListAdapter.ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_list_second_hand, null);
			secondhandListAdapter.getViewHolder(convertView, holder);
			convertView.setTag(R.id.type_secondhand, holder);
		} else {
			holder = (SecondhandListAdapter.ViewHolder) convertView
					.getTag(R.id.type_secondhand);
			if (holder == null) {
				holder = new SecondhandListAdapter.ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_list_second_hand, null);
				secondhandListAdapter.getViewHolder(convertView, holder);
				convertView.setTag(R.id.type_secondhand, holder);
			}
		}
		SecondHand item = neighber.getSecondHand();
		secondhandListAdapter.putDataIntoView(holder, item);
		return convertView;
	}

	/**
	 * Same reuse rule, keyed on type_housekeeping with item_listview_housekeeping.
	 */
	private View getHouseKeepView(PersonalFavouriteNear neighber,
			View convertView, int position) {
		HouseKeepingAdapter.ViewHouder holder;
		if (convertView == null) {
			holder = new HouseKeepingAdapter.ViewHouder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_housekeeping, null);
			houseKeepingAdapter.getViewHolder(convertView, holder);
			convertView.setTag(R.id.type_housekeeping, holder);
		} else {
			holder = (HouseKeepingAdapter.ViewHouder) convertView
					.getTag(R.id.type_housekeeping);
			if (holder == null) {
				holder = new HouseKeepingAdapter.ViewHouder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_listview_housekeeping, null);
				houseKeepingAdapter.getViewHolder(convertView, holder);
				convertView.setTag(R.id.type_housekeeping, holder);
			}
		}
		HouseKeepingInfo item = neighber.getHouseKeepingInfo();
		houseKeepingAdapter.putDataIntoView(holder, item);
		return convertView;
	}

	/**
	 * Uses the housekeeping row layout, as PetsAdapter does, but tags it with type_pet. A recycled
	 * housekeeping row is therefore re-inflated rather than reused for a pet, even though the
	 * layout is the same.
	 */
	private View getPetsView(PersonalFavouriteNear neighber,
			View contentView, int position) {
		PetsAdapter.ViewHouder holder;
		if (contentView == null) {
			holder = new PetsAdapter.ViewHouder();
			contentView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_housekeeping, null);
			petsAdapter.getViewHolder(contentView, holder);
			contentView.setTag(R.id.type_pet, holder);
		} else {
			holder = (PetsAdapter.ViewHouder) contentView
					.getTag(R.id.type_pet);
			if (holder == null) {
				holder = new PetsAdapter.ViewHouder();
				contentView = LayoutInflater.from(context).inflate(
						R.layout.item_listview_housekeeping, null);
				petsAdapter.getViewHolder(contentView, holder);
				contentView.setTag(R.id.type_pet, holder);
			}
		}
		PetsInfo item = neighber.getPetsInfo();
		petsAdapter.putDataIntoView(holder, item);
		return contentView;
	}

	/**
	 * Also inflates item_listview_housekeeping, tagged under type_tutor, so the teacher holder is
	 * filled from the same view ids as the housekeeping and pet rows.
	 */
	private View getTeacherView(PersonalFavouriteNear neighber,
			View contentView, int position) {
		TeacherAdapter.ViewHouder holder;
		if (contentView == null) {
			holder = new TeacherAdapter.ViewHouder();
			contentView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_housekeeping, null);
			teacherAdapter.getViewHolder(contentView, holder);
			contentView.setTag(R.id.type_tutor, holder);
		} else {
			holder = (TeacherAdapter.ViewHouder) contentView
					.getTag(R.id.type_tutor);
			if (holder == null) {
				holder = new TeacherAdapter.ViewHouder();
				contentView = LayoutInflater.from(context).inflate(
						R.layout.item_listview_housekeeping, null);
				teacherAdapter.getViewHolder(contentView, holder);
				contentView.setTag(R.id.type_tutor, holder);
			}
		}
		TeacherInfo item = neighber.getTeacherInfo();
		teacherAdapter.putDataIntoView(holder, item);
		return contentView;
	}

	/**
	 * Same reuse rule, keyed on type_parent_child with the item_list_parentchild layout.
	 */
	private View getParentChildView(PersonalFavouriteNear neighber,
			View contentView, int position) {
		ParentChildAdapter.ViewHouder holder;
		if (contentView == null) {
			holder = new ParentChildAdapter.ViewHouder();
			contentView = LayoutInflater.from(context).inflate(
					R.layout.item_list_parentchild, null);
			parentChildAdapter.getViewHolder(contentView, holder);
			contentView.setTag(R.id.type_parent_child, holder);
		} else {
			holder = (ParentChildAdapter.ViewHouder) contentView
					.getTag(R.id.type_parent_child);
			if (holder == null) {
				holder = new ParentChildAdapter.ViewHouder();
				contentView = LayoutInflater.from(context).inflate(
						R.layout.item_list_parentchild, null);
				parentChildAdapter.getViewHolder(contentView, holder);
				contentView.setTag(R.id.type_parent_child, holder);
			}
		}
		ParentChildInfo item = neighber.getParentChildInfo();
		parentChildAdapter.putDataIntoView(holder, item);
		return contentView;
	}
}
