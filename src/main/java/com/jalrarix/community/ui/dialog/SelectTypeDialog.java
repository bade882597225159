/*
 * Generic base for bottom-anchored single-choice list dialogs whose row labels come from a
 * subclass. onCreate asks getTypes for one label per list index, so subclasses map index i to the
 * text of list element i. The listener is taken from the context when the context implements
 * SelectTypeListener, and setSelectTypeListener can replace it. A row tap dismisses the dialog and
 * reports the anchor view and position to that listener.
 */
package com.jalrarix.community.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalrarix.community.R;

import java.util.List;

public abstract class SelectTypeDialog<T> extends AlertDialog implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	public void setSelectTypeListener(SelectTypeListener selectTypeListener) {
		this.selectTypeListener = selectTypeListener;
	}

	Button bt_cancle;
	ListView listView;
	List<T> list;
	Context context;
	View view;
	SelectTypeListener selectTypeListener;

	protected SelectTypeDialog(Context context, int defStyle, List<T> list,
			View view) {
		super(context, R.style.choose_type_dialog);
		this.context = context;
		// A context that is not a listener is still accepted. selectTypeListener then stays null
		// until setSelectTypeListener is called, and it must be set before a row is tapped.
		if (context instanceof SelectTypeListener)
			selectTypeListener = (SelectTypeListener) context;
		this.list = list;
		this.view = view;
	}

	public SelectTypeDialog(Context context, List<T> list, View view) {
		super(context, R.style.choose_type_dialog);
		this.list = list;
		this.context = context;
		if (context instanceof SelectTypeListener)
			selectTypeListener = (SelectTypeListener) context;
		this.view = view;
	}

	/**
	 * This show() does not touch the soft keyboard; it only places the window at the bottom and
	 * sets the pick-up animation.
	 */
	@Override
	public void show() {
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.time_pickup_dialog_anim);
		super.show();
	}

	public abstract String getTypes(int index);

	private String[] listToStrings(List<T> list) {
		String[] strings = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			strings[i] = getTypes(i);
		}
		return strings;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_chose_type);
		listView = (ListView) findViewById(R.id.listview);
		bt_cancle = (Button) findViewById(R.id.bt_cancle);
		ListAdapter adapter = new ArrayAdapter<String>(context,
				R.layout.item_chose_type_list, R.id.chose_type_item_tv,
				listToStrings(list));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		bt_cancle.setOnClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		this.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.dismiss();
		// Reports this.view, the anchor from the constructor, rather than the tapped row view.
		selectTypeListener.onItemClick(this.view, position);
	}

	public interface SelectTypeListener {
		void onItemClick(View view, int position);
	}

}
