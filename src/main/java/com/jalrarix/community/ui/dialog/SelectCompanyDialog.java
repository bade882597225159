/*
 * Shows a bottom-anchored list dialog of PayUnitBean names and reports the tapped row back to the
 * hosting context. The constructor takes the list, the context and an anchor view. show() hides
 * the soft keyboard and positions the window before the base class shows it, and showing runs
 * onCreate, which builds an ArrayAdapter from the getPayUnitName values. A row tap dismisses the
 * dialog and passes the anchor view and the row position, which is also the index in the given
 * list, to the SelectCompanyListener.
 */
package com.jalrarix.community.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.PayUnitBean;

import java.util.List;

public class SelectCompanyDialog extends AlertDialog implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	SelectCompanyListener selectCompanyListener;
	Button bt_cancle;
	ListView listView;
	List<PayUnitBean> list;
	Context context;
	View view;

	public SelectCompanyDialog(Context context, List<PayUnitBean> list,
			View view) {
		super(context, R.style.choose_type_dialog);
		this.list = list;
		this.context = context;
		// The context must implement SelectCompanyListener, or this cast throws ClassCastException
		// when the dialog is constructed.
		this.selectCompanyListener = (SelectCompanyListener) context;
		this.view = view;
	}

	@Override
	public void show() {
		// 先隐藏键盘
		InputMethodManager imm = (InputMethodManager) this.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// The context is also cast to Activity here, so the host must be an Activity. With no
			// focused view there is no window token, and the keyboard is left alone.
			View focus = ((Activity) context).getCurrentFocus();
			if (focus != null) {
				imm.hideSoftInputFromWindow(
						focus.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.time_pickup_dialog_anim);
		super.show();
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

	private String[] listToStrings(List<PayUnitBean> list) {
		String[] strings = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			strings[i] = list.get(i).getPayUnitName();
		}
		return strings;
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
		// Passes this.view, the anchor given to the constructor, not the row view that was
		// clicked.
		selectCompanyListener.onItemClick(this.view, position);
	}

	public interface SelectCompanyListener {
		void onItemClick(View view, int position);
	}

}
