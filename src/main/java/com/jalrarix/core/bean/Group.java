/*
 * A mutable holder that pairs one group value, fixed at construction, with a child list that
 * setChildren can replace.
 */
package com.jalrarix.core.bean;

import java.util.List;

/**
 * One group of an expandable list: the group item and its children (which may be null).
 */
public class Group<G, C> {
	private G group;
	private List<C> children;

	public Group(G group, List<C> children) {
		this.group = group;
		this.children = children;
	}

	public G getGroup() {
		return group;
	}

	public List<C> getChildren() {
		return children;
	}

	public void setChildren(List<C> children) {
		this.children = children;
	}
}
