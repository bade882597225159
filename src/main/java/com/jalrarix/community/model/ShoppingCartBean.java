/*
 * Represents one shop group in a shopping cart, with its goods and a checked state. As an
 * Observable it lets listeners follow that checked state. As an Observer it recomputes the state
 * from its goods when notified.
 */
package com.jalrarix.community.model;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ShoppingCartBean extends Observable implements Observer {

	boolean isChecked;
	boolean isState;

	public boolean isState() {
		return isState;
	}

	public void setState(boolean isState) {
		this.isState = isState;
	}

	private String s_name;
	private int checkedCount;

	public String getS_name() {
		return s_name;
	}

	public void setS_name(String s_name) {
		this.s_name = s_name;
	}

	public List<ChildBean> getGoods() {
		return goods;
	}

	public void setGoods(List<ChildBean> goods) {
		this.goods = goods;
	}

	private List<ChildBean> goods;

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;

	}

	/**
	 * setChanged must come first, because java.util.Observable's notifyObservers sends nothing
	 * otherwise. The new checked value is passed as the notification argument.
	 */
	public void changeChecked() {
		this.isChecked = !this.isChecked;
		setChanged();
		notifyObservers(this.isChecked);
	}

	public ShoppingCartBean() {
	}

	// The cart is checked only when every child item is checked
	@Override
	public void update(Observable obs, Object obj) {
		// Starts true, so an empty goods list yields checked, while a null list throws. The result
		// is stored without notifying this object's own observers.
		boolean tmp = true;
		for (ChildBean city : this.goods) {
			if (!city.isChecked()) {
				tmp = false;
			}
		}
		this.isChecked = tmp;
	}

	public int getCheckedCount() {
		return checkedCount;
	}

	public void setCheckedCount(int checkedCount) {
		this.checkedCount = checkedCount;
	}

}
