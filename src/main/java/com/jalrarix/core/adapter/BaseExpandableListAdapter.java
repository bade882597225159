/*
 * Every count and lookup indexes one list of Group objects by position, so a bad group position
 * throws IndexOutOfBoundsException.
 */
package com.jalrarix.core.adapter;

import com.jalrarix.core.bean.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * An expandable list over groups of type T, each with children of type C (a group whose children
 * are null has none). Subclasses supply only the group and child views.
 */
public abstract class BaseExpandableListAdapter<T, C> extends android.widget.BaseExpandableListAdapter {
	private final List<Group<T, C>> groups = new ArrayList<Group<T, C>>();

	/** Appends the groups; callers notify afterwards. */
	public void addAllGroup(List<Group<T, C>> groups) {
		this.groups.addAll(groups);
	}

	/** Replaces the children of one group. */
	public void addSubs(int groupPosition, List<C> children) {
		// Sets rather than appends: the group's previous children are dropped, and null leaves it
		// with none.
		groups.get(groupPosition).setChildren(children);
	}

	/** Drops every group; callers notify afterwards. */
	public void clear() {
		groups.clear();
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<C> children = groups.get(groupPosition).getChildren();
		// Null children count as 0, so the list view never asks getChild for a group without
		// children.
		return children == null ? 0 : children.size();
	}

	@Override
	public T getGroup(int groupPosition) {
		return groups.get(groupPosition).getGroup();
	}

	@Override
	public C getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getChildren().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so they change when groups are added or removed; hence
		// hasStableIds is false. Child ids also repeat across groups.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
